/*
 * Runs a keyword search screen that keeps a comma-joined keyword history in shared preferences and
 * sends each query to one of several SearchApi calls chosen by the search_type extra. A search
 * starts from the keyboard search action, the operation button or a history row. getSeach stores
 * the keyword and calls requestSearch with code 1; pull-to-refresh uses code 2 and load-more uses
 * code 3. The API answers through onRespnse or onFailure with that code as the tag, and
 * setSearchResultData uses it to decide whether to replace or append rows and how to advance
 * paging. Type 0 shows grouped results from one call; the other types page through 20 rows at a
 * time.
 */
package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.adapter.SearchActivityResultAdapter;
import com.cn.welbelor.village.tourism.adapter.SearchHomeStayResultAdapter;
import com.cn.welbelor.village.tourism.adapter.SearchMainPageResultAdapter;
import com.cn.welbelor.village.tourism.adapter.SearchTicketResultAdapter;
import com.cn.welbelor.village.tourism.adapter.SearchVillageResultAdapter;
import com.cn.welbelor.village.tourism.adapter.rural.TourismHistorySeachAdapter;
import com.cn.welbelor.village.tourism.entity.MainSearchResultEntity;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.cn.welbelor.village.tourism.httpapi.SearchApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.SoftInputUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;
import com.cn.welbelor.village.tourism.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class TourismSeachActivity extends SwipeBackMainActivity implements
		View.OnClickListener,D_NetWorkNew.CallBack {

	/**
	 * Keywords shown in the history list, newest first. They are loaded from the comma-separated
	 * preference value, and save adds new ones at the front.
	 */
	private List<String> mHistoryKeywords;
	public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
	
	private MyListView historySearchListView;// 搜索历史ListView
	private LinearLayout mSearchHistoryLl;
	private TextView mOperationTv;
	private EditText mKeywordEt;
	private ImageView rural_left_img;
	private ImageView clearKeywordIv;
	private TourismHistorySeachAdapter historySearchAdapter;
	private View layoutSearch;
	private LoadDataLayout loadDataLayout = null;
	private PullToRefreshRecyclerView searchResultRecyclerView;
	private RecyclerView.Adapter searchResultAdapter = null;
	/**
	 * Raw list of SearchResultEntity rows for the paged types 1, 3, 4 and 5. A load-more response
	 * appends to it and other responses replace its contents. It is created lazily in getSeach or
	 * setSearchResultData.
	 */
	private List searchResultList;
	/**
	 * Used only for type 0: maps a category label to its non-empty result list, and is rebuilt on
	 * every response.
	 */
	private HashMap<String,List<SearchResultEntity>> mainSearchResultList;
	public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
	public static final String EXTRA_KEY_TYPE = "extra_key_type";
	/**
	 * Selects both the endpoint and the adapter: 0 all, 1 village, 3 activity, 4 hotel, 5 ticket.
	 * It is read once in getData, and requestSearch sends no request for any other value.
	 */
	private int searchType = 0;
	/**
	 * Last submitted keyword. Refresh and load-more reuse it so that every page queries the same
	 * term as the first one.
	 */
	private String searchKey;

	/**
	 * When true, requestSearch adds the stored app_location_id as the city parameter.
	 */
	private boolean hasCityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_rural_search);

		initViews();
		getData();
	}

	/**
	 * 初始化主界面视图
	 */
	private void initViews() {
		layoutSearch = findViewById(R.id.layout_search);

		loadDataLayout = (LoadDataLayout) findViewById(R.id.layout_data_load);

		mSearchHistoryLl = (LinearLayout) findViewById(R.id.search_history_ll);
		historySearchListView = (MyListView) findViewById(R.id.rural_seach_listviw);
		findViewById(R.id.clear_history_btn).setOnClickListener(this);
		clearKeywordIv = (ImageView)findViewById(R.id.clear_keyword_iv);
		clearKeywordIv.setOnClickListener(this);

		mKeywordEt = (EditText) findViewById(R.id.rural_seach); 

		initKeyWordEdit();
		rural_left_img = (ImageView) findViewById(R.id.rural_left_img);
		rural_left_img.setOnClickListener(this);

		mOperationTv = (TextView)findViewById(R.id.rural_seach_cancle);
		mOperationTv.setText("取消");
		mOperationTv.setOnClickListener(this);
		initSearchHistory();
		initPullToRecyclerView();
	}

	private void initPullToRecyclerView(){
		searchResultRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.search_result_list);
		searchResultRecyclerView.resetPages(0);
		searchResultRecyclerView.setVisibility(View.GONE);
		searchResultRecyclerView.setSwipeEnable(true);
		DemoLoadMoreView loadMoreView = new DemoLoadMoreView(TourismSeachActivity.this, searchResultRecyclerView.getRecyclerView());
		loadMoreView.setLoadmoreString("正在加載...");
		loadMoreView.setLoadMorePadding(100);
		// Uses 20, the same page size that requestSearch sends and that setSearchResultData tests
		// against.
		searchResultRecyclerView.setLoadMoreCount(20);
		searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		searchResultRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
			@Override
			public void onLoadMoreItems() {

				// Load-more asks for the page number the view currently holds. The tag 3 makes the
				// response append to the list instead of replacing it.
				requestSearch(3,searchResultRecyclerView.getPages(), searchKey);
			}
		});
		// A refresh always requests page 1 with code 2; if that page comes back full, the response
		// handler sets pages to 2.
		searchResultRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 刷新时搜索关键词
				requestSearch(2,1, searchKey);
			}
		});
		searchResultRecyclerView.setLoadMoreFooter(loadMoreView);
		searchResultRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
			@Override
			public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
				Log.i("onDrawLoadMore", "draw load more");
				return false;
			}
		});
		searchResultRecyclerView.onFinishLoading(true, false);


	}

	/**
	 * 初始化输入框
	 */
	private void initKeyWordEdit() {
		// This first listener only consumes the search action. The second
		// setOnEditorActionListener call below replaces it, because a TextView keeps a single
		// editor action listener.
		mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					ret = true;
				}

				return ret;
			}
		});
		
		mKeywordEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An emptied box returns the screen to its history state. Results are hidden, the
				// button goes back to cancel, and history shows only if a keyword exists. Loaded
				// rows are cleared so a stale list does not reappear.
				if(s.length() == 0){
					layoutSearch.setVisibility(View.GONE);
					mOperationTv.setText("取消");
					clearKeywordIv.setVisibility(View.GONE);
					if(mHistoryKeywords.size() > 0){
						mSearchHistoryLl.setVisibility(View.VISIBLE);
					}else {
						mSearchHistoryLl.setVisibility(View.GONE);
					}
					if(searchResultList != null && !searchResultList.isEmpty() && searchResultAdapter != null){
						searchResultList.clear();
						searchResultAdapter.notifyDataSetChanged();
					}
				}else{
					// Any text switches the operation button to search; onClick then checks the
					// text length to decide between searching and closing.
					mSearchHistoryLl.setVisibility(View.GONE);
					mOperationTv.setText("搜索");
					clearKeywordIv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mKeywordEt.requestFocus();
		// This is the listener in effect. On the search action it hides the keyboard, then saves
		// and searches, or shows a prompt when the box is empty. It returns true only for the
		// search action, to mark it handled.
		mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					ret = true;
					String key = mKeywordEt.getText().toString();
					// 隐藏软键盘
					SoftInputUtil.hideSoftInput(TourismSeachActivity.this);
					if (!TextUtils.isEmpty(key)) {
						save();
						getSeach(key);
					} else {
						Toast.makeText(TourismSeachActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
					}
				}

				return ret;
			}
		});
	}

	/**
	 * 初始化搜索历史
	 */
	public void initSearchHistory() {
		// Starts empty so size checks work when nothing is stored. It is replaced by the parsed
		// list below when the preference holds text.
		mHistoryKeywords = new ArrayList<String>();

		mSearchHistoryLl = (LinearLayout) findViewById(R.id.search_history_ll);
		historySearchListView = (MyListView) findViewById(R.id.rural_seach_listviw);
		findViewById(R.id.clear_history_btn).setOnClickListener(this);

		String history = D_SystemUitl.getValueBySharedPreferences(
				KEY_SEARCH_HISTORY_KEYWORD, this);
		if (!TextUtils.isEmpty(history)) {
			List<String> list = new ArrayList<String>();

			// Example: a stored value of "tea,lake" yields the rows tea and lake, in that order.
			String[] historyArray = history.split(",");
			for (Object o : historyArray) {
				list.add((String) o);
			}

			mHistoryKeywords = list;
		}

		if (mHistoryKeywords.size() > 0) {
			mSearchHistoryLl.setVisibility(View.VISIBLE);
		} else {
			mSearchHistoryLl.setVisibility(View.GONE);
		}

		historySearchAdapter = new TourismHistorySeachAdapter(this,
				mHistoryKeywords);
		historySearchListView.setAdapter(historySearchAdapter);
		historySearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				
				// Tapping a row fills the box, moves the cursor to the end and searches without
				// calling save, since the keyword comes from the history list already.
				String searchText = mHistoryKeywords.get(i);
				mKeywordEt.setText(searchText);
				mKeywordEt.setSelection(searchText.length());
				getSeach(searchText);
				
			}
		});

		historySearchAdapter.notifyDataSetChanged();
	}

	private void getData(){
		Intent intent = getIntent();
		// These literal keys match the ones startSearchActivity writes. Missing extras give type 0
		// (search all) and no city filter.
		searchType = intent.getIntExtra("search_type", 0);
		hasCityId = intent.getBooleanExtra("has_cityid",false);
	}

	
	/**
	 * 增加搜索历史记录关键词
	 */
	public void save() {
		String text = mKeywordEt.getText().toString();
		String oldText = D_SystemUitl.getValueBySharedPreferences(KEY_SEARCH_HISTORY_KEYWORD, this);
		System.out.println("hist======="+oldText);
		// Only a non-empty keyword that is not yet listed gets stored. If more than nine are
		// listed, it shows a toast and returns before storing, so the adapter is not notified.
		// Otherwise the preference becomes the new keyword followed by the old value: "tea" before
		// "lake,hill" gives "tea,lake,hill", the same order as the list after insertion at index
		// 0.
		if (!TextUtils.isEmpty(text) && !mHistoryKeywords.contains(text)) {
			if (mHistoryKeywords.size() > 9) {
				Toast.makeText(this, "最多保存10条历史", Toast.LENGTH_SHORT).show();
				return;
			} else {
				D_SystemUitl.setValueBySharedPreferences(KEY_SEARCH_HISTORY_KEYWORD, this, text + "," + oldText);
			}
			mHistoryKeywords.add(0, text);
		}
		historySearchAdapter.notifyDataSetChanged();

	}
	
	/**
	 * 清除搜索历史记录关键词
	 */
	public void cleanHistory() {
		// Empties both the stored value and the in-memory list, clearing the list in place so
		// mHistoryKeywords stays the object that was handed to the adapter.
		D_SystemUitl.setValueBySharedPreferences(KEY_SEARCH_HISTORY_KEYWORD, this, "");
		mHistoryKeywords.clear();
		historySearchAdapter.notifyDataSetChanged();
		mSearchHistoryLl.setVisibility(View.GONE);
		Toast.makeText(this,"清除搜索历史记录成功",Toast.LENGTH_SHORT).show();
	}

	private void createTestData(List list, int number) {
		for (int i = 0; i < number; i++) {
			list.add("驰骋冰天雪地，瑞翔开启冬日模式");
		}
	}

	private void requestSearch(int callbackCode,int pages,String key){
		// The city is added only when hasCityId is set and the stored location id is non-empty.
		String cityId = null;
		if(hasCityId){
			cityId = D_SystemUitl.getValueBySharedPreferences("app_location_id", this);
		}
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("key", key);
		if(!TextUtils.isEmpty(cityId)){
			params.put("city",cityId);
		}
		XXKApplication.showLog("searchType:"+searchType);
		XXKApplication.showLog("key:"+key);
		// Type 0 sends top=20 with no page number; every other type sends pageNum and a pageSize
		// of 20. callbackCode goes to SearchApi and comes back as the tag in onRespnse or
		// onFailure.
		if(searchType == 0) {
			params.put("top",String.valueOf(20));
			SearchApi.searchAll(this, callbackCode, params,this);
		}else {
			params.put("pageNum", String.valueOf(pages));
			params.put("pageSize", String.valueOf(20));
			if (searchType == 3) {
				SearchApi.searchActivity(this, callbackCode, params, this);
			} else if (searchType == 4) {
				SearchApi.searchHotel(this, callbackCode, params, this);
			} else if(searchType == 5){
				SearchApi.searchTicket(this,callbackCode,params,this);
			}else if (searchType == 1){
				SearchApi.searchVillage(this, callbackCode, params, this);
			}
		}
	}

	/**
	 * 搜索开始时初始化布局
	 * @param searchKey 搜索关键词
	 */
	public void getSeach(String searchKey) {
		// Keeps the keyword for later refresh and load-more. It hides history and the result list,
		// puts loadDataLayout in its loading state, empties old rows and resets paging, then
		// requests page 1 with code 1.
		this.searchKey = searchKey;
		SoftInputUtil.hideSoftInput(this);
		mSearchHistoryLl.setVisibility(View.GONE);
		layoutSearch.setVisibility(View.VISIBLE);
		searchResultRecyclerView.setVisibility(View.GONE);
		loadDataLayout.setLoadingData();
		if(searchResultList == null){
			searchResultList = new ArrayList<>(10);
		}else if(!searchResultList.isEmpty()){
			searchResultList.clear();
		}
		searchResultRecyclerView.resetPages();
		requestSearch(1,1,searchKey);
	}

	/**
	 * If the box had text, setting it empty also runs the TextWatcher's empty branch. The icon
	 * passed in as v is then hidden.
	 */
	private void clearKeyWord(View v){
		mKeywordEt.setText("");
		v.setVisibility(View.GONE);
		if(searchResultList != null && !searchResultList.isEmpty() && searchResultAdapter != null){
			searchResultList.clear();
			searchResultAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rural_left_img:
			finish();
			break;
		case R.id.rural_seach_cancle:
			// The same button reads cancel or search depending on the text. With text it saves and
			// searches; otherwise it closes the screen.
			if(mKeywordEt.getText().length() > 0){
				save();
				getSeach(mKeywordEt.getText().toString());
			}else{
				finish();
			}
			break;
		case R.id.clear_keyword_iv:
			clearKeyWord(view);
			break;
		case R.id.clear_history_btn:

			cleanHistory();
			break;
		}

	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new extras. Only the keyword is applied
		// here, filling the box without starting a search; searchType is not re-read.
		setIntent(intent);
		String keyword = intent.getStringExtra(EXTRA_KEY_KEYWORD);
		if(!TextUtils.isEmpty(keyword)){
			mKeywordEt.setText(keyword);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Uses the same literal keys that getData reads.
	 */
	public static void startSearchActivity(Activity activity,int type,boolean hasCityId){
		Intent intent = new Intent(activity,TourismSeachActivity.class);
		intent.putExtra("search_type", type);
		intent.putExtra("has_cityid",hasCityId);
		activity.startActivity(intent);
	}

	/*-----------------------------------------返回结果处理----------------------*/
	private void setSearchResultData(int callbackCode,Object object,int currentType){
		// The refresh indicator is stopped on every response, whatever the code.
		searchResultRecyclerView.setOnRefreshComplete();
		// For type 0, only non-empty category lists enter the map under their labels. An empty map
		// or a null entity shows the empty-result view only on a first search (code 1). The
		// adapter is created once with the map and afterwards only notified.
		if(currentType == 0){//全部搜索
			MainSearchResultEntity mainSearchResultEntity = (MainSearchResultEntity)object;
			if(mainSearchResultEntity != null){
				loadDataLayout.hideLoadData();
				searchResultRecyclerView.setVisibility(View.VISIBLE);
				if(mainSearchResultList == null){
					mainSearchResultList = new HashMap<>(4);
				}else if(!mainSearchResultList.isEmpty()){
					mainSearchResultList.clear();
				}
				if(mainSearchResultEntity.getVlist() != null && !mainSearchResultEntity.getVlist().isEmpty()){
					mainSearchResultList.put("乡村",mainSearchResultEntity.getVlist());
				}
				if(mainSearchResultEntity.getAlist() != null && !mainSearchResultEntity.getAlist().isEmpty()){
					mainSearchResultList.put("活动",mainSearchResultEntity.getAlist());
				}
				if(mainSearchResultEntity.getHlist() != null && !mainSearchResultEntity.getHlist().isEmpty()){
					mainSearchResultList.put("民宿",mainSearchResultEntity.getHlist());
				}
				if(mainSearchResultEntity.getTlist() != null && !mainSearchResultEntity.getTlist().isEmpty()){
					mainSearchResultList.put("门票",mainSearchResultEntity.getTlist());
				}
				if(mainSearchResultList.isEmpty()){
					if(searchResultAdapter != null){
						searchResultAdapter.notifyDataSetChanged();
					}
					if(callbackCode == 1){
						loadDataLayout.setLoadEmptyResultInfo();
					}
				}else {
					if(searchResultAdapter == null){
						searchResultAdapter = new SearchMainPageResultAdapter(mainSearchResultList);
						searchResultRecyclerView.setAdapter(searchResultAdapter);
					}else {
						searchResultAdapter.notifyDataSetChanged();
					}
				}
			}else{
				if(callbackCode == 1){
					loadDataLayout.setLoadEmptyResultInfo();
				}
			}
		}else{
			// For paged types, a load-more (code 3) appends to the existing rows, while codes 1
			// and 2 replace them. The adapter is built once, for the current type, when the first
			// data arrives; types outside 1, 3, 4 and 5 leave it null.
			List<SearchResultEntity> searchResultEntityList = (List<SearchResultEntity>)object;
			if(searchResultEntityList != null && !searchResultEntityList.isEmpty()){

				loadDataLayout.hideLoadData();
				searchResultRecyclerView.setVisibility(View.VISIBLE);
				if(searchResultList == null) {
					searchResultList = new ArrayList<>();
				}else if(!searchResultList.isEmpty() && callbackCode != 3) {
					searchResultList.clear();
				}
				searchResultList.addAll(searchResultEntityList);
				if(searchResultAdapter == null){
					if (currentType == 1) {
						searchResultAdapter = new SearchVillageResultAdapter(searchResultList);
					}else if (currentType == 3) {
						searchResultAdapter = new SearchActivityResultAdapter(searchResultList);
					}else if (currentType == 4) {
						searchResultAdapter = new SearchHomeStayResultAdapter(searchResultList);
					}else if (currentType == 5) {
						searchResultAdapter = new SearchTicketResultAdapter(searchResultList);
					}
					if(searchResultAdapter != null){
						searchResultRecyclerView.setAdapter(searchResultAdapter);
					}
				}else{
					searchResultAdapter.notifyDataSetChanged();
				}
				// Example: a first search that returns 20 rows calls addPages and re-arms the
				// footer. A refresh that returns 20 rows sets pages to 2, because page 1 was just
				// reloaded. A page of 12 rows ends load-more.
				if(searchResultEntityList.size() < 20){//加载数据少于20条，设为加载完毕
					searchResultRecyclerView.setOnLoadMoreComplete();
				}else {
					if(callbackCode == 2) {//若是刷新，则重置pages
						searchResultRecyclerView.resetPages(2);
					}else {//页号+1
						searchResultRecyclerView.addPages();
					}
					searchResultRecyclerView.onFinishLoading(true, false);
				}
			}else{
				// An empty answer shows the empty view on code 1 and ends load-more on code 3. An
				// empty refresh changes nothing beyond the stopped indicator.
				if(callbackCode == 1) {
					loadDataLayout.setLoadEmptyResultInfo();
				}else if(callbackCode == 3) {
					searchResultRecyclerView.setOnLoadMoreComplete();
				}
			}
		}
	}


	@Override
	public void onCache(Object result, boolean isHasCache, int tag) {

	}

	@Override
	public void onRespnse(Object result, int tag) {
		// The request code comes back as the tag, and the type is the screen's fixed searchType,
		// so the response is cast to match that type.
		setSearchResultData(tag,result,searchType);
	}

	@Override
	public void onFailure(String error, int tag, String errCode) {
		// A failed first search shows the empty-result view and a failed refresh stops the
		// spinner. A failed load-more (code 3) re-arms the footer.
		if(tag == 1){
			loadDataLayout.setLoadEmptyResultInfo();
		}else if(tag == 2){
			searchResultRecyclerView.setOnRefreshComplete();
		}else if(tag == 3){
			searchResultRecyclerView.onFinishLoading(true, false);
		}
	}
}
