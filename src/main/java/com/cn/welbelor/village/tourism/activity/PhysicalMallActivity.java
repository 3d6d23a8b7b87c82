/*
 * Shows a two-column grid of exchangeable goods fetched from /RealMall together with the user's
 * egg balance, and opens an item's detail screen only when the balance covers that item's price.
 * onCreate wires the views and builds the loading dialog, and only then does onResume send the
 * request, so getDate can rely on networkUtils and loadingDialog existing. Each successful
 * response replaces listPhysical and rebuilds the adapter. The grid's click handler reads that
 * same field to compare balance and price, and the sub button opens the exchange record list.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.adapter.PhysicalMallAdapter;
import com.cn.welbelor.village.tourism.entity.RealMallList;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;

public class PhysicalMallActivity extends BaseActivity{
	private NetWorkUtils<RealMallList> networkUtils; 
	private GridView gridView;
	private PhysicalMallAdapter adapter;
	/**
	 * Latest successful response. The request callback writes it, and the item click handler reads
	 * both the balance and the tapped item from it.
	 */
	private RealMallList listPhysical;
	private LoadingDialog loadingDialog;
	private TextView accountBalanceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physical_mall);
		init();
		// init creates networkUtils and initLoading creates loadingDialog, and getDate in onResume
		// needs both.
		initLoading();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Refetches page 1 each time the screen comes to the foreground, so the balance and list
		// are current after returning from another screen.
		getDate(1);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void initLoading(){
		// Creates the dialog at most once per activity instance.
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this, "请稍后...");
		}
	}
	@SuppressLint("NewApi")
	private void init(){
		((TextView)findViewById(R.id.title_text)).setText("实物商城");
		((TextView)findViewById(R.id.sub_btn)).setText("兑换记录");
		accountBalanceText = (TextView)findViewById(R.id.accountBalanceText);
		findViewById(R.id.back_btn_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.share_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhysicalMallActivity.this, PhysicalRecordActivity.class);
				startActivity(intent);
			}
		});
		networkUtils = new NetWorkUtils<RealMallList>(this, RealMallList.class);
		gridView = (GridView) findViewById(R.id.physicalGridView);
		gridView.setNumColumns(2);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Both the balance and the price arrive as strings and are parsed as integers. For
				// example, a balance of 30 and a price of 50 gives -20, so the toast shows and
				// nothing opens. Equal values give 0, which passes.
				if( Integer.parseInt(listPhysical.getUserEggs()) - Integer.parseInt(listPhysical.getRealMallList().get(position).getExchangeEgg()) < 0  ){
					Toast.makeText(PhysicalMallActivity.this, "鸡蛋余额不足", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(PhysicalMallActivity.this, PhysicalMallInfoActivity.class);
					Bundle bundle=new Bundle();
					// The item travels as a Serializable extra under the key "physical", so the
					// entity type must implement Serializable for this cast to succeed.
					bundle.putSerializable("physical", (Serializable)listPhysical.getRealMallList().get(position));   
					intent.putExtras(bundle);
					startActivity(intent);
				}   
			}
		});
	}
	private void getDate(int pageNumber){
		loadingDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum", pageNumber+"");
		// The user id is read from shared preferences on every request.
		params.put("userID", VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		// The request queue returned by the helper is stored in the mRequestQueue field inherited
		// from the base activity.
		mRequestQueue = networkUtils.get("/RealMall", new HttpLinkInfoLister<RealMallList>() {

			@Override
			public void onSuccess(RealMallList response, boolean isCache) {
				loadingDialog.dismiss();
				accountBalanceText.setText("您的账户余额:" + response.getUserEggs() + "鸡蛋");
				listPhysical = response;
				// A fresh adapter is built on every success instead of updating the old one, so
				// the grid shows only the latest response.
				adapter = new PhysicalMallAdapter(PhysicalMallActivity.this, listPhysical.getRealMallList());
				gridView.setAdapter(adapter);
			}

			@Override
			public void onProgress(int length) {
			
			}

			@Override
			public void onFailure(String err, boolean isCache) {
				// On failure only the dialog closes, and the previous grid and balance text stay
				// as they were.
				loadingDialog.dismiss();
			}

		}, params);
	}
}
