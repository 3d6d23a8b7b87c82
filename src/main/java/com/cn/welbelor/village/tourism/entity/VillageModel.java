package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VillageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String characteristicURL;
    private List<CommentaryEntity> commentary;
    private String commentaryCount;
    private String desc;
    private String headImageUrl;
    private List<HotVillageEntity> hotVillages;
    private List<ImagesModel> images;
    private int isPraise;
    private String journeyURL;
    private String location;
    private String name;
    private String praiseNum;
    private String rating;
    private String specialProduct;
    private List<TagEntity> tags;
    private List<VillageTravelModel> travelDetail;
    private String vid;

    public String getCharacteristicURL() {
        return characteristicURL;
    }

    public void setCharacteristicURL(String characteristicURL) {
        this.characteristicURL = characteristicURL;
    }

    public List<CommentaryEntity> getCommentary() {
        return commentary;
    }

    public void setCommentary(List<CommentaryEntity> commentary) {
        this.commentary = commentary;
    }

    public String getCommentaryCount() {
        return commentaryCount;
    }

    public void setCommentaryCount(String commentaryCount) {
        this.commentaryCount = commentaryCount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public List<HotVillageEntity> getHotVillages() {
        return hotVillages;
    }

    public void setHotVillages(List<HotVillageEntity> hotVillages) {
        this.hotVillages = hotVillages;
    }

    public List<ImagesModel> getImages() {
        return images;
    }

    public void setImages(List<ImagesModel> images) {
        this.images = images;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getJourneyURL() {
        return journeyURL;
    }

    public void setJourneyURL(String journeyURL) {
        this.journeyURL = journeyURL;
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

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSpecialProduct() {
        return specialProduct;
    }

    public void setSpecialProduct(String specialProduct) {
        this.specialProduct = specialProduct;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    public List<VillageTravelModel> getTravelDetail() {
        return travelDetail;
    }

    public void setTravelDetail(List<VillageTravelModel> travelDetail) {
        this.travelDetail = travelDetail;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
