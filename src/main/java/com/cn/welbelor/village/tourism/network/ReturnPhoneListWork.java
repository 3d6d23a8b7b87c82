/*
 * Posts a JSON string built by the caller to /Friend and accepts the response only when its list
 * holds at least one entry.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.ReturnPhoneListModel;

public class ReturnPhoneListWork extends NetWork<ReturnPhoneListModel> {

    public ReturnPhoneListWork(Context mContext) {
        super(mContext);
    }

    @Override
    protected Class<ReturnPhoneListModel> getCls() {
        return ReturnPhoneListModel.class;
    }

    @Override
    protected int getType() {
        return POST;
    }

    @Override
    protected String getUrl() {
        return "/Friend";
    }

    @Override
    protected boolean setSuccess(Context mContext, ReturnPhoneListModel date) {
        return date.getLst() != null && date.getLst().size() >= 1;
    }

    /**
     * The JSON text is stored as the request body, not as form parameters, so no map is built
     * here.
     */
    public void setParame(String json) {
        setRequestBody(json);
    }
}
