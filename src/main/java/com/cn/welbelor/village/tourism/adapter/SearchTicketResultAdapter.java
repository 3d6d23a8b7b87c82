/*
 * Shows entrance-ticket search results in a RecyclerView. Each row is inflated from one item
 * layout and filled with an image, price, title and tag from a SearchResultEntity. Tapping a row
 * opens the ticket detail screen with that entry's pid. The constructor keeps the caller's list by
 * reference, so its current size and contents drive both getItemCount and binding.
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
import com.cn.welbelor.village.tourism.activity.ticket.TicketDatail;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SearchTicketResultAdapter extends RecyclerView.Adapter<SearchTicketResultAdapter
        .SearchTicketResultViewHolder> {

    /**
     * Rows in display order. It must not be null, because getItemCount calls size on it.
     */
    List<SearchResultEntity> resultList;

    public SearchTicketResultAdapter(List<SearchResultEntity> datas) {
        this.resultList = datas;
    }

    @Override
    public SearchTicketResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_search_entrance_ticket_result_item, parent, false);
        return new SearchTicketResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchTicketResultViewHolder holder, int position) {
        // Held final so the click listener below opens the entry this row was bound with, not the
        // one at the position when tapped.
        final SearchResultEntity info = resultList.get(position);
        // A null or empty image URL falls back to a fixed local resource URI, so a recycled row
        // never keeps the previous row's picture.
        if (!TextUtils.isEmpty(info.getImg())) {
            holder.ticketImg.setImageURI(Uri.parse(info.getImg()));
        } else {
            holder.ticketImg.setImageURI(Uri.parse("res:///2130903063"));
        }
        holder.tvTicketPrice.setText(info.getPrice());
        holder.tvTicketName.setText(info.getTitle());
        holder.tvTicketType.setText(info.getTag());

        // A new listener is set on every bind and replaces the one from the row's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, TicketDatail.class);
                // The pid travels as a string extra whose key is TicketDatail's simple class name,
                // so the detail screen has to read it under that same key.
                intent.putExtra(TicketDatail.class.getSimpleName(), String.valueOf
                        (info.getPid()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding does no repeated
     * findViewById calls.
     */
    public static final class SearchTicketResultViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ticketImg;
        TextView tvTicketName;
        TextView tvTicketType;
        TextView tvTicketPrice;

        public SearchTicketResultViewHolder(View itemView) {
            super(itemView);
            ticketImg = (SimpleDraweeView) itemView.findViewById(R.id.entrance_ticket_img);
            tvTicketName = (TextView) itemView.findViewById(R.id.tv_ticket_title);
            tvTicketType = (TextView) itemView.findViewById(R.id.tv_ticket_type);
            tvTicketPrice = (TextView) itemView.findViewById(R.id.tv_ticket_prices);
        }
    }
}
