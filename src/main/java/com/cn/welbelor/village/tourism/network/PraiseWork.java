/*
 * Sends a praise action on a comment by POST to /Praise, with caching turned off in the
 * constructor. Every response's state message is shown as a toast, and the action succeeds only
 * when the state equals 1; otherwise setFailure receives the message.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import java.util.HashMap;

public class PraiseWork extends NetWork<MessageModel> {

    public PraiseWork(Context mContext) {
        super(mContext);
        setIsCache(false);
    }

    /**
     * Returns the result of the inherited setParame, so the call can be chained.
     */
    public NetWork<MessageModel> setParame(String userid, String commentId,
                                           String perationType, String type) {
        HashMap<String, String> parame = new HashMap<>();
        parame.put("UserID", userid);
        parame.put("CommendID", commentId);
        parame.put("perationType", perationType);
        parame.put("TypeID", type);
        return setParame(parame);
    }

    @Override
    protected Class<MessageModel> getCls() {
        return MessageModel.class;
    }

    @Override
    protected int getType() {
        return POST;
    }

    @Override
    protected String getUrl() {
        return "/Praise";
    }

    @Override
    protected boolean setSuccess(Context mContext, MessageModel date) {
        // The toast comes before the state check, so the server message is shown on both success
        // and failure.
        showToast(date.getStateMessage());
        if (VillageInfoUtil.isSame(date.getState(), "1")) {
            return true;
        } else {
            setFailure(date.getStateMessage());
            return false;
        }
    }

    /**
     * A no-op, so a rejected praise shows only the toast; a further subclass can override this to
     * react.
     */
    @Override
    protected void setFailure(String stateMessage) {
    }

}
