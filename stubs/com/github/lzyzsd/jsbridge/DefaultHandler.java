// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.DefaultHandler): handles messages sent without a
// handler name by answering an empty string, so the page's callback still runs.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

	public DefaultHandler() {
	}

	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("");
		}
	}
}
