/*
 * Shows a ranking list of WealthRankingModel entries, each row with its rank number, a medal for
 * the top three, an avatar, a display name, a gender badge holding the age, and a coin count. For
 * each bound row, getView looks up the ranked user's ID through UserDao and prefers that user's
 * non-empty note name over the entry's nickname. Rows are reused through a ViewHolder kept in the
 * view's tag, so every branch sets each field it touches, including visibility. This keeps a
 * recycled row from keeping old values. Avatars load through the application's ImageLoader.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.WealthRankingModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.List;

/**
 * 
 * @ClassName MineCharmrankAdapter.java
 * @Description 我的排行适配器
 */
public class MineCharmrankAdapter extends BaseAdapter {
	private Context context;
	private List<WealthRankingModel> wealthrankingList;
	private UserDao mUserDao;
	private ImageLoader imageLoader;
	/**
	 * Overwritten on every getView call with the latest lookup and read only within that call.
	 */
	private User user;

	public MineCharmrankAdapter(Context context,
			List<WealthRankingModel> wealthrankingList) {
		this.context = context;
		this.wealthrankingList=wealthrankingList;
		// Created once per adapter; getView then makes one getUserByUsername call for every row it
		// binds.
		mUserDao = new UserDao(context);
		// Taken from VillageApplication, so requests share the loader with the other adapters that
		// take it from there.
		imageLoader=VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return wealthrankingList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mine_charmrank_info_list_item, null);
			vHolder.ranking_img = (TextView) convertView
					.findViewById(R.id.ranking_img);
			vHolder.ranking_username_img = (RoundAngleImageView) convertView
					.findViewById(R.id.ranking_username_img);
			vHolder.ranking_num = (TextView) convertView
					.findViewById(R.id.ranking_num);
			vHolder.ranking_username = (TextView) convertView
					.findViewById(R.id.ranking_username);
			vHolder.ranking_sex = (TextView) convertView
					.findViewById(R.id.ranking_sex);
			vHolder.ranking_riches_num = (TextView) convertView
					.findViewById(R.id.ranking_riches_num);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// The entry's user ID is passed as the lookup key.
		user=mUserDao.getUserByUsername(wealthrankingList.get(position).getUserID());
		if(user!=null){
			// A local user whose note name is null or empty falls back to the nickname, the same
			// as when no local user is found.
			if(TextUtils.isEmpty(user.getNote_name())){
				vHolder.ranking_username.setText(wealthrankingList.get(position).getNickname());
			}else{
				vHolder.ranking_username.setText(user.getNote_name());
			}
		}else{
			vHolder.ranking_username.setText(wealthrankingList.get(position).getNickname());
		}
		vHolder.ranking_riches_num.setText(wealthrankingList.get(position).getCoins());
		// The reference comparison matches only the same string instance, and equals matches any
		// equal string. Every other value, including null or empty, gets the second badge.
		if(wealthrankingList.get(position).getSex()=="男"||"男".equals(wealthrankingList.get(position).getSex())){
			vHolder.ranking_sex.setBackgroundResource(R.drawable.sex_b);
		}else{
			vHolder.ranking_sex.setBackgroundResource(R.drawable.sex_g);
		}
		// The age shares the gender badge view. A null or empty age is shown as "0".
		if(TextUtils.isEmpty(wealthrankingList.get(position).getAge())){
			vHolder.ranking_sex.setText(0+"");
		}else{
			vHolder.ranking_sex.setText(wealthrankingList.get(position).getAge());
		}
		vHolder.ranking_username_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		vHolder.ranking_username_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		vHolder.ranking_username_img.setImageUrl(wealthrankingList.get(position).getHeadphoto(), imageLoader);
		// Indices 0 to 2 get a medal background and their own number color, e.g. position 0 shows
		// rank "1" with the first medal. From index 3 on, the rank is still position plus one.
		switch (position) {
		case 0:
			vHolder.ranking_img.setVisibility(View.VISIBLE);
			vHolder.ranking_img.setBackgroundResource(R.drawable.ranking_first);
			vHolder.ranking_num.setText((position + 1)+ "");
			vHolder.ranking_num.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_navi_calc_mod_detail_format));
			break;
		case 1:
			vHolder.ranking_img.setVisibility(View.VISIBLE);
			vHolder.ranking_img.setBackgroundResource(R.drawable.ranking_two);
			vHolder.ranking_num.setText((position + 1)+ "");
			vHolder.ranking_num.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_navi_calc_result_format));
			break;
		case 2:
			vHolder.ranking_img.setVisibility(View.VISIBLE);
			vHolder.ranking_img.setBackgroundResource(R.drawable.ranking_three);
			vHolder.ranking_num.setText((position + 1) + "");
			vHolder.ranking_num.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_navi_calc_result_detail_format));
			break;
		default:
			// Made invisible rather than gone, so the row keeps its space. Resetting it here stops
			// a recycled top-three row from still showing its medal.
			vHolder.ranking_img.setVisibility(View.INVISIBLE);
			vHolder.ranking_img.setBackgroundResource(R.drawable.ranking_first);
			vHolder.ranking_num.setText((position + 1) + "");
			vHolder.ranking_num.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_bubble_format));
			break;
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView ranking_img;
		private RoundAngleImageView ranking_username_img;
		private TextView ranking_num;
		private TextView ranking_username;
		private TextView ranking_sex;
		private TextView ranking_riches_num;
	}
}
