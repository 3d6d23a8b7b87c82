package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessClubInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String actNum;
    private String clubDes;
    private int clubID;
    private String clubName;
    private float clubStar;
    private String photoUrl;

    public String getActNum() {
        return actNum;
    }

    public void setActNum(String actNum) {
        this.actNum = actNum;
    }

    public String getClubDes() {
        return clubDes;
    }

    public void setClubDes(String clubDes) {
        this.clubDes = clubDes;
    }

    public int getClubID() {
        return clubID;
    }

    public void setClubID(int clubID) {
        this.clubID = clubID;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public float getClubStar() {
        return clubStar;
    }

    public void setClubStar(float clubStar) {
        this.clubStar = clubStar;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
