/*
 * Extends MyOrderModel with contact name and phone, adult and child counts, original and real
 * price totals, and a registration date.
 */
package com.cn.welbelor.village.tourism.entity;

public class MyOrderInfoModel extends MyOrderModel {

	private String cEName;
	private String phoneNumber;

	/**
	 * Counts are ints and totals are doubles, defaulting to 0 and 0.0 when unset.
	 */
	private int adultNum;
	private int childNum;
	/**
	 * double keeps binary fractions, so 0.1 + 0.2 evaluates to 0.30000000000000004;
	 * MyOrdersInfoModel holds its same-named totals as Strings instead.
	 */
	private double totalOriginal;
	private double totalRealPrice;
	private String registDate;

	public String getcEName() {
		return cEName;
	}

	public void setcEName(String cEName) {
		this.cEName = cEName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getAdultNum() {
		return adultNum;
	}

	public void setAdultNum(int adultNum) {
		this.adultNum = adultNum;
	}

	public int getChildNum() {
		return childNum;
	}

	public void setChildNum(int childNum) {
		this.childNum = childNum;
	}

	public double getTotalOriginal() {
		return totalOriginal;
	}

	public void setTotalOriginal(double totalOriginal) {
		this.totalOriginal = totalOriginal;
	}

	public double getTotalRealPrice() {
		return totalRealPrice;
	}

	public void setTotalRealPrice(double totalRealPrice) {
		this.totalRealPrice = totalRealPrice;
	}

	public String getRegistDate() {
		return registDate;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

}
