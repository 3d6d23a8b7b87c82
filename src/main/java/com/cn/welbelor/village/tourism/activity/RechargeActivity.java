/*
 * Lists fixed egg packages and buys the chosen one through Alipay. Tapping a row asks for
 * confirmation, then getPayString fetches a signed order string on a worker thread. Message 1 on
 * mHandler starts pay, which runs PayTask on a second worker thread, and message 3 returns its
 * result to the main thread to be shown as a toast. The fetch thread writes payStringInfo and the
 * pay thread reads it; the call order is enforced because pay is only started from message 1.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cn.welbelor.village.tourism.net.ClientForCache;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.util.pay.PayResult;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class RechargeActivity extends BaseActivity {
	private LoadingDialog loadingDialog;
	/**
	 * nameStr and payStr are parallel: the same index gives a package name and its price in yuan,
	 * and the list and dialogs index both.
	 */
	private String[] nameStr ={"600鸡蛋","2500鸡蛋","9800鸡蛋","29800鸡蛋","64800鸡蛋"};
	private int[] payStr ={6,25,98,298,648};
	private ListView listView;
	private TextView accountBalanceText;
	private String userEgg;
	private String payStringInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// Used only for the balance line; a missing extra makes that line show the text "null".
		userEgg = getIntent().getStringExtra("eggNumber");
		init();
		initLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initLoading() {
		// Creates the loading dialog once; getPayString relies on it existing.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, "请稍后...");
		}
	}
	
	private void init(){
		TextView titleText =(TextView) findViewById(R.id.title_text);
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		titleText.setText("充值");
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		accountBalanceText =(TextView) findViewById(R.id.accountBalanceText);
		accountBalanceText.setText("您的账户余额:"+userEgg+"鸡蛋");
		listView =(ListView) findViewById(R.id.rechargeListview);
		RechargeAdapter adapter =new RechargeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				CustomDialog.Builder builder =new CustomDialog.Builder(RechargeActivity.this);
				// For row 0 this reads "您将花费6元购买600鸡蛋", and confirming passes price "6".
				builder.setMessage("您将花费"+payStr[position]+"元购买"+nameStr[position])
				.setNegativeButton("取消", null).setPositiveButton("立刻购买", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getPayString(nameStr[position], "购买"+nameStr[position], payStr[position]+"");
						dialog.dismiss();
					}
				}).create().show();
			}
			
		});
	}
	
	private void getPayString(final String subject,final String body,final String price){
		loadingDialog.show();
		new Thread(new Runnable(){
			@Override
			public void run() {
				// The user id comes from shared preferences, not from the intent.
				String userid = VillageInfoUtil.getValueBySharedPreferences("user_id", RechargeActivity.this);
				try {
					payStringInfo =ClientForCache.getInstance(RechargeActivity.this).getPayStringInfo(subject, body, price, userid,"");
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					// Any failure to get the order string is reported as message 2 and no payment
					// starts.
					mHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}
	
	/**
	 * Runs on the main thread. Case 1 means the order string is ready, case 2 means the fetch
	 * failed, and case 3 carries the raw Alipay result string.
	 */
	private Handler mHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				loadingDialog.dismiss();
				// pay reads payStringInfo, so it is started only after the fetch thread has stored
				// it.
				pay();
				break;
			case 2:
				loadingDialog.dismiss();
				Toast.makeText(RechargeActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
					// Only status 9000 closes the screen; 8000 and failures keep it open.
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Shows the Alipay SDK version in a toast.
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	private void pay() {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(RechargeActivity.this);
				String result = alipay.pay(payStringInfo);

				Message msg = new Message();
				msg.what = 3;
				msg.obj = result;
				// The result goes back as message 3 so the toasts and finish run on the main
				// thread.
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	//		获取订单号
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		// Ten date digits plus the random int's digits, cut to 15: "0312143005" + "123456789"
		// gives "031214300512345". A negative random value puts a '-' into the key.
		key = key.substring(0, 15);
		return key;
	}
	
	private class RechargeAdapter extends BaseAdapter{
		private Context mContext;
		private RechargeAdapter(Context context){
			mContext =context;
		}
		@Override
		public int getCount() {
			return nameStr.length;
		}

		@Override
		public Object getItem(int position) {
			return nameStr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext)
						.inflate(R.layout.recharge_item, null);
				holder.physicalName = (TextView) convertView.findViewById(R.id.physicalName);
				holder.physicalPrice = (TextView) convertView.findViewById(R.id.physicalPrice);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.physicalName.setText(nameStr[position]);
			// Prices are whole yuan, so 6 displays as "¥6.00".
			holder.physicalPrice.setText("¥"+payStr[position]+".00");
			return convertView;            
		}
		class ViewHolder {
			TextView physicalName;
			TextView physicalPrice;
		}
	}
}
