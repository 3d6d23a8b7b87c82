// Stand-in for FlycoRoundView (com.flyco.roundview.RoundViewDelegate): keeps the background colour
// and corner radius of a round view and applies them as its background.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

	private final View view;
	private int backgroundColor;
	private int cornerRadius;

	RoundViewDelegate(View view) {
		this.view = view;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		setBgSelector();
	}

	/** Corner radius in dp. */
	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		setBgSelector();
	}

	void setBgSelector() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(backgroundColor);
		drawable.setCornerRadius(cornerRadius * view.getResources().getDisplayMetrics().density);
		view.setBackground(drawable);
	}
}
