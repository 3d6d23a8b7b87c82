/*
 * Builds a POST to /Commend that publishes a comment. setParame packs the seven caller strings
 * into the parameter map held by NetWork. After the reply is parsed into MessageModel, setSuccess
 * decides whether the caller receives the model or null.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import java.util.HashMap;

/*****
 * 发布评价
 *
 */
public class CommentAddWork extends NetWork<MessageModel> {

    public CommentAddWork(Context context) {
        super(context);
        // Passes false to the cache setting of NetWorkUtils for every instance of this request.
        setIsCache(false);
    }

    public NetWork<MessageModel> setParame(String typeID, String vID,
                                                 String contents, String userId, String star, String beUserId, String beNickname) {
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("typeId", typeID);
        parame.put("vid", vID);
        parame.put("content", contents);
        parame.put("userId", userId);
        parame.put("star", star);
        parame.put("beUserId", beUserId);
        parame.put("beNickname", beNickname);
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
        return "/Commend";
    }

    @Override
    protected boolean setSuccess(Context context, MessageModel date) {
        boolean b = true;
        // The state string is converted by VillageInfoUtil.stringToInt, and only the value 1
        // counts as success. Any other value toasts the server's stateMessage and returns false,
        // so the listener gets null instead of the model.
        if (VillageInfoUtil.stringToInt(date.getState()) == 1) {
            Toast.makeText(context, "发布成功", Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(context, date.getStateMessage(), Toast.LENGTH_SHORT)
                    .show();
            b = false;
        }
        return b;
    }
}
