package com.cn.welbelor.village.tourism.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.entity.user.LoginInforMationModel;
import com.cn.welbelor.village.tourism.httpapi.QiNiuApi;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.httpapi.user.UserInfoApi;
import com.cn.welbelor.village.tourism.library.permissiongen.PermissionFail;
import com.cn.welbelor.village.tourism.library.permissiongen.PermissionGen;
import com.cn.welbelor.village.tourism.library.permissiongen.PermissionSuccess;
import com.cn.welbelor.village.tourism.library.photopicker.ImgList;
import com.cn.welbelor.village.tourism.library.photopicker.intent.PhotoPickerIntent;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.util.FileUploadUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 修改个人信息: edits the avatar, nickname and signature of the user passed by D_UserCenterFragment
 * (LoginInforMationModel under this class's simple name) and saves them through
 * POST /api/User/UpdateUserInfo. A new avatar is picked with the photo picker and uploaded to Qiniu
 * first, as UserPublishCommentActivity uploads comment photos. The user center is told through
 * "event_update_user_info".
 */
public class D_UpdateUserInforActivity extends SwipeBackMainActivity implements View.OnClickListener, D_NetWorkNew.CallBack,
        UpCompletionHandler {

    private LoginInforMationModel userInfo;
    private SimpleDraweeView user_head_img;
    private EditText et_nickname;
    private EditText et_signature;
    private Dialog loadDialog = null;
    private String headPath;//新选的头像(本地路径)，保存时先上传
    private static final int REQUEST_UPDATE = 1;
    private static final int REQUEST_QINIU_TOKEN = 2;
    private static final int REQUEST_PICK_HEAD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_update_infor);
        setTitleByHotel("个人信息");
        setBalckBtn();
        setCustomBtn(this, "保存");
        user_head_img = (SimpleDraweeView) findViewById(R.id.user_head_img);
        user_head_img.setOnClickListener(this);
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
            case R.id.user_head_img:
                PermissionGen.with(this)
                        .addRequestCode(100)
                        .permissions(
                                "android.permission.CAMERA",
                                "android.permission.READ_EXTERNAL_STORAGE"
                        )
                        .request();
                break;
        }
    }

    @PermissionSuccess(requestCode = 100)
    public void openPhotoPicker() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setMaxTotal(1);   // 头像只选一张
        intent.setShowCarema(true);
        startActivityForResult(intent, REQUEST_PICK_HEAD);
    }

    @PermissionFail(requestCode = 100)
    public void failOpenPhotoPicker() {
        Toast.makeText(this, "请打开相机权限和读取本地照片权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_HEAD && resultCode == RESULT_OK) {
            ArrayList<ImgList> selectFiles = (ArrayList<ImgList>) data.getSerializableExtra("select_result");
            if (selectFiles == null || selectFiles.isEmpty()) return;
            headPath = selectFiles.get(0).getOriginalImg();
            user_head_img.setImageURI(Uri.parse("file://" + headPath));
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
        if (headPath != null)
            QiNiuApi.getQiNiuUploadToken(this, REQUEST_QINIU_TOKEN, this);
        else
            UserInfoApi.updateUserInfo(this, REQUEST_UPDATE, userInfo, this);
    }

    /**
     * 头像上传完成：地址存入 headphoto 后再保存个人信息
     */
    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        if (responseInfo.isOK()) {
            try {
                userInfo.setHeadphoto(CommonAPinterface.VILLAGE_URL + "/qiniu/" + jsonObject.getString("key"));
                headPath = null;
                UserInfoApi.updateUserInfo(this, REQUEST_UPDATE, userInfo, this);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loadDialog.dismiss();
        Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRespnse(Object response, int request) {
        if (request == REQUEST_QINIU_TOKEN) {
            String token = (String) response;
            if (!TextUtils.isEmpty(token)) FileUploadUtil.uploadFile(this, headPath, token, this);
            else {
                loadDialog.dismiss();
                Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
            }
        } else if (request == REQUEST_UPDATE) {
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
        if (request == REQUEST_UPDATE || request == REQUEST_QINIU_TOKEN) {
            loadDialog.dismiss();
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }
}
