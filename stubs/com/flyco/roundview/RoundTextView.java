// Stand-in for FlycoRoundView (com.flyco.roundview.RoundTextView): a TextView whose background is a
// rounded rectangle set through its delegate.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

	private final RoundViewDelegate delegate;

	public RoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		delegate = new RoundViewDelegate(this);
	}

	public RoundViewDelegate getDelegate() {
		return delegate;
	}
}
