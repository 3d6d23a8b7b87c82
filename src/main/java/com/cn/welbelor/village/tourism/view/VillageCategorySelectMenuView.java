/*
 * Two-column category picker that loads its own data: every constructor inflates the layout, hides
 * the tag area and asks TagApi for tag groups under request id 1, with this view as the callback.
 * A non-empty reply fills the left list with a leading "全部" row plus one row per group, and fills
 * the right list with the selected group's tags as "name-@-id" strings. Tapping a group rebuilds
 * the right list from the stored reply; tapping a tag reports group, id and name to the
 * OnCategorySelectListener.
 */
package com.cn.welbelor.village.tourism.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.rural.VillageCategoryAdapter;
import com.cn.welbelor.village.tourism.entity.VillageSearchTagEntity;
import com.cn.welbelor.village.tourism.entity.VillageTagEntity;
import com.cn.welbelor.village.tourism.httpapi.TagApi;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VillageCategorySelectMenuView extends LinearLayout implements
		D_NetWorkNew.CallBack {

	/**
	 * adapter2 is created once and then refilled through setChildData or clearChildData.
	 */
	private VillageCategoryAdapter adapter1;
	private VillageCategoryAdapter adapter2;
	private ListView listView1, listView2;

	/**
	 * Group names in row order; listView1 positions index into it.
	 */
	private List<String>  groupList = null;
	private String groupItem;
	private String childItem;

	private View layoutTagContent;
	private LoadDataLayout loadDataLayout;

	/**
	 * Last non-empty reply, kept so group taps can look up tags without a new request.
	 */
	private List<VillageSearchTagEntity> villageTags;
	private OnCategorySelectListener onCategorySelectListener;

	public VillageCategorySelectMenuView(Context context) {
		super(context);
		initViews(context);
	}

	public VillageCategorySelectMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public VillageCategorySelectMenuView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public VillageCategorySelectMenuView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.category_bottom_layout, this, true);
        this.listView1 = (ListView) findViewById(R.id.listView1);
        this.listView2 = (ListView) findViewById(R.id.listView2);
        this.layoutTagContent = findViewById(R.id.layout_tag_content);
        // Only the load layout shows until onRespnse gets at least one group.
        layoutTagContent.setVisibility(GONE);
        this.loadDataLayout = (LoadDataLayout) findViewById(R.id.layout_data_load);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // listView1 has no rows before setMenuData gives it adapter1, so groupList is
				 // filled whenever this runs.
				 adapter1.setSelectedPosition(position);
	                groupItem = groupList.get(position);
	                List<String> childList = getVillageTag(groupItem, villageTags);
	                // A null list, meaning no matching group with tags, empties the right column
	                // instead of leaving the previous group's tags.
	                if(childList != null) {
	                	XXKApplication.showLog("childList:" + childList.size());
	                	childItem = childList.get(0);
	                	if(adapter2 != null){
		                	adapter2.setChildData(childList);
		                }else{
		                	adapter2 = new VillageCategoryAdapter(getContext(), childList);
		        			listView2.setAdapter(adapter2);
		                }
	                } else {
	                	if(adapter2 != null){
		                	adapter2.clearChildData();
		                }
	                }
			}
		});
        
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				childItem = (String) adapter2.getItem(position);
				adapter2.setSelectedPosition(position);
				// Only strings with the separator are reported: "Lake-@-12" splits into ["Lake",
				// "12"] and the listener gets (groupItem, "12", "Lake"), id before name; any other
				// part count is ignored.
				if(onCategorySelectListener != null && childItem.contains("-@-")) {
					String[] tagContent = childItem.split("-@-");
					if(tagContent != null && tagContent.length == 2) {
						onCategorySelectListener.onSelectedCategory(groupItem, tagContent[1], tagContent[0]);
					}
				}
			}
		});
        
        requestVillageSearchTags();
	}
	
	/**
	 * Keys become groups in the map's iteration order and the first key's first child is
	 * preselected, so the map and that list must be non-empty; villageTags is left unchanged.
	 */
	@Deprecated
	public void setMenuData(Map<String, List<String>> datas) {
        groupList = new ArrayList<>(datas.keySet());
        adapter1 = new VillageCategoryAdapter(getContext(), groupList);
        listView1.setAdapter(adapter1);
        groupItem = groupList.get(0);
        List<String> startChildList = datas.get(groupItem);
        childItem = startChildList.get(0);
        adapter2 = new VillageCategoryAdapter(getContext(), startChildList);
        listView2.setAdapter(adapter2);
	}
	
	/**
	 * "全部" is always row 0 and selected first, so the initial right column comes from
	 * getVillageTag's "全部" branch and holds only "全部-@-0".
	 */
	private void setMenuData(List<VillageSearchTagEntity> searchTagList) {
		groupList = new ArrayList<>(searchTagList.size());
		groupList.add("全部");
		for(VillageSearchTagEntity tag : searchTagList) {
			groupList.add(tag.getName());
		}
        adapter1 = new VillageCategoryAdapter(getContext(), groupList);
        listView1.setAdapter(adapter1);
        groupItem = groupList.get(0);
        
        List<String> startChildList = getVillageTag(groupItem,searchTagList);
        if(startChildList != null) {
			childItem = startChildList.get(0);
			adapter2 = new VillageCategoryAdapter(getContext(), startChildList);
			listView2.setAdapter(adapter2);
        }
	}
	
	/**
	 * Yields ["全部-@-0"] for "全部". Otherwise the first same-named group with a non-empty tag list
	 * gives one "tagName-@-tagId" per tag, e.g. tag Lake with id 12 gives "Lake-@-12". Same-named
	 * groups without tags are skipped, and no match returns null.
	 */
	private List<String> getVillageTag(String tagName, List<VillageSearchTagEntity> searchTags) {
		XXKApplication.showLog("tagName:" + tagName);
		if(!tagName.equals("全部")) {
			for(VillageSearchTagEntity searchTag : searchTags) {
				XXKApplication.showLog("tagNamexxx:" + searchTag.getName());
				if(searchTag.getName().equals(tagName)) {
					List<VillageTagEntity> villageTags = searchTag.getTags();
					XXKApplication.showLog("tagSize:" + (villageTags != null ? villageTags.size() : 0));
					
					if(villageTags == null || villageTags.isEmpty()) {
						continue;
					}
					List<String> tags = null;
					int i = 0;
					for(VillageTagEntity villageTag : villageTags) {
						// Allocated on the first tag; the list was checked non-empty above, so the
						// result here is never null.
						if(i == 0) {
							tags = new ArrayList<>(villageTags.size());
						}
						tags.add(villageTag.getTagName() + "-@-" + villageTag.getTagId());
						i++;
					}
					
					return tags;
				}
			}
		} else {
			List<String> tags = new ArrayList<>();
			tags.add("全部-@-0");
			return tags;
		}
		
		return null;
	}
	
	public void setOnCategorySelectListener(OnCategorySelectListener onCategorySelectListener) {
		this.onCategorySelectListener = onCategorySelectListener;
	}
	
	private void requestVillageSearchTags(){
		TagApi.getVillageTagList(getContext(), 1, 1, this);
	}
	
	public interface OnCategorySelectListener {
		public void onSelectedCategory(String groupName, String tagId, String tagName);
	}

	@Override
	public void onRespnse(Object response, int request) {
		if(request == 1) {
			List<VillageSearchTagEntity> tags = (List<VillageSearchTagEntity>) response;
			// An empty reply leaves the tag area hidden and villageTags unchanged.
			if(tags == null || tags.isEmpty()) {
				loadDataLayout.setLoadEmptyResultInfo();
			} else {
				layoutTagContent.setVisibility(VISIBLE);
				loadDataLayout.hideLoadData();
				villageTags = tags;
				setMenuData(villageTags);
			}
		}
	}

	@Override
	public void onFailure(String err, int request, String errCode) {
		if (request == 1) {
			// Retry returns to the loading state and repeats the same request, whose outcome
			// arrives here or in onRespnse again.
			loadDataLayout.setLoadFailResultInfo(err, new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadDataLayout.setLoadingData();
					requestVillageSearchTags();
				}
			});
		}
	}

	@Override
	public void onCache(Object response, boolean isCache, int request) {

	}
}
