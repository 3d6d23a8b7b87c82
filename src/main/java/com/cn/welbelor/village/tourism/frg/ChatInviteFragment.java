/*
 * Shows a paged, pull-to-refresh list of invitations fetched through BasicWork and filtered by
 * user id, sex, type and btID. The constructors and the public refresh methods set these filter
 * fields through initPram. onCreate and onSaveInstanceState carry the fields across recreation.
 * Pull gestures call getInvitationList after resetting or advancing pageNum, and each result is
 * merged into the shared list that the adapter reads. Tapping an item opens WeInviteInfoActivity,
 * and onActivityResult then replaces or removes that entry.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.WeInviteInfoActivity;
import com.cn.welbelor.village.tourism.activity.helper.NoDateHelper;
import com.cn.welbelor.village.tourism.adapter.InvitationAdapter;
import com.cn.welbelor.village.tourism.entity.InvitationList;
import com.cn.welbelor.village.tourism.entity.InvitationModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class ChatInviteFragment extends Fragment {

    private Context mContext;
    private View mainView;
    @ViewInject(R.id.invitation_information_page_scrollview)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    // list信息
    protected ArrayList<InvitationModel> list;
    private InvitationAdapter mInvitationAdapter;
    private BDLocation bdLocation;
    /**
     * One-based page index sent with each request; a value of 1 makes the next result replace the
     * list instead of appending to it.
     */
    private int pageNum = 1;
    // 与界面无关的变量，用于网络取数
    // 性别
    protected String sex = "0";

    // 用户ID
    private String userid = null;
    private int type = 0;
    private int btID = 0;

    private NoDateHelper noDateHelper;

    /**
     * The system uses this constructor when it recreates the fragment, so userid stays null and
     * the filters keep their defaults until onCreate restores the saved values.
     */
    public ChatInviteFragment() {
    }


    public ChatInviteFragment(int id) {
        userid = VillageApplication.getInstance().getUserId_2();
        initPram(id, 0);
    }

    public ChatInviteFragment(String userId, int id) {
        userid = userId;
        initPram(id, 0);
    }

    public int getType() {
        return type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            userid = savedInstanceState.getString("userid");
            type = savedInstanceState.getInt("type", 0);
            sex = savedInstanceState.getString("sex");
            btID = savedInstanceState.getInt("btID", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userid", userid);
        outState.putInt("type", type);
        outState.putString("sex", sex);
        outState.putInt("btID", btID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        // The inflated view is kept across onCreateView calls so the list and adapter survive. A
        // kept view that still has a parent is detached from that parent first, because a view
        // with a parent cannot be returned for another container.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.invitation_list_layout,
                    container, false);
            ViewUtils.inject(this, mainView);
            init();
        } else {
            ViewGroup viewGroup = (ViewGroup) mainView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViewsInLayout();
            }
        }
        return mainView;
    }

    private void init() {
        bdLocation = VillageApplication.getInstance().getmBdLocation();

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setCacheColorHint(0);
        mListView.setSelector(new ColorDrawable(0));
        // 修改上拉下拉刷新设置
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setPullLoadEnabled(true);
        // Asks for a refresh with a 500 ms delay. The page-1 request itself comes from the refresh
        // listener registered below.
        mPullToRefreshListView.doPullRefreshing(true, 500L);
        noDateHelper = new NoDateHelper(mPullToRefreshListView,
                mainView.findViewById(R.id.ll_no_date));
        // 刷新时的上拉下拉监听
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        pageNum = 1;
                        getInvitationList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // pageNum is raised before the request, so the result callback sees the
                        // page it asked for. That callback uses pageNum greater than 1 to choose
                        // the "no more data" toast over the empty-state message.
                        pageNum++;
                        getInvitationList();

                    }
                });
        VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
        // item的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(mContext, WeInviteInfoActivity.class);
                intent.putExtra("invitationID", list.get(position).getInvitationID());
                intent.putExtra("position", position);
                // Request code 30 is matched in onActivityResult. The position travels with the
                // intent so the returned result can point back at the same row.
                startActivityForResult(intent, 30);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30) {
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                // Skips a missing position extra (-1) and any index that no longer fits because
                // the list shrank in the meantime.
                if (position != -1 && list != null && list.size() > position) {// 排除异常情况
                    // Result code 30 carries an updated model under "listItme", which replaces the
                    // row; result code 31 removes the row.
                    if (resultCode == 30) {
                        InvitationModel entity = (InvitationModel) data.getSerializableExtra("listItme");
                        if (entity != null) {
                            list.set(position, entity);
                        }
                    } else if (resultCode == 31) {// 删除
                        list.remove(position);
                    }
                    if (mInvitationAdapter != null) {
                        mInvitationAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 从网络获取邀约列表
     */
    private void getInvitationList() {
        BasicWork<InvitationList> work = new BasicWork<InvitationList>(
                mContext, InvitationList.class);
        work.setDataType(1);
        work.setInvitationParame(userid, type, pageNum, btID, sex);
        work.setLister(new BasicWork.ResultFragement() {
            @Override
            public void onResult(Object cls, boolean isCache, String msgInfo) {
                InvitationList date = (InvitationList) cls;

                // Only a non-null result with at least one invitation reaches the merge path;
                // every other case falls to the else branch below.
                if (date != null && date.getInvitation() != null && date.getInvitation().size() > 0) {
                    if (list == null) {
                        list = new ArrayList<InvitationModel>();
                    }
                    noDateHelper.hideView();
                    // Clearing on page 1 means a pull-down or filter reload, including a cached
                    // page 1 followed by the network page 1, replaces the rows instead of
                    // duplicating them.
                    if (pageNum == 1) {
                        list.clear();
                    }
                    list.addAll(date.getInvitation());
                    // The adapter is built once and holds the same list object, so later pages
                    // only need a notify call.
                    if (mInvitationAdapter == null) {
                        // 绑定适配器
                        mInvitationAdapter = new InvitationAdapter(mContext,
                                list, bdLocation);
                        mListView.setAdapter(mInvitationAdapter);
                    } else {
                        mInvitationAdapter.notifyDataSetChanged();
                    }
                    if (!isCache) {
                        VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
                    }
                } else {
                    // A null result from the network shows the message returned with it. An empty
                    // non-null result shows a toast on later pages or the empty-state view on page
                    // 1. Empty cached results show nothing.
                    if (date == null && !isCache) {// 若数据为空
                        showToast(msgInfo);
                    } else if (!isCache) {
                        if (pageNum > 1) {
                            showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                        } else {
                            noDateHelper.showMessage("\u6682\u65f6\u8fd8\u6ca1\u6709\u4f60\u8981\u627e\u7684\u9080\u7ea6");
                        }
                    }
                }
                // Only network results end the pull indicators, so a cached answer that arrives
                // first leaves the refresh still running.
                if (!isCache) {
                    mPullToRefreshListView.onPullDownRefreshComplete();
                    mPullToRefreshListView.onPullUpRefreshComplete();
                }
            }
        });
        work.start(1);
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 刷新
     *
     */
    public void reshRefresh(int id) {
        // Resets pageNum to 1, rederives the filters and sets btID to 0, then requests directly
        // without the pull animation.
        initPram(id, 0);
        getInvitationList();
    }

    /**
     * Each call clears paging and filters before applying id. Examples: id 2 gives sex "2" and
     * type 0; id 3 gives sex "0" and type 1; id 5 leaves sex "0" and type 0.
     */
    private void initPram(int id, int btId) {
        pageNum = 1;
        type = 0;
        sex = "0";
        btID = btId;
        if (id < 3) {
            sex = String.valueOf(id);
        } else if (id == 3) {
            type = 1;
        }
    }

    /**
     * The second argument goes into btID, not the type field, which initPram rederives from id.
     * The reload runs through the pull-refresh listener with pageNum back at 1.
     */
    public void changefilter(int id, int type) {
        initPram(id, type);
        mPullToRefreshListView.doPullRefreshing(true, 500L);

    }
}
