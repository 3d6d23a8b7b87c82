/*
 * Builds and sends one HTTP request whose response is parsed into type T. A subclass supplies the
 * parsed class, the request kind and the path, and callers configure the request through chained
 * setters before calling a start method. start(int) goes through send to the asynchronous get,
 * post, delete or put of NetWorkUtils with a listener, while start(T) makes a direct request
 * through getRequest and returns its result. Parameters travel either as a string map in parame or
 * as JSON text in mRequestBody, and with isEncrypt set either form is replaced by the head/body
 * map from get3DES. Results reach callers through a CallBack given to setLister or, by default,
 * through the overridable sendBroadcast hook, after setSuccess has judged the response.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;

import java.io.IOException;
import java.util.HashMap;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public abstract class NetWorkNew<T> {

    private Context mContext;
    private NetWorkUtils<T> netWorkUtils;
    /**
     * Passed to CallBack.onRespnse with every result, success included; it starts as a fixed
     * failure text and changes only through setMsgInfo.
     */
    private String msgInfo;
    /**
     * Caller-chosen id stored by start(int) and passed back to the listeners, so one handler can
     * tell several requests apart; start(T) leaves it unchanged.
     */
    private int request;
    /**
     * Assigned only when send takes a branch, so start(int) returns null, or the queue from an
     * earlier call, when getType is outside 1 to 4 or a type 3 request has no parameters.
     */
    private RequestQueue requestQueue;
    private NetWorkNew<T> netWork;
    private HttpLinkInfoLister<T> lister;
    /**
     * Query or form parameters; when encryption runs, this is replaced by the encrypted head/body
     * map.
     */
    private HashMap<String, String> parame;
    private boolean isEncrypt = false;
    /**
     * JSON text body; for types 2 and 4 it takes priority over parame whenever it is non-null.
     */
    private String mRequestBody;

    /**
     * getCls is called during construction, so a subclass override must not read that subclass's
     * own fields, which are not yet initialised at this point.
     */
    public NetWorkNew(Context context) {
        netWork = this;
        this.mContext = context;
        netWorkUtils = new NetWorkUtils<T>(context, getCls());
        msgInfo = "网络连接失败";
    }

    /**
     * Sends asynchronously using the subclass's getType and returns whatever requestQueue holds
     * after send.
     */
    public RequestQueue start(int request) {
        this.request = request;
        send(getType());
        return requestQueue;
    }

    /**
     * The mode argument is never read; it only selects this overload. For types 2 and 4 with
     * encryption on, the string body is encrypted if present, otherwise the map; the result goes
     * into parame, and getRequest still receives mRequestBody as well.
     */
    public T start(T mode) {
        if (getType() == 2 || getType() == 4) {
            if (isEncrypt) {
                if (mRequestBody != null) {
                    this.parame = get3DES(mRequestBody);
                } else if (parame != null) {
                    this.parame = get3DES(parame);
                }
            }
        }
        return netWorkUtils.getRequest(getType(), getUrl(), mRequestBody, parame);
    }

    public NetWorkNew<T> setIsCache(boolean isSaveCache) {
        netWorkUtils.setSaveCache(isSaveCache);
        return netWork;
    }

    /**
     * Adds a version entry to the caller's own map, so the passed map is changed and a null map
     * throws here.
     */
    public NetWorkNew<T> setParame(HashMap<String, String> parame) {
        this.parame = parame;
        this.parame.put("version", "v14");
        return netWork;
    }

    public NetWorkNew<T> setDataType(int dataType) {
        netWorkUtils.setType(dataType);
        return netWork;
    }

    public NetWorkNew<T> setCacheTime(int cacheTime) {
        netWorkUtils.setSaveTime(cacheTime);
        return netWork;
    }

    public NetWorkNew<T> setCacheKey(String cachekey) {
        netWorkUtils.setKey(cachekey);
        return netWork;
    }

    public NetWorkNew<T> setisShowErr(boolean isShowErr) {
        netWorkUtils.setErrInfo(isShowErr);
        return netWork;
    }

    /**
     * The broadcast-based default listener is used only when no listener was installed, so
     * setLister must be called before start for it to take effect.
     */
    private void send(int type) {
        if (lister == null) {
            lister = getLister();
        }
        switch (type) {
            case 1:
                if (parame != null) {
                    requestQueue = netWorkUtils.get(getUrl(), lister, parame);
                } else {
                    requestQueue = netWorkUtils.get(getUrl(), lister);
                }
                break;
            case 2:
                if (mRequestBody != null) {
                    showLog("network---post>>>url:" + getUrl());
                    showLog("network---post>>>data:" + mRequestBody);
                    requestQueue = netWorkUtils.post(getUrl(), lister, mRequestBody);
                } else {
                    showLog("network---post>>>data:" + parame);
                    // Only the map path is encrypted here; when mRequestBody is set, the type 2
                    // branch above sends that text as it is.
                    if (isEncrypt) {
                        this.parame = get3DES(parame);
                        showLog("network---post>>>data>>3DES:" + parame);
                    }
                    requestQueue = netWorkUtils.post(getUrl(), lister, parame);
                }
                break;
            // A DELETE is queued only when parame is set; otherwise nothing is sent and
            // requestQueue keeps its previous value.
            case 3:
                if (parame != null) {
                    requestQueue = netWorkUtils.delete(getUrl(), lister, parame);
                }
                break;
            case 4:
                if (mRequestBody != null) {
                    showLog("network---put>>>url:" + getUrl());
                    showLog("network---put>>>data:" + mRequestBody);
                    requestQueue = netWorkUtils.put(getUrl(), lister, mRequestBody);
                } else {
                    showLog("network---put>>>data:" + parame);
                    if (isEncrypt) {
                        this.parame = get3DES(parame);
                        showLog("network---put>>>data>>3DES:" + parame);
                    }
                    requestQueue = netWorkUtils.put(getUrl(), lister, parame);
                }
                break;
        }
    }

    private void showLog(String str) {
    }

    /**
     * A fresh key from generateKey encrypts the JSON text, that key is then encrypted with the
     * fixed key below, and both results are Base64-encoded into the head and body entries that
     * replace the original parameters.
     */
    private HashMap<String, String> get3DES(String jsonStr) {

        // 生成私钥
        String key = PublicMethodUtil.generateKey();

        // 使用私钥加密body
        byte[] bufferDES = PublicMethodUtil.encryptMode(key.getBytes(), jsonStr.getBytes());
        // Base64.DEFAULT inserts line breaks into longer output, so these values may contain
        // newlines.
        String body = Base64.encodeToString(bufferDES, Base64.DEFAULT);

        // 使用公钥加密私钥作为head
        byte[] bufferSIGN = PublicMethodUtil.encryptMode("REPLACE_WITH_24_BYTE_KEY".getBytes(), key.getBytes());
        String head = Base64.encodeToString(bufferSIGN, Base64.DEFAULT);


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("head", head);
        params.put("body", body);
        return params;
    }

    /**
     * Serialises the map to JSON text first, so maps and string bodies are encrypted by the same
     * path.
     */
    private HashMap<String, String> get3DES(HashMap<String, String> params) {
        JSONObject json = new JSONObject(params);
        String jsonStr = json.toString();

        return get3DES(jsonStr);
    }

    public void setLister(HttpLinkInfoLister<T> lister) {
        this.lister = lister;
    }

    public interface CallBack<T> {
        void onRespnse(T date, int request, boolean isCache, String msgInfo);
    }

    /**
     * Wraps the callback so that setSuccess decides whether the parsed object or null is
     * delivered. Failures always report null data with isCache false, and every call carries the
     * current request id and msgInfo.
     */
    public void setLister(CallBack<T> callbace) {
        HttpLinkInfoLister<T> lis = new HttpLinkInfoLister<T>() {

            @Override
            public void onSuccess(T responseInfo, boolean isCache) {
                boolean isRight = setSuccess(mContext, responseInfo);
                if (isRight) {
                    callbace.onRespnse(responseInfo, request, isCache, getMsgInfo());
                } else {
                    callbace.onRespnse(null, request, isCache, getMsgInfo());
                }
            }

            @Override
            public void onFailure(String error, boolean isCache) {
                callbace.onRespnse(null, request, false, getMsgInfo());
            }

            @Override
            public void onProgress(int current) {
            }
        };
        this.lister = lis;
    }

    /**
     * Default listener: results go to sendBroadcast together with the setSuccess verdict, nothing
     * is delivered when the context is null, and progress goes to setProgress.
     */
    private HttpLinkInfoLister<T> getLister() {
        HttpLinkInfoLister<T> lister = new HttpLinkInfoLister<T>() {

            @Override
            public void onSuccess(T responseInfo, boolean isCache) {
                if (mContext != null) {
                    boolean isRight = setSuccess(mContext, responseInfo);
                    sendBroadcast(responseInfo, isRight, isCache, null, request, mContext);
                }
            }

            @Override
            public void onFailure(String error, boolean isCache) {
                if (mContext != null) {
                    sendBroadcast(null, false, isCache, error, request, mContext);
                }
            }

            @Override
            public void onProgress(int current) {
                setProgress(current);
            }
        };
        return lister;
    }

    protected void sendBroadcast(T responseInfo, boolean isRight, boolean isCache, String error,
                                 int requestId, Context context) {
    }

    protected Object getJsonObjecy(T responseInfo) {
        return responseInfo;
    }

    protected abstract Class<T> getCls();

    protected abstract int getType();

    protected abstract String getUrl();

    /**
     * Subclasses override this to reject responses; a false return makes CallBack users receive
     * null and gives sendBroadcast isRight false.
     */
    protected boolean setSuccess(Context mContext, T date) {
        return true;
    }

    protected void setFailure(String stateMessage) {
    }

    /**
     * 显示进度
     */
    protected void setProgress(int current) {
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Skips null messages, so a subclass can pass a server message field straight through.
     */
    protected void showToast(String stateMessage) {
        if (stateMessage != null) {
            Toast.makeText(mContext, stateMessage, Toast.LENGTH_SHORT).show();
        }
    }

    protected void setRequestBody(String mRequestBody) {
        this.mRequestBody = mRequestBody;
    }

    /**
     * Serialises an entity with Jackson; on any serialisation error the exception is only printed
     * and mRequestBody becomes null, so send falls back to the parame path.
     */
    protected void setRequestBody(Object mRequestBody) {
        // 创建ObjectMapper
        ObjectMapper mapper = new ObjectMapper();
        // 使用mapper.writeValueAsString方法将实体类的字段值转换为JSON数据
        String requestJsonData = null;
        try {
            requestJsonData = mapper.writeValueAsString(mRequestBody);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        showLog("network---Body>>>data>>:" + requestJsonData);
        this.mRequestBody = requestJsonData;
    }

    /**
     * Adds an entry to the caller's map before converting it to JSON text, so the passed map is
     * changed.
     */
    protected void setRequestBody(HashMap<String, String> mRequestBody) {
        mRequestBody.put("mRequestBody", "v14");
        JSONObject json = new JSONObject(mRequestBody);
        this.mRequestBody = json.toString();
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

}
