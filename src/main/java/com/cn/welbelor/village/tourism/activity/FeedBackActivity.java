/*
 * Collects feedback text of up to 140 characters and shows a live "n/140" count while the user
 * types. The complete button checks the trimmed text, then sends it on a background thread. The
 * worker reports back through mHandler on the main thread: what 0 carries the server's
 * MessageModel and what 1 marks an exception. A reply whose state is "1" hides the keyboard and
 * closes the page, as do the back button and the hardware back key.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.quanelia.library.view.custom.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈页
 */
public class FeedBackActivity extends BaseActivity {
	@ViewInject(R.id.feed_back_top_layout)
	private RelativeLayout feed_back_top_layout;//顶部栏
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;//返回按钮
	@ViewInject(R.id.title_text)
	private TextView title_text;//标题名字
	@ViewInject(R.id.feed_back_edit)
	private EditText feed_back_edit;//反馈内容编辑框
	@ViewInject(R.id.feed_back_edit_num)
	private TextView feed_back_edit_num;//字数统计
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;//完成按钮
	/**
	 * Set on the UI thread in onClick before addAdviceByUserId starts its worker, which reads it,
	 * so it must be assigned first.
	 */
	private  String contents;//反馈内容
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_layout);
		// Must run after setContentView so the @ViewInject fields resolve against the inflated
		// layout, and before setAttributeForView, which uses them.
		ViewUtils.inject(this);
		setAttributeForView();
	}
	 /**
	  * 为控件添加属性
	  */
	private void setAttributeForView() {
		//给按钮添加属性
		sub_btn.setText("完成");
		title_text.setText("意见反馈");
		feed_back_edit.setHint("您的宝贵意见,以便我们更优质的服务于您!");
		//给输入框添加监听事件
		feed_back_edit.addTextChangedListener(new TextWatcher() {
			private int editStart;  
			private int editEnd;  
			private CharSequence temp;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the whole current text so afterTextChanged can read its length.
				temp = s; 
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//设置字符的统计显示
				editStart = feed_back_edit.getSelectionStart();
				editEnd = feed_back_edit.getSelectionEnd();
				// The count includes the character just typed, so typing a 141st character briefly
				// shows "141/140" before the branch below trims it.
				feed_back_edit_num.setText((temp.length())+"/140");
				if(temp.length()>140){
					findViewById(R.id.feed_back_edit).setAnimation(ClearEditText.shakeAnimation(5));
					feed_back_edit.setTextColor(getResources().getColor(R.color.red));
					// Removes the character just before the cursor (editStart-1 up to editEnd), so
					// typing at position 141 with no selection drops the character that went past
					// the limit.
					s.delete(editStart-1, editEnd);
					int tempSelection = editStart;
					// Writing the shortened text back with setText triggers this watcher again,
					// this time with the shorter text.
					feed_back_edit.setText(s);
					feed_back_edit.setSelection(tempSelection);
				}
				// When the text has been fully erased, the prompt is set again.
				if(temp.length()==0){
					feed_back_edit.setHint("您的宝贵意见,以便我们更优质的服务于您!");
				}
			}
		});
	}
	
	@OnClick({R.id.back_btn_layout,R.id.sub_btn})
	public void onClick(View view){
		switch(view.getId()){
		case R.id.back_btn_layout:
			VillageInfoUtil.InputMethodManager(FeedBackActivity.this, false);
			finish();
			break;
		case R.id.sub_btn:
			// Trimming means input made only of spaces counts as empty, and the 140 limit is
			// checked on the trimmed text.
			contents = feed_back_edit.getText().toString().trim();
			if(TextUtils.isEmpty(contents)){
				 findViewById(R.id.feed_back_edit).setAnimation(ClearEditText.shakeAnimation(5));
				 Toast.makeText(FeedBackActivity.this,"意见反馈不能为空！", Toast.LENGTH_SHORT).show();
				 return ;
			}
			if(contents.length()>140){
				 findViewById(R.id.feed_back_edit).setAnimation(ClearEditText.shakeAnimation(5));
				 Toast.makeText(FeedBackActivity.this,"意见反馈内容文字不能超过140个！", Toast.LENGTH_SHORT).show();
				 return ;
			}
			// Case 0 of mHandler makes the button focusable again once a server reply arrives.
			sub_btn.setFocusable(false);//提交时去掉按钮焦点
			addAdviceByUserId();
			return ;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}



	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	
	/**
	 * 提交意见反馈
	 */
	protected void addAdviceByUserId() {
		// The network call runs off the main thread; any exception it throws is reported as
		// message 1 instead of a reply.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					MessageModel messageModel =ClientForUpateSetting.getInstance().addAdviceByUserId(contents);
					mHandler.obtainMessage(0, messageModel).sendToTarget();
				}catch(Exception e){
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it, and this field is
	 * initialised while the activity is being constructed on the main thread, so handleMessage
	 * runs on the UI thread.
	 */
	protected Handler mHandler  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){//根据消息类型处理
			case 1:
				Toast.makeText(FeedBackActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
				break;
			case 0:
				sub_btn.setFocusable(true);
				MessageModel messageModel = (MessageModel)msg.obj;
				if(null!=messageModel){
					Toast.makeText(FeedBackActivity.this, messageModel.getStateMessage(), Toast.LENGTH_SHORT).show();
					// Only state "1" closes the page; any other state shows the server's message
					// and leaves the text in place for another try.
					if(VillageInfoUtil.isSame(messageModel.getState(), "1")){
						VillageInfoUtil.InputMethodManager(FeedBackActivity.this, false);
						finish();
					}
				}else{
					Toast.makeText(FeedBackActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The page closes on ACTION_DOWN, and returning true consumes the event so the default
		// back handling does not run as well.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			VillageInfoUtil.InputMethodManager(FeedBackActivity.this, false);
			finish();
			return true;
		}
		// The menu key is consumed for both key-down and key-up, so pressing it does nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
