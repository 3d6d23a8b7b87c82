/*
 * Sets up the header of a club settings screen. onCreate reads the user id from preferences and a
 * club id and name from intent extras, inflates the layout, injects the three annotated views,
 * then sets the title and submit labels and a back handler. Only the back layout gets a click
 * listener here.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.adapter.ClubInfoSetingAdapter;
import com.cn.welbelor.village.tourism.entity.ClubUserModel;
import com.cn.welbelor.village.tourism.entity.ClubUserModelList;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomeProgressDialog;
import com.cn.welbelor.village.tourism.view.SwitchButton;
import com.cn.welbelor.village.tourism.view.VillageInfoGridView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("NewApi")
public class AddClubActivity extends BaseActivity implements View.OnClickListener {

	private TextView club_name;

	private VillageInfoGridView club_info_username_grid;
	private ScrollView mScrollView;
	private SwitchButton club_seting_switch;
	private Button exit_club_btn;

	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	private CustomeProgressDialog customDialog;
	private static final int SUCCESS = 1;
	private static final int ERROR = 0;
	private static final int ADD_CLUB = 2;

	private String userId;
	private int pageNum = 1;
	private String clubID;
	private String clubName;

	private ClubUserModelList mClubUserModelList;

	private List<ClubUserModel> clubUserList;
	private ClubInfoSetingAdapter mClubInfoSetingAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customDialog = new CustomeProgressDialog(this);
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		// The club id arrives as a String in the "club_by_id" extra and is null if the caller
		// omits it.
		clubID = getIntent().getStringExtra("club_by_id");
		clubName = getIntent().getStringExtra("club_all");
		setContentView(R.layout.club_info_seting_layout);
		// Must follow setContentView, because the injected views are looked up in that layout.
		ViewUtils.inject(this);
		title_text.setText("俱乐部详情");
		sub_btn.setText("提交");
		back_btn_layout.setOnClickListener(this);

	}

	/**
	 * Only the back layout is handled; tapping it closes the screen, and every other id falls to
	 * the empty default.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		// These analytics calls are paired with onPause to track the time spent on this screen.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
