/*
 * Adds a list of tag entries to whatever it inherits from MessageModel; the list is null until
 * setPlayList is called.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 小标签列表
 */
public class TagListViewModel extends MessageModel implements Serializable {

	private List<TagsListEntity> playList;

	public List<TagsListEntity> getPlayList() {
		return playList;
	}

	public void setPlayList(List<TagsListEntity> playList) {
		this.playList = playList;
	}

}
