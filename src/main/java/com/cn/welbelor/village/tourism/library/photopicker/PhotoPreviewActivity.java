package com.cn.welbelor.village.tourism.library.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.library.photopicker.intent.PhotoPreviewIntent;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 图片预览界面：逐张查看已选的图片，可删除当前一张；返回时把保留的图片以
 * "preview_result"(ArrayList&lt;ImgList&gt;) 交回。
 */
public class PhotoPreviewActivity extends Activity implements View.OnClickListener {

	private ArrayList<ImgList> photos;
	private ViewPager pager;
	private TextView tvIndex;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_preview);
		photos = (ArrayList<ImgList>) getIntent().getSerializableExtra(PhotoPreviewIntent.EXTRA_PHOTOS);
		if (photos == null) {
			photos = new ArrayList<>();
		}
		tvIndex = (TextView) findViewById(R.id.tv_preview_index);
		findViewById(R.id.tv_preview_back).setOnClickListener(this);
		findViewById(R.id.tv_preview_delete).setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.vp_preview);
		pager.setAdapter(new PreviewAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex();
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra(PhotoPreviewIntent.EXTRA_CURRENT_ITEM, 0));
		showIndex();
	}

	private void showIndex() {
		tvIndex.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_preview_delete) {
			photos.remove(pager.getCurrentItem());
			if (photos.isEmpty()) {
				onBackPressed();
				return;
			}
			pager.getAdapter().notifyDataSetChanged();
			showIndex();
		} else {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		Intent back = new Intent();
		back.putExtra("preview_result", photos);
		setResult(RESULT_OK, back);
		finish();
	}

	private class PreviewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SimpleDraweeView image = new SimpleDraweeView(container.getContext());
			image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
			image.setImageURI(Uri.parse(photos.get(position).getImgUrl()));
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// 删除后重建所有页面
			return POSITION_NONE;
		}
	}
}
