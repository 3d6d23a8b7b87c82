package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TagsList {

    private List<BigTag> tags;

    public List<BigTag> getTags() {
        return tags;
    }

    public void setTags(List<BigTag> tags) {
        this.tags = tags;
    }
}
