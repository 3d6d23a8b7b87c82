package com.cn.welbelor.village.tourism.activity.user;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.entity.user.LoginInforMationModel;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.httpapi.user.UserInfoApi;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 修改个人信息: edits the nickname and signature of the user passed by D_UserCenterFragment
 * (LoginInforMationModel under this class's simple name) and saves them through
 * POST /api/User/UpdateUserInfo. The user center is told through "event_update_user_info".
 */
public class D_UpdateUserInforActivity extends SwipeBackMainActivity implements View.OnClickListener, D_NetWorkNew.CallBack {

    private LoginInforMationModel userInfo;
    private SimpleDraweeView user_head_img;
    private EditText et_nickname;
    private EditText et_signature;
    private Dialog loadDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_update_infor);
        setTitleByHotel("个人信息");
        setBalckBtn();
        setCustomBtn(this, "保存");
        user_head_img = (SimpleDraweeView) findViewById(R.id.user_head_img);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_signature = (EditText) findViewById(R.id.et_signature);

        // The user center may start this screen before its user request has answered.
        userInfo = (LoginInforMationModel) getIntent().getSerializableExtra(getClass().getSimpleName());
        if (userInfo == null) {
            Toast.makeText(this, "用户信息加载中,请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getHeadphoto())) {
            user_head_img.setImageURI(Uri.parse(userInfo.getHeadphoto()));
        }
        if (userInfo.getNickname() != null) {
            et_nickname.setText(userInfo.getNickname());
            et_nickname.setSelection(et_nickname.getText().length());
        }
        if (userInfo.getSignature() != null) {
            et_signature.setText(userInfo.getSignature());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_btn:
                saveUserInfo();
                break;
        }
    }

    /**
     * 保存修改
     */
    private void saveUserInfo() {
        String nickname = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            et_nickname.requestFocus();
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo.setNickname(nickname);
        userInfo.setSignature(et_signature.getText().toString().trim());
        if (loadDialog == null) {
            loadDialog = D_ViewUtil.createLoadingDialog(this, "保存中...", false);
        }
        loadDialog.show();
        UserInfoApi.updateUserInfo(this, 1, userInfo, this);
    }

    @Override
    public void onRespnse(Object response, int request) {
        if (request == 1) {
            loadDialog.dismiss();
            // The server answers with the saved user; the edited copy stands in when it sends none.
            if (response != null) {
                userInfo = (LoginInforMationModel) response;
                userInfo.setUserId(userInfo.getVid());
            }
            if (userInfo.getNickname() != null) {
                D_SystemUitl.setValueBySharedPreferences("nickname", this, userInfo.getNickname());
            }
            EventObject eventObject = new EventObject();
            eventObject.addObjectValue("user_info", userInfo);
            EventObject.postEventObject(eventObject, "event_update_user_info");
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        if (request == 1) {
            loadDialog.dismiss();
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }
}
