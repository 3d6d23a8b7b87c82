/*
 * Serializable wrapper for a list of ClubModel with its own fixed serialVersionUID; the list is
 * null until set and shared by reference.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ClubModelList implements Serializable {
	private static final long serialVersionUID = 4573359610196247824L;
	private List<ClubModel> clubList;

	public List<ClubModel> getClubList() {
		return clubList;
	}

	public void setClubList(List<ClubModel> clubList) {
		this.clubList = clubList;
	}

	

}
