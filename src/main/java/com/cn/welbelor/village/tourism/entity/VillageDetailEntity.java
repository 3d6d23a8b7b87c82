/*
 * Holds the detail of one village: text fields, links, counters, a comment list, banner images,
 * tags and several loosely typed lists, all set and read through plain accessors. It does no
 * parsing, validation or derivation. Unlike TourismActivityDetailEntity, it implements neither
 * Parcelable nor Serializable. Each getter returns the stored reference itself, so a caller that
 * edits a returned list changes this object's data.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class VillageDetailEntity {
    
    /**
     * Kept as a String here, while TourismActivityDetailEntity keeps its vid as an int, so passing
     * one to the other needs an explicit conversion.
     */
    private String vid;
    /**
     * Like registerNum, isRegister and commentaryCount, this is held as a String. The class never
     * parses it, so any numeric use falls to the caller, who must also handle null.
     */
    private String rating;
    private String name;
    private String desc;
    private String location;
    private String registerNum;
    private String isRegister;
    private String commentaryCount;
    /**
     * The URL fields are stored as given; none is checked for format or emptiness.
     */
    private String characteristicURL;
    private String foodURL;
    private String journeyURL;
    private String playInfoURL;
    private String liveUrl;
    private String specialProduct;
    /**
     * Declared as Object, so it can hold any value, and the getter returns it uncast.
     */
    private Object recommends;
    private String hiking;
    private List<VillageContentEntity> lstSpecial;//旅游专题
    private String experienceURL;
    /**
     * Comments as UserCommentEntity objects. The list's size need not equal commentaryCount, since
     * nothing here keeps the two in step.
     */
    private List<UserCommentEntity> commentary;
    private String headImageUrl;
    
    /**
     * Banner images typed as BannerEntity, not the empty VillageBannerEntity class.
     */
    private List<BannerEntity> images;
    /**
     * These wildcard lists accept any element type. Reading from them needs casts, and a List<?>
     * reference cannot have non-null elements added without an unchecked cast.
     */
    private List<?> hotVillages;
    private List<?> actives;//活动
    private List<VillageTagEntity> tags;

    /**地址*/
    private String address;
    /**旅程*/
    private String journey;
    
    /**
     * The four lists below share the wildcard typing of hotVillages and actives and are likewise
     * null until set.
     */
    private List<?> brightSpot;
    private List<?> travelDetail;
    private List<?> invitationList;
    private List<?> masterSuggestList;
    
    /**
     * Returns whatever object was stored, so callers must check its runtime type before casting.
     */
    public Object getRecommends() {
        return recommends;
    }
    
    public void setRecommends(final Object recommends) {
        this.recommends = recommends;
    }
    
    public String getVid() {
        return vid;
    }
    
    public void setVid(final String vid) {
        this.vid = vid;
    }
    
    public String getRating() {
        return rating;
    }
    
    public void setRating(final String rating) {
        this.rating = rating;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public void setDesc(final String desc) {
        this.desc = desc;
    }
    
    public String getLocation() {
        return location;
    }
    
    public void setLocation(final String location) {
        this.location = location;
    }
    
    public String getRegisterNum() {
        return registerNum;
    }
    
    public void setRegisterNum(final String registerNum) {
        this.registerNum = registerNum;
    }
    
    public String getIsRegister() {
        return isRegister;
    }
    
    public void setIsRegister(final String isRegister) {
        this.isRegister = isRegister;
    }
    
    public String getCommentaryCount() {
        return commentaryCount;
    }
    
    public void setCommentaryCount(final String commentaryCount) {
        this.commentaryCount = commentaryCount;
    }
    
    public String getCharacteristicURL() {
        return characteristicURL;
    }
    
    public void setCharacteristicURL(final String characteristicURL) {
        this.characteristicURL = characteristicURL;
    }
    
    public String getFoodURL() {
        return foodURL;
    }
    
    public void setFoodURL(final String foodURL) {
        this.foodURL = foodURL;
    }
    
    public String getJourneyURL() {
        return journeyURL;
    }
    
    public void setJourneyURL(final String journeyURL) {
        this.journeyURL = journeyURL;
    }
    
    public String getPlayInfoURL() {
        return playInfoURL;
    }
    
    public void setPlayInfoURL(final String playInfoURL) {
        this.playInfoURL = playInfoURL;
    }
    
    public String getLiveUrl() {
        return liveUrl;
    }
    
    public void setLiveUrl(final String liveUrl) {
        this.liveUrl = liveUrl;
    }
    
    public String getSpecialProduct() {
        return specialProduct;
    }
    
    public void setSpecialProduct(final String specialProduct) {
        this.specialProduct = specialProduct;
    }
    
    public String getExperienceURL() {
        return experienceURL;
    }
    
    public void setExperienceURL(final String experienceURL) {
        this.experienceURL = experienceURL;
    }
    
    public String getHeadImageUrl() {
        return headImageUrl;
    }
    
    public void setHeadImageUrl(final String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
    
    public List<VillageTagEntity> getTags() {
        return tags;
    }
    
    public void setTags(final List<VillageTagEntity> tags) {
        this.tags = tags;
    }
    
    public List<UserCommentEntity> getCommentary() {
        return commentary;
    }
    
    public void setCommentary(final List<UserCommentEntity> commentary) {
        this.commentary = commentary;
    }
    
    public List<BannerEntity> getImages() {
        return images;
    }
    
    public void setImages(final List<BannerEntity> images) {
        this.images = images;
    }
    
    /**
     * The return type is List<?>, so the list passed to the setter comes back without its element
     * type.
     */
    public List<?> getHotVillages() {
        return hotVillages;
    }
    
    public void setHotVillages(final List<?> hotVillages) {
        this.hotVillages = hotVillages;
    }
    
    public List<?> getActives() {
        return actives;
    }
    
    public void setActives(final List<?> actives) {
        this.actives = actives;
    }
    
    public List<?> getBrightSpot() {
        return brightSpot;
    }
    
    public void setBrightSpot(final List<?> brightSpot) {
        this.brightSpot = brightSpot;
    }
    
    public List<?> getTravelDetail() {
        return travelDetail;
    }
    
    public void setTravelDetail(final List<?> travelDetail) {
        this.travelDetail = travelDetail;
    }
    
    public List<?> getInvitationList() {
        return invitationList;
    }
    
    public void setInvitationList(final List<?> invitationList) {
        this.invitationList = invitationList;
    }
    
    public List<?> getMasterSuggestList() {
        return masterSuggestList;
    }
    
    public void setMasterSuggestList(final List<?> masterSuggestList) {
        this.masterSuggestList = masterSuggestList;
    }
    
    /**
     * Stores the passed list itself, so later changes to it are visible through getLstSpecial.
     */
    public void setLstSpecial(final List<VillageContentEntity> lstSpecial) {
        this.lstSpecial = lstSpecial;
    }
    
    public List<VillageContentEntity> getLstSpecial() {
        return lstSpecial;
    }
    
    public String getHiking() {
        return hiking;
    }
    
    public void setHiking(final String hiking) {
        this.hiking = hiking;
    }

    /**
     * address and journey are plain strings with no link to location or journeyURL in this class.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJourney() {
        return journey;
    }

    public void setJourney(String journey) {
        this.journey = journey;
    }
}
