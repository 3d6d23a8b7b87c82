package com.cn.welbelor.village.tourism.db.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomUserModeList {

    private List<UserModeL> customUserModeList;

    public List<UserModeL> getCustomUserModeList() {
        return customUserModeList;
    }

    public void setCustomUserModeList(List<UserModeL> customUserModeList) {
        this.customUserModeList = customUserModeList;
    }
}
