/*
 * Shows a paged list of messages of type 6 from the "/Message" endpoint for the user id kept in
 * shared preferences. onCreate inflates the layout and wires a pull-to-refresh list. Each resume
 * starts a pull-down refresh, which resets to page 1 and empties the list, while the load-more
 * path asks for the next page. getDate builds each request, and its success callback appends to
 * listModel, the list the inner adapter reads for every row.
 */
package com.cn.welbelor.village.tourism.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.MyMessageListModel;
import com.cn.welbelor.village.tourism.entity.MyMessageModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.cn.welbelor.village.tourism.view.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgreenMeFragment extends Fragment {
    private View mainView;
    private ListView listView;
    private PullToRefreshListView mPullListView;
    /**
     * Parses "/Message" responses into MyMessageListModel; created in initView.
     */
    private NetWorkUtils<MyMessageListModel> networkUtils;
    private AgreenAdapter adapter;
    /**
     * Rows shown by the adapter: cleared on pull-down and appended by each successful page, so it
     * holds every page loaded since the last pull-down.
     */
    private List<MyMessageModel> listModel = new ArrayList<MyMessageModel>();
    /**
     * Page number sent as pageNum, starting at 1; getDate fixes the page length at 20.
     */
    private int pageSize = 1;
    /**
     * Holds the queue returned by the last request, so onDestroy can cancel through it.
     */
    private RequestQueue mRequestQueue = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mainView is built in onCreate, which runs before this. A view can have only one parent,
        // so the old parent's children are removed before the same view is returned again.
        ViewGroup parent = (ViewGroup) mainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater localInflater = getActivity().getLayoutInflater();
        if (mainView == null) {
            // Inflated without a parent; onCreateView hands it to the container later.
            mainView = localInflater.inflate(R.layout.agreen_me_fragment, null);
        } else {
            if (mainView != null) {
                ViewGroup parent = (ViewGroup) mainView.getParent();
                if (parent != null) {
                    parent.removeView(mainView);
                }
            }
        }
        // Runs here so the list, listener and adapter exist before onResume starts a refresh.
        initView(mainView);
    }
    
    
    @Override
	public void onResume() {
		super.onResume();
		// Starts a refresh on every resume, with 500 as the delay argument, so coming back to the
		// fragment reloads the list from page 1.
		mPullListView.doPullRefreshing(true, 500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			// Volley cancels queued requests tagged with this fragment, and cancelled requests
			// deliver no response; the reference is then dropped.
			mRequestQueue.cancelAll(this);
			mRequestQueue = null;
		}
	}

	private void initView(View mainView){
        networkUtils=new NetWorkUtils<MyMessageListModel>(getActivity(), MyMessageListModel.class);
        mPullListView = (PullToRefreshListView)mainView.findViewById(R.id.listView);
        listView =  mPullListView.getRefreshableView();
        // Pull-up loading is off and scroll loading is on, so more pages are requested by
        // scrolling rather than pulling.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageSize = 1;
				// Clearing and notifying before the request keeps rows of old pages off screen
				// while page 1 loads; the response then appends to the empty list.
				listModel.clear();
				adapter.notifyDataSetChanged();
				getDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: after page 1, this sends pageNum 2, and its rows are appended below the
				// first 20.
				pageSize++;
				getDate();
			}
		});
        
        VillageInfoUtil.setLastUpdateTime(mPullListView);
        adapter=new AgreenAdapter(getActivity());
        listView.setAdapter(adapter);
    }
    
    
    /**
     * Adapter over the fragment's listModel. Each row uses the my_comment_item layout, with a
     * ViewHolder kept in the view's tag so recycled rows skip the findViewById calls.
     */
    class AgreenAdapter extends BaseAdapter{

        private LayoutInflater mInflater;
        private Context context;
        private ImageLoader mImageLoader;
        class ViewHolder {
            public RoundAngleImageView comment_user_img;
            public TextView comment_user_name;
            public EmojiTextView comment_user_content;
            public TextView comment_user_time;
            public TextView fromCommentText;
        }
        
        private AgreenAdapter(Context context){
            super();
            this.context=context;
            mInflater = LayoutInflater.from(context);
            // Uses the image loader held by the application instance.
            mImageLoader= VillageApplication.getInstance().imageLoader;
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
            // The position doubles as the id, so ids change whenever the list is cleared and
            // refilled.
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.my_comment_item, null);
                viewHolder.comment_user_img = (RoundAngleImageView) convertView
                        .findViewById(R.id.comment_user_img);
                viewHolder.comment_user_name = (TextView) convertView
                        .findViewById(R.id.comment_user_name);
                viewHolder.comment_user_content=(EmojiTextView)convertView.findViewById(R.id.comment_user_content);
                viewHolder.comment_user_time=(TextView)convertView.
                        findViewById(R.id.comment_user_time);
                viewHolder.fromCommentText=(TextView)convertView.findViewById(R.id.fromCommentText);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The row layout's time and content views are hidden; the message text goes into
            // fromCommentText instead.
            viewHolder.comment_user_time.setVisibility(View.GONE);
            viewHolder.comment_user_content.setVisibility(View.GONE);
            viewHolder.comment_user_img.setTag(listModel.get(position));
            // The same drawable serves as the placeholder while loading and as the image when
            // loading fails.
            viewHolder.comment_user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
            viewHolder.comment_user_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
            viewHolder.comment_user_img.setImageUrl(listModel.get(position).getPhotoUrl(),mImageLoader);
            viewHolder.comment_user_name.setText(listModel.get(position).getNickname());
            viewHolder.fromCommentText.setText(listModel.get(position).getContent());
            return convertView;
        }   
    }
    
    private void getDate(){
        HashMap<String, String> param=new HashMap<String, String>();
        // The user id is read from shared preferences under "user_id", "6" is sent as type, and
        // each page asks for 20 items.
        param.put("userid", VillageInfoUtil.getValueBySharedPreferences("user_id",getActivity()));
        param.put("type","6");
        param.put("pageNum", String.valueOf(pageSize));
        param.put("pageSize","20");
        mRequestQueue = networkUtils.get("/Message", new HttpLinkInfoLister<MyMessageListModel>() {

            @Override
            public void onSuccess(MyMessageListModel response,boolean isCache) {
                // Appends rather than replaces, because pull-down has already emptied the list
                // before page 1.
                listModel.addAll(response.getMyMessagelst());
                adapter.notifyDataSetChanged();
                // Both completion calls run because one callback serves both pull-down and
                // load-more requests.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }

            @Override
            public void onProgress(int progress) {
                
            }

            @Override
            public void onFailure(String errMsg,boolean isCache) {
                // Returns early once the fragment is detached, since the Toast needs the activity
                // as context; in that case the refresh states are left as they are.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }
        },param);
    }
}
