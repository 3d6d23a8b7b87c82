package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VillageRestaurantStayInfoModel {

    private String address;
    private List<CommentaryEntity> commentary;
    private String commentaryCount;
    private String costs;
    private int isPraise;
    private List<DescModel> lstDesc;
    private List<ImagesModel> lstImage;
    private String name;
    private String photoUrl;
    private String praiseNum;
    private String rsid;
    private int rstype;
    private String tag1;
    private String tag2;
    private String tag3;
    private String tag4;
    private String telephoneNum;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<CommentaryEntity> getCommentary() {
        return commentary;
    }

    public void setCommentary(List<CommentaryEntity> commentary) {
        this.commentary = commentary;
    }

    public String getCommentaryCount() {
        return commentaryCount;
    }

    public void setCommentaryCount(String commentaryCount) {
        this.commentaryCount = commentaryCount;
    }

    public String getCosts() {
        return costs;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = rsid;
    }

    public int getRstype() {
        return rstype;
    }

    public void setRstype(int rstype) {
        this.rstype = rstype;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public void setTag4(String tag4) {
        this.tag4 = tag4;
    }

    public String getTelephoneNum() {
        return telephoneNum;
    }

    public void setTelephoneNum(String telephoneNum) {
        this.telephoneNum = telephoneNum;
    }
}
