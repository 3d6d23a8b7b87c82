// Stand-in for the app's modified ViewPagerIndicator (com.viewpagerindicator.TabPageIndicatorByChild):
// the tab row used with a ChildViewPager.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

public class TabPageIndicatorByChild extends TabPageIndicator {

	public TabPageIndicatorByChild(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
