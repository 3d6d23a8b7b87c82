/*
 * Wraps a list of search results so they travel as one object; the list starts null.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class SearchInfoListModel {
	private List<SearchInfoEntity> searchList;

	public List<SearchInfoEntity> getSearchList() {
		return searchList;
	}

	public void setSearchList(List<SearchInfoEntity> searchList) {
		this.searchList = searchList;
	}

}
