/*
 * Loads a user profile by GET from /user, sending both the viewer's id and the visited user's id.
 * A response is accepted only when its vid is present and is not the literal text null.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;

import java.util.HashMap;

public class UserInfoWork extends NetWork<LoginInforMationModel> {

    public UserInfoWork(Context mContext) {
        super(mContext);

    }

    /* (non-Javadoc)
     * @see com.cn.welbelor.village.tourism.network.NetWork#getCls()
     */
    @Override
    protected Class<LoginInforMationModel> getCls() {
        return LoginInforMationModel.class;
    }

    /* (non-Javadoc)
     * @see com.cn.welbelor.village.tourism.network.NetWork#getType()
     */
    @Override
    protected int getType() {
        return GET;
    }

    /* (non-Javadoc)
     * @see com.cn.welbelor.village.tourism.network.NetWork#getUrl()
     */
    @Override
    protected String getUrl() {
        return "/user";
    }

    @Override
    protected boolean setSuccess(Context mContext, LoginInforMationModel date) {
        // Empty or null vid is rejected, as is the text "null", while "123" is accepted; date
        // itself is not checked for null.
        return !TextUtils.isEmpty(date.getVid()) && !"null".equals(date.getVid());
    }

    /**
     * myId is sent as userid and userId as visitorUserId, so swapping the arguments requests a
     * different profile.
     */
    public void setParame(String myId, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", myId);
        map.put("visitorUserId", userId);
        setParame(map);
    }
}
