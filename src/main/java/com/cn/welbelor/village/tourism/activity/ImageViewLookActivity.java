/*
 * Full-screen image gallery that pages through a list of images passed in the Intent. onCreate
 * reads the list and the starting index, then initView writes the caption and counter for that
 * index. initAdapter then installs a pager adapter that builds one zoomable PhotoView per page and
 * loads its large image through the shared Volley ImageLoader. The pager then jumps to the
 * starting index, and each later page change rewrites the counter, title and description. Tapping
 * any photo shows or hides the top bar and the counter bar together.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.net.AccessNetManager;
import com.cn.welbelor.village.tourism.view.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewLookActivity extends BaseActivity{
	/**
	 * Screen size in pixels, read once in onCreate; every page's PhotoView is given exactly this
	 * width and height.
	 */
	private int width ,height;
	/**
	 * Zero-based index of the image to open first; it defaults to 0 when the extra is absent.
	 */
	private int postion;
	private String go_by_what , villiageName;
	private Intent mIntent;
	private AccessNetManager accessNetManager;
	private HackyViewPager viewPager ;
	private List<ImagesModel> imagesEntities ;
	private ImageLoader mImageLoader;
	private RelativeLayout top_layout , num_layout;
	private ImageView back_btn ;
	private TextView villiageNameText , num_text , village_name , context_text;
	/**
	 * True while the top bar and counter bar are visible, so the next tap hides them. It is one
	 * field shared by every page, so a tap on any photo flips the same state.
	 */
	private boolean isGone = true ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view_look);
		accessNetManager = new AccessNetManager(this);
		width = accessNetManager.getPhoneWidth();
		height = accessNetManager.getPhoneHight();
		mImageLoader = VillageApplication.getInstance().imageLoader;
		mIntent = getIntent();
		go_by_what = mIntent.getStringExtra("go_by_what");
		villiageName = mIntent.getStringExtra("villiageName");
		// Both accepted go_by_what values read the same two extras: the image list from
		// "Images_tag" and the start index from "images_num_tag".
		if(go_by_what == "go_by_grid" || "go_by_grid".equals(go_by_what)){
			imagesEntities = (List<ImagesModel>) mIntent.getSerializableExtra("Images_tag");
			postion = mIntent.getIntExtra("images_num_tag", 0);
		}else if(go_by_what == "go_by_layout" || "go_by_layout".equals(go_by_what)){
			imagesEntities = (List<ImagesModel>) mIntent.getSerializableExtra("Images_tag");
			postion = mIntent.getIntExtra("images_num_tag", 0);
		}
		// initView must run first because it assigns viewPager, which initAdapter and
		// setCurrentItem then use. initView also writes the texts for the start index itself, so
		// they are correct before any page-change callback fires.
		initView();
		initAdapter();
		viewPager.setCurrentItem(postion);
	}
	
	/**
	 * Binds the views and shows the selected image's info
	 */
	private void initView() {
		viewPager = (HackyViewPager) findViewById(R.id.images_view);
		top_layout = (RelativeLayout) findViewById(R.id.t_layout);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDestroy();
				ImageViewLookActivity.this.finish();
			}
		});
		villiageNameText = (TextView) findViewById(R.id.villiageName);
		villiageNameText.setText(villiageName);
		village_name = (TextView) findViewById(R.id.village_name);
		context_text = (TextView) findViewById(R.id.describe_text);
		num_text = (TextView) findViewById(R.id.num_text);
		num_layout = (RelativeLayout) findViewById(R.id.num_layout);
		// The counter is one-based. For example, postion 2 in a list of 5 images shows "3/5".
		num_text.setText(String.valueOf(postion+1)+"/"+imagesEntities.size());
		village_name.setText(imagesEntities.get(postion).getTitle());
		context_text.setText(imagesEntities.get(postion).getDesc());
	}

	/**
	 * Sets the pager adapter and updates the info on page change
	 */
	private void initAdapter() {
		viewPager.setAdapter(pagerAdapter);
		this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageSelected(int pos) {
				num_text.setText(String.valueOf(pos+1)+"/"+String.valueOf(imagesEntities.size()));
				village_name.setText(imagesEntities.get(pos).getTitle());
				context_text.setText(imagesEntities.get(pos).getDesc());
			}
		});
	}
	
	/**
	 * Each page is a black RelativeLayout holding a centered PhotoView and a centered ProgressBar.
	 * instantiateItem returns that layout as the page key, so isViewFromObject compares by
	 * identity and destroyItem removes that same layout from the pager.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter(){

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getCount() {
			return imagesEntities.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams ProgressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ProgressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// The image view is sized to the full screen captured in onCreate, and FIT_CENTER then
			// scales the bitmap inside it.
			RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(width, height);
			imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout relativeLayout = new RelativeLayout(ImageViewLookActivity.this);
			relativeLayout.setLayoutParams(params);
			relativeLayout.setBackgroundColor(getResources().getColor(R.color.black));
		    final PhotoView imageView = new PhotoView(ImageViewLookActivity.this);
		    final ProgressBar progressBar = new ProgressBar(ImageViewLookActivity.this);
		    imageView.setLayoutParams(imageViewParams);
		    progressBar.setLayoutParams(ProgressBarParams);
		    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					if(isGone){
						isGone = false ;
						top_layout.setVisibility(View.INVISIBLE);
						num_layout.setVisibility(View.INVISIBLE);
						// setAnimation attaches the slide-out animations to the bars that were
						// just made invisible; the else branch attaches the matching slide-in
						// animations.
						top_layout.setAnimation(AnimationUtils.loadAnimation(ImageViewLookActivity.this, R.anim.push_top_out));
						num_layout.setAnimation(AnimationUtils.loadAnimation(ImageViewLookActivity.this, R.anim.push_bottom_out));
					}else{
						isGone = true ;
						top_layout.setVisibility(View.VISIBLE);
						num_layout.setVisibility(View.VISIBLE);
						top_layout.setAnimation(AnimationUtils.loadAnimation(ImageViewLookActivity.this, R.anim.push_top_in));
						num_layout.setAnimation(AnimationUtils.loadAnimation(ImageViewLookActivity.this, R.anim.push_bottom_in));
					}
				}
			});
            relativeLayout.addView(imageView);
            // The progress bar is added after the image, so it draws on top until a bitmap
            // arrives.
            relativeLayout.addView(progressBar);
            // An empty URL sends no request, so that page keeps its spinner and shows no image.
            if(!TextUtils.isEmpty(imagesEntities.get(position).getBigimageUrl())){
            	mImageLoader.get(imagesEntities.get(position).getBigimageUrl(), new ImageLoader.ImageListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a load failure, a default picture is set as the view's background and
						// the spinner is hidden.
						imageView.setBackgroundResource(R.drawable.default_640_380);
						progressBar.setVisibility(View.GONE);
					}
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						// Volley's ImageLoader can call onResponse immediately with a null bitmap
						// when the image is not cached, then call it again once the bitmap has
						// loaded. The null check keeps the spinner visible until that second call.
						if(response.getBitmap()!=null){
							progressBar.setVisibility(View.GONE);
							imageView.setImageBitmap(response.getBitmap());
						}
					}
				});
            }
		    container.addView(relativeLayout);
		    return relativeLayout;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
	};
	

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking. Each onResume call is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
