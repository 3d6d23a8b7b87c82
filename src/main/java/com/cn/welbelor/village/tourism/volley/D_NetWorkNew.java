/*
 * Base for the app's Volley requests: subclasses supply URL and method type, and callers set
 * parameters, headers or a JSON body and a CallBack, then call start. start ensures token headers,
 * either from stored values or after a token request through D_BasicWork. send then hands URL,
 * listener, data and headers to D_NetWorkUtils for the chosen method. For cached GETs, setLister
 * can answer from the Volley cache before the network reply. The request id is passed back in
 * every callback.
 */
package com.cn.welbelor.village.tourism.volley;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.entity.D_AccessToken;
import com.cn.welbelor.village.tourism.entity.D_BaseMessageModel;
import com.cn.welbelor.village.tourism.util.D_JsonUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public abstract class D_NetWorkNew<T> {

	/**
	 * 初始化RequestQueue
	 */
	private RequestQueue requestQueue;
	/**
	 * 网络参数
	 */
	private HashMap<String, String> parame;
	/**
	 * 请求标识
	 */
	private int request;

	/**
	 * 回调监听
	 */
	private D_HttpLinkInfoLister<T> lister;
	/**
	 * 网络执行工具
	 */
	private D_NetWorkUtils<T> netWorkUtils;
	/**
	 * 访问服务器默认提示信息
	 */
	private String msgInfo;

	/**
	 * 请求头
	 */
	private HashMap<String, String> mHeaders;

	private Context mContext;

	/**
	 * 访问token
	 */
	private D_BasicWork<D_AccessToken> accessToken_work;

	/**
	 * 是否加密
	 */
	private boolean isEncrypt = false;
	
	/**
	 * 是否使用缓存
	 */
	private boolean isCache = false;
	
	/**
	 * D_NetWorkNew
	 */
	private D_NetWorkNew<T> netWork = this;
	/**
	 * 内容
	 */
	private String mRequestBody;
	
	/**
	 * The cache flag is kept both here and in D_NetWorkUtils, which later also supplies cls and
	 * isArray for cache parsing.
	 */
	public D_NetWorkNew(Context context, RequestQueue httpQueue,
			Class<T> cls, boolean isSaveCache, boolean isArray){
		mContext = context;
		this.isCache = isSaveCache;
		netWorkUtils = new D_NetWorkUtils<T>(cls, httpQueue, isSaveCache, isArray);
		msgInfo = "访问服务器超时";
	}
	public D_NetWorkNew(Context context, Class<T> cls, boolean isSaveCache, boolean isArray) {
		this(context, XXKApplication.getmRequestQueue(), cls, isSaveCache, isArray);
	}


	protected abstract String getUrl();

	protected abstract int getType();

	/**
	 * 启动网络请求
	 * @param request 请求标识
	 * @return
	 */
	public RequestQueue start(int request, final boolean isToken) {
		this.request = request;

		//得到acceestToken
		final int type = getType();
		// Copied into a new map each time, so adding token headers never alters a map the caller
		// passed to setParame.
		mHeaders = mHeaders == null ? new HashMap<String, String>() : new HashMap<String, String>(mHeaders);
		// When invalidToken returns true, the stored token headers are added and the request goes
		// out at once; otherwise a token is fetched first and send runs from its callback.
		if(D_SystemUitl.invalidToken(mContext)){
			mHeaders.putAll(D_SystemUitl.getAcceessToken(mContext));
			send(type);
		}else{
			getToken(type);
		}
		// requestQueue is set inside send, so on the token path this returns the value left by any
		// earlier send, or null.
		return requestQueue;
	}
	
	
	/**
	 * 设置请求参数、请求头和版本
	 * @return 当前网络请求
	 */
    public D_NetWorkNew<T> setParame(HashMap<String, String> parame,HashMap<String, String> headers, int version){
    	// parame must be non-null when version is APP_VERSION_14 or APP_VERSION_15, since the
    	// version entry goes into it; other values add nothing, and null headers keep the current
    	// ones.
    	this.parame = parame;
    	if(headers != null)
    		mHeaders = headers;
    	
        switch (version) {
		case D_BasicWork.APP_VERSION_14:
			this.parame.put("version", "v14");
			break;
		case D_BasicWork.APP_VERSION_15:
			this.parame.put("version", "v15");
			break;
		}
        
    	return netWork;
    }
	
	
	/**
	 * 
	 * @Description: 通过用户名、密码、异步请求获取token
	 * @param type
	 * @return void 
	 */
	private void getToken(final int type) {
		// A fresh D_BasicWork is built for each token request, with caching off; the stored
		// username picks the grant type.
		accessToken_work = new D_BasicWork<D_AccessToken>(mContext, D_AccessToken.class,XXKApplication.getmRequestQueue(),
				false, false);
		accessToken_work.getAccessToken(mContext, D_SystemUitl.getValueBySharedPreferences("username", mContext));
		accessToken_work.setListerByToken(new D_BasicWork.ResultForToken() {
			@Override
			public void onToken(boolean isSuccess) {
				// A failed token fetch does not stop the request: send runs either way, just
				// without token headers.
				if(isSuccess) {
					mHeaders.putAll(D_SystemUitl.getAcceessToken(mContext));
				}
				send(type);
			}
		});
	}

	/**
	 * 判断请求类型，网络执行
	 * @param  int 请求类型 
	 */
	private void send(final int type) {
		// Sends through the lister from setLister, which must therefore be called before start.
		// DELETE without parameters and unknown types send nothing.
		switch (type) {
		case D_BasicWork.DELETE:
			if (parame != null)
				requestQueue = netWorkUtils.delete(getUrl(), lister, parame, mHeaders);
			break;
		case D_BasicWork.GET:
			if (parame != null)
				requestQueue = netWorkUtils.get(getUrl(), lister, parame, mHeaders);
			else
				requestQueue = netWorkUtils.get(getUrl(), lister, mHeaders);
			break;
		case D_BasicWork.POST:
			// For POST and PUT, a body from setmRequestBody or setRequestBody takes precedence
			// over parame.
			if (mRequestBody != null) {
				XXKApplication.showLog("d_network---post>>>url:" + getUrl());
				XXKApplication.showLog("d_network---post>>>data:" + mRequestBody);
				requestQueue = netWorkUtils.post(getUrl(), lister, mRequestBody, mHeaders);
			} else {
				XXKApplication.showLog("d_network---post>>>data:" + parame);
				if(isEncrypt) {
					XXKApplication.showLog("d_network---post>>>data>>3DES:" + parame);
				}
				requestQueue = netWorkUtils.post(getUrl(), lister, parame, mHeaders);
			} 
			break;
		case D_BasicWork.PUT:
			if (mRequestBody != null) {
				XXKApplication.showLog("d_network---put>>>url:" + getUrl());
				XXKApplication.showLog("d_network---put>>>data:" + mRequestBody);
				requestQueue = netWorkUtils.put(getUrl(), lister, mRequestBody, mHeaders);
			} else {
				XXKApplication.showLog("d_network---put>>>data:" + parame);
				if(isEncrypt) {
					XXKApplication.showLog("d_network---put>>>data>>3DES:" + parame);
				}
				requestQueue = netWorkUtils.put(getUrl(), lister, parame, mHeaders);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置回调监听
	 */
	public void setLister(final CallBack<T> callbace) {
		// For a cached GET, onCache fires synchronously before any network call: with the parsed
		// object and true on a hit, with null and false otherwise.
		if(getType() == D_BasicWork.GET) {
			if(isCache && netWorkUtils.isSaveCache()) {
				String url = CommonAPinterface.VILLAGE_URL + getUrl();
				if(hasCache(url)){
					T responseObject;
					responseObject = (T) getCacheObject(url,netWorkUtils.getMode(),netWorkUtils.isArray());
					if(responseObject != null){
						callbace.onCache(responseObject, true, request);
					}else {
						callbace.onCache(null, false, request);
					}
				}else {
					callbace.onCache(null, false, request);
				}
			}
		}
		// Reads the request field when it fires, so it reports the id last given to start.
		D_HttpLinkInfoLister<T> infoLister = new D_HttpLinkInfoLister<T>() {
			

			@Override
			public void onSuccess(T response) {
				callbace.onRespnse(response, request);
			}

			@Override
			public void onFailure(String error, String message) {
				callbace.onFailure(error, request, message);
			}
		};
		lister = infoLister;
	}
	
	/**
	 * Also stores the id, and the wrapped listener reports this captured id even if start later
	 * changes the field.
	 */
	public void setLister(final CallBack<T> callbace,final int request) {
		this.request = request;
		if(getType() == D_BasicWork.GET) {
			if(isCache && netWorkUtils.isSaveCache()) {
				String url = CommonAPinterface.VILLAGE_URL + getUrl();
				if(hasCache(url)){
					T responseObject;
					responseObject = (T) getCacheObject(url,netWorkUtils.getMode(),netWorkUtils.isArray());
					if(responseObject != null){
						callbace.onCache(responseObject, true, request);
					}else {
						callbace.onCache(null, false, request);
					}
				}else {
					callbace.onCache(null, false, request);
				}
			}
		}
		D_HttpLinkInfoLister<T> infoLister = new D_HttpLinkInfoLister<T>() {
			

			@Override
			public void onSuccess(T response) {
				callbace.onRespnse(response, request);
			}

			@Override
			public void onFailure(String error, String message) {
				callbace.onFailure(error, request, message);
			}
		};
		lister = infoLister;
	}

	/**
	 * net监听回调
	 */
	public interface CallBack<T> {
		/**
		 * onCache is called only from setLister, and only for GET requests with caching on.
		 */
		public void onRespnse(T response, int request);

		public void onFailure(String err, int request, String errorCode);	
		
		public void onCache(T response, boolean isCache ,int request);
	}
	
	/**
	 * Decodes the cached bytes as UTF-8, parses a D_BaseMessageModel envelope, then parses its
	 * body into cls, as an array if isArray is set. No entry, an unparsable envelope or a decoding
	 * error gives null.
	 */
	public Object  getCacheObject(String url, Class cls, boolean isArray) {
		Cache cache = XXKApplication.getmRequestQueue().getCache();
		Cache.Entry entry = cache.get(url);
		if (entry != null) {
			try {
				String cacheString = new String(entry.data, "utf-8");
				XXKApplication.showLog("cacheString:" + cacheString);
				if(cacheString!=null){
					D_BaseMessageModel baseMessageModel = (D_BaseMessageModel) D_JsonUtil.formatObject(cacheString, D_BaseMessageModel.class, false);
					if(baseMessageModel != null) {
						return D_JsonUtil.formatObject(baseMessageModel.getBody(), cls, isArray);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 判断是否有缓存
	 * @param url
	 * @return
	 */
	public boolean hasCache(String url) {
		Cache cache = XXKApplication.getmRequestQueue().getCache();
		Cache.Entry entry = cache.get(url);
		// A present entry with empty or null data counts as no cache.
		if (entry != null && entry.data!= null && entry.data.length > 0) {
			return true;
		}
		return false;
	}

    
	public String getmRequestBody() {
		return mRequestBody;
	}
	/**
	 * Raw JSON body for POST or PUT; null makes send fall back to parame.
	 */
	public void setmRequestBody(String mRequestBody) {
		this.mRequestBody = mRequestBody;
	}

	/**
	 * Serialized with Jackson; if that throws, data stays null, so the body is cleared and send
	 * falls back to parame.
	 */
	public void setRequestBody(Object mRequestBody) {
		ObjectMapper objectMapper = new ObjectMapper();
		String data = null;
		try {
			data = objectMapper.writeValueAsString(mRequestBody);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		XXKApplication.showLog("network---Body>>>data>>:" + data);
		this.mRequestBody = data;
	}
}
