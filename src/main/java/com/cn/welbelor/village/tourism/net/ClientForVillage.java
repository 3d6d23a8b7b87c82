/*
 * Wraps the browsing and social calls of the village server: village, play and tag lists, detail
 * pages, cities and districts, search, comments, praise and invitations. Each method builds form
 * name/value pairs and sends them with NetOperation to a path under CommonAPinterface.VILLAGE_URL.
 * It then maps the JSON reply with a static Jackson ObjectMapper. The mapper is made only in the
 * first getInstance call, so the methods must be reached through getInstance. Unlike
 * ClientForUpateSetting, no method checks for an empty reply: the body goes straight to readValue,
 * and its exceptions propagate to the caller.
 */
package com.cn.welbelor.village.tourism.net;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.entity.ActivieInforModel;
import com.cn.welbelor.village.tourism.entity.CityInfoModel;
import com.cn.welbelor.village.tourism.entity.CommBackMsgModel;
import com.cn.welbelor.village.tourism.entity.CommentaryListModel;
import com.cn.welbelor.village.tourism.entity.DistrisctInfoModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.PlayListViewModel;
import com.cn.welbelor.village.tourism.entity.SearchInfoListModel;
import com.cn.welbelor.village.tourism.entity.TagInfoModel;
import com.cn.welbelor.village.tourism.entity.TagListViewModel;
import com.cn.welbelor.village.tourism.entity.TourismInfoModel;
import com.cn.welbelor.village.tourism.entity.VillageListViewModel;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.entity.VillageWanListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class ClientForVillage {
	/**
	 * Single instance handed out by getInstance, created on first use.
	 */
	private static ClientForVillage operationForSubject = null;

	/**
	 * Shared mapper; it stays null until getInstance has run once.
	 */
	private static ObjectMapper objectMapper = null;
	
	public static ClientForVillage getInstance() {
		if (operationForSubject == null) {
			operationForSubject = new ClientForVillage();
	        objectMapper = new ObjectMapper();
	        // Turning FAIL_ON_UNKNOWN_PROPERTIES off means extra fields in a reply are ignored, so
	        // the entity classes need only declare the fields they use.
	        objectMapper.getDeserializationConfig().set(
	                DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
	                false);
		}
		return operationForSubject;
	}
	
	/**
	 * Fetches one page of villages for a city; pageNum is a string sent as given, so the caller
	 * chooses its numbering.
	 */
	public VillageListViewModel getHotVillageEntity(String city,String pageNum,String location) throws Exception{
		List<NameValuePair> mainViewModelPairs = new ArrayList<NameValuePair>();
		mainViewModelPairs.add(new BasicNameValuePair("city", city));
		mainViewModelPairs.add(new BasicNameValuePair("pageNum", pageNum));
		// location is optional: null or "" leaves the pair out. For example, city "A", pageNum "1"
		// and location "" send only city and pageNum.
		if(location != null && !"".equals(location))
		mainViewModelPairs.add(new BasicNameValuePair("location", location));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/village", mainViewModelPairs);
		VillageListViewModel hotVillage = objectMapper.readValue(json, VillageListViewModel.class);
		return hotVillage;
	}
	
	/**
	 * Same parameter rules as getHotVillageEntity, but sent to /api/play and parsed into
	 * PlayListViewModel.
	 */
	public PlayListViewModel getPlayListViewModel(String city,String pageNum,String location) throws Exception{
		List<NameValuePair> mainViewModelPairs = new ArrayList<NameValuePair>();
		mainViewModelPairs.add(new BasicNameValuePair("city", city));
		mainViewModelPairs.add(new BasicNameValuePair("pageNum", pageNum));
		if(location != null && !"".equals(location))
		mainViewModelPairs.add(new BasicNameValuePair("location", location));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/play", mainViewModelPairs);
		PlayListViewModel playListViewModel = objectMapper.readValue(json, PlayListViewModel.class);
		return playListViewModel;
	}
	
	/**
	 * The path ends in a fixed /1, while the village id travels as the id query pair alongside
	 * userid.
	 */
	public VillageModel getVillageModel(String id,String userid)throws Exception{
		List<NameValuePair> mainViewModelPairs = new ArrayList<NameValuePair>();
		mainViewModelPairs.add(new BasicNameValuePair("id", id));
		mainViewModelPairs.add(new BasicNameValuePair("userid", userid));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/village/1", mainViewModelPairs);
		VillageModel villageModel = objectMapper.readValue(json, VillageModel.class);
		return villageModel;
	}
	
	/**
	 * Sends the id under the key VillageID to /api/Village, written with a capital V unlike the
	 * /api/village list path; keep both spellings exactly as they are.
	 */
	public VillageWanListModel getVillageWanModel(String id)throws Exception{
		List<NameValuePair> mainViewModelPairs = new ArrayList<NameValuePair>();
		mainViewModelPairs.add(new BasicNameValuePair("VillageID", id));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Village", mainViewModelPairs);
		VillageWanListModel villageWanListModel = objectMapper.readValue(json, VillageWanListModel.class);
		return villageWanListModel;
	}
	
	/**
	 * activieId is sent under the key id, next to userId, to /api/Activity.
	 */
	public ActivieInforModel getActivieInforModel(String userId,String activieId)throws Exception{
		List<NameValuePair> mainActivieModelPairs = new ArrayList<NameValuePair>();
		mainActivieModelPairs.add(new BasicNameValuePair("userId", userId));
		mainActivieModelPairs.add(new BasicNameValuePair("id", activieId));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Activity",mainActivieModelPairs);
		ActivieInforModel activieInforModel = objectMapper.readValue(json, ActivieInforModel.class);
		return activieInforModel;
		
	}
	
	/**
	 * Shares the /api/play path with getPlayListViewModel; the request is told apart by sending id
	 * and userid instead of city and pageNum.
	 */
	public TourismInfoModel getTourismInfoModel(String id,String userid)throws Exception{
		List<NameValuePair> tourismInfoModelPairs = new ArrayList<NameValuePair>();
		tourismInfoModelPairs.add(new BasicNameValuePair("id", id));
		tourismInfoModelPairs.add(new BasicNameValuePair("userid", userid));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/play", tourismInfoModelPairs);
		TourismInfoModel tourismInfoModel = objectMapper.readValue(json, TourismInfoModel.class);
		return tourismInfoModel;
	}
	
	/**
	 * No parameters, so it uses the httpGet overload without pairs.
	 */
	public TagInfoModel getTagInfoModel()throws Exception{
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/tags");
		TagInfoModel tagInfoModel = objectMapper.readValue(json,TagInfoModel.class);
		return tagInfoModel;
	}
	
	/**
	 * Bare /api/city returns the city list; getDistrisctInfoModel reaches the same path with a
	 * cityid pair added.
	 */
	public CityInfoModel getCityInfoModel()throws Exception{
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/city");
		CityInfoModel cityInfoModel = objectMapper.readValue(json, CityInfoModel.class);
		return cityInfoModel;
	}

	/**
	 * Adding cityid to /api/city selects districts of that city, parsed into DistrisctInfoModel.
	 */
	public DistrisctInfoModel getDistrisctInfoModel(String cityid)throws Exception{
		List<NameValuePair> distrisctNameValuePairs = new ArrayList<NameValuePair>();
		distrisctNameValuePairs.add(new BasicNameValuePair("cityid", cityid));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/city", distrisctNameValuePairs);
		DistrisctInfoModel distrisctInfoModel = objectMapper.readValue(json, DistrisctInfoModel.class);
		return distrisctInfoModel;
	}
	
	/**
	 * The search key is posted to /api/search as a form pair, not put in a query string.
	 */
	public SearchInfoListModel getSearchInfoListModel(String key)throws Exception{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", key));
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/search", nameValuePairs);
		SearchInfoListModel searchInfoListModel = objectMapper.readValue(json, SearchInfoListModel.class);
		return searchInfoListModel;
	}
	
	/**
	 * All seven pairs are added unconditionally and in fixed order, unlike the optional location
	 * in the list methods, so the server always receives every key.
	 */
	public CommBackMsgModel putCommentInfoToNet (String typeId,String vid,String content,String userId,String star,String beUserId,String beNickname)throws Exception{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("typeId", typeId));
		nameValuePairs.add(new BasicNameValuePair("vid", vid));
		nameValuePairs.add(new BasicNameValuePair("content", content));
		nameValuePairs.add(new BasicNameValuePair("userId", userId));
		nameValuePairs.add(new BasicNameValuePair("star", star));
		nameValuePairs.add(new BasicNameValuePair("beUserId", beUserId));
		nameValuePairs.add(new BasicNameValuePair("beNickname", beNickname));
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/Commend", nameValuePairs);
		CommBackMsgModel commBackMsgModel = objectMapper.readValue(json, CommBackMsgModel.class);
		return commBackMsgModel;
	}
	

	/**
	 * GET on the same /api/Commend path that putCommentInfoToNet posts to, with villageId,
	 * commendType and pageNum. It declares only the Jackson and IO exceptions, which means the
	 * NetOperation.httpGet overload used here throws no wider checked exception.
	 */
	public CommentaryListModel getCommentaryListModelByType(String villageId,String commendType,String pageNum) throws JsonParseException, JsonMappingException, IOException{
		List<NameValuePair> commentaryListValuePairs = new ArrayList<NameValuePair>();
		commentaryListValuePairs.add(new BasicNameValuePair("villageId", villageId));
		commentaryListValuePairs.add(new BasicNameValuePair("commendType", commendType));
		commentaryListValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Commend", commentaryListValuePairs);
		CommentaryListModel commentaryListModel = objectMapper.readValue(json, CommentaryListModel.class);
		return commentaryListModel;
	}
	
	/**
	 * The caller builds the pairs; they are posted unchanged to /api/Praise, the path
	 * addOrRemovePraiseModelByUserId also uses, and the reply is parsed into CommBackMsgModel.
	 */
	public CommBackMsgModel putJoinInfoToNet (List<NameValuePair> nameValuePairs)throws Exception{
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/Praise", nameValuePairs);
		CommBackMsgModel commBackMsgModel = objectMapper.readValue(json, CommBackMsgModel.class);
		return commBackMsgModel;
	}

	/**
	 * Sends the caller's pairs with GET, not POST, to /api/Invitation.
	 */
	public CommBackMsgModel putInviteInfoToNet (List<NameValuePair> nameValuePairs)throws Exception{
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Invitation", nameValuePairs);
		CommBackMsgModel commBackMsgModel = objectMapper.readValue(json, CommBackMsgModel.class);
		return commBackMsgModel;
	}
	
	
	/**
	 * Pairs go out in the order city, pageNum, optional location, then tagid, to /api/Tags.
	 */
	public TagListViewModel getTagsListViewModel(String city,String pageNum,String location,String tagid,boolean hot) throws Exception{
		List<NameValuePair> mainViewModelPairs = new ArrayList<NameValuePair>();
		mainViewModelPairs.add(new BasicNameValuePair("city", city));
		mainViewModelPairs.add(new BasicNameValuePair("pageNum", pageNum));
		// With hot true, location is always dropped; with hot false, it is added only when
		// non-null and non-empty. For example, hot false with location "a" sends four pairs, while
		// hot true sends three.
		if(!hot && location != null && !"".equals(location))
		mainViewModelPairs.add(new BasicNameValuePair("location", location));
		mainViewModelPairs.add(new BasicNameValuePair("tagid", tagid));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Tags", mainViewModelPairs);
		TagListViewModel tagslistViewModel = objectMapper.readValue(json, TagListViewModel.class);
		return tagslistViewModel;
	}
	
	
	/**
	 * Posts UserID, CommendID, TypeID and perationType to /api/Praise, with perationType passed
	 * through as given; the reply maps to MessageModel rather than CommBackMsgModel.
	 */
	public MessageModel addOrRemovePraiseModelByUserId(String UserID,String CommendID,String TypeID,String perationType)throws Exception {
		List<NameValuePair> addOrRemovePraiseModelPairs = new ArrayList<NameValuePair>();
		addOrRemovePraiseModelPairs.add(new BasicNameValuePair("UserID", UserID));
		addOrRemovePraiseModelPairs.add(new BasicNameValuePair("CommendID", CommendID));
		addOrRemovePraiseModelPairs.add(new BasicNameValuePair("TypeID", TypeID));
		addOrRemovePraiseModelPairs.add(new BasicNameValuePair("perationType", perationType));
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/Praise", addOrRemovePraiseModelPairs);
		MessageModel messageModel = objectMapper.readValue(json, MessageModel.class);
		return messageModel;
	}
	
}
