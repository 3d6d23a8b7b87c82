package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * 民宿详情（GET /api/Homestay/Getprivate_hotel_infoByhid）。字段名与列表项 HomeStayEntity、房间 HomeStayRoomEntity 一致。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeStayDetailEntity {

    private int hid;
    private String name;
    private String imgUrl;
    private float price;
    private String address;
    private String phone;
    private String desc;
    private float star;
    private String lat;
    private String lon;
    private List<HomeStayRoomConfigEntity> infrastructure;
    private List<HomeStayBannerEntity> imgUrlArray;

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public List<HomeStayRoomConfigEntity> getInfrastructure() {
        return infrastructure;
    }

    public void setInfrastructure(List<HomeStayRoomConfigEntity> infrastructure) {
        this.infrastructure = infrastructure;
    }

    public List<HomeStayBannerEntity> getImgUrlArray() {
        return imgUrlArray;
    }

    public void setImgUrlArray(List<HomeStayBannerEntity> imgUrlArray) {
        this.imgUrlArray = imgUrlArray;
    }
}
