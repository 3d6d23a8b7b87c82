package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.WebViewActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.MicroJournalEntity;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

/**
 * 微刊列表适配器（首页微刊、微刊列表），点击打开微刊页面
 */
public class D_ShowAdapter extends RecyclerView.Adapter<D_ShowAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<MicroJournalEntity> showList;

    public D_ShowAdapter(Context context, List<MicroJournalEntity> showList) {
        this.mInflater = LayoutInflater.from(context);
        this.showList = showList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.d_show_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MicroJournalEntity entity = showList.get(position);
        if (!TextUtils.isEmpty(entity.getPhotoUrl())) {
            holder.showImg.setImageURIToQiNiu(entity.getPhotoUrl(), true, XXKApplication.getInstance().getWidth(), 200);
        }
        holder.showTitle.setText(entity.getTitle());
        holder.showDesc.setText(entity.getDescription());
        Object viewNum = entity.getViewNum();
        if (viewNum != null && !TextUtils.isEmpty(viewNum.toString()) && !"null".equals(viewNum.toString())) {
            holder.showBrowse.setText(viewNum + "人浏览");
        } else {
            holder.showBrowse.setText("0人浏览");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebViewActivity(v.getContext(), entity.getMagazineUrl(), entity.getTitle(), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomSimpleDraweeView showImg;
        TextView showTitle;
        TextView showDesc;
        TextView showBrowse;

        public ViewHolder(View view) {
            super(view);
            showImg = (CustomSimpleDraweeView) view.findViewById(R.id.show_img);
            showTitle = (TextView) view.findViewById(R.id.show_title);
            showDesc = (TextView) view.findViewById(R.id.show_desc);
            showBrowse = (TextView) view.findViewById(R.id.show_browse);
        }
    }
}
