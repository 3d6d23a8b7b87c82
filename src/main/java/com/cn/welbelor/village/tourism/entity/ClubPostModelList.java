/*
 * Bundles one ClubModel with a list of ClubPostModel in a serializable bean, so a single object
 * carries a club together with a list of posts.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ClubPostModelList implements Serializable {

	private static final long serialVersionUID = -7259225332773568660L;

	/**
	 * Both this and the list below start null and are stored by reference.
	 */
	private ClubModel clubModel;
	private List<ClubPostModel> clubPostModelList;

	public ClubModel getClubModel() {
		return clubModel;
	}

	public void setClubModel(ClubModel clubModel) {
		this.clubModel = clubModel;
	}

	public List<ClubPostModel> getClubPostModelList() {
		return clubPostModelList;
	}

	public void setClubPostModelList(List<ClubPostModel> clubPostModelList) {
		this.clubPostModelList = clubPostModelList;
	}

	
	
}
