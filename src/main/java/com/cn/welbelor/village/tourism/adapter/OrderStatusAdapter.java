/*
 * RecyclerView adapter that draws the refund timeline in list order, one row per
 * OrderStatusEntity. Every row shows its status title. Finished steps also show a description, a
 * tick mark and a time, while unfinished steps hide all three.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.OrderStatusEntity;

import java.util.List;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.OrderStatusViewHolder> {

    /**
     * Keeps the list it is given without copying it; the list order is the display order.
     */
    private List<OrderStatusEntity> orederStatusList;

    public OrderStatusAdapter(List<OrderStatusEntity> orders) {
        this.orederStatusList = orders;
    }

    @Override
    public OrderStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_status_item, parent, false);
        return new OrderStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderStatusViewHolder holder, int position) {
        OrderStatusEntity info = orederStatusList.get(position);
        holder.tvOrderStatus.setText(info.getOrderStatus());
        // Both branches set visibility because recycled holders keep the state of their previous
        // row.
        if (info.isFinish()) {
            holder.tvOrderStatusInfo.setText(info.getOrderStatusInfo());
            holder.tvOrderStatusInfo.setVisibility(View.VISIBLE);
            holder.ivSelectedMark.setVisibility(View.VISIBLE);
            holder.tvOrderApplayTime.setVisibility(View.VISIBLE);
            holder.tvOrderApplayTime.setText(info.getOrderRefundDate());
        } else {
            holder.tvOrderStatusInfo.setVisibility(View.GONE);
            holder.ivSelectedMark.setVisibility(View.GONE);
            holder.tvOrderApplayTime.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return orederStatusList.size();
    }

    public static final class OrderStatusViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSelectedMark;
        TextView tvOrderStatus;
        TextView tvOrderStatusInfo;
        TextView tvOrderApplayTime;  //退款申请提交时间

        public OrderStatusViewHolder(View itemView) {
            super(itemView);
            ivSelectedMark = itemView.findViewById(R.id.order_mark_selected);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status_text);
            tvOrderStatusInfo = itemView.findViewById(R.id.tv_order_status_info);
            tvOrderApplayTime = itemView.findViewById(R.id.tv_order_time);
        }
    }
}
