/*
 * The contract for an elastic pull-down header. Implementers expose the header layout and its
 * height, and switch the last-update text, progress bar and arrow on or off. They also set tip
 * text and move between the int states declared below through changeElasticState.
 */
package com.cn.welbelor.village.tourism.view;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic {

	void clearAnimation();

	void startAnimation(Animation anim);

	View getElasticLayout();

	int getElasticHeight();

	void showLastUpdate(int visible);

	void showProgressBar(int visible);

	void showArrow(int visible);

	void setLastUpdateText(String text);

	void setTips(String tips);

	public static final int PULL_To_REFRESH = 1;
	public static final int RELEASE_To_REFRESH = 0;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;

	void changeElasticState(int state, boolean b);

}
