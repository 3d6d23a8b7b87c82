package com.cn.welbelor.village.tourism.db.entity;

import com.easemob.chat.EMContact;

/**
 * 环信联系人：在 EMContact（username、nick）之上加上分组字母、头像、备注名、好友/达人标记。
 * 由 dao/UserDao 存进 "uers" 表，也由各界面从 FriendModel、LoginInforMationModel 拷贝而来。
 */
public class User extends EMContact {

	/** 通讯录分组用的首字母 */
	private String header;
	/** 头像地址 */
	private String header_img;
	/** 备注名 */
	private String note_name;
	/** 是否好友 */
	private String isFriend;
	/** 是否达人，1 为达人 */
	private int isMaster;
	private String pass_word;

	public User() {
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHeader_img() {
		return header_img;
	}

	public void setHeader_img(String header_img) {
		this.header_img = header_img;
	}

	public String getNote_name() {
		return note_name;
	}

	public void setNote_name(String note_name) {
		this.note_name = note_name;
	}

	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	public int getIsMaster() {
		return isMaster;
	}

	public void setIsMaster(int isMaster) {
		this.isMaster = isMaster;
	}

	public void setPass_word(String pass_word) {
		this.pass_word = pass_word;
	}
}
