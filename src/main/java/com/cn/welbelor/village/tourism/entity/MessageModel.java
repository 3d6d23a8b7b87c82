package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 旧版接口的通用返回：state（"1" 为成功）、stateMessage，部分接口带 rewardNum（任务奖励）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rewardNum;
    private String state;
    private String stateMessage;

    public String getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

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
