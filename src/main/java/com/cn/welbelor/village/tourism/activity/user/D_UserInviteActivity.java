/*
 * Hosts the invite-friends web page in a BridgeWebView and lets the page trigger native sharing.
 * initWebView wires the bridge client, a chrome client that answers file-chooser requests with
 * null, loads the invite page and registers a "callShare" handler. When the page calls it, a
 * SharePopupwindow lists platforms and the chosen row index is mapped to a SHARE_MEDIA value that
 * mShare_Api turns into a ShareAction. mShareAPI is obtained in onCreate before the web view is
 * set up, because the QQ branch uses it.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class D_UserInviteActivity extends SwipeBackMainActivity {

    private BridgeWebView invite_wv;
    /**
     * Used only to check whether the QQ client is installed before sharing to it.
     */
    UMShareAPI mShareAPI;
    /**
     * Replaced with a new popup on each callShare call; the item listener dismisses whichever
     * instance is stored here.
     */
    private SharePopupwindow sharePopupwindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_invite);
        AppManager.getAppManager().addActivity(this);
        mShareAPI = UMShareAPI.get(this);
        setTitleByHotel("邀请有礼");
        setBalckBtn();
        invite_wv=(BridgeWebView)findViewById(R.id.invite_wv);
        initWebView();
    }

    private void initWebView(){
        // The bridge client is given the same view so it can pass page messages to the registered
        // handlers.
        invite_wv.setWebViewClient(new BridgeWebViewClient(invite_wv));
        // The DefaultHandler receives page messages that are sent without a registered handler
        // name.
        invite_wv.setDefaultHandler(new DefaultHandler());
        invite_wv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMsg.onReceiveValue(null);
            }
        });
        invite_wv.loadUrl(CommonAPinterface.VILLAGE_URL + "/edm/yqyl/index.html");
        invite_wv.registerHandler("callShare", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {

                    sharePopupwindow = new SharePopupwindow(D_UserInviteActivity.this, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row position maps to platform: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3 QZONE, 4
                    // SINA, so the row order in SharePopupwindow must match; any other position
                    // shares nothing and only dismisses.
                    switch (position){
                        case 0:
                            mShare_Api(SHARE_MEDIA.WEIXIN);
                            break;
                        case 1:
                            mShare_Api(SHARE_MEDIA.WEIXIN_CIRCLE);
                            break;
                        case 2:
                            // When the QQ client is missing, a toast is shown and the early return
                            // skips dismiss, leaving the popup open for another choice.
                            if (!mShareAPI.isInstall(D_UserInviteActivity.this, SHARE_MEDIA.QQ)) {
                                XXKApplication.getInstance().showToast("请安装QQ客户端进行分享");
                                return;
                            }
                            mShare_Api(SHARE_MEDIA.QQ);
                            break;
                        case 3:
                            mShare_Api(SHARE_MEDIA.QZONE);
                            break;
                        case 4:
                            mShare_Api(SHARE_MEDIA.SINA);
                            break;
                    }
                    sharePopupwindow.dismiss();
                }
            },"立即邀请朋友有奖");
                // Shown at the bottom centre of the web view with no offset.
                sharePopupwindow.showAtLocation(invite_wv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }


    /**
     * Builds one share with a fixed title, text and local image, targeting the invite link for the
     * current user; success and failure each toast the platform name, and a cancel does nothing.
     */
    private void mShare_Api(SHARE_MEDIA type){
        new ShareAction(D_UserInviteActivity.this)
                .setPlatform(type).withExtra(new UMImage(D_UserInviteActivity.this,R.mipmap.invite_img))
                .withTitle("您有500元优惠券未领取!")
                .withText("新用户注册下乡客，即可获赠500元旅游优惠券，马上开启你的快乐之旅吧")
                .withTargetUrl("http://apipage.tourapp.example/edm/yqyl/voucher1.html?userid="+XXKApplication.getInstance().getUserId_2())
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        Toast.makeText(D_UserInviteActivity.this, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(D_UserInviteActivity.this, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }
}
