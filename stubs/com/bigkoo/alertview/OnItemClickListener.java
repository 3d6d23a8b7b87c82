// Stand-in for Android-AlertView (com.bigkoo.alertview.OnItemClickListener).
package com.bigkoo.alertview;

public interface OnItemClickListener {
	/**
	 * @param o        the AlertView that was clicked
	 * @param position index of the button in destructive + others order; -1 for the cancel button
	 */
	void onItemClick(Object o, int position);
}
