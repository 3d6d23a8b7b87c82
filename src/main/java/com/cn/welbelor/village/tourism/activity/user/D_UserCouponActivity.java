/*
 * Shows the user's coupons in unused, used and expired tabs whose titles carry counts from the
 * server. onCreate builds the user-id params and requests the counts. onRespnse, the D_NetWorkNew
 * callback, creates the adapter and binds the tabs only once the counts arrive, so the pager stays
 * empty until then. The header's custom button opens the activation screen, and every event-bus
 * event repeats the count request with the stored params, which rebuilds the tabs.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.entity.user.order.CouponCountMedel;
import com.cn.welbelor.village.tourism.frg.user.CouponExpiredFragment;
import com.cn.welbelor.village.tourism.frg.user.CouponNotUseFragment;
import com.cn.welbelor.village.tourism.frg.user.CouponUsedFragment;
import com.cn.welbelor.village.tourism.httpapi.user.login.LoginOrRegistApi;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

public class D_UserCouponActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack {
    private TabLayout user_coupon_list_title;
    private ViewPager user_coupon_list_vp;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Built once in onCreate with only the user id, and reused by notifyEvent for later requests.
     */
    private HashMap<String,String> params;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_user_coupon);
        AppManager.getAppManager().addActivity(this);
        this.setTitleByHotel("优惠券");
        this.setBalckBtn();
        this.setCustomBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                D_SystemUitl.startActivity(D_UserCouponActivity.this,new D_ActivationCoupanActivity(),new Intent(),false);
            }
        },"激活");
        user_coupon_list_title = (TabLayout) findViewById(R.id.user_coupon_list_title);
        user_coupon_list_vp = (ViewPager) findViewById(R.id.user_coupon_list_vp);
        params=new HashMap<>();
        params.put("userid", XXKApplication.getInstance().getUserId_2());
        // The 1 passed here comes back as method in the callbacks; onRespnse does not check it, so
        // this is the only request whose response this activity expects.
        LoginOrRegistApi.getCouponCountByUser(params,D_UserCouponActivity.this,1,D_UserCouponActivity.this);
    }

    @Override
    public void onCache(Object result, boolean isCache, int method) {

    }

    @Override
    public void onRespnse(Object result, int method) {
        if (result!=null){
            // The cast assumes the result of this request is a CouponCountMedel; any other type
            // would throw ClassCastException here.
            CouponCountMedel couponCountMedel= (CouponCountMedel) result;
            if (couponCountMedel!=null){
                // A fresh adapter is made on every response, so a repeated request replaces the
                // pages and retitles the tabs with the new counts, e.g. a count of 3 in the first
                // title becoming 2.
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
                viewPagerAdapter.addFrag(new CouponNotUseFragment(), "未使用("+couponCountMedel.getValidityCount()+")");
                viewPagerAdapter.addFrag(new CouponUsedFragment(), "已使用("+couponCountMedel.getUsedCount()+")");
                viewPagerAdapter.addFrag(new CouponExpiredFragment(), "已过期("+couponCountMedel.getExpiredCount()+")");
                user_coupon_list_vp.setAdapter(viewPagerAdapter);
                user_coupon_list_title.setupWithViewPager(user_coupon_list_vp);
            }
        }

    }

    @Override
    public void onFailure(String err, int method, String xMessage) {

    }

    /** 是否使用  event bus **/
    @Override
    protected boolean isBindEventBus() {
        return true;
    }
    @Override
    protected void notifyEvent(String event, Bundle bundle) {
        // Every event re-requests the counts whatever its name or bundle; the event string is not
        // inspected.
        super.notifyEvent(event, bundle);
        LoginOrRegistApi.getCouponCountByUser(params,D_UserCouponActivity.this,1,D_UserCouponActivity.this);
    }
}
