/*
 * Shows a grid of images from the "Images_tag" extra under a title built from the "village_name"
 * extra. The anonymous adapter reads the shared imagesEntities list for its count and cells.
 * Tapping a cell passes the whole list and the tapped position to ImageViewLookActivity, and
 * onResume and onPause report the screen to the analytics agent.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 显示全部图片的Activity
 * 
 */
public class ImageGridViewActivity extends BaseActivity implements android.view.View.OnClickListener,
		AdapterView.OnItemClickListener {

	private AnimationLinearLayout back_btn_layout;
	private RelativeLayout images_grid_view_top_layout;
	private GridView images_grid_view;
	private List<ImagesModel> imagesEntities;
	private Intent mIntent;
	private Context mContext;
	private TextView title_text;
	private TextView sub_btn;
	private String village_name;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = getIntent();
		mImageLoader = VillageApplication.getInstance().imageLoader;
		// Read before initView and initData run, because the adapter set in initData takes its
		// count and image URLs from this list.
		imagesEntities = (List<ImagesModel>) mIntent.getSerializableExtra("Images_tag");
		village_name = mIntent.getStringExtra("village_name");
		setContentView(R.layout.images_grid_view_layout);
		mContext = this;
		initView();
		initData();
	}

	/**
	 * 初始化控件的内容
	 */
	private void initView() {
		images_grid_view_top_layout = (RelativeLayout) findViewById(R.id.images_grid_view_top_layout);
		back_btn_layout = (AnimationLinearLayout) images_grid_view_top_layout.findViewById(R.id.back_btn_layout);
		back_btn_layout.setOnClickListener(this);
		images_grid_view = (GridView) findViewById(R.id.images_grid_view);
		images_grid_view.setOnItemClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		sub_btn = (TextView) findViewById(R.id.sub_btn);
		sub_btn.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// For example, "Lakeside" gives the title "Lakeside的图片"; if the extra is missing,
		// String.valueOf produces the text "null".
		title_text.setText(new StringBuilder(String.valueOf(village_name)).append("的图片").toString());
		images_grid_view.setAdapter(baseAdapter);
	}

	/**
	 * BaseAdapter
	 */
	private BaseAdapter baseAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, so each branch below has to overwrite whatever image the
			// cell showed before.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.row_grid_img_list, null);
			}
			RoundAngleImageView imageView = (RoundAngleImageView)convertView.findViewById(R.id.img_item);
			// With a URL, the default image also serves as the error image. With an empty URL, a
			// null URL clears any earlier request and leaves the default image showing.
			if (!TextUtils.isEmpty(imagesEntities.get(position).getImageUrl())) {
				imageView.setDefaultImageResId(R.drawable.default_village_touriesm);
				imageView.setErrorImageResId(R.drawable.default_village_touriesm);
				imageView.setImageUrl(imagesEntities.get(position).getImageUrl(), mImageLoader);
			}else {
				imageView.setDefaultImageResId(R.drawable.default_village_touriesm);
				imageView.setImageUrl(null, mImageLoader);
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// Sets the number of grid cells, one per image in the passed list.
			return imagesEntities.size();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.images_grid_view:
			Intent mIntent = new Intent();
			mIntent.setClass(ImageGridViewActivity.this, ImageViewLookActivity.class);
			// Marks the grid as the entry point, unlike the detail page, which sends "go_by_grid"
			// with index 0.
			mIntent.putExtra("go_by_what", "go_by_layout");
			mIntent.putExtra("Images_tag", (Serializable) imagesEntities);
			// The tapped grid position becomes the starting image index in the viewer.
			mIntent.putExtra("images_num_tag", position);
			mIntent.putExtra("villiageName", village_name);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			ImageGridViewActivity.this.onDestroy();
			ImageGridViewActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; onPause below closes it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
