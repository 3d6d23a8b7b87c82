/*
 * Base for every request class here. A subclass supplies the response class, HTTP method code and
 * URL path; callers set parameters or a JSON body, optionally a listener, and then call start.
 * start(int) records a request code and dispatches through NetWorkUtils by method. The listener
 * later hands back that code with the parsed model, or with null when setSuccess rejects the reply
 * or the call fails, to the activity or CallBack. start(T) instead returns the result of
 * NetWorkUtils.getRequest directly, and the chaining setters return the same instance.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.activity.BaseActivity;
import com.cn.welbelor.village.tourism.activity.BaseFragmentActivity;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.Logger;

import java.io.IOException;
import java.util.HashMap;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public abstract class NetWork<T> {
    private Context mContext;
    private HttpLinkInfoLister<T> lister;
    private HashMap<String, String> parame;
    private String mRequestBody;
    /**
     * Caller-chosen code echoed back with every result, so one screen can tell its requests apart.
     */
    private int request;
    private RequestQueue requestQueue;

    protected abstract Class<T> getCls();

    protected abstract int getType();

    protected abstract String getUrl();

    protected static final int GET = 1;
    protected static final int POST = 2;
    protected static final int DELETE = 3;
    protected static final int PUT = 4;
    /**
     * Alias of this, returned by the chaining setters.
     */
    private NetWork<T> netWork = this;
    private NetWorkUtils<T> netWorkUtils;

    public NetWork(Context context) {
        mContext = context;
        // getCls is called here, before subclass fields are initialized, so every override must
        // return a constant class and not read instance fields.
        netWorkUtils = new NetWorkUtils<T>(getCls());
    }

    public RequestQueue start(int request) {
        this.request = request;
        // The returned queue is whatever send assigned; if no branch assigned one, it stays null
        // or keeps its previous value.
        send(getType());
        return requestQueue;
    }

    public T start(T mode) {
        // The mode argument is not read; the type, URL, body and parameters currently set are
        // passed to getRequest.
        return netWorkUtils.getRequest(getType(), getUrl(), mRequestBody, parame);
    }

    public NetWork<T> setIsCache(boolean mIsCache) {
        netWorkUtils.setSaveCache(mIsCache);
        return netWork;
    }

    public NetWork<T> setParame(HashMap<String, String> mParame) {
        this.parame = mParame;
        return netWork;
    }

    public NetWork<T> setDataType(int type) {
        netWorkUtils.setType(type);
        return netWork;
    }

    public NetWork<T> setCacheTime(int time) {
        netWorkUtils.setSaveTime(time);
        return netWork;
    }

    public NetWork<T> setCacheKey(String key) {
        netWorkUtils.setKey(key);
        return netWork;
    }

    public NetWork<T> setisShowErr(boolean isshowerr) {
        netWorkUtils.setErrInfo(isshowerr);
        return netWork;
    }

    private void send(int type) {
        // A listener set with setLister before start is kept. Otherwise a default one that reports
        // to the hosting activity is created once and reused on later starts.
        if (lister == null) {
            lister = getLister();
        }
        switch (type) {
        case GET:
            if (parame != null) {
                requestQueue = netWorkUtils.get(getUrl(), lister, parame);
            } else {
                requestQueue = netWorkUtils.get(getUrl(), lister);
            }
            break;
        case POST:
            // The JSON body takes precedence over form parameters for POST, and the same holds for
            // PUT below.
            if (mRequestBody != null) {
                requestQueue = netWorkUtils.post(getUrl(), lister, mRequestBody);
            } else {
                requestQueue = netWorkUtils.post(getUrl(), lister, parame);
            }
            break;
        case DELETE:
            // With no parameters, a DELETE issues nothing and requestQueue is left unchanged.
            if (parame != null) {
                requestQueue = netWorkUtils.delete(getUrl(), lister, parame);
            }
            break;
        case PUT:
            if (mRequestBody != null) {
                requestQueue = netWorkUtils.put(getUrl(), lister, mRequestBody);
            } else {
                requestQueue = netWorkUtils.put(getUrl(), lister, parame);
            }
            break;

        default:
            break;
        }
    }

    public void setLister(HttpLinkInfoLister<T> lister) {
        this.lister = lister;
    }

    public void setLister(final CallBack<T> callbace) {
        HttpLinkInfoLister<T> infoLister = new HttpLinkInfoLister<T>() {

            @Override
            public void onSuccess(T mode, boolean fromCache) {
                // setSuccess lets a subclass reject a parsed reply, so the callback may receive
                // null even when the network call itself worked.
                boolean is = setSuccess(mContext, mode);
                if (is) {
                    callbace.onRespnse(mode, request, fromCache);
                } else {
                    callbace.onRespnse(null, request, fromCache);
                }
            }

            @Override
            public void onFailure(String error, boolean fromCache) {
                // Failures always report fromCache as false, whatever value the lower layer
                // passed.
                callbace.onRespnse(null, request, false);
            }

            @Override
            public void onProgress(int Progress) {

            }

        };
        lister = infoLister;
    }

    private HttpLinkInfoLister<T> getLister() {
        HttpLinkInfoLister<T> lister = new HttpLinkInfoLister<T>() {

            @Override
            public void onSuccess(T mode, boolean fromCache) {
                // Results reach only a BaseActivity or BaseFragmentActivity context; for any other
                // context they are dropped. The fragment-activity variant receives no fromCache
                // argument.
                if (mContext != null) {
                    if (mContext instanceof BaseActivity) {
                        BaseActivity a = (BaseActivity) mContext;
                        if (a != null) {
                            boolean is = setSuccess(mContext, mode);
                            if (is) {
                                a.onNetWorkResult(mode, request, fromCache);
                            } else {
                                a.onNetWorkResult(null, request, fromCache);
                            }
                        }
                    } else if (mContext instanceof BaseFragmentActivity) {
                        BaseFragmentActivity a = (BaseFragmentActivity) mContext;
                        if (a != null) {
                            boolean is = setSuccess(mContext, mode);
                            if (is) {
                                a.onNetWorkResult(mode, request);
                            } else {
                                a.onNetWorkResult(null, request);
                            }
                        }
                    }
                }
            }

            @Override
            public void onProgress(int Progress) {
                setProgress(Progress);
            }

            @Override
            public void onFailure(String error, boolean fromCache) {
                if (mContext != null) {
                    if (mContext instanceof BaseActivity) {
                        BaseActivity a = (BaseActivity) mContext;
                        if (a != null) {
                            // setFailure runs before the activity is told, so subclass failure
                            // handling happens first.
                            setFailure(error);
                            a.onNetWorkResult(null, request, fromCache);
                        }
                    } else if (mContext instanceof BaseFragmentActivity) {
                        BaseFragmentActivity a = (BaseFragmentActivity) mContext;
                        if (a != null) {
                            setFailure(error);
                            a.onNetWorkResult(null, request);
                        }
                    }

                }

            }

        };
        return lister;
    }

    /**
     * The default accepts every reply; subclasses override it to check the state field and show
     * messages.
     */
    protected boolean setSuccess(Context context, T date) {
        return true;
    }

    protected void setProgress(int Progress) {
    }

    protected void setFailure(String error) {

    }

    public interface CallBack<T> {
        void onRespnse(T mode, int request, boolean fromCache);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    protected void showToast(String msg) {
        if (msg != null) {
            // A null message is skipped rather than shown.
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void setRequestBody(String RequestBody) {
        this.mRequestBody = RequestBody;
    }

    protected void setRequestBody(Object object) {
        ObjectMapper objectMapper = new ObjectMapper();
        String s = null;
        try {
            // On any serialization error s stays null, so mRequestBody is cleared and a POST or
            // PUT falls back to the parameter map.
            s = objectMapper.writeValueAsString(object);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.mRequestBody = s;
        Logger.i(s);
    }

    protected void setRequestBody(HashMap<String, String> parame) {
        // The map is written as a flat JSON object of string values, replacing any previous body.
        JSONObject object = new JSONObject(parame);
        this.mRequestBody = object.toString();
    }
}
