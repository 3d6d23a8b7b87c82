package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 图片浏览: pages through the given image urls starting at position, with an "n/total" indicator;
 * tapping an image closes the browser.
 */
public class ImageBrowseActivity extends MainActivity implements ViewPager.OnPageChangeListener {

	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_URLS = "image_urls";

	private ArrayList<String> imageUrls;
	private TextView tvIndicator;

	public static void startImageBrowse(Context context, int position, ArrayList<String> urls) {
		Intent intent = new Intent(context, ImageBrowseActivity.class);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putStringArrayListExtra(EXTRA_URLS, urls);
		// The js interface of a WebView can call in with a non-activity context.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browse);
		imageUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
		if (position < 0 || position >= imageUrls.size()) {
			position = 0;
		}
		tvIndicator = (TextView) findViewById(R.id.tv_image_indicator);
		ViewPager viewPager = (ViewPager) findViewById(R.id.image_viewpager);
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(position);
		setIndicator(position);
	}

	private void setIndicator(int position) {
		if (imageUrls.isEmpty()) {
			tvIndicator.setText("");
		} else {
			tvIndicator.setText((position + 1) + "/" + imageUrls.size());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SimpleDraweeView draweeView = new SimpleDraweeView(container.getContext());
			draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
			draweeView.setImageURI(Uri.parse(imageUrls.get(position)));
			draweeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(draweeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return draweeView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
