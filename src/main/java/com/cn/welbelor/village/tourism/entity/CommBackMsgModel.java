package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 发表评论的返回：state（"1" 为成功）与 stateMessage。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommBackMsgModel {

    private String state;
    private String stateMessage;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateMessage() {
        return stateMessage;
    }

    public void setStateMessage(String stateMessage) {
        this.stateMessage = stateMessage;
    }
}
