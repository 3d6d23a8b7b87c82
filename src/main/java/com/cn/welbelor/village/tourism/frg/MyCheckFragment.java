/*
 * Shows a paged, pull-to-refresh list of requests fetched from the "/Message" endpoint for the
 * stored user id, and lets the user approve or reject the pending ones. onCreate inflates the
 * layout and wires the list in initView; each onResume triggers a refresh, and the refresh
 * listener resets or advances pageSize before calling getData, which appends each returned page to
 * listModel. CheckAdapter renders listModel directly, so every change to that shared list is
 * followed by notifyDataSetChanged. A CheckRequestListener posts a decision to "/GroupMembers"
 * and, when the reply state is 1, reloads the list from page one.
 */
package com.cn.welbelor.village.tourism.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.MyMessageListModel;
import com.cn.welbelor.village.tourism.entity.MyMessageModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.network.MessageModelWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的验证信息
 */
public class MyCheckFragment extends Fragment{
    /**
     * Inflated once in onCreate and returned by onCreateView, so later view creations reuse the
     * same hierarchy rather than inflating again.
     */
    private View mainView;
    /**
     * Backing list read by CheckAdapter; it is cleared before a reload from page one and appended
     * to by each successful page request.
     */
    private List<MyMessageModel> listModel= new ArrayList<MyMessageModel>();
    private NetWorkUtils<MyMessageListModel> networkUtils;
    private RequestQueue mRequestQueue=null;
    /**
     * Despite the name, this holds the 1-based page number sent as "pageNum"; the page length
     * itself is fixed at "20" in getData.
     */
    private int pageSize=1;
    private String userId;
    private ListView listView;
    private PullToRefreshListView  mPullListView;
    private CheckAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainView outlives a single onCreateView call, so it may still sit inside an earlier
        // container; that parent's children are cleared before the view is handed back.
        ViewGroup parent = (ViewGroup) mainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Read on every view creation; onResume's refresh, which runs after this, sends it as
        // "userid".
        userId=VillageInfoUtil.getValueBySharedPreferences("user_id", getActivity());

        return mainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null root, since the container is not known in onCreate; initView then
        // needs this view to find the list.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.agreen_me_fragment, null);
        } else if (mainView != null) {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeView(mainView);
            }
        }
        // initView must run here because it creates the adapter and networkUtils that the refresh
        // callbacks and onResume rely on.
        initView(mainView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Volley's cancelAll(tag) cancels queued requests whose tag equals this fragment; the
        // reference is then dropped.
        if(mRequestQueue!=null){
            mRequestQueue.cancelAll(this);
            mRequestQueue=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers a refresh on every resume, so data is loaded here rather than in onCreate;
        // returning to the screen always reloads.
        mPullListView.doPullRefreshing(true, 500);
    }

    private void initView(View fragView){
        networkUtils=new NetWorkUtils<MyMessageListModel>(getActivity(),MyMessageListModel.class);
        mPullListView=(PullToRefreshListView) fragView.findViewById(R.id.listView);
        listView =mPullListView.getRefreshableView();
        // Loading more is driven by scrolling to the end rather than by a pull-up gesture.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to page one and empty the list first; otherwise page one would be appended
                // after the rows already shown.
                pageSize = 1;
                listModel.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances to the next page, whose rows onSuccess appends; after two such loads
                // pageNum is 3, asking for rows 41 to 60.
                pageSize++;
                getData();
            }
        });
        // Fills the list's last-updated label.
        VillageInfoUtil.setLastUpdateTime(mPullListView);
        adapter = new CheckAdapter(getActivity());
        listView.setAdapter(adapter);

    }


    private void getData() {
        // Query parameters for "/Message"; "type" is always "5" and the page length is always
        // "20".
        HashMap<String, String> list=new HashMap<String, String>();
        list.put("userid", userId);
        list.put("type","5");
        list.put("pageNum", pageSize+"");
        list.put("pageSize","20");
        // The returned queue is kept only so onDestroy can cancel this fragment's requests.
        mRequestQueue= networkUtils.get("/Message", new HttpLinkInfoLister<MyMessageListModel>() {
            @Override
            public void onSuccess(MyMessageListModel response, boolean isCache) {
                // Appends rather than replaces, since clearing is done by the callers that restart
                // at page one. Both refresh indicators are closed because one callback serves
                // pull-down and scroll loading alike.
                listModel.addAll(response.getMyMessagelst());
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }

            @Override
            public void onProgress(int cur) {

            }

            @Override
            public void onFailure(String msg, boolean isCache) {
                // A failure arriving after the fragment has detached is ignored, since there is no
                // activity for the toast.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(MyCheckFragment.this.getActivity(), msg, Toast.LENGTH_LONG).show();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }
        }, list);
    }


    /**
     * Adapter over the outer listModel; item ids are simply positions.
     */
    class CheckAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        private ImageLoader mImageLoader;

        private CheckAdapter(Context context) {
            this.context = context;
            mInflater=LayoutInflater.from(context);
            mImageLoader = VillageApplication.getInstance().imageLoader;
        }
        @Override
        public int getCount() {
            return listModel.size();
        }

        @Override
        public Object getItem(int position) {
            return listModel.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; recycled rows reuse the
            // child views cached in their ViewHolder tag.
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.my_check_item, null);
                holder.comment_user_img = (RoundAngleImageView) convertView.findViewById(R.id.comment_user_img);
                holder.comment_user_name = (TextView) convertView.findViewById(R.id.comment_user_name);
                holder.comment_user_content = (TextView) convertView.findViewById(R.id.comment_user_content);
                holder.fromCommentText = (TextView) convertView.findViewById(R.id.fromCommentText);
                holder.check_state1 = (Button) convertView.findViewById(R.id.check_state1);
                holder.check_state2 = (Button) convertView.findViewById(R.id.check_state2);
                holder.check_state3 = (Button) convertView.findViewById(R.id.check_state3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Tags the image view with the row's model and sets placeholder and error drawables
            // before the URL, so a recycled row shows the placeholder until its own image loads.
            holder.comment_user_img.setTag(listModel.get(position));
            holder.comment_user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
            holder.comment_user_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
            holder.comment_user_img.setImageUrl(listModel.get(position).getPhotoUrl(), mImageLoader);
            holder.comment_user_name.setText(listModel.get(position).getNickname());
            holder.fromCommentText.setText( listModel.get(position).getContent());
            holder.comment_user_content.setText(listModel.get(position).getRemark());
            // State "0" shows the two action buttons; any other state shows only the read-only
            // third button. Both branches set all three visibilities because recycled rows may
            // carry the other layout.
            if(listModel.get(position).getStates().equals("0")){
                holder.check_state2.setVisibility(View.VISIBLE);
                holder.check_state1.setVisibility(View.VISIBLE);
                holder.check_state3.setVisibility(View.GONE);
                holder.check_state1.setClickable(true);
                holder.check_state1.setText("同意");
                // check_state1 sends operation type 1 and check_state2 type 2, each with the row's
                // getnID as the group id and the row's user id.
                holder.check_state1.setOnClickListener(new CheckRequestListener(position, listModel.get(position).getnID(), listModel.get(position).getUserid(), 1));
                holder.check_state2.setOnClickListener(new CheckRequestListener(position, listModel.get(position).getnID(), listModel.get(position).getUserid(), 2));
            }else{
                holder.check_state2.setVisibility(View.GONE);
                holder.check_state1.setVisibility(View.GONE);
                holder.check_state3.setVisibility(View.VISIBLE);
                // State "1" is labelled "已同意"; every other non-"0" state is labelled "已拒绝".
                if(listModel.get(position).getStates().equals("1")){
                    holder.check_state3.setText("已同意");
                }else{
                    holder.check_state3.setText("已拒绝");
                }
                holder.check_state3.setClickable(false);
            }

            return convertView;
        }

        class ViewHolder {
            private Button check_state1;
            private Button check_state2;
            private Button check_state3;
            private TextView comment_user_content;
            private RoundAngleImageView comment_user_img;
            private TextView comment_user_name;
            private TextView fromCommentText;
        }

    }


    /**
     * 审批
     */
    private class CheckRequestListener implements View.OnClickListener {
        /**
         * Comes from the row's getnID value.
         */
        private String groupID;// 群id
        private int operationType;
        private int position;
        private String userId;
        /**
         * Blocks repeat taps while a request is in flight and is cleared in both callbacks;
         * getView builds a fresh listener on every bind, so each rebind starts with it false.
         */
        protected boolean isloading;

        public CheckRequestListener(int position, String groupID, String userid, int operationType) {
            this.operationType = operationType;
            this.groupID = groupID;
            this.position = position;
            this.userId = userid;
        }

        @Override
        public void onClick(View v) {
            if (!isloading) {
                isloading = true;
                MessageModelWork messageWork = new MessageModelWork(getActivity());
                // Sends the row's user id, the chosen operation and the group id, with request
                // type 4 to "/GroupMembers".
                messageWork.setParameGroup(userId, operationType, groupID);
                messageWork.setType(4);
                messageWork.setUrl("/GroupMembers");
                messageWork.setLister(new HttpLinkInfoLister<MessageModel>() {

                    @Override
                    public void onSuccess(MessageModel response, boolean isCache) {
                        isloading = false;
                        showToast(response.getStateMessage());
                        // Only a reply state of 1 reloads from page one, the same steps as a
                        // pull-down, so the row reappears with its new state.
                        if (VillageInfoUtil.stringToInt(response.getState()) == 1) {
                            pageSize = 1;
                            listModel.clear();
                            adapter.notifyDataSetChanged();
                            getData();
                        }
                    }

                    @Override
                    public void onProgress(int cur) {

                    }

                    @Override
                    public void onFailure(String msg, boolean isCache) {
                        isloading = false;
                        showToast(msg);
                    }
                });
                messageWork.start(position);
            }
        }
    }


    /**
     * Null messages are skipped, so a reply without a state message shows nothing.
     */
    private void showToast(String stateMessage) {
        if (stateMessage != null) {
            Toast.makeText(getActivity(), stateMessage, Toast.LENGTH_SHORT).show();
        }
    }


}
