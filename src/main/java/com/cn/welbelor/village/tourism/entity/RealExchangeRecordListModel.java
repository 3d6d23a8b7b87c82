/*
 * Holds one row of a goods-exchange history: the record and item ids, the item name and photo, the
 * egg cost and the exchange date. Plain getters and setters only. The date is kept as text, so no
 * parsing or format check happens here, and unset ints read as 0.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

/**
 * 实物兑换记录实体 u001, //用户ID p001,//商品ID
 */
public class RealExchangeRecordListModel implements Serializable {

	// 兑换记录id
	private int rerid;
	// 兑换商品id
	private int mallID;
	// 兑换商品名称
	private String mallName;
	// 兑换花费腾云蛋
	private int exchangeEgg;
	// 照片地址
	private String photoUrl;
	// 兑换日期
	private String exchangeDate;

	public int getRerid() {
		return rerid;
	}

	public void setRerid(int rerid) {
		this.rerid = rerid;
	}

	public int getMallID() {
		return mallID;
	}

	public void setMallID(int mallID) {
		this.mallID = mallID;
	}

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
}
