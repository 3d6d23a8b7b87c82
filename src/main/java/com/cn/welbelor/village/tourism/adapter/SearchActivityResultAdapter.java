/*
 * Shows activity search results in a RecyclerView, one row per SearchResultEntity in the list it
 * is given. onCreateViewHolder inflates the countryside result row, and the holder looks up its
 * image, title, tag and price views once. onBindViewHolder fills those views from the entity at
 * that position, building the tag text with getActivityTag, which calls getTourismSingupInfo.
 * Tapping a row opens TourismDetail with the entity's pid as a string extra, keyed by that class's
 * simple name.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.tourism.TourismDetail;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description : 乡村活动搜索列表
 */
public class SearchActivityResultAdapter extends RecyclerView.Adapter<SearchActivityResultAdapter.SearchActivityResultViewHolder> {

    /**
     * Kept as the caller's list reference, not a copy; getItemCount and onBindViewHolder read it
     * directly, so it must not be null.
     */
    private List<SearchResultEntity> resultList;

    public SearchActivityResultAdapter(List<SearchResultEntity> datas) {
        this.resultList = datas;
    }

    @Override
    public SearchActivityResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_countryside_result_item, parent, false);
        return new SearchActivityResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchActivityResultViewHolder holder, int position) {
        final SearchResultEntity info = resultList.get(position);
        // A null or empty image string falls back to a fixed local resource URI, so a recycled row
        // is always given a new image and never keeps the one from its last item.
        if (!TextUtils.isEmpty(info.getImg())) {
            holder.activityImg.setImageURI(Uri.parse(info.getImg()));
        } else {
            holder.activityImg.setImageURI(Uri.parse("res:///2130903063"));
        }
        holder.activityTitle.setText(info.getTitle());
        holder.activityPrices.setText(info.getPrice());
        holder.activityTag.setText(getActivityTag(info));

        // A new listener is set on every bind, so the captured info matches the item the row shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, TourismDetail.class);
                // The pid goes through String.valueOf, so the detail screen receives text, not a
                // number, under this key.
                intent.putExtra(TourismDetail.class.getSimpleName(), String.valueOf(info.getPid()));
                context.startActivity(intent);
            }
        });
    }


    /**
     * Joins the status label and the sign-up count with two spaces; state 2 with 5 people gives
     * 报名结束  5人已报名.
     */
    private String getActivityTag(SearchResultEntity info) {
        String info1 = getTourismSingupInfo(info.getState(), 1);
        String info2 = info.getPersonNum() + "人已报名";
        return info1 + "  " + info2;
    }

    /**
     * Maps a state code to a label. For 0 the label depends on actType: 1 gives 正在报名 and 0 gives
     * 暂不支持预定. 1 means full, 2 means closed, and any other code, negatives included, gives 立即预定.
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

    @Override
    public int getItemCount() {
        return resultList.size();
    }


    /**
     * Finds the four row views once per inflated item, so binding does not repeat findViewById.
     */
    public static final class SearchActivityResultViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView activityImg;
        TextView activityTitle;
        TextView activityTag;
        TextView activityPrices;

        public SearchActivityResultViewHolder(View itemView) {
            super(itemView);

            activityImg = (SimpleDraweeView) itemView.findViewById(R.id.countryside_img);
            activityTitle = (TextView) itemView.findViewById(R.id.tv_countryside_title);
            activityTag = (TextView) itemView.findViewById(R.id.tv_countryside_tag);
            activityPrices = (TextView) itemView.findViewById(R.id.tv_prices);
        }
    }
}
