package com.cn.welbelor.village.tourism.library.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。
 * PermissionGen.with(activity).addRequestCode(100).permissions(...).request();
 * 权限全部获得时调用 activity 中标注 @PermissionSuccess(requestCode = 100) 的方法，
 * 被拒绝时调用标注 @PermissionFail(requestCode = 100) 的方法。
 * 需要向用户申请时，由一个不可见的 Fragment 发起申请并接收结果，activity 不用转发 onRequestPermissionsResult。
 */
public class PermissionGen {

	private static final String FRAGMENT_TAG = "PermissionGen";

	private final Activity activity;
	private int requestCode;
	private String[] permissions = new String[0];

	private PermissionGen(Activity activity) {
		this.activity = activity;
	}

	public static PermissionGen with(Activity activity) {
		return new PermissionGen(activity);
	}

	public PermissionGen addRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public PermissionGen permissions(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	public void request() {
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		if (denied.isEmpty()) {
			invokeAnnotated(activity, PermissionSuccess.class, requestCode);
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(activity instanceof FragmentActivity)) {
			invokeAnnotated(activity, PermissionFail.class, requestCode);
			return;
		}
		RequestFragment fragment = new RequestFragment();
		Bundle args = new Bundle();
		args.putInt(RequestFragment.ARG_CODE, requestCode);
		args.putStringArray(RequestFragment.ARG_PERMISSIONS, denied.toArray(new String[denied.size()]));
		fragment.setArguments(args);
		((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
				.add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
	}

	/**
	 * 调用 target 中标注了 annotationClass 且 requestCode 相同的无参方法
	 */
	private static void invokeAnnotated(Object target, Class<? extends Annotation> annotationClass, int requestCode) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				Annotation annotation = method.getAnnotation(annotationClass);
				if (annotation == null) {
					continue;
				}
				int code = annotation instanceof PermissionSuccess
						? ((PermissionSuccess) annotation).requestCode()
						: ((PermissionFail) annotation).requestCode();
				if (code != requestCode) {
					continue;
				}
				try {
					method.setAccessible(true);
					method.invoke(target);
				} catch (Exception e) {
					throw new RuntimeException("PermissionGen: 调用 " + method.getName() + " 失败", e);
				}
				return;
			}
		}
	}

	/**
	 * 发起权限申请并接收结果的不可见 Fragment
	 */
	public static class RequestFragment extends Fragment {

		static final String ARG_CODE = "request_code";
		static final String ARG_PERMISSIONS = "permissions";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (savedInstanceState == null) {
				requestPermissions(getArguments().getStringArray(ARG_PERMISSIONS), getArguments().getInt(ARG_CODE));
			}
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			boolean granted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
				}
			}
			Activity host = getActivity();
			if (host != null) {
				invokeAnnotated(host, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			}
		}
	}
}
