/*
 * Static helpers for Android views. They load images by URL into an ImageView's source or
 * background through the application's shared Volley ImageLoader, and convert between dp and px
 * with the display density. Others read the screen size, open an OccupationFragment picker dialog,
 * and resolve a user's display name from the local UserDao while saving that user. The rest count
 * characters and map photo models to image models. The methods share no state except the two
 * static fields that getRoundImgByUrl uses to keep its rounded placeholder between calls.
 */
package com.cn.welbelor.village.tourism.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.frg.OccupationFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {

	/**
	 * 根据Url，动态加载ImageView的图片
	 * @param url
	 * @param imgView
	 * @param poto
	 *            url为空时显示的默认图片
	 * @param src
	 *            是加载到src还是background
	 */
	public static void getImgByUrl(final Context context, String url,
			final int id, final ImageView imgView, final int poto,
			final boolean src, int type) {
		// With no URL nothing is loaded and only the placeholder is shown, and only when poto is
		// not -1.
		if (url == null) {
			if (poto != -1) {
				if (src) {
					imgView.setImageResource(poto);
				} else {
					imgView.setBackgroundResource(poto);
				}
			}
		} else {
			ImageLoader imageLoader = VillageApplication.getInstance().imageLoader;
			// Volley calls onResponse once right away, with the cached bitmap or null, and again
			// when the download ends; each time the drawable goes to the source or to the
			// background according to src.
			imageLoader.get(url, new ImageLoader.ImageListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}

				@Override
				public void onResponse(ImageLoader.ImageContainer response,
						boolean isImmediate) {
					Bitmap bitmap = response.getBitmap();
					BitmapDrawable bd = new BitmapDrawable(
							context.getResources(), bitmap);
					if (src) {
						imgView.setImageDrawable(bd);
					} else {
						imgView.setBackgroundDrawable(bd);
					}
				}
			});
		}
	}

	/**
	 * 获取屏幕的宽高
	 * 
	 * @param activity
	 * @return
	 */
	public static int[] getWindowDip(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		// These are the pixel sizes of the default display, returned as {width, height}; no dp
		// conversion is done here.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		int[] dip = { width, height };
		return dip;
	}

	/**
	 * 获取屏幕的密度
	 * 
	 * @param activity
	 * @return
	 */
	public static float getDensity(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
	}

	/**
	 * 根据手机分辨率从dp转成为px
	 * 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value: 7 dp at density 1.5 is 10.5,
		// plus 0.5 gives 11, so 11 px.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 根据手机分辨率从px转成为dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// This uses the same rounding in reverse: 25 px at density 1.5 is 16.67, plus 0.5 gives
		// 17.17, which is cast to 17 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 显示图片选择的对话框
	 * 
	 * @param fm
	 *            Fragment管理者
	 * @param title
	 *            主题
	 * @param item
	 *            值
	 * @param tag
	 *            表示
	 */
	public static void showImageSelectDialog(FragmentManager fm,
			String title, String[] item, String tag,
			OccupationFragment.DialogOnClickListener listener) {
		final OccupationFragment dialog = OccupationFragment.newInstance(
				title, item);
		dialog.show(fm, tag);
		// The listener is attached right after show(). The fragment transaction that show()
		// commits runs later on the main thread, so no click can arrive before this line.
		dialog.setDialogOnClickListener(listener);
	}

	/**
	 * These fields are shared by every call of getRoundImgByUrl. A call with poto -1 does not
	 * rebuild them and reuses whatever an earlier call left, possibly null.
	 */
	private static Bitmap bitmap;
	private static BitmapDrawable bd;

	public static void getRoundImgByUrl(final Context context, String url,
			final ImageView imgView, final int poto, final boolean issrc,
			final int pixels, final float width, final float height) {
		// Without a context or a view the method returns at once, without even setting the
		// placeholder.
		if (context == null || imgView == null) {
			return;
		}
		if (poto != -1) {
			// ImageUtil.toRoundCorner receives a null bitmap together with the poto resource id,
			// the corner radius and the target size, and its result becomes the placeholder.
			bitmap = ImageUtil.toRoundCorner(null, pixels,
					context.getResources(), poto, width, height);
			bd = new BitmapDrawable(context.getResources(), bitmap);
		}
		// The placeholder goes into the source only when issrc is set and both static values
		// exist; otherwise bd, possibly null, becomes the background.
		if (issrc && bd != null && bitmap != null) {
			imgView.setImageBitmap(bitmap);
		} else {
			imgView.setBackgroundDrawable(bd);
		}

		ImageLoader imageLoader = VillageApplication.getInstance().imageLoader;
		// An empty URL or a missing loader leaves just the placeholder. The request passes width
		// and height, cast to int, as Volley's maximum decode size.
		if (!TextUtils.isEmpty(url) && imageLoader != null) {
			imageLoader.get(url, new ImageLoader.ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					if (issrc && bd != null && bitmap != null) {
						imgView.setImageBitmap(bitmap);
					} else {
						imgView.setBackgroundDrawable(bd);
					}
				}

				@Override
				public void onResponse(ImageLoader.ImageContainer response,
						boolean isImmediate) {
					// This local bitmap hides the static field. A null result, as on Volley's
					// immediate call for an uncached URL, keeps the placeholder, which is set as
					// background only when issrc is set.
					Bitmap bitmap = response.getBitmap();
					if (bitmap == null) {
						if (issrc && bd != null) {
							imgView.setBackgroundDrawable(bd);
						}
					} else {
						// The downloaded bitmap is rounded the same way as the placeholder, and
						// its own local drawable is built only when rounding returns a bitmap.
						bitmap = ImageUtil.toRoundCorner(bitmap, pixels,
								context.getResources(), poto, width, height);
						BitmapDrawable bd = null;
						if (bitmap != null) {
							bd = new BitmapDrawable(context.getResources(),
									bitmap);
						}
						if (issrc && bd != null && bitmap != null) {
							imgView.setImageBitmap(bitmap);
						} else {
							imgView.setBackgroundDrawable(bd);
						}
					}

				}
			}, (int) width, (int) height);
		}
	}

	/**
	 * Returns the name to show for userID: the stored note name, trimmed, if the local user has
	 * one, else the nickname, else userID itself. For example, a stored note of ' A ' with
	 * nickname 'B' gives 'A'. The user is created if unknown and saved, with the trimmed nickname
	 * and the head image set whenever they are non-empty. A null userID or DAO returns null and
	 * saves nothing.
	 */
	public static String getUserNoteById(UserDao mUserDao, String userID,
			String nickname, String headImg) {
		if (userID == null || mUserDao == null) {
			return null;
		}
		String mid = null;
		User user = mUserDao.getUserByUsername(userID);
		mid = nickname;
		if (TextUtils.isEmpty(mid)) {
			mid = userID;
		}
		if (user != null) {
			String mnote = user.getNote_name();
			if (!TextUtils.isEmpty(mnote)) {
				mid = mnote.trim();
			}
		} else {
			user = new User();
			user.setUsername(userID);
		}
		if (!TextUtils.isEmpty(nickname)) {
			user.setNick(nickname.trim());
		}
		if (!TextUtils.isEmpty(headImg)) {
			user.setHeader_img(headImg);
		}
		mUserDao.saveContact(user);
		return mid;
	}

	public static String getUserNoteByUser(User user) {
		String noteuser = "";
		// A null user gives an empty string. Otherwise the note name is returned if it is set,
		// else the nickname, which may itself be null.
		if (user == null) {
			return noteuser;
		}
		String mnote = user.getNote_name();
		if (TextUtils.isEmpty(mnote)) {
			noteuser = user.getNick();
		} else {
			noteuser = mnote;
		}
		return noteuser;
	}

	public static int count(String str, char target) {
		int count = 0, fromIndex = 0;
		// Every occurrence is counted by searching again one index past each hit: 'a,b,,c' with
		// ',' gives 3. A null str throws NullPointerException.
		while ((fromIndex = str.indexOf(target + "", fromIndex)) != -1) {
			fromIndex++;
			count++;
		}
		return count;
	}

	// 判断年龄的格式
	public static CharSequence formatAge(String age) {
		// Null and empty input both give an empty string; any other value is returned unchanged.
		if (TextUtils.isEmpty(age)) {
			return "";
		}
		return age;
	}

	public static ArrayList<ImagesModel> formatImageList(
			List<UserPhotoModel> photolist) {
		// Each photo becomes an image model with its pid as title, both URLs copied and no
		// description. A null list gives an empty list, never null.
		ArrayList<ImagesModel> list = new ArrayList<ImagesModel>();
		if (photolist != null) {
			for (int j = 0; j < photolist.size(); j++) {
				ImagesModel images = new ImagesModel();
				images.setTitle(photolist.get(j).getPid());
				images.setBigimageUrl(photolist.get(j).getBigphotoUrl());
				images.setImageUrl(photolist.get(j).getPhotoUrl());
				images.setDesc(null);
				list.add(images);
			}
		}
		return list;
	}

}
