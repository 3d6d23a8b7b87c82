package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版聊天窗口（IntentUtil.getChatWindow、群聊列表打开）：userId 对方（或群）ID、nickName 标题；
 * 显示与对方的文字消息，发送的文字经环信 EMChatManager 发出。
 */
public class WeChatWindActivity extends Activity implements View.OnClickListener {
	private EMConversation conversation;
	private final List<String> texts = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private EditText input;
	private String toUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_chat_window_layout);
		toUser = getIntent().getStringExtra("userId");
		String title = getIntent().getStringExtra("nickName");
		((TextView) findViewById(R.id.chat_window_title)).setText(TextUtils.isEmpty(title) ? toUser : title);
		input = (EditText) findViewById(R.id.chat_window_input);
		conversation = EMChatManager.getInstance().getConversation(toUser);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setGravity(conversation.getAllMessages().get(position).direct == EMMessage.Direct.SEND
						? Gravity.RIGHT : Gravity.LEFT);
				return view;
			}
		};
		((ListView) findViewById(R.id.chat_window_list)).setAdapter(adapter);
		findViewById(R.id.chat_window_back).setOnClickListener(this);
		findViewById(R.id.chat_window_send).setOnClickListener(this);
		refresh();
	}

	private void refresh() {
		texts.clear();
		for (EMMessage message : conversation.getAllMessages()) {
			texts.add(message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_window_back) {
			finish();
			return;
		}
		String text = input.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toUser);
		if (getIntent().getIntExtra("chatType", 1) == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		EMChatManager.getInstance().sendMessage(message);
		input.setText("");
		refresh();
	}
}
