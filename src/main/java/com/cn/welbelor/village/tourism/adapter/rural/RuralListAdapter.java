/*
 * Shows villages in a RecyclerView; each row holds an image, a name, tag names joined by dots and
 * the distance from a point set through setLocationLatlng. onBindViewHolder fills the holder from
 * the entity and makes a tap on the image open the village detail screen with the village id.
 * getDistance parses the entity's "lat,lon" text and asks Baidu's DistanceUtil for the distance in
 * metres, which it converts to kilometres.
 */
package com.cn.welbelor.village.tourism.adapter.rural;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.entity.VillageEntity;
import com.cn.welbelor.village.tourism.entity.VillageTagEntity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import java.util.List;

public class RuralListAdapter extends RecyclerView.Adapter<RuralListAdapter.ViewHolder> {
	private List<VillageEntity> rurallist;
	private Context context;
	/**
	 * Reference point for every row's distance; setLocationLatlng does not refresh the list, so
	 * callers notify after changing it.
	 */
	private LatLng locationLatlng = null;
	private LayoutInflater mInflater;

	public RuralListAdapter(Context context, List<VillageEntity> rurallist) {
		this.context = context;
		this.rurallist = rurallist;
		mInflater = LayoutInflater.from(context);
	}

	public void setLocationLatlng(LatLng latlng) {
		this.locationLatlng = latlng;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.z_rural_list_item, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final VillageEntity info = rurallist.get(position);
		// With no image URL the view is cleared, so a recycled holder does not
		// show another village's picture.
		if (!TextUtils.isEmpty(info.getImage())) {
			holder.rural_img.setImageURI(Uri.parse(info.getImage()));
		} else {
			holder.rural_img.setImageURI(null);
		}
		holder.rural_title.setText(info.getName());
		List<VillageTagEntity> tags = info.getTags();
		if (tags != null && !tags.isEmpty()) {
			// With no tags the text is cleared, so recycled holders do not show stale tags.
			holder.rural_type.setText(getVillageTags(tags));
		} else {
			holder.rural_type.setText("");
		}
		// The distance text is prefixed with "距离:"; rows with no usable location show "未知地址"
		// instead of a number.
		holder.rural_distance.setText("距离:" + getDistance(info.getLocation()));
		holder.rural_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Z_RuralDetailActivity.class);
				// The extra key is the detail activity's simple class name, so that activity must
				// read the village id back with the same key.
				intent.putExtra(Z_RuralDetailActivity.class.getSimpleName(), info.getVid());
				context.startActivity(intent);
			}
		});
	}


	//这边处理传过来的经纬度，计算和当前定位的距离;
	private String getDistance(String location) {
		// Expects latitude first, e.g. "30.5,114.3" becomes LatLng(30.5, 114.3); fields after the
		// second are ignored, and empty text or fewer than two fields gives "未知地址".
		if (!TextUtils.isEmpty(location)) {
			String[] locations = location.split(",");
			if (locations != null && locations.length >= 2) {
				double lat = Double.parseDouble(locations[0]);
				double lon = Double.parseDouble(locations[1]);
				LatLng address = new LatLng(lat, lon);
				// DistanceUtil returns metres, so dividing by 1000 gives kilometres, e.g. 2500 m
				// becomes 2.5 before formatting.
				float dis = (float) (DistanceUtil.getDistance(address, locationLatlng) / 1000);
				return D_SystemUitl.getFloatFormatString(dis) + "km";
			}
		}
		return "未知地址";
	}

	private String getVillageTags(List<VillageTagEntity> tags) {
		StringBuilder tagBuilder = new StringBuilder();
		int size = tags.size();
		for (int i = 0; i < size; i++) {
			VillageTagEntity tag = tags.get(i);
			// A separator goes before every tag except the first, so tags A, B, C give "A.B.C".
			if (i == 0) {
				tagBuilder.append(tag.getTagName());
			} else {
				tagBuilder.append(".");
				tagBuilder.append(tag.getTagName());
			}
		}
		return tagBuilder.toString();
	}


	@Override
	public int getItemCount() {
		return rurallist.size();
	}

	/**
	 * Finds the four row views once, when a row is created.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView rural_img;
		TextView rural_title, rural_type, rural_distance;

		public ViewHolder(View view) {
			super(view);
			rural_img = (ImageView) view.findViewById(R.id.rural_img);
			rural_title = (TextView) view.findViewById(R.id.rural_title);
			rural_type = (TextView) view.findViewById(R.id.rural_type);
			rural_distance = (TextView) view.findViewById(R.id.rural_distance);
		}
	}
}
