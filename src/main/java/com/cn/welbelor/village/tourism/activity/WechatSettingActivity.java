/*
 * Lets the user set chat message alerts by switching sound and vibration on or off through the
 * Easemob chat options. A master toggle controls both alerts together and shows or hides the
 * layout holding the two separate toggles, which each change one alert. Every change writes the
 * option, calls a setter on VillageApplication.hxhelper's model and pushes the options back to
 * EMChatManager, but only while hxhelper is not null.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.zcw.togglebutton.ToggleButton;

public class WechatSettingActivity extends BaseActivity {

	private EMChatOptions chatOptions ;
	
	private ToggleButton toggleButton;
	private ToggleButton is_voice,is_vibration;
	private LinearLayout messageLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_setting);
		// init reads these options to set the starting toggle states, so they must be loaded
		// first.
		chatOptions = EMChatManager.getInstance().getChatOptions();
		init();
	}
	
	private void init(){
		((TextView)findViewById(R.id.title_text)).setText("聊天设置");
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		toggleButton = (ToggleButton)findViewById(R.id.toggleButton);
		is_voice = (ToggleButton)findViewById(R.id.is_voice);
		is_vibration = (ToggleButton)findViewById(R.id.is_vibration);
		messageLayout = (LinearLayout)findViewById(R.id.messageLayout);
		
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The master toggle shows off only when both alerts are off; in that case the two separate
		// toggles are left unset and their layout is hidden.
		if(!chatOptions.getNoticedByVibrate() && !chatOptions.getNoticedBySound()){
			toggleButton.setToggleOff();
			messageLayout.setVisibility(View.GONE);
		}else {
			toggleButton.setToggleOn();
			messageLayout.setVisibility(View.VISIBLE);
			if(chatOptions.getNoticedByVibrate()){
				is_vibration.setToggleOn();
			}else {
				is_vibration.setToggleOff();
			}
			if(chatOptions.getNoticedBySound()){
				is_voice.setToggleOn();
			}else {
				is_voice.setToggleOff();
			}
		}
		
		// Listeners are attached only after the starting states are set, so that setup cannot
		// trigger saves or toasts.
		toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// Turning the master toggle on or off sets both alerts to that value and moves
				// both separate toggles to match; if hxhelper is null nothing is saved, but the
				// layout is still shown or hidden.
				if (on) {
					if (VillageApplication.hxhelper != null) {
						VillageApplication.hxhelper.getModel().setSettingMsgSound(on);
						chatOptions.setNoticeBySound(on);
						chatOptions.setNoticedByVibrate(on);
						is_vibration.setToggleOn();
						is_voice.setToggleOn();
						EMChatManager.getInstance().setChatOptions(chatOptions);
						showToast("设置成功！");
					}
					messageLayout.setVisibility(View.VISIBLE);
				}else {
					if (VillageApplication.hxhelper != null) {
						VillageApplication.hxhelper.getModel().setSettingMsgSound(on);
						chatOptions.setNoticeBySound(on);
						chatOptions.setNoticedByVibrate(on);
						is_vibration.setToggleOff();
						is_voice.setToggleOff();
						EMChatManager.getInstance().setChatOptions(chatOptions);
						showToast("设置成功！");
					}
					messageLayout.setVisibility(View.GONE);
				}
			}
		});
		// Changes only the sound alert and leaves vibration and the master toggle as they are.
		is_voice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (VillageApplication.hxhelper != null) {
					VillageApplication.hxhelper.getModel().setSettingMsgSound(on);
					chatOptions.setNoticeBySound(on);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					showToast("设置成功！");
				}
			}
		});
		// Changes only the vibration alert, using the model's vibrate setter rather than the sound
		// one.
		is_vibration.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (VillageApplication.hxhelper != null) {
					VillageApplication.hxhelper.getModel().setSettingMsgVibrate(on);
					chatOptions.setNoticedByVibrate(on);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					showToast("设置成功！");
				}
			}
		});
	}
}
