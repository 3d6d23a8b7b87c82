package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VillageSearchTagEntity {

    private String name;
    private List<VillageTagEntity> tags;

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
}
