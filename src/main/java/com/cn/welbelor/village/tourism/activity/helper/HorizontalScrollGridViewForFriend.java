/*
 * Fills a GridView with one row of avatar cells. Each cell is 50 dp wide with 5 dp gaps, and the
 * grid's width is set to the sum, so a horizontally scrolling parent can show the whole row.
 * setViewAndUser and setImageLoader must be called before any show method, because those methods
 * use gridView and pass mImageLoader to the adapter. The three show methods turn registration,
 * friend or user-registration models into one FriendModel list. Taps on a cell use that same list
 * and open either the login screen or that user's profile.
 */
package com.cn.welbelor.village.tourism.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.MyLoginUserActivity;
import com.cn.welbelor.village.tourism.adapter.FriendGridviewForImgSroll;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.entity.RegisterModel;
import com.cn.welbelor.village.tourism.entity.UserRegisterListModel;
import com.cn.welbelor.village.tourism.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/** 
* @Description: 图片滚动(好友)
*/
public class HorizontalScrollGridViewForFriend {
	private ArrayList<FriendModel> friendData;
	private GridView gridView;
	private ImageLoader mImageLoader;
	private Context mContext;
	protected String myId;
	/**
	 * Returned by the setters so that calls can be chained.
	 */
	private HorizontalScrollGridViewForFriend hs=this;
	
	public HorizontalScrollGridViewForFriend(Context context){
		this.mContext=context;
	}
	/**
	 * 登记
	 * @param registerList
	 */
	public void showRegister(ArrayList<RegisterModel> registerList){
		// The converted list replaces friendData, so item clicks index into the same list that the
		// adapter shows.
		friendData=getFriendlist(registerList);
		int size=friendData.size();
		initGridViewSize(size);
		gridView.setHorizontalSpacing(5); // 图片之间的间距
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setSelector(new ColorDrawable(0));
		FriendGridviewForImgSroll registerAdpter = new FriendGridviewForImgSroll(mContext,friendData,mImageLoader);
		gridView.setAdapter(registerAdpter);
	}
	/**
	 * 好友
	 * @param friendData
	 */
	public void showFriend(ArrayList<FriendModel> friendData){
		// Keeps the caller's list itself, not a copy, so later changes the caller makes to it also
		// affect click lookups.
		this.friendData=friendData;
		int size=friendData.size();
		initGridViewSize( size);
		gridView.setHorizontalSpacing(5); // 图片之间的间距
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setSelector(new ColorDrawable(0));
		FriendGridviewForImgSroll registerAdpter = new FriendGridviewForImgSroll(mContext,friendData,mImageLoader);
		gridView.setAdapter(registerAdpter);
	}
	/**
	 * 初始化gridview长宽
	 * @param size
	 */
	private void initGridViewSize(int size){
		// mContext must be an Activity because of the cast below.
		int itemSize=50;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		float density = dm.density;
		// Example with 3 items at density 2: 50*3*2 + 2*5*2 = 320 px for the whole row, and each
		// column is 100 px wide. One column per item keeps everything on a single row.
		int imgWidth=(int) (itemSize * size * density + (size - 1) * 5 * density);
		int gridItem=(int) (itemSize * density);
		// LinearLayout params are used, so the grid is expected to sit in a LinearLayout.
		LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setNumColumns(size);// 设置列数量=列表集合数
		gridView.setLayoutParams(params); 
		gridView.setColumnWidth(gridItem);// 设置列表项宽
	
	}
	/**
	 * 设置视图
	 * @param gridView
	 * @param myid
	 * @return
	 */
	public HorizontalScrollGridViewForFriend setViewAndUser(GridView gridView,final String myid){
		this.gridView=gridView;
		this.myId=myid;
		//滚动点击事件
		this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// An empty myId counts as not logged in, and the tap opens the login screen
				// instead of a profile.
				if(TextUtils.isEmpty(HorizontalScrollGridViewForFriend.this.myId)){//用户未登陆
					mContext.startActivity(new Intent(mContext, MyLoginUserActivity.class));
				}else{//用户已登录
					// Tapping your own avatar does nothing. Any other user's avatar opens their
					// profile, with both ids passed along.
					if (!friendData.get(position).getUserID().equals(HorizontalScrollGridViewForFriend.this.myId)) {
						mContext.startActivity(IntentUtil.getUserInfoActivity(mContext,friendData.get(position).getUserID(),HorizontalScrollGridViewForFriend.this.myId));
					}
				}
			}
		});
		return hs;
	}
	/**
	 * @Title: getFriendlist
	 * @Description: 登记转化成好友
	 * @return ArrayList<FriendModel>    
	 */
	private ArrayList<FriendModel> getFriendlist(ArrayList<RegisterModel> arrayList){
		// Copies only the fields the avatar adapter and click handling use. Each RegisterModel
		// gives one FriendModel, in the same order.
		ArrayList<FriendModel> data = new ArrayList<FriendModel>();	
		for(RegisterModel rm: arrayList){
			FriendModel fm = new FriendModel();
			fm.setAge(rm.getAge());
			fm.setHeadphoto(rm.getHeadphoto());
			fm.setSmallHeadPhoto(rm.getSmallHeadPhoto()); // 小头像
			fm.setIsAccept(rm.getIsAccept());
			fm.setLocation(rm.getLocation());
			fm.setNickname(rm.getNickname());
			fm.setSex(rm.getSex());
			fm.setIsMaster(rm.getIsMaster());
			fm.setUserID(rm.getUserID());
			data.add(fm);
		}
		return data;
	}
	private ArrayList<FriendModel> getFriendlistByUserRegister(List<UserRegisterListModel> arrayList){
		ArrayList<FriendModel> data = new ArrayList<FriendModel>();	
		for(UserRegisterListModel rm: arrayList){
			FriendModel fm = new FriendModel();
			fm.setHeadphoto(rm.getHeadphoto());
			fm.setSmallHeadPhoto(rm.getSmallHeadPhoto()); // 小头像
			// The user id is turned into a string here because the click handler compares it as a
			// String with myId.
			fm.setUserID(rm.getUserID()+"");
			fm.setIsMaster(rm.getIsMaster());
			data.add(fm);
		}
		return data;
	}
	/**
	 * Must be called before a show method, because the adapter takes the loader when it is built.
	 */
	public HorizontalScrollGridViewForFriend  setImageLoader(ImageLoader mImageLoader){
		this.mImageLoader=mImageLoader;
		return hs;
	}
	/**
	 * 用户注册
	 * @Title: showUserRegister
	 * @param registerList 
	 * @return void    
	 */
	public void showUserRegister(List<UserRegisterListModel> registerList) {
		friendData = getFriendlistByUserRegister(registerList);
		int size=friendData.size();
		initGridViewSize(size);
		gridView.setHorizontalSpacing(5); // 图片之间的间距
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setSelector(new ColorDrawable(0));
		FriendGridviewForImgSroll registerAdpter = new FriendGridviewForImgSroll(mContext,friendData,mImageLoader);
		gridView.setAdapter(registerAdpter);
	}

}
