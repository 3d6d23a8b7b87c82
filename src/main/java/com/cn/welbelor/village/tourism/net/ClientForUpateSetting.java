/*
 * Wraps the account-settings calls of the village server. Each method packs its arguments into
 * form name/value pairs and sends them through NetOperation to a path under
 * CommonAPinterface.VILLAGE_URL. It then maps the JSON reply with one shared Jackson ObjectMapper.
 * The instance and the mapper are created together on the first getInstance call, so every method
 * must be reached through getInstance or the mapper is still null. An empty or null reply returns
 * null, while network and parse errors are thrown to the caller.
 */
package com.cn.welbelor.village.tourism.net;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.entity.BackgroundModelList;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.MessionList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class ClientForUpateSetting {
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static ClientForUpateSetting operationForUpateSetting = null;
	/**
	 * Static mapper used by every method; it is only ever assigned inside getInstance, at the same
	 * moment as the instance.
	 */
	private static ObjectMapper objectMapper = null;
	
	public static ClientForUpateSetting getInstance() {
		if (operationForUpateSetting == null) {
			operationForUpateSetting = new ClientForUpateSetting();
	            objectMapper = new ObjectMapper();
	            // With FAIL_ON_UNKNOWN_PROPERTIES off, reply fields that MessageModel, MessionList
	            // or BackgroundModelList lack are skipped instead of making readValue throw.
	            objectMapper.getDeserializationConfig().set(
	                    DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
	                    false);
		}
		return operationForUpateSetting;
	}
	
	
	/**
	 * Posts phoneNum, pwd, rePwd and verification to /api/UpdatePwd in that order; pwd and rePwd
	 * are sent as given, with no comparison made here.
	 */
	public MessageModel UpdatePassWordByParam(String phoneNum,String pwd,String rePwd,String verification)throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("phoneNum", phoneNum));
        nameValuePairs.add(new BasicNameValuePair("pwd", pwd));
        nameValuePairs.add(new BasicNameValuePair("rePwd", rePwd));
        nameValuePairs.add(new BasicNameValuePair("verification", verification));
        String json=NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/UpdatePwd",nameValuePairs);
        // TextUtils.isEmpty is true for both null and "", so a missing body returns null before
        // readValue runs; callers must handle a null result apart from a thrown exception.
        if (TextUtils.isEmpty(json)) {
			return null;
		}
        MessageModel model=objectMapper.readValue(json, MessageModel.class);
        return model;
    }
	
	
	/**
	 * Posts phoneNum and type to /api/ShortMessage; type is passed through untouched.
	 */
	public MessageModel getMessageIdentifyingCodeByPhone(String phoneNum,String type)throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("phoneNum", phoneNum));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        String json=NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/ShortMessage",nameValuePairs);
        if (TextUtils.isEmpty(json)) {
			return null;
		}
        MessageModel model=objectMapper.readValue(json, MessageModel.class);
        return model;
    }
	
	
	/**
	 * Reaches the same /api/ShortMessage path as getMessageIdentifyingCodeByPhone, but with GET,
	 * sending phoneNum and verification as the query pairs.
	 */
	public MessageModel Verification(String phoneNum,String verification)throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("phoneNum", phoneNum));
        nameValuePairs.add(new BasicNameValuePair("verification", verification));
        String json=NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/ShortMessage", nameValuePairs);
        if (TextUtils.isEmpty(json)) {
			return null;
		}
        MessageModel model=objectMapper.readValue(json, MessageModel.class);
        return model;
    }
	
	/**
	 * Posts userId, type and state to /api/Setting; all three are strings, so callers must format
	 * any flag values themselves before the call.
	 */
	public MessageModel UserSettingByType(String userId,String type,String state)throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", userId));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("state", state));
        String json = NetOperation.httpPost(
                CommonAPinterface.VILLAGE_URL + "/api/Setting",
                nameValuePairs);
        if (TextUtils.isEmpty(json)) {
			return null;
		}
        MessageModel model=objectMapper.readValue(json, MessageModel.class);
        return model;
    }
	
    /**
     * Posts to /api/Mession with the key userId; getAssignmentInforByUserId reads the same path
     * with GET and the lower-case key userid.
     */
    public MessageModel getRewardByUserId(String userId,String type)throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", userId));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        String json = NetOperation.httpPost(
                CommonAPinterface.VILLAGE_URL + "/api/Mession",
                nameValuePairs);
        if (TextUtils.isEmpty(json)) {
			return null;
		}
        MessageModel model=objectMapper.readValue(json, MessageModel.class);
        return model;
    }
    
    /**
     * Parses into MessionList rather than MessageModel, so this reply has a different shape from
     * the other calls in this class.
     */
    public MessionList getAssignmentInforByUserId(String userid) throws Exception {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("userid", userid));
    	String json = NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Mession", nameValuePairs);
    	if (TextUtils.isEmpty(json)) {
    		return null;
    	}
    	MessionList messionList = objectMapper.readValue(json, MessionList.class);
    	return messionList;
	}
    
    /**
     * GET on /api/CustomUser with key userid; updateCustonNickNameByUserId posts to the same path
     * with key userID.
     */
    public MessageModel getCustomNickNameByUserId(String userid)throws Exception {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("userid", userid));
    	String json= NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/CustomUser", nameValuePairs);
    	if (TextUtils.isEmpty(json)) {
			return null;
		}
    	MessageModel model=objectMapper.readValue(json, MessageModel.class);
		return model;
	}
    
    public MessageModel updateCustonNickNameByUserId(String userID,String custom)throws Exception {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("userID", userID));
    	nameValuePairs.add(new BasicNameValuePair("custom", custom));
    	String json= NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/CustomUser", nameValuePairs);
    	if (TextUtils.isEmpty(json)) {
			return null;
		}
    	MessageModel model=objectMapper.readValue(json, MessageModel.class);
    	return model;
	}
    
    /**
     * Sends a single pair, contents, to /api/Advice; no user id travels with it.
     */
    public MessageModel addAdviceByUserId(String contents)throws Exception {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("contents", contents));
    	String json= NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/Advice", nameValuePairs);
    	if (TextUtils.isEmpty(json)) {
			return null;
		}
    	MessageModel model=objectMapper.readValue(json, MessageModel.class);
        return model;
	}
    
    
    /**
     * Posts the chosen image URL for userId to /api/Background, the path getBackgroundImg reads
     * from.
     */
    public MessageModel setBackgroundImgByUserId (String userId,String backgroundUrl)throws Exception {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("userId", userId));
    	nameValuePairs.add(new BasicNameValuePair("backgroundUrl", backgroundUrl));
    	String json= NetOperation.httpPost(CommonAPinterface.VILLAGE_URL + "/api/Background", nameValuePairs);
    	if (TextUtils.isEmpty(json)) {
    		return null;
    	}
    	MessageModel model=objectMapper.readValue(json, MessageModel.class);
    	return model;
	}
    
    /**
     * Uses the httpGet overload that takes no pairs, and maps the reply into BackgroundModelList.
     */
    public BackgroundModelList getBackgroundImg() throws Exception {
    	String json= NetOperation.httpGet(CommonAPinterface.VILLAGE_URL + "/api/Background");
    	if (TextUtils.isEmpty(json)) {
    		return null;
    	}
    	BackgroundModelList backgroundImg=objectMapper.readValue(json, BackgroundModelList.class);
        return backgroundImg;
	}
    
}
