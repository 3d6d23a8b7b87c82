/*
 * Represents one club post as a serializable bean: identifiers, theme and contents, a creation
 * date, counts, club details and two nested lists for photos and comments. Every accessor only
 * reads or writes its field, with no validation or conversion.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 社话题实体
 * 
 */

@SuppressWarnings("serial")
public class ClubPostModel implements Serializable{

	/**
	 * Negative values are valid for serialVersionUID; what matters is that it stays the same
	 * across compatible edits.
	 */
	private static final long serialVersionUID = -3768067134591021030L;
	private String postID;
	private String clubID;
	private String postTheme;
	private String postContents;
	private List<UserPhotoModel> userphotoModel;
	private String createDate;
	/**
	 * commentNum and praiseNum are strings, so they need parsing before any counting, and nothing
	 * here ties them to the size of commentaryModel.
	 */
	private String commentNum;
	private String praiseNum;
	private String clubName;
	private String clubUrl;
	private String clubPersonNum;
	/**
	 * Stored as a String, so flag checks must compare text values.
	 */
	private String ifPraise;
	/**
	 * Null until set; Java serialization of a post writes these CommentaryEntity elements too, so
	 * they must be serializable at runtime.
	 */
	private List<CommentaryEntity> commentaryModel;

	
	public String getPostID() {
		return postID;
	}

	public void setPostID(String postID) {
		this.postID = postID;
	}

	public String getClubID() {
		return clubID;
	}

	public void setClubID(String clubID) {
		this.clubID = clubID;
	}

	public String getPostTheme() {
		return postTheme;
	}

	public void setPostTheme(String postTheme) {
		this.postTheme = postTheme;
	}

	public String getPostContents() {
		return postContents;
	}

	public void setPostContents(String postContents) {
		this.postContents = postContents;
	}

	public List<UserPhotoModel> getUserphotoModel() {
		return userphotoModel;
	}

	public void setUserphotoModel(List<UserPhotoModel> userphotoModel) {
		this.userphotoModel = userphotoModel;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getClubUrl() {
		return clubUrl;
	}

	public void setClubUrl(String clubUrl) {
		this.clubUrl = clubUrl;
	}

	public String getClubPersonNum() {
		return clubPersonNum;
	}

	public void setClubPersonNum(String clubPersonNum) {
		this.clubPersonNum = clubPersonNum;
	}

	

	public List<CommentaryEntity> getCommentaryModel() {
		return commentaryModel;
	}

	public void setCommentaryModel(List<CommentaryEntity> commentaryModel) {
		this.commentaryModel = commentaryModel;
	}

	public String getIfPraise() {
		return ifPraise;
	}

	public void setIfPraise(String ifPraise) {
		this.ifPraise = ifPraise;
	}
	

	
	
}
