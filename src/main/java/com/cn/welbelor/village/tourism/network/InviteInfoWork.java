/*
 * Loads one invitation's details with a GET to /Invitation into InvitationModel, using a cache key
 * made per invitation and user and data type 1.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.entity.InvitationModel;

import java.util.HashMap;

/*****
 * 详情
 *
 */
public class InviteInfoWork extends NetWork<InvitationModel> {

    public InviteInfoWork(Context context) {
        super(context);
    }

    @Override
    protected Class<InvitationModel> getCls() {
        return InvitationModel.class;
    }

    @Override
    protected int getType() {
        return GET;
    }

    @Override
    protected String getUrl() {
        return "/Invitation";
    }

    public NetWork<InvitationModel> setParame(String invitationID, String userId) {
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("invitationID", invitationID);
        parame.put("userid", userId);
        // For invitation "12" and user "u1" the key becomes "InvitationModel12u1"; a null argument
        // is concatenated as the text "null".
        setCacheKey(InvitationModel.class.getSimpleName() + invitationID + userId);
        setDataType(1);
        return setParame(parame);
    }

    @Override
    protected boolean setSuccess(Context context, InvitationModel date) {
        // Success needs an invitation id that is neither empty nor the literal text "null";
        // anything else reaches the listener as null.
        return !TextUtils.isEmpty(date.getInvitationID()) && !date.getInvitationID().equals("null");
    }

}
