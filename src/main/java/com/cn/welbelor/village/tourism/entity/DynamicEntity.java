package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String age;
    private String commentNum;
    private List<CommentaryEntity> commentaryModel;
    private String content;
    private String createdate;
    private String ifPraise;
    private int isMaster;
    private String nickname;
    private List<UserPhotoModel> photoUrls;
    private String pid;
    private List<FriendModel> praiseModel;
    private String praiseNum;
    private String releaseSite;
    private String sex;
    private String smallHeadPhoto;
    private String userId;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public List<CommentaryEntity> getCommentaryModel() {
        return commentaryModel;
    }

    public void setCommentaryModel(List<CommentaryEntity> commentaryModel) {
        this.commentaryModel = commentaryModel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getIfPraise() {
        return ifPraise;
    }

    public void setIfPraise(String ifPraise) {
        this.ifPraise = ifPraise;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<UserPhotoModel> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<UserPhotoModel> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<FriendModel> getPraiseModel() {
        return praiseModel;
    }

    public void setPraiseModel(List<FriendModel> praiseModel) {
        this.praiseModel = praiseModel;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getReleaseSite() {
        return releaseSite;
    }

    public void setReleaseSite(String releaseSite) {
        this.releaseSite = releaseSite;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSmallHeadPhoto() {
        return smallHeadPhoto;
    }

    public void setSmallHeadPhoto(String smallHeadPhoto) {
        this.smallHeadPhoto = smallHeadPhoto;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
