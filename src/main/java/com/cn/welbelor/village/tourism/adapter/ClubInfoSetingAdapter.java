/*
 * Fills a grid of club members in which each cell shows a member's photo and display name, and
 * tapping the photo opens a chat window with that member. getCount limits the grid to twelve
 * cells. The twelfth cell, position 11, is drawn apart: its name is hidden, it uses a different
 * default drawable and tapping it starts no chat. Views are cached in a Holder stored as each
 * cell's tag.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.entity.ClubUserModel;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.List;

public class ClubInfoSetingAdapter extends BaseAdapter {
	private Context mContext;
	private int numColumns;
	private ImageLoader mImageLoader;
	private List<ClubUserModel> clubUserList;

	public ClubInfoSetingAdapter(Context context,
			List<ClubUserModel> clubUserList, int numColumns) {
		super();
		mContext = context;
		this.numColumns = numColumns;
		this.clubUserList = clubUserList;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		int num = 0;
		// Caps the cell count at 12: a club with 5 members yields 5 cells and one with 20 members
		// yields 12, so positions stay within 0 to 11.
		if (clubUserList.size() < 12) {
			num = clubUserList.size();
		} else {
			num = 12;
		}
		return num;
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(
					mContext).inflate(
					R.layout.user_photo_grid_item_range_layout, null);
			holder.user_photo_img = (RoundAngleImageView) convertView
					.findViewById(R.id.user_photo_img);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Position 11 exists only when the list has at least 12 members, because getCount never
		// exceeds the list size.
		if (position == 11) {
			holder.user_name.setVisibility(View.GONE);
			holder.user_photo_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_night);
			// The listener with an empty body replaces any chat listener a recycled cell carried,
			// so tapping this cell does nothing.
			holder.user_photo_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else {
			holder.user_photo_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			holder.user_photo_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			holder.user_photo_img.setImageUrl(clubUserList.get(position).getPhotoUrl(), mImageLoader);
			// position is final so the listener can read this cell's member when tapped, taking
			// the id, nickname and photo URL from the list at that moment.
			holder.user_photo_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mContext.startActivity(IntentUtil.getChatWindow(
							mContext, clubUserList.get(position).getUserID(),
							clubUserList.get(position).getNickname(), clubUserList.get(position).getPhotoUrl()));
				}
			});
			UserDao mUserDao = new UserDao(mContext);
			// 获取用户备注名称，如果没有则获取用户原名，如果有则获取备注名称
			String user_name = ActivityUtil.getUserNoteById(
					mUserDao, clubUserList.get(position).getUserID(),
					clubUserList.get(position).getNickname(),
					clubUserList.get(position).getPhotoUrl());
			holder.user_name.setText(user_name);
			// Visibility must be restored because a recycled cell may last have been position 11,
			// which hid the name.
			holder.user_name.setVisibility(View.VISIBLE);

		}
		return convertView;
	}

	private class Holder {
		private RoundAngleImageView user_photo_img;
		private TextView user_name;
	}

}
