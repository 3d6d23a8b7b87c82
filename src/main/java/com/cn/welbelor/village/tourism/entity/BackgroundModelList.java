/*
 * Serializable wrapper for a list of BackgroundModel; without an explicit serialVersionUID, Java
 * computes one from the class shape, so field changes alter it.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class BackgroundModelList implements Serializable {

	private List<BackgroundModel> backgroundList;

	public List<BackgroundModel> getBackgroundList() {
		return backgroundList;
	}

	public void setBackgroundList(List<BackgroundModel> backgroundList) {
		this.backgroundList = backgroundList;
	}

}
