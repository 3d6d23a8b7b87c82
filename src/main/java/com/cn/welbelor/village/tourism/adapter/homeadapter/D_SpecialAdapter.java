/*
 * Binds a list of special-topic entities into a RecyclerView through PtrrvBaseAdapter, whose
 * inherited mInflater builds each row. Each row shows a wide image, the project name and the
 * creation time, and a tap opens WebViewActivity on the project's URL. The list reference is held
 * as given, and its size drives getItemCount.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.WebViewActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.user.PtrrvBaseAdapter;
import com.cn.welbelor.village.tourism.entity.SpecialEntity;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

public class D_SpecialAdapter extends PtrrvBaseAdapter<D_SpecialAdapter.ViewHolder> {

    private List<SpecialEntity> listap;

    public D_SpecialAdapter(Context context, List<SpecialEntity> listap) {
        super(context);
        this.listap = listap;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches rows
        // itself.
        View view = mInflater.inflate(R.layout.d_special_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SpecialEntity entity = listap.get(position);
        if (!TextUtils.isEmpty(entity.getPhotoUrl())) {
            // The image is requested at the full width the application reports and a fixed height
            // of 200. An empty URL skips the load, so a recycled holder keeps its previous image.
            holder.specialImg.setImageURIToQiNiu(entity.getPhotoUrl(), true, XXKApplication.getInstance().getWidth(), 200);
        }
        holder.specialTitle.setText(entity.getProjectName());
        // The second text view gets the creation time, not a browse count.
        holder.specialBrowse.setText(entity.getCreatDateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project name doubles as the page title, and 101 is passed through to
                // WebViewActivity as given.
                WebViewActivity.startWebViewActivity(v.getContext(), entity.getProjectUrl(), entity.getProjectName(), 101);
            }
        });
    }


    @Override
    public int getItemCount() {
        return listap.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomSimpleDraweeView specialImg;
        TextView specialTitle;
        TextView specialBrowse;

        public ViewHolder(View view) {
            super(view);
            // The d_special_item layout must contain all three ids, or findViewById leaves the
            // matching field null.
            specialImg = (CustomSimpleDraweeView) view.findViewById(R.id.room_status_img);
            specialTitle = (TextView) view.findViewById(R.id.special_title);
            specialBrowse = (TextView) view.findViewById(R.id.special_browse);
        }
    }
}
