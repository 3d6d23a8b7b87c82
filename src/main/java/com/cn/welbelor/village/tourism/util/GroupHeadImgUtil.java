package com.cn.welbelor.village.tourism.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.adapter.ChatMsgAdapter;
import com.cn.welbelor.village.tourism.chat.GroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群头像：取群成员的头像（最多 9 个）拼成一张九宫格图片
 */
public class GroupHeadImgUtil {

	/** 最多拼接的头像数 */
	private static final int MAX_COUNT = 9;
	/** 拼接后的图片边长（像素） */
	private static final int SIZE = 150;
	/** 头像之间的间隔（像素） */
	private static final int GAP = 4;

	/**
	 * 加载群成员的头像，全部结束（成功或失败）后把成功的头像交给 lister
	 *
	 * @param position 列表位置，原样回传
	 * @param tag      标记，原样回传
	 */
	public void getImage(final int position, final String tag, GroupEntity group,
			ImageLoader imageLoader, final ChatMsgAdapter.GroupImageLister lister) {
		List<String> users = group.getUsers();
		final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		if (users == null || users.isEmpty()) {
			lister.setGroupImage(position, tag, bitmaps);
			return;
		}
		final int count = Math.min(users.size(), MAX_COUNT);
		final int[] finished = { 0 };
		for (int i = 0; i < count; i++) {
			imageLoader.get(users.get(i), new ImageLoader.ImageListener() {
				private boolean done = false;

				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					// 立即回调且没有图片时表示还在加载
					if (response.getBitmap() == null || done) {
						return;
					}
					done = true;
					bitmaps.add(response.getBitmap());
					finishOne();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					if (done) {
						return;
					}
					done = true;
					finishOne();
				}

				private void finishOne() {
					finished[0]++;
					if (finished[0] == count) {
						lister.setGroupImage(position, tag, bitmaps);
					}
				}
			});
		}
	}

	/**
	 * 把 count 个头像拼成一张图：1 个占满，2~4 个两列，5~9 个三列
	 */
	public static Bitmap getCombineBitmaps(int count, ArrayList<Bitmap> bitmaps) {
		Bitmap output = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawColor(Color.parseColor("#dddddd"));
		int total = Math.min(Math.min(count, bitmaps.size()), MAX_COUNT);
		if (total <= 0) {
			return output;
		}
		int columns = total == 1 ? 1 : (total <= 4 ? 2 : 3);
		int rows = (total + columns - 1) / columns;
		int cell = (SIZE - GAP * (columns + 1)) / columns;
		int top = (SIZE - rows * cell - (rows - 1) * GAP) / 2;
		for (int i = 0; i < total; i++) {
			int row = i / columns;
			// 最后一行不满时居中
			int inRow = row == rows - 1 ? total - row * columns : columns;
			int left = (SIZE - inRow * cell - (inRow - 1) * GAP) / 2;
			int x = left + (i % columns) * (cell + GAP);
			int y = top + row * (cell + GAP);
			Bitmap bitmap = bitmaps.get(i);
			canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new Rect(x, y, x + cell, y + cell), null);
		}
		return output;
	}
}
