// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeWebView): a WebView that lets the page call
// Java handlers. The page calls WebViewJavascriptBridge.callHandler(name, data, callback) or
// .send(data, callback); the message reaches the handler registered under that name (or the default
// handler) on the main thread, and the handler's answer is passed to the page callback.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

	private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

	/** Page side of the bridge; fires the WebViewJavascriptBridgeReady event once installed. */
	private static final String BRIDGE_JS = "(function(){"
			+ "if(window.WebViewJavascriptBridge){return;}"
			+ "var callbacks={},seq=0;"
			+ "function callHandler(name,data,callback){"
			+ "var id='';"
			+ "if(typeof callback==='function'){id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=callback;}"
			+ "if(typeof data!=='string'){data=data==null?'':JSON.stringify(data);}"
			+ "window." + NATIVE_NAME + ".call(name||'',data,id);}"
			+ "window.WebViewJavascriptBridge={"
			+ "init:function(messageHandler){},"
			+ "send:function(data,callback){callHandler('',data,callback);},"
			+ "callHandler:callHandler,"
			+ "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
			+ "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
			+ "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
			+ "})();";

	private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BridgeHandler defaultHandler = new DefaultHandler();

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
		setWebViewClient(new BridgeWebViewClient(this));
	}

	public void setDefaultHandler(BridgeHandler handler) {
		this.defaultHandler = handler;
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			handlers.put(handlerName, handler);
		}
	}

	void injectBridge() {
		loadUrl("javascript:" + BRIDGE_JS);
	}

	private void dispatch(String handlerName, String data, final String callbackId) {
		BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : handlers.get(handlerName);
		if (handler == null) {
			return;
		}
		handler.handler(data, new CallBackFunction() {
			@Override
			public void onCallBack(final String answer) {
				if (TextUtils.isEmpty(callbackId)) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						loadUrl("javascript:WebViewJavascriptBridge._handleResponse("
								+ JSONObject.quote(callbackId) + ","
								+ JSONObject.quote(answer == null ? "" : answer) + ");");
					}
				});
			}
		});
	}

	/** Object the page calls through; calls arrive on a WebView thread and are moved to the main thread. */
	private class NativeBridge {
		@JavascriptInterface
		public void call(final String handlerName, final String data, final String callbackId) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					dispatch(handlerName, data, callbackId);
				}
			});
		}
	}
}
