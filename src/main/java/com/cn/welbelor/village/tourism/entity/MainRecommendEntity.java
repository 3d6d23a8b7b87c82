/*
 * Groups the home recommendation lists into one object: banners, villages, activities, special
 * projects, live items and micro-journal entries. Each list has a getter and a setter with no
 * logic.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MainRecommendEntity {

    /**
     * Each list stays null until its setter runs, so readers must handle a null list as well as an
     * empty one. Getters return the stored list itself, not a copy.
     */
    private List<BannerEntity> banner;
    private List<VillageEntity> hotVillage;
    private List<TourismActivityEntity> hotActive;
    private List<SpecialEntity> hotProject;
    private List<TourismLiveEntity> liveList;
    private List<MicroJournalEntity> weikan;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<VillageEntity> getHotVillage() {
        return hotVillage;
    }

    public void setHotVillage(List<VillageEntity> hotVillage) {
        this.hotVillage = hotVillage;
    }

    public List<TourismActivityEntity> getHotActive() {
        return hotActive;
    }

    public void setHotActive(List<TourismActivityEntity> hotActive) {
        this.hotActive = hotActive;
    }

    public List<SpecialEntity> getHotProject() {
        return hotProject;
    }

    public void setHotProject(List<SpecialEntity> hotProject) {
        this.hotProject = hotProject;
    }

    public List<TourismLiveEntity> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<TourismLiveEntity> liveList) {
        this.liveList = liveList;
    }

    public List<MicroJournalEntity> getWeikan() {
        return weikan;
    }

    public void setWeikan(List<MicroJournalEntity> weikan) {
        this.weikan = weikan;
    }
}
