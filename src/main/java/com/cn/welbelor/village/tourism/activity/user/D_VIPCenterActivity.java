/*
 * Shows the member centre as a web page in a BridgeWebView and steps back through its page history
 * on the back key. initWebView sets the bridge client, a chrome client that answers file choosers
 * with null, loads the page and registers a "goHtmlUrl" handler that echoes page data. onKeyDown
 * uses the web view's history before letting the key leave the screen.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class D_VIPCenterActivity extends SwipeBackMainActivity {

    private BridgeWebView vip_center_wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_vip_center);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("会员中心");
        setBalckBtn();
        vip_center_wv=(BridgeWebView)findViewById(R.id.vip_center_wv);
        initWebView();
    }
    private void initWebView(){
        vip_center_wv.setWebViewClient(new BridgeWebViewClient(vip_center_wv));
        // The DefaultHandler receives page messages that are sent without a registered handler
        // name.
        vip_center_wv.setDefaultHandler(new DefaultHandler());
        vip_center_wv.setWebChromeClient(new WebChromeClient(){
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
        vip_center_wv.loadUrl(CommonAPinterface.VILLAGE_URL + "/my/index.html");
        vip_center_wv.registerHandler("goHtmlUrl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A null data value is concatenated as the text "null", so str is never null here.
                String str="这是html返回给java的数据:" + data;
                Toast.makeText(D_VIPCenterActivity.this, str, Toast.LENGTH_SHORT).show();
                // str always starts with the fixed prefix, which is longer than five characters,
                // so substring(0, 5) returns the same first five characters even for empty data;
                // the page gets str plus that excerpt back.
                function.onCallBack(str + ",Java经过处理后截取了一部分：" + str.substring(0, 5));
            }
        });
    }
    /**
     * 监听back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the previous web page while the view has history; otherwise the key goes
        // to the superclass handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && vip_center_wv.canGoBack()) {
            vip_center_wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
