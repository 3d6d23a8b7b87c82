/*
 * Lists clubs in rows of club_my_self_list_item, each showing the club name, post count, member
 * count and photo, loaded through the application's shared ImageLoader. Child views are found once
 * per inflated row and cached in a ViewHolder tag.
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
import com.cn.welbelor.village.tourism.entity.ClubModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.List;

public class ClubMySelfAdapter extends BaseAdapter {

	private Context context;
	private List<ClubModel> clubModels;
	private ImageLoader imageLoader;
	
	public ClubMySelfAdapter(Context context, List<ClubModel> clubModels) {
		this.context = context;
		this.clubModels = clubModels;
		imageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return clubModels.size();
	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId return null and 0 for every position, so the adapter exposes no
		// item or stable id.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView==null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.club_my_self_list_item, null);
			vHolder.club_name = (TextView) convertView.findViewById(R.id.club_name);
			vHolder.club_img = (RoundAngleImageView) convertView.findViewById(R.id.club_img);
			vHolder.club_post_num = (TextView) convertView.findViewById(R.id.club_post_num);
			vHolder.club_person_num = (TextView) convertView.findViewById(R.id.club_person_num);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Each count is appended to a fixed label, so a club with 8 posts and 30 members shows
		// "动态:8" and "人数:30".
		vHolder.club_post_num.setText("动态:"
				+ clubModels.get(position).getClubPostNum());
		vHolder.club_person_num.setText("人数:"
				+ clubModels.get(position).getClubPersonNum());
		vHolder.club_name.setText(clubModels.get(position).getClubName());
		// The default and error drawables are set before the URL on every bind, so a recycled row
		// does not carry another club's settings.
		vHolder.club_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		vHolder.club_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		vHolder.club_img.setImageUrl(
				clubModels.get(position).getPhotoUrl(), imageLoader);
		return convertView;
	}

	private final class ViewHolder {
		private RoundAngleImageView club_img;
		private TextView club_name, club_post_num, club_person_num;

	}
}
