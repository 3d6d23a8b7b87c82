package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LevelListModel {

    private UserLevelModel userLevel;
    private List<UserLevelModel> userLevelList;

    public UserLevelModel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(UserLevelModel userLevel) {
        this.userLevel = userLevel;
    }

    public List<UserLevelModel> getUserLevelList() {
        return userLevelList;
    }

    public void setUserLevelList(List<UserLevelModel> userLevelList) {
        this.userLevelList = userLevelList;
    }
}
