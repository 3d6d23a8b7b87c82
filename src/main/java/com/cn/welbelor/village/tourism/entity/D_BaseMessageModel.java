package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 新版接口的统一返回：{state, message, body}，state 为 200 时 body 是数据（对象或数组）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class D_BaseMessageModel {

    private Object body;
    private String message;
    private int state;

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
