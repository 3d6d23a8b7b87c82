/*
 * A general request for calls whose reply is a plain state plus message. The caller picks the URL
 * and method with setUrl and setType, then fills either form parameters (the setParame-based
 * helpers) or a JSON request body (the setRequestBody-based helpers) before start. In send, POST
 * and PUT use the body when one is set and fall back to the parameters otherwise, while GET and
 * DELETE use only the parameters. setSuccess treats state 1 as success and toasts the message,
 * unless isShowToast was cleared, for example by setPayParams.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.db.entity.CreateClubModel;
import com.cn.welbelor.village.tourism.db.entity.GroupInfoModel;
import com.cn.welbelor.village.tourism.entity.AddMemberModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class MessageModelWork extends NetWork<MessageModel> {
    private String url;
    /**
     * Starts at 0, which matches none of GET, POST, DELETE or PUT, so setType must be called or
     * send issues no request.
     */
    private int type;
    /**
     * Only suppresses the success toast; failure messages are shown regardless of this flag.
     */
    private boolean isShowToast = true;

    public MessageModelWork(Context context) {
        super(context);
    }

    @Override
    protected Class<MessageModel> getCls() {
        return MessageModel.class;
    }

    @Override
    protected int getType() {
        return type;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected boolean setSuccess(Context context, MessageModel date) {
        boolean b = true;
        if (VillageInfoUtil.stringToInt(date.getState()) == 1) {
            if (isShowToast) {
                showToast(date.getStateMessage());
            }
        } else {
            showToast(date.getStateMessage());
            b = false;
        }
        return b;
    }

    /**
     * The key here is "EaseMobID" with a capital E, unlike "easeMobID" in the five-argument
     * overload.
     */
    public void setParameGroup(String easeMobID, String userId) {
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("EaseMobID", easeMobID);
        parame.put("userid", userId);
        setParame(parame);
    }

    public void setPayParams(String subject, String body, String price, String out_trade_no) {
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("subject", subject);
        parame.put("body", body);
        parame.put("price", price);
        parame.put("out_trade_no", out_trade_no);
        // Silences the success toast for this and every later reply of the same instance until
        // setShowToast(true) is called.
        isShowToast = false;
        setParame(parame);
    }

    public void setParameGroup(String groupListID, String userid, int operationType, String easeMobID, String reason) {
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("groupListID", groupListID);
        parame.put("userid", userid);
        parame.put("operationType", String.valueOf(operationType));
        parame.put("contents", reason);
        parame.put("easeMobID", easeMobID);
        // These values go into the request body as a JSON object rather than into the parameter
        // map; reason is sent under "contents".
        JSONObject object = new JSONObject(parame);
        setRequestBody(object.toString());

    }

    public void setParameGroup(String userid, int operationType, String groupListID) {
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("userid", userid);
        parame.put("groupListID", groupListID);
        parame.put("operationType", String.valueOf(operationType));
        // Same JSON body form as above, built by the HashMap overload of setRequestBody.
        setRequestBody(parame);
    }

    /****
     * 添加群成员
     *
     * @param userid
     * @param easemobID
     * @param newmembers
     */
    public void setParameGroup(String userid, String easemobID,
            String[] newmembers) {
        AddMemberModel amm = new AddMemberModel();
        amm.setEaseMobID(easemobID);
        amm.setGroupMasterUserID(userid);
        amm.setLstmembers(newmembers);
        // The model is serialized to JSON by Jackson. If serialization fails, the body becomes
        // null and a POST falls back to the parameter map.
        setRequestBody(amm);
    }

    public void setParameGroup(CreateClubModel createClubModel) {
        setRequestBody(createClubModel);
    }

    public void setParameAttention(String userid, String attentionUserId,
            String typeID) {
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("userID", userid);
        p.put("attentionUserID", attentionUserId);
        p.put("typeID", typeID);
        setParame(p);
    }

    public void setParameActiveUserInfo(String name, String mobile, String note, String id) {
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("realName", name);
        p.put("phoneNumber", mobile);
        p.put("remark", note);
        p.put("activitiesID", id);
        setParame(p);
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    public void setShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    public void setCancalOrderParams(String accountID, String userId) {
        HashMap<String, String> parame = new HashMap<String, String>();
        // The accountID argument is sent as "orderNum".
        parame.put("orderNum", accountID);
        parame.put("userid", userId);
        setParame(parame);
    }

    public void setParameChangeGroup(GroupInfoModel groupinfo) {
        // The whole group model is serialized as the JSON body.
        setRequestBody(groupinfo);
    }

    public void setParameBlack(String userID, String userId, int type) {
        HashMap<String, String> parame = new HashMap<String, String>();

        // The arguments are crossed: the second one, userId, is sent as "userID" and the first,
        // userID, as "attentionUserID". type is turned into text by concatenation with an empty
        // string.
        parame.put("userID", userId);
        parame.put("attentionUserID", userID);
        parame.put("typeID", type + "");
        setParame(parame);
    }

}
