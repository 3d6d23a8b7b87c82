/*
 * Shows one rounded thumbnail per entry of a BackgroundModelList, inflating
 * background_theme_img_item and loading each URL through the application-wide ImageLoader. The
 * list is read again on every getCount and getView call, so the adapter always reflects its
 * current contents.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.BackgroundModel;
import com.cn.welbelor.village.tourism.entity.BackgroundModelList;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

public class BackgroundThemeAdapter extends BaseAdapter {

	private Context mContext;
	private BackgroundModelList backgroundModelList;
	private ImageLoader mImageLoader;
	
	public BackgroundThemeAdapter(Context context,BackgroundModelList backgroundModelList) {
		mContext = context;
		this.backgroundModelList = backgroundModelList;
		mImageLoader = VillageApplication.getInstance().imageLoader;	
	}
	
	@Override
	public int getCount() {	
		// Calls getBackgroundList each time, so the model list must be non-null whenever the
		// adapter is queried.
		return backgroundModelList.getBackgroundList().size();
	}

	@Override
	public Object getItem(int position) {	
		// Returns the boxed position, not the model; callers must look the model up themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vHolder;
		// Rows are recycled through the tag-held ViewHolder, which makes resetting the image for
		// every position necessary.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.background_theme_img_item, parent, false);	
			vHolder.imageview = (RoundAngleImageView) convertView.findViewById(R.id.img_item);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// An empty URL sets the default image and clears the old URL, so a recycled view shows the
		// default.
		if(!TextUtils.isEmpty(backgroundModelList.getBackgroundList().get(position).getBackgroundUrl())){
			// The default and error images are the same resource, so a thumbnail that is loading
			// looks the same as one that failed.
			vHolder.imageview.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			vHolder.imageview.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			vHolder.imageview.setImageUrl(backgroundModelList.getBackgroundList().get(position).getBackgroundUrl(), mImageLoader);
		}else{
			vHolder.imageview.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			vHolder.imageview.setImageUrl(null, mImageLoader);
		}
		
		return convertView;
	}
	
	private final class ViewHolder {
		private RoundAngleImageView imageview;
	
	}
}
