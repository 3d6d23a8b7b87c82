/*
 * Supplies activity search results as rows of a plain ListView. getView inflates the countryside
 * result row only when it gets no recycled view, and stores a holder in the view's tag; otherwise
 * it reads that holder back. It then fills the image, title, price and a status tag built by
 * getActivityTag. Tapping a row opens TourismDetail with the pid as a string extra.
 * SearchMainPageResultAdapter creates one of these for the 活动 group.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.tourism.TourismDetail;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description : 乡村搜索主界面 -- 活动搜索结果列表
 */
public class SearchMainActivityResultAdapter extends BaseAdapter {

    /**
     * Assigned from a raw List, so element types are not checked until getView reads an element as
     * a SearchResultEntity.
     */
    private List<SearchResultEntity> resultList;

    /**
     * Stores the reference as given; a null list makes getCount throw.
     */
    public SearchMainActivityResultAdapter(List data) {
        this.resultList = data;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just list positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchCountrysideResultViewHolder holder = null;
        // The tag set here is what the else branch reads back, so every inflated view carries a
        // holder before it can be recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_countryside_result_item, parent, false);
            holder = new SearchCountrysideResultViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchCountrysideResultViewHolder) convertView.getTag();
        }

        final SearchResultEntity info = resultList.get(position);
        // A null or empty image string falls back to a fixed local resource URI, so a reused row
        // never shows the earlier item's image.
        if (!TextUtils.isEmpty(info.getImg())) {
            holder.activityImg.setImageURI(Uri.parse(info.getImg()));
        } else {
            holder.activityImg.setImageURI(Uri.parse("res:///2130903063"));
        }
        holder.tvActivityTitle.setText(info.getTitle());
        holder.tvActivityPreces.setText(info.getPrice());
        holder.tvActivityTag.setText(getActivityTag(info));

        // The listener is replaced on every getView call, so a recycled view opens the item it
        // shows now, not the first item it showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, TourismDetail.class);
                intent.putExtra(TourismDetail.class.getSimpleName(), String.valueOf(info.getPid()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Joins the status label and the enrolled count with two spaces; state 1 with 30 people gives
     * 报名已满  30人已报名.
     */
    private String getActivityTag(SearchResultEntity info) {
        String info1 = getTourismSingupInfo(info.getState(), 1);
        String info2 = info.getPersonNum() + "人已报名";
        return info1 + "  " + info2;
    }

    /**
     * For state 0 the label depends on actType: 1 gives 正在报名 and 0 gives 暂不支持预定. States 1 and 2
     * map to full and closed, and any other code gives 立即预定.
     */
    private String getTourismSingupInfo(int singup, int actType) {
        String infoStatus = "";
        switch (singup) {
            case 0:
                infoStatus = actType == 0 ? "暂不支持预定" : "正在报名";
                break;
            case 1:
                infoStatus = "报名已满";
                break;

            case 2:
                infoStatus = "报名结束";
                break;
            default:
                infoStatus = "立即预定";
                break;
        }
        return infoStatus;
    }

    /**
     * A plain holder kept in the row's tag, filled once when the row is inflated.
     */
    public static final class SearchCountrysideResultViewHolder {
        SimpleDraweeView activityImg;
        TextView tvActivityTitle;
        TextView tvActivityTag;
        View divider;
        TextView tvActivityPreces;

        public SearchCountrysideResultViewHolder(View view) {
            activityImg = (SimpleDraweeView) view.findViewById(R.id.countryside_img);
            tvActivityTitle = (TextView) view.findViewById(R.id.tv_countryside_title);
            tvActivityTag = (TextView) view.findViewById(R.id.tv_countryside_tag);
            divider = view.findViewById(R.id.divider);
            tvActivityPreces = (TextView) view.findViewById(R.id.tv_prices);
        }
    }
}
