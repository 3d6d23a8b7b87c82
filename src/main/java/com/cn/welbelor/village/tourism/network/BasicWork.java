/*
 * Builds and sends requests whose response is the shared BasicEntity envelope, and turns its
 * string body into a type the caller chooses. Most parameter methods fill a string map and set the
 * method code, path, cache flag, data type and cache key on this instance, then pass the map to
 * setParame. These settings stay until a later call overwrites them, so one instance should be set
 * up for one request at a time. Results reach callers through a CallBack of the envelope, or
 * through setLister(ResultFragement) as the body parsed by formatObject into mode, as a list when
 * isArray is set. sendBroadcast also sends a broadcast restricted to the app's own package.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.entity.ActivityParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

public class BasicWork<T> extends NetWorkNew<BasicEntity> {
	/**
	 * Request method codes returned by getType.
	 */
	public final static int GET = 1;
	public final static int POST = 2;
	public final static int DELETE = 3;
	public  final static int PUT=4;
	/**
	 * Starts at 0 until setType is called. The builders below pass literal 1 (the GET value) or 2
	 * (the POST value).
	 */
	private int type;
	private String url;
	/**
	 * When true, formatObject parses the body as an ArrayList of mode instead of a single mode
	 * object.
	 */
	private boolean isArray=false;

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Target class for the body. While it is null, getJsonObjecy and formatObject both yield null.
	 */
	private  Class<T> mode=null;

	public BasicWork(Context context) {
		super(context);
	}
	public BasicWork(Context context,Class<T> mode) {
		this(context);
		this.mode=mode;
	}

	@Override
	protected Class<BasicEntity> getCls() {
		return BasicEntity.class;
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
	protected boolean setSuccess(Context con, BasicEntity date) {
		// The server message is stored before the state check, so it is available on failure as
		// well as success. Success means exactly state 200.
		setMsgInfo(date.getMessage());
		return date.getState() == 200;
	}


	@Override
	public void setLister(final CallBack<BasicEntity> callbace) {
		super.setLister(callbace);
	}
	
	private ResultFragement result;
	
	/**
	 * Wraps the ResultFragement in a CallBack of the envelope. The setLister(callbace) call below
	 * resolves to the CallBack overload and registers it with the superclass. Passing null stores
	 * null and registers nothing.
	 */
	public void setLister(final ResultFragement rlt) {
		result=rlt;
		if(result!=null){
			CallBack<BasicEntity> callbace =new CallBack<BasicEntity>() {

				@Override
				public void onRespnse(BasicEntity response, int requestCode,
						boolean isCache, String msgInfo) {
					Object date =null;
					// A null response or any state other than 200 reaches the callback as null
					// data with the message unchanged.
					if (response != null && response.getState() == 200) {
						if (response.getBody()!=null ){
							date = formatObject(response.getBody(), mode,isArray);
							// The body was present but could not be parsed into mode, so the
							// message is replaced with a fixed data-error text. A 200 response
							// with a null body instead delivers null data and keeps the original
							// message.
							if (date == null) {
								msgInfo= "数据异常";
							}
							
						}
						result.onResult(date, isCache,msgInfo);
					}
					else {
						result.onResult(null, isCache,msgInfo);
					}
				}

			};
			setLister(callbace);
		}
	}

	@Override
	protected Object getJsonObjecy(BasicEntity date) {
		// Returns the parsed body only when a body exists and a target class was given; otherwise
		// it returns null.
		return ((date.getBody() != null) && mode!=null) ? formatObject(date.getBody(), mode,isArray) : null;
	}

	@Override
	protected void sendBroadcast(BasicEntity date, boolean success,
			boolean isCache, String msg, int requestCode, Context con) {
		// Runs the superclass broadcast first, then sends a second one with a fixed action.
		// setPackage limits delivery to receivers in this app.
		super.sendBroadcast(date, success, isCache, msg, requestCode, con);
		Intent intent = new Intent();
		intent.setAction("android.volley.daemon.RESPONSE_DATE");
		intent.setPackage(con.getPackageName());
		Bundle bun = new Bundle();
		ResponseDate rdata = new ResponseDate();
		rdata.setCache(isCache);
		if (date != null || success) {
			rdata.setDate(date.getBody());
		}
		rdata.setRequestId(requestCode);
		rdata.setMassage(msg);
		// The ResponseDate is stored as a Serializable under "response_date", so receivers read it
		// back with that key.
		bun.putSerializable("response_date", rdata);
		intent.putExtras(bun);
		con.sendBroadcast(intent);

	}

	/**
	 * Returns null without parsing when the text is empty, is the literal "null", or no class is
	 * given. Unknown JSON properties are ignored rather than failing the mapping. With isArray
	 * true and mode Foo, the text is read as ArrayList<Foo>. Any Jackson parse, mapping or IO
	 * error is printed and turns into a null result.
	 */
	public static Object formatObject(String date, Class<?> mode,boolean isArray) {
		Object obj;
		if (!TextUtils.isEmpty(date) && !date.equals("null") && mode != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				if(isArray){
					JavaType java=objectMapper.getTypeFactory().constructParametricType(ArrayList.class, mode);
					obj=objectMapper.readValue(date, java);
				}
				else
					obj = objectMapper.readValue(date, mode);
				if (obj == null)
					obj = null;
			} catch (JsonParseException e) {
				obj = null;
				e.printStackTrace();
			} catch (JsonMappingException e) {
				obj = null;
				e.printStackTrace();
			} catch (IOException e) {
				obj = null;
				e.printStackTrace();
			}
		}
		else
			obj = null;
		return obj;
	}

	public boolean isArray() {
		return isArray;
	}

	public void setArray(boolean isArray) {
		this.isArray = isArray;
	}
	

	/**
	 * Fills in defaults: a null cityId becomes "", a null provinceId becomes "18", and 0 becomes
	 * pageNum "1" or pageSize "10". For example, pageNo 0 with pageSize 0 sends pageNum "1" and
	 * pageSize "10".
	 */
	public void setVillageListParame(int pageNo, int pageSize, String cityId,
			String provinceId,String location, String tag, int type,
			String sortType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("city", cityId==null?"":cityId);
		params.put("type",String.valueOf(type) );
		params.put("pageNum", pageNo==0?"1":String.valueOf(pageNo) );
		params.put("pageSize", pageSize==0?"10":String.valueOf(pageSize) );
		if(location!=null)
			params.put("location", location);
		params.put("provinceID", provinceId==null?"18":provinceId);
		params.put("sortType", sortType);
		if(tag!=null)
			params.put("tag", tag);
		// Caching is turned off on every page. The data type is set only beyond page 1, so on page
		// 1 it keeps whatever an earlier call on this instance left.
		if(pageNo>1){
			setDataType(2);
			setIsCache(false);
		}else{
			setIsCache(false);
		}
		// Only cityId feeds the key, so a null cityId gives "VillageListViewModelnull".
		setCacheKey("VillageListViewModel"+cityId);
		setType(1);
		setUrl("/village");
		setParame(params);
	}
	//专题列表
	public void getSpecialList(int pageNo,String userid){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum", pageNo+"");
		params.put("pageSize", "10");
		if (userid!=null) {
			params.put("userid", userid);
		}
		
		// Page 1 is cached under a key that includes the page number; later pages switch to data
		// type 2 and skip the cache.
		if(pageNo>1){
			setDataType(2);
			setIsCache(false);
		}else{
			setDataType(1);
			setIsCache(true);
		}
		setCacheKey("HotTopicListModel"+pageNo);
		setType(1);
		setUrl("/Project");
		setParame(params);
	}
	//专题详细页
	public void setSpecialInfoParame(String projectId,String userId){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", projectId);
		params.put("userid", userId);
		setIsCache(true);
		// This key uses the same prefix as setVillageListParame, followed by the user id.
		setCacheKey("VillageListViewModel"+userId);
		setType(1);
		setUrl("/Project");
		setParame(params);
	}
	
	public void getVillageInfo(String id,String userId) {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		paramObj.put("id", id);
		paramObj.put("userid", userId);
		setIsCache(false);
		setDataType(2);
		setType(1);
		setUrl("/Village");
		setParame(paramObj);
	}
	//微信支付
	public void getWXPay(String subject,String body,String out_trade_no) {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		paramObj.put("subject", subject);
		paramObj.put("body", body);
		paramObj.put("out_trade_no", out_trade_no);
		setType(2);
		setUrl("/WXPay");
		setParame(paramObj);
	}
	
	//标签class
	public void getTags() {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		setIsCache(false);
		setDataType(2);
		setType(1);
		setUrl("/Tags");
		setParame(paramObj);
	}
	//掌上玩
	public void getTourismInfo(String id,String userId) {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		paramObj.put("id", id);
		paramObj.put("userid", userId);
		setIsCache(false);
		setDataType(2);
		setType(1);
		setUrl("/Play");
		setParame(paramObj);
	}
	
	//传村特色美食
	public void getVillageFood(String villageID) {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		paramObj.put("villageID", villageID);
		setIsCache(false);
		setDataType(2);
		setType(1);
		setUrl("/VillageFoods");
		setParame(paramObj);
	}
	
	//传村特色农家院房屋
	public void getVillageHouse(String villageID,int pageNum,int pageSize) {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		paramObj.put("villageID", villageID);
		paramObj.put("pageNum", pageNum+"");
		paramObj.put("pageSize", pageSize+"");
		setIsCache(false);
		setDataType(2);
		setType(1);
		setUrl("/VillageStay");
		setParame(paramObj);
	}
	
	/**
	 * Uses the same "/VillageStay" path as getVillageHouse but identifies the item by rsid.
	 */
	public void getFoodHouseInfo(String rsid,String userId) {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		paramObj.put("rsid", rsid);
		paramObj.put("userid", userId);
		setIsCache(false);
		setDataType(2);
		setType(1);
		setUrl("/VillageStay");
		setParame(paramObj);
	}
	//旅游列表参数设置
	public void myTravelListParams(String villageId,int page,String userId,String userid) {
		HashMap<String, String> map = new HashMap<String, String>();
		if(villageId.equals("myTravel")){
			map.put("pageNum", page + "");
			map.put("pageSize", "40");
			map.put("villageID", "0");
			map.put("userid", userid);
		}else{
			map.put("pageNum", page + "");
			map.put("pageSize", "40");
			map.put("villageID", villageId);
			map.put("userid", "0");
		}
		// Only page 1 is cached. Its key ends with the page number, for example
		// "VillageTravelListModel1".
		if (page >1) {  //缓存
			setDataType(2);
			setIsCache(false);
		}
		else {
			setIsCache(true);
		}
		setCacheKey("VillageTravelListModel"+page);
		setType(1);
		setUrl("/Travel");
		setParame(map);
		
	}
	//旅游信息参数设置
	public void TravelinfoParams(String travelId,String userID){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", travelId+"");
		map.put("userid",userID);  
		setIsCache(true);
		setCacheKey("VillageTravelInfoModel"+travelId);
		setType(1);
		setUrl("/Travel");
		setParame(map);
	}

	//获取点赞情况以及评论
		public void getCommentd(String VillageID,String commendType,int pageNo) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("VillageID", VillageID+"");
			params.put("commendType", commendType);
			params.put("pageNum", pageNo+"");
			if(pageNo>1){
				setDataType(2);
				setIsCache(false);
			}else{
				setIsCache(true);
			}
			setCacheKey("CommentaryListModel"+pageNo+VillageID);
			setType(1);
			setUrl("/Commend");
			setParame(params);
		}

	//邀约

	//邀约类型
	public void setBasicTypeParame() {
		HashMap<String, String> param = new HashMap<String, String>();
		setIsCache(true);
		setCacheKey("BasicTypeListModel");
		setType(1);
		setIsCache(true);
		setUrl("/Invitation");
		setParame(param);
	}
	
	
	//邀约列表参数设置
	public void setInvitationParame(String userid,int type,int pageNum,int btid,String sex) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userId", userid);
		param.put("pageNum", String.valueOf(pageNum));
		param.put("sex", sex);
		param.put("type", String.valueOf(type));
		param.put("btID", String.valueOf(btid));
		param.put("pageSize", "20");
		if (pageNum > 1) {  //缓存
			setDataType(2);
			setIsCache(false);
		}
		else {
			setIsCache(true);
		}
		// The literal 20 is concatenated as text. For example, pageNum 1, userid "u", btid 3 and
		// sex "m" give "CommentaryListModel1u203m".
		setCacheKey("CommentaryListModel"+pageNum+userid+20+btid+sex);
		setType(1);
		setUrl("/Invitation");
		setParame(param);
	}
	
	//邀约详细信息参数设置
		public void setInviteInfoParame(String invitationId,String userId) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("invitationID", invitationId);
			param.put("userid", userId);
			setCacheKey("CommentaryListModel"+invitationId+userId);

			setIsCache(true);
			setType(1);
			setUrl("/Invitation");
			setParame(param);
		}
	
	//我的动态 列表
	public void setDynamicListParame(String userid,int type,int pageNo,String location) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userId", userid);
		param.put("pageNum", String.valueOf(pageNo));  //当前页
		// A type of -1 maps both "type" and "location" to null values; any other type sends the
		// type number and the given location.
		param.put("type", type==-1?null:String.valueOf(type));
		param.put("location",type!=-1?location:null);  
		param.put("pageSize", "20");
		if (pageNo > 1) {  //缓存
			setDataType(2);
			setIsCache(false);
		}
		else {
			setIsCache(true);
		}
		setCacheKey("MyDynamicModel"+pageNo+userid+20+type);
		setType(1);
		setUrl("/Dyn");
		setParame(param);
	}

	//我的动态 内容详细信息
		public void setDynamicinfoParame(String userid,String id) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("id", id);
			param.put("userid", userid);
			setIsCache(true);
			setType(1);
			setUrl("/Dyn");
			setCacheKey("DynamicEntity"+id+userid);
			setParame(param);
		}
	
	//订单
	public void setParame(String userid,int state,int pageno,int landId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("state", state + "");
		params.put("pageNum", pageno + "");
		params.put("pageSize", landId + "");
		if (pageno==1) {
			setDataType(1);
			setCacheKey("MyOrderListModel"+userid+state);
			setIsCache(true);
		} else {
			setDataType(2);
			setIsCache(false);
		}
		setType(1);
		setUrl("/MyOrder");
		setParame(params);
	}
	public void setOrderInfoParame(String ceid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ceid", ceid);
		setCacheKey("MyOrdersInfoModel"+ceid);
		setType(1);
		setUrl("/MyOrder");
		setParame(params);
	}
	
	public void setExitOrderInfoParame(String refundID) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("refundID", refundID);
		setCacheKey("MyOrdersInfoModel"+refundID);
		setType(1);
		setUrl("/MyOrder");
		setParame(params);
	}
	
	/**
	 * Uses POST (2) to the same "/MyOrder" path that the order detail methods read with GET.
	 */
	public void setExitOrderParame(String userID,String refundReason,String orderNum) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userID);
		params.put("refundReason", refundReason);
		params.put("orderNum", orderNum);
		setCacheKey("MessageModel"+orderNum);
		setType(2);
		setUrl("/MyOrder");
		setParame(params);
	}
	
	//首页面
	public void setMainParame(String provinceId){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("provinceID", provinceId);
		setDataType(1);
		setCacheKey("MainViewModel"+provinceId);
		setType(1);
		setUrl("/main");
		setParame(params);
		// Caching is enabled here after setParame, unlike the other builders, which set it before.
		setIsCache(true);
	}
	
	public void getMyActiveModelByUserId(String userid,int pageNo){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("pageNum", pageNo + "");
		params.put("pageSize", "20");
		
		if (pageNo > 1) {
			setDataType(2);
			setIsCache(false);
		} else {
			setDataType(1);
			setIsCache(true);
		}
		setCacheKey("HotActivityListModel"+userid);
		setType(1);
		setUrl("/Activity");
		setParame(params);
	}
	
	public void getMyFansByUserId(String userId,int pageNo){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("pageNum", pageNo + "");
		if (pageNo > 1) {
			setDataType(2);
			setIsCache(false);
		} else {
			setDataType(1);
			setIsCache(true);
		}
		setCacheKey("FansModel"+userId+pageNo);
		setType(1);
		setUrl("/Fans");
		setParame(params);
	}
	
	/**
	 * Sends no page number and shares the "FansModel" prefix with getMyFansByUserId. That method
	 * appends the page number, so the two keys differ, for example "FansModelu" and "FansModelu1".
	 */
	public void getAttentionByUserId(String userId){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		setDataType(1);
		setIsCache(true);
		setCacheKey("FansModel"+userId);
		setType(1);
		setUrl("/Attention");
		setParame(params);
	}
	
	public void getMasterByUserId(String userid,int pageNo,int type){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("pageNum", pageNo + "");
		params.put("type", type+"");
		params.put("pageSize", "20");
		if (pageNo > 1) {
			setDataType(2);
			setIsCache(false);
		} else {
			setDataType(1);
			setIsCache(true);
		}
		setCacheKey("MasterListModel"+type+userid);
		setType(1);
		setUrl("/Master");
		setParame(params);
	}
	
	/**
	 * A null interest type is sent as "". The cache key does not include pageNo or the location.
	 */
	public void setAroundUserParame(String userId,int pageNo,String locations,int sex,String type){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("pageNum", pageNo + "");
		params.put("interest", type==null?"":type);
		params.put("pageSize", "20");
		params.put("location", locations);
		params.put("sex", sex+"");
		
		if (pageNo > 1) {
			setDataType(2);
			setIsCache(false);
		} else {
			setDataType(1);
			setIsCache(true);
		}
		setCacheKey("MasterListModel"+userId+sex+type);
		setType(1);
		setUrl("/User");
		setParame(params);
	}
	
	/**
	 * Searches by key with GET to "/User". Results are never cached, so no cache key is set.
	 */
	public void setSearchUserParame(String str){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", str);
		setDataType(2);
		setIsCache(false);
		setType(1);
		setUrl("/User");
		setParame(params);
	}
		
	public void getActivity(int provinceId,String city,int isSuggest,String sortType,int pageNo,String location) {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		paramObj.put("provinceID", provinceId+"");
		paramObj.put("city", city);
		paramObj.put("isSuggest", isSuggest + "");
		// String concatenation turns a null sortType into the text "null".
		paramObj.put("sortType", sortType+ "");
		paramObj.put("pageNum", pageNo + "");
		paramObj.put("pageSize","20");
		paramObj.put("location", location);
		if (pageNo > 1) {
			setDataType(2);
			setIsCache(false);
		} else {
			setDataType(1);
			setIsCache(true);
		}
		setType(1);
		setUrl("/Activity");
		setCacheKey("HotActivityListModel" + provinceId+city);
		setParame(paramObj);
	}
	public void getCity(int provinceId) {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		paramObj.put("type", provinceId+"");
		setDataType(1);
		setIsCache(true);
		setCacheKey( "CityList"+provinceId);
		setType(1);
		setUrl("/City");
		setParame(paramObj);
	}
	/**
	 * Sends POST (2) to "/Project" with caching off, although a cache key is still set.
	 */
	public void Reward(String projectID,String userID,String giftID) {
		HashMap<String, String> paramObj = new HashMap<String, String>();
		paramObj.put("projectID", projectID);
		paramObj.put("userID", userID);
		paramObj.put("giftID", giftID);
		setDataType(2);
		setIsCache(false);
		setCacheKey( "BaiscEntity"+projectID);
		setType(2);
		setUrl("/Project");
		setParame(paramObj);
	}
	public void getActivityInfo(String id,String userid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("userid", userid);  //用户id
		setDataType(2);
		setIsCache(true);
		setCacheKey( "ActivieInforModel"+id+userid);
		setType(1);
		setUrl("/Activity");
		setParame(map);
	}
	
	//俱乐部详情
	public void getClubInfor(String clubID,int pageNo) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("clubID", clubID);
		map.put("pageNum", pageNo + "");  
		map.put("pageSize", "10");
		if (pageNo > 1) {  //缓存
			setDataType(2);
			setIsCache(false);
		}
		else {
			setDataType(1);
			setIsCache(true);
		}
		
		setType(1);
		setUrl("/Activity");
		setCacheKey("BusinessClubModel"+clubID);
		setParame(map);
	}
	
	/**
	 * Supplies an ActivityParams object as the request body instead of a parameter map. Method
	 * code and path must be set separately through setType and setUrl.
	 */
	public void setPayMapParams(ActivityParams params){
		setRequestBody(params);
	}
	
	
	public void setTourismSpecialParams(int pageNo, int pageSize, String cityId,
			String location,String provinceId, String tag, int type,
			String sortTypeId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type",type+"" );
		params.put("pageNum", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(pageSize));
		if(cityId!=null)
			params.put("city", cityId);
		if(location!=null)
			params.put("location", location);
		// A null provinceId defaults to "18". A null city, location or tag is left out of the map
		// entirely rather than sent empty.
		if(provinceId==null)
			params.put("provinceID", "18");
		else
			params.put("provinceID", provinceId);
		if(tag!=null)
			params.put("tag", tag);
		params.put("sortType", sortTypeId);
		if (pageNo > 1) {
			setDataType(2);
			setIsCache(false);
		} else {
			setDataType(1);
			setIsCache(true);
		}
		setType(1);
		setUrl("/Play");
		setCacheKey("PlayListViewModel"+cityId);
		setParame(params);
	}
	
/**
 * Receives the body parsed into mode, or null, together with the cache flag and the server or
 * error message.
 */
public interface  ResultFragement{
		void onResult(Object data,boolean isCache,String error);
	}
}
