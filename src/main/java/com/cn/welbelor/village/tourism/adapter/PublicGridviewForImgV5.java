/*
 * Supplies up to fifteen grid cells, each showing the head photo of one RegisterModel loaded by
 * URL through the shared Volley ImageLoader into a rounded image view. A Holder stored as each
 * cell's tag lets recycled cells skip inflation and view lookup.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.RegisterModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;

public class PublicGridviewForImgV5 extends BaseAdapter {

	private Context mContext;
	private int numColumns;
	/**
	 * Held by reference, so the adapter reads whatever the caller's list holds at the time the
	 * grid asks for cells.
	 */
	private ArrayList<RegisterModel> mList;
	private ImageLoader mImageLoader;

	public PublicGridviewForImgV5( Context mContext, ArrayList<RegisterModel> myList,
			int specialityImgWidth, ImageLoader mImageLoader ) {
		this.mContext = mContext;
		numColumns = specialityImgWidth;
		mList = myList;
		this.mImageLoader = mImageLoader;
	}

	@Override
	public int getCount() {
		// The count is capped at 15: a list of 20 gives 15 cells and only indices 0 to 14 are
		// read, while a list of 4 gives 4.
		return mList.size() <= 15 ? mList.size() : 15;
	}

	@Override
	public Object getItem( int position ) {
		return null;
	}

	@Override
	public long getItemId( int position ) {
		return 0 ;
	}

	@SuppressLint ( "InflateParams")
	@Override
	public View getView( int position, View view , ViewGroup viewGroup ) {
		Holder holder;
		if ( view == null ) {
			holder = new Holder();
			// The layout is inflated with no parent, so its root layout params are not resolved
			// against the grid; the annotation on the method silences the lint warning for this.
			view = LayoutInflater.from( mContext ).inflate( R.layout.user_photo_grid_item_range_layout , null );
			holder.user_photo_img = (RoundAngleImageView) view.findViewById( R.id.user_photo_img );
			view.setTag( holder );
		} else {
			holder = (Holder) view.getTag();
		}
		// The placeholder and error images are set on every bind, before the URL, so a reused cell
		// has them in place when its new load starts.
		holder.user_photo_img.setDefaultImageResId( com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow );
		holder.user_photo_img.setErrorImageResId( com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow );
		// Because of getCount, position here is always below both 15 and the list size.
		holder.user_photo_img.setImageUrl( mList.get( position ).getHeadphoto() , mImageLoader );

		return view;
	}

	private class Holder {
		private RoundAngleImageView user_photo_img;
	}

}
