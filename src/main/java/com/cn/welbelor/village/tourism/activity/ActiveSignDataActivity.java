/*
 * Collects a name, phone and note to sign up for an activity, then sends them to the server. The
 * activity id comes from the starting intent's "activeId" extra. The submit button first checks
 * that this id, the name and the mobile are all non-empty. submitData then builds a
 * MessageModelWork for "/active" and passes it to startNetWork. The result arrives in
 * onNetWorkResult, which closes the screen when the data is non-null.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.network.MessageModelWork;
import com.quanelia.library.view.animation.AnimationButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ActiveSignDataActivity extends BaseActivity {
	private String userId;
	private String activeId;
	
	@ViewInject(R.id.et_name)
	private EditText et_name;
	@ViewInject(R.id.et_mobile)
	private EditText et_mobile;
	@ViewInject(R.id.et_note)
	private EditText et_note;
	@ViewInject(R.id.btn_submit)
	private AnimationButton btn_submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_active_sign);
		ViewUtils.inject(this);
		PublicTopHelper publicTopHelper = new PublicTopHelper(this);
		
		// Without this extra, verifyNullData rejects every submit.
		activeId = this.getIntent().getStringExtra("activeId");
		userId = VillageApplication.getInstance().getUserId_2();
		
		publicTopHelper.setTitle("报名信息提交");
		publicTopHelper.hideRightBtn();
		publicTopHelper.setLeftOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActiveSignDataActivity.this.finish();
			}
		});
		

		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Values are trimmed, so input made only of spaces counts as empty.
				String name = et_name.getText().toString().trim();
				String mobile = et_mobile.getText().toString().trim();
				String note = et_note.getText().toString().trim();
				// The note is not passed to the check, so it may be left empty.
				if(verifyNullData(name,mobile)){
					submitData(name,mobile,note);
				}
			}
		});
	}
	
	protected void submitData(String name,String mobile,String note){
		MessageModelWork modelWork = new MessageModelWork(this);
		modelWork.setType(2);
		modelWork.setUrl("/active");
		modelWork.setParameActiveUserInfo(name,mobile,note,activeId);
		this.startNetWork(modelWork, 1);
	}

	@Override
	public <T> void onNetWorkResult(T data, int request, boolean isCache) {
		if(data != null){
			finish();
		}
	}
	
	/**
	 * Each failed check sets the result to false. An empty activeId and an empty field can each
	 * show a toast, and the field loop stops at the first empty value, name before mobile.
	 */
	protected boolean verifyNullData(String...strings){
		boolean result = true;
		TextUtils.isEmpty(userId);
		if(TextUtils.isEmpty(activeId)){
			this.showToast("数据出错，可以在线联系联系组织者");
			result = false;
		}
		
		for(String temp : strings){
			if(TextUtils.isEmpty(temp)){
				result = false;
				this.showToast("姓名和电话必须填写，方便活动组织者联系");
				break;
			}
		}
		
		return result;
	}
	

}
