/*
 * Shows the user's coin count, current level and a grid of levels, all from one GET to /UserLevel
 * carrying the user id. onCreate reads level and coins from the launching intent, applying
 * fallbacks when they are empty, then initViewAndDate sends the request. The success callback
 * fills the header and, when the server returns a non-empty level list, putDateInView hands that
 * list to LevelAdpter for the grid. The title shows a loading text until a response arrives.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.LevelListModel;
import com.cn.welbelor.village.tourism.entity.UserLevelModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class MineLevelActivity extends BaseActivity {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.user_img)
	private RoundAngleImageView user_img;
	@ViewInject(R.id.level_info)
	private TextView level_info;
	@ViewInject(R.id.level_gridlist)
	private GridView level_gridlist;
	private NetWorkUtils<LevelListModel> networkUtils;
	private ImageLoader mImageLoader;
	private String userid;
	private String level;
	private String coins;
	private List<UserLevelModel> levelList;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_level_layout);
		ViewUtils.inject(this);
		mContext = this;
		title_text.setText("我的等级");
		sub_btn.setVisibility(View.GONE);
		user_img.setDefaultImageResId(R.drawable.default_avatar);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		// The request's userId parameter comes from the application object, not from the intent.
		userid = VillageApplication.getInstance().getUserId_2();
		level = getIntent().getStringExtra("level");
		coins = getIntent().getStringExtra("coins");
		if (TextUtils.isEmpty(level)) {
			level = "无名游侠";
		}
		// A missing coin count becomes 0, so the header line always has a number to show.
		if (TextUtils.isEmpty(coins)) {
			coins = "0";
		}
		networkUtils = new NetWorkUtils<LevelListModel>(this, LevelListModel.class);
		initViewAndDate();
	}

	private void initViewAndDate() {
		title_text.setText("获取中...");
		HashMap<String, String> parame = new HashMap<String, String>();
		parame.put("userId", userid);
		networkUtils.setType(1);
		// The key joins the model class name and the user id, so each user gets a separate key.
		networkUtils.setKey(LevelListModel.class.getSimpleName() + userid);
		mRequestQueue = networkUtils.get("/UserLevel", new HttpLinkInfoLister<LevelListModel>() {
			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onSuccess(LevelListModel response, boolean isCache) {
				title_text.setText("我的等级");
				sub_btn.setVisibility(View.GONE);
				UserLevelModel myLevel = response.getUserLevel();
				// The level-0 icon becomes both placeholder and error image before the URL is set,
				// replacing the avatar placeholder set in onCreate.
				user_img.setDefaultImageResId(R.drawable.icon_big_lv0);
				user_img.setErrorImageResId(R.drawable.icon_big_lv0);
				if (myLevel != null) {
					user_img.setImageUrl(myLevel.getImageUrl(), mImageLoader);
					StringBuffer levelInfo = new StringBuffer();
					// Builds HTML that shows the coin count and the level name in orange with a
					// line break between them; Html.fromHtml turns it into styled text.
					levelInfo.append("您当前拥有 <font color='#FF8C39'>").append(coins).append("</font> 个鸡蛋 <br> <center>当前等级为<font color='#FF8C39'> ").append(myLevel.getLevelName()).append("</font></center>");
					level_info.setText(Html.fromHtml(levelInfo.toString()));
				} else {
					// Without a current level the header shows an error text, but the grid is
					// still filled when the level list is present.
					level_info.setText("网络连接错误");
				}
				levelList = response.getUserLevelList();
				if (levelList != null && levelList.size() > 0) {
					putDateInView();
				} else {
					VillageApplication.showToast("网络连接错误");
				}
			}

			@Override
			public void onFailure(String msg, boolean isCache) {
			}
		}, parame);
	}

	private void putDateInView() {
		// Drops the first entry of the server's list before the grid shows it; this needs at least
		// one entry, which the size check in onSuccess ensures.
		levelList.remove(0);
		LevelAdpter mAdpter = new LevelAdpter(mContext, levelList,mImageLoader);
		level_gridlist.setAdapter(mAdpter);
	}

	@OnClick({ R.id.back_btn_layout })
	public void mineLevelOnclick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;
		}
	}
	public class LevelAdpter extends BaseAdapter {
		private List<UserLevelModel> levelList;
		private ImageLoader imageLoader;
		public LevelAdpter(Context context, List<UserLevelModel> levelList,ImageLoader mImageLoader) {
			super();
			this.levelList = levelList;
			this.imageLoader = mImageLoader;
		}
		@Override
		public int getCount() {
			// A null list gives an empty grid instead of an exception.
			return levelList == null ? 0 : levelList.size();
		}

		@Override
		public UserLevelModel getItem(int position) {
			return levelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
              // Rows are inflated with the activity's mContext and reused through convertView; the
              // child views are looked up again on every call.
              convertView = LayoutInflater.from(mContext).inflate(R.layout.row_level_grid_item, parent, false);
			}
			RoundAngleImageView level_img =(RoundAngleImageView) convertView.findViewById(R.id.level_img);
			TextView level_name =(TextView) convertView.findViewById(R.id.level_name);
			TextView level_request =(TextView) convertView.findViewById(R.id.level_request);
			// Placeholder and error image are set again on each bind, before the new URL is
			// applied to the reused image view.
			level_img.setDefaultImageResId(R.drawable.icon_lv1);
			level_img.setErrorImageResId(R.drawable.icon_lv1);
			level_img.setImageUrl(getItem(position).getImageUrl(), imageLoader); 
			level_name.setText(getItem(position).getLevelName());
			level_request.setText(getItem(position).getLevelRequest());
			return convertView;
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
}
