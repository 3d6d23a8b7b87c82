/*
 * Lists RealMallModel goods for an exchange mall, each row with an image, a name and a price in
 * eggs. getView reuses rows through a ViewHolder kept in the view's tag and loads each image
 * through the application's ImageLoader. The same placeholder is shown while loading and on error.
 * getItem returns the model at the position and getItemId returns the position.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.RealMallModel;

import java.util.List;

public class PhysicalMallAdapter extends BaseAdapter {
	private ImageLoader mImageLoader;
	private Context mContext;
	private List<RealMallModel> list;

	public PhysicalMallAdapter(Context context, List<RealMallModel> list) {
		this.mContext = context;
		this.list = list;
		mImageLoader=VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root layout parameters of the row layout are not
			// resolved against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.physical_mall_item, null);
			holder.physicalImage = (NetworkImageView) convertView.findViewById(R.id.physicalImage);
			holder.physicalName = (TextView) convertView.findViewById(R.id.physicalName);
			holder.physicalPrice = (TextView) convertView.findViewById(R.id.physicalPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// String concatenation turns a null name into the text "null" instead of leaving the view
		// empty.
		holder.physicalName.setText(list.get(position).getMallName()+"");
		// The egg count follows the prefix "鸡蛋" (eggs), e.g. 30 shows as "鸡蛋30".
		holder.physicalPrice.setText("鸡蛋" + list.get(position).getExchangeEgg());
		holder.physicalImage.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		// Set before the URL so the placeholder is in place while a reused row loads its new
		// image.
		holder.physicalImage.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		holder.physicalImage.setImageUrl(list.get(position).getPhotoUrl(), mImageLoader);
		return convertView;
	}

	private class ViewHolder {
		private NetworkImageView physicalImage;
		private TextView physicalName;
		private TextView physicalPrice;

	}
}
