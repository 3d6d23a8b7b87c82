/*
 * Wraps the Baidu location SDK and adds distance helpers. A lazily created shared instance starts
 * a LocationClient that reports to the caller's listener in high-accuracy mode with bd09ll
 * coordinates and addresses; stopLBS stops that same client, so it must follow startLBSLocation.
 * Static methods parse 'lat,lng' strings and measure straight-line distances with DistanceUtil in
 * kilometres. The last location is kept in SharedPreferences under the key 'location', and
 * LocationToDistance falls back to it when the live fix is missing.
 */
package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;
import java.util.regex.PatternSyntaxException;

public class BaiDuLBSUtil {

	private static BaiDuLBSUtil operationForBaiDuLBSUtil = null;

	/**
	 * This value marks a coordinate that is not available; LocationToDistance treats a latitude or
	 * longitude equal to it as no fix.
	 */
	public static double DEFAULT_BAIDDU = Double.MIN_VALUE;

	public static BaiDuLBSUtil getInstance() {
		if (operationForBaiDuLBSUtil == null) {

			operationForBaiDuLBSUtil = new BaiDuLBSUtil();
		}
		return operationForBaiDuLBSUtil;
	}

	private LocationClient mLocationClient = null;

	public void startLBSLocation(Context context,
			BDLocationListener mBdLocationListener) {
		// Each call builds a new client and replaces the field, so stopLBS acts only on the client
		// from the latest call.
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(mBdLocationListener);
		setLocationInfor();
		mLocationClient.start();
	}

	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "bd09ll";

	private void setLocationInfor() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);
		option.setCoorType(tempcoor);
		// Sets the request interval to 5000 ms between location reports.
		int span = 5000;
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	public void stopLBS() {
		mLocationClient.stop();
	}

	/**
	 * 根据经纬度，获取当前经纬度到起始点之间的距离
	 * @param startlocation
	 * @param bdLocation
	 * @param mContext
	 * @return
	 */
	public final static String LocationToDistance(String startlocation,
			BDLocation bdLocation, Context mContext) {
		LatLng endPoint = null;
		LatLng startPoint = null;
		if (!TextUtils.isEmpty(startlocation)) {
			// startlocation must be 'lat,lng' with latitude first. A missing comma or a part that
			// is not a number throws, since nothing here catches it.
			String strloca[] = startlocation.split(",");
			endPoint = new LatLng(Double.parseDouble(strloca[0]),
					Double.parseDouble(strloca[1]));
		}
		// A live fix is used unless either coordinate equals the sentinel. Otherwise the location
		// saved by WirteLocationToSp is read back, and if that is absent too, the result is the
		// fixed no-location message.
		if (bdLocation != null && bdLocation.getLatitude() != DEFAULT_BAIDDU
				&& bdLocation.getLongitude() != DEFAULT_BAIDDU) {
			startPoint = new LatLng(bdLocation.getLatitude(),
					bdLocation.getLongitude());
		} else {
			BDLocation tempBd = readLoactionFromSp(mContext);
			if (tempBd != null) {
				startPoint = new LatLng(tempBd.getLatitude(),
						tempBd.getLongitude());
			}
		}
		String distance;
		if (endPoint == null || startPoint == null) {
			distance = "暂无位置信息";
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("0.##");// 最多保留两位小数
			distance = String.valueOf(decimalFormat
					.format(DistanceUtil.getDistance(startPoint, endPoint) / 1000));
			distance = distance + "km";
		}
		return distance;
	}

	/**
	 * 根据经纬度，获取当前经纬度到起始点之间的距离
	 * @param startlocation
	 * @param bdLocation
	 * @return
	 */
	public final static float floatDistance(String startlocation,
			BDLocation bdLocation) {
		String distance = null;
		if (bdLocation != null && startlocation != null) {
			String strloca[] = startlocation.split(",");
			LatLng startPoint = new LatLng(bdLocation.getLatitude(),
					bdLocation.getLongitude());
			LatLng endPoint = new LatLng(Double.parseDouble(strloca[0]),
					Double.parseDouble(strloca[1]));
			DecimalFormat decimalFormat = new DecimalFormat("0.##");// 最多保留两位小数
			distance = String.valueOf(decimalFormat
					.format(DistanceUtil.getDistance(startPoint, endPoint) / 1000));
		}
		// Returns the same distance as a number, for example 1.23 for 1234.5 m. A null location or
		// string gives 0, and there is no fallback to the saved location.
		return distance == null ? 0 : Float.parseFloat(distance);
	}

	/**
	 * 根据两个经纬度字符串，获取两点之间的距离
	 * @param startlocation
	 * @param endlocation
	 * @return
	 */
	public final static String LocationToDistanceForString(
			String startlocation, String endlocation) {
		String distance = null;
		// Null is returned when either string is empty, and the suffix here is 'Km'.
		if (!TextUtils.isEmpty(startlocation) && !TextUtils.isEmpty(endlocation)) {
			String strloca[] = startlocation.split(",");
			String endloca[] = endlocation.split(",");
			LatLng startPoint = new LatLng(Double.parseDouble(strloca[0]),
					Double.parseDouble(strloca[1]));
			LatLng endPoint = new LatLng(Double.parseDouble(endloca[0]),
					Double.parseDouble(endloca[1]));
			DecimalFormat decimalFormat = new DecimalFormat("0.##");// 最多保留两位小数
			distance = String.valueOf(decimalFormat
					.format(DistanceUtil.getDistance(startPoint, endPoint) / 1000));
			distance = distance + "Km";
		}
		return distance;
	}

	/**
	 * 将当前位置经纬度存入sp
	 * @param bdLocation
	 * @param context
	 * @return
	 */
	public final static boolean WirteLocationToSp(BDLocation bdLocation,
			Context context) {
		boolean iswriteok = false;
		if (TextUtils.isEmpty(String.valueOf(bdLocation.getLatitude()))
				|| TextUtils.isEmpty(String.valueOf(bdLocation.getLongitude()))) {
			return iswriteok;
		}
		// The location is stored as 'lat,lng', the exact form readLoactionFromSp splits back;
		// bdLocation must not be null.
		String location = String.valueOf(bdLocation.getLatitude()) + ","
				+ String.valueOf(bdLocation.getLongitude());
		if (!TextUtils.isEmpty(location)) {
			VillageInfoUtil.setValueBySharedPreferences("location", context,
					location);
			iswriteok = true;
		}
		return iswriteok;
	}

	public static BDLocation readLoactionFromSp(Context context) {
		BDLocation mBdLocation = null;
		String locationStr = VillageInfoUtil.getValueBySharedPreferences(
				"location", context);
		if (TextUtils.isEmpty(locationStr)) {
			return mBdLocation;
		}
		try {
			String locationArr[] = locationStr.split(",");
			// Anything other than exactly two comma-separated parts, or a part that does not parse
			// as a double, yields null rather than a partial location.
			if (locationArr == null || locationArr.length != 2) {
				return mBdLocation;
			}
			mBdLocation = new BDLocation();
			mBdLocation.setLatitude(Double.parseDouble(locationArr[0]));
			mBdLocation.setLongitude(Double.parseDouble(locationArr[1]));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			mBdLocation = null;
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
			mBdLocation = null;
		}

		return mBdLocation;
	}
}
