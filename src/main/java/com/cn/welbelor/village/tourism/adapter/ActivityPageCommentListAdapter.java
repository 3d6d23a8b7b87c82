/*
 * Binds a list of comments to rows that show the commenter's avatar, display name, quoted content
 * and a formatted time. Rows are recycled through a ViewHolder stored in the row's tag, and every
 * bind sets the image, click listener and texts again so a reused row shows only its current
 * comment. The display name prefers a note name from the local user table, looked up through
 * UserDao by the commenter's user id. An avatar click opens the login screen or the commenter's
 * info page, depending on the saved user_id.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.cn.welbelor.village.tourism.view.emoji.EmojiTextView;

import java.util.List;

public class ActivityPageCommentListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;// 得到一个LayoutInfloater对象用来导入布局
	private List<CommentaryEntity> commentaryEntities;
	private Context mContext;
	private ImageLoader mImageLoader;
	private UserDao mUserDao;
	private User user ;

	public ActivityPageCommentListAdapter(Context context,
			List<CommentaryEntity> commentaryEntities) {// 构造函数

		// Every row loads avatars through the one image loader held by the application instance.
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mUserDao = new UserDao(mContext);
		this.commentaryEntities = commentaryEntities;
		VillageApplication mVillageApplication = VillageApplication
				.getInstance();
		mImageLoader = mVillageApplication.imageLoader;
	}

	@Override
	public int getCount() {
		// The list given to the constructor is used directly, so it must not be null here.
		return commentaryEntities.size(); // 返回数组的长度
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();

			// 获得ListView中的view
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
		// The image view's tag holds the comment at this position, and the default and error
		// images stand in while an avatar URL loads or when it fails.
		holder.comment_user_img.setTag(commentaryEntities.get(position));
		holder.comment_user_img.setDefaultImageResId(R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		holder.comment_user_img.setErrorImageResId(R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		holder.comment_user_img.setImageUrl(
				commentaryEntities.get(position).getAvatar(), mImageLoader);
		holder.comment_user_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty saved user_id means no one is logged in, so the login screen
				// opens. A logged-in user tapping their own avatar gets no action, and any other
				// avatar opens the info page with the commenter's id and the saved id.
				String id = VillageInfoUtil.getValueBySharedPreferences("user_id", mContext);
				if(id!=null&&!"".equals(id)){
					if(!commentaryEntities.get(position).getUserId().equals(id)){
						mContext.startActivity(IntentUtil.getUserInfoActivity(mContext, commentaryEntities.get(position).getUserId(),id));
					}
				}else{
					mContext.startActivity(new Intent(mContext,MyLoginUserActivity.class));
				}	
			}
		});
		
		// The looked-up user sits in a field shared by all rows and is replaced on each bind. Both
		// a missing user and a user with an empty note name fall back to the name on the comment.
		user = mUserDao.getUserByUsername(commentaryEntities.get(position).getUserId()) ;
		if(user!=null){
			if (TextUtils.isEmpty(user.getNote_name())) {
				holder.comment_user_name.setText(commentaryEntities.get(position).getName());
			}else {
				holder.comment_user_name.setText(user.getNote_name());
			}
		}else {
			holder.comment_user_name.setText(commentaryEntities.get(position).getName());
		}
		
		// The content is wrapped in Chinese quotation marks, so 好 is shown as “好”.
		holder.comment_user_content.setText("“"
				+ commentaryEntities.get(position).getContent() + "”");
		holder.comment_user_time.setText(PrettyDateFormat  
				.getTimeForListView(commentaryEntities.get(position)
						.getDataTime()));
		
		return convertView;
	}

	public final class ViewHolder {
		public RoundAngleImageView comment_user_img;
		public TextView comment_user_name;
		public EmojiTextView comment_user_content;
		public TextView comment_user_time;

	}
}
