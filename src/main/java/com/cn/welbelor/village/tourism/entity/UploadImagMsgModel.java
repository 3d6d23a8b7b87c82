package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * 图片上传（/api/File）的返回：state、stateMessage 与上传后的图片列表。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadImagMsgModel {

    private List<UserPhotoModel> imglist;
    private String state;
    private String stateMessage;

    public List<UserPhotoModel> getImglist() {
        return imglist;
    }

    public void setImglist(List<UserPhotoModel> imglist) {
        this.imglist = imglist;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateMessage() {
        return stateMessage;
    }

    public void setStateMessage(String stateMessage) {
        this.stateMessage = stateMessage;
    }
}
