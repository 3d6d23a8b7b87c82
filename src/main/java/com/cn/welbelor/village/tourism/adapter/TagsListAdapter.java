/*
 * Adapts a list of tagged items to recycled tourism_list_item rows. The items are villages, play
 * spots or activities, told apart by typeId. Each row shows an image, name, distance, join count
 * and up to five coloured tags. getView reuses rows through a ViewHolder stored as the view's tag,
 * so each bind must reset every field it touches. A tap reads the item's typeId and vid at click
 * time and starts the matching detail screen. Distances are measured from a location given at
 * construction, or from the application's stored location.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.ActivityPageInfoActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.TourismInfoActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.VillageInfoActivity;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.entity.TagsListEntity;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

/**
 * 标签适配器
 *
 */
public class TagsListAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * The shared Volley loader from VillageApplication, used for every row's image.
	 */
	private ImageLoader mImageLoader;
	private  LayoutInflater mInflater;
	/**
	 * The reference point for distances. It stays null if neither the caller nor
	 * VillageApplication had a location, and getView checks for that case.
	 */
	private BDLocation bdLocation;
	/**
	 * The backing list, held by reference; a null list is allowed and counts as empty in getCount.
	 */
	private List<TagsListEntity> mylist;
	/**
	 * A null bdLocation falls back to VillageApplication's location. That location is read once
	 * here and is not refreshed afterwards.
	 */
	public TagsListAdapter(Context context, List<TagsListEntity> pageNumTagsListViewModel, BDLocation bdLocation) {
		this.bdLocation=bdLocation;
		mInflater = LayoutInflater.from(context);
		mylist = pageNumTagsListViewModel;
		if(this.bdLocation==null){
			this.bdLocation=VillageApplication.getInstance().getmBdLocation();
		}
		mContext = context;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}
	
	/**
	 * Holds a row's child views so a recycled row skips findViewById; each inflated row gets one
	 * holder, attached with setTag.
	 */
	public final class ViewHolder {
		/**
		 * The row's tap target; its click listener is replaced on every bind.
		 */
		public AnimationLinearLayout layout;
		public RoundAngleImageView tourism_info_img;
		public TextView tourism_info_play_num_text;
		public TextView tourism_info_distance_txt;
		public TextView tourism_name_txt;
		public TextView tag_one,tag_two,tag_three,tag_four,tag_five;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView draws nothing.
		return mylist==null ? 0 : mylist.size();
	}

	@Override
	public TagsListEntity getItem(int position) {
		return mylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The first bind of a row inflates the layout and builds its holder; later binds take the
		// holder back from the recycled view's tag.
		TagsListAdapter.ViewHolder holderTourism;
        if (convertView == null) {
        	holderTourism=new ViewHolder(); 
            convertView = mInflater.inflate(R.layout.tourism_list_item, null);
            holderTourism.layout=(AnimationLinearLayout) convertView.findViewById(R.id.layoutId);
            holderTourism.tourism_info_img=(RoundAngleImageView) convertView.findViewById(R.id.tourism_info_img);
            holderTourism.tourism_name_txt=(TextView) convertView.findViewById(R.id.tourism_name_txt);
            holderTourism.tourism_info_play_num_text=(TextView) convertView.findViewById(R.id.tourism_info_play_num_text);
            holderTourism.tourism_info_distance_txt=(TextView) convertView.findViewById(R.id.tourism_info_distance_txt);
            
            holderTourism.tag_one=(TextView) convertView.findViewById(R.id.tag_one);
            holderTourism.tag_two=(TextView) convertView.findViewById(R.id.tag_two);
            holderTourism.tag_three=(TextView) convertView.findViewById(R.id.tag_three);
            holderTourism.tag_four=(TextView) convertView.findViewById(R.id.tag_four);
            holderTourism.tag_five=(TextView) convertView.findViewById(R.id.tag_five);
            convertView.setTag(holderTourism);
        }else {
            holderTourism = (ViewHolder) convertView.getTag();
        }
        // The image view's tag is overwritten with the current item on every bind; getView itself
        // never reads it back.
        holderTourism.tourism_info_img.setTag(mylist.get(position));
        
        // The URL is only requested when it is non-null and non-empty; otherwise the URL is cleared
        // and the default placeholder is set.
        if (mylist.get(position).getImageUrl()!=null&&!"".equals(mylist.get(position).getImageUrl())) {
        	// The placeholder doubles as the error image, so a failed load looks the same as a
        	// missing URL.
        	holderTourism.tourism_info_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
        	holderTourism.tourism_info_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
        	holderTourism.tourism_info_img.setImageUrl(mylist.get(position).getImageUrl(), mImageLoader);
		}else{
			holderTourism.tourism_info_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			// Clearing the URL drops whatever the recycled row was showing or loading for its
			// previous item.
			holderTourism.tourism_info_img.setImageUrl(null, mImageLoader);
		}
        
        
        holderTourism.tourism_name_txt.setText(mylist.get(position).getName());
        // Both branches set the text because the row may be recycled; without a location the
        // distance is blanked rather than left from another item.
        if(this.bdLocation==null){
        	holderTourism.tourism_info_distance_txt.setText("");
        }else{
        	 // The distance is prefixed with "距离:" and computed by BaiDuLBSUtil.LocationToDistance
        	 // from the item's location and the adapter's reference location.
        	 holderTourism.tourism_info_distance_txt.setText("距离:"+BaiDuLBSUtil.LocationToDistance(mylist.get(position).getLocation(), this.bdLocation, mContext));
        }
       
        // The join count is placed inside "已有…人参与"; for example, a count of 12 gives "已有12人参与".
        holderTourism.tourism_info_play_num_text.setText("已有"+mylist.get(position).getJoinCount()+"人参与");
        
        // The tag count picks how many of the five fixed slots are shown; the rest are GONE. Every
        // case sets all five visibilities because rows are recycled. A count of 0 or more than 5
        // hits default, which hides all five. Each colour string must be in a format
        // Color.parseColor accepts, such as "#RRGGBB".
        switch (mylist.get(position).getTags().size()) {
		// Slot n always shows tag n-1 of the item's list, text and background colour together, so
		// the order of the list decides the order of the slots.
		case 1:
			 holderTourism.tag_one.setVisibility(View.VISIBLE);
			 holderTourism.tag_two.setVisibility(View.GONE);
			 holderTourism.tag_three.setVisibility(View.GONE);
			 holderTourism.tag_four.setVisibility(View.GONE);
			 holderTourism.tag_five.setVisibility(View.GONE);
			 holderTourism.tag_one.setText(mylist.get(position).getTags().get(0).getTagName());
			 holderTourism.tag_one.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(0).getColor()));
			break;
		case 2:
			 holderTourism.tag_one.setVisibility(View.VISIBLE);
			 holderTourism.tag_two.setVisibility(View.VISIBLE);
			 holderTourism.tag_three.setVisibility(View.GONE);
			 holderTourism.tag_four.setVisibility(View.GONE);
			 holderTourism.tag_five.setVisibility(View.GONE);
			 holderTourism.tag_one.setText(mylist.get(position).getTags().get(0).getTagName());
			 holderTourism.tag_two.setText(mylist.get(position).getTags().get(1).getTagName());
			 holderTourism.tag_one.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(0).getColor()));
			 holderTourism.tag_two.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(1).getColor()));
			break;

		// Worked case: with three tags, slots one to three show tags 0, 1 and 2 with their
		// colours, while slots four and five become GONE, hiding whatever a five-tag item left in
		// this recycled row.
		case 3:
			   holderTourism.tag_one.setVisibility(View.VISIBLE);
			   holderTourism.tag_two.setVisibility(View.VISIBLE);
			   holderTourism.tag_three.setVisibility(View.VISIBLE);
			   holderTourism.tag_four.setVisibility(View.GONE);
			   holderTourism.tag_five.setVisibility(View.GONE);
			   holderTourism.tag_one.setText(mylist.get(position).getTags().get(0).getTagName());
			   holderTourism.tag_two.setText(mylist.get(position).getTags().get(1).getTagName());
			   holderTourism.tag_three.setText(mylist.get(position).getTags().get(2).getTagName());
			   holderTourism.tag_one.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(0).getColor()));
			   holderTourism.tag_two.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(1).getColor()));
			   holderTourism.tag_three.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(2).getColor()));
			break;  
			
		case 4:
			 holderTourism.tag_one.setVisibility(View.VISIBLE);
			 holderTourism.tag_two.setVisibility(View.VISIBLE);
			 holderTourism.tag_three.setVisibility(View.VISIBLE);
			 holderTourism.tag_four.setVisibility(View.VISIBLE);
			 holderTourism.tag_five.setVisibility(View.GONE);
			 holderTourism.tag_one.setText(mylist.get(position).getTags().get(0).getTagName());
			 holderTourism.tag_two.setText(mylist.get(position).getTags().get(1).getTagName());
			 holderTourism.tag_three.setText(mylist.get(position).getTags().get(2).getTagName());
			 holderTourism.tag_four.setText(mylist.get(position).getTags().get(3).getTagName());
			 holderTourism.tag_one.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(0).getColor()));
			 holderTourism.tag_two.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(1).getColor()));
			 holderTourism.tag_three.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(2).getColor()));
			 holderTourism.tag_four.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(3).getColor()));
			break;
            
		case 5:
			 holderTourism.tag_one.setVisibility(View.VISIBLE);
			 holderTourism.tag_two.setVisibility(View.VISIBLE);
			 holderTourism.tag_three.setVisibility(View.VISIBLE);
			 holderTourism.tag_four.setVisibility(View.VISIBLE);
			 holderTourism.tag_five.setVisibility(View.VISIBLE);
			 holderTourism.tag_one.setText(mylist.get(position).getTags().get(0).getTagName());
			 holderTourism.tag_two.setText(mylist.get(position).getTags().get(1).getTagName());
			 holderTourism.tag_three.setText(mylist.get(position).getTags().get(2).getTagName());
			 holderTourism.tag_four.setText(mylist.get(position).getTags().get(3).getTagName());
			 holderTourism.tag_five.setText(mylist.get(position).getTags().get(4).getTagName());
			 holderTourism.tag_one.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(0).getColor()));
			 holderTourism.tag_two.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(1).getColor()));
			 holderTourism.tag_three.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(2).getColor()));
			 holderTourism.tag_four.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(3).getColor()));
			 holderTourism.tag_five.setBackgroundColor(Color.parseColor(mylist.get(position).getTags().get(4).getColor()));
			break;
		// Hidden slots keep old text and colours from earlier binds; these never show, because
		// each visible case overwrites every slot it makes visible.
		default:
			 holderTourism.tag_one.setVisibility(View.GONE);
			 holderTourism.tag_two.setVisibility(View.GONE);
			 holderTourism.tag_three.setVisibility(View.GONE);
			 holderTourism.tag_four.setVisibility(View.GONE);
			 holderTourism.tag_five.setVisibility(View.GONE);
			break;
		}
        
      
        // A new listener is set on every bind, so a recycled row opens the item now at this
        // position and reads it again at click time.
        holderTourism.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				// typeId "0" opens VillageInfoActivity with a HotVillageEntity that holds only the
				// vid.
				if(mylist.get(position).getTypeId().equals("0")){
					HotVillageEntity hotVillageEntity = new HotVillageEntity();
					hotVillageEntity.setVid(mylist.get(position).getVid());
					mIntent.putExtra("hotVillageEntity",hotVillageEntity);
					// indexId is fixed at Integer.MAX_VALUE here, whereas SpecialVillageAdapter
					// sends the row position under this key.
					mIntent.putExtra("indexId", Integer.MAX_VALUE);
					mIntent.setClass(mContext, VillageInfoActivity.class);
				}else if(mylist.get(position).getTypeId().equals("1")){
					HotPlayEntity hotPlayEntity = new HotPlayEntity();
					hotPlayEntity.setVid(mylist.get(position).getVid());
					mIntent.putExtra("hotPlayEntity",hotPlayEntity);
					mIntent.putExtra("indexId", Integer.MAX_VALUE);
					mIntent.setClass(mContext, TourismInfoActivity.class);
				}else if(mylist.get(position).getTypeId().equals("2")){
					mIntent.putExtra("activity_id",mylist.get(position).getVid());
					mIntent.setClass(mContext, ActivityPageInfoActivity.class);
				}
				mContext.startActivity(mIntent);
			}
		});
       
		// Returns the recycled or newly inflated view, with its holder attached, so the ListView
		// can reuse it for later positions.
		return convertView;
	}
	
	

}
