/*
 * Shows the club post list in a pull-to-refresh list and pages through it from the "/ClubPost"
 * service. The view is built and wired once in onCreate, which also requests page 1. Pull-down
 * resets pageNum to 1 and pull-up advances it, and both call loadClubPostList. Its callbacks share
 * pageNum and mClubPostModelsPageNum with those listeners: page 1 replaces the list, later pages
 * append, and a failed or empty page rolls pageNum back. Tapping a post opens its detail screen
 * with request code 30, and onActivityResult writes an edited post back into the same list.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.activity.ClubPostInfoActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.ClubAdapter;
import com.cn.welbelor.village.tourism.entity.ClubPostList;
import com.cn.welbelor.village.tourism.entity.ClubPostModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class ChatClubFragment extends Fragment {


    protected Context mContext;

    /**
     * 1-based page last requested; the callbacks step it back when a page yields nothing, so the
     * next pull-up asks for that page again.
     */
    private int pageNum = 1;
    /**
     * Backing list shared with ClubAdapter; it stays null until the first non-empty page arrives,
     * and loadClubPostList uses that to tell a first load from later ones.
     */
    private ArrayList<ClubPostModel> mClubPostModelsPageNum;

    @ViewInject(R.id.club_information_page_scrollview)
    private PullToRefreshListView mPullToRefreshListView;
    private ClubAdapter mClubAdapter;

    private String userId;
    private ListView mListView;
    private View mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent, not in onCreateView, so injection and listener setup run
        // once and onCreateView returns the same view each time.
        mainView = getActivity().getLayoutInflater().inflate(R.layout.club_list_layout, null);
        ViewUtils.inject(this, mainView);

        userId = VillageApplication.getInstance().getUserId_2();
        mContext = getActivity();

        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                loadClubPostList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = pageNum + 1;
                loadClubPostList();
            }
        });

        mListView.setDivider(null);
        mListView.setCacheColorHint(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list has no header, so position indexes mClubPostModelsPageNum directly; it
                // is passed as "position" so onActivityResult can find the post again under
                // request code 30.
                startActivityForResult(new Intent()
                        .setClass(getActivity(), ClubPostInfoActivity.class)
                        .putExtra("club_post_id",
                                mClubPostModelsPageNum.get(position).getPostID())
                        .putExtra("position", position), 30);

            }
        });
        loadClubPostList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still be attached to the container from an earlier view creation;
        // clearing that parent lets it be returned again instead of failing because the child
        // already has a parent.
        ViewGroup parent = (ViewGroup) mainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        mContext = getActivity();
        return mainView;
    }

    private void loadClubPostList() {

        NetWorkUtils<ClubPostList> netWorkUtils = new NetWorkUtils<ClubPostList>(mContext, ClubPostList.class);
        // The key joins the response class name with the user id, so different users get different
        // keys.
        netWorkUtils.setKey(ClubPostList.class.getSimpleName() + userId);
        // setType(1) applies only to the first request, before any page has loaded; only page 1 is
        // saved to the cache.
        if (mClubPostModelsPageNum == null) {
            netWorkUtils.setType(1);
        }
        if (pageNum != 1) {
            netWorkUtils.setSaveCache(false);
        }

        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("userid", userId);
        parame.put("pageNum", String.valueOf(pageNum));

        netWorkUtils.get(
                "/ClubPost", new HttpLinkInfoLister<ClubPostList>() {

                    @Override
                    public void onSuccess(ClubPostList response, boolean isCache) {
                        // The callback may arrive after the fragment has left its activity; then
                        // nothing is touched, including the refresh indicators.
                        if (getActivity() != null) {

                            if (response.getClubPostModelList() == null
                                    || response.getClubPostModelList().isEmpty()) {
                                // Undo the pull-up increment, never going below 1: pull-up moves
                                // pageNum from 2 to 3, page 3 is empty, pageNum returns to 2 and
                                // the next pull-up requests 3 again.
                                pageNum = pageNum - 1;
                                if (pageNum < 1) {
                                    pageNum = 1;
                                }
                            } else {
                                if (mClubPostModelsPageNum == null) {
                                    mClubPostModelsPageNum = new ArrayList<ClubPostModel>();
                                } else if (pageNum == 1) {
                                    mClubPostModelsPageNum.clear();
                                }
                                mClubPostModelsPageNum.addAll(response.getClubPostModelList());
                                if (mClubAdapter == null) {
                                    // The adapter is created once over this list; later loads
                                    // change the same list and only notify.
                                    mClubAdapter = new ClubAdapter(mContext, mClubPostModelsPageNum);
                                    mListView.setAdapter(mClubAdapter);
                                } else {
                                    mClubAdapter.notifyDataSetChanged();
                                }
                                VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
                            }
                            // Both indicators are closed because either a pull-down or a pull-up
                            // may have started this request.
                            mPullToRefreshListView.onPullDownRefreshComplete();
                            mPullToRefreshListView.onPullUpRefreshComplete();
                        }


                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailure(String strMsg, boolean isCache) {
                        // Same rollback as an empty page, so a failed pull-up is retried with the
                        // same page number.
                        pageNum = pageNum - 1;
                        if (pageNum < 1) {
                            pageNum = 1;
                        }
                        mPullToRefreshListView.onPullDownRefreshComplete();
                        mPullToRefreshListView.onPullUpRefreshComplete();
                    }
                }, parame);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The position must still lie inside the current list, which may have been reloaded and
        // shortened meanwhile; for result code 30 the post returned under "listItme" replaces the
        // entry, and the adapter is notified for any result code.
        if (requestCode == 30 && data != null) {
            int position = data.getIntExtra("position", -1);
            if (position != -1 &&
                    mClubPostModelsPageNum != null &&
                    mClubPostModelsPageNum.size() > position) {
                if (resultCode == 30) {
                    ClubPostModel entity = (ClubPostModel) data.getSerializableExtra("listItme");
                    if (entity != null) {
                        mClubPostModelsPageNum.set(position, entity);
                    }
                }
                if (mClubAdapter != null) {
                    mClubAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //刷新数据
    public void refresh() {
        pageNum = 1;
        loadClubPostList();
    }
}
