/*
 * Searches for users by a typed keyword and lists the matches, and tapping a row opens that user's
 * profile. The keyboard's send or Enter key and the search button both store the text in `str` and
 * call `search()`. `search()` shows a loading dialog and starts a `BasicWork` request. Its
 * callback refills `searchUserListModel` in place, then shows either the list or a "not found"
 * text. The adapter holds that same list object, so later searches only clear it, refill it and
 * notify the adapter.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.UserListEntity;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WeFindUserActivity extends BaseActivity {

	@ViewInject(R.id.et_seach)
	private EditText et_search;

	@ViewInject(R.id.sreachbtn)
	private AnimationLinearLayout sreachbtn;
	

	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	@ViewInject(R.id.search_list_view)
	private ListView search_list_view;
	@ViewInject(R.id.show_info)
	private TextView show_info;

	/**
	 * Created on the first search that returns users and reused afterwards; it reads
	 * `searchUserListModel` directly.
	 */
	protected UserSearchListAdpter mAdpter;
	/**
	 * Null until the first successful result, then the one list instance shared with the adapter
	 * and the item-click handler.
	 */
	protected List<LoginInforMationModel> searchUserListModel;

	private LoadingDialog loadingDialog;

	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	private Context mContext;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.we_find_user_layout);
		ViewUtils.inject(this);
		mContext = this;
		// Shared image loader that each row's `NetworkImageView` uses to fetch the small head
		// photo.
		mImageLoader = VillageApplication.getInstance().imageLoader;
		initView();
	}

	private void initView() {
		title_text.setText("查找朋友");
		loadingDialog = new LoadingDialog(this, "搜索中...");
		sub_btn.setVisibility(View.GONE);
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// `search()` makes the same call before each request.
				VillageInfoUtil.InputMethodManager(WeFindUserActivity.this,
						false);

				finish();

			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Accepts either the IME send action or a hardware Enter key. It returns
						// true to consume the event even when the text is blank and no search
						// runs. Any other action returns false so the default handling still
						// applies.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							// `search()` reads the field `str` rather than taking an argument, so
							// it must be set before the call.
							str = et_search.getText().toString().trim();
							if (str != null && !TextUtils.isEmpty(str.trim())) {
								search();
							}
							return true;
						}
						return false;
					}
				});

		search_list_view
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A row position indexes `searchUserListModel` directly, because the
						// adapter draws from that same list.
						UserInfoAcitivity.go(mContext,
								searchUserListModel.get(position)
										.getVid());
					}
				});
		
		sreachbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the keyboard path, `str` keeps surrounding spaces here; only the
				// emptiness check trims.
				str = et_search.getText().toString();
				if (str != null && !TextUtils.isEmpty(str.trim())) {
					search();
				}
				
			}
		});
	}

	/**
	 * Last keyword entered, shared by both listeners and `search()`.
	 */
	private String str;

	protected void search() {
		loadingDialog.show();
		VillageInfoUtil.InputMethodManager(this, false);
		BasicWork<UserListEntity> work = new BasicWork<UserListEntity>(
				mContext, UserListEntity.class);
		work.setSearchUserParame(str);
		work.setDataType(2);
		work.setLister(new BasicWork.ResultFragement() {
			@SuppressWarnings("static-access")
			@Override
			public void onResult(Object result, boolean isCache, String msgInfo) {
				// A null result is a failure, and `msgInfo` is shown as a toast. The dialog is
				// still dismissed below.
				if (result == null) {
					showToast(msgInfo);
				} else {
					if (searchUserListModel == null) {
						searchUserListModel = new ArrayList<LoginInforMationModel>();
					}
					// Cleared before refilling so old matches never mix with new ones. On an empty
					// result the list stays cleared but is hidden behind the "not found" text.
					searchUserListModel.clear();
					UserListEntity date = (UserListEntity) result;
					if (date.getUserModeList() != null
							&& date.getUserModeList().size() != 0) {
						searchUserListModel.addAll(date.getUserModeList());
						search_list_view.setVisibility(search_list_view.VISIBLE);
						show_info.setVisibility(show_info.GONE);
						// The first non-empty result binds the adapter. Later results only notify
						// it, since it already holds this list.
						if (mAdpter == null) {
							mAdpter = new UserSearchListAdpter(
									searchUserListModel);
							search_list_view.setAdapter(mAdpter);
						} else {
							mAdpter.notifyDataSetChanged();
						}
					} else {
						search_list_view.setVisibility(search_list_view.GONE);
						show_info.setVisibility(show_info.VISIBLE);
						show_info.setText("没有找到！");

					}

				}
				// Runs on every callback path, whether the result was a failure, an empty list or
				// a match.
				loadingDialog.dismiss();

			}
		});
		work.start(1);

	}

	protected void gotoErr() {
		search_list_view.setVisibility(search_list_view.GONE);
		show_info.setVisibility(show_info.VISIBLE);
		show_info.setText("没有找到！");
		
	}

	/**
	 * Keeps a reference to the activity's list, not a copy, so changes to `searchUserListModel`
	 * show after `notifyDataSetChanged`.
	 */
	private class UserSearchListAdpter extends BaseAdapter {
		private List<LoginInforMationModel> date;

		public UserSearchListAdpter(List<LoginInforMationModel> searchUserListModel) {
			this.date = searchUserListModel;
		}

		@Override
		public int getCount() {
			return date.size();
		}

		@Override
		public LoginInforMationModel getItem(int position) {
			return date.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder;
			// Inflates the row only when no recycled view is given, and caches its child views in
			// the tag so recycled rows skip `findViewById`.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.row_user_list_sex, null);
				viewholder = new Viewholder();
				viewholder.user_name = (TextView) convertView
						.findViewById(R.id.user_name);
				viewholder.user_img = (NetworkImageView) convertView
						.findViewById(R.id.user_img);
				viewholder.sex_bg = (RelativeLayout) convertView
						.findViewById(R.id.sex_bg);
				viewholder.sex_num = (TextView) convertView
						.findViewById(R.id.sex_num);
				viewholder.dav_img = (ImageView) convertView
						.findViewById(R.id.dav_img);
				convertView.setTag(viewholder);
			} else {
				viewholder = (Viewholder) convertView.getTag();
			}
			viewholder.user_name.setText(getItem(position).getNickname());
			// The default and error images are set before the URL, so a placeholder shows while
			// loading and when the fetch fails.
			viewholder.user_img
					.setDefaultImageResId(R.drawable.default_avatar);
			viewholder.user_img.setErrorImageResId(R.drawable.default_avatar);
			viewholder.user_img.setImageUrl(getItem(position).getSmallHeadPhoto(),
					mImageLoader);
			if (getItem(position).getSex() == "男"
					|| "男".equals(getItem(position).getSex())) {// 性别判断
				viewholder.sex_bg.setBackgroundResource(R.drawable.sex_b);
			} else {
				viewholder.sex_bg.setBackgroundResource(R.drawable.sex_g);
			}
			viewholder.sex_num.setText(getItem(position).getUsername());
			// A value of 1 shows the `dav_img` badge and anything else hides it. Both branches are
			// needed because a recycled row may keep the previous row's visibility.
			if (getItem(position).getIsMaster() == 1) {
				viewholder.dav_img.setVisibility(View.VISIBLE);
			} else {
				viewholder.dav_img.setVisibility(View.GONE);
			}
			viewholder.sex_num.setText(getItem(position).getAge()); 
			return convertView;
		}

		private class Viewholder {
			NetworkImageView user_img;
			TextView user_name;
			RelativeLayout sex_bg;
			TextView sex_num;
			ImageView dav_img;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with `MobclickAgent.onPause` in `onPause` so Umeng analytics can track the time
		// this screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
}
