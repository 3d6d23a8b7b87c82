/*
 * Shows a pull-to-refresh list of anecdote categories loaded from /VillageFound; tapping a row
 * opens VillageAnecdoteListActivity for that category. The class is a Fragment that builds its
 * view once in onCreate and returns that same view from onCreateView. A pull-down calls getData,
 * whose success replaces the list field and installs a fresh AnecdoteAdapter that reads that
 * field. A pull-up only stops the indicators, so nothing is paged. Pending requests are cancelled
 * in onDestroy.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.ClassListModel;
import com.cn.welbelor.village.tourism.entity.ClassModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class VillageAnecdoteActivity extends Fragment {
	private PullToRefreshListView mPullListView;
	private ListView anecdoteList;
	/**
	 * Shared with AnecdoteAdapter, which reads it on every call; a successful load replaces it
	 * whole.
	 */
	private List<ClassModel> list = new ArrayList<ClassModel>();
	private View mainView;
	private NetWorkUtils<ClassListModel> mNetWorkUtils;
	private RequestQueue mRequestQueue;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated here rather than in onCreateView, so init can find child views early.
		// getActivity() is already available, because onCreate runs after the fragment is
		// attached.
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		if(mainView==null){   
        	mainView = layoutInflater.inflate(R.layout.activity_village_anecdote, null);
        }else if(mainView!=null){
        	// A view still attached elsewhere is detached first, so it can be added again.
        	ViewGroup parent = (ViewGroup) mainView.getParent();
			if (null != parent) {
				parent.removeView(mainView);
			}
        }
		init(mainView);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Android refuses to add a view that still has a parent, so the old parent's children are
		// cleared before mainView is returned for the new container.
		ViewGroup parent = (ViewGroup) mainView.getParent();
        if(parent!=null) {
        	parent.removeAllViewsInLayout();
        } 
		return mainView;
	}
	private void init(View mainView) {
		mNetWorkUtils = new NetWorkUtils<ClassListModel>(getActivity(),ClassListModel.class);
		mPullListView = (PullToRefreshListView) mainView.findViewById(R.id.anecdoteList);
		anecdoteList = mPullListView.getRefreshableView();
		anecdoteList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		anecdoteList.setVerticalScrollBarEnabled(false);
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Both indicators are closed, so the pull-up gesture never stays spinning.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
		});
		// Starts the refresh state from code; the data then arrives through the listener's
		// getData.
		mPullListView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullListView);
	}
	private void getData() {
		// Sends no parameters. The returned queue is kept so onDestroy can cancel pending
		// requests.
		mRequestQueue = mNetWorkUtils.get("/VillageFound",new HttpLinkInfoLister<ClassListModel>() {
			@Override
			public void onSuccess(ClassListModel response, boolean isCache) {
				// On success and on failure alike the indicators close first; a failure leaves the
				// previous list and adapter in place.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				list = response.getLst();
				// A new adapter for each response makes the ListView read getCount again from the
				// replaced list, instead of notifying an old adapter.
				AnecdoteAdapter adapter = new AnecdoteAdapter(getActivity());
				anecdoteList.setAdapter(adapter);
			}
			@Override
			public void onProgress(int count) {
			}
			@Override
			public void onFailure(String err, boolean isCache) {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
		});
	}

	class AnecdoteAdapter extends BaseAdapter{
		private Context context;
		private ImageLoader mImageLoader;
		class ViewHolder {
			private AnimationLinearLayout layoutItem;
			private RoundAngleImageView village_anecdote_img;
			private TextView village_anecdote_title;
			private TextView village_anecdote_content;
		}
		
		public AnecdoteAdapter(Context context){
			this.context=context;
			// Uses the ImageLoader held by the application object rather than building one per
			// adapter.
			mImageLoader = VillageApplication.getInstance().imageLoader;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup container) {
			ViewHolder viewHolder;
			// Rows are inflated only when no recycled view is offered. The ViewHolder stored in
			// the view's tag saves the findViewById calls on reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.village_anecdote_item, null);
				viewHolder.village_anecdote_img=(RoundAngleImageView)convertView.findViewById(R.id.village_anecdote_img);
				viewHolder.village_anecdote_content=(TextView)convertView.findViewById(R.id.village_anecdote_content);
				viewHolder.village_anecdote_title=(TextView)convertView.findViewById(R.id.village_anecdote_title);
				viewHolder.layoutItem = (AnimationLinearLayout) convertView.findViewById(R.id.layoutItem);					
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.village_anecdote_img.setTag(list.get(position));
			// Default and error images are set before the URL, so a recycled row shows the
			// placeholder instead of the previous row's picture while it loads.
			viewHolder.village_anecdote_img.setDefaultImageResId(R.drawable.default_168);
			viewHolder.village_anecdote_img.setErrorImageResId(R.drawable.default_168);
			viewHolder.village_anecdote_img.setImageUrl(list.get(position).getPhotoUrl(), mImageLoader);
			viewHolder.village_anecdote_title.setText(list.get(position).getTitle());
			viewHolder.village_anecdote_content.setText(list.get(position).getContents());
			// A new listener is set on every bind, so a recycled row opens the category at its
			// current position, not the one it was built for.
			viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,VillageAnecdoteListActivity.class);
					intent.putExtra("title", list.get(position).getTitle());
					// The extras "title" and "fountType" are the ones VillageAnecdoteListActivity
					// reads in onCreate.
					intent.putExtra("fountType", list.get(position).getTypeID());
					context.startActivity(intent);
				}
			});
			return convertView;
		}	
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			// Volley's cancelAll(Object) drops the queued requests tagged with the host activity;
			// the field is then cleared.
			mRequestQueue.cancelAll(getActivity());
			mRequestQueue = null;
		}
	}

}
