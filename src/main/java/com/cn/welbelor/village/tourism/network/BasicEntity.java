package com.cn.welbelor.village.tourism.network;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 旧版 BasicWork 的返回：{state, message, body}，state 为 200 时 body 是需再次解析的 JSON 字符串。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BasicEntity {

    private String body;
    private String message;
    private int state;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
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
