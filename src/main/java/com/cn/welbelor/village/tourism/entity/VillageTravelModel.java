package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VillageTravelModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String commentaryCount;
    private String contents;
    private String createTime;
    private String nickName;
    private String photoUrl;
    private String readNum;
    private String title;
    private String tmtID;

    public String getCommentaryCount() {
        return commentaryCount;
    }

    public void setCommentaryCount(String commentaryCount) {
        this.commentaryCount = commentaryCount;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTmtID() {
        return tmtID;
    }

    public void setTmtID(String tmtID) {
        this.tmtID = tmtID;
    }
}
