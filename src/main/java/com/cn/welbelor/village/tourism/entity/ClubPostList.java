/*
 * Serializable wrapper for a list of ClubPostModel named clubPostModelList, with a fixed
 * serialVersionUID; unlike ClubPostModelList it carries no ClubModel alongside.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ClubPostList implements Serializable{
	private static final long serialVersionUID = 1003306059070506137L;

	private List<ClubPostModel> clubPostModelList;

	public List<ClubPostModel> getClubPostModelList() {
		return clubPostModelList;
	}

	public void setClubPostModelList(List<ClubPostModel> clubPostModelList) {
		this.clubPostModelList = clubPostModelList;
	}
	
	
	
	
}
