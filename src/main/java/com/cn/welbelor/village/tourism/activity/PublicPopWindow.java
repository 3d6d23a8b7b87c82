/*
 * Builds a drop-down list popup of text rows with optional icons and reports the tapped row index
 * to a listener. The constructor only stores the data and direction. initView must be called after
 * any setWidth or setHeight call and before showPop, because it is what creates the PopupWindow.
 * Tapping a row or pressing back closes the popup and drops the window, so initView must run again
 * before the next showPop.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 公用的Poppwindow
 */
public class PublicPopWindow{
	protected LayoutInflater mInflater;
	//监听器
	private PopListOnItemClickListener chlicListener;
	//显示的文字集合
	private String[] textList;
	//显示的图片集合
	private int[] imgList;
	//弹出的pop布局
	private PopupWindow popupWindow;
	//是否有错 - 如果是 就不显示弹出窗口了
	private boolean isError=false;
	//pop的宽度
	private int width=0;
	//pop的高度
	private int height=0;
	//图标的方向,显示图标不同的背景图
	private int mPosition = 1;
	
	/**
	 * 公用的Poppwindow的构造方法
	 * @param context
	 * @param textStringList --- 文字显示的内容
	 * @param imgList -------- 每条文字的图标
	 * @param Position ----- 图标指向的方向 - 不每个方向显示不同的背景图
	 */
	public PublicPopWindow(Context context, String[] textStringList, int[] imgList,int Position) {
		mInflater = LayoutInflater.from(context);
		//显示的文字集合
		this.setTextList(textStringList);
		//显示的图片集合
		this.setImgList(imgList);
		//图标指向的方向 - 不每个方向显示不同的背景图
		this.mPosition = Position;
	}
	
	/**
	 * 初始化布局显示
	 */
	public void initView(){
		// An empty or null text list creates no window and sets isError, so both showPop overloads
		// do nothing.
		if(textList!=null && textList.length>0){
			View window = mInflater.inflate(R.layout.public_list_pop_layout, null);
			window.setBackgroundResource(getBgImgId());
			ListView popListView = (ListView) window.findViewById(R.id.poplist_list);
			PopListAdpter mAdpter = new PopListAdpter();
			popListView.setAdapter(mAdpter);
			
			// 0 means "not set" and becomes WRAP_CONTENT, so setWidth and setHeight only take
			// effect if called before initView.
			if(width==0){
				width = LinearLayout.LayoutParams.WRAP_CONTENT;
			}
			if(height==0){
				height = LinearLayout.LayoutParams.WRAP_CONTENT;
			}
			
			popupWindow = new PopupWindow(window, width, height);
			// 设置Poppwindow的背景image
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// touch other where the Poppwindow gone
			popupWindow.setOutsideTouchable(true);
			// setFocusable
			popupWindow.setFocusable(true);
			
			popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The popup closes before the callback runs, and the listener must have been
					// set through setChlicListener before a row is tapped.
					closePopWin();
					chlicListener.onItemClick(position);
				}
			});
			
			popListView.requestFocus();
			popListView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						closePopWin();
					}
					// Returning true for every key means the list consumes all key events, not
					// only back.
					return true;
				}
			});
		}else{
			isError=true;
		}
	}
	
	public void setTextList(String[] textStringList) {
		this.textList = textStringList;
	}

	private class PopListAdpter extends BaseAdapter{

		private class Viewholder{
			private TextView textView;
			private ImageView imageView;
		}
		
		@Override
		public int getCount() {
			return textList.length;
		}

		@Override
		public String getItem(int position) {
			return textList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder;
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.public_list_pop_itme, null);
				viewholder = new Viewholder();
				viewholder.textView = (TextView) convertView.findViewById(R.id.pop_list_text);
				viewholder.imageView = (ImageView) convertView.findViewById(R.id.pop_list_img);
				convertView.setTag(viewholder);
			}
			// Icons show only when imgList has exactly one entry per text. A 0 entry leaves an
			// INVISIBLE slot so the row text stays aligned; a null or mismatched array removes the
			// icon with GONE.
			viewholder = (Viewholder) convertView.getTag();
			//设置数据
			viewholder.textView.setText(getItem(position));
			//判断图标的数组
			if(imgList!=null && imgList.length == textList.length){
				//是否显示图标
				if(imgList[position]!=0){
					viewholder.imageView.setVisibility(View.VISIBLE);
					viewholder.imageView.setImageResource(imgList[position]);
				}else{
					viewholder.imageView.setVisibility(View.INVISIBLE);
				}
			}else{
				//不显示
				viewholder.imageView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	private int getBgImgId(){
		int img_id = 0;
		// Direction 1 selects the left-pointing background; any other value selects the
		// right-pointing one.
		switch (mPosition) {
			case 1:
				img_id = R.drawable.bg_pop_list_left;
				break;
			default:
				img_id = R.drawable.bg_pop_list_right;
				break;
		}
		return img_id;
	}
	/**
	 * 显示
	 * @param view --- 锚定控件 
	 */
	public void showPop(View view){
		// Does nothing unless initView has built a window that has not been closed since.
		if(!isError){
			if(popupWindow!=null)
				popupWindow.showAsDropDown(view);
		}
	}
	/**
	 * 显示
	 * @param view --- 锚定控件 
	 * @param px --- x轴偏移量
	 * @param py --- y轴偏移量
	 */
	public void showPop(View view,int px,int py){
		if(!isError){
			if(popupWindow!=null)
				popupWindow.showAsDropDown(view,px,py);
		}
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	public void setImgList(int[] imgStringList) {
		this.imgList = imgStringList;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	//弹出窗的列表监听
	public interface PopListOnItemClickListener{
		public void onItemClick(int position);
	}
	public void setChlicListener(PopListOnItemClickListener chlicListener) {
		this.chlicListener = chlicListener;
	}
	//关闭弹出窗的方法
	private void closePopWin(){
		if(popupWindow!=null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		// The reference is cleared even if the popup was not showing, so showing it again needs a
		// fresh initView.
		popupWindow=null;
	}

}
