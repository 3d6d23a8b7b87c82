/*
 * Shows a list of coupons, each row giving description, validity range, discount amount and title.
 * The row's background color is picked from statu_type, given at construction, and for type 0 also
 * from the coupon's scope id. onCreateViewHolder inflates d_coupon_use_item, makes the adapter the
 * row's click listener and caches the child views, and onBindViewHolder fills them. Date strings
 * are parsed by formatDate and formatted again by D_DateUtil, and amounts are shortened by
 * doubleTrans1. Row clicks go to the listener set through setOnItemClickListener.
 */
package com.cn.welbelor.village.tourism.adapter.user;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.user.CouponListModel;
import com.cn.welbelor.village.tourism.util.D_DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 优惠券适配器
 */
public class CouponNotUseListAdapter extends PtrrvBaseAdapter<CouponNotUseListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<CouponListModel> couponListModel;
    /**
     * Fixed for the adapter's life, it selects the background rule in onBindViewHolder for every
     * row.
     */
    private int statu_type;

    //点击事件 监听器，,外部调用设置
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CouponNotUseListAdapter(Context context, List<CouponListModel> couponListModels, int type) {
        super(context);
        mContext = context;
        couponListModel = couponListModels;
        statu_type = type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.coupon_desc.setText(couponListModel.get(position).getDescription());
        // Both strings are parsed as yyyy-MM-dd and printed as yyyy年MM月dd日, joined by a dash after
        // the 有效期 label.
        holder.coupon_time.setText("有效期：" + D_DateUtil.formatDate(formatDate(couponListModel.get(position).getStartTime()), "yyyy年MM月dd日") + "—" + D_DateUtil.formatDate(formatDate(couponListModel.get(position).getClosingTime()), "yyyy年MM月dd日"));
        // The discount goes through doubleTrans1, so a whole amount shows without a decimal part,
        // for example 10.0 as ￥10.
        holder.coupon_price.setText("￥" + doubleTrans1(couponListModel.get(position).getDiscountMoney()));
        holder.coupon_type.setText(couponListModel.get(position).getTitle());

        // Type 0 colors the row by scope id 0, 3, 4 or 5, and types 2 and 3 share the used color.
        // Any other type or scope id leaves the background unchanged.
        switch (statu_type) {
            case 0:
                switch (couponListModel.get(position).getScopeId()) {
                    case 0:
                        holder.coupon_statu_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.coupan_all));
                        break;
                    case 3:
                        holder.coupon_statu_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.coupan_a));
                        break;
                    case 4:
                        holder.coupon_statu_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.coupan_h));
                        break;
                    case 5:
                        holder.coupon_statu_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.coupan_t));
                        break;
                }
                break;
            case 2:
            case 3:
                holder.coupon_statu_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.coupan_used));
                break;
        }
    }

    @Override
    public CouponNotUseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.d_coupon_use_item, null);
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout coupon_statu_bg;
        private TextView coupon_type;
        private TextView coupon_price;
        private TextView coupon_desc;
        private TextView coupon_time;

        public ViewHolder(View itemView) {
            super(itemView);
            coupon_statu_bg = (LinearLayout) itemView.findViewById(R.id.coupon_statu_bg);
            coupon_type = (TextView) itemView.findViewById(R.id.coupon_type);
            coupon_price = (TextView) itemView.findViewById(R.id.coupon_price);
            coupon_desc = (TextView) itemView.findViewById(R.id.coupon_desc);
            coupon_time = (TextView) itemView.findViewById(R.id.coupon_time);
        }
    }

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are dropped, and only the row view is passed on.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    //提供给外部的调用方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * A value with no fractional part (num % 1.0 is 0.0) is cast to long to drop the ".0", so 20.0
     * gives "20". A value like 20.5 keeps its full String.valueOf text, "20.5".
     */
    public static String doubleTrans1(double num) {
        if (num % 1.0 == 0.0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /**
     * Parses a yyyy-MM-dd string and returns null when parsing throws, which includes null or
     * malformed input. A new SimpleDateFormat is made on each call.
     */
    private Date formatDate(String date) {
        Date date1 = null;
        try {
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
            date1 = sim.parse(date);
        } catch (Exception e) {
            date1 = null;
        }
        return date1;
    }
}
