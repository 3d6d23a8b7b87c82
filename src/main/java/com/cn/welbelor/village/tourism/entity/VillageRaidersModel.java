/*
 * Describes one village guide: id, title, photo, play time and days, recommender, village id, page
 * link, commend count and recommendation flag. Every field is a String, ids and counts included.
 * Numeric use therefore needs a parse, and an unset field reads as null rather than 0.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

// 村落攻略 实体
public class VillageRaidersModel implements Serializable {
	private String raidersID;// 攻略id
	private String title;// 攻略标题
	private String photoUrl;// 攻略照片
	private String playTime;// 攻略游玩时间
	private String playDay;
	private String suggestPeople;// 攻略推荐人
	private String villageID;
	/**
	 * Plain text; not checked for format.
	 */
	private String url;
	/**
	 * Stored as text, unlike the int commendNum in ProjectModel; sorting these strings compares
	 * characters, so "10" comes before "9".
	 */
	private String commendNum;

	// 是否推荐 0为未推荐1为推荐
	private String isSuggest;

	public String getIsSuggest() {
		return isSuggest;
	}

	public void setIsSuggest(String isSuggest) {
		this.isSuggest = isSuggest;
	}

	public String getRaidersID() {
		return raidersID;
	}

	public void setRaidersID(String raidersID) {
		this.raidersID = raidersID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getPlayDay() {
		return playDay;
	}

	public void setPlayDay(String playDay) {
		this.playDay = playDay;
	}

	public String getSuggestPeople() {
		return suggestPeople;
	}

	public void setSuggestPeople(String suggestPeople) {
		this.suggestPeople = suggestPeople;
	}

	public String getVillageID() {
		return villageID;
	}

	public void setVillageID(String villageID) {
		this.villageID = villageID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCommendNum() {
		return commendNum;
	}

	public void setCommendNum(String commendNum) {
		this.commendNum = commendNum;
	}

}
