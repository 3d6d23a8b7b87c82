/*
 * Carries the detail of one activity as a flat bean of strings, ints, one nested club object and
 * several lists, with a plain getter and setter per field and no logic or checks. Every setter
 * stores the given value or list reference as is, and every getter hands back that same reference,
 * so changes made to a returned list are seen by the holder. Its fields match ActivityInfoModel's
 * one for one, plus the extra int state, and unlike that class it implements Serializable.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取活动详情返回实体
 */
@SuppressWarnings("serial")
public class ActivieInforModel implements Serializable {
	
	/**
	 * Stored as a primitive int, so an instance not yet filled in reports 0 here rather than null;
	 * the same holds for every int field below.
	 */
	private int state;
	private int vid;
	private String imageUrl;
	private String title;
	/**
	 * Costs, like the dates and times that follow, is kept as text; no parsing or format check
	 * happens in this class, so whatever string is set comes back unchanged.
	 */
	private String costs;
	private String addressName;
	private String address;
	private String location;
	private String activityInfo;
	private String phoneNumber;
	private String dateTime;
	private String activeBeginTime;
	private String registerEndDate;
	/**
	 * Kept separately from lstUserRegister; nothing here ties this count to that list's size, so
	 * the two can disagree unless the code that fills them keeps them in step.
	 */
	private int registrationCount;
	private int ifSignUp;
	private int isSuggest;
	private String groupID;
	private int actType;
	private String playTime;
	
	private String costExplain;
	private String cancelClause;
	private String remarks;
	private int limitPersonNum;
	
	
	/**
	 * When an instance is serialized, Java writes this object and every element of the lists below
	 * as part of it, so each of them must be serializable at runtime or writing fails with
	 * NotSerializableException.
	 */
	private BusinessClubInfoModel clubModel;
	
	/**
	 * All list fields start as null, not empty, so callers should check for null before iterating
	 * any of them.
	 */
	private List<ImagesModel> images;
	
	private List<DescModel> lstDesc;
	
	private List<CommentaryEntity> commentaryModel;
	
	
	private List<UserRegisterListModel> lstUserRegister;
	
	private List<ActivityDateModel> lstActivityDate;
	
	private List<ActivityGoodsModel> lstActivityGoods;
	
	
	/**
	 * Returns 0 until setState is called, since no constructor or initializer sets it.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCosts() {
		return costs;
	}

	public void setCosts(String costs) {
		this.costs = costs;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getActiveBeginTime() {
		return activeBeginTime;
	}

	public void setActiveBeginTime(String activeBeginTime) {
		this.activeBeginTime = activeBeginTime;
	}

	public String getRegisterEndDate() {
		return registerEndDate;
	}

	public void setRegisterEndDate(String registerEndDate) {
		this.registerEndDate = registerEndDate;
	}

	public int getRegistrationCount() {
		return registrationCount;
	}

	public void setRegistrationCount(int registrationCount) {
		this.registrationCount = registrationCount;
	}

	public int getIfSignUp() {
		return ifSignUp;
	}

	public void setIfSignUp(int ifSignUp) {
		this.ifSignUp = ifSignUp;
	}

	public int getIsSuggest() {
		return isSuggest;
	}

	public void setIsSuggest(int isSuggest) {
		this.isSuggest = isSuggest;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getCostExplain() {
		return costExplain;
	}

	public void setCostExplain(String costExplain) {
		this.costExplain = costExplain;
	}

	public String getCancelClause() {
		return cancelClause;
	}

	public void setCancelClause(String cancelClause) {
		this.cancelClause = cancelClause;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getLimitPersonNum() {
		return limitPersonNum;
	}

	public void setLimitPersonNum(int limitPersonNum) {
		this.limitPersonNum = limitPersonNum;
	}

	public BusinessClubInfoModel getClubModel() {
		return clubModel;
	}

	public void setClubModel(BusinessClubInfoModel clubModel) {
		this.clubModel = clubModel;
	}

	public List<ImagesModel> getImages() {
		return images;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later edits to that list show through
	 * getImages.
	 */
	public void setImages(List<ImagesModel> images) {
		this.images = images;
	}

	public List<DescModel> getLstDesc() {
		return lstDesc;
	}

	public void setLstDesc(List<DescModel> lstDesc) {
		this.lstDesc = lstDesc;
	}

	public List<CommentaryEntity> getCommentaryModel() {
		return commentaryModel;
	}

	public void setCommentaryModel(List<CommentaryEntity> commentaryModel) {
		this.commentaryModel = commentaryModel;
	}

	public List<UserRegisterListModel> getLstUserRegister() {
		return lstUserRegister;
	}

	public void setLstUserRegister(List<UserRegisterListModel> lstUserRegister) {
		this.lstUserRegister = lstUserRegister;
	}

	public List<ActivityDateModel> getLstActivityDate() {
		return lstActivityDate;
	}

	public void setLstActivityDate(List<ActivityDateModel> lstActivityDate) {
		this.lstActivityDate = lstActivityDate;
	}

	public List<ActivityGoodsModel> getLstActivityGoods() {
		return lstActivityGoods;
	}

	public void setLstActivityGoods(List<ActivityGoodsModel> lstActivityGoods) {
		this.lstActivityGoods = lstActivityGoods;
	}

	
	
}
