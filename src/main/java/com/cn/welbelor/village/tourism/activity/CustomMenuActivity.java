/*
 * Shows a city's tag categories as a list and hands the tapped one back to the calling screen.
 * onCreate shows a loading dialog, starts a tag request and wires the title bar. onNetWorkResult
 * fills allList and binds it through addViewDate. A tap reaches addFirstView, which either ends
 * the screen with result code 2 and the tag's id and name, or, while isOperate sort mode is on,
 * flies a snapshot of the tapped view across the window. isOperate and isShowing are shared by the
 * click handlers and the animation to decide which of these happens.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.adapter.CustomMenuAdapter;
import com.cn.welbelor.village.tourism.adapter.DragGridViewAdapter;
import com.cn.welbelor.village.tourism.entity.BigTag;
import com.cn.welbelor.village.tourism.entity.TagList;
import com.cn.welbelor.village.tourism.entity.TagModel;
import com.cn.welbelor.village.tourism.network.TagsWork;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CustomMenuActivity extends BaseActivity {

	//分类列表适配器
	private CustomMenuAdapter allAdpter;
	@ViewInject(R.id.custom_menu_list)
	private ListView custom_menu_list;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	//标题栏中间标题
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.custom_menu_illustration_text)
	private TextView custom_menu_illustration_text;
	//菜单分类listview的标题文字
	@ViewInject(R.id.list_title)
	private TextView list_title;
	private LoadingDialog dialog;
	private DragGridViewAdapter mAdpter;
	private WindowManager.LayoutParams windowParams;  //窗口参数 
	private WindowManager windowManager;
	/**
	 * Tag groups shown by the list; after the first load the same instance is kept and refilled,
	 * so the adapter built around it keeps seeing updates.
	 */
	private ArrayList<BigTag> allList;
	/**
	 * True while sort mode is on; it decides whether title-bar buttons and taps on tags return a
	 * result or animate.
	 */
	protected boolean isOperate = false;
	private String city;
	
	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				//取消加载框
				dialog.dismiss();
				//显示菜单数据
				addViewDate();
				break;
			default:
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_menu_layout);
		ViewUtils.inject(this);
		city = getIntent().getStringExtra("city");
		// The dialog must exist before initData, which shows it straight away.
		initDialog();
		initData();
		initView();
	}

	
	private void initDialog() {
		if (dialog == null) {
			dialog = new LoadingDialog(this,"正在获取数据");
		} 
	}
	
	/**
	 * 加载数据
	 */
	private void initData() {
		dialog.show();
		TagsWork work = null;
		work = new TagsWork(this);
		// Request code 2 identifies this tag-list request to startNetWork.
		startNetWork(work, 2);
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		
		title_text.setText("分类列表");
		sub_btn.setVisibility(View.GONE);
		custom_menu_illustration_text.setVisibility(View.GONE);
		
		// Toggles sort mode: entering shows the illustration text, relabels the button as done and
		// lets a grid adapter, if set, shake its items; leaving reverses all three.
		sub_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isOperate) {
					custom_menu_illustration_text.setVisibility(View.VISIBLE);
					sub_btn.setText("完成");
					isOperate = true;
					if (mAdpter != null) {
						mAdpter.isShake = true;
					}
				} else {
					isOperate = false;
					custom_menu_illustration_text.setVisibility(View.GONE);
					sub_btn.setText("排序");
					if (mAdpter != null) {
						mAdpter.isShake = false;
					}
				}
			}
		});
		
		// Outside sort mode the screen just closes; in sort mode a dialog asks whether to keep the
		// tag changes. Both answers leave sort mode and reset the label and illustration text, but
		// only the negative answer also closes the screen.
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isOperate) {
					isOperate = true;
					finish();
				} else {
					CustomDialog.Builder builder = new CustomDialog.Builder(CustomMenuActivity.this);
					builder.setTitle("提示");
					builder.setMessage("修改了首页标签是否保存");
					builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							isOperate = false;
							custom_menu_illustration_text.setVisibility(View.GONE);
							sub_btn.setText("排序");
							dialog.dismiss();
							finish();
							
						}
					});
					builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							isOperate = false;
							custom_menu_illustration_text.setVisibility(View.GONE);
							sub_btn.setText("排序");
							dialog.dismiss();
						}
					});
					builder.create().show();
					
				}
			}
		});
		
		// The all-tags entry returns the fixed id all with the name 全部 under result code 2, the
		// same code the per-tag path uses.
		findViewById(R.id.tv_all_tag).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(2, new Intent().putExtra("tagId", "all").putExtra("tagName", "全部"));
				finish();
			}
		});
		// Kept for addFirstView, which adds the floating snapshot through it and moves it.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}
	
	
	/**
	 * 添加数据到ListView
	 */
	private void addViewDate() {
		// The adapter is built once around allList; later loads only notify it, which works
		// because onNetWorkResult refills that same list.
		if (allAdpter == null) {
			allAdpter = new CustomMenuAdapter(this, allList);
			custom_menu_list.setAdapter(allAdpter);
		} else {
			allAdpter.notifyDataSetChanged();
		}
	}
	
	private boolean isChange = false;  //选中状态
	private Handler handler ;
	private boolean isShowing = false;
	
	/**
	 * 点击标签：排序模式下播放移动动画，否则返回所选标签并关闭页面
	 * @param data
	 * @param view
	 */
	public void addFirstView(final TagModel data, View view) {
		// isShowing lets only one flight run at a time, and in the else branch it stops a tap from
		// closing the screen while one is still running.
		if (isOperate && !isShowing) {
			isShowing = true;
			//获取布局的位置
			final int[] locationStr = new int[2];
			view.getLocationInWindow(locationStr);
			
			// locationSEnd keeps its zero defaults, so the snapshot travels toward the window's
			// top-left corner.
			final int[] locationSEnd = new int[2];
			
			isChange = true;
			handler = new Handler();
			
			final String name = data.getTagName();
			final ImageView myView = getMoveView(view, name, locationStr);
			windowManager.addView(myView, windowParams);
			
			// Each tick moves one fiftieth of the starting distance, using integer division.
			// Example: from (120, 600) the steps are 2 and 12. y drops by 12 until 12 remain, then
			// snaps to 0 on the fiftieth tick, and x snaps on the sixtieth. A distance under 50
			// pixels gives a step of 0, so that axis snaps at once.
			final int lenx = (locationStr[0] - locationSEnd[0])/50;
			final int leny = (locationStr[1] - locationSEnd[1])/50;
			
			final Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					// An axis keeps stepping only while more than one step remains; otherwise it
					// lands exactly on the target, which absorbs the remainder lost to integer
					// division.
					if (Math.abs(locationStr[0] - locationSEnd[0]) > Math.abs(lenx) && Math.abs(lenx) >= 1) {
						locationStr[0] = locationStr[0] - lenx;
					} else {
						locationStr[0] = locationSEnd[0];
					}
					
					if (Math.abs(locationStr[1] - locationSEnd[1]) > Math.abs(leny) && Math.abs(leny) >= 1) {
						locationStr[1] = locationStr[1] - leny;
					} else {
						locationStr[1] = locationSEnd[1];
					}

					WindowManager.LayoutParams params = (WindowManager.LayoutParams) myView.getLayoutParams();
					params.x = locationStr[0];
					params.y = locationStr[1];
					windowManager.updateViewLayout(myView,params);
					
					// Once both axes are on target, the overlay is removed, a grid adapter if set
					// is refreshed and isShowing is cleared so new taps are accepted; otherwise
					// the runnable posts itself again after 10 ms.
					if (locationStr[0] == locationSEnd[0] && locationStr[1] == locationSEnd[1]) {
						windowManager.removeView(myView);
						if (mAdpter != null) {
							mAdpter.notifyDataSetChanged();
						}
						isShowing = false;
						handler.removeCallbacks(this);
					} else {
						handler.postDelayed(this, 10);
					}
				}
				
			};
			handler.postDelayed(runnable, 10);
		} else {
			if(!isShowing){
				setResult(2,new Intent().putExtra("tagId", data.getTagId()).putExtra("tagName", data.getTagName()));
				finish();
			}
		}
	}
	
	/*生成用于移动动画的视图*/
	private ImageView getMoveView(View view, String text, int[] location) {
		// This overwrites the shared windowParams field, which addFirstView then passes to
		// addView, so it must be called before that call.
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP|Gravity.LEFT;
		windowParams.x = location[0];  //位置信息
		windowParams.y = location[1];
		windowParams.width = view.getWidth();  //长宽
		windowParams.height = view.getHeight();
		// Not focusable and not touchable, so the moving overlay does not take input from the
		// screen beneath it.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		                        |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		windowParams.format = PixelFormat.TRANSLUCENT;

		ImageView movebutton = new ImageView(this);
		
		// The snapshot comes from the tapped view's drawing cache, which is enabled here first.
		view.setDrawingCacheEnabled(true);
		movebutton.setImageBitmap(view.getDrawingCache());
		return movebutton;
	}
	

	@Override
	public <T> void onNetWorkResult(T data, int request, boolean isCache) {
		if (data != null) {
			ArrayList<BigTag> tags = ((TagList)data).getTags();
			if (tags != null) {
				// The tags != allList check guards against clearing the list and then copying from
				// that same, now empty, instance.
				if (allList == null) {
					allList = tags;
				} else if (tags != allList) {
					allList.clear();
					allList.addAll(tags);
				}
				addViewDate();
			}
			
		}
		// The loading dialog closes whether or not data arrived.
		dialog.dismiss();
	}


	@Override
	protected void onResume() {
		
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics library can time this
		// page.
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
}
