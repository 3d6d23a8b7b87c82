/*
 * Groups five lists that together fill one view: banners, hot play items, hot projects, hot
 * villages and hot activities. Each field is public and also has a getter and setter that read and
 * write the same reference.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MainViewModel {

    /**
     * hotProject carries HotTopicModel and hotActive carries HotActivityModel, the same element
     * types as HotTopicListModel and HotActivityListModel, so their items fit either holder.
     */
    public List<BannerEntity> banner;
    public List<HotPlayEntity> hotPlay;
    public List<HotTopicModel> hotProject;
    public List<HotVillageEntity> hotVillage;
    public List<HotActivityModel> hotActive;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<HotPlayEntity> getHotPlay() {
        return hotPlay;
    }

    public void setHotPlay(List<HotPlayEntity> hotPlay) {
        this.hotPlay = hotPlay;
    }

    public List<HotTopicModel> getHotProject() {
        return hotProject;
    }

    public void setHotProject(List<HotTopicModel> hotProject) {
        this.hotProject = hotProject;
    }

    public List<HotVillageEntity> getHotVillage() {
        return hotVillage;
    }

    public void setHotVillage(List<HotVillageEntity> hotVillage) {
        this.hotVillage = hotVillage;
    }

    public List<HotActivityModel> getHotActive() {
        return hotActive;
    }

    public void setHotActive(List<HotActivityModel> hotActive) {
        this.hotActive = hotActive;
    }

}
