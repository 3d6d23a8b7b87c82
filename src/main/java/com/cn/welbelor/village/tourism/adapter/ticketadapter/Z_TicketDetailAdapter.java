package com.cn.welbelor.village.tourism.adapter.ticketadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import java.util.List;

/**
 * 门票详情的票种列表（名称、现价、原价），点击由列表的 OnItemClickListener 处理
 */
public class Z_TicketDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TourismTicketEntity> tickets;

    public Z_TicketDetailAdapter(Context context, List<TourismTicketEntity> tickets) {
        this.mInflater = LayoutInflater.from(context);
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.z_ticket_detail_item, parent, false);
            holder = new Holder();
            holder.ticket_name = (TextView) convertView.findViewById(R.id.ticket_name);
            holder.ticket_price = (TextView) convertView.findViewById(R.id.ticket_price);
            holder.ticket_original_price = (TextView) convertView.findViewById(R.id.ticket_original_price);
            // 原价加删除线
            holder.ticket_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TourismTicketEntity info = tickets.get(position);
        holder.ticket_name.setText(info.getGoodsName());
        holder.ticket_price.setText("￥" + D_SystemUitl.getFloatFormatString((float) info.getPresentPrice()));
        holder.ticket_original_price.setText("￥" + D_SystemUitl.getFloatFormatString((float) info.getOriginalPrice()));
        return convertView;
    }

    private static class Holder {
        TextView ticket_name;
        TextView ticket_price;
        TextView ticket_original_price;
    }
}
