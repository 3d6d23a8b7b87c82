package com.cn.welbelor.village.tourism.activity.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.BaseActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.network.CommentAddWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

/**
 * 旧版详情页底部的评论输入：输入框 comment_edit 与发送键 comment_send_btn 在页面的 edittext_layout 里。
 * 发送时以 CommentAddWork 发到 /Commend，结果带着 request 编号回到页面的 onNetWorkResult。
 */
public class CommmentEditHelper implements View.OnClickListener {
	private static final String DEF_HINT = "说点什么吧...";

	private final BaseActivity activity;
	private final String vid;
	private final String userId;
	private final String typeId;
	private final int request;

	private EditText commentEdit;
	/** 回复的人；为空时是评论本身 */
	private String beUserId = "";
	private String beNickname = "";
	/** 正在发送，不重复发 */
	private boolean isload = false;

	public CommmentEditHelper(BaseActivity activity, String vid, String userId, String typeId, int request) {
		this.activity = activity;
		this.vid = vid;
		this.userId = userId;
		this.typeId = typeId;
		this.request = request;
	}

	public void init() {
		commentEdit = (EditText) activity.findViewById(R.id.comment_edit);
		View send = activity.findViewById(R.id.comment_send_btn);
		if (send != null) {
			send.setOnClickListener(this);
		}
		setDefComment();
	}

	@Override
	public void onClick(View v) {
		if (isload || commentEdit == null) {
			return;
		}
		String content = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		isload = true;
		activity.startNetWork(new CommentAddWork(activity).setParame(typeId, vid, content, userId, "0",
				beUserId, beNickname), request);
	}

	/** 回复某人的评论 */
	public void setRequestComment(String name, String id) {
		beNickname = name == null ? "" : name;
		beUserId = id == null ? "" : id;
		if (commentEdit != null) {
			commentEdit.setHint("回复" + beNickname + ":");
			commentEdit.requestFocus();
		}
	}

	/** 回到评论本身 */
	public void setDefComment() {
		beNickname = "";
		beUserId = "";
		if (commentEdit != null) {
			commentEdit.setHint(DEF_HINT);
		}
	}

	/** 收起输入法 */
	public void hideAll() {
		if (commentEdit != null) {
			commentEdit.clearFocus();
		}
		VillageInfoUtil.InputMethodManager(activity);
	}

	public void clearText() {
		if (commentEdit != null) {
			commentEdit.setText("");
		}
		setDefComment();
	}

	public void setIsload(boolean isload) {
		this.isload = isload;
	}
}
