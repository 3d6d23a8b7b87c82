/*
 * Shows a paged list of dynamic entries fetched through BasicWork, in a pull-to-refresh list whose
 * behaviour depends on type, myid and tag. The view is inflated and wired once in onCreateView via
 * bindView, which also starts the first load. Pull-down resets pageNum to 1, pull-up advances it,
 * and the refresh overloads reload page 1 with new parameters. Results go through bingDate, which
 * replaces the list on page 1 and appends on later pages, while empty or failed pages roll pageNum
 * back. Opening an entry uses request code 30, and onActivityResult replaces or removes the
 * returned entry in the shared list.
 */
package com.cn.welbelor.village.tourism.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.DynamicInforActivity;
import com.cn.welbelor.village.tourism.activity.MyDynamincAddActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.AllDynamicAdapter;
import com.cn.welbelor.village.tourism.entity.DynamicEntity;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.MyDynamicModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChatDynamicFragment extends Fragment {
	@ViewInject(R.id.all_dynamic_page_scrollview)
	private PullToRefreshListView mPullToRefreshListView;// 上下拉刷新
	private AllDynamicAdapter mAllDynamicAdapter;

	// 当前的页码数
	private int pageNum = 1;
	/**
	 * Selects the list mode: -1 keeps the myid given to the constructor, 3 also sends the current
	 * location, and any other value makes bindView replace myid with the logged-in user.
	 */
	private int type = 0;
	/**
	 * Backing list shared with AllDynamicAdapter; it stays null until the first response is bound.
	 */
	private List<DynamicEntity> pageDynamicEntities;
	private ListView mListView;
	private BDLocation bdLocation;
	private String myid;
	private String tag;
	protected int isUpRefreshForT;
	protected MessageModel messageModel;
	private View mainView;
	/**
	 * Non-default constructors also keep their state in arguments, so a fragment recreated by the
	 * system through the no-arg constructor gets type, userId and tag back in onCreate.
	 */
	public ChatDynamicFragment(int type,String userId,String tag) {
		super();
		this.tag = tag;
		myid = userId;
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("userId", userId);
		args.putString("tag", tag);
		setArguments(args);
	}
	
	public ChatDynamicFragment(int type) {
		this(type,VillageApplication.getInstance().getUserId_2(),"");
	}
	
	public ChatDynamicFragment() {
		this(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so bindView and the first request see the restored type, myid
		// and tag.
		if (getArguments() != null) {
			type = getArguments().getInt("type");
			myid = getArguments().getString("userId");
			tag = getArguments().getString("tag");
		}
	}


	

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainView lives as long as the fragment instance, so inflation, injection and bindView
        // run only once; a later view creation reuses it after clearing its former parent.
        if(mainView == null) {
            mainView = inflater.inflate(R.layout.all_dynamic_layout, container, false);
            ViewUtils.inject(this,mainView);
            bindView();
        } else {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
        }
        return mainView;
    }

	private void bindView() {
		bdLocation = VillageApplication.getInstance().getmBdLocation();
		mListView = mPullToRefreshListView.getRefreshableView();
		// Hidden until bingDate receives the first response.
		mListView.setVisibility(View.GONE);
		mListView.setDivider(null);
		mListView.setCacheColorHint(0);
		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNum = 1;
						getAllDynamicModelByPageNum();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNum = pageNum + 1;
						getAllDynamicModelByPageNum();

					}
				});
		if (type == -1) {
			// With tag "infor_by_self", a header holding an add button is placed above the
			// entries.
			if (tag.equals("infor_by_self")) {
				View mView = LinearLayout.inflate(getActivity(), R.layout.dynamic_list_head, null);
				AnimationLinearLayout add_dynamic_btn = (AnimationLinearLayout) mView.findViewById(R.id.add_dynamic_btn);
				add_dynamic_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getActivity(),
								MyDynamincAddActivity.class);
						startActivityForResult(intent, 30);
					}
				});
				// The header takes position 0, so item positions are one more than indexes into
				// pageDynamicEntities; the handler below subtracts 1 and ignores taps on the
				// header or before data exists.
				mListView.addHeaderView(mView);
				mListView.setHeaderDividersEnabled(true);

				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						if (position < 1 || pageDynamicEntities == null) {
							return;
						}
						DynamicEntity entity = pageDynamicEntities
								.get(position - 1);
						startActivityForResult(
								new Intent()
										.setClass(getActivity(),
												DynamicInforActivity.class)
										.putExtra("dynamic_info_id",
												entity.getPid())
										.putExtra("listItme", entity)
										.putExtra("position", position - 1), 30);
					}
				});
			} else {
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						DynamicEntity entity = pageDynamicEntities.get(position);
						startActivityForResult(
								new Intent()
										.setClass(getActivity(),
												DynamicInforActivity.class)
										.putExtra("dynamic_info_id",
												entity.getPid())
										.putExtra("listItme", entity)
										.putExtra("position", position), 30);
					}
				});
			}
		} else {
			// For every type other than -1 the request is made for the logged-in user, whatever
			// userId the constructor received.
			myid = VillageApplication.getInstance().getUserId_2();
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					DynamicEntity entity = pageDynamicEntities.get(position);
					startActivityForResult(
							new Intent()
									.setClass(getActivity(),
											DynamicInforActivity.class)
									.putExtra("dynamic_info_id",
											entity.getPid())
									.putExtra("listItme", entity)
									.putExtra("position", position), 30);
				}
			});
		}

		// The first page is requested through this programmatic pull-down refresh, not by a direct
		// call.
		mPullToRefreshListView.doPullRefreshing(true, 500L);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 30 && data != null) {
			int position = data.getIntExtra("position", -1);
			// The position is already a list index, with the header subtracted, and must still lie
			// inside the list, which may have been reloaded since.
			if (position != -1 && pageDynamicEntities != null&&pageDynamicEntities.size()>position) {
				// Result 30 replaces the entry with the returned "listItme", result 31 removes it,
				// and any other code only notifies the adapter.
				if (resultCode == 30) {
					DynamicEntity entity = (DynamicEntity) data
							.getSerializableExtra("listItme");
					if (entity != null) {
						pageDynamicEntities.set(position, entity);
					}
				} else if(resultCode==31){
					pageDynamicEntities.remove(position);
				}
				if (mAllDynamicAdapter != null) {
					mAllDynamicAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void getAllDynamicModelByPageNum() {
		BasicWork<MyDynamicModel> wrok = new BasicWork<MyDynamicModel>(
				getActivity(), MyDynamicModel.class);
		String locations = "";
		// The location string is sent only for type 3 and only once a location is known; otherwise
		// an empty string goes out.
		if (type == 3 && bdLocation != null) {
			locations = VillageInfoUtil.getLngString(bdLocation);
		}
		wrok.setDynamicListParame(myid,type, pageNum, locations);
		wrok.setDataType(1);
		wrok.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// Indicators are closed before the activity check, so they stop even when the
				// fragment has been detached.
				mPullToRefreshListView.onPullUpRefreshComplete();
				mPullToRefreshListView.onPullDownRefreshComplete();
				if (getActivity() != null) {
					if (cls == null) {
						// Step back one page, never below 1, and show the returned message: a
						// pull-up to page 4 fails, so pageNum returns to 3.
						if (pageNum > 1) {
							pageNum--;
						}
						showToast(msgInfo);
					} else {
						List<DynamicEntity> date = ((MyDynamicModel) cls)
								.getPersonalDynList();
						if (date == null || date.size() == 0) {
							// An empty page still goes through bingDate: on page 1 this clears the
							// list and shows it empty, on later pages it adds nothing while
							// pageNum steps back.
							bingDate(new ArrayList<DynamicEntity>());
							if (pageNum > 1) {
								pageNum--;
							}
						} else {
							VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
							bingDate(date);
						}
					}
				}
			}

        });
		wrok.start(1);

	}



	protected void bingDate(List<DynamicEntity> date) {
		if (pageDynamicEntities == null) {
			pageDynamicEntities = new ArrayList<DynamicEntity>();
		} else if (pageNum == 1) {
			pageDynamicEntities.clear();
		}
		mListView.setVisibility(View.VISIBLE);

		pageDynamicEntities.addAll(date);
		if (mAllDynamicAdapter == null) {
			mAllDynamicAdapter = new AllDynamicAdapter(pageDynamicEntities,
					getActivity(), bdLocation);
			mListView.setAdapter(mAllDynamicAdapter);
		} else {
			mAllDynamicAdapter.notifyDataSetChanged();
		}
	}

	protected void showToast(String msgInfo) {
		Toast.makeText(getActivity(), msgInfo, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Only type and pageNum change; myid, tag and the click handlers chosen in bindView stay as
	 * they were.
	 */
	public void refresh(int type){
		this.pageNum=1;
		this.type=type;
		getAllDynamicModelByPageNum();
	}
	
	public void refresh(int type,String myid,String tag){
		this.pageNum=1;
		this.type=type;
		this.myid=myid;
		this.tag=tag;
		getAllDynamicModelByPageNum();
	}
	
	

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Sets the support Fragment's private mChildFragmentManager field to null by
			// reflection; if that field is missing or inaccessible in the library in use, onDetach
			// throws RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
