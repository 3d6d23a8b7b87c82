/*
 * Supplies ticket search results as rows of a plain ListView; SearchMainPageResultAdapter creates
 * one for the 门票 group. getView reuses the holder stored in a recycled row's tag, or inflates the
 * ticket row and attaches a new holder. It then fills the image, price, title and ticket type text
 * from the SearchResultEntity. Tapping a row opens TicketDatail with the pid as a string extra,
 * keyed by that class's simple name.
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
import com.cn.welbelor.village.tourism.activity.ticket.TicketDatail;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description : 乡村搜索主界面--搜索得到的门票的列表
 */
public class SearchMainTicketResultAdapter extends BaseAdapter {

    /**
     * Assigned from a raw List and kept by reference; it must be non-null because getCount calls
     * size on it.
     */
    private List<SearchResultEntity> resultList;

    public SearchMainTicketResultAdapter(List datas) {
        this.resultList = datas;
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
        SearchEntranceTicketResultViewHolder holder = null;
        // Inflate only when no view is recycled; the holder set as the tag is what the else branch
        // casts back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_search_entrance_ticket_result_item, parent, false);
            holder = new SearchEntranceTicketResultViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchEntranceTicketResultViewHolder) convertView.getTag();
        }

        final SearchResultEntity info = resultList.get(position);
        // A null or empty image string falls back to a fixed local resource URI, so a reused row
        // never keeps an earlier item's picture.
        if (!TextUtils.isEmpty(info.getImg())) {
            holder.entranceTicketImg.setImageURI(Uri.parse(info.getImg()));
        } else {
            holder.entranceTicketImg.setImageURI(Uri.parse("res:///2130903063"));
        }

        holder.tvTicketPrice.setText(info.getPrice());
        holder.tvTicketTitle.setText(info.getTitle());
        // The ticket type line comes straight from the entity's tag field.
        holder.tvTicketType.setText(info.getTag());

        // A new listener on every call binds the click to the item this row shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context,TicketDatail.class);
                // The pid is sent as text through String.valueOf.
                intent.putExtra(TicketDatail.class.getSimpleName(),String.valueOf(info.getPid()));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public static final class SearchEntranceTicketResultViewHolder {
        SimpleDraweeView entranceTicketImg;
        TextView tvTicketTitle;
        TextView tvTicketPrice;
        TextView tvTicketType;
        View divider;

        public SearchEntranceTicketResultViewHolder(View view) {
            entranceTicketImg = (SimpleDraweeView) view.findViewById(R.id.entrance_ticket_img);
            tvTicketTitle = (TextView) view.findViewById(R.id.tv_ticket_title);
            tvTicketPrice = (TextView) view.findViewById(R.id.tv_ticket_prices);
            tvTicketType = (TextView) view.findViewById(R.id.tv_ticket_type);
            divider = view.findViewById(R.id.divider);
        }
    }
}
