package com.cn.welbelor.village.tourism.entity;

import java.util.List;

/**
 * 达人专场信息
 */
public class TopicInfoModel {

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
	private List<TopicVillageModel> lstVillage;
	// 达人礼品
	private List<TopicGiftModel> lstTopicGift;
	// 达人活动
	private List<HotActivityModel> lstActivity;
	// 达人评论
	private List<CommentaryEntity> commentary;

}
