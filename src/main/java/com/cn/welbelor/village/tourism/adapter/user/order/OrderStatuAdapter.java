/*
 * Renders a four-step status timeline for a single OrderStatuEntity. The type given at
 * construction picks one of two label sets. Position 0 is the step read from the trade date and
 * position 3 the one read from the submit date, so the rows run from that last step back to the
 * first. A step's icon is order_statu_r when its date is present and order_statu_n when the date
 * is empty. Type 1 hides the info line, while type 2 fills it with an explanatory message once the
 * step has a date; any other type leaves every row unbound.
 */
package com.cn.welbelor.village.tourism.adapter.user.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.user.order.OrderStatuEntity;

public class OrderStatuAdapter extends RecyclerView.Adapter<OrderStatuAdapter.ViewHolder> {
    private Context mContext;
    private OrderStatuEntity orderStatuEntity;
    protected LayoutInflater mInflater;
    /**
     * 1 selects the order steps (trade complete, order confirmed, order paid, order submitted); 2
     * selects the settlement steps (paid out, review passed, settlement applied for, bill issued).
     */
    private int type;
    public OrderStatuAdapter(Context context,OrderStatuEntity orderStatuEntity,int type) {
        this.orderStatuEntity=orderStatuEntity;
        mContext=context;
        mInflater = LayoutInflater.from(context);
        this.type = type;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView order_status_text;
        private TextView order_status_time;
        private TextView order_status_info;
        private ImageView order_status_img;
        public ViewHolder(View itemView) {
            super(itemView);
            order_status_text = (TextView)itemView.findViewById(R.id.tourism_statu);
            order_status_time = (TextView)itemView.findViewById(R.id.order_status_time);
            order_status_info = (TextView)itemView.findViewById(R.id.order_status_info);
            order_status_img = (ImageView)itemView.findViewById(R.id.order_status_img);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only types 1 and 2 are handled; any other value leaves rows with their layout defaults.
        switch (type){
            case 1:
                // Each position reads one date: 0 trade, 1 check, 2 pay, 3 submit. The info line
                // is hidden for every step.
                switch (position){
                    case 0:
                        holder.order_status_text.setText("交易完成");
                        holder.order_status_info.setVisibility(View.INVISIBLE);
                        holder.order_status_time.setText(orderStatuEntity.getTradeDate());
                        // TextUtils.isEmpty treats null and "" alike, so a missing date marks the
                        // step as not yet reached.
                        if(TextUtils.isEmpty(orderStatuEntity.getTradeDate())){
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_n);
                        }else{
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_r);
                        }
                        break;
                    case 1:
                        holder.order_status_text.setText("确认订单");
                        holder.order_status_info.setVisibility(View.INVISIBLE);
                        holder.order_status_time.setText(orderStatuEntity.getCheckDate());
                        if(TextUtils.isEmpty(orderStatuEntity.getCheckDate())){
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_n);
                        }else{
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_r);
                        }
                        break;
                    case 2:
                        holder.order_status_info.setVisibility(View.INVISIBLE);
                        holder.order_status_text.setText("支付订单");
                        holder.order_status_time.setText(orderStatuEntity.getPayDate());
                        if(TextUtils.isEmpty(orderStatuEntity.getPayDate())){
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_n);
                        }else{
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_r);
                        }
                        break;
                    case 3:
                        holder.order_status_info.setVisibility(View.INVISIBLE);
                        holder.order_status_text.setText("提交订单");
                        holder.order_status_time.setText(orderStatuEntity.getSubmitDate());
                        if(TextUtils.isEmpty(orderStatuEntity.getSubmitDate())){
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_n);
                        }else{
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_r);
                        }
                        break;
                }
                break;
            case 2:
                // Reuses the same four date getters as type 1 under settlement labels; for
                // example, the pay date drives the settlement-application step.
                switch (position){
                    case 0:
                        holder.order_status_text.setText("已打款");
                        holder.order_status_time.setText(orderStatuEntity.getTradeDate());
                        // With an empty date the info text is not set, so the line keeps the
                        // layout's text; it is never hidden in this type.
                        if(TextUtils.isEmpty(orderStatuEntity.getTradeDate())){
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_n);
                        }else{
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_r);
                            // Paid-out message: the bill has been paid and should arrive within 3
                            // to 5 working days.
                            holder.order_status_info.setText("您的本期账单已打款,预计3-5个工作日到账,请注意查收");
                        }
                        break;
                    case 1:
                        holder.order_status_text.setText("审核通过");
                        holder.order_status_time.setText(orderStatuEntity.getCheckDate());
                        if(TextUtils.isEmpty(orderStatuEntity.getCheckDate())){
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_n);
                        }else{
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_r);
                            holder.order_status_info.setText("您的结算申请已通过审核,请等待平台付款");
                        }
                        break;
                    case 2:
                        holder.order_status_text.setText("结算申请");
                        holder.order_status_time.setText(orderStatuEntity.getPayDate());
                        if(TextUtils.isEmpty(orderStatuEntity.getPayDate())){
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_n);
                        }else{
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_r);
                            holder.order_status_info.setText("您的结算申请已提交,请耐心等待审核");
                        }
                        break;
                    case 3:
                        holder.order_status_text.setText("账单出账");
                        holder.order_status_time.setText(orderStatuEntity.getSubmitDate());
                        if(TextUtils.isEmpty(orderStatuEntity.getSubmitDate())){
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_n);
                        }else{
                            holder.order_status_img.setBackgroundResource(R.mipmap.order_statu_r);
                            holder.order_status_info.setText("您的账单已出账,请确认账单并申请结算");
                        }
                        break;
                }
                break;
        }

    }
    @Override
    public OrderStatuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's own layout params are not applied.
        View view = mInflater.inflate(R.layout.order_statu_item, null);
        return new ViewHolder(view);
    }
    @Override
    public int getItemCount() {
        // The timeline always has exactly four steps regardless of the entity's contents, matching
        // positions 0 to 3 in onBindViewHolder.
        return 4;
    }
}
