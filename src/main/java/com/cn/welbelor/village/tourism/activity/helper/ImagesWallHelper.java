/*
 * Keeps a wall of up to four photos in a GridView. If isMaster is true, tapping a photo offers
 * deletion, and the trailing add cell offers a gallery pick or a camera shot. Otherwise any tap
 * opens ImageViewLookActivity on the full list. Two structures share the same UserPhotoModel
 * objects: photos backs the adapter and holds what is shown, while updatePhoto keeps every slot,
 * including deleted ones. The hosting activity must pass picked images to changeAndSaveImg and set
 * the callback before a delete or an upload. updateInfo uploads the local files on a background
 * thread, writes the server URLs back into the slots and reports through UpImageCallback.
 */
package com.cn.welbelor.village.tourism.activity.helper;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.ImageViewLookActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.UploadImagMsgModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.frg.OccupationFragment;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.DL;
import com.cn.welbelor.village.tourism.util.FileUtils;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.Logger;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class ImagesWallHelper {
	/**
	 * Stays -1 until a cell is tapped. After a tap it holds the tapped position, or for the camera
	 * the slot key used in the temp file name. changeAndSaveImg ignores results while it is -1.
	 */
	private int now_grid = -1;

	private Context mContext;
	private Activity mAcitity;
	private ArrayList<UserPhotoModel> photos;
	private DynamincAddAdapter mAdpter;
	private FileUtils fileUtils;// 图片工具类
	private FragmentManager mManger;

	/**
	 * Slot key to photo, filled from the initial list and by picks; each pick takes a new key
	 * (nextKey). A deleted photo keeps its slot with its URLs cleared, so keys need not match
	 * positions in photos.
	 */
	private SparseArray<UserPhotoModel> updatePhoto = new SparseArray<UserPhotoModel>();

	/**
	 * Set to true on every delete or add and never reset in this class. Callers can read it to
	 * tell whether the wall changed.
	 */
	private boolean isEdit = false;

	private UpImageCallback callback;

	public UpImageCallback getCallback() {
		return callback;
	}

	public void setCallback(UpImageCallback callback) {
		this.callback = callback;
	}

	/**
	 * 
	 * @param activity
	 * @param fragmentManager
	 * @param group_system_image
	 * @param groupPhotoUrl
	 * @param isMaster
	 *            是否是群主
	 */

	public ImagesWallHelper(final Activity activity,
			FragmentManager fragmentManager, GridView group_system_image,
			List<UserPhotoModel> groupPhotoUrl, final boolean isMaster) {
		// A null list is treated as an empty wall.
		if (groupPhotoUrl == null) {
			groupPhotoUrl = new ArrayList<UserPhotoModel>();
		}
		this.mContext = activity;
		this.mAcitity = activity;
		this.mManger = fragmentManager;
		photos = new ArrayList<UserPhotoModel>();
		// The photos go into a new list, so removals and additions here do not change the caller's
		// list object.
		photos.addAll(groupPhotoUrl);
		// Must run after photos is filled, so the first photos get slot keys 0 to n-1.
		formatUpdatePhoto();
		fileUtils = new FileUtils(mContext);
		mAdpter = new DynamincAddAdapter(mContext, photos, isMaster);
		group_system_image.setAdapter(mAdpter);
		if (isMaster) {
			group_system_image
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							now_grid = position;
							// A position within photos is an existing photo. Any later position is
							// the add cell, which the adapter shows only while there are fewer
							// than four photos.
							if (position < photos.size()) {
								ActivityUtil
										.showImageSelectDialog(
												mManger,
												"图片操作",
												new String[] { "删除照片" },
												"showImg",
												new OccupationFragment.DialogOnClickListener() {

													@Override
													public void OnitmeDialogOnClick(
															Dialog sdialog,
															int itmeid) {
														switch (itmeid) {
														case 0:
															setEdit(true);
															// The removed object is the same one held in
															// updatePhoto. Clearing its URLs makes updateInfo
															// skip it for upload, but it still appears in the
															// success list with null URLs.
															UserPhotoModel removed = null;
															if (photos.size() > now_grid) {
																removed = photos.remove(now_grid);
															}
															Logger.i("====="
																	+ now_grid);
															if (removed != null) {
																removed
																		.setBigphotoUrl(
																				null);
																removed
																		.setPhotoUrl(
																				null);
															}
															// The callback gets the grid position, not the slot
															// key in updatePhoto.
															callback.del(now_grid);
															mAdpter.notifyDataSetChanged();
															break;
														}
														sdialog.dismiss();
													}
												});
							} else {
								// Caps the wall at four cells.
								if (position < 4) {
									ActivityUtil
											.showImageSelectDialog(
													mManger,
													"图片操作",
													new String[] { "选择照片", "拍摄照片" },
													"listTag",
													new OccupationFragment.DialogOnClickListener() {

														@Override
														public void OnitmeDialogOnClick(
																Dialog sdialog,
																int itmeid) {
															switch (itmeid) {
															case 0:
																// Limits the gallery pick to the free places. For
																// example, 1 photo on the wall allows 3 more.
																// Request code 0 marks a gallery result and 1 a
																// camera result.
																int maxPic = 4 - photos
																		.size();
																mAcitity.startActivityForResult(
																		IntentUtil
																				.getSelectPicListView(
																						mContext,
																						maxPic,
																						3),
																		0);
																break;

															case 1:
																// The camera file is named after a fresh slot key, so a
																// photo still on the wall is never overwritten.
																now_grid = nextKey();
																File file = fileUtils
																		.createFileModelByTemp(); // 获取当前文件路径
																mAcitity.startActivityForResult(
																		IntentUtil
																				.getCameraView(
																						file,
																						"/temp"
																								+ now_grid
																								+ ".jpg"),
																		1);
																break;
															}
															sdialog.dismiss();
														}
													});
								}
							}
						}
					});
		} else {
			group_system_image
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent goIntent = new Intent();
							goIntent.putExtra("go_by_what", "go_by_grid");
							goIntent.putExtra("Images_tag",
									ActivityUtil.formatImageList(photos));
							goIntent.putExtra("images_num_tag", position);
							goIntent.setClass(mContext,
									ImageViewLookActivity.class);
							mContext.startActivity(goIntent);
						}
					});
		}
	}

	public int getNow_grid() {
		return now_grid;
	}

	public void setNow_grid(int now_grid) {
		this.now_grid = now_grid;
	}

	public FileUtils getFileUtils() {
		return fileUtils;
	}

	public void setFileUtils(FileUtils fileUtils) {
		this.fileUtils = fileUtils;
	}

	/**
	 * @Title: formatUpdatePhoto
	 * @Description: 转化
	 * @return void
	 */
	private void formatUpdatePhoto() {
		for (int i = 0; i < photos.size(); i++) {
			updatePhoto.put(i, photos.get(i));
		}
	}

	/** The key after the highest one in updatePhoto, so a new photo never reuses a slot. */
	private int nextKey() {
		// SparseArray keys are kept in ascending order, so the last key is the largest. Keys
		// {0,1,2} give 3. Deleted slots are kept, so keys only grow.
		return updatePhoto.size() == 0 ? 0 : updatePhoto.keyAt(updatePhoto.size() - 1) + 1;
	}

	/**
	 * 局部刷新 图片
	 * 
	 * @param picture
	 */
	public synchronized void changeAndSaveImg(Uri picture) {
		// Nothing happens until a cell has been tapped.
		Logger.i("=====" + now_grid);
		if (now_grid == -1) {
			return;
		}
		// A null path or the literal text "null" is treated as a missing picture, and the user
		// sees a toast.
		String picturePath = picture.getPath();
		if (picturePath == null || picturePath.equals("null")) {
			Toast toast = Toast.makeText(mContext, "找不到图片", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// The new photo is stored under a fresh slot key and added to the end of photos, so it
			// appears as the last cell, just before the add cell.
			UserPhotoModel um = new UserPhotoModel();
			um.setBigphotoUrl(picture.getPath());
			updatePhoto.put(nextKey(), um);
			photos.add(um);
			setEdit(true);
			mAdpter.notifyDataSetChanged();
		}
	}

	/**
	 * @Title: updateInfo
	 * @Description: 服务器提交
	 * @return void
	 */
	public void updateInfo() {
		// Runs on its own thread, so every callback method is called off the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					boolean err = false;
					String url = CommonAPinterface.VILLAGE_URL + "/api/File/File";// 请求地址
					ArrayList<DL.FormFile> files = new ArrayList<DL.FormFile>();
					SparseIntArray sa = new SparseIntArray();
					int x = 0;
					// Walks the slots in key order. Only URLs that start with "/" are local files
					// to upload. sa maps the upload index to the slot index: if indices 1 and 2
					// are local, sa holds {0→1, 1→2} and the files are named club1.jpg and
					// club2.jpg.
					for (int i = 0; i < updatePhoto.size(); i++) {
						if (updatePhoto.valueAt(i).getBigphotoUrl() != null
								&& updatePhoto.valueAt(i).getBigphotoUrl()
										.startsWith("/")) {
							sa.put(x, i);
							x++;
							files.add(new DL.FormFile("club" + i + ".jpg",
									updatePhoto.valueAt(i).getBigphotoUrl(),
									"Filedata", null, true));
						}

					}
					String json;
					json = DL.uploadFiles(url, null, files);
					// On a null reply the slots are reported as success unchanged. Setting err
					// here only stops the success call below from running a second time.
					if (json == null) {
						ArrayList<UserPhotoModel> date = new ArrayList<UserPhotoModel>();
						for (int i = 0; i < updatePhoto.size(); i++) {
							date.add(updatePhoto.valueAt(i));
						}
						callback.success(date);
						err = true;
					} else {
						ObjectMapper objectMapper = new ObjectMapper();
						UploadImagMsgModel model = objectMapper.readValue(
								json, UploadImagMsgModel.class);
						if (model == null) {
							err = true;
							callback.faild(null);
						} else if (VillageInfoUtil.isSame(model.getState(),
								"1")) {
							// Reply entry i is written into the slot that sent the i-th file,
							// using sa. This relies on the reply listing the images in upload
							// order.
							for (int i = 0; i < model.getImglist().size(); i++) {
								updatePhoto
										.valueAt(sa.valueAt(i))
										.setPhotoUrl(
												model.getImglist().get(i)
														.getPhotoUrl());
								updatePhoto
										.valueAt(sa.valueAt(i))
										.setBigphotoUrl(
												model.getImglist().get(i)
														.getBigphotoUrl());
							}
						} else {
							callback.faild(model.getStateMessage());
							err = true;
						}
					}
					// Reports every slot in key order, including deleted slots with their cleared
					// URLs.
					if (!err) {
						ArrayList<UserPhotoModel> date = new ArrayList<UserPhotoModel>();
						for (int i = 0; i < updatePhoto.size(); i++) {
							date.add(updatePhoto.valueAt(i));
						}
						callback.success(date);
						return;
					}
				} catch (Exception e) {
					// Any exception in the upload or while parsing the JSON reply reaches the
					// caller as faild with a generic message.
					e.printStackTrace();
					callback.faild("未知错误");
				}
			}

		}).start();
	}

	/**
	 * 传递回调接口
	 */
	public static interface UpImageCallback {
		/**
		 * success receives all slots after upload. faild receives the server message or null. del
		 * receives the grid position of a deleted photo.
		 */
		public void success(ArrayList<UserPhotoModel> date);

		public void faild(String message);

		public void del(int now_grid);
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Holds the helper's photos list itself, so changes made by the helper show up after
	 * notifyDataSetChanged.
	 */
	private class DynamincAddAdapter extends BaseAdapter {
		private List<UserPhotoModel> photos;
		private Context mContext;
		private boolean isMaster;

		public DynamincAddAdapter(Context context,
				List<UserPhotoModel> groupPhotoUrl, boolean isEdit) {
			this.photos = (groupPhotoUrl == null ? new ArrayList<UserPhotoModel>()
					: groupPhotoUrl);
			this.mContext = context;
			this.isMaster = isEdit;
		}

		@Override
		public int getCount() {
			// A non-master sees only the photos. A master gets one extra add cell until there are
			// four photos: 2 photos give 3 cells, and 4 photos give 4.
			return !isMaster ? photos.size() : photos.size() > 3 ? 4 : photos
					.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater
						.from(mContext)
						.inflate(
								R.layout.user_photo_grid_radian_item_layout,
								parent, false);
				holder.user_photo_img = (RoundImageView) convertView
						.findViewById(R.id.user_photo_img);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (position < photos.size()) {
				// A local path is decoded to a bitmap here, with 400 by 400 requested, and the
				// default avatar is shown if decoding fails. Otherwise the server photo URL is
				// loaded as a round 120 by 120 image.
				if (photos.get(position).getBigphotoUrl().startsWith("/")) {
					Bitmap bmp = ImageUtil.getimagePathToBitmap(photos.get(
							position).getBigphotoUrl(), 400, 400);
					if (bmp != null) {
						holder.user_photo_img.setImageBitmap(bmp);
					} else {
						holder.user_photo_img
								.setImageResource(R.drawable.default_avatar);
					}
				} else {
					ActivityUtil.getRoundImgByUrl(mContext, photos.get(
							position).getPhotoUrl(),
							holder.user_photo_img,
							R.drawable.default_village_touriesm, true, 0, 120,
							120);
				}
			} else {
				// The add cell gets a transparent background and the add icon.
				if (isMaster) {
					holder.user_photo_img.setBackground(new ColorDrawable(0));
					holder.user_photo_img
							.setImageResource(R.drawable.smiley_add_btn);
				}
			}
			return convertView;
		}

		private final class Holder {
			private RoundImageView user_photo_img;
		}

	}

}
