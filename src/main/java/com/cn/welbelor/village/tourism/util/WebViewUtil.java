/*
 * Wires a WebView so that its page images can be collected and opened natively. initWebView
 * enables JavaScript and registers the bridge under the name imagehandler. loadImgJs, called after
 * the page loads, injects a script that calls that name, so initWebView must run first.
 */
package com.cn.welbelor.village.tourism.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cn.welbelor.village.tourism.httpapi.ImageJavaScriptInterface;

public class WebViewUtil {
    public static void initWebView(WebView webView) {
        WebSettings viewSettings = webView.getSettings();
        viewSettings.setSupportZoom(false); // no zoom
        viewSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ImageJavaScriptInterface(webView.getContext()), "imagehandler");
    }

    /**
     * 钩子方法是进入wiew加载完成调动的方法
     */
    public static void loadImgJs(WebView webView) {
        // Images whose class is exactly "pic" are neither registered nor made clickable; every
        // other image's src is registered and opened on tap.
        webView.loadUrl("javascript:(function(){" + "var obj = document.getElementsByTagName(\"img\");" + "for (var i=0 ; i<obj.length;i++) " + "{" + "if(obj[i].className!=\"pic\"){" + "window.imagehandler.addImageUrl(obj[i].src);" + "obj[i].onclick=function()" + "{" + "window.imagehandler.openImage(this.src); " + "}" + "}}" + "})()");
    }

}
