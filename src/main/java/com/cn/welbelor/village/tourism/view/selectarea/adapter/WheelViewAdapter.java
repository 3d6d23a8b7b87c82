package com.cn.welbelor.village.tourism.view.selectarea.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *  Wheel view adapter interface.
 */
public interface WheelViewAdapter {
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
	void unregisterDataSetObserver(DataSetObserver observer);
	
	/**
     * Get a View that displays the data at the specified position in the data set.
     * @param index the position of the view to return.
     * @param recycled the old view to reuse.
     * @param parent the parent that this view will eventually be attached to.
     * @return A Wheel view corresponding to the data at the specified position.
     */
	View getItem(int index, View recycled, ViewGroup parent);

	/**
	 * Gets the count of items in the wheel view.
	 */
	int getItemsCount();
	
	/**
     * Get an View that displays an empty wheel view item placed before the first or after 
     * the last wheel item.
     * @param recycled the old view to reuse.
     * @param parent the parent that this view will eventually be attached to.
     * @return An empty item view.
     */
	View getEmptyItem(View recycled, ViewGroup parent);
}
