package com.cn.welbelor.village.tourism.library.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.cn.welbelor.village.tourism.library.photopicker.intent.PhotoPickerIntent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择界面：打开系统相册选择图片（多选时可选多张），把选中的图片存到本地缓存目录，
 * 以 "select_result"(ArrayList&lt;ImgList&gt;，最多 max_select_count 张) 返回。
 */
public class PhotoPickerActivity extends Activity {

	private static final int REQUEST_GALLERY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(PhotoPickerIntent.EXTRA_SELECT_MODEL, -1)
					== SelectModel.MULTI.ordinal());
			startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_GALLERY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_GALLERY) {
			return;
		}
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		List<Uri> uris = new ArrayList<>();
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++) {
				uris.add(clip.getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		int max = getIntent().getIntExtra(PhotoPickerIntent.EXTRA_MAX_TOTAL, 9);
		ArrayList<ImgList> result = new ArrayList<>();
		for (Uri uri : uris) {
			if (result.size() >= max) {
				break;
			}
			File file = copyToCache(uri);
			if (file != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);
				ImgList img = new ImgList();
				img.setOriginalImg(file.getPath());
				img.setFromStr("相册");
				img.setImgPix(options.outWidth + "x" + options.outHeight);
				result.add(img);
			}
		}
		Intent back = new Intent();
		back.putExtra("select_result", result);
		setResult(RESULT_OK, back);
		finish();
	}

	/** 选中的图片复制到缓存目录，返回本地文件；读取失败时返回 null */
	private File copyToCache(Uri uri) {
		File dir = new File(getCacheDir(), "photopicker");
		dir.mkdirs();
		File file = new File(dir, "img_" + System.nanoTime() + ".jpg");
		try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return file;
		} catch (Exception e) {
			file.delete();
			return null;
		}
	}
}
