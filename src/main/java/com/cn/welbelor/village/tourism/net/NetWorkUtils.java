/*
 * Sends requests to the server under CommonAPinterface.VILLAGE_URL plus "/api" through Volley,
 * turns JSON replies into instances of the model class T with Jackson, and reports each stage to
 * an HttpLinkInfoLister. The asynchronous get, post, put and delete methods store the listener in
 * mlister and queue a BStringRequest wired to the shared success and faild listeners. formatData
 * then parses the reply, stores it in the ACache under key for saveTime, and calls the listener.
 * Only GET reads the cache, as chosen by type: GET_NETDATE skips it, GET_DATA serves cached data
 * and then asks the network, GET_CACHEDATA uses the cache alone. getRequest is a blocking variant
 * that waits on a RequestFuture and returns the parsed object or null.
 */
package com.cn.welbelor.village.tourism.net;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.cn.welbelor.village.tourism.activity.VillageApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.afinal.simplecache.ACache;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class NetWorkUtils<T> {

	private static final String VILLAGE_URL = CommonAPinterface.VILLAGE_URL + "/api";
	private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
	private static final String ERROR_001 = "获取数据失败";
	private static final String ERROR_002 = "网络连接失败";
	private static final String ERROR_003 = "程序开小差了";
	/**
	 * 60 * 1000 = 60000 ms, used as the initial socket timeout of retryPolicy.
	 */
	private static final int TIMEOUT = 60 * 1000;
	/** 数据获取的类型 **/
	public static final int GET_DATA = 1;
	public static final int GET_NETDATE = 2;
	public static final int GET_CACHEDATA = 3;
	/** 网络加载状态 **/
	private static final int _REQUEST_START = 0;
	/**
	 * Codes passed to onProgress; a network reply that parses reports START, SUCCESS, CACHE (when
	 * saved), CHANGE, then END.
	 */
	private static final int _REQUEST_CACHE_END = 1;
	private static final int _REQUEST_SUCCESS = 2;
	private static final int _REQUEST_CACHE = 3;
	private static final int _REQUEST_CHANGE = 4;
	private static final int _REQUEST_END = 5;
	/** 是否提示错误信息 **/
	private boolean errInfo = true;
	/** 是否保存缓存数据 **/
	private boolean isSaveCache = true;
	/** json解析的model **/
	private Class<T> mode;
	/** 保存缓存数据的key **/
	private String key;
	/** 数据保存时间 **/
	private int saveTime;
	/** 保存json缓存数据 **/
	private ACache jsonCache;
	/**数据获取的类型**/
	private int type;
	/** 网络加载状态的回调 **/
	private HttpLinkInfoLister<T> mlister;
	/** 网络连接失败的监听 **/
	private Response.ErrorListener faild = new Response.ErrorListener() {

		// Any error Volley delivers here ends the call with END followed by onFailure(ERROR_002,
		// false); the toast appears only when errInfo is true.
		@Override
		public void onErrorResponse(VolleyError error) {
			showLog("network---reslut>>>error:" + error.getMessage());
			if (errInfo)
				VillageApplication.showToast(ERROR_002);
			mlister.onProgress(_REQUEST_END);
			mlister.onFailure(ERROR_002, false);
		}
	};
	/** 网络连接成功的监听 **/
	private Response.Listener<String> success = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			showLog("network---reslut>>>success:" + response);
			// isCache false marks the text as fresh, so formatData also writes it to the cache.
			formatData(response, false);
		}
	};
	/**
	 * Queue and cache come from the application object, so every instance shares the same ones.
	 */
	private RequestQueue httpQueue;
	private DefaultRetryPolicy retryPolicy;

	/**
	 * 
	 * @param context
	 * @param mode
	 *            获取数据的model，解析的model
	 */
	public NetWorkUtils(Context context, Class<T> mode) {
		this.mode = mode;
		// Takes the application-wide ACache, so entries written by one instance are visible to
		// others using the same key.
		if (jsonCache == null)
			jsonCache = VillageApplication.getInstance().getJsonCache();
		httpQueue = VillageApplication.getInstance().getmRequestQueue();
		// One retry; with Volley's backoff of timeout * (1 + 1.0) the retry waits up to 120000 ms.
		retryPolicy = new DefaultRetryPolicy(TIMEOUT,
		        1, 1.0f);
		// Defaults: the cache key is the model's simple class name, so instances for the same
		// model share one entry; saveTime 3600 is one hour in ACache's seconds.
		this.key = mode.getSimpleName();
		this.saveTime = 60 * 60;
		// With GET_NETDATE as default, get reads no cache until the type is changed.
		type = GET_NETDATE;
	}
	
	/**
	 * 
	 * @param mode
	 *            获取数据的model，解析的model
	 */
	public NetWorkUtils(Class<T> mode) {
		this.mode = mode;
		if (jsonCache == null)
			jsonCache = VillageApplication.getInstance().getJsonCache();
		httpQueue = VillageApplication.getInstance().getmRequestQueue();
		retryPolicy = new DefaultRetryPolicy(TIMEOUT,
		        1, 1.0f);
		this.key = mode.getSimpleName();
		this.saveTime = 60 * 60;
		type = GET_NETDATE;
	}


	/**
	 * 
	 * @param mode
	 *            获取数据的model，解析的model
	 * @param key
	 *            保存缓存数据的key
	 */
	public NetWorkUtils(Context context, Class<T> mode, String key) {
		// Reuses the two-argument setup, then replaces the default class-name key.
		this(context, mode);
		this.key = key;
	}

	/**
	 * 
	 * @param context
	 * @param mode
	 *            获取数据的model，解析的model
	 * @param key
	 *            保存缓存数据的key
	 * @param saveTime
	 *            缓存保存的时间
	 */
	public NetWorkUtils(Context context, Class<T> mode, String key,
			int saveTime, int type) {
		// The type argument is stored here; setType can still change it later.
		this(context, mode, key);
		this.saveTime = saveTime;
		this.type = type;
	}

	/**
	 * get获取数据
	 * 
	 * @param url
	 * @param lister
	 * @param parame
	 */
	public RequestQueue get(String url, HttpLinkInfoLister<T> lister,
	        HashMap<String, String> parame) {
		RequestQueue requestQueue = null;
		// Both cache and queue are needed because getFromCache reads jsonCache; otherwise only
		// onFailure(ERROR_003) is called and mlister is left unchanged.
		if (jsonCache != null && httpQueue != null) {
			mlister = lister;
			// Cached data is delivered synchronously here, before any network reply; with
			// GET_CACHEDATA no request is sent, yet the queue is still returned.
			getFromCache(lister);
			if(type != GET_CACHEDATA){
				// For example "/news" with {page=1} becomes VILLAGE_URL + "/api/news?page=1".
				url = VILLAGE_URL + url;
				if (parame != null)
					url += getString(parame);
				showLog("network---get>>>url:" + url);
				BStringRequest request = new BStringRequest(Request.Method.GET,
						url, success, faild);
				httpQueue.add(request);
			}
			requestQueue = httpQueue;
		} else {
			lister.onFailure(ERROR_003, false);
		}
		return requestQueue;
	}

	/**
	 * get获取数据
	 * 
	 * @param url
	 * @param lister
	 */
	public RequestQueue get(String url, HttpLinkInfoLister<T> lister) {
		RequestQueue requestQueue = null;
		if (jsonCache != null && httpQueue != null) {
			mlister = lister;
			getFromCache(lister);
			if(type != GET_CACHEDATA){
				// Same as the overload above but without query parameters, and with the shared
				// retry policy applied.
				showLog("network---get>>>url:" + VILLAGE_URL + url);
				BStringRequest request = new BStringRequest(Request.Method.GET,
						VILLAGE_URL + url, success, faild);
				request.setRetryPolicy(retryPolicy);
				httpQueue.add(request);
			}
			requestQueue = httpQueue;
		} else {
			lister.onFailure(ERROR_003, false);
		}
		return requestQueue;
	}

	/**
	 * post方式获取数据
	 * 
	 * @param url
	 * @param lister
	 * @param params
	 */
	public RequestQueue post(String url, HttpLinkInfoLister<T> lister,
			final Map<String, String> params) {
		RequestQueue requestQueue = null;
		// POST never reads the cache, but a successful reply is still cached by formatData when
		// isSaveCache is true.
		if (httpQueue == null) {
			lister.onFailure(ERROR_003, false);
		} else {
			mlister = lister;
			// The map goes to BStringRequest as is, not into the URL.
			BStringRequest request = new BStringRequest(Request.Method.POST,
					VILLAGE_URL + url, params, success, faild);
			request.setRetryPolicy(retryPolicy);
			httpQueue.add(request);
			requestQueue = httpQueue;
		}
		return requestQueue;
	}

	/**
	 * post方式获取数据
	 * 
	 * @param url
	 * @param lister
	 * @param jsonParame
	 */
	public RequestQueue post(String url, HttpLinkInfoLister<T> lister,
			final String jsonParame) {
		RequestQueue requestQueue = null;
		if (httpQueue == null) {
			lister.onFailure(ERROR_003, false);
		} else {
			mlister = lister;
			// Sends a raw string, usually JSON, instead of a map.
			BStringRequest request = new BStringRequest(Request.Method.POST,
					VILLAGE_URL + url, jsonParame, success, faild);
			request.setRetryPolicy(retryPolicy);
			httpQueue.add(request);
			requestQueue = httpQueue;
		}
		return requestQueue;
	}

	/**
	 * put方式提交数据
	 * 
	 * @param url
	 * @param lister
	 * @param params
	 */
	public RequestQueue put(String url, HttpLinkInfoLister<T> lister,
			final Map<String, String> params) {
		RequestQueue requestQueue = null;
		if (httpQueue == null) {
			lister.onFailure(ERROR_003, false);
		} else {
			mlister = lister;
			// Same flow as post, with the PUT method.
			BStringRequest request = new BStringRequest(Request.Method.PUT,
					VILLAGE_URL + url, params, success, faild);
			request.setRetryPolicy(retryPolicy);
			httpQueue.add(request);
			requestQueue = httpQueue;
		}
		return requestQueue;
	}

	/**
	 * put方式提交数据
	 * 
	 * @param url
	 * @param lister
	 * @param jsonParame
	 */
	public RequestQueue put(String url, HttpLinkInfoLister<T> lister,
			final String jsonParame) {
		RequestQueue requestQueue = null;
		if (httpQueue == null) {
			lister.onFailure(ERROR_003, false);
		} else {
			mlister = lister;
			BStringRequest request = new BStringRequest(Request.Method.PUT,
					VILLAGE_URL + url, jsonParame, success, faild);
			request.setRetryPolicy(retryPolicy);
			httpQueue.add(request);
			requestQueue = httpQueue;
		}
		return requestQueue;
	}

	/**
	 * delete方式删除数据
	 * 
	 * @param url
	 * @param lister
	 * @param params
	 */
	public RequestQueue delete(String url, HttpLinkInfoLister<T> lister,
			Map<String,String> params) {
		RequestQueue requestQueue = null;
		if (httpQueue == null) {
			lister.onFailure(ERROR_003, false);
		} else {
			mlister = lister;
			// Unlike post and put, DELETE carries the map as a query string.
			url = VILLAGE_URL + url;
			if (params != null)
				url += getString(params);
			showLog("network---delete>>>url:" + url);
			BStringRequest request = new BStringRequest(Request.Method.DELETE,
					url, success, faild);
			request.setRetryPolicy(retryPolicy);
			httpQueue.add(request);
			requestQueue = httpQueue;
		}
		return requestQueue;
	}
	
	/**
	 * Builds a query string: entries with null values are skipped and keys and values are
	 * URL-encoded as UTF-8. {page=1, name=a b} gives "?page=1&name=a+b"; a null or empty map gives
	 * "".
	 */
	private String  getString(Map<String, String> params) {  
        if (params != null && params.size() != 0) {  
            try {  
                StringBuffer mgetString = new StringBuffer("?");  
                for (Map.Entry<String, String> entry : params.entrySet()) {  
                	if(entry.getValue() != null){
                		mgetString.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING));  
                		mgetString.append('=');  
                		mgetString.append(URLEncoder.encode(entry.getValue(),  
                            DEFAULT_PARAMS_ENCODING));  
                		mgetString.append('&');
                	}
                }  
                // Drops the trailing '&'; if every value was null only "?" was built, and this
                // leaves "".
                return mgetString.substring(0, mgetString.length() -1);  
            } catch (UnsupportedEncodingException uee) {  
                // Turns the checked exception into an unchecked one, because every Java runtime
                // supports UTF-8.
                throw new RuntimeException("Encoding not supported: "  
                    + DEFAULT_PARAMS_ENCODING);  
            }  
        } else {  
        	return "";
        }  
    } 	

	/**
	 * 获取缓存数据。
	 * 缓存数据保存的key默认为类名
	 * @param lister
	 */
	private void getFromCache(HttpLinkInfoLister<T> lister) {
		// GET_DATA and GET_CACHEDATA read the cache; an empty string or the text "null" counts as
		// a miss.
		if (type != GET_NETDATE) {
			String result = jsonCache.getAsString(key);
			if (!TextUtils.isEmpty(result) && !result.equals("null")) {
				mlister.onProgress(_REQUEST_CACHE_END);
				// isCache true stops formatData from writing the same text back to the cache.
				formatData(result, true);
			} else {
				// On a miss, GET_DATA waits silently for the network, while GET_CACHEDATA fails at
				// once, since nothing else will answer.
				if(type == GET_CACHEDATA){
					mlister.onProgress(_REQUEST_END);
					mlister.onFailure(ERROR_001, true);
				}
			}
		}
		// Reached on every path, so START is reported after any cached result or failure sent
		// above.
		mlister.onProgress(_REQUEST_START);
	}
	
	
	/**
	 * 解析返回的数据
	 * @param result
	 * @param isCache 数据是否来自缓存
	 */
	protected void formatData(String result, boolean isCache) {
		// An empty body or the literal text "null" is treated as a failed fetch.
		if (!TextUtils.isEmpty(result) && !result.equals("null")) {
			mlister.onProgress(_REQUEST_SUCCESS);
			// Only network data is written, which resets the saveTime countdown for key.
			if (isSaveCache && !isCache){
				jsonCache.put(key, result, saveTime);
				mlister.onProgress(_REQUEST_CACHE);
			}
			
			ObjectMapper objectMapper = new ObjectMapper();
			// Unknown fields in the reply are ignored, so extra properties don't make mapping
			// fail.
			objectMapper.getDeserializationConfig().set(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			try {
				T resultObj = objectMapper.readValue(result, mode);
				mlister.onProgress(_REQUEST_CHANGE);
				// A null mapping result is reported as a failure with ERROR_001.
				if (resultObj != null) {
					mlister.onSuccess(resultObj, isCache);
				} else {
					if (errInfo)
						VillageApplication.showToast(ERROR_001);
					mlister.onFailure(ERROR_001, isCache);
				}
				mlister.onProgress(_REQUEST_END);
			} catch (JsonParseException e) {
				e.printStackTrace();
				if (errInfo)
					VillageApplication.showToast(ERROR_001);
				mlister.onProgress(_REQUEST_END);
				mlister.onFailure(ERROR_001, isCache);
				return;
			} catch (JsonMappingException e) {
				e.printStackTrace();
				if (errInfo)
					VillageApplication.showToast(ERROR_001);
				mlister.onProgress(_REQUEST_END);
				mlister.onFailure(ERROR_001, isCache);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				if (errInfo)
					VillageApplication.showToast(ERROR_001);
				mlister.onProgress(_REQUEST_END);
				mlister.onFailure(ERROR_001, isCache);
				return;
			}
		} else {
			// On this path onFailure comes before END, the reverse of the other failure paths.
			if (errInfo)
				VillageApplication.showToast(ERROR_001);
			mlister.onFailure(ERROR_001, isCache);
			mlister.onProgress(_REQUEST_END);
		}
	}

	/**
	 * The same key is used for reads and writes, so set a distinct key before calls whose replies
	 * must not overwrite each other.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(int saveTime) {
		this.saveTime = saveTime;
	}


	public int getType() {
		return type;
	}

	/**
	 * Affects later get calls only; post, put, delete and getRequest ignore type.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public boolean isErrInfo() {
		return errInfo;
	}

	/**
	 * Controls toasts only; listener callbacks happen either way.
	 */
	public void setErrInfo(boolean errInfo) {
		this.errInfo = errInfo;
	}

	public boolean isSaveCache() {
		return isSaveCache;
	}

	/**
	 * Governs writes in formatData and disposeData; cache reads are unaffected.
	 */
	public void setSaveCache(boolean isSaveCache) {
		this.isSaveCache = isSaveCache;
	}
	
	public ACache getJsonCache() {
		return jsonCache;
	}

	/**
	 * A null cache makes get fail with ERROR_003 and getRequest return null.
	 */
	public void setJsonCache(ACache jsonCache) {
		this.jsonCache = jsonCache;
	}

	/**
	 * Synchronous form of formatData: it caches any non-empty reply, makes no listener calls, and
	 * returns null when parsing fails.
	 */
	private T disposeData(String result){
		T resultObj = null;
		if (!TextUtils.isEmpty(result) && !result.equals("null")) {
			if (isSaveCache)
				jsonCache.put(key, result, saveTime);
			
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.getDeserializationConfig().set(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			try {
				resultObj = objectMapper.readValue(result, mode);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultObj;
	}

	/**
	 * 同步请求数据
	 * @param method 1:get 2:post 3:delete 4:put
	 */
	public T getRequest(int method, String url, String jsonParame,HashMap<String, String> parame){
		T resultObj = null;
		if (jsonCache != null && httpQueue != null) {
			// The future acts as both the success and error listener, so get() returns the body or
			// throws ExecutionException.
			RequestFuture<String> future = RequestFuture.newFuture();
			BStringRequest request = null;
			String data = null;
			switch (method) {
			case 1:
				// Parameters are appended before the base URL is prepended, giving the same URL
				// shape as the async get.
				if (parame != null)
					url += getString(parame);
				request = new BStringRequest(Request.Method.GET,
						VILLAGE_URL + url, future, future);
				break;
			case 2:
				// A non-null jsonParame takes precedence over the map for POST and PUT.
				if (jsonParame != null) {
					request = new BStringRequest(Request.Method.POST,
							VILLAGE_URL + url, jsonParame, future, future);
				} else {
					request = new BStringRequest(Request.Method.POST,
							VILLAGE_URL + url, parame, future, future);
				}
				break;
			case 3:
				if (parame != null) {
					request = new BStringRequest(Request.Method.DELETE, VILLAGE_URL + url,
							parame, future, future);
				}
				break;
			case 4:
				if (jsonParame != null) {
							request = new BStringRequest(Request.Method.PUT, VILLAGE_URL + url, jsonParame,
									future, future);
				} else {
					request = new BStringRequest(Request.Method.PUT, VILLAGE_URL + url,
							parame, future, future);
				}
				break;
			}
			// If method is outside 1..4, or is 3 with parame null, request stays null and the
			// method returns null without queuing anything.
			if (request == null)
				return resultObj;
			httpQueue.add(request);
			try {
			    // Called without a timeout; on an error data stays null and disposeData returns
			    // null, so null means a failed request, an empty reply or a parse failure.
			    data = future.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			resultObj = disposeData(data);
		}
		return resultObj;
	}
	
	/**
	 * The body is empty, so the messages callers build are not written anywhere.
	 */
	private void showLog(String message){
	}
	

}
