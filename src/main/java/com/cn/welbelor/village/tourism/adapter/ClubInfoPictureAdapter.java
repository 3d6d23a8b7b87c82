/*
 * Shows a list of clubs, one club_square_info_item row each, holding the club photo, name and
 * notice. Rows are recycled through a ViewHolder kept in the view's tag, and photos load through
 * the application's shared ImageLoader.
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
import com.cn.welbelor.village.tourism.entity.ClubModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.List;

public class ClubInfoPictureAdapter extends BaseAdapter {
	private Context mContext;

	private List<ClubModel> clubListPageNum;
	private ImageLoader mImageLoader;

	public ClubInfoPictureAdapter(Context context, List<ClubModel> clubModels) {
		super();
		mContext = context;
		this.clubListPageNum = clubModels;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return clubListPageNum.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as a boxed Integer, not the ClubModel, so code calling
		// getItem gets an index back.
		return position;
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.club_square_info_item, parent, false);

			vHolder.club_content_text = (TextView) convertView
					.findViewById(R.id.club_content_text);
			vHolder.club_title_text = (TextView) convertView
					.findViewById(R.id.club_title_text);
			vHolder.imageview = (RoundAngleImageView) convertView
					.findViewById(R.id.img_item);
			// The corner radius is the same for every row, so it is set once at inflation instead
			// of on every bind.
			vHolder.imageview.setCornerRadius(5);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// With an empty URL the default image is set and the URL is cleared, so a recycled view
		// does not keep the image loaded for its previous club.
		if (!TextUtils.isEmpty(clubListPageNum.get(position).getPhotoUrl())) {
			// Only this branch sets the error drawable; both branches set the same default
			// drawable.
			vHolder.imageview.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			vHolder.imageview.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			vHolder.imageview.setImageUrl(
					clubListPageNum.get(position).getPhotoUrl(),
					mImageLoader);
		} else {
			vHolder.imageview.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			vHolder.imageview.setImageUrl(null, mImageLoader);
		}

		// Name and notice are set on every bind, which overwrites the text a recycled row showed
		// for another club.
		vHolder.club_content_text.setText(clubListPageNum.get(position)
				.getClubNotice());
		vHolder.club_title_text.setText(clubListPageNum.get(position)
				.getClubName());
		return convertView;
	}

	private final class ViewHolder {
		private RoundAngleImageView imageview;
		private TextView club_content_text, club_title_text;

	}
}
