/*
 * Lets the user write a comment, with an optional star rating, and submit it for the item given by
 * the launching intent. onCreate reads user_id, typeId and vid from the intent, then initView
 * wires the live 140-character counter, the star listener and the submit button. postComment runs
 * the network call on a worker thread and reports back through mHandler, which dismisses the
 * loading dialog and, on success, finishes with result code 1. The isSending flag, set on submit
 * and cleared by the handler, blocks a second submit and any exit while a request is in flight;
 * getback handles every exit path.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.entity.CommBackMsgModel;
import com.cn.welbelor.village.tourism.net.ClientForVillage;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.emoji.EmojiEditText;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.quanelia.library.view.custom.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 点评Activity
 * 
 */
public class PublicCommentActivity extends BaseActivity {
	//      头部返回按钮
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	//	头部标题
	@ViewInject(R.id.title_text)
	private TextView title_text;
	//	评论输入框
	@ViewInject(R.id.comment_edit)
	private EmojiEditText comment_edit;
	//	可输入的数量提示
	@ViewInject(R.id.comment_edit_num)
	private TextView comment_edit_num;
	//	五角星
	@ViewInject(R.id.ratingBar)
	private RatingBar ratingBar;
	//	五角星的布局
	@ViewInject(R.id.star_layout)
	private LinearLayout star_layout;
	//	提交按钮
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	
	//	用户的ID
	private String userId;
	//	评论分类
	private String typeId;
	//	vid
	private String vid;
	//	是否评论成功了
	private boolean isComment = false;
	
	/**
	 * Last rating from the rating bar; postComment truncates it to an int, so 3.5 is sent as "3",
	 * and it stays 0 where the stars are hidden.
	 */
	private float star = 0;
	/**
	 * True from submit until mHandler handles message 1 or 2; while it is set, submit does nothing
	 * and getback only shows a toast.
	 */
	private boolean isSending = false;
	
	/**
	 * Written by the worker thread in postComment and read by mHandler after message 1 arrives.
	 */
	CommBackMsgModel mCommBackMsgModel;
	/**
	 * Runs on the main thread. Message 1 carries the Boolean success flag and message 2 means the
	 * request threw. Both branches dismiss the dialog field, so messages may only arrive after
	 * postComment has created it.
	 */
	@SuppressLint({ "ShowToast", "HandlerLeak" })
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			dialog.dismiss();
			if(msg.what==1){
				boolean backinfo = (Boolean) msg.obj;
				if(backinfo){
					isComment =true;
					// On success the caller gets result code 1 with isSuccess=true, which tells it
					// this comment was accepted.
					if(Integer.parseInt(mCommBackMsgModel.getState())==1){
						Toast.makeText(PublicCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("isSuccess", true);
						setResult(1, intent);
						finish();
					}else{
						Toast.makeText(PublicCommentActivity.this, "评论失败！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(PublicCommentActivity.this, "评论失败！", Toast.LENGTH_SHORT).show();
				}
				isSending=false;
			}else if(msg.what==2){
				isSending=false;
				Toast.makeText(PublicCommentActivity.this, "连接异常,请检查网络后稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
    private LoadingDialog dialog;
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_comment_layout);
        // Injection must follow setContentView so the @ViewInject fields are bound before initView
        // uses them.
        ViewUtils.inject(PublicCommentActivity.this);
        Intent intent= getIntent();
        userId=intent.getStringExtra("user_id");
        typeId=intent.getStringExtra("typeId");
        // A missing or empty typeId falls back to "1", which is also one of the categories without
        // stars.
        if(TextUtils.isEmpty(typeId)){
        	typeId="1";
        }
        vid=intent.getStringExtra("vid");
        
        initView();
	}

	
	@SuppressLint("ShowToast")
	private void initView(){
		//这些分类的点评没有五角星
		if(typeId.equals("1") || typeId.equals("2")|| typeId.equals("12")|| typeId.equals("13")){
			// Forcing star to 0 means these categories always submit a score of "0".
			star_layout.setVisibility(View.GONE);
			star=0;
		}
		// 设置标题
		title_text.setText("点评一下");
		comment_edit.setHint("发表评论,可以帮助其他小伙伴了解信息");
		comment_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//重新计算输入字数的值
				String resultcontent = comment_edit.getText().toString().trim();
				// Trimmed length drives the counter: 100 characters shows "40/140" in gray, and
				// 150 shows "-10/140" in red.
				int len = resultcontent.length();
				
				if(len<=140){
					//剩余字数
					len = 140-len;
					comment_edit_num.setTextColor(getResources().getColor(R.color.gray));
					comment_edit_num.setText(String.valueOf(len)+"/"+140);
				}else{
					//超出字数
					len = len-140;
					comment_edit_num.setTextColor(getResources().getColor(R.color.red));
					comment_edit_num.setText("-"+String.valueOf(len)+"/140");
				}
				// len now holds the remaining or excess count, so it is 0 only at exactly 140
				// characters.
				if(len==0){
					//恢复默认
					comment_edit.setHint("发表评论,可以帮助其他小伙伴了解信息");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				VillageInfoUtil.InputMethodManager(PublicCommentActivity.this, false);
				getback();
			}
		});
		
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
				star=rating;
			}
		});
		
		sub_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isSending){
					String content = comment_edit.getText().toString().trim();
					// The trimmed text is never null here; it is valid at 1 to 140 characters, the
					// same trimmed measure the counter uses.
					if(content!=null && content.length()>0 && content.length()<=140){
						//提交内容到服务器上
						isSending = true;
						postComment(content);
					}else{
						if(content==null || content.length()==0){
							// Empty text shakes the box and shows a toast; over-long text only
							// shows a toast. In both cases nothing is sent and isSending stays
							// false.
							comment_edit.startAnimation(ClearEditText.shakeAnimation(5));
							Toast.makeText(PublicCommentActivity.this, "没有内容哦", Toast.LENGTH_SHORT).show();
						}
						if(content.length()>140){
							Toast.makeText(PublicCommentActivity.this, "文字超过限制了", Toast.LENGTH_SHORT).show();
						}
						isSending = false;
					}
				}
			}
		});
		// A one-shot timer asks the input method to show the keyboard for the comment box 300 ms
		// after setup.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager =(InputMethodManager)comment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputManager.showSoftInput(comment_edit, 0); 
			}
		}, 300);
	}
	
	@SuppressLint("ShowToast")
	private void postComment(final String content){
		// A new loading dialog is made for each submission; mHandler dismisses it when either
		// message arrives.
		dialog = new LoadingDialog(this, "正在提交");
		dialog.show();
		VillageInfoUtil.InputMethodManager(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int ss = (int) star;
					mCommBackMsgModel = ClientForVillage.getInstance().putCommentInfoToNet(typeId, vid, content, userId, String.valueOf(ss), "","");
					boolean backinfo = false;
					if(mCommBackMsgModel!=null){
						// backinfo is true only when the server returned a non-null model whose
						// state matches "1".
						if(VillageInfoUtil.isSame(mCommBackMsgModel.getState(), "1")){
							backinfo = true;
						}
					}
					mHandler.obtainMessage(1, backinfo).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a failed parse of the response, is reported as a
					// connection error through message 2.
					mHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}
	

	/*--------------------------------------页面声明周期---------------------------------*/
	@Override
	protected void onResume() {
		super.onResume();
		/** 移动统计 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/** 移动统计 */
		MobclickAgent.onPause(this);
	}
	@Override
	public void onBackPressed() {
		// The system back action takes the same guarded exit path as the header back button.
		getback();
	}
	/**
	 * 返回的方法
	 * */
	private void getback(){
		if(isSending){
			Toast.makeText(PublicCommentActivity.this, "正在提交评论。。。", Toast.LENGTH_SHORT).show();
		}else{
			String content = comment_edit.getText().toString().trim();
			// With an empty trimmed draft the screen closes at once and sets no result.
			if(content==null || content.length()==0){
				finish();
			}else{
				// After a successful comment the caller gets result code 1 without the isSuccess
				// extra.
				if(isComment==true){
					Intent intent = new Intent();
					setResult(1, intent);
					finish();
				}else{
					// An unsent draft asks for confirmation; confirm finishes with no result, and
					// cancel keeps the screen open.
					CustomDialog.Builder mbuilder = new CustomDialog.Builder(this);
					mbuilder.setTitle("提示");
					mbuilder.setMessage("要退出评论吗?");
					mbuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					mbuilder.setNegativeButton(R.string.cancel, null);
					mbuilder.create().show();
				}
			}
		}
	}
	
	/**
	 * 捕获用户的返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is consumed and routed to getback; repeat events and other
		// keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			getback();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
