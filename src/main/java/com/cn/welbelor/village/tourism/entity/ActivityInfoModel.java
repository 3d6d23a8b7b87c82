/*
 * Holds the detail of one activity as a plain bean: text and int fields, one nested club object
 * and six lists, each reachable through a getter and setter that only read or store the field.
 * Nothing validates or converts values, and setters keep the caller's references, so a list
 * obtained from a getter is the same object held inside. The fields mirror ActivieInforModel's,
 * minus state, and this class does not implement Serializable, so it cannot go through Java
 * serialization as ActivieInforModel can.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

/**
 * 获取活动详情返回实体
 * 
 */
public class ActivityInfoModel {

	/**
	 * Primitive int, so it reads 0 until set; the other int fields (registrationCount, ifSignUp,
	 * isSuggest, actType, limitPersonNum) behave the same way.
	 */
	private int vid;
	private String imageUrl;
	private String title;
	private String costs;
	private String addressName;
	private String address;
	private String location;
	private String activityInfo;
	private String phoneNumber;
	/**
	 * Date and time values are carried as strings, so comparing or ordering them needs parsing
	 * outside this class; a malformed value is stored without complaint.
	 */
	private String dateTime;
	private String activeBeginTime;
	private String registerEndDate;
	/**
	 * Separate from lstUserRegister; this class does not derive one from the other.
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
	 * Null until setClubModel is called; getClubModel returns it unchanged.
	 */
	private BusinessClubInfoModel clubModel;
	/**
	 * Each list starts null rather than empty, so iterate only after a null check; for example a
	 * freshly built instance returns null from getLstActivityDate.
	 */
	private List<ImagesModel> images;
	private List<DescModel> lstDesc;
	private List<UserRegisterListModel> lstUserRegister;
	private List<ActivityDateModel> lstActivityDate;
	private List<ActivityGoodsModel> lstActivityGoods;
	private List<CommentaryEntity> commentaryModel;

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

	/**
	 * Returns the cost text exactly as set, with no currency or number formatting applied here.
	 */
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
	 * Stores the passed list as is, without copying, so the caller and this object share it
	 * afterwards.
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

	public List<CommentaryEntity> getCommentaryModel() {
		return commentaryModel;
	}

	/**
	 * Replacing the list swaps the reference only; the previous list object is left untouched for
	 * anyone else still holding it.
	 */
	public void setCommentaryModel(List<CommentaryEntity> commentaryModel) {
		this.commentaryModel = commentaryModel;
	}

}
