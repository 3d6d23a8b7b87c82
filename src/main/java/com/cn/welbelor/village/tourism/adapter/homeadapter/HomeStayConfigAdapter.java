/*
 * Supplies a BaseAdapter-backed widget with room configuration items, each drawn as a small icon
 * and a title. getView inflates a row only when no recycled view is offered and stores a holder in
 * that view's tag. On reuse it takes the holder back from the tag, so the child lookups run once
 * per row view and not once per bind.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomConfigEntity;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

public  class HomeStayConfigAdapter extends BaseAdapter {

    private List<HomeStayRoomConfigEntity> configList;

    public HomeStayConfigAdapter(List<HomeStayRoomConfigEntity> data) {
        this.configList = data;

    }


    @Override
    public int getCount() {
        return configList.size();
    }

    @Override
    public Object getItem(int position) {
        return configList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just list positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeStayConfigHolder holder;
        // A null convertView means the widget has nothing to recycle, so a new row and holder are
        // made. Otherwise the tag set here earlier is cast back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homesaty_config_item, parent, false);
            holder = new HomeStayConfigHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeStayConfigHolder) convertView.getTag();
        }

        HomeStayRoomConfigEntity info = configList.get(position);
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            // The icon is requested at 15 by 15. An empty URL skips the load, but the title is
            // still set.
            holder.configIcon.setImageURIToQiNiu(info.getIconUrl(), true, 15, 15);
        }
        holder.configName.setText(info.getTitle());

        return convertView;
    }

    /**
     * ViewHolder集合
     */
    public static final class HomeStayConfigHolder {

        //图标
        CustomSimpleDraweeView configIcon;
        //标题
        TextView configName;

        /**
         * Looks up the two child views once. The holder then travels with the row through its tag.
         */
        public HomeStayConfigHolder(View view) {
            configIcon = (CustomSimpleDraweeView) view.findViewById(R.id.config_icon);
            configName = (TextView) view.findViewById(R.id.config_name);
        }
    }

}
