/*
 * Holds one gift record as five strings: ID, name, coin amount, ingot amount and photo URL. Each
 * field has a plain getter and setter, and implementing Serializable lets the record go through
 * Java object serialization.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

public class VirtualGiftModel implements Serializable{
	
	private String giftID;
	
	private String giftName;
	
	/**
	 * The amounts are strings, so any arithmetic on them needs parsing first.
	 */
	private String coins;
	
	private String ingot;
	
	private String giftPhotoUrl;
	
	public String getGiftID() {
		return giftID;
	}

	public void setGiftID(String giftID) {
		this.giftID = giftID;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getCoins() {
		return coins;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}

	public String getIngot() {
		return ingot;
	}

	public void setIngot(String ingot) {
		this.ingot = ingot;
	}

	public String getGiftPhotoUrl() {
		return giftPhotoUrl;
	}

	public void setGiftPhotoUrl(String giftPhotoUrl) {
		this.giftPhotoUrl = giftPhotoUrl;
	}
}
