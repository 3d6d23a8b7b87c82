/*
 * Binds the activity's two filter buttons and opens a SelectPicPopupWindow under whichever one is
 * tapped, passing a layout key and that button's current tag so the popup can show the current
 * choice. One handler, allItemsOnClick, serves both popups: it dismisses the popup, stores the
 * choice in radioTag_all or radioTag_hot, relabels the button and forwards a type code to the
 * ActiveOnClickListener. The listener has to be set through setMeunOnClickListener before any
 * popup item is tapped, because the handler calls it directly.
 */
package com.cn.welbelor.village.tourism.activity.helper;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.view.SelectPicPopupWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ActiveListMenuHelper implements android.view.View.OnClickListener {
	
	/**
	 * Last chosen item of each menu, handed to the next popup. The all-menu uses 0 to 3; the
	 * hot-menu uses 5 to 7 and starts at 6, its default.
	 */
	protected int radioTag_all = 0;
	protected int radioTag_hot = 6;
	
	
    @ViewInject(R.id.all_btn_layout)
    private Button all_btn_layout;
    @ViewInject(R.id.hot_btn_layout)
    private Button hot_btn_layout;
    @ViewInject(R.id.include_menu)
    private LinearLayout include_menu;
    
    private ActiveOnClickListener listener;
    private SelectPicPopupWindow mPicPopupWindow;
    private Activity act;
    public ActiveListMenuHelper(Activity acvtivity){
    	ViewUtils.inject(this, acvtivity);
    	act=acvtivity;
    	all_btn_layout.setOnClickListener(this);
    	hot_btn_layout.setOnClickListener(this);
    }
    public void setMeunOnClickListener(ActiveOnClickListener listener){
    	this.listener=listener;
    }
    @Override
    public void onClick(View v) {
    	if(v.getId()==all_btn_layout.getId()){
			// A new popup is built on every tap and replaces the previous reference, so close()
			// only acts on the latest one.
			mPicPopupWindow = new SelectPicPopupWindow(act, allItemsOnClick,"activity_all",radioTag_all);
		    mPicPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
				@Override
				public void onDismiss() {
				}
		    });
			mPicPopupWindow.show(all_btn_layout);  //设置layout在PopupWindow中显示的位置
		}
		else if(v.getId()==hot_btn_layout.getId()){
			mPicPopupWindow = new SelectPicPopupWindow(act, allItemsOnClick, "activity_hot",radioTag_hot);
		    mPicPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
				@Override
				public void onDismiss() {
				}
		    });
			mPicPopupWindow.show(hot_btn_layout);  //设置layout在PopupWindow中显示的位置
		}
    }
    //为弹出窗口实现监听类
  	private View.OnClickListener allItemsOnClick = new View.OnClickListener(){
  		@Override
  		public void onClick(View v) {
  		    //隐藏弹出窗口
  			mPicPopupWindow.dismiss();
  			// For the all-menu the listener code equals the stored tag (0 to 3). For the hot-menu
  			// it does not: near_btn stores 5 but reports 1, hot_btn stores 6 and reports 0,
  			// update_btn stores 7 and reports 2.
  			switch(v.getId()){
  				case R.id.all_btn:
  					radioTag_all=0;
  					all_btn_layout.setText("全 部");
  					listener.allOnClick(0);
  					break;
  				case R.id.today_btn:
  				    radioTag_all=1;
  				    all_btn_layout.setText("今 天");
  					listener.allOnClick(1);
  				    break;
  				case R.id.tomm_btn:
  					radioTag_all=2;
  				    all_btn_layout.setText("明 天");
  				    listener.allOnClick(2);
  					break;
  				case R.id.week_btn:
  					radioTag_all=3;
  				    all_btn_layout.setText("本周末");
  				    listener.allOnClick(3);
  					break;
  				case R.id.near_btn:
  					radioTag_hot=5;
  					hot_btn_layout.setText("距离");
					listener.hotOnClick(1);
					break;
  				case R.id.hot_btn:
  					radioTag_hot=6;
  					hot_btn_layout.setText("热门");
					listener.hotOnClick(0);
					break;
  				case R.id.update_btn:
  					radioTag_hot=7;
  					hot_btn_layout.setText("最新");
					listener.hotOnClick(2);
					break;
  				default:
  					break;
  			}
  		}
  	};
  	public void hide(){
  		include_menu.setVisibility(View.GONE);
  	}
  	/**
  	 * The reference is cleared even when the popup is not showing, so the next tap always starts
  	 * from a fresh popup.
  	 */
  	public void close(){
  		if(mPicPopupWindow!=null&&mPicPopupWindow.isShowing()){
  			mPicPopupWindow.dismiss();
  		}
		mPicPopupWindow=null;
  	}
	public static interface ActiveOnClickListener{
  		 public void allOnClick(int type);
  		 public void hotOnClick(int type);
  	 }
}
