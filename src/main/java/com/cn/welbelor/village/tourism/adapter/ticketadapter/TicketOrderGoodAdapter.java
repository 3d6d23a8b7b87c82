/*
 * Lists the goods of a ticket order in a ListView. Each row shows the goods name, a use date
 * shared by every row, and the goods count, each behind a fixed label.
 */
package com.cn.welbelor.village.tourism.adapter.ticketadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;

import java.util.List;

public class TicketOrderGoodAdapter extends BaseAdapter {
    private List<TourismTicketEntity> ticketList;
    private String useDate;

    public TicketOrderGoodAdapter(List<TourismTicketEntity> datas) {
        this.ticketList = datas;
    }

    /**
     * Every row shows this same date. Setting it does not call notifyDataSetChanged, so it should
     * be set before rows are drawn or be followed by a refresh. A null date appears as "null"
     * after the label, because of string concatenation.
     */
    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    @Override
    public int getCount() {
        return ticketList.size();
    }

    @Override
    public Object getItem(int position) {
        return ticketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_ticket_order_item, parent, false);
        }

        // No holder is kept on the recycled row, so the three views are looked up again on every
        // call.
        TextView tvTicketName = (TextView) convertView.findViewById(R.id.tv_ticket_name);
        TextView tvTicketTime = (TextView) convertView.findViewById(R.id.tv_ticket_time);
        TextView tvTicketNum = (TextView) convertView.findViewById(R.id.tv_ticket_count);

        TourismTicketEntity info = ticketList.get(position);
        tvTicketName.setText(info.getGoodsName());
        tvTicketTime.setText("使用时间: " + useDate);
        tvTicketNum.setText("门票数量:"+info.getGoodsNum()+"张");


        return convertView;
    }
}
