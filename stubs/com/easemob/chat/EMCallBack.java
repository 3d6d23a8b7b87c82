// Stand-in for the Easemob IM SDK (com.easemob.chat.EMCallBack): told when a chat call has succeeded
package com.easemob.chat;

public interface EMCallBack {
	void onSuccess();
}
