package com.cn.welbelor.village.tourism.entity.user;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 新版用户资料（登录、获取用户信息时返回）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginInforMationModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String headphoto;
    private String nickname;
    private String signature;
    private String username;
    private String vid;
    private String userId;

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
