/*
 * Describes one club as a serializable bean of string fields, each with a plain getter and setter
 * and no checks.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

/**
 * 社区实体
 * 
 * 
 */
public class ClubModel implements Serializable {
	/**
	 * Fixed serialization ID, so instances written earlier still deserialize after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1754939931065042125L;
	private String clubID;

	private String clubName;

	private String photoUrl;

	private String clubOverView;

	/**
	 * Counts such as clubPersonNum and clubPostNum are strings here, so arithmetic needs parsing
	 * first, and a non-numeric value is stored without error.
	 */
	private String clubPersonNum;

	private String clubPostNum;
	
	private String clubNotice;
	
	/**
	 * A String, unlike the int ifSignUp in the activity models, so comparisons must use text
	 * values rather than numbers.
	 */
	private String ifSignUp;

	public String getClubID() {
		return clubID;
	}

	public void setClubID(String clubID) {
		this.clubID = clubID;
	}

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getClubOverView() {
		return clubOverView;
	}

	public void setClubOverView(String clubOverView) {
		this.clubOverView = clubOverView;
	}

	public String getClubPersonNum() {
		return clubPersonNum;
	}

	public void setClubPersonNum(String clubPersonNum) {
		this.clubPersonNum = clubPersonNum;
	}

	public String getClubPostNum() {
		return clubPostNum;
	}

	public void setClubPostNum(String clubPostNum) {
		this.clubPostNum = clubPostNum;
	}

	public String getClubNotice() {
		return clubNotice;
	}

	public void setClubNotice(String clubNotice) {
		this.clubNotice = clubNotice;
	}

	public String getIfSignUp() {
		return ifSignUp;
	}

	public void setIfSignUp(String ifSignUp) {
		this.ifSignUp = ifSignUp;
	}
	

}
