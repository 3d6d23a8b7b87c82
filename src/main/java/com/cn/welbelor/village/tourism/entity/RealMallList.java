/*
 * Pairs the list of goods on offer with the user's current egg balance, each as set by the caller;
 * the balance is a String, so any arithmetic on it needs a parse first.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class RealMallList implements Serializable {
	private List<RealMallModel> realMallList;
	// 用户目前可使用腾云蛋
	private String userEggs;

	public String getUserEggs() {
		return userEggs;
	}

	public void setUserEggs(String userEggs) {
		this.userEggs = userEggs;
	}

	public List<RealMallModel> getRealMallList() {
		return realMallList;
	}

	public void setRealMallList(List<RealMallModel> realMallList) {
		this.realMallList = realMallList;
	}

}
