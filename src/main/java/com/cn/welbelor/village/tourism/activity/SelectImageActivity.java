package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.util.ImageUtil;

import java.util.ArrayList;

/**
 * 旧版多选图片页（IntentUtil.getSelectPicListView 打开）：列出相册图片，最多选 maxNumber 张，
 * “完成”后以 resultFlag 返回，图片路径放在 imagePath 里。
 */
public class SelectImageActivity extends Activity {
	private final ArrayList<String> images = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private int maxNumber;
	private TextView done;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_select_image_layout);
		maxNumber = getIntent().getIntExtra("maxNumber", 1);
		done = (TextView) findViewById(R.id.select_image_done);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(cursor.getString(0));
			}
			cursor.close();
		}
		GridView grid = (GridView) findViewById(R.id.select_image_grid);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView view = convertView == null ? new ImageView(SelectImageActivity.this) : (ImageView) convertView;
				view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setImageBitmap(ImageUtil.getimagePathToBitmap(images.get(position), 0, 0));
				view.setColorFilter(selected.contains(images.get(position)) ? Color.argb(120, 43, 182, 115) : Color.TRANSPARENT);
				return view;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() >= maxNumber) {
					Toast.makeText(SelectImageActivity.this, "最多选择" + maxNumber + "张图片", Toast.LENGTH_SHORT).show();
				} else {
					selected.add(path);
				}
				adapter.notifyDataSetChanged();
				showDone();
			}
		});
		findViewById(R.id.select_image_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(getIntent().getIntExtra("resultFlag", RESULT_OK),
						new Intent().putStringArrayListExtra("imagePath", selected));
				finish();
			}
		});
		showDone();
	}

	private void showDone() {
		done.setText("完成(" + selected.size() + "/" + maxNumber + ")");
	}
}
