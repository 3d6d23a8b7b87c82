/*
 * Issues a DELETE for one invitation and reports success only when the returned state equals "1".
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import java.util.HashMap;

/******
 *
 * 删除
 *
 */
public class DelectInfoWork extends NetWork<MessageModel> {
    private String url;

    public DelectInfoWork(Context context) {
        super(context);

    }

    public NetWork<MessageModel> setInvitaParame(String invitationID) {
        // The URL is set only here, so getUrl returns null until this method has run; call it
        // before start.
        url = "/Invitation";
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("invitationID", invitationID);
        return setParame(parame);
    }


    @Override
    protected Class<MessageModel> getCls() {
        return MessageModel.class;
    }

    @Override
    protected int getType() {
        return DELETE;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected boolean setSuccess(Context context, MessageModel date) {
        boolean b = true;
        // On any state other than "1", the server message is toasted and false is returned, so the
        // listener receives null.
        if (VillageInfoUtil.isSame(date.getState(), "1")) {
        } else {
            showToast(date.getStateMessage());
            b = false;
        }
        return b;
    }

}
