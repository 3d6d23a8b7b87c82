/*
 * Shows one travel note by loading its URL in a web view, and puts the note's comment count on the
 * title-bar button. That button opens the comment screen for this note. A second button opens the
 * village screen, but only when a village ID is present and it is not "0". All four values come in
 * as string extras from the list screen.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.view.ProgressWebView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

@SuppressLint("NewApi")
public class VilliageRaidersInfoActivity extends BaseActivity {
	private AnimationLinearLayout enterVilliageButton;
	private ProgressWebView mProgressWebView;
	private String raidersID,commendNum,url,villageID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raiders_info);
		// All four values are read as strings, and any missing extra is null.
		raidersID = getIntent().getStringExtra("raidersID");
		commendNum = getIntent().getStringExtra("commendNum");
		url = getIntent().getStringExtra("url");
		villageID = getIntent().getStringExtra("villageID");
		init();
	}

	private void init() {
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("详情页");
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.enterVilliageButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The village screen receives an entity with only its vid set.
				HotVillageEntity hotVillageEntity  = new HotVillageEntity();
				hotVillageEntity.setVid(villageID);
				startActivity(new Intent().putExtra("hotVillageEntity", hotVillageEntity).setClass(VilliageRaidersInfoActivity.this, VillageInfoActivity.class));
			}
		});
		findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// raidersID is parsed to an int for commentID, and the comment type is always "8".
				startActivity(new Intent().putExtra("commentID", Integer.parseInt(raidersID)).putExtra("commendType","8").setClass(VilliageRaidersInfoActivity.this, RecuperateCommentActivity.class));
			}
		});
		enterVilliageButton = (AnimationLinearLayout) findViewById(R.id.enterVilliageButton);
		// An empty ID or "0" hides the button, so its click listener, set above, cannot be
		// reached.
		if(PublicMethodUtil.isEmpty(villageID)||villageID.equals("0")){
			enterVilliageButton.setVisibility(View.GONE);
		}
		TextView payText = (TextView) findViewById(R.id.sub_btn);
		// For example, a commendNum of "12" shows as 评论(12).
		payText.setText("评论("+commendNum+")");
		
		mProgressWebView =  (ProgressWebView) findViewById(R.id.webview);
		mProgressWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mProgressWebView.getSettings().setJavaScriptEnabled(true);
		WebSettings set = mProgressWebView.getSettings();
		// A fixed suffix is added after the web view's default user agent, which is kept in front.
		set.setUserAgentString(set.getUserAgentString() + "/xiaxk");
		mProgressWebView.loadUrl(url);
		
	}

	
}
