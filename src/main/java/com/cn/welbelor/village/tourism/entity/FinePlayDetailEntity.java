package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FinePlayDetailEntity {

    private List<String> imgs;
    private List<FinePlayContentEntity> items;
    private String lineName;
    private String title;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<FinePlayContentEntity> getItems() {
        return items;
    }

    public void setItems(List<FinePlayContentEntity> items) {
        this.items = items;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
