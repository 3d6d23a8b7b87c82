package com.cn.welbelor.village.tourism.db.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 某用户的未读消息数，存于本地表 message。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageModel {

    private String unreadNumber;
    private String userid;

    public String getUnreadNumber() {
        return unreadNumber;
    }

    public void setUnreadNumber(String unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
