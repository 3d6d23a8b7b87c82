/*
 * Keeps the tags as a concrete ArrayList, so callers must pass that type rather than any List.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.ArrayList;

public class TagList {
	/**
	 * 该结点下的标签
	 */
	private ArrayList<BigTag> tags;

	public ArrayList<BigTag> getTags() {
		return tags;
	}

	public void setTags(ArrayList<BigTag> tags) {
		this.tags = tags;
	}
}
