/*
 * Sends an enrolment request whose URL and HTTP method default to /Enrolment and POST; setUrl and
 * setType can replace them before start. There are two parameter builders: setParame for a user,
 * target id, type and operation, and setAgrionParame for an invitation. Each replaces the whole
 * parameter map. setSuccess toasts the server's message on every reply and accepts only state "1".
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import java.util.HashMap;

/****
 * 报名
 */
public class EnrolmentWork extends NetWork<MessageModel> {
    private String url = "/Enrolment";
    /**
     * Should hold one of the NetWork constants GET, POST, DELETE or PUT; for any other value, send
     * issues no request.
     */
    private int Type = POST;

    public EnrolmentWork(Context context) {
        super(context);
        setIsCache(false);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        Type = type;
    }

    public NetWork<MessageModel> setParame(String userID, String id,
            String typeID, String perationType) {
        HashMap<String, String> parame = new HashMap<String, String>();

        parame.put("userId", userID);
        parame.put("Id", id);
        parame.put("perationType", perationType);
        parame.put("typeId", typeID);
        return setParame(parame);
    }

    @Override
    protected Class<MessageModel> getCls() {
        return MessageModel.class;
    }

    @Override
    protected int getType() {
        return Type;
    }

    @Override
    protected String getUrl() {
        return url;

    }

    @Override
    protected boolean setSuccess(Context context, MessageModel date) {
        // The message is shown for success and failure alike; showToast skips it when it is null.
        showToast(date.getStateMessage());
        boolean b = true;

        if (VillageInfoUtil.isSame(date.getState(), "1")) {

        } else {
            setFailure(date.getStateMessage());
            b = false;
        }
        return b;
    }

    public NetWork<MessageModel> setAgrionParame(String userId, String invitationID,
            String isEnrollment) {
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("userId", userId);
        parame.put("invitationID", invitationID);
        // The isEnrollment value is sent under the key "type".
        parame.put("type", isEnrollment);
        return setParame(parame);
    }

}
