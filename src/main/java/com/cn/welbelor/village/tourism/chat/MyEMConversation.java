/*
 * Extends EMConversation to carry the LoginInforMationModel of the conversation's user, which
 * stays null until setUserInfo is called.
 */
package com.cn.welbelor.village.tourism.chat;

import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.easemob.chat.EMConversation;

// 自定义会话类，用于关联会话对应的用户信息
public class MyEMConversation  extends EMConversation 
{
	
	private LoginInforMationModel userInfo;
	public MyEMConversation(String username)
	{
		super(username);
	}
	public LoginInforMationModel getUserInfo()
	{
		return userInfo;
	}
	public void setUserInfo(LoginInforMationModel userInfo)
	{
		this.userInfo = userInfo;
	}
	
	

}
