/*
 * Shows two pages, a village list and a playground list, in a ViewPager under a filter bar of
 * area, sort and category buttons. On create it reads the open-city list and the chosen city from
 * the Intent, then requests "/Tags". On success it stores the tag tree, copies the group names
 * into firstItem, builds both fragments and shows the filter bar. The three button labels hold the
 * filter state: getCityId, getSortId and getTagId turn the current labels back into ids. Each
 * popup choice updates a label, then calls refresh on both fragments with the tag id, tag name,
 * city id and sort id.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.adapter.CategoryChildListAdapter;
import com.cn.welbelor.village.tourism.adapter.CategoryListAdapter;
import com.cn.welbelor.village.tourism.adapter.MyFragmentPagerAdapter;
import com.cn.welbelor.village.tourism.adapter.SelectCityAdapter;
import com.cn.welbelor.village.tourism.entity.CityModel;
import com.cn.welbelor.village.tourism.entity.OpenCityModel;
import com.cn.welbelor.village.tourism.entity.TagEntity;
import com.cn.welbelor.village.tourism.entity.Tags;
import com.cn.welbelor.village.tourism.entity.TagsList;
import com.cn.welbelor.village.tourism.frg.PlaygroundFragment;
import com.cn.welbelor.village.tourism.frg.VillageListFragment;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles its own clicks for the two page tabs and the three filter buttons; the back and search
 * views get separate anonymous listeners.
 */
public class VillageActiveListActivity extends BaseFragmentActivity
		implements View.OnClickListener {

	/**
	 * village and farm are the tab captions; line1 and line2 are the underlines under them, and
	 * only one of the pair is visible at a time.
	 */
	private TextView village, farm, line1, line2;
	private ViewPager viewpager;
	private ArrayList<Fragment> fragmentsList;
	private RadioGroup titleRadioGroup;
	private RadioButton areaButton, sortButton, classifyButton;
	/**
	 * Created only in InitViewPager, after the tag request succeeds; every filter handler below
	 * calls refresh on both.
	 */
	private VillageListFragment fragment1;
	private PlaygroundFragment fragment2;
	/**
	 * Initial area label, copied onto areaButton in init so getCityId can match it against lstl.
	 */
	private String selectCity;

	private NetWorkUtils<TagsList> networkUtils;

	/**
	 * Tag tree from the last successful "/Tags" response: a list of groups, each holding child
	 * tags with a name and an id.
	 */
	private TagsList taglist;
	private LoadingDialog dialog;
	/**
	 * Open cities passed under the "lst" extra; getCity and getCityId iterate it, so it must be
	 * non-null.
	 */
	private List<OpenCityModel> lstl;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_village_active_list);
		
		// Unchecked cast; the extra must be a serializable list of OpenCityModel.
		lstl = (List<OpenCityModel>) getIntent().getSerializableExtra("lst");
		selectCity=getIntent().getStringExtra("city_info");

		init();
	}

	private void init() {
		dialog = new LoadingDialog(this, "正在加载");
		networkUtils = new NetWorkUtils<TagsList>(this, TagsList.class);

		village = (TextView) findViewById(R.id.village);
		farm = (TextView) findViewById(R.id.farm);
		line1 = (TextView) findViewById(R.id.line1);

		line2 = (TextView) findViewById(R.id.line2);
		areaButton = (RadioButton) findViewById(R.id.areaButton);
		areaButton.setText(selectCity);
		sortButton = (RadioButton) findViewById(R.id.sortButton);
		classifyButton = (RadioButton) findViewById(R.id.classifyButton);
		viewpager = (ViewPager) findViewById(R.id.village_farm_viewpager);
		titleRadioGroup = (RadioGroup) findViewById(R.id.titleRadioGroup);

		findViewById(R.id.villageLayout).setOnClickListener(this);
		findViewById(R.id.farmLayout).setOnClickListener(this);
		areaButton.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		classifyButton.setOnClickListener(this);
		findViewById(R.id.back_btn_layout).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
		
		findViewById(R.id.search_icon).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(VillageActiveListActivity.this, SearchInfoActivity.class));
            }
        });
		// The request is sent before the dialog is shown; both result callbacks dismiss it.
		getData();
		dialog.show();

	}

	/**
	 * 获取城市列表
	 */
	private List<CityModel> getCity() {
		// Builds a new list on each call: one entry per open city in lstl order, then a fixed
		// province entry last. With three open cities the result has four entries, and index 3 is
		// the province. selectAreaPopup relies on two calls giving the same order, because the
		// adapter and the click handler each use their own copy.
		List<CityModel> list = new ArrayList<CityModel>();
		for (int i = 0; i < lstl.size(); i++) {
			CityModel model = new CityModel();
			model.setCityName(lstl.get(i).getCityName());
			model.setVid(lstl.get(i).getCityID());

			list.add(model);
		}
		CityModel model = new CityModel();
		model.setCityName("湖南省");
		model.setVid("18");
		list.add(model);
		return list;
	}

	/**
	 * 获取标签数据
	 */
	private String[] firstItem;

	/**
	 * Copies each group name into firstItem by index; firstItem must already be sized to the group
	 * count, which onSuccess does just before calling this.
	 */
	private void getTags() {
		for (int i = 0; i < taglist.getTags().size(); i++) {
			firstItem[i] = taglist.getTags().get(i).getName();
		}
	}

	/**
	 * 异步获取网络数据
	 */
	private void getData() {
		// Request handle from the GET is kept in mRequestQueue.
		mRequestQueue=networkUtils.get("/Tags", new HttpLinkInfoLister<TagsList>() {
			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onSuccess(TagsList t, boolean isCache) {
				dialog.dismiss();
				taglist = t;
				firstItem = new String[taglist.getTags().size()];

				getTags();
				InitViewPager();
				titleRadioGroup.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(String strMsg, boolean isCache) {

				dialog.dismiss();
				showToast(strMsg);
			}
		});
	}

	/**
	 * 获取城市Id
	 */
	private String getCityId() {
		// Linear scan matching the area label to an open-city name; the last match wins. Returns
		// "" when nothing matches, e.g. when the appended province entry is selected, because
		// getCity adds that entry and lstl does not contain it.
		String sortId = "";
		for (int i = 0; i < lstl.size(); i++) {
			if (lstl.get(i).getCityName().equals(areaButton.getText().toString())) {
				sortId = lstl.get(i).getCityID();
			}

		}
		return sortId;
	}

	/**
	 * 获取当前TagId
	 */
	private String getTagId() {
		// Checks every child tag in every group against the category label, so the last match
		// wins. A label that names no child tag, such as "全部分类", yields "".
		String tagid = "";
		for (int i = 0; i < taglist.getTags().size(); i++) {
			for (int j = 0; j < taglist.getTags().get(i).getTags().size(); j++) {
				if (taglist.getTags().get(i).getTags().get(j).getTagName()
						.equals(classifyButton.getText().toString())) {
					tagid = taglist.getTags().get(i).getTags().get(j)
							.getTagId();
				}
			}

		}
		return tagid;
	}

	/**
	 * 获取排序id
	 */
	private String getSortId() {
		// Maps the three sort labels to "2", "1" and "0"; any other label yields "".
		String sortId = "";
		if (sortButton.getText().toString().equals("默认排序")) {
			sortId = "2";
		} else if (sortButton.getText().toString().equals("按距离")) {
			sortId = "1";
		} else if (sortButton.getText().toString().equals("按热度")) {
			sortId = "0";
		}
		return sortId;
	}

	/**
	 * 初始化ViewPager数据
	 */
	private void InitViewPager() {
		// Page 0 is the village list and page 1 the playground, the same indices used by onClick
		// and onPageSelected. Both fragments start with the city id derived from the current area
		// label.
		fragmentsList = new ArrayList<Fragment>();
		fragment1 = new VillageListFragment(getCityId(), 0);
		fragment2 = new PlaygroundFragment(getCityId());
		fragmentsList.add(fragment1);
		fragmentsList.add(fragment2);
		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewpager.setCurrentItem(0);
	}

	/**
	 * 鉴定点击状态
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.areaButton:
			selectAreaPopup(titleRadioGroup);
			break;
		case R.id.sortButton:
			selectSortPopup(titleRadioGroup);
			break;
		// Styles the tabs directly and moves the pager; onPageSelected applies the same styling
		// when a swipe changes the page.
		case R.id.villageLayout:
			village.setTextColor(getResources().getColor(R.color.white));
			farm.setTextColor(getResources().getColor(R.color.gray_text));
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			viewpager.setCurrentItem(0);
			break;
		case R.id.farmLayout:
			farm.setTextColor(getResources().getColor(R.color.white));
			village.setTextColor(getResources().getColor(R.color.gray_text));
			line2.setVisibility(View.VISIBLE);
			line1.setVisibility(View.INVISIBLE);
			viewpager.setCurrentItem(1);
			break;
		case R.id.classifyButton:
			selectClassify(titleRadioGroup);
			break;
		default:
			break;
		}

	}

	/**
	 * 选择区域
	 */
	private void selectAreaPopup(View view) {
		// The grid is filled from getCity, and the current label is passed so the adapter can mark
		// the current city.
		View contentView = LayoutInflater.from(VillageActiveListActivity.this)
				.inflate(R.layout.popup_villiage_area, null);
		GridView cityGrid = (GridView) contentView
				.findViewById(R.id.cityGirdView);
		SelectCityAdapter adapter = new SelectCityAdapter(
				VillageActiveListActivity.this, getCity(),
				areaButton.getText().toString());
		cityGrid.setAdapter(adapter);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		// A focusable popup with a background drawable set, so a touch outside it or the back key
		// dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(view);
		cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes a fresh getCity list, in the same order as the adapter's list.
				areaButton.setText(getCity().get(position).getCityName());
				popupWindow.dismiss();
				// Both branches refresh both fragments with the current tag and sort; they differ
				// only in the city argument, which is "" in the first branch and getCityId in the
				// second.
				if(classifyButton.getText().toString().equals("湖南省")){
					fragment1.refresh(getTagId(),
							classifyButton.getText().toString(), "", getSortId());
					fragment2.refresh(getTagId(),
							classifyButton.getText().toString(), "", getSortId());
				}else{
					fragment1.refresh(getTagId(),
							classifyButton.getText().toString(), getCityId(), getSortId());
					fragment2.refresh(getTagId(),
							classifyButton.getText().toString(), getCityId(), getSortId());
				}
				
			}

		});

	}

	/**
	 * 选择排序
	 */
	private void selectSortPopup(View view) {
		View contentView = LayoutInflater.from(VillageActiveListActivity.this)
				.inflate(R.layout.popup_village_sort, null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		final RadioButton default_button = (RadioButton) contentView
				.findViewById(R.id.default_button);
		final RadioButton distance_button = (RadioButton) contentView
				.findViewById(R.id.distance_button);
		final RadioButton hot_button = (RadioButton) contentView
				.findViewById(R.id.hot_button);

		// Pre-checks the radio row whose text equals the current sort label, so the popup opens
		// showing the active choice.
		if (sortButton.getText().equals(default_button.getText().toString())) {
			default_button.setChecked(true);
		} else if (sortButton.getText().equals(
				distance_button.getText().toString())) {
			distance_button.setChecked(true);
		} else if (sortButton.getText().equals(
				hot_button.getText().toString())) {
			hot_button.setChecked(true);
		}

		default_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is set before refresh because getSortId reads the sort button's text
				// to get the new id.
				sortButton.setText(default_button.getText().toString());
				popupWindow.dismiss();
				fragment1.refresh(getTagId(), classifyButton.getText()
						.toString(), getCityId(), getSortId());
				fragment2.refresh(getTagId(), classifyButton.getText()
						.toString(), getCityId(), getSortId());
			}
		});

		distance_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortButton.setText(distance_button.getText().toString());
				popupWindow.dismiss();
				fragment1.refresh(getTagId(), classifyButton.getText()
						.toString(), getCityId(), getSortId());
				fragment2.refresh(getTagId(), classifyButton.getText()
						.toString(), getCityId(), getSortId());

			}
		});
		hot_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortButton.setText(hot_button.getText().toString());
				popupWindow.dismiss();
				fragment1.refresh(getTagId(), classifyButton.getText()
						.toString(), getCityId(), getSortId());
				fragment2.refresh(getTagId(), classifyButton.getText()
						.toString(), getCityId(), getSortId());
			}
		});

		popupWindow.showAsDropDown(view);
	}

	/**
	 * 选择分类
	 */
	private ArrayList<HashMap<String, Object>> childitemList;
	private ArrayList<HashMap<String, Object>> itemList;

	private void selectClassify(View view) {
		View contentView = LayoutInflater.from(VillageActiveListActivity.this)
				.inflate(R.layout.select_pupop_classify, null);
		// One root row per tag group, in the same order as taglist's groups, so a row's position
		// is the group index.
		itemList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < firstItem.length; i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", firstItem[i]);
			itemList.add(items);
		}
		final ListView rootList = (ListView) contentView
				.findViewById(R.id.rootcategory);
		final CategoryListAdapter cla = new CategoryListAdapter(
				VillageActiveListActivity.this, itemList);
		rootList.setAdapter(cla);
		cla.notifyDataSetChanged();
		final FrameLayout flChild = (FrameLayout) contentView
				.findViewById(R.id.child_lay);
		final ListView childList = (ListView) contentView
				.findViewById(R.id.childcategory);
		flChild.setVisibility(View.INVISIBLE);
		// selectFlag is called on the adapter class rather than on cla, and marks row 0 as
		// highlighted when the popup opens.
		CategoryListAdapter.selectFlag(0);
		cla.notifyDataSetChanged();
		// Until a root row is tapped, the child pane holds a single "全部分类" row, so the filter can
		// be cleared without choosing a group.
		childitemList = new ArrayList<HashMap<String, Object>>();
		flChild.setVisibility(View.VISIBLE);
		HashMap<String, Object> items = new HashMap<String, Object>();

		items.put("name", "全部分类");
		childitemList.add(items);
		CategoryChildListAdapter childcla = new CategoryChildListAdapter(
				VillageActiveListActivity.this, childitemList);
		childList.setAdapter(childcla);

		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				CategoryListAdapter.selectFlag(position);
				cla.notifyDataSetChanged();
				// A new list is assigned to the field so the child click handler reads the rows of
				// the group tapped last.
				childitemList = new ArrayList<HashMap<String, Object>>();
				// Root rows index tag groups at position, so row n shows the children of
				// group n. A row past the groups clears the tag filter and closes the popup.
				if (position < taglist.getTags().size()) {
					flChild.setVisibility(View.VISIBLE);
					int childlength = taglist.getTags().get(position)
							.getTags().size();
					for (int i = 0; i < childlength; i++) {
						HashMap<String, Object> items = new HashMap<String, Object>();
						items.put("name", taglist.getTags().get(position)
								.getTags().get(i).getTagName());
						childitemList.add(items);
					}
					CategoryChildListAdapter childcla = new CategoryChildListAdapter(
							VillageActiveListActivity.this, childitemList);
					childList.setAdapter(childcla);
					childcla.notifyDataSetChanged();
				} else {
					classifyButton.setText("全部分类");
					popupWindow.dismiss();
					fragment1.refresh("", "", getCityId(), getSortId());
					fragment2.refresh("", "", getCityId(), getSortId());
				}
			}

		});
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The label is set first because getTagId looks the id up by this label text.
				classifyButton.setText(childitemList.get(position).get("name")
						.toString());
				popupWindow.dismiss();
				// "全部分类" clears the filter: both fragments get "" for the tag id and the name.
				if (childitemList.get(position).get("name").toString()
						.equals("全部分类")) {
					fragment1.refresh("", "", getCityId(), getSortId());
					fragment2.refresh("", "", getCityId(), getSortId());
				} else {
					fragment1.refresh(getTagId(), classifyButton.getText()
							.toString(), getCityId(), getSortId());
					fragment2.refresh(getTagId(), classifyButton.getText()
							.toString(), getCityId(), getSortId());
				}

			}

		});
		popupWindow.showAsDropDown(view);
	}

	/**
	 * ViewPager页面切换监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Keeps the tab styling in step with swipes: page 0 highlights the village tab and
			// page 1 the farm tab; other indices change nothing.
			switch (arg0) {
			case 0:
				village.setTextColor(getResources().getColor(R.color.white));
				farm.setTextColor(getResources().getColor(R.color.gray_text));
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.INVISIBLE);
				break;
			case 1:
				farm.setTextColor(getResources().getColor(R.color.white));
				village.setTextColor(getResources().getColor(R.color.gray_text));
				line2.setVisibility(View.VISIBLE);
				line1.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}
}
