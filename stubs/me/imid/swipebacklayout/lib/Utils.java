// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.Utils).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

public class Utils {

	/**
	 * Makes the activity's window translucent so the screen underneath shows while it slides away.
	 * Uses Activity.setTranslucent where it exists (API 30+), else the older hidden
	 * convertToTranslucent; when neither can be used the window stays as it is.
	 */
	public static void convertActivityToTranslucent(Activity activity) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				activity.setTranslucent(true);
				return;
			}
			for (Method method : Activity.class.getDeclaredMethods()) {
				if (method.getName().equals("convertToTranslucent")) {
					method.setAccessible(true);
					Object[] args = new Object[method.getParameterTypes().length];
					method.invoke(activity, args);
					return;
				}
			}
		} catch (Throwable t) {
			// The window keeps its opaque background.
		}
	}
}
