/*
 * Concrete D_NetWorkNew whose method type and URL are plain fields read back by getType and
 * getUrl, so setType and setUrl must be called before setLister and start. It also adapts the
 * simpler ResultFragement callback. It issues the token request used by D_NetWorkNew.getToken:
 * getAccessToken queues a POST, stores the returned token data in shared preferences and reports
 * the outcome through ResultForToken.
 */
package com.cn.welbelor.village.tourism.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.entity.D_AccessToken;
import com.cn.welbelor.village.tourism.util.D_JsonUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * GET to PUT are the type codes D_NetWorkNew.send switches on; APP_VERSION_14 and APP_VERSION_15
 * are the codes setParame turns into a "version" parameter of "v14" or "v15".
 */
public class D_BasicWork<T> extends D_NetWorkNew<T> {

	/**
	 * GET类型网络请求
	 */
	public static final int GET = 1;
	/**
	 * POST类型网络请求
	 */
	public static final int POST = 2;
	/**
	 * DELETE类型网络请求
	 */
	public static final int DELETE = 3;
	/**
	 * PUT类型网络请求
	 */
	public static final int PUT = 4;
	
	/**
	 * 14版标记
	 */
	public static final int APP_VERSION_14 = 14;
	/**
	 * 15版标记
	 */
	public static final int APP_VERSION_15 = 15;
	
	
	private Context context;
	// 网络请求类型
	private int type;
	// 网络请求url
	private String url;
	private ResultFragement result;
	private ResultForToken resultForToken;
	
	
	//授权客户端HTTP基本身份验证 
	private String Authorization = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
	/**
	 * grant_type is sent when a username is stored, client_type when none is.
	 */
	private String grant_type = "password";//用户名密码模式
	private String client_type = "client_credentials";//用户端模式
	
	
	public interface ResultFragement {
		void onResult(Object responseObject);
		void onFailure(String info);
	}
	
	
	
	public D_BasicWork(Context context, Class<T> cls, RequestQueue httpQueue,
			boolean isSaveCache, boolean isArray) {
		super(context, httpQueue, cls, isSaveCache, isArray);
		this.context = context;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	protected int getType() {
		return type;
	}

	@Override
	protected String getUrl() {
		return url;
	}

	@Override
	public void setLister(CallBack<T> callbace) {
		super.setLister(callbace);
	}
	
	/**
	 * Forwards only the response object and error text; the request id and error code are dropped
	 * and cache results ignored. A null argument leaves any earlier listener in place.
	 */
	public void setLister(ResultFragement rlt) {
		this.result = rlt;
		if(result != null) {
			CallBack<T> callbace = new CallBack<T>() {
				@Override
				public void onRespnse(T response, int request) {
					result.onResult(response);
				}
				@Override
				public void onFailure(String err, int request, String errorCode) {
					result.onFailure(err);
				}
				@Override
				public void onCache(T response, boolean isCache,
						int request) {
					
				}
			};
			// Goes through the CallBack overload, so its GET cache check runs here too, using the
			// type already set.
			setLister(callbace);
		}
	}
	
	/**
	 * 获取token监听
	 */
	public interface ResultForToken{
		void onToken(boolean isSuccess);
	}
	
	/**
	 * Must be set before the token request completes, since both response paths call it directly.
	 */
	public void setListerByToken(ResultForToken resultForToken) {
		this.resultForToken = resultForToken;
	}
	
	
	
	/**
	 * 
	 * @param mContext  当前activity
	 * @param username  用户名
	 */
	public void getAccessToken(final Context mContext , final String username) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonAPinterface.VILLAGE_URL + CommonAPinterface.TOKEN,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						D_AccessToken accessToken = (D_AccessToken) D_JsonUtil.formatObject(response, D_AccessToken.class,false);
						// A reply that does not parse into D_AccessToken counts as failure; on
						// success the token, its lifetime and the local save time are stored
						// before the listener hears true.
						if(accessToken!=null){
							D_SystemUitl.setValueBySharedPreferences("acceesstoken", context, accessToken.getAccess_token());
							D_SystemUitl.setValueBySharedPreferences("expires_in", context, String.valueOf(accessToken.getExpires_in()));
							String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
							D_SystemUitl.setValueBySharedPreferences("time", context, time);
							resultForToken.onToken(true);
						}else{
							resultForToken.onToken(false);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						resultForToken.onToken(false);
					}
				}) {
					/**
					 * Passing some request headers
					 */
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						HashMap<String, String> mHeader = new HashMap<String, String>();
						// The client credentials travel as HTTP Basic authentication, encoded by
						// D_Base64.
						mHeader.put("Authorization", "Basic " + D_Base64.getBase64(Authorization));
						return mHeader;
					}

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						HashMap<String, String> mParams = new HashMap<String, String>();
						// An empty or null username selects the client credentials grant;
						// otherwise the password grant also sends the username and the password
						// kept in shared preferences.
						if(!TextUtils.isEmpty(username)){
							mParams.put("grant_type", grant_type);
							mParams.put("username", username);
							mParams.put("password", D_SystemUitl.getValueBySharedPreferences("password", mContext));
						}else{
							mParams.put("grant_type", client_type);
						}
						return mParams;
					};
				};
				XXKApplication.getmRequestQueue().add(stringRequest);
	}
}
