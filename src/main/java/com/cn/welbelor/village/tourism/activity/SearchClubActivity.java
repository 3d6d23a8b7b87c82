/*
 * Shows a club search screen with a text field, a grid of fixed interest tags and a result list.
 * Typing a keyword and pressing send or Enter, or tapping a tag, calls searchCulblist, which
 * starts a network request with id 1; onNetWorkResult then fills the list through showListView or
 * shows an empty message. The isload flag ties the two together so only one search runs at a time.
 * Tapping a result opens the club's detail screen, and a result code of 7 from it removes that
 * row.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.helper.NoDateHelper;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.TagsAdapter;
import com.cn.welbelor.village.tourism.adapter.TribeListAdapter;
import com.cn.welbelor.village.tourism.db.entity.GroupListModel;
import com.cn.welbelor.village.tourism.db.entity.GroupModelList;
import com.cn.welbelor.village.tourism.network.GroupListWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索部落
 *
 */
public class SearchClubActivity extends BaseActivity implements TextView.OnEditorActionListener{

	@ViewInject(R.id.et_search)
	private EditText et_search;
	
	@ViewInject(R.id.lv_clubs)
	private ListView lv_clubs;
	@ViewInject(R.id.gv_tags)
	private GridView gv_tags;
	private TagsAdapter tagsAdpater;
	
	private TribeListAdapter listAdpter;
	/**
	 * Current results. The same list instance is kept and refilled so the adapter built on it sees
	 * each new search, and row positions index into it.
	 */
	private List<GroupListModel> listData;
	private String userId;
	private PublicTopHelper helper;
	private String[] tags;
	/**
	 * Set when a search starts and cleared in onNetWorkResult; while it is true, further search
	 * requests are ignored.
	 */
	private boolean isload = false;
	private NoDateHelper noDatehelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_club_layout);
		// Grid positions map straight into this array in the tag click listener, so the adapter
		// gets the same array.
		tags = new String[]{"垂钓", "露营", "摄影", "健身", "骑行", "爬山", "攀岩", "户外", "交友", "减肥", "越野"};
		ViewUtils.inject(this);
		userId = VillageApplication.getInstance().getUserId_2();
		tagsAdpater = new TagsAdapter(this, tags);
		gv_tags.setAdapter(tagsAdpater);
		gv_tags.setSelector(android.R.color.transparent);
		helper = new PublicTopHelper(this);
		helper.setTitle("搜索部落");
		helper.hideRightBtn();
		helper.setLeftOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VillageInfoUtil.InputMethodManager(SearchClubActivity.this, et_search, false);
				finish();
			}
		});
		// Tapping the search field shows or hides the tag grid; a successful search hides it
		// again.
		et_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gv_tags.getVisibility() == View.VISIBLE){
					gv_tags.setVisibility(View.GONE);
				}else{
					gv_tags.setVisibility(View.VISIBLE);
				}
			}
		});
		// Pairs the result list with the empty-result view: showMessage is used when a search
		// returns no rows, and hideView before results are shown.
		noDatehelper = new NoDateHelper(lv_clubs, findViewById(R.id.ll_no_date));
		et_search.setOnEditorActionListener(this);
		gv_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// A tag search still sends whatever keyword is in the field, so tag and keyword
				// narrow the search together.
				String tag = tags[position];
				String key = et_search.getText().toString().trim();
				searchCulblist(tag, key);
			}
		});
		lv_clubs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			            // The row position is used as the request code so onActivityResult knows
			            // which row the detail screen reported on.
			            startActivityForResult(new Intent(SearchClubActivity.this,GroupInfoActivity.class).
			                    putExtra("TribeId", listData.get(position).getGroupListID()),position);	
			}
		});
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.requestFocus();
		VillageInfoUtil.openInputMethod(et_search, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 7 removes the row whose position came back as the request code; the
		// size check skips codes that no longer fit the list, for example if it was refilled
		// meanwhile.
		if(resultCode == 7){
			if(listData !=  null && listData.size() > requestCode){
				listData.remove(requestCode);
				listAdpter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Title changes to a progress text until the result arrives; tag and key are passed to the
	 * request along with fixed other arguments, caching is turned off, and the result comes back
	 * to onNetWorkResult under request id 1.
	 */
	protected void searchCulblist(String tag, String key) {
		if(!isload){
			isload = true;
			helper.setTitle("正在搜索...");
			GroupListWork groupRequest = new GroupListWork(this);
			groupRequest.setParame(1, 20, "", tag, key, 0);
			groupRequest.setCacheKey("GroupModelList" + userId);
			groupRequest.setIsCache(false);
			groupRequest.setDataType(2);
			startNetWork(groupRequest, 1);	
		}
	}

	@Override
	public <T> void onNetWorkResult(T data, int request, boolean isCache) {
		// Only request id 1, the one searchCulblist starts, is handled; the title is restored and
		// isload cleared whether or not rows came back.
		if(request == 1){
			helper.setTitle("搜索部落");
			GroupModelList list = data == null ? null : (GroupModelList)data;
			if(list !=null && list.getGroupList()!= null 
					&& list.getGroupList().size() > 0){
				noDatehelper.hideView();
				showListView(list.getGroupList());
				gv_tags.setVisibility(View.GONE);
			}else{
				noDatehelper.showMessage("没有你搜索的部落");
			}
			isload = false;
		}
	}

	private void showListView(List<GroupListModel> groupList) {
		// Clears and refills in place rather than replacing the list, because the adapter keeps a
		// reference to it; the adapter is created on the first results only and notified
		// afterwards.
		if(listData == null) listData = new ArrayList<GroupListModel>();
	    else listData.clear();
		listData.addAll(groupList);
	    if(listAdpter == null){
            listAdpter = new TribeListAdapter(this, listData);
            lv_clubs.setAdapter(listAdpter);
           }
           else listAdpter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		VillageInfoUtil.InputMethodManager(this, et_search, false);
		finish();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// && binds tighter than ||, so the null check on event is only needed for the Enter-key
		// branch; a send action searches by keyword with no tag.
		if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { 
			String key = et_search.getText().toString().trim();
			searchCulblist("", key);
			handled = true;
	    }
		return handled;
	}
}
