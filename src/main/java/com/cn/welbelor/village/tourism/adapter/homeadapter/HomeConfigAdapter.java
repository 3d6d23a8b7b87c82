/*
 * Backs a list of home-stay room features, each row showing a small icon and a title. One
 * adapter-wide flag, set through setRequestLayout, decides whether getView gives each title a 2 dp
 * top margin. Rows are recycled through a tagged Holder that finds both views once per inflated
 * row.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomConfigEntity;
import com.cn.welbelor.village.tourism.util.DensityUtil;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

public class HomeConfigAdapter extends BaseAdapter {


    private List<HomeStayRoomConfigEntity> homeconfigs = null;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * The flag is read in getView, so it affects only rows bound after the call. Rows already on
     * screen keep their margin until they are bound again.
     */
    public void setRequestLayout(boolean requestLayout) {
        isRequestLayout = requestLayout;
    }

    private boolean isRequestLayout = false;


    public HomeConfigAdapter(Context context, List<HomeStayRoomConfigEntity> homeconfig) {

        this.context = context;
        this.homeconfigs = homeconfig;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return homeconfigs.size();
    }

    @Override
    public Object getItem(int position) {
        return homeconfigs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.z_home_config, parent, false);
            holder = new Holder(convertView);
            holder.home_config_text = (TextView) convertView.findViewById(R.id.home_config_text);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        final HomeStayRoomConfigEntity entity = homeconfigs.get(position);

        if (!TextUtils.isEmpty(entity.getIconUrl())) {
            // The icon is requested at 20 by 20, and an empty URL skips loading.
            holder.home_config_img.setImageURIToQiNiu(entity.getIconUrl(), true, 20, 20);
        }
        holder.home_config_text.setText(entity.getTitle());
        // When the flag is set, the title's params are cast to LinearLayout.LayoutParams, so the
        // title's parent in z_home_config must be a LinearLayout or the cast throws. When the flag
        // is clear, the margin is left as inflated.
        if (isRequestLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.home_config_text.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(parent.getContext(), 2);
            holder.home_config_text.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    class Holder {
        CustomSimpleDraweeView home_config_img;
        TextView home_config_text;


        public Holder(View view) {
            home_config_img = (CustomSimpleDraweeView) view.findViewById(R.id.home_config_img);
            home_config_text = (TextView) view.findViewById(R.id.home_config_text);
        }
    }
}
