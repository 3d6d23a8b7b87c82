/*
 * Lets a logged-in user redeem a coupon code. A click on the button checks the text, shows a
 * loading dialog and posts the user id and code through LoginOrRegistApi with request code 1. This
 * activity receives the result as its own D_NetWorkNew.CallBack. Success broadcasts refresh events
 * and closes the screen. Failure shows the server's error and leaves the screen open for another
 * try.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.frg.user.CouponNotUseFragment;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.httpapi.user.login.LoginOrRegistApi;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import info.hoang8f.widget.FButton;

import java.util.HashMap;

/**
 * 激活优惠券
 */

public class D_ActivationCoupanActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack{
    private FButton coupan_btn;
    private EditText coupan_num;
    private HashMap<String,String> params;
    /**
     * Created afresh on each valid click and dismissed in both onRespnse and onFailure, so those
     * callbacks expect a submission to have shown it.
     */
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_coupan);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("激活优惠券");
        setBalckBtn();
        coupan_btn= (FButton) findViewById(R.id.coupan_btn);
        coupan_num= (EditText) findViewById(R.id.coupan_num);
        coupan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a code that is non-blank after trimming is sent; input made only of
                // whitespace falls through to the toast below.
                if (coupan_num.getText().toString().trim() != null && !"".equals(coupan_num.getText().toString().trim()))
                {
                    dialog= D_ViewUtil.createLoadingDialog(D_ActivationCoupanActivity.this, "提交中...", false);
                    dialog.show();
                    params=new HashMap<>();
                    params.put("userId", XXKApplication.getInstance().getUserId_2());
                    params.put("couponCode", coupan_num.getText().toString().trim());
                    LoginOrRegistApi.PostActivationCoupon(params, D_ActivationCoupanActivity.this, 1, D_ActivationCoupanActivity.this);
                }else
                {
                    XXKApplication.getInstance().showToast("请输入激活码领取优惠券");
                }
            }
        });
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onRespnse(Object response, int request) {
        dialog.dismiss();
        XXKApplication.getInstance().showToast("激活成功,请在优惠券列表查收");
        //主动优惠券可使用列表，刷新优惠券数量。
        EventObject eventObject=new EventObject();
        eventObject.addReceiver(CouponNotUseFragment.class);
        EventObject.postEventObject(eventObject);
        EventObject eventObject1=new EventObject();
        eventObject1.addReceiver(D_UserCouponActivity.class);
        EventObject.postEventObject(eventObject1);
        finish();
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        dialog.dismiss();
        // The error text from the callback is shown as is, and the activity stays open with the
        // entered code intact.
        XXKApplication.getInstance().showToast(err);
    }
}
