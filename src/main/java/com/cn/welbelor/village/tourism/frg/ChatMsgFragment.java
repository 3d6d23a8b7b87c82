package com.cn.welbelor.village.tourism.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.WeChatWindActivity;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页的会话列表：每个会话显示对方（备注名或昵称）与最后一条消息，点开进入聊天窗口；
 * 顶部的错误条在断网时显示提示。
 */
public class ChatMsgFragment extends Fragment {
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ArrayAdapter<EMConversation> adapter;
	private TextView errorItem;
	private TextView emptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_msg_fragment, container, false);
		errorItem = (TextView) view.findViewById(R.id.chat_msg_error_item);
		emptyText = (TextView) view.findViewById(R.id.chat_msg_empty);
		ListView listView = (ListView) view.findViewById(R.id.chat_msg_list);
		adapter = new ArrayAdapter<EMConversation>(getActivity(), android.R.layout.simple_list_item_2,
				android.R.id.text1, conversations) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View item = super.getView(position, convertView, parent);
				EMConversation conversation = getItem(position);
				((TextView) item.findViewById(android.R.id.text1)).setText(showName(conversation.getUserName()));
				((TextView) item.findViewById(android.R.id.text2)).setText(lastText(conversation));
				return item;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String userName = conversations.get(position).getUserName();
				Intent intent = new Intent(getActivity(), WeChatWindActivity.class);
				intent.putExtra("userId", userName);
				intent.putExtra("chatType", EMGroupManager.getInstance().getGroup(userName) != null ? 2 : 1);
				intent.putExtra("nickName", showName(userName));
				startActivity(intent);
			}
		});
		refresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** 重新读取会话列表（有消息的会话） */
	public void refresh() {
		if (adapter == null) {
			return;
		}
		conversations.clear();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getLastMessage() != null) {
				conversations.add(conversation);
			}
		}
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 显示或隐藏错误条 */
	public void SetErrorItem(boolean show) {
		if (errorItem != null) {
			errorItem.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void errorItemsetText(String text) {
		if (errorItem != null) {
			errorItem.setText(text);
		}
	}

	/** 显示名：备注名，没有时昵称，再没有时用户名 */
	private String showName(String userName) {
		User user = new UserDao(getActivity()).getUserByUsername(userName);
		if (user != null && !TextUtils.isEmpty(user.getNote_name())) {
			return user.getNote_name();
		}
		return user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : userName;
	}

	private static String lastText(EMConversation conversation) {
		EMMessage last = conversation.getLastMessage();
		return last.getBody() instanceof TextMessageBody ? ((TextMessageBody) last.getBody()).getMessage() : "";
	}
}
