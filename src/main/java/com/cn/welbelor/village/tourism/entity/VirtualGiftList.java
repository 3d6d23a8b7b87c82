/*
 * Pairs the list of virtual gifts with the user's current egg balance, as the goods list does; the
 * balance is a String, so it needs parsing before any arithmetic.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class VirtualGiftList implements Serializable {
	private List<VirtualGiftModel> virtualGiftList;
	// 用户目前可使用腾云蛋
	private String userEggs;

	public String getUserEggs() {
		return userEggs;
	}

	public void setUserEggs(String userEggs) {
		this.userEggs = userEggs;
	}

	public List<VirtualGiftModel> getVirtualGiftList() {
		return virtualGiftList;
	}

	public void setVirtualGiftList(List<VirtualGiftModel> virtualGiftList) {
		this.virtualGiftList = virtualGiftList;
	}

}
