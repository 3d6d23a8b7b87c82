/*
 * Wraps the village tourism web API for user, social, post, invitation and version calls. Each
 * method either builds name/value pairs or turns a model into JSON, sends it through NetOperation
 * to a path under CommonAPinterface.VILLAGE_URL, and reads the reply into an entity using one
 * shared Jackson ObjectMapper. getInstance must run before any request, because it is the only
 * place that mapper is created. Several paths are shared: /api/user, /api/dyn, /api/attention,
 * /api/BlackList and /api/Invitation. For those, only the HTTP verb and the parameter set decide
 * which operation is meant. A few methods return null for an empty reply, while the rest hand the
 * reply text straight to readValue.
 */
package com.cn.welbelor.village.tourism.net;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.db.entity.CreateClubModel;
import com.cn.welbelor.village.tourism.entity.AroundUserModle;
import com.cn.welbelor.village.tourism.entity.AttentionInforModel;
import com.cn.welbelor.village.tourism.entity.BackListModel;
import com.cn.welbelor.village.tourism.entity.DynamicEntity;
import com.cn.welbelor.village.tourism.entity.EditionModel;
import com.cn.welbelor.village.tourism.entity.FansModel;
import com.cn.welbelor.village.tourism.entity.FriendListModel;
import com.cn.welbelor.village.tourism.entity.HotActivityModel;
import com.cn.welbelor.village.tourism.entity.InsertDynModel;
import com.cn.welbelor.village.tourism.entity.InsertInvitation;
import com.cn.welbelor.village.tourism.entity.InvitationList;
import com.cn.welbelor.village.tourism.entity.InvitationModel;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.MyCommendModel;
import com.cn.welbelor.village.tourism.entity.MyCommendModelList;
import com.cn.welbelor.village.tourism.entity.MyDynamicModel;
import com.cn.welbelor.village.tourism.entity.TravelPostModel;
import com.cn.welbelor.village.tourism.entity.UpdateMyInformationEntity;
import com.cn.welbelor.village.tourism.entity.UserListEntity;
import com.cn.welbelor.village.tourism.entity.VisitorModel;
import com.cn.welbelor.village.tourism.entity.WealthRankingModelList;
import com.cn.welbelor.village.tourism.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class ClientForMyInforMation {

	/**
	 * Lazily created singleton returned by getInstance; it stays null until the first getInstance
	 * call.
	 */
	private static ClientForMyInforMation operationForMyInforMation = null;
	/**
	 * Mapper shared by every request method, for both writing request bodies and reading replies.
	 * It is assigned only inside getInstance, so an instance built with the implicit public
	 * constructor before getInstance has ever run would find it null.
	 */
	private static ObjectMapper objectMapper = null;

	/**
	 * Creates the client and its mapper together on the first call and returns the same client on
	 * every later call, so the mapper is configured exactly once.
	 */
	public static ClientForMyInforMation getInstance() {
		if (operationForMyInforMation == null) {
			operationForMyInforMation = new ClientForMyInforMation();
			objectMapper = new ObjectMapper();
			// Turning off FAIL_ON_UNKNOWN_PROPERTIES lets replies carry JSON fields that the
			// entity classes do not declare without readValue throwing. Those extra fields are
			// silently dropped.
			objectMapper.getDeserializationConfig().set(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
		}
		return operationForMyInforMation;
	}

	/**
	 * 注册
	 * 
	 * @param username
	 * @param pwd
	 * @param location
	 * @param nickname
	 * @param sex
	 * @param photoUrl
	 * @return
	 * @throws Exception
	 */
	public LoginInforMationModel RegistForVillageTourism(String username,
			String pwd, String location, String nickname, String sex,
			String photoUrl) throws Exception {
		// Sends the six registration fields as form pairs, with the keys spelled exactly as the
		// server expects, including the lower-case "location".
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("UserName", username));
		nameValuePairs.add(new BasicNameValuePair("Pwd", pwd));
		nameValuePairs.add(new BasicNameValuePair("location", location));
		nameValuePairs.add(new BasicNameValuePair("Nickname", nickname));
		nameValuePairs.add(new BasicNameValuePair("Sex", sex));
		nameValuePairs.add(new BasicNameValuePair("PhotoUrl", photoUrl));
		// The registration reply is read into the same LoginInforMationModel that login returns,
		// so callers can treat a successful registration like a login.
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/Regist", nameValuePairs);
		LoginInforMationModel loginInforMationModel = objectMapper.readValue(
				json, LoginInforMationModel.class);
		return loginInforMationModel;
	}

	/**
	 * 登陆
	 * 
	 * @param username
	 * @param pwd
	 * @param location
	 * @return
	 * @throws Exception
	 */
	public LoginInforMationModel loginForVillageTourism(String username,
			String pwd, String location) throws Exception {
		// Login sends only the credentials and the caller's location, as form pairs under the same
		// keys that registration uses.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("UserName", username));
		nameValuePairs.add(new BasicNameValuePair("Pwd", pwd));
		nameValuePairs.add(new BasicNameValuePair("location", location));
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/login", nameValuePairs);
		LoginInforMationModel loginInforMationModel = objectMapper.readValue(
				json, LoginInforMationModel.class);
		return loginInforMationModel;
	}

	/**
	 * 用于查看其他成员和用户自己的信息
	 * 
	 * @param userid
	 *            所要查看的用户的id
	 * @param visitorUserId
	 *            当前用户的id
	 * @return
	 * @throws Exception
	 */
	public LoginInforMationModel getUserInforMationByUserID(String userid,
			String visitorUserId) throws Exception {
		// Looks up one user's profile on behalf of a viewer. getNearbyForPeopleInfor and
		// getWealthRankingModelListByUserId also GET /api/user, and the three calls differ only in
		// the parameter names they send, so these keys must not be renamed.
		List<NameValuePair> userInforValuePairs = new ArrayList<NameValuePair>();
		userInforValuePairs.add(new BasicNameValuePair("userid", userid));
		userInforValuePairs.add(new BasicNameValuePair("visitorUserId",
				visitorUserId));
		// Sent as a GET, so both ids travel as query parameters.
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/user", userInforValuePairs);
		LoginInforMationModel loginInforMationModel = objectMapper.readValue(
				json, LoginInforMationModel.class);
		return loginInforMationModel;
	}

	/**
	 * 获取关注，访客，黑名单，粉丝数量
	 * 
	 * @param userid
	 * @return
	 * @throws Exception
	 */
	public AttentionInforModel getUserAttentionInformationByUserID(String userid)
			throws Exception {
		// GETs /api/attention with only "userid" to fetch the counts. isAttentionByUserId uses the
		// same path with "userId" and "attentionUserId", so the exact spelling and combination of
		// keys is what separates the two calls.
		List<NameValuePair> attentionInforValuePairs = new ArrayList<NameValuePair>();
		attentionInforValuePairs.add(new BasicNameValuePair("userid", userid));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/attention",
				attentionInforValuePairs);
		AttentionInforModel attentionInforModel = objectMapper.readValue(json,
				AttentionInforModel.class);
		return attentionInforModel;
	}

	/**
	 * 添加、取消关注
	 * 
	 * @return
	 * @throws Exception
	 */
	public MessageModel addOrRemoveAttention(String userID, String typeID,
			String attentionUserID) throws Exception {
		// Adding and removing a follow use one POST to /api/attention, and typeID alone carries
		// the choice; it is passed through unchanged. Callers should note that the argument order
		// here is (userID, typeID, attentionUserID), unlike addOrRemoveBlackList.
		List<NameValuePair> addOrRemoveAttentionValuePairs = new ArrayList<NameValuePair>();
		addOrRemoveAttentionValuePairs
				.add(new BasicNameValuePair("userID", userID));
		addOrRemoveAttentionValuePairs
				.add(new BasicNameValuePair("typeID", typeID));
		addOrRemoveAttentionValuePairs.add(new BasicNameValuePair(
				"attentionUserID", attentionUserID));
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/attention",
				addOrRemoveAttentionValuePairs);
		MessageModel inforMationModel = objectMapper.readValue(json,
				MessageModel.class);
		return inforMationModel;
	}

	/**
	 * 判断是否存在关注
	 * 
	 * @param userId
	 * @param attentionUserId
	 * @return
	 * @throws Exception
	 */
	public MessageModel isAttentionByUserId(String userId,
			String attentionUserId) throws Exception {
		// Asks whether userId follows attentionUserId and returns the server's MessageModel
		// unchanged. Any yes/no meaning has to be read from that model by the caller.
		List<NameValuePair> isAttentionByUserIdValuePairs = new ArrayList<NameValuePair>();
		isAttentionByUserIdValuePairs
				.add(new BasicNameValuePair("userId", userId));
		isAttentionByUserIdValuePairs.add(new BasicNameValuePair(
				"attentionUserId", attentionUserId));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/attention",
				isAttentionByUserIdValuePairs);
		MessageModel inforMationModel = objectMapper.readValue(json,
				MessageModel.class);
		return inforMationModel;
	}

	/**
	 * 我的访客
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 * @throws Exception
	 */
	public VisitorModel getMyVisitorInforModelByUserId(String userId,
			String pageNum) throws Exception {
		// pageNum is passed through as given, with no default page. An empty or null value is sent
		// exactly as received, unlike getSearchUserBykey, which substitutes "1".
		List<NameValuePair> myVisitorInforModelValuePairs = new ArrayList<NameValuePair>();
		myVisitorInforModelValuePairs.add(new BasicNameValuePair("userId",
				userId));
		myVisitorInforModelValuePairs.add(new BasicNameValuePair("pageNum",
				pageNum));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Visitor",
				myVisitorInforModelValuePairs);
		VisitorModel visitorModel = objectMapper.readValue(json,
				VisitorModel.class);
		return visitorModel;
	}

	/**
	 * 我的粉丝
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 * @throws Exception
	 */
	public FansModel getMyFansInforModelByUserId(String userId, String pageNum)
			throws Exception {
		// Same paging pattern as the visitor list, but against /api/Fans, and read into FansModel.
		List<NameValuePair> myFansInforModelValuePairs = new ArrayList<NameValuePair>();
		myFansInforModelValuePairs
				.add(new BasicNameValuePair("userId", userId));
		myFansInforModelValuePairs.add(new BasicNameValuePair("pageNum",
				pageNum));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Fans",
				myFansInforModelValuePairs);
		FansModel fansModel = objectMapper.readValue(json, FansModel.class);
		return fansModel;
	}

	/**
	 * 查看黑名单信息
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public BackListModel getBlackListInformationByUserId(String userId,
			String pageNum) throws Exception {
		// Reads one page of blocked users with a GET on /api/BlackList. addOrRemoveBlackList POSTs
		// to the same path.
		List<NameValuePair> blackListInforValuePairs = new ArrayList<NameValuePair>();
		blackListInforValuePairs.add(new BasicNameValuePair("userId", userId));
		blackListInforValuePairs
				.add(new BasicNameValuePair("pageNum", pageNum));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/BlackList",
				blackListInforValuePairs);
		BackListModel backListModel = objectMapper.readValue(json,
				BackListModel.class);
		return backListModel;
	}

	/**
	 * 加入、取消黑名单
	 * 
	 * @param userID
	 * @param attentionUserID
	 * @param typeID
	 * @throws Exception
	 */
	public MessageModel addOrRemoveBlackList(String userID,
			String attentionUserID, String typeID) throws Exception {
		// Blocking and unblocking share one POST, with typeID choosing between them. The argument
		// order is (userID, attentionUserID, typeID), which differs from addOrRemoveAttention even
		// though the form keys are the same.
		List<NameValuePair> addOrRemoveBlackListValuePairs = new ArrayList<NameValuePair>();
		addOrRemoveBlackListValuePairs.add(new BasicNameValuePair("userID",
				userID));
		addOrRemoveBlackListValuePairs.add(new BasicNameValuePair(
				"attentionUserID", attentionUserID));
		addOrRemoveBlackListValuePairs
				.add(new BasicNameValuePair("typeID", typeID));
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/BlackList",
				addOrRemoveBlackListValuePairs);
		MessageModel inforMationModel = objectMapper.readValue(json,
				MessageModel.class);
		return inforMationModel;
	}

	/**
	 * 我的动态
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 * @throws Exception
	 */
	public MyDynamicModel getMyDynamicModelByUserId(String userId,
			String pageNum) throws Exception {
		// GETs /api/dyn with "pageNum" and "userId" for a page of one user's posts.
		// getDynamicEntityByDynamicId GETs the same path with "id" and "userid" for a single post,
		// so the parameter names decide between a list and a single item.
		List<NameValuePair> myDynamicModelInforValuePairs = new ArrayList<NameValuePair>();
		myDynamicModelInforValuePairs.add(new BasicNameValuePair("pageNum",
				pageNum));
		myDynamicModelInforValuePairs
				.add(new BasicNameValuePair("userId", userId));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/dyn",
				myDynamicModelInforValuePairs);
		MyDynamicModel myDynamicModel = objectMapper.readValue(json,
				MyDynamicModel.class);
		return myDynamicModel;
	}

	/**
	 * 首页的所有动态
	 * 
	 * @param pageNum
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public MyDynamicModel getAllDynamicModelByPageNum(String pageNum,
			int type, String userid, String locations) throws Exception {
		// Feed query for the home page. The int type is turned into text by string concatenation,
		// so 2 becomes "2". The argument named locations is sent under the key "location".
		List<NameValuePair> allDynamicModelValuePairs = new ArrayList<NameValuePair>();
		allDynamicModelValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		allDynamicModelValuePairs.add(new BasicNameValuePair("type", type + ""));
		allDynamicModelValuePairs.add(new BasicNameValuePair("location",
				locations));
		allDynamicModelValuePairs.add(new BasicNameValuePair("userid", userid));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/DynAll",
				allDynamicModelValuePairs);
		MyDynamicModel myDynamicModel = objectMapper.readValue(json,
				MyDynamicModel.class);
		return myDynamicModel;
	}

	/**
	 * 获取单条动态
	 * 
	 * @param dynamicId
	 * @param userid
	 * @return
	 * @throws Exception
	 */
	public DynamicEntity getDynamicEntityByDynamicId(String dynamicId,
			String userid) throws Exception {
		// Sends the post id under the key "id" together with the viewer's "userid", and reads the
		// reply as one DynamicEntity rather than a page.
		List<NameValuePair> dynamicEntityValuePairs = new ArrayList<NameValuePair>();
		dynamicEntityValuePairs.add(new BasicNameValuePair("id", dynamicId));
		dynamicEntityValuePairs.add(new BasicNameValuePair("userid", userid));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/dyn",
				dynamicEntityValuePairs);
		DynamicEntity dynamicEntity = objectMapper.readValue(json,
				DynamicEntity.class);
		return dynamicEntity;
	}

	/**
	 * 删除动态
	 * 
	 * @param DynID
	 * @return
	 */
	public MessageModel delectDynamicByDynId(String DynID) throws Exception {
		// Deletes a post through NetOperation.httpDelect on /api/dyn, the same path used to read
		// and create posts.
		List<NameValuePair> dynamicValuePairs = new ArrayList<NameValuePair>();
		dynamicValuePairs.add(new BasicNameValuePair("DynID", DynID));
		String json = NetOperation
				.httpDelect(CommonAPinterface.VILLAGE_URL + "/api/dyn", dynamicValuePairs);
		// An empty or null reply yields null instead of being parsed, so callers must handle a
		// null MessageModel as well as the server's own message.
		return TextUtils.isEmpty(json) ? null : objectMapper.readValue(json,
				MessageModel.class);
	}

	/**
	 * 删除邀约
	 * 
	 * @param invitationID
	 * @return
	 * @throws Exception
	 */
	public MessageModel delectInvitation(String invitationID) throws Exception {
		// Deletes an invitation through httpDelect on /api/Invitation, with the id sent under
		// "invitationID".
		List<NameValuePair> delectInvitationValuePairs = new ArrayList<NameValuePair>();
		delectInvitationValuePairs.add(new BasicNameValuePair("invitationID",
				invitationID));
		String json = NetOperation.httpDelect(CommonAPinterface.VILLAGE_URL + "/api/Invitation",
				delectInvitationValuePairs);
		// As with post deletion, an empty reply gives null rather than a parsed message.
		return TextUtils.isEmpty(json) ? null : objectMapper.readValue(json,
				MessageModel.class);
	}

	/**
	 * 我的活动
	 * 
	 * @param pageNum
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public HotActivityModel getMyActiveModelByUserId(String userId,
			String pageNum) throws Exception {
		// Pages through a user's activities on /api/active. Note that the method's argument order
		// (userId, pageNum) is the reverse of the order listed in its doc comment.
		List<NameValuePair> myActiveModelInforValuePairs = new ArrayList<NameValuePair>();
		myActiveModelInforValuePairs
				.add(new BasicNameValuePair("userId", userId));
		myActiveModelInforValuePairs.add(new BasicNameValuePair("pageNum",
				pageNum));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/active",
				myActiveModelInforValuePairs);
		HotActivityModel activieListModel = objectMapper.readValue(json,
				HotActivityModel.class);
		return activieListModel;
	}

	/**
	 * 更新用户的信息
	 * 
	 * @param loginInforMationModel
	 * @return
	 * @throws Exception
	 */
	public LoginInforMationModel updateMyInformation(
			LoginInforMationModel loginInforMationModel) throws Exception {
		// Builds the update body by copying selected fields from the profile model, several under
		// new names: vid becomes userid, signature becomes personalSign, birthday becomes
		// birthdayDate and headphoto becomes photoUrl. Any profile field not copied here is not
		// sent at all.
		UpdateMyInformationEntity updateMyInformationEntity = new UpdateMyInformationEntity();
		updateMyInformationEntity.setUserid(loginInforMationModel.getVid());
		updateMyInformationEntity.setUserphotoModel(loginInforMationModel
				.getUserphotoModel());
		updateMyInformationEntity.setNickname(loginInforMationModel
				.getNickname());
		updateMyInformationEntity.setProvinceID(loginInforMationModel
				.getProvinceID());
		updateMyInformationEntity.setCityID(loginInforMationModel.getCityID());
		updateMyInformationEntity.setOccupation(loginInforMationModel
				.getOccupation());
		updateMyInformationEntity.setInterest(loginInforMationModel
				.getInterest());
		updateMyInformationEntity.setPersonalSign(loginInforMationModel
				.getSignature());
		updateMyInformationEntity.setBirthdayDate(loginInforMationModel
				.getBirthday());
		updateMyInformationEntity.setSex(loginInforMationModel.getSex());
		updateMyInformationEntity.setPhotoUrl(loginInforMationModel
				.getHeadphoto());
		updateMyInformationEntity.setHometown(loginInforMationModel
				.getHometown());
		// The body is written by the same shared mapper. Only its deserialization setting was
		// changed, so serialization uses Jackson defaults.
		String putjson = objectMapper
				.writeValueAsString(updateMyInformationEntity);
		// Writes the full JSON body, including the personal profile fields, to the log under the
		// tag "network".
		Logger.i("network", putjson);
		// Uses the httpPost overload that takes a raw JSON string instead of form pairs. The reply
		// is read back as a LoginInforMationModel, so callers get the server's view of the profile
		// after the update.
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/user", putjson);
		LoginInforMationModel mationModel = objectMapper.readValue(json,
				LoginInforMationModel.class);
		return mationModel;
	}

	/**
	 * 新增动态
	 * 
	 * @param insertDynModel
	 * @return
	 * @throws Exception
	 */
	public MessageModel inSertDynByUserId(InsertDynModel insertDynModel)
			throws Exception {
		// A new post is sent as a JSON body POSTed to /api/dyn, the same path that GET reads and
		// httpDelect removes.
		String putJson = objectMapper.writeValueAsString(insertDynModel);
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/dyn", putJson);
		MessageModel inforMationModel = objectMapper.readValue(json,
				MessageModel.class);
		return inforMationModel;
	}

	/**
	 * 创建俱乐部
	 * 
	 * @param createClubModel
	 * @return
	 * @throws Exception
	 */
	public MessageModel createClubByUserId(CreateClubModel createClubModel)
			throws Exception {
		// CreateClubModel comes from the db.entity package, and it is serialized exactly as it
		// stands and POSTed to /api/Group.
		String putJson = objectMapper.writeValueAsString(createClubModel);
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/Group", putJson);
		MessageModel inforMationModel = objectMapper.readValue(json,
				MessageModel.class);
		return inforMationModel;
	}

	/**
	 * 新增旅途
	 * 
	 * @param travelPostModel
	 * @return
	 * @throws Exception
	 */
	public MessageModel addTravel(TravelPostModel travelPostModel)
			throws Exception {
		// A trip is created by serializing TravelPostModel to JSON and POSTing it to /api/Travel.
		// The reply is read as a plain MessageModel.
		String putJson = objectMapper.writeValueAsString(travelPostModel);
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/Travel", putJson);
		MessageModel inforMationModel = objectMapper.readValue(json,
				MessageModel.class);
		return inforMationModel;
	}

	/**
	 * 新增邀约
	 * 
	 * @param insertInvitation
	 * @return
	 * @throws Exception
	 */
	public MessageModel inSertInvitationByUserId(
			InsertInvitation insertInvitation) throws Exception {
		// A new invitation is POSTed as JSON to /api/Invitation. That path also serves the list,
		// detail and accept/reject GETs and the delete.
		String putJson = objectMapper.writeValueAsString(insertInvitation);
		String json = NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/Invitation", putJson);
		MessageModel inforMationModel = objectMapper.readValue(json,
				MessageModel.class);
		return inforMationModel;
	}

	/**
	 * 我的邀约
	 * 
	 * @param userID
	 * @param pageNum
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public InvitationList getMyInvitationByUserId(String userID,
			String pageNum, String type) throws Exception {
		// The caller's own invitations are fetched with "userID" spelled with a capital D,
		// "pageNum" and a string "type". getInvitationList uses "userid" in lower case plus extra
		// filters, so keep each spelling as written.
		List<NameValuePair> myInvitationValuePairs = new ArrayList<NameValuePair>();
		myInvitationValuePairs.add(new BasicNameValuePair("userID", userID));
		myInvitationValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		myInvitationValuePairs.add(new BasicNameValuePair("type", type));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Invitation",
				myInvitationValuePairs);
		InvitationList invitationList = objectMapper.readValue(json,
				InvitationList.class);
		return invitationList;
	}

	/**
	 * 邀约列表
	 * 
	 * @param pageNum
	 * @param sex
	 * @param userid
	 * @param type
	 * @param invitationType
	 * @return
	 * @throws Exception
	 */
	public InvitationList getInvitationList(String pageNum, String sex,
			String userid, int type, int invitationType) throws Exception {
		// The public invitation list sends page, sex and viewer id as given. It also sends two int
		// filters, converted to text as in the feed query.
		List<NameValuePair> myInvitationValuePairs = new ArrayList<NameValuePair>();
		myInvitationValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		myInvitationValuePairs.add(new BasicNameValuePair("sex", sex));
		myInvitationValuePairs.add(new BasicNameValuePair("userid", userid));
		// type + "" and invitationType + "" give the decimal form of each int. For example, 0 is
		// sent as "0".
		myInvitationValuePairs.add(new BasicNameValuePair("type", type + ""));
		myInvitationValuePairs.add(new BasicNameValuePair("invitationType",
				invitationType + ""));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Invitation",
				myInvitationValuePairs);
		InvitationList invitationList = objectMapper.readValue(json,
				InvitationList.class);
		return invitationList;
	}

	/**
	 * 获取单条邀约信息
	 * 
	 * @param invitationID
	 * @param userid
	 * @return
	 * @throws Exception
	 */
	public InvitationModel getInvitationModelInfor(String invitationID,
			String userid) throws Exception {
		// Detail lookup for one invitation. Its only difference from the list calls on the same
		// path is the "invitationID" key.
		List<NameValuePair> myInvitationValuePairs = new ArrayList<NameValuePair>();
		myInvitationValuePairs.add(new BasicNameValuePair("invitationID",
				invitationID));
		myInvitationValuePairs.add(new BasicNameValuePair("userid", userid));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Invitation",
				myInvitationValuePairs);
		InvitationModel invitationModel = objectMapper.readValue(json,
				InvitationModel.class);
		return invitationModel;
	}

	/**
	 * 接受、拒绝邀约
	 * 
	 * @param type
	 * @param userid
	 * @param invitationID
	 * @return
	 * @throws Exception
	 */
	public MessageModel AcceptOrRejectInvitationByType(String type,
			String userid, String invitationID) throws Exception {
		// Accepting or rejecting is sent as a GET on /api/Invitation, not a POST, so the decision
		// in "type" travels in the query string. Its combination of type, userid and invitationID
		// is what separates it from the other GETs on that path.
		List<NameValuePair> acceptOrRejectInvitationPairs = new ArrayList<NameValuePair>();
		acceptOrRejectInvitationPairs.add(new BasicNameValuePair("type", type));
		acceptOrRejectInvitationPairs.add(new BasicNameValuePair("userid",
				userid));
		acceptOrRejectInvitationPairs.add(new BasicNameValuePair("invitationID",
				invitationID));
		// The reply is parsed directly, with no empty-reply check, unlike the two delete calls.
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Invitation",
				acceptOrRejectInvitationPairs);
		MessageModel messageModel = objectMapper.readValue(json,
				MessageModel.class);
		return messageModel;
	}

	/**
	 * 查找附近人的信息
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 * @throws Exception
	 */
	public AroundUserModle getNearbyForPeopleInfor(String userId,
			String location, String sex, String pageNum) throws Exception {
		// Nearby-user search GETs /api/user with "userId" in camel case, plus page, location and
		// sex. That key set is what sets it apart from the profile and ranking calls on the same
		// path.
		List<NameValuePair> nearbyForPeopleInforValuePairs = new ArrayList<NameValuePair>();
		nearbyForPeopleInforValuePairs
				.add(new BasicNameValuePair("userId", userId));
		nearbyForPeopleInforValuePairs.add(new BasicNameValuePair("pageNum",
				pageNum));
		nearbyForPeopleInforValuePairs.add(new BasicNameValuePair("location",
				location));
		nearbyForPeopleInforValuePairs.add(new BasicNameValuePair("sex", sex));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/user",
				nearbyForPeopleInforValuePairs);
		AroundUserModle aroundUserModle = objectMapper.readValue(json,
				AroundUserModle.class);
		return aroundUserModle;
	}

	/**
	 * 好友列表，allUser 作为 sex 参数发送
	 * 
	 * @param userId
	 * @param allUser
	 * @return
	 * @throws Exception
	 */
	public FriendListModel getFriendListData(String userId, String allUser)
			throws Exception {
		// The list reuses the nearby search's variable name but is sent to /api/Friend with a
		// lower-case "userid". The allUser value is not checked before it is sent.
		List<NameValuePair> nearbyForPeopleInforValuePairs = new ArrayList<NameValuePair>();
		nearbyForPeopleInforValuePairs
				.add(new BasicNameValuePair("userid", userId));
		nearbyForPeopleInforValuePairs.add(new BasicNameValuePair("sex",
				allUser));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Friend",
				nearbyForPeopleInforValuePairs);
		FriendListModel friendListModel = objectMapper.readValue(json,
				FriendListModel.class);
		return friendListModel;
	}

	/**
	 * 版本更新
	 * 
	 * @param editionNum
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public EditionModel getEditionModelForEditionNum(String editionNum,
			String type) throws Exception {
		// Sends the caller's current version number and a type string, both unchanged, to
		// /api/Edition.
		List<NameValuePair> editionModelInforValuePairs = new ArrayList<NameValuePair>();
		editionModelInforValuePairs.add(new BasicNameValuePair("editionNum",
				editionNum));
		editionModelInforValuePairs.add(new BasicNameValuePair("type", type));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Edition",
				editionModelInforValuePairs);
		// An empty reply returns null, so callers can read null as "no version information" rather
		// than catching a parse error.
		return TextUtils.isEmpty(json) ? null : objectMapper.readValue(json,
				EditionModel.class);
	}

	/**
	 * 依据关键字搜索成员
	 * 
	 * @param key
	 * @param pageNumber
	 *            为空时取第1页
	 * @return
	 * @throws Exception
	 */
	public List<LoginInforMationModel> getSearchUserBykey(String key,
			String pageNumber) throws Exception {
		// Searches members by keyword and returns the list out of a UserListEntity wrapper rather
		// than the wrapper itself.
		List<NameValuePair> editionModelInforValuePairs = new ArrayList<NameValuePair>();
		editionModelInforValuePairs.add(new BasicNameValuePair("key", key));
		// TextUtils.isEmpty is true for both null and "", so a missing page becomes "1". For
		// example, "" sends "1" and "3" sends "3".
		String s = TextUtils.isEmpty(pageNumber)?"1":pageNumber;
		editionModelInforValuePairs.add(new BasicNameValuePair("pageNum", s));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/user/SearchUserList",
				editionModelInforValuePairs);
		UserListEntity userListEntity = objectMapper.readValue(json,
				UserListEntity.class);
		// Returns null both when parsing gives no entity and when the list is empty. Callers
		// therefore never get an empty list, only null or a list with at least one member.
		return userListEntity == null || userListEntity.getUserModeList().size() == 0 ? null
				: userListEntity.getUserModeList();
	}

	/**
	 * 获取富豪榜
	 * 
	 * @param userid
	 * @param pageNum
	 * @return
	 */
	public WealthRankingModelList getWealthRankingModelListByUserId(
			String userid, String pageNum) throws Exception {
		// The wealth ranking is read from /api/user using only "userid" and "pageNum", the key
		// pair that sets it apart from the other /api/user calls.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		nameValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/user", nameValuePairs);
		// An empty reply returns null; otherwise the whole WealthRankingModelList wrapper is
		// returned.
		return TextUtils.isEmpty(json) ? null : objectMapper.readValue(json,
				WealthRankingModelList.class);
	}

	/**
	 * 获取点赞列表
	 * 
	 * @param userid
	 * @param pageSize
	 * @param pageNum
	 * @return
	 */
	public List<MyCommendModel> getCommendList(String userid, String pageSize,
			String pageNum) throws Exception {
		// pageSize and pageNum are both passed as text, exactly as received. This is the only call
		// here that lets the caller set the page size.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		nameValuePairs.add(new BasicNameValuePair("pageSize", pageSize));
		nameValuePairs.add(new BasicNameValuePair("pageNum", pageNum));
		String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Commend", nameValuePairs);
		// The local variable only holds the parsed wrapper inside the return expression below.
		MyCommendModelList list = null;
		// For an empty reply it returns null without parsing. Otherwise it parses
		// MyCommendModelList and returns just its inner list, so the wrapper is never exposed to
		// callers.
		return TextUtils.isEmpty(json) ? null : (list = objectMapper.readValue(
				json, MyCommendModelList.class)).getMyCommendList();
	}

}
