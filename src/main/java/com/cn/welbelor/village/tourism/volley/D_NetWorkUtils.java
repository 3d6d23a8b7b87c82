/*
 * Sends Volley string requests to VILLAGE_URL plus a tag and turns each JSON reply into either a T
 * or an ArrayList of T with Jackson, reporting the outcome through a D_HttpLinkInfoLister. Every
 * request method stores its listener in mlister and its request in json, queues the request, and
 * returns the queue. The shared success and faild listeners read those two fields only when Volley
 * calls back, so each callback serves the request issued most recently on this instance. Most
 * replies arrive wrapped in a D_BaseMessageModel envelope; only state 200 reaches formatData, and
 * anything else goes to onFailure.
 */
package com.cn.welbelor.village.tourism.volley;

import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.entity.D_BaseMessageModel;
import com.cn.welbelor.village.tourism.util.D_JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

public class D_NetWorkUtils<T>{

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
    /**
     * Base address that every Tag is appended to, so Tag is a path relative to this prefix.
     */
    private static final String VILLAGE_URL = CommonAPinterface.VILLAGE_URL;
    /**
     * Code used for failures found on the client side, such as no queue, no network or a parse
     * error, as opposed to the state numbers the server sends in the envelope.
     */
    private static final String SYSTEM_ERROR_CODE = "1000";
    private static final String ERROR_001 = "获取数据信息失败";
    private static final String ERROR_003 = "初始化失败,请重启APP";

    private int callBackCode;
    private Class<T> mode;
    private DefaultRetryPolicy retryPolicy;
    /**
     * Replaced on every request call and read later by the Volley callbacks.
     */
    private D_HttpLinkInfoLister<T> mlister;
    private RequestQueue mHttpQueue;
    /**
     * Passed into every D_BStringRequest, and also decides whether a NoConnectionError falls back
     * to the cached entry of json.
     */
    private boolean isSaveCache = true;
    /**
     * The request issued most recently; the error listener reads its cache entry when there is no
     * connection.
     */
    private D_BStringRequest json;
    private boolean isArray = false;


    /**
     * 构造方法
     * @param obj  实体类对象
     * @param httpQueue  请求队列
     * @param isSaveCache  	当 网络连接 异常的时候，是否 使用 网络缓存 ，true 使用网络缓存，false不使用
     * @param isArray		当需要获取数组数据的时候设为true , 若只需要获取单对象数据设为false
     */
    public D_NetWorkUtils(Class<T> obj , RequestQueue httpQueue , boolean isSaveCache , boolean isArray) {
        this.mode = obj;
        this.isSaveCache = isSaveCache;
        this.isArray = isArray;
        this.mHttpQueue = httpQueue;
        // Each request made with this policy times out after 2500 ms and is retried once, using
        // Volley's default backoff multiplier.
        retryPolicy = new DefaultRetryPolicy(
                2500,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * Uses the application-wide queue; if that is still null, every request method reports
     * ERROR_003 and returns null instead of sending.
     */
    public D_NetWorkUtils(Class<T> obj, boolean isSaveCache, boolean isArray) {
        this.mode = obj;
        this.isSaveCache = isSaveCache;
        this.isArray = isArray;
        this.mHttpQueue = XXKApplication.getmRequestQueue();
        retryPolicy = new DefaultRetryPolicy(
                2500,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    }

    public boolean isSaveCache() {
        return isSaveCache;
    }

    public Class getMode() {
        return mode;
    }

    public boolean isArray() {
        return isArray;
    }

    private Response.ErrorListener faild = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // NoConnectionError is a subclass of NetworkError in Volley, so this check must come
            // before the NetworkError branch or offline replies would never try the cache.
            if (error instanceof NoConnectionError) {
                if (isSaveCache) {
                    XXKApplication.showLog("d_network---reslut>>>error:"+error.getMessage());
                    // The cache entry comes from the last queued request, because json is
                    // overwritten on each call.
                    Cache.Entry cacheEntry = json.getCacheEntry();
                    if (cacheEntry != null) {
                        // Replays the cached bytes and headers through the request's own parser,
                        // so the cached reply is decoded the same way as a live one.
                        Response<String> stringResponse = json.parseNetworkResponse(new NetworkResponse(cacheEntry.data,
                                cacheEntry.responseHeaders));
                        XXKApplication.showLog("d_network---reslut>>>success1:"+stringResponse.result.toString());
                        // Unwraps the envelope; a null result means the cached text did not parse
                        // as D_BaseMessageModel.
                        D_BaseMessageModel tempBase = (D_BaseMessageModel) D_JsonUtil.formatObject(stringResponse.result.toString(), D_BaseMessageModel.class, false);
                        if (tempBase == null) {
                            mlister.onFailure("服务器失败", SYSTEM_ERROR_CODE);
                        } else if (tempBase.getState() == 200) {
                            // The envelope body is parsed into mode by whichever formatData
                            // overload matches the static type returned by getBody().
                            formatData(tempBase.getBody(), isArray);
                        } else {
                            mlister.onFailure(tempBase.getMessage(), tempBase.getState() + "");
                        }
                    } else {
                        mlister.onFailure("无网络信号,请检查网络!", SYSTEM_ERROR_CODE);

                    }
                }else {
                    mlister.onFailure("无网络信号,请检查网络!", SYSTEM_ERROR_CODE);
                }
            }else if (error instanceof TimeoutError) {
                mlister.onFailure("请求超时!", SYSTEM_ERROR_CODE);
            }else if (error instanceof NetworkError){
                mlister.onFailure("服务器请求失败!", SYSTEM_ERROR_CODE);
            }else
                mlister.onFailure("错误的请求!", SYSTEM_ERROR_CODE);
        }
    };

    /**
     * Handles live replies; the result reaches the listener only through formatData or onFailure.
     */
    private Response.Listener<String> success = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            XXKApplication.showLog("d_network---reslut>>>success:" + response);
            // This branch hands the whole response straight to formatData without unwrapping. The
            // else branch expects an envelope and forwards only its body when the state is 200.
            if(mode.getName() == D_BaseMessageModel.class.getName()){
                formatData(response, isArray);
            }else {
                D_BaseMessageModel tempBase = (D_BaseMessageModel) D_JsonUtil.formatObject(response, D_BaseMessageModel.class, false);
                if (tempBase != null) {
                    if (tempBase.getState() == 200) {
                        formatData(tempBase.getBody(), isArray);
                    } else {
                        // A server state other than 200 is passed on as the failure code, for
                        // example state 401 becomes code "401" with the server's message.
                        mlister.onFailure(tempBase.getMessage(), tempBase.getState() + "");
                    }
                } else {
                    mlister.onFailure("服务器失败", SYSTEM_ERROR_CODE);
                }
            }
        }
    };


    /**
     * Get 请求
     * @param Tag  URL，接口的名称
     * @param lister   监听
     * @param parame   参数
     * @param headers  头部参数
     * @return 请求队列，初始化失败时为 null
     */
    public RequestQueue get(String Tag, D_HttpLinkInfoLister<T> lister, HashMap<String, String> parame, HashMap<String, String> headers) {
        // Each public request method starts with this guard, so the lister must not be null even
        // when the queue is missing.
        if (mHttpQueue == null) {
            lister.onFailure(ERROR_003, SYSTEM_ERROR_CODE);
            return null;
        } else {
            mlister = lister;
            String url = VILLAGE_URL + Tag;
            if (parame!=null && !parame.isEmpty()){
                // getString returns a string starting with "?", so Tag must not already contain a
                // query string.
                url = url + getString(parame);
            }

            XXKApplication.showLog("d_network---get>>>url:" + url);
            // This overload does not apply retryPolicy, so the request keeps whatever policy
            // D_BStringRequest gives it.
            json = new D_BStringRequest(Request.Method.GET, url, success, faild, isSaveCache, headers);
            mHttpQueue.add(json);
        }
        return mHttpQueue;
    }


    public RequestQueue get(String Tag, D_HttpLinkInfoLister<T> lister, HashMap<String, String> headers) {
        if (mHttpQueue == null) {
            lister.onFailure(ERROR_003, SYSTEM_ERROR_CODE);
            return null;
        } else {
            mlister = lister;
            XXKApplication.showLog("d_network---get>>>url:" + VILLAGE_URL + Tag);
            // Sends only headers with no parameters, and applies the 2500 ms, one-retry policy.
            json = new D_BStringRequest(Request.Method.GET, VILLAGE_URL + Tag, success, faild, isSaveCache, headers);
            json.setRetryPolicy(retryPolicy);
            mHttpQueue.add(json);
        }
        return mHttpQueue;
    }


    /**
     * Post 请求
     * @param Tag  	   URL
     * @param callBackCode  回调code
     * @param lister	    监听
     * @param parame   		参数
     * @param headers		头部参数
     * @return 请求队列，初始化失败时为 null
     */
    public RequestQueue post(String Tag, int callBackCode,D_HttpLinkInfoLister<T> lister, HashMap<String, String> parame, HashMap<String, String> headers) {
        if (mHttpQueue == null) {
            lister.onFailure(ERROR_003, SYSTEM_ERROR_CODE);
            return null;
        } else {
            mlister = lister;
            String url = VILLAGE_URL + Tag;
            if (parame!=null && !parame.isEmpty()){
                // parame is both added to the URL as a query string and passed to the request
                // below.
                url = url + getString(parame);
            }
            XXKApplication.showLog("d_network---post>>>url:" + url);
            json = new D_BStringRequest(Request.Method.POST, url, success, faild, headers, parame, isSaveCache);
            mHttpQueue.add(json);
        }
        return mHttpQueue;
    }


    public RequestQueue post(String Tag, D_HttpLinkInfoLister<T> lister, Map<String, String> parame, HashMap<String, String> headers) {
        if (mHttpQueue == null) {
            lister.onFailure(ERROR_003, SYSTEM_ERROR_CODE);
            return null;
        } else {
            mlister = lister;
            // The map goes only to the request constructor and is not added to the URL; the
            // JSON-string overload below does the same with jsonParame.
            json = new D_BStringRequest(Request.Method.POST, VILLAGE_URL + Tag, parame, success, faild, isSaveCache, headers);
            json.setRetryPolicy(retryPolicy);
            mHttpQueue.add(json);
        }
        return mHttpQueue;

    }

    public RequestQueue post(String Tag, D_HttpLinkInfoLister<T> lister,String jsonParame, HashMap<String, String> headers) {

        if (mHttpQueue == null) {
            lister.onFailure(ERROR_003, SYSTEM_ERROR_CODE);
            return null;
        } else {
            mlister = lister;
            json = new D_BStringRequest(Request.Method.POST, VILLAGE_URL + Tag, jsonParame, success, faild, isSaveCache, headers);
            json.setRetryPolicy(retryPolicy);
            mHttpQueue.add(json);
        }
        return mHttpQueue;

    }


    /**
     * PUT 请求
     * @param Tag		URL
     * @param lister		监听
     * @param parame   		参数
     * @param headers  		头部参数
     * @return 请求队列，初始化失败时为 null
     */
    public RequestQueue put(String Tag, D_HttpLinkInfoLister<T> lister, Map<String, String> parame, HashMap<String, String> headers) {
        if (mHttpQueue == null) {
            lister.onFailure(ERROR_003, SYSTEM_ERROR_CODE);
            return null;
        } else {
            mlister = lister;
            // The PUT overloads build their requests the same way as the matching POST overloads,
            // with retryPolicy applied.
            json = new D_BStringRequest(Request.Method.PUT, VILLAGE_URL + Tag, parame, success, faild, isSaveCache, headers);
            json.setRetryPolicy(retryPolicy);
            mHttpQueue.add(json);
        }
        return mHttpQueue;

    }

    public RequestQueue put(String Tag, D_HttpLinkInfoLister<T> lister, String  jsonParame, HashMap<String, String> headers) {
        if (mHttpQueue == null) {
            lister.onFailure(ERROR_003, SYSTEM_ERROR_CODE);
            return null;
        } else {
            mlister = lister;

            json = new D_BStringRequest(Request.Method.PUT, VILLAGE_URL + Tag, jsonParame, success, faild, isSaveCache, headers);
            json.setRetryPolicy(retryPolicy);
            mHttpQueue.add(json);
        }
        return mHttpQueue;

    }

    /**
     * DELETE 请求
     * @param Tag		URL
     * @param lister		监听
     * @param parame   		参数
     * @param headers		头部参数
     * @return 请求队列，初始化失败时为 null
     */
    public RequestQueue delete(String Tag, D_HttpLinkInfoLister<T> lister, Map<String, String> parame, HashMap<String, String> headers) {
        if (mHttpQueue == null) {
            lister.onFailure(ERROR_003, SYSTEM_ERROR_CODE);
            return null;
        } else {
            mlister = lister;
            String url = VILLAGE_URL + Tag;
            // DELETE carries its parameters only in the query string, built with the same
            // getString helper as GET.
            if (parame!=null && !parame.isEmpty()){
                url = url + getString(parame);
            }
            XXKApplication.showLog("d_network---delete>>>url:" + url);
            json = new D_BStringRequest(Request.Method.DELETE, url, success, faild, isSaveCache, headers);
            json.setRetryPolicy(retryPolicy);
            mHttpQueue.add(json);
        }
        return mHttpQueue;

    }


    /**
     * 参数拼接,拼接完成后 URL 包含参数
     * @param params 封装参数的 map
     * @return 拼接好的 参数部分 的 url，参数为空时为 null
     */
    private String getString(Map<String, String> params) {
        // Returns null for an empty map. Callers check for a non-empty map first, so "null" is
        // never added to a URL.
        if (params != null && params.size() != 0) {
            StringBuffer buffer = new StringBuffer("?");
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with null values are skipped entirely; keys and values are
                    // URL-encoded as UTF-8.
                    if (entry.getValue() != null){
                        buffer.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING));
                        buffer.append('=');
                        buffer.append(URLEncoder.encode(entry.getValue(), DEFAULT_PARAMS_ENCODING));
                        buffer.append('&');
                    }

                }
                // Drops the trailing '&'. For example, {"q": "a b"} gives "?q=a+b&", which becomes
                // "?q=a+b". If every value is null, only "?" is left and this returns an empty
                // string.
                return buffer.substring(0, buffer.length()-1);
            } catch (UnsupportedEncodingException uee) {
                // UTF-8 support is required on every Java platform, so this exception is only a
                // checked-exception wrapper.
                throw new RuntimeException("Encoding not supported: " + DEFAULT_PARAMS_ENCODING);
            }
        }
        return null;
    }


    /**
     * 格式化数据的方法
     */
    protected void formatData(Object response, boolean isArray) {
        if(response == null){
            mlister.onSuccess(null);
        }else {
            ObjectMapper tMapper = new ObjectMapper();
            // Fields in the JSON that mode does not declare are ignored instead of making the
            // parse throw.
            tMapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            Object tempResult = null;
            try {
                if (isArray) {
                    //当获取到的数据需要被解析为list
                    JavaType tJavaType = tMapper.getTypeFactory().constructParametricType(ArrayList.class, mode);
                    XXKApplication.showLog("d_network---isArray>>>json:" + tMapper.writeValueAsString(response));
                    if(!TextUtils.isEmpty(tMapper.writeValueAsString(response))){
                        // Turns the object back into JSON text and reads that text as the target
                        // type. For example, a map {id=1} becomes {"id":1} and is then bound to
                        // mode.
                        tempResult = tMapper.readValue(tMapper.writeValueAsString(response), tJavaType);
                    }

                } else {
                    //当获取到的数据需要被解析为对象
                    XXKApplication.showLog("d_network---NotisArray>>>json:" + tMapper.writeValueAsString(response));
                    if(!TextUtils.isEmpty(tMapper.writeValueAsString(response))){
                        tempResult = tMapper.readValue(tMapper.writeValueAsString(response), mode);
                    }
                }
                if (tempResult != null) {
                    mlister.onSuccess((T) tempResult);
                } else {
                    // A parse that produces null, such as the JSON literal null, is reported as
                    // ERROR_001 rather than as a success.
                    mlister.onFailure(ERROR_001, SYSTEM_ERROR_CODE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any Jackson or conversion error ends in the same ERROR_001 failure, so the
                // lister is always called exactly once on this path.
                mlister.onFailure(ERROR_001, SYSTEM_ERROR_CODE);
            }
        }
    }

    /**
     * Used for raw JSON text. An empty string skips parsing, leaves tempResult null, and so
     * reports ERROR_001.
     */
    protected void formatData(String response, boolean isArray) {
        if(response == null){
            mlister.onFailure(ERROR_001, SYSTEM_ERROR_CODE);
        }else {
            ObjectMapper tMapper = new ObjectMapper();
            tMapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            Object tempResult = null;
            try {
                if (isArray) {
                    //当获取到的数据需要被解析为list
                    JavaType tJavaType = tMapper.getTypeFactory().constructParametricType(ArrayList.class, mode);
                    XXKApplication.showLog("d_network---isArray>>>json:" + response);
                    if(!TextUtils.isEmpty(response)){
                        tempResult = tMapper.readValue(response, tJavaType);
                    }

                } else {
                    //当获取到的数据需要被解析为对象
                    XXKApplication.showLog("d_network---NotisArray>>>json:" + response);
                    if(!TextUtils.isEmpty(response)){
                        tempResult = tMapper.readValue(response, mode);
                    }
                }
                if (tempResult != null) {
                    // Unchecked cast: if the parsed type does not match T, the error shows up in
                    // the listener code, not here.
                    mlister.onSuccess((T) tempResult);
                } else {
                    mlister.onFailure(ERROR_001, SYSTEM_ERROR_CODE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mlister.onFailure(ERROR_001, SYSTEM_ERROR_CODE);
            }
        }
    }

}
