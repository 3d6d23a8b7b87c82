package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 相册图片：编号、小图、大图。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPhotoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bigphotoUrl;
    private String photoUrl;
    private String pid;

    public String getBigphotoUrl() {
        return bigphotoUrl;
    }

    public void setBigphotoUrl(String bigphotoUrl) {
        this.bigphotoUrl = bigphotoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
