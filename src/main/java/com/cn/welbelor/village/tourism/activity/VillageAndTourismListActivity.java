/*
 * Hosts one list page chosen by the "village_and_tourism" extra: a village list (optionally
 * narrowed by city and tag), a farm playground list, or the recuperation or music page, added into
 * fl_frag_layout under a fragment tag. onCreate picks the fragment and title first, then initView
 * wires the back button, the map button and the sort menu helper. The tag and fragment fields are
 * shared state: menu clicks and onActivityResult branch on tag and cast fragment to the matching
 * list type. CustomMenuActivity is opened with request code 2, and the tag name it returns becomes
 * the sort label.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import com.cn.welbelor.village.tourism.activity.helper.VillayPlayMeunHelper;
import com.cn.welbelor.village.tourism.entity.TagsListEntity;
import com.cn.welbelor.village.tourism.frg.PlaygroundFragment;
import com.cn.welbelor.village.tourism.frg.VillageListFragment;
import com.cn.welbelor.village.tourism.net.ClientForVillage;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class VillageAndTourismListActivity extends BaseFragmentActivity {
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.share_btn)
	private AnimationLinearLayout share_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	/**
	 * The hosted page, set once in onCreate. It stays null when the tag matches no branch; the
	 * menu handlers then cast nothing, because they also branch on tag.
	 */
	private Fragment fragment;
	private Intent mIntent = null;
	/**
	 * Which page is shown. It is never null after onCreate, because a missing extra falls back to
	 * village_tag, so the equals calls in onActivityResult cannot fail on it.
	 */
	private String tag=null;
	private VillayPlayMeunHelper helper;
	
	/**
	 * Read from the "type" extra, defaulting to 0. The value 2 changes the village title and hides
	 * the sort menu in initView.
	 */
	private int datetype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_list_layout);
		ViewUtils.inject(this);
		mIntent = getIntent();
		tag =mIntent.getStringExtra("village_and_tourism");
		datetype = mIntent.getIntExtra("type", 0);
		
		sub_btn.setVisibility(View.GONE);
		FragmentManager fm = getSupportFragmentManager();
		if(null==tag){
			tag = "village_tag";
		}
		if(VillageInfoUtil.isSame(tag, "tags_list")){
			// A tag of the city page's own menu (IntentUtil.getTagIntent): the villages of that city with this tag
			title_text.setText(mIntent.getStringExtra("index_tag"));
			fragment =new VillageListFragment(mIntent.getStringExtra("city"),datetype,mIntent.getStringExtra("tagid"));
			fm.beginTransaction().add(R.id.fl_frag_layout, fragment, "village").commit();
			// Rewritten after the tag-list page is built, so the menu branches and the map intent
			// treat it as a village list and cast fragment to VillageListFragment.
			tag = "village_tag";
		}else if(VillageInfoUtil.isSame(tag, "village_tag")){
			if(datetype==2){
				title_text.setText("村庄推荐");
			}else{
				title_text.setText("村庄");
			}
			// Unfiltered village list with a null city; datetype is passed on unchanged.
			fragment =new VillageListFragment(null,datetype);
			fm.beginTransaction().add(R.id.fl_frag_layout, fragment, "village").commit();
		}else if(VillageInfoUtil.isSame(tag, "tourism_tag")){
			title_text.setText("农庄");
			fragment =new PlaygroundFragment(null);
			fm.beginTransaction().add(R.id.fl_frag_layout, fragment, "play").commit();
		}else if(VillageInfoUtil.isSame(tag, "recuperate_tag")){
			title_text.setText("乡村疗养");
			// These are added through the fragment manager, so despite the Activity suffix they
			// must be Fragment subclasses.
			fragment =new VillageRecuperateActivity();
			fm.beginTransaction().add(R.id.fl_frag_layout, fragment, "recuperate").commit();
		}else if(VillageInfoUtil.isSame(tag, "music_tag")){
			title_text.setText("乡村音乐");
			fragment =new VillageMusicActivity();
			fm.beginTransaction().add(R.id.fl_frag_layout, fragment, "music").commit();
		}
		// Must run after the branch above, so the instanceof checks in initView see the fragment
		// that was chosen.
		initView();
	}
	private void initView(){
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The map shows the places of this tag (city and tag id of a tag list, page 1),
				// read off the main thread and handed on under the name MapViewActivity reads.
				final String city = mIntent.getStringExtra("city");
				final String tagid = mIntent.getStringExtra("tagid");
				// The network call runs on a new thread and the result is posted back with
				// runOnUiThread, since views and startActivity belong to the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Always asks for page "1", passing the string
							// VillageInfoUtil.getLngString builds from the application's last
							// location, and the final false as is.
							final List<TagsListEntity> places = ClientForVillage.getInstance().getTagsListViewModel(city, "1",
									VillageInfoUtil.getLngString(VillageApplication.getInstance().getmBdLocation()), tagid, false).getPlayList();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A null or empty result opens nothing, so a tap without
									// places has no visible effect.
									if (places == null || places.isEmpty()) {
										return;
									}
									Intent mIntent = new Intent();
									mIntent.putExtra("mapview_activty_by", "map_by_tag");
									mIntent.setClass(VillageAndTourismListActivity.this,
											MapViewActivity.class);
									// Passes the current tag, which for a tag list is already
									// village_tag after onCreate.
									mIntent.putExtra("village_and_tourism", tag);
									// Cast to Serializable for putExtra, so the list returned at
									// runtime must really be serializable.
									mIntent.putExtra(VillageInfoUtil.PAGENUMTAGSLISTVIEWMODEL, (Serializable) places);
									startActivity(mIntent);
								}
							});
						} catch (Exception e) {
						}
					}
				}).start();
			}
		});

		// Created for every page; the branch below either hides it or wires its three buttons.
		helper =new VillayPlayMeunHelper(this);
		// The recommended variant (type 2) and the hosted recuperation and music pages hide the sort menu, so no menu listener is registered
		// and the sort text is never updated.
		if(datetype==2||fragment instanceof VillageRecuperateActivity||fragment instanceof VillageMusicActivity){
			helper.hide();
		}else{
			helper.setMenuOnClickListener(new VillayPlayMeunHelper.VillagePlayMenuOnClickListener() {

				@Override
				public void onSorkOnClick() {
					Intent myintent=new Intent(VillageAndTourismListActivity.this,CustomMenuActivity.class);
					VillageAndTourismListActivity.this.startActivityForResult(myintent, 2);
				}

				@Override
				public void onLocationOnClick() {
					// Location and hot differ only in the boolean passed to refresh. Tag lists
					// reach the village branch because their tag was rewritten, and both handlers
					// reset the label to 分类.
					if(VillageInfoUtil.isSame(tag, "village_tag")){
						((VillageListFragment)fragment).refresh(false);
					}else if(VillageInfoUtil.isSame(tag, "tourism_tag")){
						((PlaygroundFragment)fragment).refresh(false); 
					}
					helper.setSortText("分类");
				}

				@Override
				public void onHotOnClick() {
					if(VillageInfoUtil.isSame(tag, "village_tag")){
						((VillageListFragment)fragment).refresh(true);
					}else if(VillageInfoUtil.isSame(tag, "tourism_tag")){
						((PlaygroundFragment)fragment).refresh(true);
					}
					helper.setSortText("分类");
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 33 and 22 are checked before the request code, so they are taken whichever
		// request produced them.
		if(resultCode==33){
			if(tag == "village_tag"||tag.equals("village_tag")){
				data.getIntExtra("indexId", Integer.MAX_VALUE);
			}
		}else if(resultCode == 22){
			if(tag == "tourism_tag"||tag.equals("tourism_tag")){
				data.getIntExtra("indexId", Integer.MAX_VALUE);
			}
		}else{
			if(data != null){
				// Only request 2 with result 2 sets the label from tagName. A null data intent
				// under any other code resets it to 分类.
				if(requestCode==2 && resultCode==2){
					data.getStringExtra("tagId");
					String tagName = data.getStringExtra("tagName");
					if(VillageInfoUtil.isSame(tag, "village_tag")){
					}else if(VillageInfoUtil.isSame(tag, "tourism_tag")){
					}
					helper.setSortText(tagName);
				}
			}else{
				helper.setSortText("分类");
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng resume and pause calls are paired across the lifecycle so each visible session
		// of this screen is counted.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

}
