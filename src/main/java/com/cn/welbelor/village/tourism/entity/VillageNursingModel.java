/*
 * Describes one nursing entry: id, title, introduction, photo, comment count, page link and a
 * recommendation flag. Each field has a plain getter and setter and no checks.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

// 村落养生实体
public class VillageNursingModel implements Serializable {
	// 养生id
	private int nursingID;
	// 标题
	private String nursingTitle;
	// 介绍
	private String nursingIntroduction;
	// 照片
	private String photoUrl;
	// 评论数量
	private int commentNum;

	/**
	 * Held as plain text; no URL format is checked.
	 */
	private String pageUrl;

	/**
	 * Kept as a String with no values defined in this class; an unset model reads as null, and any
	 * text is accepted.
	 */
	private String isSuggest;

	public int getNursingID() {
		return nursingID;
	}

	public void setNursingID(int nursingID) {
		this.nursingID = nursingID;
	}

	public String getNursingTitle() {
		return nursingTitle;
	}

	public void setNursingTitle(String nursingTitle) {
		this.nursingTitle = nursingTitle;
	}

	public String getNursingIntroduction() {
		return nursingIntroduction;
	}

	public void setNursingIntroduction(String nursingIntroduction) {
		this.nursingIntroduction = nursingIntroduction;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public int getCommentNum() {
		return commentNum;
	}

	/**
	 * Any int is stored as given, negatives included; nothing here keeps it in step with an actual
	 * comment list.
	 */
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getIsSuggest() {
		return isSuggest;
	}

	public void setIsSuggest(String isSuggest) {
		this.isSuggest = isSuggest;
	}

}
