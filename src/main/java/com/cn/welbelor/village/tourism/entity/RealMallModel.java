/*
 * Describes one goods item for the catalogue: id, photo, name, description and egg price. Every
 * field, the id and price included, is a String, unlike the int mallID and exchangeEgg in the
 * exchange models. Matching or pricing against those models therefore needs a conversion.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

/**
 * 实体商品模块实体
 */
public class RealMallModel implements Serializable {
	// 商品id
	private String mallID;
	// 图片地址
	private String photoUrl;
	// 商品名称
	private String mallName;
	// 商品描述
	private String mallDes;
	// 兑换商品所用腾云蛋
	private String exchangeEgg;

	public String getMallID() {
		return mallID;
	}

	public void setMallID(String mallID) {
		this.mallID = mallID;
	}

	public String getMallName() {
		return mallName;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getExchangeEgg() {
		return exchangeEgg;
	}

	public void setExchangeEgg(String exchangeEgg) {
		this.exchangeEgg = exchangeEgg;
	}

	public String getMallDes() {
		return mallDes;
	}

	public void setMallDes(String mallDes) {
		this.mallDes = mallDes;
	}

}
