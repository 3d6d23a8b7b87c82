/*
 * Order summary like MyOrderModel plus refundState and applyDate; MyOrdersInfoModel is built on
 * this class. Six String fields share one declaration and two int fields share another.
 */
package com.cn.welbelor.village.tourism.entity;

public class MyOrdersModel {

	private String orderNum, joinDate, homePicture, activitieName, playTime, applyDate;
	/**
	 * ceID and refundState read 0 when never set, the same value as an explicit 0.
	 */
	private int ceID, refundState;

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

	public int getRefundState() {
		return refundState;
	}

	public void setRefundState(int refundState) {
		this.refundState = refundState;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

}
