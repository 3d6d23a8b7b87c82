package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VillageMusicModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String musicDes;
    private String musicName;
    private String musicUrl;

    public String getMusicDes() {
        return musicDes;
    }

    public void setMusicDes(String musicDes) {
        this.musicDes = musicDes;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }
}
