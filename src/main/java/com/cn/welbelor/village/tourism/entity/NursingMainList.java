package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NursingMainList {

    private List<NursingBanner> banner;
    private List<ClassModel> lstClass;

    public List<NursingBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<NursingBanner> banner) {
        this.banner = banner;
    }

    public List<ClassModel> getLstClass() {
        return lstClass;
    }

    public void setLstClass(List<ClassModel> lstClass) {
        this.lstClass = lstClass;
    }
}
