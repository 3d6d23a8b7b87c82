/*
 * Backs a ListView of villages, showing each village's image, name and distance from the user. A
 * tap opens Z_RuralDetailActivity with the village id. The reference point is fixed once in the
 * constructor, taken from the application's last location result or from a hard-coded fallback
 * coordinate, so later location updates do not change the distances in an existing adapter.
 * getDistance parses each village's "lat,lon" text and turns the map library's distance in metres
 * into a kilometre string.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.entity.VillageEntity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

public class D_HomePageVillageAdapter extends BaseAdapter {
    private List<VillageEntity> villageList = null;
    private LayoutInflater mInflater;
    /**
     * Every distance in this adapter is measured from this point, which is set only in the
     * constructor.
     */
    private LatLng locationLat;

    public D_HomePageVillageAdapter(Context context, List<VillageEntity> list) {
        this.mInflater = LayoutInflater.from(context);
        this.villageList = list;
        locationLat = getLocationAddress();
    }

    private LatLng getLocationAddress() {
        LatLng latLng;
        BDLocation bdLocation = XXKApplication.getInstance().getBdLocationResult();
        if (bdLocation != null) {
            latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        } else {
            // Used when no location result is stored yet, so distances are still computed against
            // this fixed point instead of being left out.
            latLng = new LatLng(28.213472262588127, 112.97934497239258);

        }
        return latLng;
    }

    @Override
    public int getCount() {
        return villageList.size();
    }

    @Override
    public Object getItem(int position) {
        return villageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("MyListViewBase", "getView " + position + " " + convertView);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the inflater does not apply the layout params of the row
            // XML root.
            convertView = mInflater.inflate(R.layout.d_home_village_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VillageEntity villageEntity = villageList.get(position);
        if (!TextUtils.isEmpty(villageEntity.getImage())) {
            holder.villageImg.setImageURIToQiNiu(villageEntity.getImage(), true, XXKApplication.getInstance().getWidth() / 2, XXKApplication.getInstance().getWidth() / 2);
        }
        holder.villageName.setText(villageEntity.getName());
        holder.villageDistance.setText("距离:" + getDistance(villageEntity.getLocation()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Z_RuralDetailActivity.class);
                // Only the village id is passed, keyed by the target activity's simple class name.
                intent.putExtra(Z_RuralDetailActivity.class.getSimpleName(), villageEntity.getVid());
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Expects "latitude,longitude", and any parts after the second are ignored. Empty text, or
     * text with no comma, gives the unknown-address label. A part that is not a number makes
     * parseDouble throw NumberFormatException out of getView. For example, a village 2500 m away
     * gives 2500 / 1000 = 2.5, which D_SystemUitl formats before "km" is appended.
     */
    private String getDistance(String location) {
        if (!TextUtils.isEmpty(location)) {
            String[] locations = location.split(",");
            if (locations != null && locations.length >= 2) {
                double lat = Double.parseDouble(locations[0]);
                double lon = Double.parseDouble(locations[1]);
                LatLng address = new LatLng(lat, lon);
                // DistanceUtil returns metres as a double. Dividing by 1000 gives kilometres,
                // which are narrowed to float for the formatter.
                float dis = (float) (DistanceUtil.getDistance(address, locationLat) / 1000);
                return D_SystemUitl.getFloatFormatString(dis) + "km";
            }
        }
        return "未知地址";
    }

    public final class ViewHolder {//定义一个内部类
        CustomSimpleDraweeView villageImg;
        TextView villageName;
        TextView villageDistance;

        public ViewHolder(View view) {
            villageImg = (CustomSimpleDraweeView) view.findViewById(R.id.village_img);
            villageName = (TextView) view.findViewById(R.id.village_name);
            villageDistance = (TextView) view.findViewById(R.id.village_distance);
        }
    }

}
