package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VillageTravelInfoModel {

    private List<CommentaryEntity> commentary;
    private List<DescModel> lstDesc;
    private String nickname;
    private String releaseDate;
    private String title;
    private String travelID;

    public List<CommentaryEntity> getCommentary() {
        return commentary;
    }

    public void setCommentary(List<CommentaryEntity> commentary) {
        this.commentary = commentary;
    }

    public List<DescModel> getLstDesc() {
        return lstDesc;
    }

    public void setLstDesc(List<DescModel> lstDesc) {
        this.lstDesc = lstDesc;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTravelID() {
        return travelID;
    }

    public void setTravelID(String travelID) {
        this.travelID = travelID;
    }
}
