/*
 * Shows a sign-up form for the activity passed in the "activieInforModel" intent extra, then
 * validates the form and posts it to "/ActivitySignUp". The activity type decides the flow: type 1
 * is paid, with ticket packages, a running total and a payment choice; type 2 is free, with adult
 * and child counters. The pull-down refresh listener calls bindView, which builds
 * SelectTicketsAdapter; that adapter fills the shared goodsList and changes allPrice as packages
 * are added or removed. The date picker returns the chosen date and remaining tickets through
 * onActivityResult. Either check or nopayCheck must pass before submitMsg runs.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.entity.ActivieInforModel;
import com.cn.welbelor.village.tourism.entity.ActivityGoodsModel;
import com.cn.welbelor.village.tourism.entity.ActivityParams;
import com.cn.welbelor.village.tourism.entity.GoodsListModel;
import com.cn.welbelor.village.tourism.entity.NullModel;
import com.cn.welbelor.village.tourism.network.BasicEntity;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.network.NetWorkNew;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MessageSubmitActivity extends BaseActivity implements OnClickListener{

	/**
	 * Read from the launching intent in onCreate and used by almost every method, so it must be
	 * present before init runs; its actType (1 paid, 2 free) picks the layouts, checks and request
	 * fields.
	 */
	private ActivieInforModel activieInforModel;
	private ImageLoader mImageLoader;
	
	private NetworkImageView activity_page_info_img;
	private TextView activity_page_info_txt,active_data,adult_num_minus,adult_num,adult_num_plus,
	children_num_minus,children_num,children_num_plus,all_price;
	private LinearLayoutForListView select_tickets_list;
	private EditText telephoneEdit,nameEdit;
	private LinearLayout payLayout;
	private RelativeLayout wxpayLayout,zfbpayLayout;
	private ImageView zfb_icon,wx_icon;
	
	private LinearLayout btn_no_pay_layout ,btn_pay_layout ,no_pay_layout, pay_layout, pay_btn; 
	
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private ScrollView mScrollView;
	
	private SelectTicketsAdapter adapter;
	/**
	 * Running sum of the present prices of the selected packages. Package plus/minus clicks change
	 * it, bindView resets it to 0.0, and check reads it as the sign that a package was chosen.
	 */
	private double allPrice = 0.0;
	/**
	 * Payment method sent with paid sign-ups: 1 after a zfbpayLayout click, 2 after a wxpayLayout
	 * click, and 1 if the user never picks.
	 */
	private int payType = 1;

	private LoadingDialog dialog;
	
	/**
	 * Remaining tickets for the chosen date, taken from the date picker's "allTicks" extra; it
	 * stays 0 until a date comes back.
	 */
	private int selectTicks;
	
	/**
	 * 用于记录用户选择了多少张票
	 */
	class SelectTicketsAdapter extends BaseAdapter{
		/**
		 * Inflates each row from this context; it is the activity passed in by bindView.
		 */
		private Context context;
		/**
		 * Per-row quantities, kept index for index with lstActivityDate and the outer goodsList.
		 */
		private List<Integer> numList = new ArrayList<Integer>();
		private List<ActivityGoodsModel> lstActivityDate;
		
		/**
		 * Clears the outer goodsList and adds one entry with number 0 for each package, so
		 * goodsList index i always matches row i. A new adapter from bindView therefore drops any
		 * earlier quantities.
		 */
		public SelectTicketsAdapter(Context context, List<ActivityGoodsModel> lstActivityDate) {
			this.context = context;
			this.lstActivityDate = lstActivityDate;
			// 为每个套餐初始化数量为0的订单项
			goodsList.clear();
			for (int i = 0; i < lstActivityDate.size(); i++) {
				numList.add(0);
				goodsList.add(new GoodsListModel());
				goodsList.get(i).setGoodsID(lstActivityDate.get(i).getGoodsID());
				goodsList.get(i).setGoodsName(lstActivityDate.get(i).getGoodsName());
				goodsList.get(i).setNumber(0);
				goodsList.get(i).setCorPersonNum(lstActivityDate.get(i).getCorPersonNum());
			}
		}
		
		@Override
		public int getCount() {
			return lstActivityDate.size();
		}
		@Override
		public Object getItem(int position) {
			return lstActivityDate.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call and ignores convertView, so each row's count is
			// read back from numList rather than kept in a reused view.
			View view = LayoutInflater.from(context).inflate(R.layout.select_tickets_item, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView old_price = (TextView) view.findViewById(R.id.old_price);
			TextView new_price = (TextView) view.findViewById(R.id.new_price);
			
			final TextView num_minus = (TextView) view.findViewById(R.id.num_minus);
			final TextView num = (TextView) view.findViewById(R.id.num);
			final TextView num_plus = (TextView) view.findViewById(R.id.num_plus);
			name.setText(lstActivityDate.get(position).getGoodsName());
			old_price.setText("原价¥" + lstActivityDate.get(position).getOriginalPrice());
			new_price.setText("现价¥" + lstActivityDate.get(position).getPresentPrice());
			old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Shows this row's stored quantity, so notifyDataSetChanged redraws counts after a
			// click.
			num.setText("" + String.valueOf(numList.get(position)));
			final DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
			
			num_minus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Keeps a row's count at 0 or above; at 0 the click does nothing and allPrice
					// is left alone.
					if (numList.get(position) > 0) {
						allPrice -= lstActivityDate.get(position).getPresentPrice();
						numList.set(position, numList.get(position) - 1);
						adapter.notifyDataSetChanged();
						// Shows the total to two decimals, e.g. 12.5 shows as 12.50.
						all_price.setText("总价:¥" + df.format(Math.abs(allPrice)));
						// Mirrors the count into goodsList, which getTicksNumber and submitMsg
						// read.
						goodsList.get(position).setNumber(numList.get(position));
					}
				}
			});
			num_plus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// No upper bound here; the ticket limit is only enforced when check runs on
					// submit.
					numList.set(position, numList.get(position) + 1);
					adapter.notifyDataSetChanged();
					// Example: a package at present price 30 clicked twice gives allPrice 60.0,
					// shown as 总价:¥60.00.
					allPrice += lstActivityDate.get(position).getPresentPrice();
					all_price.setText("总价:¥" + df.format(allPrice));
					goodsList.get(position).setNumber(numList.get(position));
				}
			});
			return view;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_submit);
		
		activieInforModel = (ActivieInforModel) getIntent().getSerializableExtra("activieInforModel");
		
		init();
	}

	private void init(){
		dialog = new LoadingDialog(MessageSubmitActivity.this, "提交信息中");
		((TextView)findViewById(R.id.title_text)).setText("信息提交");
		findViewById(R.id.back_btn_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VillageInfoUtil.InputMethodManager(MessageSubmitActivity.this, false);
				finish();
			}
		});
		findViewById(R.id.share_btn).setVisibility(View.GONE);
		
		// Form fields come from this separately inflated layout, which is added to the scroll view
		// further down; the title bar, all_price and the submit buttons are looked up on the
		// activity's own layout.
		View view = LayoutInflater.from(this).inflate(R.layout.message_submit_scoller, null);
		activity_page_info_img = (NetworkImageView) view.findViewById(R.id.activity_page_info_img);
		activity_page_info_txt = (TextView) view.findViewById(R.id.activity_page_info_txt);
		active_data = (TextView) view.findViewById(R.id.active_data);
		select_tickets_list = (LinearLayoutForListView) view.findViewById(R.id.select_tickets_list);

		no_pay_layout = (LinearLayout) view.findViewById(R.id.no_pay_layout);
		
		pay_layout = (LinearLayout) view.findViewById(R.id.pay_layout);
		
		btn_pay_layout = (LinearLayout)findViewById(R.id.btn_pay_layout);
		btn_no_pay_layout = (LinearLayout)findViewById(R.id.btn_no_pay_layout);
		
		pay_btn = (LinearLayout) findViewById(R.id.pay_btn);
		pay_btn.setOnClickListener(this);
		btn_no_pay_layout.setOnClickListener(this);
		
		
		adult_num_minus = (TextView) view.findViewById(R.id.adult_num_minus);
		adult_num = (TextView) view.findViewById(R.id.adult_num);
		adult_num_plus = (TextView) view.findViewById(R.id.adult_num_plus);
		children_num_minus = (TextView) view.findViewById(R.id.children_num_minus);
		children_num = (TextView) view.findViewById(R.id.children_num);
		children_num_plus = (TextView) view.findViewById(R.id.children_num_plus);
		
		wxpayLayout = (RelativeLayout) view.findViewById(R.id.wxpayLayout);
		zfbpayLayout = (RelativeLayout) view.findViewById(R.id.zfbpayLayout);
		zfb_icon = (ImageView) view.findViewById(R.id.zfb_icon);
		wx_icon = (ImageView) view.findViewById(R.id.wx_icon);
		
		payLayout = (LinearLayout) view.findViewById(R.id.payLayout);
		wxpayLayout.setOnClickListener(this);	
		zfbpayLayout.setOnClickListener(this);
		
		adult_num_minus.setOnClickListener(this);
		adult_num_plus.setOnClickListener(this);
		children_num_minus.setOnClickListener(this);
		children_num_plus.setOnClickListener(this);

		telephoneEdit = (EditText) view.findViewById(R.id.telephoneEdit);
		nameEdit = (EditText) view.findViewById(R.id.nameEdit);
		
		all_price = (TextView) findViewById(R.id.all_price);
		
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.activity_message_submit_scrollview);
		// Only pull-down is active; the pull-up callback just ends its own refresh state.
		mPullToRefreshScrollView.setPullLoadEnabled(false);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Refreshing rebuilds the page from the same in-memory model with no network
				// request, and clears every package quantity and the total.
				bindView();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mPullToRefreshScrollView.onPullUpRefreshComplete();
			}
		});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		// Starts a pull-down refresh as soon as the screen opens; its listener calls bindView,
		// which fills the page.
		mPullToRefreshScrollView.doPullRefreshing(true, 500);
		
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 禁用越界滚动效果
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.addView(view);
		findViewById(R.id.dateLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Does not open the date picker when the activity has no dates.
				if(activieInforModel.getLstActivityDate() == null || activieInforModel.getLstActivityDate().size() < 1){
					showToast("暂无报名日期可选");
					return;
				}
				Intent intent = new Intent(MessageSubmitActivity.this, SelectDataActivity.class);
				intent.putExtra("infoModel", activieInforModel);
				// The result comes back in onActivityResult, which does not check this request
				// code.
				startActivityForResult(intent, 1);
			}
		});
	}

	/**
	 * 提交数据
	 */
	protected void submitMsg(){
		// Always sends name, phone, activity id, stored user id and date. Type 1 also sends the
		// payment method, total and package list; type 2 also sends the adult and child counts as
		// text.
		ActivityParams paramsModel = new ActivityParams();
		paramsModel.setVersion("v14");
		//姓名
		paramsModel.setRealName(nameEdit.getText().toString());
		//电话
		paramsModel.setPhoneNumber(telephoneEdit.getText().toString());
		//活动id
		paramsModel.setActivitiesID(activieInforModel.getVid());
		//用户id
		paramsModel.setUserID(VillageInfoUtil.getValueBySharedPreferences("user_id", MessageSubmitActivity.this));
		//报名日期
		paramsModel.setJoinDate(active_data.getText().toString());
		if( activieInforModel.getActType() == 1 ) {
			//套餐数据
			paramsModel.setActType(1);
			paramsModel.setPaymentMethod(payType);
			// The double is turned into text by concatenation, so a 60.0 total is sent as "60.0".
			paramsModel.setTotalRealPrice(allPrice+"");
			// Copies every package entry, including those left at number 0.
			List<GoodsListModel> listParams = new ArrayList<GoodsListModel>();
			for (int i = 0; i < goodsList.size(); i++) {
				listParams.add(goodsList.get(i));
			}
			paramsModel.setLstGoods(listParams);
		} else if( activieInforModel.getActType() == 2 ) {
			paramsModel.setActType(2);
			paramsModel.setAdultNum(adult_num.getText().toString());
			paramsModel.setChildNum(children_num.getText().toString());
		}
		
		BasicWork<NullModel> work = new BasicWork<NullModel>(MessageSubmitActivity.this);
		work.setPayMapParams(paramsModel);
		work.setUrl("/ActivitySignUp");
		work.setType(2);
		work.setLister(new NetWorkNew.CallBack<BasicEntity>() {
			@Override
			public void onRespnse(BasicEntity response, int request, boolean isCache, String msgInfo) {
				// Dismisses the loading dialog that check or nopayCheck showed before calling this
				// method.
				dialog.dismiss();
				// A null response carries only msgInfo for the toast; a non-null response succeeds
				// only with state 200, otherwise its message is shown.
				if (response == null) {
					Toast.makeText(MessageSubmitActivity.this, msgInfo, Toast.LENGTH_SHORT).show();
				}else{
					if (response.getState() == 200) {
						//付费报名支付
						if( activieInforModel.getActType() == 1 ) {
							// Paid sign-up continues to the order screen with the response body,
							// and this form closes.
							OrderInfoAcitivity.go(MessageSubmitActivity.this, response.getBody(), 0, 1);
							finish();
							//免费报名
						} else if( activieInforModel.getActType() == 2 ) {
							showToast("恭喜你!报名成功");
							finish();
						}
					} else {
						Toast.makeText(MessageSubmitActivity.this, response.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		work.start(1);
	}
	
	/**
	 * 验证付费报名数据
	 */
	protected void check(){
		// Checks stop at the first failure, which shows a toast and sends nothing: date, phone,
		// name, total, then tickets.
		if( PublicMethodUtil.isEmpty(active_data.getText().toString()) ){
			showToast("请选择报名日期");
			return;
		}
		// The phone number is accepted only if it is exactly 11 characters long; its content is
		// not checked.
		if(PublicMethodUtil.isEmpty(telephoneEdit.getText().toString()) || telephoneEdit.getText().toString().length() != 11){
			showToast("请填写正确的手机号码");
			return;
		}
		if(PublicMethodUtil.isEmpty(nameEdit.getText().toString())){
			showToast("请填写您的姓名");
			return;
		}
		// A total of zero or less means no package is selected.
		if(allPrice == 0 || allPrice < 0){
			showToast("请选择活动套餐");
			return;
		}
		// Example: a package with corPersonNum 2 taken 3 times needs 6 places; with selectTicks 5
		// this fails with 余票不足.
		if(selectTicks < getTicksNumber()){
			showToast("余票不足");
			return;
		}
		dialog.show();
		submitMsg();
	}
	
	/**
	 * 验证免费报名数据
	 */
	protected void nopayCheck() {
		if (PublicMethodUtil.isEmpty(active_data.getText().toString())) {
			showToast("请选择报名日期");
			return;
		}
		if (PublicMethodUtil.isEmpty(telephoneEdit.getText().toString())
				|| telephoneEdit.getText().toString().length() != 11) {
			showToast("请填写正确的手机号码");
			return;
		}
		if (PublicMethodUtil.isEmpty(nameEdit.getText().toString())) {
			showToast("请填写您的姓名");
			return;
		}
		
		// A limit of 0 skips the remaining-ticket check. Otherwise, e.g. 2 adults plus 1 child
		// need 3 places against selectTicks.
		if (activieInforModel.getLimitPersonNum() != 0
				&& selectTicks < getNoPayTicksNumber()) {
			showToast("余票不足");
			return;
		}

		dialog.show();
		submitMsg();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries an Intent updates the date and ticket count, whatever the
		// request or result code; a missing "allTicks" gives 0.
		if(data != null){
			active_data.setText(data.getStringExtra("data"));
			selectTicks = data.getIntExtra("allTicks", 0);
		}
	}

	protected void bindView() {
		// Ends both refresh animations before the page is rebuilt.
		mPullToRefreshScrollView.onPullDownRefreshComplete();
		mPullToRefreshScrollView.onPullUpRefreshComplete();
		
		// Shows the paid or free sections; for any other type neither set is made visible here.
		if( activieInforModel.getActType() == 1 ) {
			pay_layout.setVisibility(View.VISIBLE);
			btn_pay_layout.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.VISIBLE);
		} else if( activieInforModel.getActType() == 2 ) {
			no_pay_layout.setVisibility(View.VISIBLE);
			btn_no_pay_layout.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.GONE);
		}
		
		mImageLoader = VillageApplication.getInstance().imageLoader;
		activity_page_info_img.setDefaultImageResId(R.drawable.default_640_380);
		activity_page_info_img.setErrorImageResId(R.drawable.default_640_380);
		activity_page_info_img.setImageUrl(activieInforModel.getImageUrl(), mImageLoader);
		activity_page_info_txt.setText(activieInforModel.getTitle());
		
		
		// Reset before the new adapter so the total matches the all-zero quantities it creates.
		allPrice = 0.0;
		all_price.setText("总价:¥" + new DecimalFormat("0.00").format(allPrice));
		adapter = new SelectTicketsAdapter(MessageSubmitActivity.this, activieInforModel.getLstActivityGoods());
		select_tickets_list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Both counters are parsed on every click, including payment and submit clicks, so their
		// text must always be an integer.
		int adultNum = Integer.parseInt(adult_num.getText().toString());
		int childrenNum = Integer.parseInt(children_num.getText().toString());
		switch (v.getId()) {
		// 付费报名按钮
		case R.id.pay_btn:
			check();
			break;
		// 免费报名按钮
		case R.id.btn_no_pay_layout:
			nopayCheck();
			break;
		case R.id.adult_num_minus:
			// At least one adult is kept: the count cannot drop below 1.
			if(adultNum < 2){
				showToast("必须有一个成人");
			}else{
				adult_num.setText(String.valueOf(--adultNum));
			}
			break;
		case R.id.adult_num_plus:
			adult_num.setText(String.valueOf(++adultNum));
			break;
		case R.id.children_num_minus:
			// The child count stops at 0.
			if(childrenNum > 0){
				children_num.setText(String.valueOf(--childrenNum));
			}
			break;
		case R.id.children_num_plus:
			children_num.setText(String.valueOf(++childrenNum));
			break;
		case R.id.zfbpayLayout:
			payType = 1;
			zfb_icon.setBackgroundResource(R.drawable.picture_select_s);
			wx_icon.setBackgroundResource(R.drawable.picture_select_n);
			break;
		case R.id.wxpayLayout:
			payType = 2;
			zfb_icon.setBackgroundResource(R.drawable.picture_select_n);
			wx_icon.setBackgroundResource(R.drawable.picture_select_s);
			break;
		}
	}

	/**
	 * Shared package order state: the adapter constructor fills it, row clicks update its numbers,
	 * and getTicksNumber and submitMsg read it.
	 */
	private List<GoodsListModel> goodsList = new ArrayList<GoodsListModel>();
	
	
	/**
	 * Counts people, not packages: each entry adds corPersonNum times its quantity.
	 */
	private int getTicksNumber(){
		int num = 0;
		
		for (int i = 0; i < goodsList.size(); i++) {
			int number = goodsList.get(i).getNumber() ;
			num += goodsList.get(i).getCorPersonNum() * number ;
		}
		
		return num;
	}
	
	private int getNoPayTicksNumber(){
		// The free flow needs one place per person, adults plus children.
		int num = Integer.parseInt(adult_num.getText().toString()) + Integer.parseInt(children_num.getText().toString()) ;

		return num;
	}
	

}
