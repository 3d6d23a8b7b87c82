/*
 * Shows homestay search results in a RecyclerView using the homestay result row layout. Each bind
 * copies the image, title, price, star rating and comment count from the SearchResultEntity at
 * that position into views the holder found once. A tap opens HomeFacilityDetail with the pid and
 * a one-night stay that starts today, with both dates formatted as yyyy-MM-dd by D_DateUtil.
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
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.widget.RatingBarView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description : 乡村民宿搜索界面搜索结果列表
 */
public class SearchHomeStayResultAdapter extends RecyclerView.Adapter<SearchHomeStayResultAdapter.SearchHomeStayResultViewHolder> {

    /**
     * The caller's list, stored as given; it must be non-null because getItemCount calls size on
     * it.
     */
    private List<SearchResultEntity> resultList;

    public SearchHomeStayResultAdapter(List<SearchResultEntity> datas) {
        this.resultList = datas;
    }

    @Override
    public SearchHomeStayResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_homestay_result_item, parent, false);
        return new SearchHomeStayResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchHomeStayResultViewHolder holder, int position) {
        final SearchResultEntity info = resultList.get(position);
        // A null or empty image string uses a fixed local resource URI, so a recycled row is
        // always overwritten.
        if (!TextUtils.isEmpty(info.getImg())) {
            holder.homeStayImg.setImageURI(Uri.parse(info.getImg()));
        } else {
            holder.homeStayImg.setImageURI(Uri.parse("res:///2130903063"));
        }
        holder.tvHomeStayTitle.setText(info.getTitle());
        holder.tvPrices.setText(info.getPrice());
        holder.ratingBar.setStar(info.getAllStar());
        // The count is joined to 条评论, so a count of 12 shows as 12条评论.
        holder.tvCommentCount.setText(info.getCount() + "条评论");


        // Both dates are worked out when the row is tapped, not when it is bound, so a row bound
        // before midnight still sends the day of the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context activity = v.getContext();
                Intent intent = new Intent(activity, HomeFacilityDetail.class);
                intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(info.getPid()));
                // enter_day is today, formatted as yyyy-MM-dd.
                intent.putExtra("enter_day",
                        D_DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
                // Adding one to DAY_OF_MONTH lets Calendar roll over month and year ends, so the
                // last day of a month gives the first day of the next as leave_day.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                intent.putExtra("leave_day",
                        D_DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Holds the five row views, looked up once when the row is inflated.
     */
    public static final class SearchHomeStayResultViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView homeStayImg;
        TextView tvHomeStayTitle;
        RatingBarView ratingBar;
        TextView tvCommentCount;
        TextView tvPrices;

        public SearchHomeStayResultViewHolder(View itemView) {
            super(itemView);
            homeStayImg = (SimpleDraweeView) itemView.findViewById(R.id.homestay_img);
            tvHomeStayTitle = (TextView) itemView.findViewById(R.id.tv_homestay_title);
            ratingBar = (RatingBarView) itemView.findViewById(R.id.rating_bar);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tvPrices = (TextView) itemView.findViewById(R.id.tv_prices);
        }
    }
}
