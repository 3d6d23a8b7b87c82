package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TourismInfoModel {

    private String address;
    private String commentaryCount;
    private List<CommentaryEntity> commentaryList;
    private String costs;
    private String image;
    private int isPraise;
    private String location;
    private List<DescModel> lstDesc;
    private List<ImagesModel> lstImage;
    private String name;
    private String phoneNumber;
    private String praiseNum;
    private List<TagEntity> tags;
    private String vid;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommentaryCount() {
        return commentaryCount;
    }

    public void setCommentaryCount(String commentaryCount) {
        this.commentaryCount = commentaryCount;
    }

    public List<CommentaryEntity> getCommentaryList() {
        return commentaryList;
    }

    public void setCommentaryList(List<CommentaryEntity> commentaryList) {
        this.commentaryList = commentaryList;
    }

    public String getCosts() {
        return costs;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<DescModel> getLstDesc() {
        return lstDesc;
    }

    public void setLstDesc(List<DescModel> lstDesc) {
        this.lstDesc = lstDesc;
    }

    public List<ImagesModel> getLstImage() {
        return lstImage;
    }

    public void setLstImage(List<ImagesModel> lstImage) {
        this.lstImage = lstImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
