package com.cn.welbelor.village.tourism.db.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 我的任务列表的一行：任务、奖励、完成状态。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessionDate {

    private String assignment;
    private String reward;
    private String statu;

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }
}
