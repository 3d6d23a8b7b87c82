/*
 * Holds one goods exchange: which item and how many, who to contact and where to deliver, plus
 * display fields (item name, photo, date), the user id and the egg cost. It is a plain bean with
 * no checks: exchangeNum and exchangeEgg accept zero or negative values. Nothing here multiplies
 * quantity by price or compares the cost with a balance. Strings stay null until set, and the
 * phone number is text, so leading zeros and separators are kept as given.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

/**
 * 兑换时实体、兑换记录详情实体 兑换记录id;//（进入时为0，其余情况都不为0） u001,兑换者ID
 * p001,兑换商品ID c001，兑换数量 nreal001，兑换人 电话 nadd001,地址 nmemo001，备注
 */
public class RealExchangeRecordModel implements Serializable {
	// 兑换商品id
	private int mallID;
	// 兑换数量
	private int exchangeNum;
	// 兑换人 联系人名称
	private String contactPeople;
	// 联系电话
	private String phoneNum;
	// 地区
	private String areaName;
	// 地址
	private String addressDetail;
	// 备注
	private String memo;
	// 商品名称
	private String mallName;
	// 照片地址
	private String photoUrl;
	// 兑换日期
	private String exchangeDate;
	// 用户id
	private int userID;
	// 花费腾云蛋
	private int exchangeEgg;

	public String getMallName() {
		return mallName;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	public int getExchangeEgg() {
		return exchangeEgg;
	}

	public void setExchangeEgg(int exchangeEgg) {
		this.exchangeEgg = exchangeEgg;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getExchangeDate() {
		return exchangeDate;
	}

	public void setExchangeDate(String exchangeDate) {
		this.exchangeDate = exchangeDate;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getMallID() {
		return mallID;
	}

	public void setMallID(int mallID) {
		this.mallID = mallID;
	}

	public int getExchangeNum() {
		return exchangeNum;
	}

	/**
	 * No minimum is enforced, and a quantity of 0 is also what an unset model reports.
	 */
	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	public String getContactPeople() {
		return contactPeople;
	}

	public void setContactPeople(String contactPeople) {
		this.contactPeople = contactPeople;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getAreaName() {
		return areaName;
	}

	/**
	 * Area and detailed address are stored apart; nothing here joins them into one address line.
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
