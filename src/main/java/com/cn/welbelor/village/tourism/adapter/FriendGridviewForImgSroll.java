/*
 * Adapter that fills a grid with one tile per FriendModel in the supplied list. Each tile shows
 * the friend's small head photo, loaded through the ImageLoader passed in, and a VIP badge when
 * the friend's master flag equals 1. Tiles are recycled: a Holder kept in each view's tag means
 * child lookups happen only when a view is first inflated.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;

public class FriendGridviewForImgSroll extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Caller's list, stored as given rather than copied, so getCount and getItem follow that list
     * directly; a null list would make getCount throw.
     */
    private ArrayList<FriendModel> mselectUserList;
    private ImageLoader mImageLoader;

    public FriendGridviewForImgSroll(Context context,
            ArrayList<FriendModel> list, ImageLoader imageLoader) {
        mselectUserList=list;
        mImageLoader = imageLoader;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mselectUserList.size();
    }

    @Override
    public FriendModel getItem(int position) {
        return mselectUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a null convertView is inflated and searched for its children; a recycled view
        // already carries its Holder in its tag.
        if (convertView == null) {
            holder=new Holder();
            convertView = inflater.inflate(R.layout.user_photo_grid_item_layout,
                    null);
            holder.user_photo_img=(RoundAngleImageView)convertView.findViewById(R.id.user_photo_img);
            holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }

        // Visibility is set in both branches because a recycled tile may still show the badge of
        // the friend it displayed before.
        if ( getItem(position).getIsMaster() == 1) {
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }
        // The same placeholder drawable serves as both the loading image and the error image, so a
        // failed load looks the same as a pending one.
        holder.user_photo_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
        holder.user_photo_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
        holder.user_photo_img.setImageUrl(getItem(position).getSmallHeadPhoto(), mImageLoader);
        return convertView;
    }
    private class Holder{
        private RoundAngleImageView user_photo_img;
        private ImageView iv_vip;
    }
}
