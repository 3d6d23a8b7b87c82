/*
 * Holds one project's detail for display: its own id, name, summary, photo and type, the master's
 * id, description, head photo and nickname, three counters, and five lists (descriptions,
 * villages, gifts, activities, comments). Every member is a private field behind a plain getter
 * and setter. Nothing is computed or checked here. The int fields start at 0 and the strings and
 * lists start at null until a setter fills them.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目详情信息
 */
public class ProjectModel implements Serializable {

	/**
	 * 项目id
	 */
	private int projectID;
	/**
	 * 项目名，
	 */
	private String projectName;
	/**
	 * 项目简介
	 */
	private String desc;
	/**
	 * 项目照片
	 */
	private String photoUrl;
	/**
	 * 达人id
	 */
	private int masterID;

	/**
	 * 达人描述
	 */
	private String masterDescription;
	/**
	 * 项目类型
	 */
	private String pType;
	/**
	 * 头像
	 */
	private String userHeadPhoto;
	/**
	 * 名称
	 */
	private String nickname;

	/**
	 * 点赒数
	 */
	private int commendNum;
	/**
	 * 点赞数
	 */
	private int praiseNum;
	/**
	 * 是否点赞，0未点赞，1 已点赞
	 */
	private int isPraise;
	// 组织方式，游玩时间
	private List<DescModel> lstDesc;
	// 达人推荐村落
	private List<HotVillageEntity> lstVillage;
	// 达人礼品
	private List<TopicGiftModel> lstTopicGift;
	// 达人活动
	private List<HotActivityModel> lstActivity;
	// 达人评论
	private List<CommentaryEntity> commentary;

	public int getProjectID() {
		return projectID;
	}

	public void setProjectID(int projectID) {
		this.projectID = projectID;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public int getMasterID() {
		return masterID;
	}

	public void setMasterID(int masterID) {
		this.masterID = masterID;
	}

	public String getMasterDescription() {
		return masterDescription;
	}

	public void setMasterDescription(String masterDescription) {
		this.masterDescription = masterDescription;
	}

	public String getpType() {
		return pType;
	}

	public void setpType(String pType) {
		this.pType = pType;
	}

	public String getUserHeadPhoto() {
		return userHeadPhoto;
	}

	public void setUserHeadPhoto(String userHeadPhoto) {
		this.userHeadPhoto = userHeadPhoto;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Any int is stored as given, negatives included; nothing here keeps commendNum, praiseNum and
	 * isPraise in step with one another.
	 */
	public int getCommendNum() {
		return commendNum;
	}

	public void setCommendNum(int commendNum) {
		this.commendNum = commendNum;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	/**
	 * An int field starts at 0, so a model whose setter was never called reads as not praised.
	 */
	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through the returned list change
	 * this model; it is null until setLstDesc runs.
	 */
	public List<DescModel> getLstDesc() {
		return lstDesc;
	}

	public void setLstDesc(List<DescModel> lstDesc) {
		this.lstDesc = lstDesc;
	}

	/**
	 * This list holds HotVillageEntity items, while TopicInfoModel's otherwise matching field
	 * holds TopicVillageModel, so the two lists cannot be assigned to each other directly.
	 */
	public List<HotVillageEntity> getLstVillage() {
		return lstVillage;
	}

	public void setLstVillage(List<HotVillageEntity> lstVillage) {
		this.lstVillage = lstVillage;
	}

	public List<HotActivityModel> getLstActivity() {
		return lstActivity;
	}

	public void setLstActivity(List<HotActivityModel> lstActivity) {
		this.lstActivity = lstActivity;
	}

	public List<TopicGiftModel> getLstTopicGift() {
		return lstTopicGift;
	}

	public void setLstTopicGift(List<TopicGiftModel> lstTopicGift) {
		this.lstTopicGift = lstTopicGift;
	}

	/**
	 * Null until setCommentary runs, so code that iterates the comments needs a null check first.
	 */
	public List<CommentaryEntity> getCommentary() {
		return commentary;
	}

	public void setCommentary(List<CommentaryEntity> commentary) {
		this.commentary = commentary;
	}

}
