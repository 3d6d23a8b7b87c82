/*
 * Paged list of messages for one category, chosen by the Intent's "type" extra. That type sets the
 * title and is sent to the "/Message" endpoint along with the stored user id, the page number and
 * a fixed page size of 20. The PullToRefreshListView drives paging: pulling down resets to page 1
 * and clears the rows, and scrolling to the end requests the next page. Each successful response
 * is appended to listModel, which the inner Adapter reads directly. Item clicks open a detail
 * screen only for types "1" and "7".
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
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

public class InvitePraiseSignUpActivity extends BaseActivity {
	private String type;
	private PullToRefreshListView mPullListView;
	private ListView listView;
	/**
	 * Rows shared between the network callbacks, which append to it, and the adapter, which reads
	 * it. Every change must be followed by notifyDataSetChanged.
	 */
	private List<MyMessageModel> listModel = new ArrayList<>();
	private NetWorkUtils<MyMessageListModel> networkUtils;
	/**
	 * One-based page number sent as "pageNum"; the page size itself is fixed at 20 in getDate.
	 */
	private int pageSize =  1;
	private Adapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_praise_signup);
		type = getIntent().getStringExtra("type");
		init();
	}
	
	private void init(){
		networkUtils = new NetWorkUtils<>(this, MyMessageListModel.class);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		TextView rightText = (TextView) findViewById(R.id.sub_btn);
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only types "1", "3", "4" and "7" set a title; any other value leaves the layout's
		// default text.
		if(type.equals("1")){
			titleText.setText("邀约我的");
		}else if(type.equals("3")){
			titleText.setText("喜欢我的");
		}else if(type.equals("4")){
			titleText.setText("报名我的");
		}else if(type.equals("7")){
			titleText.setText("达人专题");
		}
		rightText.setVisibility(View.GONE);
		
		mPullListView = (PullToRefreshListView) findViewById(R.id.listView);
		listView = mPullListView.getRefreshableView();
		// Pull-up is disabled, but scroll loading is enabled, so reaching the end of the list
		// triggers onPullUpToRefresh.
		mPullListView.setPullLoadEnabled(false); 
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The rows are cleared and the adapter notified before the request, so page 1 does
				// not appear mixed with stale rows.
				pageSize = 1;
				listModel.clear();
				adapter.notifyDataSetChanged();
				getDate();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is raised before the request. For example, after pages 1 and 2
				// have loaded, the next scroll requests page 3.
				pageSize ++ ;
				getDate();
			}
		});
		// Starts the first refresh through the pull-down path with a 500 ms delay argument, which
		// loads page 1.
		mPullListView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullListView);
		
		adapter = new Adapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(type.equals("1")){ // 邀约我的
						Intent intent = new Intent(InvitePraiseSignUpActivity.this,WeInviteInfoActivity.class);
						// The click position indexes listModel directly, because the list has no
						// header rows.
						intent.putExtra("invitationID", listModel.get(position).getnID());
						startActivity(intent);
				}else if(type.equals("7")){ // 达人专题
					Intent intent = new Intent(InvitePraiseSignUpActivity.this,SpecialInfoActivity.class);
					intent.putExtra("id", listModel.get(position).getnID());
					startActivity(intent);
				}
			}
		});
	}


	private void getDate() {
		HashMap<String, String> map = new HashMap<>();
		map.put("userid",VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		map.put("type",type);
		map.put("pageNum",pageSize+"");
		map.put("pageSize","20");
		// The handle returned by networkUtils.get is kept in the inherited mRequestQueue field.
		mRequestQueue = networkUtils.get("/Message",new HttpLinkInfoLister<MyMessageListModel>() {
			@Override
			public void onFailure(String err, boolean isCache) {
				// On failure, both refresh indicators are closed and the rows already loaded stay
				// as they were.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}

			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onSuccess(MyMessageListModel response, boolean isCache) {
				// The response is appended rather than replacing the rows, which is how later
				// pages extend the list.
				listModel.addAll(response.getMyMessagelst());
				adapter.notifyDataSetChanged();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
		}, map);
	}
	
	/**
	 * Binds listModel rows to the my_comment_item layout. Its count and items come straight from
	 * the outer list, with no copy.
	 */
	class Adapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ImageLoader mImageLoader;
		private Context context;
		private Adapter(Context context){
			this.context = context;
			this.mInflater=LayoutInflater.from(context);
			this.mImageLoader = VillageApplication.getInstance().imageLoader;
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
			// View-holder reuse: the child views are looked up only when a row is first inflated,
			// and recycled rows fetch them from the tag.
			ViewHolder holder = null;
			if(convertView ==null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.my_comment_item, null);
				holder.comment_user_img = (RoundAngleImageView) convertView.findViewById(R.id.comment_user_img);
				holder.comment_user_name = (TextView) convertView.findViewById(R.id.comment_user_name);
				holder.comment_user_content = (EmojiTextView) convertView.findViewById(R.id.comment_user_content);
				holder.comment_user_time = (TextView) convertView.findViewById(R.id.comment_user_time);
				holder.fromCommentText = (TextView) convertView.findViewById(R.id.fromCommentText);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// This list hides the time and emoji-content fields; the message text is shown in
			// fromCommentText instead.
			holder.comment_user_time.setVisibility(View.GONE);
			holder.comment_user_content.setVisibility(View.GONE);
			holder.comment_user_img.setTag(listModel.get(position));
			// The avatar shows the default picture while loading and on error, and loads the photo
			// URL through the shared ImageLoader.
			holder.comment_user_img.setDefaultImageResId(R.drawable.default_avatar);
			holder.comment_user_img.setErrorImageResId(R.drawable.default_avatar);
			holder.comment_user_img.setImageUrl(listModel.get(position).getPhotoUrl(), mImageLoader);
			holder.comment_user_name.setText(listModel.get(position).getNickname());
			holder.fromCommentText.setText(listModel.get(position).getContent());
			return convertView;
		}
		class ViewHolder {
			public RoundAngleImageView comment_user_img; // 评论者照片
			public TextView comment_user_name,comment_user_time,fromCommentText;// 评论者昵称   评论时间
			public EmojiTextView comment_user_content;// 评论内容
		}
	}
}
