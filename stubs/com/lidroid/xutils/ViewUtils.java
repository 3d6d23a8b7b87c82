// Stand-in for xUtils 2 (com.lidroid.xutils.ViewUtils), view injection only: fills the handler's
// @ViewInject fields with the views of their ids and sets its @OnClick methods as click listeners.
// Fields and methods of any visibility are handled, in the handler's class and its own superclasses
// (up to the first java.* / javax.* / android.* class). Ids not found in the layout are skipped.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private interface ViewFinder {
		View find(int id);
	}

	public static void inject(final Activity activity) {
		inject(activity, new ViewFinder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void inject(Object handler, final View root) {
		inject(handler, new ViewFinder() {
			@Override
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	public static void inject(Object handler, final Activity activity) {
		inject(handler, new ViewFinder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	private static void inject(Object handler, ViewFinder finder) {
		for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type);
				type = type.getSuperclass()) {
			injectFields(handler, type, finder);
			injectClicks(handler, type, finder);
		}
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
	}

	private static void injectFields(Object handler, Class<?> type, ViewFinder finder) {
		for (Field field : type.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View view = finder.find(inject.value());
			if (view == null) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(handler, view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("cannot inject field " + field, e);
			}
		}
	}

	private static void injectClicks(final Object handler, Class<?> type, ViewFinder finder) {
		for (final Method method : type.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (method.getParameterTypes().length == 0) {
							method.invoke(handler);
						} else {
							method.invoke(handler, v);
						}
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					} catch (InvocationTargetException e) {
						Throwable cause = e.getCause();
						if (cause instanceof RuntimeException) {
							throw (RuntimeException) cause;
						}
						if (cause instanceof Error) {
							throw (Error) cause;
						}
						throw new RuntimeException(cause);
					}
				}
			};
			for (int id : onClick.value()) {
				View view = finder.find(id);
				if (view != null) {
					view.setOnClickListener(listener);
				}
			}
		}
	}
}
