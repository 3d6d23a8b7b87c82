package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.adapter.MyLoginUserAdapter;
import com.cn.welbelor.village.tourism.frg.MyInforMaionRegistFrg;
import com.cn.welbelor.village.tourism.frg.MyInforMationLoginFrg;

import java.util.ArrayList;

/**
 * 旧版登录页：登录、注册两页（MyInforMationLoginFrg、MyInforMaionRegistFrg），点标签或左右滑动切换。
 * 登录成功时由登录页 setResult(12) 并关闭本页。
 */
public class MyLoginUserActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager pager;
	private TextView tabLogin;
	private TextView tabRegist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_login_user_layout);
		pager = (ViewPager) findViewById(R.id.my_login_pager);
		tabLogin = (TextView) findViewById(R.id.my_login_tab_login);
		tabRegist = (TextView) findViewById(R.id.my_login_tab_regist);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new MyInforMationLoginFrg());
		fragments.add(new MyInforMaionRegistFrg());
		pager.setAdapter(new MyLoginUserAdapter(getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		tabLogin.setOnClickListener(this);
		tabRegist.setOnClickListener(this);
		findViewById(R.id.my_login_back_btn).setOnClickListener(this);
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_login_tab_login:
			pager.setCurrentItem(0);
			break;
		case R.id.my_login_tab_regist:
			pager.setCurrentItem(1);
			break;
		case R.id.my_login_back_btn:
			finish();
			break;
		}
	}

	private void selectTab(int position) {
		tabLogin.setAlpha(position == 0 ? 1f : 0.6f);
		tabRegist.setAlpha(position == 1 ? 1f : 0.6f);
	}
}
