/*
 * Lets the user pick a province and then a city, and returns the pair to the caller. initDate
 * loads both lists from CityListXML on a worker thread, and message 0 to mHandler then runs
 * initView on the main thread. Clicks and the back button swap the shared myList between
 * province_data and one city_data entry and flip isProvince, which the adapter reads when it draws
 * rows.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.util.CityListXML;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyinfoCityListActivity extends BaseActivity {
	
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	
	@ViewInject(R.id.title_text)
	private TextView title_text;
	
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	
	@ViewInject(R.id.city_list)
	private ListView city_list;
	
	private Context mContext;
	
	/**
	 * True while the cities of a chosen province are shown, false while provinces are shown; both
	 * click handling and the row arrow depend on it.
	 */
	private boolean isProvince = false;
	
	/** 市/区地区数据 */
	private List<List<String>> city_data;

	/** 省/直辖市地区数据 */
	private List<String> province_data;
	
	/**
	 * The list the adapter currently draws, either province_data or one inner list of city_data;
	 * it must be replaced before notifyDataSetChanged is called.
	 */
	private List<String> myList;
	
	protected String province;

	private CityListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_city_list);
		ViewUtils.inject(this);
		mContext = this;
		initDate();
		title_text.setText("地区选择--省");
		sub_btn.setVisibility(View.GONE);
		// Back steps from the city list to the province list; only from the province list does it
		// close the activity.
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isProvince) {
					title_text.setText("地区选择--省/直辖市");
					isProvince = false;
					myList = province_data;
					mAdapter.notifyDataSetChanged();
					
				} else {
					finish();
				}
			}
		});
		
	}
	
	/**
	 * Both lists are assigned before message 0 is sent, so initView runs only after both reads
	 * have finished.
	 */
	private void initDate() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				city_data = CityListXML.getInstance(mContext).getCityList();
				
				province_data = CityListXML.getInstance(mContext).getProvinceList();
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Built on the thread that constructs the activity, so handleMessage runs on the main thread,
	 * where views may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initView();
				break;
			default:
				break;
			}
		};
	};
	
	private void initView() {
		// If the province list is null or empty, no adapter or click listener is set, so the
		// screen stays empty apart from the toast.
		if (province_data != null && ( province_data).size() != 0) {
			mAdapter = new CityListAdapter();
			myList = province_data;
			city_list.setAdapter(mAdapter);
			
			city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// On a province click, the row index picks the matching inner list of
					// city_data, so both lists must share one order; a null city_data or null
					// entry leaves the screen unchanged.
					if (!isProvince && city_data != null && city_data.get(position) != null) {
						title_text.setText("地区选择--市/区");
						myList = city_data.get(position);
						mAdapter.notifyDataSetChanged();
						isProvince = true;
						province = province_data.get(position);
						
					} else {
						// On a city click, the extra "district" is the province, a dash and the
						// city, so province P and city C give "P-C", sent with result code 7.
						if (isProvince) {
							isProvince = false;
							Intent cityIntent = new Intent(mContext, EditUserInFormationActivity.class);
							cityIntent.putExtra("district", province +"-"+myList.get(position));
							setResult(7, cityIntent);
							finish();
						}
					}
					
				}
			});
		} else {
			Toast.makeText(mContext, "抱歉，读取数据失败", Toast.LENGTH_SHORT).show();;
		}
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

	private class CityListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return myList == null ? 0 : myList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holeder;
			// A row is inflated only when none is offered for reuse; its child views are cached in
			// the tag so later binds skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.my_info_city_list_item, null);
				holeder = new ViewHolder();
				holeder.city_name = (TextView) convertView.findViewById(R.id.city_name);
				holeder.city_next = (ImageView) convertView.findViewById(R.id.city_next);
				
				convertView.setTag(holeder);
			} else {
				holeder = (ViewHolder) convertView.getTag();
			}
			
			// The arrow shows a further level exists, so it appears on province rows and is hidden
			// on city rows.
			if (!isProvince) {
				holeder.city_next.setVisibility(View.VISIBLE);
			} else {
				holeder.city_next.setVisibility(View.GONE);
			}
			
			holeder.city_name.setText(myList.get(position));
			return convertView;
		}
		
		private class ViewHolder {
			private TextView city_name;
			private ImageView city_next;
		}
		
	}
	
}
