/*
 * Shows the comments on a club post: each row has the commenter's avatar, a display name and the
 * comment text, with replies prefixed by the replied-to nickname. A display name prefers a note
 * name stored locally through UserDao for the commenter's id. Tapping an avatar checks the
 * logged-in user id held in shared preferences and opens either the commenter's profile or the
 * login screen. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.navisdk.R;
import com.cn.welbelor.village.tourism.activity.MyLoginUserActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.cn.welbelor.village.tourism.view.emoji.EmojiTextView;

import java.util.List;

public class ClubPostInfoCommentListAdapter extends BaseAdapter {

	private List<CommentaryEntity> commentaryEntities;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private Context mContext;
	/**
	 * Holds only the lookup result of the latest getView call and is overwritten for each row.
	 */
	private User user;
	/**
	 * Created once in the constructor and reused for every row's name lookup.
	 */
	private UserDao mUserDao;

	public ClubPostInfoCommentListAdapter(Context context,
			List<CommentaryEntity> commentaryEntities) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mUserDao = new UserDao(mContext);
		this.commentaryEntities = commentaryEntities;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return commentaryEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The unqualified R here is the imported com.baidu.navisdk.R, so the layout and avatar
			// drawables come from that class, while the view ids are named through the app's own
			// R.
			convertView = mInflater.inflate(
					R.layout.nsdk_layout_newer_guide_dialog, parent, false);

			holder.comment_user_img = (RoundAngleImageView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.comment_user_img);
			holder.comment_user_name = (TextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.comment_user_name);
			holder.comment_user_content = (EmojiTextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.comment_user_content);
			holder.comment_user_time = (TextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.comment_user_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.comment_user_img.setTag(commentaryEntities.get(position));
		holder.comment_user_img.setDefaultImageResId(R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		holder.comment_user_img.setErrorImageResId(R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		holder.comment_user_img.setImageUrl(commentaryEntities.get(position).getAvatar(), mImageLoader);
		holder.comment_user_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is read at tap time, so logging in or out after the list is drawn changes
				// what a tap does. A null or empty id opens MyLoginUserActivity; otherwise the
				// commenter's profile opens, and tapping one's own avatar does nothing.
				String myid = VillageInfoUtil.getValueBySharedPreferences("user_id", mContext);
				if (myid != null && !"".equals(myid)) {
					if (!commentaryEntities.get(position).getUserId().equals(myid)) {
						mContext.startActivity(IntentUtil.getUserInfoActivity(mContext, commentaryEntities.get(position).getUserId(), myid));
					}
				} else {
					mContext.startActivity(new Intent(mContext, MyLoginUserActivity.class));
				}
			}
		});
		// The commenter's id is the lookup key. The note name is used only when the local user
		// exists and has a non-empty note name; every other case falls back to the name on the
		// comment.
		user = mUserDao.getUserByUsername(commentaryEntities.get(position).getUserId());
		if (user != null) {
			if (TextUtils.isEmpty(user.getNote_name())) {
				holder.comment_user_name.setText(commentaryEntities.get(position).getName());
			} else {
				holder.comment_user_name.setText(user.getNote_name());
			}
		} else {
			holder.comment_user_name.setText(commentaryEntities.get(position).getName());
		}
		// A beUserId that is non-null and not "0" marks a reply, shown as 回复 plus the nickname,
		// ":" and the content, so nickname A with content ok gives "回复A:ok". Otherwise the content
		// is wrapped in grey quotation marks built as HTML through Html.fromHtml.
		if (commentaryEntities.get(position).getBeUserId() != null && !commentaryEntities.get(position).getBeUserId().equals("0")) {
			holder.comment_user_content.setText("回复" + commentaryEntities.get(position).getBeNickname()+":"+commentaryEntities.get(position).getContent());
		} else {
			holder.comment_user_content.setText(Html.fromHtml("<font color ='#bbbbbb'>“ </font>" + commentaryEntities.get(position).getContent() + "<font color ='#bbbbbb'> ”</font>"));
		}
		return convertView;
	}

	public final class ViewHolder {
		public RoundAngleImageView comment_user_img;
		public TextView comment_user_name;
		public EmojiTextView comment_user_content;
		public TextView comment_user_time;
	}

}
