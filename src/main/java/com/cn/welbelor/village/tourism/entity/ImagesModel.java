package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImagesModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bigimageUrl;
    private String desc;
    private String imageUrl;
    private String title;

    public String getBigimageUrl() {
        return bigimageUrl;
    }

    public void setBigimageUrl(String bigimageUrl) {
        this.bigimageUrl = bigimageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
