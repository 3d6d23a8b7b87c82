/*
 * Describes one neighbour-finding entry: its id, the village it belongs to, title, introduction,
 * photo and page link, plus a recommendation flag. It has plain accessors only and no validation.
 * The accessor order differs from the field order, but each getter and setter pairs with its own
 * field.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

// 找乡邻实体
public class VillageFoundModel implements Serializable {
	// 找乡邻ID
	private int foundID;
	// 村落ID
	private int viliageID;
	// 找乡邻标题
	private String foundTitle;
	// 找乡邻介绍
	private String foundIntroduction;
	// 找乡邻照片
	private String photoUrl;
	// 找乡邻地址
	private String pageUrl;

	// 是否推荐 0为未推荐1为推荐
	private String isSuggest;

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public int getFoundID() {
		return foundID;
	}

	public String getIsSuggest() {
		return isSuggest;
	}

	/**
	 * The flag is a String, so 0 and 1 arrive as text; an unset model returns null rather than 0,
	 * and no other value is rejected.
	 */
	public void setIsSuggest(String isSuggest) {
		this.isSuggest = isSuggest;
	}

	public int getViliageID() {
		return viliageID;
	}

	public void setViliageID(int viliageID) {
		this.viliageID = viliageID;
	}

	public void setFoundID(int foundID) {
		this.foundID = foundID;
	}

	public String getFoundTitle() {
		return foundTitle;
	}

	public void setFoundTitle(String foundTitle) {
		this.foundTitle = foundTitle;
	}

	public String getFoundIntroduction() {
		return foundIntroduction;
	}

	public void setFoundIntroduction(String foundIntroduction) {
		this.foundIntroduction = foundIntroduction;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

}
