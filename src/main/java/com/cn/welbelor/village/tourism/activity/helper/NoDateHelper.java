/*
 * Swaps a content view for an empty-state placeholder and back, filling the placeholder's text or
 * image on the way. Both showing and hiding act only when the placeholder is in the opposite
 * state, so the two views never show together however often the methods are called.
 */
package com.cn.welbelor.village.tourism.activity.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

public class NoDateHelper {

	private View noDateview;
	private TextView tv_message;
	private ImageView iv_logo;
	private View dateView;

	/**
	 * The placeholder's children are looked up here, so noDateview must already contain the
	 * iv_logo and tv_message ids.
	 */
	public NoDateHelper(View dateView,View noDateview) {
		iv_logo=(ImageView)noDateview.findViewById(R.id.iv_logo);
		tv_message=(TextView)noDateview.findViewById(R.id.tv_message);
		this.noDateview=noDateview;
		this.dateView=dateView;
	}
	
	public void showMessage(String msg){
		showView();
		tv_message.setText(msg);
	}

	public void setLogo(int resId){
		showView();
		iv_logo.setImageResource(resId);
	}
	
	private void showView(){
		if(noDateview.getVisibility()==View.GONE){
			noDateview.setVisibility(View.VISIBLE);
			dateView.setVisibility(View.GONE);
		}
	}
	
	public void hideView(){
		if(noDateview.getVisibility()==View.VISIBLE){
			noDateview.setVisibility(View.GONE);
			dateView.setVisibility(View.VISIBLE);
		}
	}
}
