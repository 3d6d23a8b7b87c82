package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * 乡村列表项。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VillageEntity {

    private String image;
    private String location;
    private String name;
    private List<VillageTagEntity> tags;
    private String vid;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VillageTagEntity> getTags() {
        return tags;
    }

    public void setTags(List<VillageTagEntity> tags) {
        this.tags = tags;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
