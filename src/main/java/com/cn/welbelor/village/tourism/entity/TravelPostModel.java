package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TravelPostModel {

    private String title;
    private List<TravelDetail> travelDetail;
    private String userID;
    private String villageID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TravelDetail> getTravelDetail() {
        return travelDetail;
    }

    public void setTravelDetail(List<TravelDetail> travelDetail) {
        this.travelDetail = travelDetail;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getVillageID() {
        return villageID;
    }

    public void setVillageID(String villageID) {
        this.villageID = villageID;
    }
}
