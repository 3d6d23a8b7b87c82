/*
 * Extends MyOrdersModel with contact name and phone, price totals, registration date, acceptance
 * and payment-method codes, and a list of GoodsListModel.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MyOrdersInfoModel extends MyOrdersModel {

	private String cEName;
	private String phoneNumber;
	/**
	 * Totals are Strings here, unlike the doubles in MyOrderInfoModel, so arithmetic requires
	 * parsing first; Double.parseDouble("12.5") gives 12.5.
	 */
	private String totalOriginal;
	private String totalRealPrice;
	private String registDate;
	/**
	 * isAccept and paymentMethod are int codes that read 0 when unset.
	 */
	private int isAccept;
	private int paymentMethod;

	public int getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(int paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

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

	public String getTotalOriginal() {
		return totalOriginal;
	}

	public void setTotalOriginal(String totalOriginal) {
		this.totalOriginal = totalOriginal;
	}

	public String getTotalRealPrice() {
		return totalRealPrice;
	}

	public void setTotalRealPrice(String totalRealPrice) {
		this.totalRealPrice = totalRealPrice;
	}

	public String getRegistDate() {
		return registDate;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public int getIsAccept() {
		return isAccept;
	}

	public void setIsAccept(int isAccept) {
		this.isAccept = isAccept;
	}

	/**
	 * Declared after the other accessors but behaves like any other field; null until setLstGoods
	 * runs.
	 */
	private List<GoodsListModel> lstGoods;

	public List<GoodsListModel> getLstGoods() {
		return lstGoods;
	}

	public void setLstGoods(List<GoodsListModel> lstGoods) {
		this.lstGoods = lstGoods;
	}
}
