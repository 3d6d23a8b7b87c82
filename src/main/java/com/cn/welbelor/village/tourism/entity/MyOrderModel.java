/*
 * Order summary with order number, join date, home picture, activity name, play time and a numeric
 * ceID; MyOrderInfoModel is built on this class.
 */
package com.cn.welbelor.village.tourism.entity;

public class MyOrderModel {

	private String orderNum;
	private String joinDate;
	private String homePicture;
	private String activitieName;
	private String playTime;
	/**
	 * ceID is an int, so an unset value reads 0, while the String fields read null.
	 */
	private int ceID;

	public int getCeID() {
		return ceID;
	}

	public void setCeID(int ceID) {
		this.ceID = ceID;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getHomePicture() {
		return homePicture;
	}

	public void setHomePicture(String homePicture) {
		this.homePicture = homePicture;
	}

	public String getActivitieName() {
		return activitieName;
	}

	public void setActivitieName(String activitieName) {
		this.activitieName = activitieName;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
}
