/*
 * Mutable holder for one block of content: titles, an introduction, item type, channel, day and
 * icon numbers, a proids string and a product list. Each getter returns what its setter stored,
 * with no checks.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class FinePlayContentEntity {

    private String proids;
    private String introduce;
    private String title;
    private String mainTitle;
    /**
     * The int fields default to 0 and the Strings to null until their setters run.
     */
    private int itemType;
    private int channelId;
    private int currentDay;
    /**
     * With a wildcard element type the list may hold objects of any type, so readers must cast
     * each element. The getter returns this same list object, so changes made through it appear
     * here too.
     */
    private List<?> products;
    private int titleIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public String getProids() {
        return proids;
    }

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public void setProids(String proids) {
        this.proids = proids;
    }

    public List<?> getProducts() {
        return products;
    }

    public void setProducts(List<?> products) {
        this.products = products;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
