/*
 * Sends the user's feedback text to the server. The title bar's custom "提交" button checks the
 * trimmed text with D_SystemUitl.isFeedBackTextNull. Only when that returns true does it show a
 * loading dialog and post the user id and contents through LoginOrRegistApi.adviceByUserId with
 * request code 1. Success shows a toast and closes the screen. Failure shows a toast and keeps the
 * text for another attempt.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.httpapi.user.login.LoginOrRegistApi;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * D_FeedbackActivity
 * 意见反馈
 */

public class D_FeedbackActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack{
    private EditText feed_back_text;
    private Dialog dialog;
    /**
     * Read from XXKApplication at the moment of submission, not in onCreate.
     */
    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_feedback);
        feed_back_text= (EditText) findViewById(R.id.feed_back_text);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("给我们提意见");
        setBalckBtn();
        setCustomBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check returns false nothing is sent; the helper gets this activity as
                // its context.
                if (D_SystemUitl.isFeedBackTextNull(feed_back_text.getText().toString().trim(),D_FeedbackActivity.this)){
                    dialog= D_ViewUtil.createLoadingDialog(D_FeedbackActivity.this, "提交中...", false);
                    dialog.show();
                    userId=XXKApplication.getInstance().getUserId_2();
                    HashMap<String,String> params=new HashMap<>();
                    params.put("userId",userId);
                    params.put("contents",feed_back_text.getText().toString().trim());
                    LoginOrRegistApi.adviceByUserId(params,D_FeedbackActivity.this,1,D_FeedbackActivity.this);
                }
            }
        }, "提交");
    }

    @Override
    public void onRespnse(Object response, int request) {
        dialog.dismiss();
        XXKApplication.getInstance().showToast("提交成功");
        finish();
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        dialog.dismiss();
        // The server's err text is not shown; every failure gives the same fixed message.
        XXKApplication.getInstance().showToast("提交失败");
    }
}
