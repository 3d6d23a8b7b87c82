/*
 * Grid adapter that shows at most six gift tiles from a list of ConsumptionModel records. Each
 * tile shows the gift photo and a caption of name and count. Images load through the
 * application-wide ImageLoader taken from VillageApplication when the adapter is built.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.ConsumptionModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;

public class GiftGridAdpter extends BaseAdapter {
    private ArrayList<ConsumptionModel> gridlist;
    private ImageLoader mImageLoader;
    private Context mContext;
    public GiftGridAdpter(Context context,
            ArrayList<ConsumptionModel> list) {
        gridlist = list;
        mContext=context;
        mImageLoader = VillageApplication.getInstance().imageLoader;
    }

    @Override
    public int getCount() {
        // A null list gives 0 tiles, and longer lists are capped at six, so getItem is only asked
        // for the first six entries; with 9 gifts, items 0 to 5 are shown.
        return gridlist == null?0:(gridlist.size()<=6?gridlist.size():6);
    }

    @Override
    public ConsumptionModel getItem(int position) {
        return gridlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the view. There is no holder, so both child views are looked up on every
            // call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_grid, parent,false);
        }
        RoundAngleImageView item_img = (RoundAngleImageView) convertView.findViewById(R.id.item_img);
        TextView item_text = (TextView) convertView.findViewById(R.id.item_text);
        item_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
        item_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
        item_img.setImageUrl(getItem(position).getGiftPhotoUrl(), mImageLoader);
        // The caption joins name and count with " X "; a name Rose with count 3 reads "Rose X 3".
        item_text.setText(getItem(position).getGiftName()+" X "+getItem(position).getGiftNum());
        return convertView;
    }
}
