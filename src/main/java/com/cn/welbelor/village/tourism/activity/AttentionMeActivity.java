/*
 * Shows a paged list of users who follow the current user, fetched from /Message with the intent's
 * type extra, and lets the user follow back or cancel a follow through /Attention. init wires a
 * pull-to-refresh list. Pulling down resets to page 1 and clears the rows, scrolling to the end
 * asks for the next page, and getDate appends each successful page to listModel. listModel is
 * shared by the refresh listener, both request callbacks and the adapter, which reads it directly
 * on every bind. A successful follow request flips the row's states value and sets
 * isChageForUserInfor on the application instance.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.MyMessageListModel;
import com.cn.welbelor.village.tourism.entity.MyMessageModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttentionMeActivity extends BaseActivity{
	private PullToRefreshListView mPullListView;
	private ListView listView;
	private AttentionAdapter adapter;
	private List<MyMessageModel> listModel=new ArrayList<MyMessageModel>();
	private NetWorkUtils<MyMessageListModel> networkUtils;
	private NetWorkUtils<MessageModel> message;
	/**
	 * Holds the page number sent as pageNum, not the page size, which is fixed at 20 in getDate.
	 * It starts at 1 and goes back to 1 on every pull-down.
	 */
	private int pageSize=1;
	/**
	 * Read from the intent extra of the same name and forwarded unchanged as the type request
	 * parameter.
	 */
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_praise_signup);
		type=getIntent().getStringExtra("type");
		init();
	}
	private void init(){
		networkUtils=new NetWorkUtils<MyMessageListModel>(this,MyMessageListModel.class);
		message = new NetWorkUtils<MessageModel>(AttentionMeActivity.this, MessageModel.class);
		((TextView) findViewById(R.id.title_text)).setText("关注我的");
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView sub_btn = (TextView) findViewById(R.id.sub_btn);
		sub_btn.setVisibility(View.GONE);
		mPullListView = (PullToRefreshListView) findViewById(R.id.listView);
		listView = mPullListView.getRefreshableView();
		// Pulling up is turned off, so more rows load only when the list is scrolled to its end.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The order matters: the page goes back to 1 and the rows are emptied before the
				// request, so page 1 is not appended after stale rows.
				pageSize=1;
				listModel.clear();
				adapter.notifyDataSetChanged();
				getDate();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number moves forward before the request is sent and is rolled back in
				// onFailure, so the next scroll asks for a failed page again.
				pageSize=pageSize+1;
				getDate();
			}
		});
		// Shows the refreshing state to start the first page load, with 500 passed as the delay.
		mPullListView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullListView);
		adapter=new AttentionAdapter(AttentionMeActivity.this);
		listView.setAdapter(adapter);
	}
	/**
	 * Builds the query for one page: the stored user_id, the type extra, the current page number
	 * and a fixed size of 20. The returned queue is kept in the inherited mRequestQueue field.
	 */
	private void getDate(){
		HashMap<String, String> param=new HashMap<String, String>();
		param.put("userid", VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		param.put("type", type);
		param.put("pageNum", pageSize+"");
		param.put("pageSize", "20");
		mRequestQueue=networkUtils.get("/Message", new HttpLinkInfoLister<MyMessageListModel>() {
			@Override
			public void onSuccess(MyMessageListModel response, boolean isCache) {
				// Rows are always appended here and never replaced; only onPullDownToRefresh
				// clears them. Both completion calls run because this one callback serves both a
				// pull-down and a scroll load.
				listModel.addAll(response.getMyMessagelst());
				adapter.notifyDataSetChanged();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
			@Override
			public void onProgress(int count) {
				
			}
			@Override
			public void onFailure(String err, boolean isCache) {
				// Page 1 is never decremented, so a failed first load stays at 1. For example, if
				// a scroll load of page 3 fails, the page goes from 3 to 2, and the next scroll
				// asks for 3 again.
				if (pageSize > 1) {
					pageSize--;
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
		}, param);
	}
	/**
	 * Sends a follow request (typeID 1) or a cancel request (typeID 2) for attentionUserID on
	 * behalf of the stored user. position selects the row to toggle on success and must be inside
	 * listModel when the call is made, or get throws.
	 */
	private void attention(final String  attentionUserID, final String typeID , final int position){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userID", VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		param.put("attentionUserID", attentionUserID);
		param.put("typeID", typeID);
		final MyMessageModel row = listModel.get(position);
		mRequestQueue = message.post("/Attention", new HttpLinkInfoLister<MessageModel>() {
			@Override
			public void onSuccess(MessageModel response, boolean isCache) {
				// The row state is flipped locally only after the server accepts the request, so a
				// failed call leaves the button unchanged. The row is captured when the click
				// happens, so a refresh that replaces the list before the response arrives leaves
				// the new rows as the server sent them.
				if(row.getStates().equals("0")){
						row.setStates("1");
				} else{
					row.setStates("0");
				}
				// Marks on the shared application instance that the user's info has changed.
				VillageApplication.getInstance().isChageForUserInfor=true;
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onProgress(int count) {

			}
			@Override
			public void onFailure(String err, boolean isCache) {

			}
		}, param);
	}
	/**
	 * Adapter over the activity's listModel. It holds no rows of its own, so every change to
	 * listModel must be followed by notifyDataSetChanged.
	 */
	class AttentionAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private Context context;
		private ImageLoader mImageLoader;
		public AttentionAdapter(Context context){
			this.context=context;
			mInflater=LayoutInflater.from(context);
			mImageLoader=VillageApplication.getInstance().imageLoader;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh ;
			if(convertView==null){
				vh = new ViewHolder();    
				convertView = mInflater.inflate(R.layout.attention_my_item, null); 
				vh.attention_user_img =  (RoundAngleImageView) convertView.findViewById(R.id.attention_user_img);
				vh.attention_user_name = (TextView) convertView.findViewById(R.id.attention_user_name);
				vh.fromAttentionText = (TextView) convertView.findViewById(R.id.fromAttentionText);
				vh.attention_state = (AnimationButton) convertView.findViewById(R.id.attention_state);
				convertView.setTag(vh);  
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			// Views are recycled, so every field, including this tag with the row model, is bound
			// again on each call.
			vh.attention_user_img.setTag(listModel.get(position));
			vh.attention_user_img.setDefaultImageResId(R.drawable.default_avatar);
			vh.attention_user_img.setErrorImageResId(R.drawable.default_avatar);
			vh.attention_user_img.setImageUrl(listModel.get(position).getPhotoUrl(), mImageLoader);
			
			vh.attention_user_name.setText(listModel.get(position).getNickname());
			vh.fromAttentionText.setText(listModel.get(position).getContent());
			// A states value of "0" shows the blue 关注 button; any other value shows the gray 相互关注
			// state. getStates must not be null, because equals is called on it.
			if(listModel.get(position).getStates().equals("0")){
				vh.attention_state.setBackgroundResource(R.drawable.radius_blue_tras);
				vh.attention_state.setText("关注");
				vh.attention_state.setTextColor(getResources().getColor(R.color.village_text_tag_blue));
			}else{
				vh.attention_state.setTextColor(getResources().getColor(R.color.search_gray_color));
				vh.attention_state.setBackgroundResource(R.drawable.radius_gray_tras);
				vh.attention_state.setText("相互关注");
			}
			// A new listener is set on each bind so that a recycled button acts on its current
			// position. Following back is sent at once, while cancelling first asks for
			// confirmation in a dialog.
			vh.attention_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listModel.get(position).getStates().equals("0")){
						attention(listModel.get(position).getUserid(),"1",position);
					}else{
						new CustomDialog.Builder(context).setTitle("提示")
						.setMessage("确定取消对Ta的关注吗")
						.setNegativeButton("算了", null)
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The row is read again when the dialog is confirmed, so the
								// request uses whatever sits at position at that moment.
								attention(listModel.get(position).getUserid(),"2",position);
								dialog.dismiss();
							}
						}).create().show();
					}
				}
			});
			return convertView;  
		}
		class ViewHolder
		{  
			public RoundAngleImageView attention_user_img;
			public TextView attention_user_name;
			public TextView fromAttentionText;
			public AnimationButton attention_state;
		}
	}
}
