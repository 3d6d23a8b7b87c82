/*
 * Binds tourism orders to RecyclerView rows that show the picture, name, travel dates, ticket
 * count and formatted price. The status label and action button come from the type given to the
 * constructor, so every row in one adapter takes the same branch. Only the refund branch also
 * checks each order's refund state. The buttons start payment, open refund details, or reopen the
 * tourism detail page to book again. Their click handlers look the order up by the position bound
 * at that time, and plain item clicks go to an optional listener through onClick.
 */
package com.cn.welbelor.village.tourism.adapter.user.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.tourism.TourismDetail;
import com.cn.welbelor.village.tourism.activity.user.order.OrderStatusInfoActivity;
import com.cn.welbelor.village.tourism.adapter.user.PtrrvBaseAdapter;
import com.cn.welbelor.village.tourism.entity.user.order.TourismOrderModel;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

//旅游订单适配器
public class TourismOrderListAdapter extends PtrrvBaseAdapter<TourismOrderListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<TourismOrderModel> tourismOrderModelList;
    /**
     * Chooses the status branch for all rows: 0 unpaid, 1 awaiting travel, 2 cancelled, 3 refund,
     * 4 completed. Any other value shows an invalid-status label.
     */
    private int type;
    public TourismOrderListAdapter(Context context, List<TourismOrderModel> tourismOrderModels,int type) {
        super(context);
        mContext=context;
     this.tourismOrderModelList=tourismOrderModels;
       this.type=type;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
           if(tourismOrderModelList.get(position).getHomePicture()!=null){
               // Loads the picture through the custom view's image helper with fixed extra
               // arguments. A null picture skips the load.
               holder.ticket_img. setImageURIToQiNiu(tourismOrderModelList.get(position).getHomePicture(), true, 70, 60);
           }
        holder.ticket_name.setText(tourismOrderModelList.get(position).getActivitieName());
        // Bill type 1 shows the begin and end dates joined by 至. Any other bill type shows only
        // the join date.
        if(tourismOrderModelList.get(position).getBillType()==1){
            //多日旅行
            holder.ticket_time_text.setText(tourismOrderModelList.get(position).getBillBeginDate()+"至"+
                    tourismOrderModelList.get(position).getBillEndDate());
        }else{
            //一日旅行
            holder.ticket_time_text.setText(tourismOrderModelList.get(position).getJoinDate());
        }
        holder.ticket_num_text.setText("共"+tourismOrderModelList.get(position).getGoodsCount()+"张票");
        // The price is cast to float and formatted before display, the same formatting the pay
        // button applies.
        holder.ticket_price_text.setText("￥"+D_SystemUitl.getFloatFormatString((float) tourismOrderModelList.get(position).getRechargeMoney()));
        String  ticket_statu;
        switch (type){
            case 0:
                ticket_statu="待付款";
                holder.order_status_btn_1.setVisibility(View.INVISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn_text.setText("立即支付");
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pays with order kind 1 and the total real price, not the recharge amount
                        // shown on the row. The order is fetched again by position when the button
                        // is tapped.
                        ApplayWayActivity.startApplayWay(mContext,
                                1, tourismOrderModelList.get(position).getOrderNum(), tourismOrderModelList.get(position).getActivitieName(),
                                String.valueOf(D_SystemUitl.getFloatFormatString((float) tourismOrderModelList.get(position).getTotalRealPrice())));
                    }
                });
                break;
            case 1:
                ticket_statu="待出行";
                // Only the awaiting-travel branch shows the payment-success text and hides both
                // buttons.
                holder.success_pay_text.setVisibility(View.VISIBLE);
                holder.order_status_btn_1.setVisibility(View.GONE);
                holder.order_status_btn.setVisibility(View.GONE);
                break;
            case 2:
                ticket_statu="已取消";
                // Cancelled rows hide the secondary button and its text. The main button's
                // visibility is not touched, and since every row here takes this branch, it stays
                // as the item layout defines it.
                holder.order_status_btn_text_1.setVisibility(View.GONE);
                holder.order_status_btn_1.setVisibility(View.GONE);
                holder.order_status_btn_text.setText("再次预定");
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Booking again sends the active id as a string extra keyed by
                        // TourismDetail's simple class name.
                        intent.putExtra(TourismDetail.class.getSimpleName(),""+ tourismOrderModelList.get(position).getActiveId());
                        D_SystemUitl.startActivity(mContext, new TourismDetail(), intent, false);
                    }
                });
                break;
            case 3:
                // Only refund state 2 counts as refunded. Every other state, including unknown
                // values, reads as refund in progress.
                if(tourismOrderModelList.get(position).getRefundState()==2) {
                ticket_statu = "退款成功";
            }else {
                ticket_statu = "退款中";
            }
                holder.order_status_btn_1.setVisibility(View.INVISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn_text.setText("退款详情");
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity act = (Activity) v.getContext();
                        TourismOrderModel orderModel = tourismOrderModelList.get(position);
                        // Sends the order number, the ceID as a string, the activity name and the
                        // bill date range joined by 至 to the tourism refund status screen.
                        OrderStatusInfoActivity.startTourismOrderStatus(act, orderModel.getOrderNum(), String.valueOf(orderModel.getCeID()), orderModel.getActivitieName(), orderModel.getBillBeginDate() + "至" + orderModel.getBillEndDate());
                    }
                });

                break;
            case 4:
                ticket_statu="已完成";
                holder.order_status_btn_1.setVisibility(View.INVISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn_text.setText("再次预定");

                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra(TourismDetail.class.getSimpleName(),""+ tourismOrderModelList.get(position).getActiveId());
                        D_SystemUitl.startActivity(mContext, new TourismDetail(), intent, false);
                    }
                });
                break;
            default:
                ticket_statu="无效状态";
                break;
        }
        // Set after the switch so that every branch, default included, supplies the label.
        holder.ticket_statu.setText(ticket_statu);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.d_tourism_order_item, null);
        // Each new row view reports clicks to this adapter's onClick, which forwards them to any
        // registered listener.
        view.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        // The count comes from the base adapter. The constructor passes only the context to super,
        // so tourismOrderModelList is not what this count reads.
        return super.getItemCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Private fields are still readable by the enclosing adapter, because Java lets an outer
         * class reach an inner class's private members.
         */
        private CustomSimpleDraweeView ticket_img;
        private TextView ticket_name,ticket_statu,ticket_time_text, ticket_num_text,ticket_price_text,order_status_btn_text_1,success_pay_text,order_status_btn_text;
        private RelativeLayout order_status_btn,order_status_btn_1;
        public ViewHolder(View itemView) {
            super(itemView);
            ticket_name= (TextView) itemView.findViewById(R.id.ticket_name);
            ticket_statu= (TextView) itemView.findViewById(R.id.tourism_statu);
            ticket_time_text= (TextView) itemView.findViewById(R.id.ticket_time_text);
            ticket_num_text= (TextView) itemView.findViewById(R.id.ticket_num_text);
            ticket_price_text= (TextView) itemView.findViewById(R.id.ticket_price_text);
            order_status_btn_text_1= (TextView) itemView.findViewById(R.id.order_status_btn_text_1);
            order_status_btn_text= (TextView) itemView.findViewById(R.id.order_status_btn_text);
            order_status_btn= (RelativeLayout) itemView.findViewById(R.id.order_status_btn);
            order_status_btn_1= (RelativeLayout) itemView.findViewById(R.id.order_status_btn_1);
            ticket_img= (CustomSimpleDraweeView) itemView.findViewById(R.id.ticket_img);
            success_pay_text= (TextView) itemView.findViewById(R.id.success_pay_text);

        }
    }

    private TourismOrderListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        // Without a registered listener a row click is ignored here.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(TourismOrderListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
