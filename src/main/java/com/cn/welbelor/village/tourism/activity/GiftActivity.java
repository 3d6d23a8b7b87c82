/*
 * Shows a grid of virtual gifts with the user's egg balance, and lets the user send a chosen
 * quantity of one gift to the user whose ID arrives in the receiveUserID extra. getDate(1) loads
 * the gift list and balance into giftList each time the screen resumes. Tapping a grid cell opens
 * a GiftDialog, whose quantity wheel sets the shared total allegg. Its submit button either offers
 * a recharge when the balance is too low or calls getDate(2) to post the gift. After a successful
 * send, the balance on screen is reduced locally by allegg instead of being reloaded.
 */
package com.cn.welbelor.village.tourism.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.VirtualGiftList;
import com.cn.welbelor.village.tourism.entity.VirtualGiftModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.BottomView;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.cn.welbelor.village.tourism.view.selectarea.WheelView;
import com.cn.welbelor.village.tourism.view.selectarea.adapter.ArrayWheelAdapter;
import com.quanelia.library.view.animation.AnimationButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 礼物
 */
public class GiftActivity extends BaseActivity{

	private TextView accountBalanceText;//你账户余额
	private GridView giftGridView; //礼物grid列表
	private NetWorkUtils<VirtualGiftList> networkUtils;//礼物列表网络访问类
	private NetWorkUtils<MessageModel> sendworkUtils;//赠送礼物网络访问类
	/**
	 * Last gift list and balance from the server; null until the first load succeeds, and its
	 * balance string is rewritten locally after each successful send.
	 */
	public VirtualGiftList giftList;
	private LoadingDialog loadingDialog;//载入dialog
	private ImageLoader mImageLoader;//图片加载器
	private GiftAdapter adapter;
	/**
	 * Most recently opened gift dialog; the send callback dismisses this one.
	 */
	private GiftDialog dialog;
	/**
	 * Quantities offered on the wheel; each must parse as an int, because the confirm handler
	 * multiplies the chosen one by the unit price.
	 */
	private String [] numStr=new String[]{"1","10","30","66","99","188"};
	/**
	 * Egg cost of the pending send, shared by GiftDialog and the send callback: the unit price
	 * when a dialog opens, and quantity times price after a wheel choice.
	 */
	private int allegg;//所有鸡蛋
	private String  receiveUserID;//接收礼物的用户ID
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);
		// Sent unchanged as receiveUserID in the send request.
		receiveUserID=getIntent().getStringExtra("receiveUserID");
		// init runs before initLoading, and both run before onResume, so loadingDialog exists by
		// the time getDate first shows it.
		init();
		initLoading();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Loading here rather than in onCreate also refreshes the balance after the user returns
		// from RechargeActivity.
		getDate(1,"","");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initLoading(){
		if (loadingDialog==null){
			loadingDialog=new LoadingDialog(this,"请稍后...");
		}
	}

	private void init(){
		TextView titleText=(TextView)findViewById(R.id.title_text);
		TextView subBtn=(TextView)findViewById(R.id.sub_btn);
		subBtn.setText("充值");
		titleText.setText("礼物");
		accountBalanceText=(TextView)findViewById(R.id.accountBalanceText);
		giftGridView=(GridView)findViewById(R.id.giftGridView);
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps are ignored until the first load has filled giftList, since the recharge
				// screen is passed the current balance.
				if (giftList==null){
					return;
				}
				Intent intent=new Intent(GiftActivity.this,RechargeActivity.class);
				intent.putExtra("eggNumber",giftList.getUserEggs());
				startActivity(intent);
			}
		});
		giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The position indexes the same list the adapter was built from, so the dialog
				// gets the tapped gift.
				dialog=new GiftDialog(GiftActivity.this,R.style.gift_dialog,giftList.getVirtualGiftList().get(position));
				dialog.show();
			}
		});
		networkUtils=new NetWorkUtils<VirtualGiftList>(this, VirtualGiftList.class);
		sendworkUtils=new NetWorkUtils<MessageModel>(this,MessageModel.class);
		// Both the grid cells and the dialog image load through this application-wide loader.
		mImageLoader=VillageApplication.getInstance().imageLoader;
	}

	/**
	 * flag 1 fetches the gift list and balance and ignores giftID and giftNum. Any other value
	 * posts a send of giftNum units of giftID from the stored user to receiveUserID. Both requests
	 * go to /Consumption, the fetch by get and the send by post.
	 */
	private void getDate(int flag,String giftID,String giftNum){
		if (flag == 1) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("UID", VillageInfoUtil.getValueBySharedPreferences("user_id", this));
			loadingDialog.show();
			mRequestQueue = networkUtils.get("/Consumption", new HttpLinkInfoLister<VirtualGiftList>() {
				@Override
				public void onProgress(int progress) {
				}

				@Override
				public void onSuccess(VirtualGiftList response, boolean isCache) {
					// Each successful load replaces giftList and builds a new adapter, so the grid
					// is rebuilt from scratch rather than updated.
					accountBalanceText.setText("您的账户余额:"+response.getUserEggs()+"鸡蛋");
					loadingDialog.dismiss();
					giftList=response;
					adapter =new GiftAdapter(GiftActivity.this,giftList.getVirtualGiftList());
					giftGridView.setAdapter(adapter);
				}

				@Override
				public void onFailure(String value, boolean isCache) {
					// On failure the previous giftList and grid stay as they were.
					loadingDialog.dismiss();
				}
			}, param);
		}else {
			loadingDialog.show();
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("receiveUserID",receiveUserID);
			params.put("giveUserID", VillageInfoUtil.getValueBySharedPreferences("user_id",this));
			params.put("giftID",giftID);
			params.put("giftNum",giftNum);
			mRequestQueue=sendworkUtils.post("/Consumption",new HttpLinkInfoLister<MessageModel>() {

				@Override
				public void onSuccess(MessageModel response, boolean isCache) {
					// Only state "1" deducts: for example, a balance of "500" with allegg 200
					// becomes "300" and is shown without a reload. Any other state still closes
					// both dialogs and shows the server's message.
					if (response.getState().equals("1")){
						int lastegg=Integer.parseInt(giftList.getUserEggs())-allegg;
						giftList.setUserEggs(lastegg+"");
						accountBalanceText.setText("您的账户余额:"+giftList.getUserEggs()+"鸡蛋");
					}
					loadingDialog.dismiss();
					dialog.dismiss();
					Toast.makeText(GiftActivity.this,response.getStateMessage(),Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailure(String value, boolean isCache) {
					// A failed send leaves the gift dialog open, so the user can submit again.
					loadingDialog.dismiss();
				}

				@Override
				public void onProgress(int progress) {

				}
			},params);
		}
	}

	/**
	 * Adapter over the list from the latest load; it keeps that list by reference.
	 */
	private class GiftAdapter extends BaseAdapter {
		private List<VirtualGiftModel> mGiftList;
		private Context mContext;
		private GiftAdapter(Context context, List<VirtualGiftModel> giftList) {
			this.mContext = context;
			this.mGiftList = giftList;
		}

		@Override
		public int getCount() {
			return mGiftList.size();
		}

		@Override
		public Object getItem(int position) {
			return mGiftList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item ID.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up once per new cell and cached in a holder; a recycled
			// convertView brings its holder back through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_item, null);
				holder.physicalImage=(NetworkImageView)convertView.findViewById(R.id.physicalImage);
				holder.physicalItemName = (TextView) convertView.findViewById(R.id.physicalName);
				holder.giftItemPrice = (TextView) convertView.findViewById(R.id.giftPrice);
				holder.eggItemNumberText=(TextView)convertView.findViewById(R.id.eggNumberText);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every field is set on each call, because a recycled cell still shows the previous
			// gift's values.
			holder.physicalItemName.setText(mGiftList.get(position).getGiftName()+"");
			holder.giftItemPrice.setText(mGiftList.get(position).getCoins()+"鸡蛋");
			holder.eggItemNumberText.setText("Ta的鸡蛋+"+mGiftList.get(position).getIngot());
			// A null or empty photo URL sets the placeholder and clears the old URL, with no network load.
			if (mGiftList.get(position).getGiftPhotoUrl() != null && !"".equals(mGiftList.get(position).getGiftPhotoUrl())) {
				// Default and error images are set before setImageUrl, so the placeholder shows
				// while the image loads and if it fails.
				holder.physicalImage.setDefaultImageResId(R.drawable.default_village_touriesm);
				holder.physicalImage.setErrorImageResId(R.drawable.default_village_touriesm);
				holder.physicalImage.setImageUrl(mGiftList.get(position).getGiftPhotoUrl(), mImageLoader);
			}else{
				holder.physicalImage.setDefaultImageResId(R.drawable.default_village_touriesm);
				holder.physicalImage.setImageUrl(null, mImageLoader);
			}
			return convertView;
		}

		class ViewHolder {
			private NetworkImageView physicalImage;
			private TextView eggItemNumberText;
			private TextView physicalItemName;//物品名称
			private TextView giftItemPrice;//礼物价格
		}
	}

	/**
	 * Quantity dialog for one gift. It writes the outer allegg and reads the outer giftList, so it
	 * is only meaningful after a list load has succeeded.
	 */
	class GiftDialog extends Dialog implements View.OnClickListener{
		private Context context;
		private TextView numText;//礼物数量
		private WheelView numberEgg;
		private TextView allNumber;//一共需要多少鸡蛋
		private VirtualGiftModel giftModel;
		private TextView giftName;
		public GiftDialog(Context context, int theme,VirtualGiftModel giftModel) {
			super(context, theme);
			this.context=context;
			this.giftModel=giftModel;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.popup_select_gift);
			ImageView button=(ImageView)findViewById(R.id.canlce_btn);
			button.setOnClickListener(this);
			numText=(TextView)findViewById(R.id.numText);
			numText.setOnClickListener(this);
			AnimationButton submitButton=(AnimationButton)findViewById(R.id.submitButton);
			submitButton.setOnClickListener(this);
			giftName=(TextView)findViewById(R.id.giftName);
			giftName.setText(giftModel.getGiftName());
			allNumber=(TextView)findViewById(R.id.allNumber);
			allNumber.setText(giftModel.getCoins()+"鸡蛋");
			// Each new dialog resets the shared total to one unit's price, so submitting without a
			// wheel choice is priced as one unit. The coins string must be a decimal integer.
			allegg=Integer.parseInt(giftModel.getCoins());
			RoundAngleImageView image=(RoundAngleImageView)findViewById(R.id.physicalImage);
			image.setDefaultImageResId(R.drawable.default_village_touriesm);
			image.setErrorImageResId(R.drawable.default_village_touriesm);
			image.setImageUrl(giftModel.getGiftPhotoUrl(),mImageLoader);
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.canlce_btn:
					cancel();
					break;
				case R.id.numText:
					selectArea();
					break;
				case R.id.submitButton:
					// Compares the loaded balance with the current total: for example, 150 eggs
					// against allegg 200 gives -50, so the recharge prompt appears and nothing is
					// sent.
					if(Integer.parseInt(giftList.getUserEggs())-allegg<0){
						CustomDialog dialog=new CustomDialog.Builder(context).setMessage("您的账户余额不足").setNegativeButton("取消",null)
								.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent=new Intent(GiftActivity.this,RechargeActivity.class);
										intent.putExtra("eggNumber",giftList.getUserEggs());
										startActivity(intent);
										dialog.dismiss();
									}
								}).create();
						dialog.show();
					}else {
						// Sends numText's current text as the quantity; the egg total to deduct
						// after success stays in allegg.
						getDate(2,giftModel.getGiftID(),numText.getText().toString());
					}
					break;
			}
		}

		/**
		 * Opens a bottom sheet with a wheel over numStr; confirming copies the chosen quantity
		 * into numText and recomputes allegg.
		 */
		private void selectArea(){
			final BottomView bottomView=new BottomView(context, R.style.BottomViewTheme_Defalut, R.layout.popup_select_giftnumber);
			bottomView.setAnimation(R.style.BottomToTopAnim);
			bottomView.showBottomView(true);
			numberEgg=(WheelView)bottomView.getView().findViewById(R.id.numberEgg);
			ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(GiftActivity.this,numStr);
			numberEgg.setViewAdapter(adapter);
			numberEgg.setVisibleItems(7);
			TextView cancelText=(TextView)bottomView.getView().findViewById(R.id.cancelText);
			cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					bottomView.dismissBottomView();
				}
			});
			TextView confirmText=(TextView)bottomView.getView().findViewById(R.id.confirmText);
			confirmText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// getCurrentItem indexes numStr directly, because the wheel adapter was built
					// from that same array.
					numText.setText(numStr[numberEgg.getCurrentItem()]);
					// The total is quantity times unit price: choosing "10" for a gift costing
					// "20" sets allegg to 200, which the submit check and the send callback then
					// use.
					allegg=Integer.parseInt(numStr[numberEgg.getCurrentItem()])*Integer.parseInt(giftModel.getCoins());
					allNumber.setText(allegg+"鸡蛋");
					bottomView.dismissBottomView();
				}
			});

		}
	}

}
