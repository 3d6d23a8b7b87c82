/*
 * Binds a list of user comments to list rows and turns a tap on a row into either a delete request
 * or a reply callback. getView fills a cached Holder with avatar, name, date, text, an optional
 * star rating and a horizontal image strip, then attaches a click listener that calls
 * clickUserComment. That method sends logged-out users to login, offers the comment's own author
 * deletion through a confirm dialog and a network call, and for types 6 and 7 passes reply details
 * to the registered listener. The type field, set through setType, is read by both paths.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.TourismCommentImageAdapter;
import com.cn.welbelor.village.tourism.entity.UserCommentEntity;
import com.cn.welbelor.village.tourism.httpapi.UserCommentApi;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.RatingBarView;

import java.util.HashMap;
import java.util.List;

public class TourismCommentsAdapter extends BaseAdapter {
	/**
	 * Backing list, held by reference; a successful delete removes items from it directly, so the
	 * caller's list shrinks too.
	 */
	private List<UserCommentEntity> listapplay;
	private Context context;
	private OnReplyCommentListener onReplyCommentListener = null;
	/**
	 * Display mode read by getView and clickUserComment: 6 and 7 hide the star rating and turn
	 * taps on others' comments into replies, while any other value shows the rating. Defaults to
	 * 0.
	 */
	private int type = 0;
	private OnDeleteUserCommentListener onDeleteUserCommentListener;

	public TourismCommentsAdapter(Context context, List<UserCommentEntity> datas) {
		this.context = context;
		this.listapplay = datas;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setOnDeleteUserCommentListener(OnDeleteUserCommentListener onDeleteUserCommentListener) {
		this.onDeleteUserCommentListener = onDeleteUserCommentListener;
	}

	public void setOnReplyCommentListener(OnReplyCommentListener onReplyCommentListener) {
		this.onReplyCommentListener = onReplyCommentListener;
	}

	@Override
	public int getCount() {
		return listapplay.size();
	}

	@Override
	public Object getItem(int position) {
		return listapplay.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		Holder holder ;
		
		// Child views are looked up only for a newly inflated row; recycled rows reuse the Holder
		// stored as the tag. The image strip gets its horizontal layout manager once here, because
		// the RecyclerView survives recycling.
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.z_tourism_comments_item, parent, false);
			 holder = new Holder();
			holder.home_comments_img = (CustomSimpleDraweeView) convertView.findViewById(R.id.user_head_img);
			holder.home_comments_name = (TextView) convertView.findViewById(R.id.commenter_name);
			holder.ratingBar = (RatingBarView) convertView.findViewById(R.id.commenter_start_count);
			holder.home_comments_time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.home_comments_content=(TextView)convertView.findViewById(R.id.comment_content);
			holder.home_comments_pictures=(RecyclerView)convertView.findViewById(R.id.comments_pictures);
			holder.line=convertView.findViewById(R.id.hline);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder.home_comments_pictures.setLayoutManager(linearLayoutManager);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		final UserCommentEntity commentEntity = listapplay.get(position);
		// Both branches set an image, so a recycled row does not keep another user's avatar when
		// this one has no photo.
		if(!TextUtils.isEmpty(commentEntity.getSmallHeadPhoto())){
			holder.home_comments_img.setImageURIToQiNiu(commentEntity.getSmallHeadPhoto(),true,40,40);
		}else{
			holder.home_comments_img.setImageURI(Uri.parse("res:///2130904082"));
		}
		String content = commentEntity.getContent();
		// A non-empty beUserId other than "0" marks a reply, e.g. content "ok" replying to
		// nickname "Li" becomes "回复.Li:ok"; an empty id or "0" leaves the text unchanged.
		if (!TextUtils.isEmpty(commentEntity.getBeUserId()) && !"0".equals(commentEntity.getBeUserId())) {
			content = "回复." + commentEntity.getBeNickname() + ":" + content ;
		}
		// The text is trimmed before D_ViewUtil.getSmiledText builds the Spannable that is shown.
		Spannable span = D_ViewUtil.getSmiledText(context, content.trim());
		// 设置内容
		holder.home_comments_content.setText(span, TextView.BufferType.SPANNABLE);
		holder.home_comments_name.setText(commentEntity.getName());
		// Only the text before the first space of the time string is shown; a value with no space
		// is shown whole.
		holder.home_comments_time.setText(commentEntity.getDataTime().split(" ")[0]);
		if (type != 6 && type != 7) {
			holder.ratingBar.setVisibility(View.VISIBLE);
			// getStar is parsed as a float, so it must be numeric text whenever the rating is
			// shown.
			holder.ratingBar.setStar(Float.parseFloat(commentEntity.getStar()));
		} else {
			holder.ratingBar.setVisibility(View.GONE);
		}
		// The divider is hidden only under the last row; INVISIBLE keeps its layout space, unlike
		// GONE.
		if (position == listapplay.size() - 1) {
			holder.line.setVisibility(View.INVISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		List<String> imgs = commentEntity.getImgs();
		// A new image adapter is set on every bind, so the strip matches the current entity; with
		// no images the strip is removed from layout.
		if (imgs == null || imgs.isEmpty()) {
			holder.home_comments_pictures.setVisibility(View.GONE);
		} else {
			holder.home_comments_pictures.setVisibility(View.VISIBLE);
			TourismCommentImageAdapter adapter = new TourismCommentImageAdapter(imgs, context);
			holder.home_comments_pictures.setAdapter(adapter);
		}
		// A fresh listener is set on each bind, so the captured position and entity match the row
		// now shown. The row's context is cast to Activity, so the list must be hosted with an
		// Activity context.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = (Activity) v.getContext();
				clickUserComment(activity, position, commentEntity);
			}
		});
		return convertView;
	}

	//根据用户和类型进行回复或删除操作
	private void clickUserComment(final Activity activity, final int position, final UserCommentEntity commentEntity) {
		// Logged-out users are only sent to login; no delete or reply happens.
		if (UserInfoUtil.isLogin()) {
			final String userId = UserInfoUtil.getUserId();
			// Ownership is checked first: own comments can only be deleted, even in types 6 and 7,
			// and taps on others' comments in other types do nothing.
			if (userId.equals(commentEntity.getUserId())) {//删除操作
				AlertView alertView = new AlertView("删除评论", "是否删除该评论?", null, null, new String[]{"取消", "确定"}, activity, AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position1) {
						// Index 1 is the second option, the confirm button; index 0 just closes
						// the dialog.
						if (position1 == 1) {
							HashMap<String, String> map = new HashMap<>(2);
							map.put("commendid", commentEntity.getCommendId());
							map.put("userid", userId);
							UserCommentApi.deleteUserComment(activity, 8, map, new D_NetWorkNew.CallBack() {
								@Override
								public void onRespnse(Object response, int request) {
									Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
									// On success the entity is removed by equality, the view is
									// refreshed, and then the listener gets the tapped position
									// and the new size, e.g. deleting row 2 of 5 reports (2, 4,
									// entity).
									listapplay.remove(commentEntity);
									notifyDataSetChanged();
									if (onDeleteUserCommentListener != null) {
										onDeleteUserCommentListener.onDeleteUserComment(position, listapplay.size(), commentEntity);
									}
								}

								@Override
								public void onCache(Object response, boolean isCache, int request) {
								}

								@Override
								public void onFailure(String error, int errCode, String errMsg) {
									// Failure only shows a toast and leaves the list untouched.
									Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
				alertView.setCancelable(true);
				alertView.show();
			} else if (type == 7 || type == 6) {
				//回复操作
				if (onReplyCommentListener != null) {
					// Without a registered listener the tap is ignored. The listener receives the
					// row position and the commenter's name and id, which identify the comment
					// being answered.
					onReplyCommentListener.onReplyComment(position, commentEntity.getName(), commentEntity.getUserId());
				}
			}
		} else {
			UserInfoUtil.startLogin(activity);
		}
	}

	/**
	 * Per-row view cache stored as the row's tag by getView.
	 */
	class Holder{
		CustomSimpleDraweeView home_comments_img;//用户图像 
		TextView home_comments_name;//用户名称 
		RatingBarView ratingBar;//用户心理星级
		TextView home_comments_time,//时间
				 home_comments_content;//内容
		RecyclerView home_comments_pictures;//添加图片
		ImageView home_comments_level;//用户等级图标
		View line;
	}

	public interface OnReplyCommentListener{
		void onReplyComment(final int position, String beName, String beUserId);

	}
	
	 /**
	  * Called only after the server confirms the delete and the item has left the list, so size is
	  * already the reduced count.
	  */
	 public  interface OnDeleteUserCommentListener{
		public void onDeleteUserComment(final int position,int size, UserCommentEntity entity);
	}
}
