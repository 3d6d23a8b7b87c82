/*
 * Binds a list of DynamicEntity posts to rows of include_dynamic_info, filling time, praise and
 * comment counts, text, poster name, avatar, sex and age badge, master badge, distance and a photo
 * grid. The praise state of each row is worked out while it is bound: an empty ifPraise is filled
 * from the application's dynamicPraise id list. Tapping the praise count sends a PraiseWork
 * request, and its reply updates the entity and that same list, through changPraise or directly,
 * before notifyDataSetChanged redraws. Entities and dynamicPraise are changed in place rather than
 * copied, so anything else holding those lists sees the new values.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.ImageViewLookActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.DynamicEntity;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.network.PraiseWork;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class AllDynamicAdapter extends BaseAdapter {

	/**
	 * Location captured at construction and used for every row's distance text; it is set only in
	 * the constructor.
	 */
	private BDLocation mBdLocation;
	private ImageLoader mImageLoader;
	private LayoutInflater mInflater;
	private Context mContext;
	private List<DynamicEntity> dynamicEntities;
	private UserDao mUserDao;
	/**
	 * Scratch slot overwritten on each getView call with the local database lookup for that row's
	 * poster.
	 */
	private User user;
	private Resources resources;
	/**
	 * List obtained from VillageApplication.getDynamicPraise; trimmed pids are added and removed
	 * here as praise state changes.
	 */
	private List<String> dynamicPraise;// 本地点过赞了动态id

	/**
	 * Scratch slot for the praise icon chosen during the current getView call.
	 */
	private Drawable drawable;

	/**
	 * The entity list is held by reference, so getCount reads its current size and edits to it
	 * show after notifyDataSetChanged.
	 */
	public AllDynamicAdapter(List<DynamicEntity> dynamicEntities, Context mContext, BDLocation mBdLocation) {
		this.mInflater = LayoutInflater.from(mContext);
		this.resources = mContext.getResources();
		this.dynamicEntities = dynamicEntities;
		this.mContext = mContext;
		this.mUserDao = new UserDao(mContext);
		dynamicPraise = VillageApplication.getInstance().getDynamicPraise();
		mImageLoader = VillageApplication.getInstance().imageLoader;
		this.mBdLocation = mBdLocation;
	}

	public int getCount() {
		return dynamicEntities.size();
	}

	/**
	 * Called from the praise reply callback to rebind visible rows with the updated praise state
	 * and count.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Listeners capture this copy and read dynamicEntities.get(tag) when clicked, so they act
		// on whatever entity sits at that index at click time.
		final int tag = position;

		Holder holder;
		// A recycled row keeps its Holder in the view tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.include_dynamic_info, parent, false);
			holder = new Holder();
			holder.dynamic_time_text = (TextView) convertView.findViewById(R.id.dynamic_time_t);
			holder.praise_count = (TextView) convertView.findViewById(R.id.dynamic_praise_text);
			holder.message_count = (TextView) convertView.findViewById(R.id.dynamic_comment_text);
			holder.dynamic_text = (TextView) convertView.findViewById(R.id.dynamic_content_t);
			holder.user_img = (RoundAngleImageView) convertView.findViewById(R.id.dynamic_user_img);
			holder.dynamic_photo_list = (GridView) convertView.findViewById(R.id.dynamic_img_gridview);
			holder.user_name = (TextView) convertView.findViewById(R.id.dynamic_user_name);
			holder.age_text = (TextView) convertView.findViewById(R.id.dynamic_age_t);
			holder.location_num = (TextView) convertView.findViewById(R.id.dynamic_location_text);
			holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 动态发出时间
		holder.dynamic_time_text.setText(PrettyDateFormat.getTimeForListView(dynamicEntities.get(position).getCreatedate()));

		// 点赞点击事件

		if (TextUtils.isEmpty(dynamicEntities.get(position).getIfPraise())) {
			// 通过比较本地数据库中的点赞动态id列表，如果相同就表示点过赞
			if (dynamicPraise.contains(dynamicEntities.get(position).getPid().trim())) {
				// ifPraise is filled only when empty, so a value already set by a server reply or
				// changPraise takes precedence over the local list; the pid is trimmed to match
				// the trimmed ids stored in dynamicPraise.
				dynamicEntities.get(position).setIfPraise("1");
			} else {
				dynamicEntities.get(position).setIfPraise("0");
			}
		}
		// Only "0" selects the not-praised icon; "1" or any other value gets the praised icon.
		if (VillageInfoUtil.isSame(dynamicEntities.get(position).getIfPraise(), "0")) {
			// 未点赞
			drawable = resources.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_rockfall_right);
		} else {
			// 点赞过了
			drawable = resources.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_normal_night);
		}
		// The icon sits on the left of the count text at its own intrinsic size.
		holder.praise_count.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		holder.praise_count.setText(dynamicEntities.get(position).getPraiseNum());
		// A new listener is attached on every bind, and its isload flag blocks repeat taps while a
		// request is pending; onSuccess clears it, onFailure leaves it set, so only a rebind,
		// which attaches a fresh listener, accepts taps again.
		holder.praise_count.setOnClickListener(new View.OnClickListener() {
			private boolean isload = false;
			@Override
			public void onClick(View v) {
				if (!isload) {
					isload = true;
					PraiseWork network = new PraiseWork(mContext);
					// The ifPraise sent is the value before any change, since the local toggle
					// happens only after the reply.
					network.setParame(VillageApplication.getInstance().getUserId_2(), dynamicEntities.get(tag).getPid(),
							dynamicEntities.get(tag).getIfPraise(), "4");
					network.setLister(new HttpLinkInfoLister<MessageModel>() {

						@Override
						public void onSuccess(MessageModel date, boolean isCache) {
							// 根据状态判断服务器
							if (VillageInfoUtil.isSame(date.getState(), "1")) {
								// 点赞操作成功,切换本地点赞状态
								VillageApplication.showToast(date.getStateMessage());
								// The local state flips only after the server reports state "1",
								// so count and icon follow the server's acceptance.
								changPraise(tag);
							} else {
								// 否则数据库本地状态存在不一致，就把这个调成一致的现实出来
								String pid = dynamicEntities.get(tag).getPid().trim();
								// When the server rejects the request, its exact message text
								// decides the fix: the already-praised message marks the row
								// praised and records the pid, the not-yet-praised message marks
								// it unpraised and drops the pid, and any other message is only
								// shown as a toast.
								if (date.getStateMessage().equals("您对该动态已点过赞")) {
									dynamicEntities.get(tag).setIfPraise("1");
									if (!dynamicPraise.contains(pid)) {
										dynamicPraise.add(pid);
									}
								} else if (date.getStateMessage().equals("您还没有点过赞")) {
									dynamicEntities.get(tag).setIfPraise("0");
									if (dynamicPraise.contains(pid)) {
										dynamicPraise.remove(pid);
									}
								} else {
									VillageApplication.showToast(date.getStateMessage());
								}
							}
							// All success outcomes clear the pending flag and redraw, because
							// changPraise and the branches above change only the data, not the
							// views.
							isload = false;
							notifyDataSetChanged();

						}

						@Override
						public void onProgress(int count) {
						}

						@Override
						public void onFailure(String err, boolean isCache) {
						}
					});
					network.start(tag);
				}

			}
		});

		// 评论数
		holder.message_count.setText(dynamicEntities.get(position).getCommentNum());

		// 内容
		if (dynamicEntities.get(position).getContent() != null && !"".equals(dynamicEntities.get(position).getContent().trim())) {
			// Content is trimmed and capped at four lines ending in an ellipsis; null or
			// whitespace-only content hides the view, so a recycled row drops old text.
			holder.dynamic_text.setVisibility(View.VISIBLE);
			holder.dynamic_text.setMaxLines(4);
			holder.dynamic_text.setEllipsize(TextUtils.TruncateAt.END);
			holder.dynamic_text.setText(dynamicEntities.get(position).getContent().trim());

		} else {
			holder.dynamic_text.setVisibility(View.GONE);
		}

		// 用户名
		user = mUserDao.getUserByUsername(dynamicEntities.get(position).getUserId());
		// A note name from the local user record, when present and non-empty, replaces the post's
		// nickname; otherwise the nickname is shown.
		if (user != null) {
			// 备注
			if (TextUtils.isEmpty(user.getNote_name())) {
				holder.user_name.setText(dynamicEntities.get(position).getNickname());
			} else {
				holder.user_name.setText(user.getNote_name());
			}
		} else {
			holder.user_name.setText(dynamicEntities.get(position).getNickname());
		}

		// 头像
		if (dynamicEntities.get(position).getSmallHeadPhoto() != null && !"".equals(dynamicEntities.get(position).getSmallHeadPhoto())) {
			// The same resource serves as placeholder and error image, so loading and failed
			// avatars look the same.
			holder.user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			holder.user_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			holder.user_img.setImageUrl(dynamicEntities.get(position).getSmallHeadPhoto(), mImageLoader);
			holder.user_img.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The viewer's id comes from the "user_id" shared preference; when IntentUtil
					// returns null, the tap does nothing.
					String userId = VillageInfoUtil.getValueBySharedPreferences("user_id", mContext);
					Intent userIntent = IntentUtil.getUserInfoActivity(mContext, dynamicEntities.get(tag).getUserId(), userId);
					if (userIntent != null) {
						mContext.startActivity(userIntent);
					}
				}
			});
		} else {
			// The image and click listener from a row with a photo are cleared here, so a recycled
			// view shows the default image and, like a new row, leaves the tap to the list row.
			holder.user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			holder.user_img.setImageUrl(null, mImageLoader);
			holder.user_img.setOnClickListener(null);
			holder.user_img.setClickable(false);
		}

		// 性别
		if (dynamicEntities.get(position).getSex() != null && (dynamicEntities.get(position).getSex() == "男" || "男".equals(dynamicEntities.get(position).getSex()))) {
			// Only a sex value equal to "男" gets sex_b; null or any other value gets sex_g.
			holder.age_text.setBackgroundResource(R.drawable.sex_b);
		} else {
			holder.age_text.setBackgroundResource(R.drawable.sex_g);
		}

		// 主人
		if (dynamicEntities.get(position).getIsMaster() == 1) {
			holder.iv_vip.setVisibility(View.VISIBLE);
		} else {
			holder.iv_vip.setVisibility(View.GONE);
		}

		// 根据经纬度返回距离
		holder.location_num.setText(BaiDuLBSUtil.LocationToDistance(dynamicEntities.get(position).getReleaseSite(), mBdLocation, mContext));

		// 年龄
		holder.age_text.setText(ActivityUtil.formatAge(dynamicEntities.get(position).getAge()));

		// 图片
		if (dynamicEntities.get(position).getPhotoUrls() != null && dynamicEntities.get(position).getPhotoUrls().size() > 0) {
			// A new grid adapter is built on every bind from the same photo URLs, with 3 passed as
			// its third argument; imgList is the converted copy handed to the viewer.
			holder.dynamic_photo_list.setVisibility(View.VISIBLE);
			final ArrayList<ImagesModel> imgList = ActivityUtil.formatImageList(dynamicEntities.get(position).getPhotoUrls());

			holder.dynamic_photo_list.setAdapter(new PublicGridviewForImgV3(mContext, dynamicEntities.get(position).getPhotoUrls(), 3, mImageLoader));
			holder.dynamic_photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// Here position is the tapped grid cell, which shadows the row position, so the
				// viewer opens at that image.
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent goIntent = new Intent();
					goIntent.putExtra("go_by_what", "go_by_grid");
					goIntent.putExtra("Images_tag", imgList);
					goIntent.putExtra("images_num_tag", position);
					goIntent.setClass(mContext, ImageViewLookActivity.class);
					mContext.startActivity(goIntent);
				}

			});
		} else {
			holder.dynamic_photo_list.setVisibility(View.GONE);
		}
		return convertView;

	}

	/**
	 * Toggles praise state and count locally. With count "5" and ifPraise "0", it becomes "1" and
	 * "6" and the pid is added. With count "0" and ifPraise "1", it becomes "0", the count stays
	 * "0", and the pid is removed. An empty count gives -1, which neither branch changes, so "-1"
	 * is stored. A non-numeric count makes Integer.valueOf throw NumberFormatException.
	 */
	protected void changPraise(int tag) {
		String numStr = dynamicEntities.get(tag).getPraiseNum();
		int num = -1;
		if (!TextUtils.isEmpty(numStr)) {
			num = Integer.valueOf(numStr);
		}
		String pid = dynamicEntities.get(tag).getPid().trim();
		if (VillageInfoUtil.isSame(dynamicEntities.get(tag).getIfPraise(), "0")) {
			// 未点赞,对其信号量模拟进行改变
			dynamicEntities.get(tag).setIfPraise("1");
			if (num >= 0) {
				num++;
			}

			if (!dynamicPraise.contains(pid)) {
				dynamicPraise.add(pid);
			}

		} else {
			dynamicEntities.get(tag).setIfPraise("0");
			if (num > 0) {
				num--;
			}
			if (dynamicPraise.contains(pid)) {
				dynamicPraise.remove(pid);
			}

		}
		dynamicEntities.get(tag).setPraiseNum(String.valueOf(num));
	}

	/**
	 * Caches one row's views so recycled rows skip findViewById.
	 */
	private final class Holder {

		public GridView dynamic_photo_list;
		// 动态发布时间
		private TextView dynamic_time_text;
		// 点赞数
		private TextView praise_count;
		// 评论数
		private TextView message_count;
		// 用户头像
		private RoundAngleImageView user_img;
		// 用户名
		private TextView user_name;
		// 年龄
		private TextView age_text;
		// 距离
		private TextView location_num;
		// 用户动态文本
		private TextView dynamic_text;
		// 主人
		private ImageView iv_vip;

	}

}
