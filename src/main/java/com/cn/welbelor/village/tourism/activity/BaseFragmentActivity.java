package com.cn.welbelor.village.tourism.activity;

import android.content.res.XmlResourceParser;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.network.NetWork;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版含 Fragment 的页面基类：提示、发起请求（结果回到 onNetWorkResult），以及省市区选择用的数据。
 */
public class BaseFragmentActivity extends FragmentActivity {
	protected RequestQueue mRequestQueue;
	/** 所有省 */
	protected String[] mProvinceDatas;
	/** 省 -> 市 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** 市 -> 区县 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** 当前省、市 */
	protected String mCurrentProviceName;
	protected String mCurrentCityName;

	public <T> void startNetWork(NetWork<T> work, int request) {
		mRequestQueue = work.start(request);
	}

	/**
	 * 网络结果（失败或被过滤时 data 为 null）
	 */
	public <T> void onNetWorkResult(T data, int request) {
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 读省市区数据（res/xml/province_data.xml：province/city/district 的 name），默认选第一个省、市
	 */
	protected void initProvinceDatas() {
		List<String> provinces = new ArrayList<String>();
		List<String> cities = null;
		List<String> districts = null;
		String province = null;
		String city = null;
		try {
			XmlResourceParser parser = getResources().getXml(R.xml.province_data);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String tag = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getAttributeValue(null, "name");
					if ("province".equals(tag)) {
						province = name;
						provinces.add(name);
						cities = new ArrayList<String>();
					} else if ("city".equals(tag)) {
						city = name;
						cities.add(name);
						districts = new ArrayList<String>();
					} else if ("district".equals(tag)) {
						districts.add(name);
					}
				} else if (event == XmlPullParser.END_TAG) {
					if ("city".equals(tag)) {
						mDistrictDatasMap.put(city, districts.toArray(new String[0]));
					} else if ("province".equals(tag)) {
						mCitisDatasMap.put(province, cities.toArray(new String[0]));
					}
				}
			}
			parser.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mProvinceDatas = provinces.toArray(new String[0]);
		if (mProvinceDatas.length > 0) {
			mCurrentProviceName = mProvinceDatas[0];
			String[] c = mCitisDatasMap.get(mCurrentProviceName);
			if (c != null && c.length > 0) {
				mCurrentCityName = c[0];
			}
		}
	}
}
