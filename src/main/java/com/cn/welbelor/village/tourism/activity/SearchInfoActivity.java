/*
 * Runs a search screen that keeps past search words in the "search_history" preferences file as
 * one comma-joined string under "history". getHostity parses that string into entries, and
 * initDateAndView shows them, or a hint when there are none. A search from the keyboard or the
 * search button goes through save, which records the word and calls initDate. initDate fetches
 * results on a worker thread, and mHandler swaps the list to a result adapter. The item click
 * listener checks the adapter's tag: a history row re-runs that search, and a result row opens a
 * detail screen chosen by its type id.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.adapter.SearchInfoListAdapter;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.entity.SearchInfoEntity;
import com.cn.welbelor.village.tourism.entity.SearchInfoForSQLEntity;
import com.cn.welbelor.village.tourism.entity.SearchInfoListModel;
import com.cn.welbelor.village.tourism.net.ClientForVillage;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.quanelia.library.view.animation.AnimationButton;
import com.quanelia.library.view.custom.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchInfoActivity extends BaseActivity implements
		TextView.OnEditorActionListener {

	@ViewInject(R.id.search_list_view)
	private ListView search_list_view;

	@ViewInject(R.id.noDateHint)
	private TextView noDateHint;

	@ViewInject(R.id.et_wifi_ssid)
	private EditText et_wifi_ssid;

	@ViewInject(R.id.clear_info_btn)
	private Button clear_info_btn;

	@ViewInject(R.id.searchButton)
	private AnimationButton searchButton;
	@ViewInject(R.id.backButton)
	private AnimationButton backButton;

	/**
	 * Shown when a search starts and dismissed by mHandler on both success and failure.
	 */
	private LoadingDialog dialog;
	/**
	 * Kept so the result adapter built in mHandler receives the word that produced the results.
	 */
	private String searchKeyWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_info_layout);
		ViewUtils.inject(this);
		dialog = new LoadingDialog(this, "搜索中...");
		// getHostity must run before initDateAndView, because that method reads the
		// searchInfoEntities list that getHostity fills.
		getHostity();
		initDateAndView();
		et_wifi_ssid.setOnEditorActionListener(SearchInfoActivity.this);
		// Shows the soft keyboard for the search field after a 300 ms delay; the task runs on the
		// Timer's own thread, not the main thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et_wifi_ssid
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_wifi_ssid, 0);
			}
		}, 300);
	}

	private void initDateAndView() {
		if (searchInfoEntities.size() == 0) {
			search_list_view.setVisibility(View.GONE);
			clear_info_btn.setVisibility(View.GONE);
			noDateHint.setVisibility(View.VISIBLE);
			noDateHint.setText(R.string.no_history_data_hint);
		} else {
			noDateHint.setVisibility(View.GONE);
			search_list_view.setVisibility(View.VISIBLE);
			clear_info_btn.setVisibility(View.VISIBLE);

			// The history adapter gets an empty result list and the history entries, with the tag
			// "search_for_sql" that the click listener checks.
			searchInfoListAdapter = new SearchInfoListAdapter(
					SearchInfoActivity.this, "search_for_sql",
					new ArrayList<SearchInfoEntity>(), searchInfoEntities, "");
			search_list_view.setAdapter(searchInfoListAdapter);
		}

		search_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter tag tells which list is on screen: "search_for_sql" rows are history
				// words and re-run that search, "search_for_post" rows are server results.
				if (searchInfoListAdapter.tag == "search_for_sql"
						|| searchInfoListAdapter.tag.equals("search_for_sql")) {
					initDate(searchInfoEntities.get(position).getSearchInfo());
				} else if (searchInfoListAdapter.tag == "search_for_post"
						|| searchInfoListAdapter.tag.equals("search_for_post")) {
					Intent mIntent = new Intent();
					// typeId "0" opens a village, "1" a tourism item, "2" an activity page and "3"
					// a special page; each gets the row's vid under a different extra key, and
					// other type ids do nothing.
					if (searchInfoListModel.getSearchList().get(position)
							.getTypeId().equals("0")) {
						HotVillageEntity hotVillageEntity = new HotVillageEntity();
						hotVillageEntity.setVid(searchInfoListModel
								.getSearchList().get(position).getVid());
						mIntent.putExtra("hotVillageEntity", hotVillageEntity);
						mIntent.putExtra("indexId", Integer.MAX_VALUE);
						mIntent.setClass(SearchInfoActivity.this,
								VillageInfoActivity.class);
						SearchInfoActivity.this.startActivity(mIntent);

					} else if (searchInfoListModel.getSearchList()
							.get(position).getTypeId().equals("1")) {
						HotPlayEntity hotPlayEntity = new HotPlayEntity();
						hotPlayEntity.setVid(searchInfoListModel
								.getSearchList().get(position).getVid());
						mIntent.putExtra("hotPlayEntity", hotPlayEntity);
						mIntent.putExtra("indexId", Integer.MAX_VALUE);
						mIntent.setClass(SearchInfoActivity.this,
								TourismInfoActivity.class);
						SearchInfoActivity.this.startActivity(mIntent);
					} else if (searchInfoListModel.getSearchList()
							.get(position).getTypeId().equals("2")) {
						mIntent.putExtra("activity_id",
								searchInfoListModel.getSearchList()
										.get(position).getVid());
						mIntent.setClass(SearchInfoActivity.this,
								ActivityPageInfoActivity.class);
						SearchInfoActivity.this.startActivity(mIntent);
					} else if (searchInfoListModel.getSearchList()
							.get(position).getTypeId().equals("3")) {
						mIntent.putExtra("id",
								searchInfoListModel.getSearchList()
										.get(position).getVid());
						mIntent.setClass(SearchInfoActivity.this,
								SpecialInfoActivity.class);
						SearchInfoActivity.this.startActivity(mIntent);
					}
				}

			}
		});

	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// Unlike the search button, this path does not check for empty text before saving and
			// searching.
			save();
			handled = true;
		}
		return handled;

	}

	/**
	 * Appends ",word" to the stored string unless the word is already there; the search runs
	 * either way. Example: from empty storage, "a" stores ",a"; "b" then stores ",a,b"; "a" again
	 * checks ",a,b," for ",a," and finds it, so nothing is written. The leading comma yields an
	 * empty first token, which getHostity skips.
	 */
	public void save() {
		String text = et_wifi_ssid.getText().toString();
		SharedPreferences mysp = getSharedPreferences("search_history",
				MODE_PRIVATE);
		String old_text = mysp.getString("history", "");
		StringBuilder builder = new StringBuilder(old_text);
		builder.append("," + text);

		// 判断有没有重复
		if (!(old_text + ",").contains("," + text + ",")) {

			// 往SharedPreferences中插入String类型的数据
			SharedPreferences.Editor myeditor = mysp.edit();
			myeditor.putString("history", builder.toString());
			myeditor.commit();// 确认往SharedPreferences中写入数据
		}

		initDate(text);
	}

	@OnClick(value = { R.id.searchButton })
	public void searchEdit(View view) {
		// An empty field shakes the search layout and shows a hint toast instead of searching.
		if (PublicMethodUtil.isEmpty(et_wifi_ssid.getText().toString())) {
			findViewById(R.id.searchLayout).setAnimation(
					ClearEditText.shakeAnimation(5));
			Toast.makeText(this, R.string.search_edit_hint, Toast.LENGTH_SHORT)
					.show();
		} else {
			save();
		}

	}

	@OnClick(value = { R.id.clear_info_btn })
	public void clearSearchInfo(View view) {
		// clear() removes every key in the "search_history" file; reloading then yields an empty
		// list, so the views switch to the no-history hint.
		SharedPreferences sp = getSharedPreferences("search_history",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
		getHostity();
		initDateAndView();
		searchInfoListAdapter.notifyDataSetChanged();
		clear_info_btn.setVisibility(View.GONE);
		noDateHint.setVisibility(View.VISIBLE);
		noDateHint.setText(R.string.no_history_data_hint);
	}

	@OnClick(value = { R.id.backButton })
	private void back(View view) {
		// Hides the keyboard before closing, so it does not stay open over the previous screen.
		VillageInfoUtil.InputMethodManager(SearchInfoActivity.this, false);
		finish();

	}

	/**
	 * The network call runs on a worker thread, and the result is handed to mHandler on the main
	 * thread for the view updates. On an exception a separate message closes the loading dialog.
	 */
	private void initDate(final String str) {
		// Stored before the thread starts, so mHandler can read it when building the result
		// adapter.
		searchKeyWord = str;
		dialog.show();
		VillageInfoUtil.InputMethodManager(SearchInfoActivity.this, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Written on the worker thread and read in mHandler, which the message posted
					// after this assignment orders after it.
					searchInfoListModel = ClientForVillage.getInstance()
							.getSearchInfoListModel(str);
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();

	}

	private SearchInfoListAdapter searchInfoListAdapter;
	private SearchInfoListModel searchInfoListModel;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 is a finished fetch. An empty result list shows the no-result hint;
			// otherwise a new "search_for_post" adapter replaces the old one. The clear-history
			// button is hidden in both cases, since it only applies to history.
			case 0:
				if (searchInfoListAdapter != null) {
					searchInfoListAdapter = null;
				}
				if (searchInfoListModel.getSearchList().size() < 1) {
					noDateHint.setVisibility(View.VISIBLE);
					noDateHint.setText(R.string.no_search_data_hint);
					search_list_view.setVisibility(View.GONE);
					clear_info_btn.setVisibility(View.GONE);
					dialog.dismiss();
				} else {
					noDateHint.setVisibility(View.GONE);
					search_list_view.setVisibility(View.VISIBLE);
					clear_info_btn.setVisibility(View.GONE);
					searchInfoListAdapter = new SearchInfoListAdapter(
							SearchInfoActivity.this, "search_for_post",
							searchInfoListModel.getSearchList(),
							new ArrayList<SearchInfoForSQLEntity>(),
							searchKeyWord);
					search_list_view.setAdapter(searchInfoListAdapter);
					dialog.dismiss();
				}
				break;
			// Message 1 is a failed fetch: only the dialog is closed and an error toast shown, and
			// the list keeps what it showed before.
			case 1:
				dialog.dismiss();
				Toast.makeText(SearchInfoActivity.this,
						R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private List<SearchInfoForSQLEntity> searchInfoEntities;

	/**
	 * Splits on commas and drops empty tokens, which come from the leading comma and from saved
	 * empty words.
	 */
	private void getHostity() {
		SharedPreferences mysp = getSharedPreferences("search_history",
				MODE_PRIVATE);
		String old_text = mysp.getString("history", "");
		String hty[] = old_text.split(",");
		searchInfoEntities = new ArrayList<SearchInfoForSQLEntity>();

		for (int i = 0; i < hty.length; i++) {
			if (!TextUtils.isEmpty(hty[i])) {
				SearchInfoForSQLEntity searchInfoEntity = new SearchInfoForSQLEntity();
				searchInfoEntity.setSearchInfo(hty[i].toString());
				searchInfoEntities.add(searchInfoEntity);
			}
		}

		// With more than ten entries, the list is reversed and cut to the first ten, so it shows
		// the ten newest, newest first. Example: e1..e12 become e12..e3. With ten or fewer entries
		// the stored order, oldest first, is kept, and the stored string itself is never trimmed.
		if (searchInfoEntities.size() > 10) {
			Collections.reverse(searchInfoEntities);
			List<SearchInfoForSQLEntity> searchInfoEntitiescopy = new ArrayList<SearchInfoForSQLEntity>();
			for (int i = 0; i < 10; i++) {
				searchInfoEntitiescopy.add(searchInfoEntities.get(i));
			}
			searchInfoEntities.clear();
			searchInfoEntities.addAll(searchInfoEntitiescopy);
			searchInfoEntitiescopy.clear();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics resume and pause calls are paired across onResume and onPause so the agent
		// can time this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
