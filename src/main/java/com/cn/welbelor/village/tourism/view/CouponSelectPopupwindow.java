/*
 * Shows a bottom-sheet dialog listing the user's usable coupons for an order amount, and reports
 * the one picked. The constructor builds the dialog and shows it at once. requestCouponList
 * fetches coupons through CouponApi with request code 9, and the network callbacks fill
 * couponList, which always ends with a synthetic "no coupon" entry. Tapping a row marks it
 * selected in the adapter, passes it to the listener and dismisses the dialog. searchPrices
 * remembers the last amount requested, so repeated calls with the same amount send no new request.
 */
package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.CouponAdapter;
import com.cn.welbelor.village.tourism.entity.CouponEntity;
import com.cn.welbelor.village.tourism.httpapi.CouponApi;
import com.cn.welbelor.village.tourism.util.DensityUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponSelectPopupwindow implements View.OnClickListener, D_NetWorkNew.CallBack {
    private AlertDialog dialog;
    private LoadDataLayout loadDataLayout = null;
    private ListView couponListView;
    private CouponAdapter adapter;
    private Context context;
    private List<CouponEntity> couponList;
    /**
     * Sentinel appended last to every list, with discount -1, id -1 and code "coupon_code";
     * choosing it means no coupon.
     */
    private CouponEntity emptyCoupon = null;
    /**
     * Amount of the last request; it is set to -1 after a failure, so the next amount asked for
     * differs from it.
     */
    private float searchPrices;
    private int searchType;
    private OnSelectCouponListener onSelectCouponListener = null;

    public void setOnSelectCouponListener(OnSelectCouponListener onSelectCouponListener) {
        this.onSelectCouponListener = onSelectCouponListener;
    }

    public CouponSelectPopupwindow(Context context) {
        this.context = context;
        initViews(context);
    }

    private void initViews(final Context context) {
        emptyCoupon = new CouponEntity();
        emptyCoupon.setDescription("不使用优惠劵");
        emptyCoupon.setDiscountMoney(-1);
        emptyCoupon.setCouponId(-1);
        emptyCoupon.setCouponCode("coupon_code");

        View view = LayoutInflater.from(context).inflate(R.layout.z_coupon_popupwindow, null);
        loadDataLayout = (LoadDataLayout) view.findViewById(R.id.layout_data_load);
        couponListView = (ListView) view.findViewById(R.id.coupon_list);
        view.findViewById(R.id.bt_cancel).setOnClickListener(this);

        if (context != null) {
            // The dialog is only built when context is non-null. The layout params are applied
            // after show() and the content view is set last, giving a transparent, full-width
            // window anchored at the bottom at 60% of screen height (a 1920 px screen gives 1152
            // px).
            dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (DensityUtil.getScreenDisplayMetrics(context).heightPixels * 0.6f);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setContentView(view);
        }

        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes couponList directly; this matches the rows because the
                // adapter was built on that same list.
                CouponEntity couponEntity = couponList.get(position);
                adapter.setSelectedCouponCode(couponEntity.getCouponCode());
                if (onSelectCouponListener != null) {
                    onSelectCouponListener.selectCoupon(couponEntity);
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Selecting code "coupon_code" marks the emptyCoupon row, so the list returns to no coupon.
     * Before any list is loaded there is no adapter, and nothing happens.
     */
    public void resetCouponList() {
        if (adapter != null) {
            adapter.setSelectedCouponCode("coupon_code");
        }
    }


    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSearchPrice(float price) {
        this.searchPrices = price;
    }

    public void requestCouponList(float prices) {
        // The floats are compared exactly. 100 followed by 100 skips the second request, while 100
        // followed by 120 hides the list view and loads again. Calling setSearchPrice with the
        // coming amount therefore suppresses the request.
        if (prices != searchPrices) {
            this.searchPrices = prices;
            couponListView.setVisibility(View.GONE);
            loadDataLayout.setLoadingData();
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", UserInfoUtil.getUserId());
            params.put("price", String.valueOf(searchPrices));
            params.put("type", String.valueOf(searchType));
            CouponApi.getOrderCouponListByType(context, 9, params, this);
        }
    }


    /**
     * Fills the list from a caller-supplied list instead of the network. Unlike onRespnse, it
     * neither hides the loading view nor shows the list view. couponList is cleared and refilled
     * in place, so an adapter already bound to it sees the change through notifyDataSetChanged.
     */
    public void setCouponInfo(List<CouponEntity> couponLists) {
        if (couponList == null) {
            couponList = new ArrayList<>();
        } else {
            if (!couponList.isEmpty()) {
                couponList.clear();
            }
        }

        couponList.addAll(couponLists);
        couponList.add(emptyCoupon);

        // 显示
        if (adapter == null) {
            adapter = new CouponAdapter(context, couponList);
            couponListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRespnse(Object response, int request) {
        if (request == 9) {
            // The response is cast unchecked to a coupon list. A null or empty result shows the
            // empty state and leaves the previous list untouched.
            List<CouponEntity> entities = (List<CouponEntity>) response;
            if (entities != null && !entities.isEmpty()) {
                loadDataLayout.hideLoadData();
                couponListView.setVisibility(View.VISIBLE);

                if (couponList == null) {
                    couponList = new ArrayList<>();
                } else {
                    if (!couponList.isEmpty()) {
                        couponList.clear();
                    }
                }

                couponList.addAll(entities);
                couponList.add(emptyCoupon);

                // 显示
                if (adapter == null) {
                    adapter = new CouponAdapter(context, couponList);
                    couponListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

            } else {
                loadDataLayout.setLoadEmptyResultInfo();
            }
        }
    }


    @Override
    public void onFailure(String err, int request, String errcode) {
        if (request == 9) {
            // The amount is captured before the reset because the retry listener runs later and
            // still needs the original value, e.g. a failed request for 100 retries with 100.
            final float failedPrices = searchPrices;
            // 失败后清掉已查询的金额，重试（或再次打开）时按同一金额重新请求
            searchPrices = -1;
            loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDataLayout.setLoadingData();
                    requestCouponList(failedPrices);
                }
            });
        }
    }

    @Override
    public void onCache(Object response, boolean isEquivalent, int request) {

    }


    public interface OnSelectCouponListener {
        void selectCoupon(CouponEntity selectCoupon);
    }
}
