/*
 * Supplies homestay search results as rows of a plain ListView; SearchMainPageResultAdapter
 * creates one for the 民宿 group. getView reuses a recycled row's holder from its tag, or inflates
 * the homestay row and stores a new holder. It then fills the image, title, price, star rating and
 * comment count from the entity. A tap opens HomeFacilityDetail with the pid, enter_day set to
 * today and leave_day set to tomorrow.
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
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.widget.RatingBarView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description : 乡村搜索主界面--搜索得到的民宿的列表
 */
public class SearchMainHomeStayResultAdapter extends BaseAdapter {

    /**
     * A raw List; getView casts each element to SearchResultEntity, so an element of any other
     * type fails there.
     */
    private List resultList;

    public SearchMainHomeStayResultAdapter(List data) {
        this.resultList = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView has no rows to ask for instead of calling
        // size on null.
        return resultList != null ? resultList.size() : 0;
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
        SearchHomeStayResultViewHolder holder = null;
        // Inflate and attach a holder only when nothing is recycled; the else branch relies on the
        // tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_search_homestay_result_item, parent, false);
            holder = new SearchHomeStayResultViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchHomeStayResultViewHolder) convertView.getTag();
        }

        final SearchResultEntity info = (SearchResultEntity) resultList.get(position);
        // A null or empty image string uses a fixed local resource URI, so a recycled row always
        // gets a new image.
        if (!TextUtils.isEmpty(info.getImg())) {
            holder.homeStayImg.setImageURI(Uri.parse(info.getImg()));
        } else {
            holder.homeStayImg.setImageURI(Uri.parse("res:///2130903063"));
        }
        holder.homeStayTitle.setText(info.getTitle());
        holder.tvPrices.setText(info.getPrice());
        holder.ratingBarView.setStar(info.getAllStar());
        // A comment count of 3 is shown as 3条评论.
        holder.tvCommentCount.setText(info.getCount() + "条评论");

        // Set again on every getView call, so a recycled row opens the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Context activity = v.getContext();
                Intent intent = new Intent(activity, HomeFacilityDetail.class);
                intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(info.getPid()));
                // Dates are taken at tap time as yyyy-MM-dd, giving a stay of one night that
                // starts today.
                intent.putExtra("enter_day",
                        D_DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
                // Calendar rolls over month and year ends when it adds the day, so the 31st gives
                // the 1st of the next month.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                intent.putExtra("leave_day",
                        D_DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, found once and kept in the row's tag.
     */
    public static final class SearchHomeStayResultViewHolder {
        SimpleDraweeView homeStayImg;
        TextView homeStayTitle;
        RatingBarView ratingBarView;
        TextView tvCommentCount;
        TextView tvPrices;
        View divider;

        public SearchHomeStayResultViewHolder(View view) {
            homeStayImg = (SimpleDraweeView) view.findViewById(R.id.homestay_img);
            homeStayTitle = (TextView) view.findViewById(R.id.tv_homestay_title);
            ratingBarView = (RatingBarView) view.findViewById(R.id.rating_bar);
            tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
            tvPrices = (TextView) view.findViewById(R.id.tv_prices);
            divider = view.findViewById(R.id.divider);
        }
    }
}
