/*
 * Binds a list of VillageFoundModel entries to rows of village_recuperate_list_itme_group, each
 * showing a title, an introduction, a remote photo and a label that is visible only for suggested
 * entries. getCount sizes the list, and getView inflates a row only when no recycled view is
 * offered, caches its child views in a ViewHolder stored as the view's tag, then refills every
 * field from the entry at that position. Tapping a row's button opens VillageFoundInforActivity
 * with that entry's village ID, page URL and title as extras.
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
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.VillageFoundInforActivity;
import com.cn.welbelor.village.tourism.entity.VillageFoundModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

public class VillageFoundAdapter extends BaseAdapter{
	private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged; getCount and getView always read its current size and entries.
     */
    private List<VillageFoundModel>villageFoundModelsPageNum;
    private ImageLoader mImageLoader;
    
	public VillageFoundAdapter(Context context,List<VillageFoundModel>villageFoundModels) {
        inflater = LayoutInflater.from(context);
        mContext=context;
        villageFoundModelsPageNum=villageFoundModels;
        // The image loader is taken from the application singleton, as the other adapters here do,
        // rather than built per adapter.
        mImageLoader =VillageApplication.getInstance().imageLoader;
	}
	@Override
	public int getCount() {
		return villageFoundModelsPageNum.size();
	}
	@Override
	public Object getItem(int position) {
		// No item object or stable ID is supplied; getView binds rows straight from the list by
		// position instead.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// The holder is built once per inflated view and saves the findViewById lookups when that
		// view is reused for another position.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.village_recuperate_list_itme_group, null);
			vHolder=new ViewHolder();
			vHolder.village_recuper_img=(RoundAngleImageView)convertView.findViewById(R.id.village_recuper_img);
			vHolder.village_recuper_content=(TextView)convertView.findViewById(R.id.village_recuper_content);
			vHolder.village_recuper_title=(TextView)convertView.findViewById(R.id.village_recuper_title);
			vHolder.village_recuper_list_item_btn=(AnimationLinearLayout)convertView.findViewById(R.id.village_recuper_list_item_btn);
	    	vHolder.textLabel=(TextView)convertView.findViewById(R.id.textLabel);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		vHolder.village_recuper_content.setText(villageFoundModelsPageNum.get(position).getFoundIntroduction());
		vHolder.village_recuper_title.setText(villageFoundModelsPageNum.get(position).getFoundTitle());
		// With an empty URL the placeholders are set and the old URL is cleared, so a recycled row
		// shows the placeholder.
		if (!TextUtils.isEmpty(villageFoundModelsPageNum.get(position).getPhotoUrl())) {
			vHolder.village_recuper_img.setImageUrl(villageFoundModelsPageNum.get(position).getPhotoUrl(), mImageLoader);
		}else{
			vHolder.village_recuper_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);
		    vHolder.village_recuper_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);
		    vHolder.village_recuper_img.setImageUrl(null, mImageLoader);
		}
        // Only the exact string "1" shows the label and any other value hides it; both branches
        // set visibility, so a recycled row never keeps an earlier row's label.
        if (villageFoundModelsPageNum.get(position).getIsSuggest().equals("1")) {
        	 vHolder.textLabel.setVisibility(View.VISIBLE);
		}else{
			vHolder.textLabel.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind and captures this call's position, so a
		// recycled row opens the entry it now shows rather than the one it was first built for.
		vHolder.village_recuper_list_item_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				mContext.startActivity(new Intent()
		        .putExtra("villageID", villageFoundModelsPageNum.get(position).getViliageID())
		        .putExtra("pageUrl", villageFoundModelsPageNum.get(position).getPageUrl())
		        .putExtra("foundTitle", villageFoundModelsPageNum.get(position).getFoundTitle())
		        .setClass(mContext, VillageFoundInforActivity.class));
			}
		});
		return convertView;
	}
    private final class ViewHolder {
          private RoundAngleImageView village_recuper_img;
          private TextView village_recuper_content;
          private TextView village_recuper_title;
          private AnimationLinearLayout village_recuper_list_item_btn;
          private TextView textLabel;
    }
}
