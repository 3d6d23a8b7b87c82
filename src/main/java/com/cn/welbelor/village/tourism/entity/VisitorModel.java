/*
 * Carries a visitor summary through plain getters and setters: a total count and today's count,
 * both strings, plus the list of VisitorEntity rows. Unlike the other two models here, it does not
 * implement Serializable.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class VisitorModel {
	private String sumCount;// 总数
	private String todayCount;// 今日访问数
	private List<VisitorEntity> visitorList;// ‘谁访问了我’

	public String getSumCount() {
		return sumCount;
	}

	public void setSumCount(String sumCount) {
		this.sumCount = sumCount;
	}

	public String getTodayCount() {
		return todayCount;
	}

	public void setTodayCount(String todayCount) {
		this.todayCount = todayCount;
	}

	public List<VisitorEntity> getVisitorList() {
		return visitorList;
	}

	public void setVisitorList(List<VisitorEntity> visitorList) {
		this.visitorList = visitorList;
	}

}
