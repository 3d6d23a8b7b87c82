/*
 * Binds a list of hotel orders into RecyclerView rows, choosing for each order state a status
 * label and up to two action buttons, along with what each button does. The buttons open the
 * payment screen, the hotel detail screen to book again, or the refund timeline. A delete runs as
 * a chain: a confirmation alert, then a loading dialog, then a delete request that calls back into
 * this adapter. The adapter stores the pending row index and the dialog in fields so onRespnse can
 * dismiss the dialog, drop that row and resync the base count through setCount. Clicks on a whole
 * row go to an optional listener.
 */
package com.cn.welbelor.village.tourism.adapter.user.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.activity.user.order.OrderStatusInfoActivity;
import com.cn.welbelor.village.tourism.adapter.user.PtrrvBaseAdapter;
import com.cn.welbelor.village.tourism.entity.user.order.HotelOrderModel;
import com.cn.welbelor.village.tourism.httpapi.user.HotelOrderApi;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for every inflated row view and as the network callback for the
 * delete request, so both roles share this instance's fields.
 */
public class HotelOrderListAdapter extends PtrrvBaseAdapter<HotelOrderListAdapter.ViewHolder> implements View.OnClickListener,D_NetWorkNew.CallBack {
    private List<HotelOrderModel> hotelOrderModelList ;
    private int type;
    /**
     * Loading dialog created only when a delete is confirmed; both network callbacks dismiss it,
     * so they rely on a delete having created it first.
     */
    private Dialog dialog;
    /**
     * Index of the row whose delete request is in flight. There is one slot, so the most recently
     * confirmed delete decides which row onRespnse removes.
     */
    private int remove_postion;
    /**
     * Cached results are ignored; only a live response or failure changes the list.
     */
    public void onCache(Object result, boolean isFromCache, int actionId) {
    }
    /**
     * On failure the row stays in the list; the error text from the network layer is shown as a
     * toast.
     */
    public void onFailure(String err, int actionId, String res) {
        dialog.dismiss();
        XXKApplication.getInstance().showToast(err);
    }

    /**
     * Success path for the delete: the toast says the delete succeeded, then the stored row is
     * removed from the shared list.
     */
    public void onRespnse(Object result, int actionId) {
        dialog.dismiss();
        XXKApplication.getInstance().showToast("删除成功");
        hotelOrderModelList.remove(remove_postion);
        // getItemCount delegates to the base class, so the count must be pushed there after the
        // removal or the RecyclerView would still report the old size.
        setCount(hotelOrderModelList.size());
        notifyDataSetChanged();
    }
    /**
     * Receives only the clicked row view, not its position.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }
    /**
     * Caches the row's views once per holder. Some ids differ from the field names: the status
     * text is R.id.tourism_statu and the room image is R.id.ticket_img.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView order_status_text;
        public TextView order_status_btn_text;
        public RelativeLayout order_status_layout;
        public View order_status_line;
        public TextView room_type;
        public TextView hotel_name;
        public TextView total_num;
        public TextView order_al_time_text;
        public TextView order_re_time_text;
        public TextView infor_text;
        public SimpleDraweeView room_status_img;
        public RelativeLayout order_status_btn;
        public TextView order_status2_btn_text;
        public RelativeLayout order_status2_btn;
        public ViewHolder(View itemView) {
            super(itemView);
            order_status_text = (TextView)itemView.findViewById(R.id.tourism_statu);
            order_status_btn_text = (TextView)itemView.findViewById(R.id.order_status_btn_text);
            order_status_layout = (RelativeLayout)itemView.findViewById(R.id.order_status_layout);
            order_status_line = itemView.findViewById(R.id.order_status_line);
            room_type = (TextView)itemView.findViewById(R.id.room_type);
            hotel_name = (TextView)itemView.findViewById(R.id.hotel_name);
            total_num = (TextView)itemView.findViewById(R.id.total_num);
            order_al_time_text = (TextView)itemView.findViewById(R.id.order_al_time_text);
            order_re_time_text = (TextView)itemView.findViewById(R.id.order_re_time_text);
            infor_text = (TextView)itemView.findViewById(R.id.infor_text);
            room_status_img = (SimpleDraweeView)itemView.findViewById(R.id.ticket_img);
            order_status_btn = (RelativeLayout)itemView.findViewById(R.id.order_status_btn);
            order_status2_btn_text= (TextView)itemView.findViewById(R.id.order_status2_btn_text);
            order_status2_btn = (RelativeLayout)itemView.findViewById(R.id.order_status2_btn);
        }
    }

    private  Context mContext;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Keeps the caller's list reference, so removals made after a delete also change the caller's
     * list.
     */
    public   HotelOrderListAdapter(Context context,List<HotelOrderModel> hotelOrderModels) {
        super(context);
        mContext = context;
        this.type = type;
        hotelOrderModelList=hotelOrderModels;
        mContext =context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // All three labels start as null; a state that never assigns one leaves that TextView
        // empty after setText.
        String order_status_btn_string= null;
        String order_status2_btn_string= null;
        String order_status_string= null;
        //0 待付款，1预定取消，2待确认，3等待入住，8已完成(未入住)，5已完成(已入住)，6已取消(退款中)，7已取消(退款中)，9已取消(已退款)
        switch (hotelOrderModelList.get(position).getOrderState()){
            case 0:
                order_status_btn_string = "立即支付";
                order_status_string = "待付款";
                holder.order_status_line.setVisibility(View.VISIBLE);
                holder.order_status_layout.setVisibility(View.VISIBLE);
                // The second button is shown only for state 1; here it is INVISIBLE rather than
                // GONE.
                holder.order_status2_btn.setVisibility(View.INVISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                // The listener captures the position at bind time; notifyDataSetChanged after a
                // delete rebinds the rows, so each listener gets its current index. Payment is
                // opened with type 2 and the order number, hotel name and price, each turned into
                // a string.
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplayWayActivity.startApplayWay(mContext, 2, String.valueOf(hotelOrderModelList.get(position).getOrderNum()), hotelOrderModelList.get(position).getHotelName(), String.valueOf(hotelOrderModelList.get(position).getPrice()));
                    }
                });
                break;
            case 1:
                order_status_string = "预定取消";
                order_status2_btn_string = "再次预定";
                order_status_btn_string = "删除订单";
                holder.order_status_line.setVisibility(View.VISIBLE);
                holder.order_status_layout.setVisibility(View.VISIBLE);
                holder.order_status2_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buttons are indexed in array order, so 0 is cancel and 1 is confirm;
                        // only index 1 starts the delete.
                        new AlertView("删除订单", "是否删除?", null, null,
                                new String[]{"取消", "确定"},
                                mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position2) {
                                if(position2==1){
                                    // The dialog is stored in the field because the callback, not
                                    // this listener, dismisses it.
                                    dialog = D_ViewUtil.createLoadingDialog(mContext, "删除中...", false);
                                    dialog.show();
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("orderid", hotelOrderModelList.get(position).getOrderNum());
                                    // Set before the request so onRespnse knows which row to
                                    // remove.
                                    remove_postion =position;
                                    // Action id 1 is passed with this adapter as the callback, so
                                    // the result arrives in onRespnse or onFailure.
                                    HotelOrderApi.postDeleteprivate_hotel_order(params, mContext, 1, HotelOrderListAdapter.this);
                                }
                            }
                        }).setCancelable(true).show();
                    }
                });
                // Book again: opens the hotel detail screen, keyed by that class's simple name,
                // with the hotel id, room name as title, and the order's enter and leave dates.
                holder.order_status2_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HomeFacilityDetail.class);
                        intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(hotelOrderModelList.get(position).getHotelId()));
                        intent.putExtra("homestay_title",hotelOrderModelList.get(position).getName());
                        intent.putExtra("enter_day",hotelOrderModelList.get(position).getEnterDataTime());
                        intent.putExtra("leave_day",hotelOrderModelList.get(position).getOutDataTime());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                // States 2 and 3 hide the whole action area and attach no listeners, so their
                // button labels stay null.
                holder.order_status_line.setVisibility(View.GONE);
                holder.order_status_layout.setVisibility(View.GONE);
                order_status_string = "待确认";
                break;
            case 3:
                holder.order_status_line.setVisibility(View.GONE);
                holder.order_status_layout.setVisibility(View.GONE);
                order_status_string = "等待入住";
                break;
            // Completed and checked in: a single book-again button using the same extras as the
            // book-again button in state 1.
            case 5:
                order_status_btn_string = "再次预定";
                order_status_string = "已完成(已入住)";
                holder.order_status_line.setVisibility(View.VISIBLE);
                holder.order_status_layout.setVisibility(View.VISIBLE);
                holder.order_status2_btn.setVisibility(View.INVISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HomeFacilityDetail.class);
                        intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(hotelOrderModelList.get(position).getHotelId()));
                        intent.putExtra("homestay_title",hotelOrderModelList.get(position).getName());
                        intent.putExtra("enter_day",hotelOrderModelList.get(position).getEnterDataTime());
                        intent.putExtra("leave_day",hotelOrderModelList.get(position).getOutDataTime());
                        mContext.startActivity(intent);
                    }
                });
                break;
            // State 6 shows the same status text as state 7, but its button books again instead of
            // opening refund details.
            case 6:
                order_status_btn_string = "再次预定";
                order_status_string = "已取消(退款中)";
                holder.order_status_line.setVisibility(View.VISIBLE);
                holder.order_status_layout.setVisibility(View.VISIBLE);
                holder.order_status2_btn.setVisibility(View.INVISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HomeFacilityDetail.class);
                        intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(hotelOrderModelList.get(position).getHotelId()));
                        intent.putExtra("homestay_title",hotelOrderModelList.get(position).getName());
                        intent.putExtra("enter_day",hotelOrderModelList.get(position).getEnterDataTime());
                        intent.putExtra("leave_day",hotelOrderModelList.get(position).getOutDataTime());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 7:
                order_status_btn_string = "退款详情";
                order_status_string = "已取消(退款中)";
                holder.order_status_line.setVisibility(View.VISIBLE);
                holder.order_status_layout.setVisibility(View.VISIBLE);
                holder.order_status2_btn.setVisibility(View.INVISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Casts the clicked view's context to Activity, so this throws
                        // ClassCastException if the row was inflated from a non-Activity context.
                        Activity activity = (Activity)v.getContext();
                        HotelOrderModel info = hotelOrderModelList.get(position);
                        // Opens the homestay refund timeline. The price is narrowed from the
                        // model's type to float.
                        OrderStatusInfoActivity.startOrderStatus(activity, OrderStatusInfoActivity.HOMESTAY_ORDER_TYPE, info.getOrderNum(), (float) info.getPrice());
                    }
                });
                break;
            // Completed without check-in: same book-again action as states 5 and 6.
            case 8:
                order_status_btn_string = "再次预定";
                order_status_string = "已完成(未入住)";
                holder.order_status_line.setVisibility(View.VISIBLE);
                holder.order_status_layout.setVisibility(View.VISIBLE);
                holder.order_status2_btn.setVisibility(View.INVISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HomeFacilityDetail.class);
                        intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(hotelOrderModelList.get(position).getHotelId()));
                        intent.putExtra("homestay_title",hotelOrderModelList.get(position).getName());
                        intent.putExtra("enter_day",hotelOrderModelList.get(position).getEnterDataTime());
                        intent.putExtra("leave_day",hotelOrderModelList.get(position).getOutDataTime());
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Refunded: same refund-timeline action as state 7, only the status text differs.
            case 9:
                order_status_btn_string = "退款详情";
                order_status_string = "已取消(已退款)";
                holder.order_status_line.setVisibility(View.VISIBLE);
                holder.order_status_layout.setVisibility(View.VISIBLE);
                holder.order_status2_btn.setVisibility(View.INVISIBLE);
                holder.order_status_btn.setVisibility(View.VISIBLE);
                holder.order_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = (Activity)v.getContext();
                        HotelOrderModel info = hotelOrderModelList.get(position);
                        OrderStatusInfoActivity.startOrderStatus(activity , OrderStatusInfoActivity.HOMESTAY_ORDER_TYPE, info.getOrderNum(), (float) info.getPrice());
                    }
                });
                break;
        }
        holder.room_type.setText(hotelOrderModelList.get(position).getName());
        holder.order_status_text.setText(order_status_string);
        // An empty image URL skips the call, so a recycled holder keeps the image from its earlier
        // binding.
        if(!TextUtils.isEmpty(hotelOrderModelList.get(position).getRoomImg())){
            holder.room_status_img.setImageURI(Uri.parse(hotelOrderModelList.get(position).getRoomImg()));
        }
        holder.order_al_time_text.setText(hotelOrderModelList.get(position).getEnterDataTime());
        holder.order_re_time_text.setText(hotelOrderModelList.get(position).getOutDataTime());
        // Builds the text "订N间 住M晚" (book N rooms, stay M nights), with M being whatever
        // D_DateUtil.daysBetween returns for the two date strings; roomNum 2 and a result of 3
        // give 订2间 住3晚.
        holder.infor_text.setText("订"+ hotelOrderModelList.get(position).getRoomNum()+"间 住"+ D_DateUtil.daysBetween(hotelOrderModelList.get(position).getEnterDataTime(),hotelOrderModelList.get(position).getOutDataTime())+"晚");
        // The price getter's value is appended after a full-width yuan sign by plain string
        // concatenation, with no number formatting.
        holder.total_num.setText("￥" + hotelOrderModelList.get(position).getPrice());
        holder.hotel_name.setText(hotelOrderModelList.get(position).getHotelName());
        holder.room_type.setText(hotelOrderModelList.get(position).getName());
        holder.order_status_btn_text.setText(order_status_btn_string);
        holder.order_status2_btn_text.setText(order_status2_btn_string);
        holder.order_status_text.setText(order_status_string);

    }

    @Override
    public HotelOrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not applied; the
        // adapter itself becomes the row click listener.
        View view = mInflater.inflate(R.layout.d_hotel_order_item, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }
    @Override
    public int getItemCount() {
        // The constructor never calls setCount, so the count comes from whatever the base class
        // holds; onRespnse updates it after each delete.
        return super.getItemCount();
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener=listener;
    }

}
