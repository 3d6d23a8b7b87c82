/*
 * Binds a list of VillageWanEntity objects to tourism_list_item rows for a list view. Each row
 * shows an image fetched through the application-wide Volley ImageLoader, the entity's name, its
 * distance from the location given to the constructor, its participant count and up to five
 * coloured tags. Rows are recycled: the child views of an inflated row are looked up once, cached
 * in a ViewHolder stored as the row's tag, and rebound on each getView call. The list and location
 * are held by reference exactly as passed in.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.TagEntity;
import com.cn.welbelor.village.tourism.entity.VillageWanEntity;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里是完美村角的适配器
 * 
 */
public class VillageWanAdapter extends BaseAdapter {
	/**
	 * May be null, in which case getCount reports zero rows and getView is never asked for one.
	 */
	private List<VillageWanEntity> myList;
	private Context mContext;
	private ImageLoader mImageLoader;
	/**
	 * The reference point for every row's distance text. It is fixed at construction, so a newer
	 * position needs a new adapter.
	 */
	private BDLocation mLocation;

	@SuppressWarnings("static-access")
	public VillageWanAdapter(Context context, List<VillageWanEntity> wanList, BDLocation bdLocation) {
		this.myList = wanList;
		this.mContext = context;
		this.mLocation = bdLocation;
		// Shared from the application singleton, so every row's image request goes through the
		// same loader and cache.
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {

		return myList == null ? 0 : myList.size();
	}

	@Override
	public VillageWanEntity getItem(int position) {
		// No bounds check is made, so position must be below getCount, which the list view
		// guarantees.
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A null convertView means nothing can be recycled, so a row is inflated and its child
		// views are cached. Otherwise the holder saved on the recycled view is reused.
		if (convertView == null) {
			// 获得listitem里的控件
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the layout params on the item's root element are
			// not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tourism_list_item, null);
			viewHolder.img = (RoundAngleImageView) convertView.findViewById(R.id.tourism_info_img);

			viewHolder.name = (TextView) convertView.findViewById(R.id.tourism_name_txt);
			viewHolder.comment_txt = (TextView) convertView.findViewById(R.id.tourism_info_play_num_text);
			viewHolder.distance_txt = (TextView) convertView
					.findViewById(R.id.tourism_info_distance_txt);
			viewHolder.tag_one = (TextView) convertView.findViewById(R.id.tag_one);
			viewHolder.tag_two = (TextView) convertView.findViewById(R.id.tag_two);
			viewHolder.tag_three = (TextView) convertView.findViewById(R.id.tag_three);
			viewHolder.tag_four = (TextView) convertView.findViewById(R.id.tag_four);
			viewHolder.tag_five = (TextView) convertView.findViewById(R.id.tag_five);
			// Storing the holder lets later recycled calls skip every findViewById lookup.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final VillageWanEntity wanEntity = getItem(position);
		
		viewHolder.img.setTag(wanEntity.getName());
		// For a non-empty URL, the placeholder is used both while loading and on error. For a null
		// or "" URL, only the placeholder is set and a null URL is passed, so no request is made.
		if (wanEntity.getImageUrl() != null && !"".equals(wanEntity.getImageUrl())) {
			viewHolder.img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			viewHolder.img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			viewHolder.img.setImageUrl(wanEntity.getImageUrl(), mImageLoader);
		}else {
			viewHolder.img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			viewHolder.img.setImageUrl(null, mImageLoader);
		}
		
		viewHolder.name.setText(wanEntity.getName());
		// The distance text is "距离：" followed by whatever BaiDuLBSUtil.LocationToDistance returns
		// for the entity's location measured against mLocation.
		viewHolder.distance_txt.setText("距离："+BaiDuLBSUtil.LocationToDistance(wanEntity.getLocation(), mLocation, mContext));
		// For example, a join count of 12 renders as "已有:12人参与".
		viewHolder.comment_txt.setText("已有:"+wanEntity.getJoinCount()+"人参与");
		ArrayList<TagEntity> tags = wanEntity.getTags();
		// All five tags are hidden first because a recycled row may still show tags from an
		// earlier entity. For example, a row that showed four tags and is rebound to an entity
		// with two hides tag_three and tag_four.
		viewHolder.tag_one.setVisibility(View.GONE);
		viewHolder.tag_two.setVisibility(View.GONE);
		viewHolder.tag_three.setVisibility(View.GONE);
		viewHolder.tag_four.setVisibility(View.GONE);
		viewHolder.tag_five.setVisibility(View.GONE);
		// Tag index i fills the i-th tag view, and any tags beyond the fifth fall to default and
		// are dropped. The tags list must not be null, and each colour must be a string
		// Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
		for (int i= 0; i < tags.size(); i++) {
			switch (i) {
			case 0:
				viewHolder.tag_one.setVisibility(View.VISIBLE);
				viewHolder.tag_one.setText(tags.get(i).getTagName());
				viewHolder.tag_one.setBackgroundColor(Color.parseColor(tags.get(i).getColor()));
				break;
			case 1:
				viewHolder.tag_two.setVisibility(View.VISIBLE);
				viewHolder.tag_two.setText(tags.get(i).getTagName());
				viewHolder.tag_two.setBackgroundColor(Color.parseColor(tags.get(i).getColor()));
				break;
			case 2:
				viewHolder.tag_three.setVisibility(View.VISIBLE);
				viewHolder.tag_three.setText(tags.get(i).getTagName());
				viewHolder.tag_three.setBackgroundColor(Color.parseColor(tags.get(i).getColor()));
				break;
			case 3:
				viewHolder.tag_four.setVisibility(View.VISIBLE);
				viewHolder.tag_four.setText(tags.get(i).getTagName());
				viewHolder.tag_four.setBackgroundColor(Color.parseColor(tags.get(i).getColor()));
				break;
			case 4:
				viewHolder.tag_five.setVisibility(View.VISIBLE);
				viewHolder.tag_five.setText(tags.get(i).getTagName());
				viewHolder.tag_five.setBackgroundColor(Color.parseColor(tags.get(i).getColor()));
				break;

			default:
				break;
			}
		}
		
		return convertView;
	}

	/**
	 * Holds one inflated row's child views so they can be rebound without lookup. One holder is
	 * created per inflated row.
	 */
	public final class ViewHolder {

		//参与人数
		public TextView comment_txt;
		
		// 距离
		public TextView distance_txt;
		
		//标签
		public TextView tag_one , tag_two , tag_three , tag_four, tag_five;
		
		public RoundAngleImageView img;
		
		public TextView name;
	}
}
