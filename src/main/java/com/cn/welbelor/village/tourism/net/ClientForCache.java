/*
 * Fetches home-page and activity-list JSON from the server, decodes it into model objects with one
 * shared Jackson mapper, and keeps the raw JSON in an on-disk ACache so the same query can be read
 * back later without a request. Each query method builds a list of name/value pairs and passes it
 * to NetOperation.setHeaders to get the full GET URL, and that URL also serves as the cache key.
 * The network variants write the response under that key, and the cache variants rebuild the key
 * from the same parameters and read it back. getInstance must run before any other method, because
 * it creates the mapper and cache that every method reads from static fields. The payment request
 * is sent by POST and is never cached.
 */
package com.cn.welbelor.village.tourism.net;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.content.Context;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.entity.ActivieListModel;
import com.cn.welbelor.village.tourism.entity.MainViewModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 返回MainViewModel等数据的类
 * 
 * 
 */
public class ClientForCache {

	/**
	 * Single shared instance; the other static fields are filled in the same first getInstance
	 * call and are never replaced afterwards.
	 */
	private static ClientForCache operationForSubject = null;
	private static ACache mACache= null;
	private static ObjectMapper objectMapper = null;
	private static FileUtils fileUtils = null;
	private static File file = null;

	/**
	 * Only the Context from the first call is used to locate the cache directory; later calls
	 * return the existing instance whatever Context they pass.
	 */
	public static ClientForCache getInstance(Context mContext) {
		if (operationForSubject == null) {
			operationForSubject = new ClientForCache();
			objectMapper = new ObjectMapper();
			// With unknown properties allowed, server JSON that carries extra fields still maps
			// onto the model classes instead of throwing.
			objectMapper.getDeserializationConfig().set(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			fileUtils = new FileUtils(mContext);
			file = fileUtils.createFileModelByJsonCache();
			// Every method in this class reads and writes this one cache, which is stored in the
			// file from createFileModelByJsonCache.
			mACache = ACache.get(file);
		}
		return operationForSubject;
	}
	
	/**从缓存获取主页面的json数据--获取title/banner/快速搜索内容
	 * @param city
	 * @param tags
	 * @param district
	 * @return
	 * @throws Exception
	 */
	public MainViewModel getMainViewModelForCache( String city,String tags,String district)
			 throws Exception {
		MainViewModel mainViewModel = null;
		String mainViewUrl = CommonAPinterface.VILLAGE_URL + "/api/main";
		List<NameValuePair> mainViewModelPairs = new ArrayList<NameValuePair>();
		mainViewModelPairs.add(new BasicNameValuePair("city", city));
		mainViewModelPairs.add(new BasicNameValuePair("tags", tags));
		mainViewModelPairs.add(new BasicNameValuePair("district", district));
		// The returned URL is the cache key, so the pairs here must match getMainViewModel in
		// names, values and order, or the lookup misses.
		mainViewUrl = NetOperation.setHeaders(mainViewUrl,
				mainViewModelPairs);
		String mainModel = mACache.getAsString(mainViewUrl);
		// A miss or an empty cached string gives null; a cached string that is not valid JSON
		// makes readValue throw to the caller.
		if(!TextUtils.isEmpty(mainModel))
			mainViewModel = objectMapper.readValue(mainModel, MainViewModel.class);
					return mainViewModel;
	}
	/**获取主页面的json数据--获取title/banner/快速搜索内容
	 * @param city
	 * @param tags
	 * @param district
	 * @return
	 * @throws Exception
	 */
	public MainViewModel getMainViewModel( String city,String tags,String district)
			 throws Exception {
		MainViewModel mainViewModel = null;
		String mainViewUrl = CommonAPinterface.VILLAGE_URL + "/api/main";
		List<NameValuePair> mainViewModelPairs = new ArrayList<NameValuePair>();
		mainViewModelPairs.add(new BasicNameValuePair("city", city));
		mainViewModelPairs.add(new BasicNameValuePair("tags", tags));
		mainViewModelPairs.add(new BasicNameValuePair("district", district));
		mainViewUrl = NetOperation.setHeaders(mainViewUrl,
				mainViewModelPairs);
		HttpGet httpGet = new HttpGet(mainViewUrl);
					String mainModel = NetOperation.httpGetForCache(httpGet);
					// An empty reply returns null and leaves any earlier cache entry for this URL
					// in place.
					if(TextUtils.isEmpty(mainModel)){
						mainViewModel = null;
					}else{
						// Parsing happens before the put, so a reply that readValue rejects throws
						// and is never cached.
						mainViewModel = objectMapper
								.readValue(mainModel, MainViewModel.class);
						mACache.put(mainViewUrl, mainModel);
					}
					return mainViewModel;
	}
	
	/**获取活动列表信息
	 * @param city
	 * @param pageNum
	 * @param type
	 * @param location
	 * @param sortType 排序类型
	 * @return
	 * @throws Exception
	 */
	public ActivieListModel getActivieListModel(String city,String pageNum,String type,String location,String sortType) throws Exception{
		ActivieListModel activeList = null;
		String activeListUrl = CommonAPinterface.VILLAGE_URL + "/api/active";
		List<NameValuePair> mainActivieModelPairs = new ArrayList<NameValuePair>();
		mainActivieModelPairs.add(new BasicNameValuePair("city", city));
		mainActivieModelPairs.add(new BasicNameValuePair("pageNum", pageNum));
		mainActivieModelPairs.add(new BasicNameValuePair("type", type));
		mainActivieModelPairs.add(new BasicNameValuePair("location", location));
		//排序类型
		mainActivieModelPairs.add(new BasicNameValuePair("sortType", ""));
		activeListUrl = NetOperation.setHeaders(activeListUrl,mainActivieModelPairs);
		HttpGet httpGet = new HttpGet(activeListUrl);
		String getActiveListInfo = NetOperation.httpGetForCache(httpGet);
		if(TextUtils.isEmpty(getActiveListInfo)){
			activeList = null;
		}else{
			// Here the raw body is stored before parsing, so it stays in the cache even if
			// readValue then throws.
			mACache.put(activeListUrl, getActiveListInfo);
			activeList = objectMapper.readValue(getActiveListInfo, ActivieListModel.class);
		}
		
		
		return activeList;
	}
	
	/**获取缓存中的活动列表信息
	 * @param city
	 * @param pageNum
	 * @param type
	 * @param location
	 * @param sortType 排序类型
	 * @return
	 * @throws Exception
	 */
	public ActivieListModel getActivieListModelCache(String city,String pageNum,String type,String location,String sortType) throws Exception{
		ActivieListModel activeList = null;
		String activeListUrl = CommonAPinterface.VILLAGE_URL + "/api/active";
		List<NameValuePair> mainActivieModelPairs = new ArrayList<NameValuePair>();
		mainActivieModelPairs.add(new BasicNameValuePair("city", city));
		mainActivieModelPairs.add(new BasicNameValuePair("pageNum", pageNum));
		mainActivieModelPairs.add(new BasicNameValuePair("type", type));
		mainActivieModelPairs.add(new BasicNameValuePair("location", location));
		mainActivieModelPairs.add(new BasicNameValuePair("sortType", sortType));
		activeListUrl = NetOperation.setHeaders(activeListUrl,mainActivieModelPairs);
		// Looks up the key that setHeaders builds from these five pairs, the same way the network
		// method builds its key.
		String getActiveListInfo = mACache.getAsString(activeListUrl);
		if(TextUtils.isEmpty(getActiveListInfo)){
			activeList = null;
		}else{
			activeList = objectMapper.readValue(getActiveListInfo, ActivieListModel.class);
		}
		return activeList;
	}
	/**
	 * 获取支付获取的信息
	 * @param subject
	 * @param body
	 * @param price
	 * @param userid
	 * @param out_trade_no
	 * @return
	 * @throws Exception
	 */
	public String getPayStringInfo(String subject,String body,String price,String userid,String out_trade_no) throws Exception{
		MessageModel payForOrderDemoModel = null;
		String payForOrderUrl = CommonAPinterface.VILLAGE_URL + "/api/Alipay";
		List<NameValuePair> mainActivieModelPairs = new ArrayList<NameValuePair>();
		mainActivieModelPairs.add(new BasicNameValuePair("subject", subject));
		mainActivieModelPairs.add(new BasicNameValuePair("body", body));
		mainActivieModelPairs.add(new BasicNameValuePair("price", price));
		mainActivieModelPairs.add(new BasicNameValuePair("userid", userid));
		mainActivieModelPairs.add(new BasicNameValuePair("out_trade_no", out_trade_no));
		// 请求服务端获取生成的订单信息字符串
		String orderInfo =NetOperation.httpPost(payForOrderUrl,
				mainActivieModelPairs);
		// An empty reply from the POST gives null rather than an attempt to parse it.
		if(TextUtils.isEmpty(orderInfo)){
			return null;
		}

		payForOrderDemoModel = objectMapper.readValue(orderInfo, MessageModel.class);
		// Only the stateMessage field of the decoded reply goes back to the caller; this is the
		// order string the payment step uses.
		return payForOrderDemoModel.getStateMessage();
	}
	
	
}
