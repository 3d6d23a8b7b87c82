/*
 * Binds a list of ticket orders to RecyclerView rows. Each row shows the picture, name, travel
 * date, price and ticket count, then setTicketOrderStatus picks the status label and the action
 * button from that order's own status code. Tapping a row opens the ticket order detail screen for
 * that order number. The action button either starts payment, opens refund details, or reopens the
 * ticket page so the user can book again. An optional item listener can be registered and is
 * called from the adapter's own onClick.
 */
package com.cn.welbelor.village.tourism.adapter.user.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.ticket.TicketDatail;
import com.cn.welbelor.village.tourism.activity.user.order.D_TicketOrderInforActivity;
import com.cn.welbelor.village.tourism.activity.user.order.OrderStatusInfoActivity;
import com.cn.welbelor.village.tourism.adapter.user.PtrrvBaseAdapter;
import com.cn.welbelor.village.tourism.entity.user.order.TicketOrderModel;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

//门票订单适配器
public class TicketOrderListAdapter extends PtrrvBaseAdapter<TicketOrderListAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Kept for the payment button, which starts the payment screen from this context instead of
     * from the clicked view's context.
     */
    private Context mContext;
    /**
     * Stored by reference, not copied. getItemCount and every bind read it directly, so changes
     * the caller makes appear once the adapter is notified.
     */
    List<TicketOrderModel> ticketOrderModels;
     private Dialog dialog;
    private int type;
    public TicketOrderListAdapter(Context context, List<TicketOrderModel> ticketOrderModels,int type) {
        super(context);
        this.ticketOrderModels = ticketOrderModels;
        mContext = context;
        this.type = type;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position must lie within the list, which holds as long as getItemCount reports this
        // same list's size.
        final TicketOrderModel ticketOrderModel = ticketOrderModels.get(position);
        // Uri.parse rejects null, so a missing picture skips the image call entirely.
        if (ticketOrderModel.getHomePicture() != null) {
            holder.ticket_img.setImageURI(Uri.parse(ticketOrderModel.getHomePicture()));
        }
        holder.ticket_name.setText(ticketOrderModel.getActivitieName());
        holder.ticket_time_text.setText(ticketOrderModel.getJoinDate()+"出行");
        // The row shows the raw recharge amount after the yuan sign, while the pay button formats
        // the same value with D_SystemUitl.getFloatFormatString.
        holder.ticket_price_text.setText("￥"+ticketOrderModel.getRechargeMoney());
        holder.ticket_num_text.setText("共"+ticketOrderModel.getTicketCount()+"张门票");

        setTicketOrderStatus(holder,ticketOrderModel);
        // The listener captures the final model, so a later tap opens the order bound here. The
        // cast requires the RecyclerView to be inflated with an Activity context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Activity activity = (Activity)v.getContext();
               D_TicketOrderInforActivity.startTicketOrderActivity(activity,ticketOrderModel.getOrderNum());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the layout parameters on the item XML's root are not applied
        // to the inflated view.
        View view = mInflater.inflate(R.layout.d_ticket_order_item, null);
        view.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


//设置订单状态（0待定（待付款） | 1确认 | 2取消 | 3退款 | 4完成）
    private void setTicketOrderStatus(ViewHolder holder,final TicketOrderModel ticketOrderModel){
        // Both codes are read once, and the refund state matters only for status 3. Every case
        // sets the visibility of both buttons because recycled rows would otherwise keep the
        // buttons of the row they showed before.
        final int orderStatus = ticketOrderModel.getOrderStatus();
        int refreshStatus=ticketOrderModel.getRefundState();
        switch (orderStatus){
            case 0://待定(待付款)
                holder.order_status_btn_1.setVisibility(View.GONE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn_text.setText("立即支付");
                holder.tourism_statu.setText("待付款");
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts payment with order kind 3, the order number, the activity name
                        // and the recharge amount, which is cast to float and formatted into a
                        // string.
                        ApplayWayActivity.startApplayWay(mContext,
                                3, ticketOrderModel.getOrderNum(), ticketOrderModel.getActivitieName(),
                                String.valueOf(D_SystemUitl.getFloatFormatString((float) ticketOrderModel.getRechargeMoney())));
                    }
                });
                break;
            case 1://确认 去出形
                holder.order_status_btn_1.setVisibility(View.GONE);
                holder.order_status_btn.setVisibility(View.GONE);
                holder.tourism_statu.setText("待出行");
                break;
            case 3://退款状态 0提交申请 1审核中 2 退款完成 3，订单拒绝退款，结束订单状态
                // Refund states 0 (submitted) and 1 (under review) both read as refund in
                // progress, 2 reads as refund finished, and 3 reads as refused.
                if(refreshStatus==0){
                    holder.tourism_statu.setText("退款中");
                }else if(refreshStatus==1){
                    holder.tourism_statu.setText("退款中");
                }else if(refreshStatus==2){
                    holder.tourism_statu.setText("退款完成");
                }else if(refreshStatus==3){
                    holder.tourism_statu.setText("拒绝退款");
                }
                holder.order_status_btn_1.setVisibility(View.GONE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn_text.setText("退款详情");
                // Opens the refund status screen for this ticket order, passing the order number
                // and the recharge amount cast to float.
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity act = (Activity) v.getContext();
                        // The ticket order type, 3, matches the payment type used for ticket orders above.
                        OrderStatusInfoActivity.startOrderStatus(act, OrderStatusInfoActivity.TICKET_ORDER_TYPE, ticketOrderModel.getOrderNum(), (float)ticketOrderModel.getRechargeMoney());
                    }
                });
                break;
            // Completed orders and cancelled orders (case 2 below) both offer booking again. The
            // ticket id is sent as a string extra keyed by TicketDatail's simple class name, so
            // the detail screen has to read it back with that same key.
            case 4://完成
                holder.order_status_btn_1.setVisibility(View.GONE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn_text.setText("再次预定");
                holder.tourism_statu.setText("已完成");
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, TicketDatail.class);
                        intent.putExtra(TicketDatail.class.getSimpleName(),String.valueOf(ticketOrderModel.getTicketId()));
                        context.startActivity(intent);
                    }
                });
                break;
            case 2://取消 再次预定
                holder.order_status_btn_1.setVisibility(View.GONE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn_text.setText("再次预定");
                holder.tourism_statu.setText("已取消");
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, TicketDatail.class);
                        intent.putExtra(TicketDatail.class.getSimpleName(),String.valueOf(ticketOrderModel.getTicketId()));
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return ticketOrderModels.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each later bind reuses them.
     * order_status_btn_1 is hidden in every status case.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView ticket_img;
        public TextView  ticket_time_text, ticket_num_text,ticket_price_text;
        public TextView ticket_name,tourism_statu,order_status_btn_text_1,order_status_btn_text;
        public RelativeLayout order_status_btn,order_status_btn_1;
        public ViewHolder(View itemView) {
            super(itemView);
            ticket_img= (SimpleDraweeView) itemView.findViewById(R.id.ticket_img);
            ticket_time_text= (TextView) itemView.findViewById(R.id.ticket_time_text);
            ticket_num_text= (TextView) itemView.findViewById(R.id.ticket_num_text);
            ticket_price_text= (TextView) itemView.findViewById(R.id.ticket_price_text);
            ticket_name= (TextView) itemView.findViewById(R.id.ticket_name);
            tourism_statu= (TextView) itemView.findViewById(R.id.tourism_statu);
            order_status_btn_text_1= (TextView) itemView.findViewById(R.id.order_status_btn_text_1);
            order_status_btn_text= (TextView) itemView.findViewById(R.id.order_status_btn_text);
            order_status_btn= (RelativeLayout) itemView.findViewById(R.id.order_status_btn);
            order_status_btn_1= (RelativeLayout) itemView.findViewById(R.id.order_status_btn_1);
        }
    }
    /**
     * Null until setOnItemClickListener is called.
     */
    private TicketOrderListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Reached through the listener that onCreateViewHolder attaches to each new row view. If no
     * listener is registered, the click does nothing here.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Replaces any listener registered earlier. Passing null turns forwarding off.
     */
    public void setOnItemClickListener(TicketOrderListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
