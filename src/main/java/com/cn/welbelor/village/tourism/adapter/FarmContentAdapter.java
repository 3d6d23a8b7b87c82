/*
 * Shows a list of DescModel content blocks. Each row may have a title, a text body and a photo,
 * and each part is made visible only when PublicMethodUtil.isEmpty reports its value non-empty.
 * Photos load through the application's shared Volley ImageLoader. Every row is inflated anew, so
 * no row shares views with another.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.DescModel;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;

import java.util.List;

public class FarmContentAdapter extends BaseAdapter {

    private Context context;
    private List<DescModel> lstDesc;
    private ImageLoader mImageLoader;

    public FarmContentAdapter(Context context, List<DescModel> lstDesc) {
        this.context = context;
        this.lstDesc = lstDesc;
        mImageLoader = VillageApplication.getInstance().imageLoader;
    }

    @Override
    public int getCount() {
        return lstDesc.size();
    }

    @Override
    public Object getItem(int position) {
        return lstDesc.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        // The recycled view is discarded. The code below only ever switches parts to VISIBLE and
        // never back, so reusing a view could leave parts from an earlier block showing.
        v = LayoutInflater.from(context).inflate(R.layout.farm_content_item, null);
        TextView content = (TextView) v.findViewById(R.id.content);
        NetworkImageView image = (NetworkImageView) v.findViewById(R.id.image);
        // CENTER_CROP fills the image bounds and trims overflow instead of letterboxing.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView title = (TextView) v.findViewById(R.id.title);
        if (!PublicMethodUtil.isEmpty(lstDesc.get(pos).getTextContents())) {
            content.setText(lstDesc.get(pos).getTextContents());
            content.setVisibility(View.VISIBLE);
        }
        if (!PublicMethodUtil.isEmpty(lstDesc.get(pos).getTitle())) {
            title.setText(lstDesc.get(pos).getTitle());
            title.setVisibility(View.VISIBLE);
        }
        // The placeholder drawable is shown while the photo loads and also if loading fails.
        if (!PublicMethodUtil.isEmpty(lstDesc.get(pos).getPhotoUrl())) {
            image.setVisibility(View.VISIBLE);
            image.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_gray);
            image.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_gray);
            image.setImageUrl(lstDesc.get(pos).getPhotoUrl(), mImageLoader);
        }
        return v;
    }

}
