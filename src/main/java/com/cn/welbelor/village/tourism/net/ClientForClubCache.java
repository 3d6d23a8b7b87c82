/*
 * Reads club lists, club post lists, member lists and single posts from the Club and ClubPost
 * endpoints and turns their JSON into model objects. Most network replies are also kept in the
 * local ACache, so a matching method with the Cache suffix can return the last result without a
 * request. Each network/cache pair builds the same name/value list, and the URL from
 * NetOperation.setHeaders serves as both the request address and the cache key. Several queries
 * share one base URL and differ only in which parameters they send, which also keeps their cache
 * entries apart. getInstance must run first, because it sets up the mapper and cache held in
 * static fields. The join/exit call is sent by POST and writes nothing to the cache.
 */
package com.cn.welbelor.village.tourism.net;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.entity.ClubModelList;
import com.cn.welbelor.village.tourism.entity.ClubPostList;
import com.cn.welbelor.village.tourism.entity.ClubPostModel;
import com.cn.welbelor.village.tourism.entity.ClubPostModelList;
import com.cn.welbelor.village.tourism.entity.ClubUserModelList;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.util.FileUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 生思者交流俱乐部缓存 将内容转化为字符串，缓存到本地，获取时，再将字符串，转化为对象
 * 
 */
public class ClientForClubCache {

	/**
	 * Single shared instance; the mapper, FileUtils, file and cache below are created together
	 * with it on the first getInstance call.
	 */
	private static ClientForClubCache operationForHomeSickness = null;
	private static ObjectMapper objectMapper = null;
	private static FileUtils fileUtils = null;
	private static File file = null;
	private static ACache mACache = null;
	// 接口公共url
	private static final String clubUrl = CommonAPinterface.VILLAGE_URL + "/api/Club";
	/**
	 * The post detail and "my posts" queries both use this base URL, and only their parameter sets
	 * tell them apart.
	 */
	private static final String clubUrlPost = CommonAPinterface.VILLAGE_URL + "/api/ClubPost";

	/**
	 * Only the first caller's Context is used to locate the cache file; later calls return the
	 * existing instance.
	 */
	public static ClientForClubCache getInstance(Context mContext) {
		if (operationForHomeSickness == null) {
			operationForHomeSickness = new ClientForClubCache();
			objectMapper = new ObjectMapper();
			// With unknown properties ignored, extra fields in the server JSON do not make
			// readValue fail.
			objectMapper.getDeserializationConfig().set(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			fileUtils = new FileUtils(mContext);
			file = fileUtils.createFileModelByJsonCache();
			// All methods here share this cache, stored in the file from
			// createFileModelByJsonCache.
			mACache = ACache.get(file);
		}
		return operationForHomeSickness;
	}
	
	/**获取俱乐部列表
	 * @param userID
	 * @param pageNum
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public ClubModelList getClubListByuserId(String userID, String pageNum,String type) throws Exception {
		ClubModelList clubModelList = null;
		List<NameValuePair> clubListValuePairs = new ArrayList<NameValuePair>();
		// 非全部俱乐部类型时按用户筛选
		if (!VillageInfoUtil.isSame(type, "club_all")) {
			// Because userID is left out for club_all, that query gets a different URL and cache
			// key from a per-user query. For example, type "club_all" with pageNum "1" builds the
			// URL from pageNum alone.
			clubListValuePairs.add(new BasicNameValuePair("userID", userID));
		}
		clubListValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		String clubListUrl = NetOperation.setHeaders(clubUrl,
				clubListValuePairs);
		HttpGet httpGet = new HttpGet(clubListUrl);
					String getClubListInfo = NetOperation.httpGetForCache(httpGet);
					// An empty reply returns null and leaves any earlier cache entry for this URL
					// in place.
					if(TextUtils.isEmpty(getClubListInfo)){
						clubModelList = null;
					}else{
						// The body is parsed before the put, so a reply that readValue rejects
						// throws and is not cached.
						clubModelList = objectMapper.readValue(getClubListInfo,
								ClubModelList.class);
						mACache.put(clubListUrl, getClubListInfo);
					}
			
		return clubModelList;
	}
	
	/**获取俱乐部列表
	 * @param userID
	 * @param pageNum
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public ClubModelList getClubListByUserIdCache(String userID,String pageNum, String type) throws Exception {
		ClubModelList clubModelList = null;
		List<NameValuePair> clubListValuePairs = new ArrayList<NameValuePair>();
		// 非全部俱乐部类型时按用户筛选
		if (!VillageInfoUtil.isSame(type, "club_all")) {
			// The same club_all filter must be applied here so that the key matches the one the
			// network method wrote.
			clubListValuePairs.add(new BasicNameValuePair("userID", userID));
		}
		clubListValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		String clubListUrl = NetOperation.setHeaders(clubUrl,
				clubListValuePairs);
			// A cache miss gives null; a stored string that fails to parse makes readValue throw.
			String getClubListInfo = mACache.getAsString(clubListUrl);
			if(TextUtils.isEmpty(getClubListInfo))
				clubModelList = null;
			else
				clubModelList = objectMapper.readValue(getClubListInfo,
						ClubModelList.class);
		return clubModelList;
	}
	
	/**获取俱乐部详情
	 * @param userID
	 * @param pageNum
	 * @param clubID
	 * @return
	 * @throws Exception
	 */
	public ClubPostModelList getClubPostModelListByClubId(String userID,String pageNum,String clubID) throws Exception {
		ClubPostModelList clubPostModelList = null;
		List<NameValuePair> clubPostListValuePairs = new ArrayList<NameValuePair>();
		clubPostListValuePairs.add(new BasicNameValuePair("userID", userID));
		clubPostListValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		clubPostListValuePairs.add(new BasicNameValuePair("clubID", clubID));
		// This query shares clubUrl with the club list and member list. Sending clubID together
		// with userID and pageNum is what makes its URL and cache key distinct.
		String clubPostListUrl = NetOperation.setHeaders(clubUrl,
				clubPostListValuePairs);
		HttpGet httpGet = new HttpGet(clubPostListUrl);
					String getClubPostListInfo = NetOperation.httpGetForCache(httpGet);
					if(TextUtils.isEmpty(getClubPostListInfo)){
						clubPostModelList=null;
					}else{
						clubPostModelList = objectMapper.readValue(
								getClubPostListInfo, ClubPostModelList.class);
						mACache.put(clubPostListUrl, getClubPostListInfo);
					}
				
		return clubPostModelList;
	}
	
	/**获取俱乐部详情
	 * @param userID
	 * @param pageNum
	 * @param clubID
	 * @return
	 * @throws Exception
	 */
	public ClubPostModelList getClubPostModelListByClubIdCache(String userID,String pageNum,String clubID) throws Exception {
		ClubPostModelList clubPostModelList = null;
		List<NameValuePair> clubPostListValuePairs = new ArrayList<NameValuePair>();
		clubPostListValuePairs.add(new BasicNameValuePair("userID", userID));
		clubPostListValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		clubPostListValuePairs.add(new BasicNameValuePair("clubID", clubID));
		String clubPostListUrl = NetOperation.setHeaders(clubUrl,
				clubPostListValuePairs);
			// Rebuilds the key from the same userID, pageNum and clubID in the same order as the
			// network method.
			String getClubPostListInfo = mACache.getAsString(clubPostListUrl);
			if(TextUtils.isEmpty(getClubPostListInfo))
				clubPostModelList=null;
			else	
			clubPostModelList = objectMapper.readValue(getClubPostListInfo,
					ClubPostModelList.class);
		
		return clubPostModelList;
	}
	
	/**获取会员列表
	 * @param clubID
	 * @param pageNum
	 * @return
	 * @throws Exception
	 */
	public ClubUserModelList getClubUserModelListByClubId(String clubID,String pageNum) throws Exception {
		ClubUserModelList clubUserModelList = null;
		List<NameValuePair> clubPostListValuePairs = new ArrayList<NameValuePair>();
		clubPostListValuePairs.add(new BasicNameValuePair("clubID", clubID));
		clubPostListValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		// The member query sends only clubID and pageNum on clubUrl, so it lacks userID and gets
		// its own key, separate from the club detail query.
		String clubUserListUrl = NetOperation.setHeaders(clubUrl,
				clubPostListValuePairs);
		HttpGet httpGet = new HttpGet(clubUserListUrl);
					String getClubUserModelList = NetOperation.httpGetForCache(httpGet);
					if(TextUtils.isEmpty(getClubUserModelList)){
					clubUserModelList =null;
					}else{
					clubUserModelList = objectMapper.readValue(
							getClubUserModelList, ClubUserModelList.class);
					mACache.put(clubUserListUrl, getClubUserModelList);
					}
				return clubUserModelList;
	}
	
	/**获取会员列表
	 * @param clubID
	 * @param pageNum
	 * @return
	 * @throws Exception
	 */
	public ClubUserModelList getClubUserModelListByClubIdCache(String clubID,String pageNum) throws Exception {
		ClubUserModelList clubUserModelList = null;
		List<NameValuePair> clubPostListValuePairs = new ArrayList<NameValuePair>();
		clubPostListValuePairs.add(new BasicNameValuePair("clubID", clubID));
		clubPostListValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		String clubUserListUrl = NetOperation.setHeaders(clubUrl,
				clubPostListValuePairs);
			// Null on a miss; otherwise the stored JSON is decoded into the member list.
			String getClubUserModelList = mACache.getAsString(clubUserListUrl);
			if(TextUtils.isEmpty(getClubUserModelList))
			clubUserModelList =null;
			else
			clubUserModelList = objectMapper.readValue(
					getClubUserModelList, ClubUserModelList.class);
		return clubUserModelList;
	}
	
	/**获取帖子详情
	 * @param postID
	 * @param userid
	 * @return
	 * @throws Exception
	 */
	public ClubPostModel getClubPostModelByPostId(String postID,String userid) throws Exception {
		/*net操作*/
		ClubPostModel clubPostModel = null;
		List<NameValuePair> clubPostModelValuePairs = new ArrayList<NameValuePair>();
		clubPostModelValuePairs.add(new BasicNameValuePair("postID", postID));
		clubPostModelValuePairs.add(new BasicNameValuePair("userid", userid));
		// The reply is decoded, but this method never writes it to mACache.
		String clubPostUrl = NetOperation.setHeaders(
				clubUrlPost, clubPostModelValuePairs);
				HttpGet httpGet = new HttpGet(clubPostUrl);
				String getClubPostInfo = NetOperation.httpGetForCache(httpGet);
				if(TextUtils.isEmpty(getClubPostInfo)){
					clubPostModel = null;
				}else{
					clubPostModel = objectMapper.readValue(
							getClubPostInfo, ClubPostModel.class);
				}
		
		return clubPostModel;
	}
	
	/**获取帖子详情
	 * @param postID
	 * @return
	 * @throws Exception
	 */
	public ClubPostModel getClubPostModelByPostIdCache(String postID) throws Exception {
		/*cache操作*/
		ClubPostModel clubPostModel = null;
		List<NameValuePair> clubPostModelValuePairs = new ArrayList<NameValuePair>();
		clubPostModelValuePairs.add(new BasicNameValuePair("postID", postID));
		// The lookup key here is built from postID alone.
		String clubPostUrl = NetOperation.setHeaders(
				clubUrlPost, clubPostModelValuePairs);
	
				String getClubPostInfo = mACache.getAsString(clubPostUrl);
				if(TextUtils.isEmpty(getClubPostInfo)){
					clubPostModel = null;
				}else{
					clubPostModel = objectMapper.readValue(
							getClubPostInfo, ClubPostModel.class);
				}
		return clubPostModel;
	}
	
	
	/**获取我的发布列表（我的帖子列表）
	 * @param userID
	 * @param pageNum
	 * @return
	 * @throws Exception
	 */
	public ClubPostList getAddClubPostListByUserId(String userID, String pageNum)
			throws Exception {
		ClubPostList clubPostList = null;
		List<NameValuePair> clubPostListValuePairs = new ArrayList<NameValuePair>();
		clubPostListValuePairs.add(new BasicNameValuePair("userID", userID));
		clubPostListValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		// The "my posts" list sends userID and pageNum on clubUrlPost and is cached under that URL
		// after a successful parse.
		String clubPostListUrl = NetOperation.setHeaders(
				clubUrlPost, clubPostListValuePairs);
		
					HttpGet httpGet = new HttpGet(clubPostListUrl);
					String getClubPostListInfo = NetOperation.httpGetForCache(httpGet);
					if(TextUtils.isEmpty(getClubPostListInfo)){
						clubPostList = null;
					}else{
						clubPostList = objectMapper.readValue(getClubPostListInfo,
								ClubPostList.class);
						mACache.put(clubPostListUrl, getClubPostListInfo);
					}
		
		return clubPostList;
	}
	
	/**获取我的发布列表（我的帖子列表）
	 * @param userID
	 * @param pageNum
	 * @return
	 * @throws Exception
	 */
	public ClubPostList getAddClubPostListByUserIdCache(String userID, String pageNum)
			throws Exception {
		ClubPostList clubPostList = null;
		List<NameValuePair> clubPostListValuePairs = new ArrayList<NameValuePair>();
		clubPostListValuePairs.add(new BasicNameValuePair("userID", userID));
		clubPostListValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		String clubPostListUrl = NetOperation.setHeaders(
				clubUrlPost, clubPostListValuePairs);
		
					// Reads the entry written by getAddClubPostListByUserId for the same userID
					// and pageNum.
					String getClubPostListInfo = mACache.getAsString(clubPostListUrl);
					if(TextUtils.isEmpty(getClubPostListInfo))
						clubPostList = null;
					else
						clubPostList = objectMapper.readValue(getClubPostListInfo,
								ClubPostList.class);
				
		
		return clubPostList;
	}
	
	/**俱乐部用户的添加和退出操作
	 * @param clubID 俱乐部id
	 * @param userID 用户id
	 * @param typeID 操作类型
	 * @return
	 * @throws JsonGenerationException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws ParseException
	 * @throws HttpHostConnectException
	 * @throws ConnectException
	 * @throws ConnectTimeoutException
	 */
	public MessageModel addOrExitClubByUserId(String clubID, String userID,
			String typeID) throws JsonGenerationException,
			ClientProtocolException, IOException, ClientProtocolException,
			ParseException, HttpHostConnectException, ConnectException,
			ConnectTimeoutException {/*net操作*/
		MessageModel returnModel = null;
		List<NameValuePair> addOrExitClubValuePairs = new ArrayList<NameValuePair>();
		addOrExitClubValuePairs.add(new BasicNameValuePair("clubID", clubID));
		addOrExitClubValuePairs.add(new BasicNameValuePair("userID", userID));
		addOrExitClubValuePairs.add(new BasicNameValuePair("typeID", typeID));
		// The three pairs are sent as a POST to clubUrl. Nothing is cached here, so cached member
		// and club lists stay as they were until the next network fetch.
		String addOrExitClubInfo = NetOperation.httpPost(clubUrl,
				addOrExitClubValuePairs);
		// An empty reply returns null; otherwise the caller receives the decoded MessageModel.
		if(TextUtils.isEmpty(addOrExitClubInfo)){
			returnModel=null;
		}else{
			returnModel = objectMapper.readValue(addOrExitClubInfo,
					MessageModel.class);
		}
		
		return returnModel;
	}
	
}
