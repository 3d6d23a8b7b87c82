/*
 * Pages a list of drawables as full-size ImageViews padded for wrap-around paging: the constructor
 * copies the list and adds the last drawable at the front and the first at the end, so [A,B,C]
 * becomes [C,A,B,C,A]. Page views come from a pool of three and go back to it when a page is
 * destroyed.
 */
package com.cn.welbelor.village.tourism.adapter.rural;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class L_Tab_viewpagerAdapter extends PagerAdapter {
	  private List<Drawable>  mlist;
	  private Pools.Pool<ImageView> pool = new Pools.SimplePool<ImageView>(3);
	  private Context  mContext;  
	
	
	public L_Tab_viewpagerAdapter(Context context,List<Drawable> list) { 
	    
		super();
		this.mContext = context;
		this.mlist = list;
		mlist = new ArrayList<Drawable>(list);
		
		// An empty list throws here, since get(0) needs at least one element.
		Drawable first_drawable = list.get(0);
		Drawable last_drawable = list.get(list.size()-1);
		mlist.add(0, last_drawable);
		mlist.add(first_drawable);
	}

	@Override
	public int getCount() {
		 mlist.size();
		 return mlist.size(); 
	} 

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) { 
		 
		return arg0.equals(arg1);  
	} 
	
 @Override
  public Object instantiateItem(ViewGroup container, int position){
	 
	 // A pooled view already has FIT_XY set, so only newly created views need it.
	 ImageView img = pool.acquire();
	 if (img==null) {
		 img = new ImageView(mContext);
		 img.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
	}
	 
	 Drawable drawable = mlist.get(position);
	 //设置图片
	 img.setImageDrawable(drawable);
	 //添加到容器中
	 container.addView(img); 
	 //返回数据
	 return img;
	 
	 }  

	      @Override 
	     public void destroyItem(ViewGroup container, int position, Object object) {
		      container.removeView((ImageView)object); 
		      pool.release((ImageView)object);
		  } 
	 
}
