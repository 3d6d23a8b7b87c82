/*
 * Renders a comment list in which each CommentaryEntity gets an avatar, a display name, an
 * optional master badge, emoji-converted content and a list-style time. The display name prefers a
 * note name stored for that user in the local UserDao and otherwise falls back to the comment's
 * own name. Tapping the avatar reads the logged-in user id from SharedPreferences. It then opens
 * another user's info screen, the viewer's own UserInfoAcitivity, or the login screen when no id
 * is stored. A reply is prefixed with its target's nickname in colour before smiley conversion.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.navisdk.R;
import com.cn.welbelor.village.tourism.activity.MyLoginUserActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.SmileUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.cn.welbelor.village.tourism.view.emoji.EmojiTextView;

import java.util.List;

public class DynamicInfoCommentListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader mImageLoader;
	private List<CommentaryEntity> commentaryEntities;
	private User user;
	private UserDao mUserDao;

	public DynamicInfoCommentListAdapter(Context context,
										 List<CommentaryEntity> commentaryEntities) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		// The UserDao is created once here, and getView queries it on every bind to look up the
		// commenter.
		this.mUserDao = new UserDao(mContext);
		this.commentaryEntities = commentaryEntities;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return commentaryEntities.size();
	}

	@Override
	public Object getItem(int position) {

		// Comments cannot be fetched through getItem, which returns null for every position, and
		// getItemId always returns 0.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			// The layout comes from the imported navisdk R, while the view ids below use the app's
			// own R, written out in full.
			convertView = mInflater.inflate(
					R.layout.nsdk_layout_newer_guide_dialog, null);

			holder.comment_user_img = (RoundAngleImageView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.comment_user_img);
			holder.comment_user_name = (TextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.comment_user_name);
			holder.comment_user_content = (EmojiTextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.comment_user_content);
			holder.comment_user_time = (TextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.comment_user_time);
			holder.iv_vip=(ImageView)convertView.findViewById(com.cn.welbelor.village.tourism.activity.R.id.iv_vip);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar's tag holds the comment currently bound to it.
		holder.comment_user_img.setTag(commentaryEntities.get(position));

		holder.comment_user_img
				.setDefaultImageResId(R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		holder.comment_user_img
				.setErrorImageResId(R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		holder.comment_user_img.setImageUrl(
				commentaryEntities.get(position).getSmallHeadPhoto(),
				mImageLoader);
		// The listener captures the final position, and each rebind replaces it with a listener
		// for the current comment.
		holder.comment_user_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String myid = VillageInfoUtil.getValueBySharedPreferences("user_id", mContext);

				// A null or empty stored id means nobody is logged in, so the login screen opens
				// instead.
				if (myid != null && !"".equals(myid)) {
					// If the commenter differs from the viewer, the screen from IntentUtil opens
					// with both ids; if they are the same, the viewer's own UserInfoAcitivity
					// opens. getUserId must not be null here, because calling equals on null
					// throws.
					if (!commentaryEntities.get(position).getUserId()
							.equals(myid)) {

						mContext.startActivity(IntentUtil
								.getUserInfoActivity(mContext, commentaryEntities.get(position)
										.getUserId(), myid));

					} else {

						UserInfoAcitivity.go(mContext, commentaryEntities.get(position)
								.getUserId());

					}
				} else {
					mContext.startActivity(new Intent(mContext, MyLoginUserActivity.class));
				}

			}
		});
		// Only an isMaster value of 1 shows the badge; any other value hides it, which also clears
		// a badge left over from a recycled row.
		if (commentaryEntities.get(position).getIsMaster()==1)
			holder.iv_vip.setVisibility(View.VISIBLE);
		else
			holder.iv_vip.setVisibility(View.GONE);

		// The result is written to the field user, is overwritten on every bind, and is read only
		// within this bind.
		user = mUserDao.getUserByUsername(commentaryEntities.get(position)
				.getUserId());
		if (user != null) {
			// A null or empty note name falls back to the comment's name, the same result as when
			// no local user exists.
			if (TextUtils.isEmpty(user.getNote_name())) {
				holder.comment_user_name.setText(commentaryEntities.get(position)
						.getName());
			} else {
				holder.comment_user_name.setText(user.getNote_name());
			}
		} else {
			holder.comment_user_name.setText(commentaryEntities.get(position)
					.getName());
		}

		// A beUserId of null or "0" marks a top-level comment, and any other value marks a reply.
		// For example, beNickname "B" and content "hi" become "回复  B : hi" with B coloured, and
		// smiley codes are then turned into images.
		if (commentaryEntities.get(position).getBeUserId() != null
				&& !commentaryEntities.get(position).getBeUserId().equals("0")) {
			Spannable span = SmileUtils.getSmiledText(mContext,  Html.fromHtml(
					"回复  <font color=\"#49bdcc\">"+commentaryEntities.get(position).getBeNickname()+"</font>" +
							" : " +
							""+commentaryEntities.get(position).getContent()));
			holder.comment_user_content.setText(span,
					TextView.BufferType.SPANNABLE);
		} else {
			Spannable span = SmileUtils.getSmiledText(mContext, commentaryEntities.get(position)
					.getContent());
			// 设置内容
			holder.comment_user_content.setText(span,
					TextView.BufferType.SPANNABLE);
		}
		// The stored time is formatted by PrettyDateFormat's list-view form on every bind.
		holder.comment_user_time.setText(PrettyDateFormat
				.getTimeForListView(commentaryEntities.get(position)
						.getDataTime()));
		return convertView;
	}

	public final class ViewHolder {
		public RoundAngleImageView comment_user_img;
		public EmojiTextView comment_user_content;
		public TextView comment_user_name;
		public TextView comment_user_time;
        public ImageView iv_vip;
	}
}
