package com.cn.welbelor.village.tourism.db.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 本地保存的系统消息。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemMessageModel {

    private String message;
    private String type;
    private String vid;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
