/*
 * Carries text contents, a createPlace string, a list of UserPhotoModel photos and a userID as a
 * serializable bean with plain getters and setters.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class AddHomeSickness implements Serializable {
	/**
	 * Fixed serialization ID keeps saved instances readable after field edits that Java
	 * serialization treats as compatible; getSerialversionuid exposes it through a static getter.
	 */
	private static final long serialVersionUID = 5329409683810522540L;
	private String contents;
	private String createPlace;
	private List<UserPhotoModel> photoUrls;
	private String userID;
	
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getCreatePlace() {
		return createPlace;
	}
	public void setCreatePlace(String createPlace) {
		this.createPlace = createPlace;
	}
	public List<UserPhotoModel> getPhotoUrls() {
		return photoUrls;
	}
	public void setPhotoUrls(List<UserPhotoModel> photoUrls) {
		this.photoUrls = photoUrls;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
