// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClient). No positioning service
// runs here: after start() the registered listeners receive, on the main thread, a fix in Changsha
// (28.2134,112.9793).
// With a scan span of 1000 ms or more the fix is delivered again every span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final BDLocation fix = defaultFix();

	private static BDLocation defaultFix() {
		BDLocation location = new BDLocation();
		location.setLocType(BDLocation.TypeNetWorkLocation);
		location.setLatitude(28.2134);
		location.setLongitude(112.9793);
		location.setCity("长沙市");
		location.setDistrict("芙蓉区");
		location.setAddrStr("湖南省长沙市芙蓉区");
		return location;
	}

	private static synchronized BDLocation currentFix() {
		return new BDLocation(fix);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentFix();
			if (!option.isNeedAddress) {
				location.setCity(null);
				location.setDistrict(null);
				location.setAddrStr(null);
			}
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}
}
