/*
 * Lets the user compose a post of text plus up to nine photos, then sends the photos and the post
 * on background threads. Photos are kept in the photos list, which the grid adapter shows as
 * thumbnails followed by one add tile. A gallery pick (request 0) or a camera shot (request 1) is
 * inserted at the tapped slot, now_grid. Submitting runs savePicture, which uploads every photo
 * file and copies the returned image list into idm, then saveDate, which sends idm. Both report
 * back through mHandler with what 1 on success or what 2 with an error text. A one-shot location
 * fix fills releaseSite as "lat,lng".
 */
package com.cn.welbelor.village.tourism.activity;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.entity.InsertDynModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.UploadImagMsgModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.frg.OccupationFragment;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.DL;
import com.cn.welbelor.village.tourism.util.FileUtils;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.RoundImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import org.codehaus.jackson.map.ObjectMapper;

public class MyDynamincAddActivity extends BaseFragmentActivity {

	/**
	 * Result code set when the user confirms discarding the draft.
	 */
	public static final int RESULT_ERR = 255;

	@ViewInject(R.id.title_text)
	private TextView title_text;

	@ViewInject(R.id.comment_edit)
	private EditText comment_edit;

	@ViewInject(R.id.comment_edit_num)
	private TextView comment_edit_num;

	@ViewInject(R.id.dynamic_photo_grid)
	private GridView dynamic_photo_grid;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	private DynamincAddAdapter mAdapter;
	private ArrayList<UserPhotoModel> photos;

	private Context mContext;

	/**
	 * Becomes true once text or a photo is added. It gates the submit path and decides whether
	 * leaving asks for confirmation.
	 */
	private boolean isEdit = false;
	protected int i = 0;

	/**
	 * Created with the no-argument constructor during activity construction, so it runs on the
	 * main thread, where the background threads post their results.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog != null) {
					isSending = false;
					dialog.dismiss();
				}
				MessageModel msgs = (MessageModel) msg.obj;
				// The toast and the user-info change flag need a state that parses to 1, but
				// result code 3 and finish happen for every what 1 message.
				if (!TextUtils.isEmpty(msgs.getState())&&Integer.parseInt(msgs.getState())==1) {
					Toast.makeText(MyDynamincAddActivity.this, "发布成功!",
							Toast.LENGTH_LONG).show();
					VillageApplication.getInstance().isChageForUserInfor=true;
				}

				setResult(3);
				finish();
				break;
			// what 2 carries an error text in obj. Because onCreate always creates the dialog, the
			// text is normally shown and isSending is cleared so the user can retry.
			case 2:
				if (dialog != null) {
					isSending = false;
					dialog.dismiss();
					Toast.makeText(mContext, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}

	};

	private FileUtils fileUtils;
	/** 选择的是第几大图像 */
	protected int now_grid = -1;
	/**
	 * Counter for camera temp file names. It is incremented each time the camera starts, so every
	 * shot gets a new file name.
	 */
	private int shot;
	/**
	 * Not the raw text length: after each edit it holds either the characters left or the amount
	 * over max_context.
	 */
	protected int len = 0;
	protected int max_context = 1000;
	private int maxSize = 9;
	/** 标记是否在提交中 */
	protected boolean isSending = false;
	private String userId;
	/**
	 * Set only after a non-default location fix arrives. While it is null or empty, the post is
	 * sent without a site.
	 */
	protected String releaseSite;
	protected BDLocation bdLocation;
	/**
	 * Built on the main thread when submitting and then filled with photo URLs by the upload
	 * thread before saveDate sends it.
	 */
	protected InsertDynModel idm;
	// 自定义dialog
	protected LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dynamic_add_layout);
		ViewUtils.inject(this);
		userId = VillageInfoUtil
				.getValueBySharedPreferences("user_id", this);
		// mContext is assigned after initView, but the listeners and the adapter read it only
		// later, when their callbacks run.
		initView();
		mContext = this;

		// Seeds the last known location from the application object, then asks for a fresh fix;
		// the listener stops updates after its first result.
		bdLocation = VillageApplication.getInstance().getmBdLocation();
		BaiDuLBSUtil.getInstance().startLBSLocation(getApplicationContext(),
				mBdLocationListener);
		fileUtils = new FileUtils(getApplicationContext());
		initDialog();
	}

	/**
	 * Replaces an existing slot only; an index at or past the end of photos is ignored.
	 */
	protected void saveImageUrl(int index, UserPhotoModel userPhotoModel) {
		int num = photos.size();
		if (num > index) {
			photos.set(index, userPhotoModel);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		title_text.setText("发布动态");
		sub_btn.setText("发布");

		mAdapter = new DynamincAddAdapter();
		photos = new ArrayList<UserPhotoModel>();
		dynamic_photo_grid.setAdapter(mAdapter);
		dynamic_photo_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// changeAndSaveImg later uses this as the insertion index. For the add tile it
				// equals photos.size(), so new photos are appended.
				now_grid = position;
				if (position < photos.size())// 显示已经标加的
				{
					ActivityUtil.showImageSelectDialog(
							getSupportFragmentManager(), "发布动态图",
							new String[] { "删除照片" }, "showImg",
							new OccupationFragment.DialogOnClickListener() {
								@Override
								public void OnitmeDialogOnClick(Dialog sdialog,
										int itmeid) {
									switch (itmeid) {
									case 0:
										isEdit = true;
										// Removes by index, because now_grid is an int.
										photos.remove(now_grid);
										mAdapter.notifyDataSetChanged();
										if (photos.size() == 0 && len == 0) {
											isEdit = false;
										}
										break;
									default:
										break;
									}
									sdialog.dismiss();
								}
							});
				} else {
					// getCount caps the grid at 9 cells, so once nine photos exist no add tile is
					// shown.
					if (position < maxSize) {
						ActivityUtil.showImageSelectDialog(
								getSupportFragmentManager(), "发布动态图",
								new String[] { "选择照片", "拍摄照片" }, "listTag",
								new OccupationFragment.DialogOnClickListener() {
									@Override
									public void OnitmeDialogOnClick(
											Dialog sdialog, int itmeid) {
										switch (itmeid) {
										case 0:
											// Limits the picker to the free slots. With 4 photos,
											// for example, at most 5 more can be picked.
											int maxPic = (maxSize - photos
													.size());
											startActivityForResult(IntentUtil
													.getSelectPicListView(
															mContext, maxPic,
													        3),
													0);
											break;
										case 1:
											// ++shot gives every capture a fresh name; the first
											// capture is written as dynaminc_temp1.jpg in the temp
											// folder.
											File file = fileUtils
													.createFileModelByTemp();
											startActivityForResult(
													IntentUtil.getCameraView(
															file,
															"/dynaminc_temp"
																	+ (++shot)
																	+ ".jpg"),
													1);
											break;
										default:
											break;
										}
										sdialog.dismiss();
									}
								});
					}
				}
			}
		});
		comment_edit.addTextChangedListener(new TextWatcher() {
			private String resultcontent;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!isEdit) {
					isEdit = true;
				}
				// Counts trimmed text, so surrounding spaces don't use up the limit.
				resultcontent = comment_edit.getText().toString().trim();
				len = resultcontent.length();

				if (len == 0 && photos.size() == 0) {
					isEdit = false;
				}
				// With 30 characters the counter shows "970/1000" in gray. With 1005 characters
				// len becomes 5 and "-5/1000" is shown in red.
				if (len <= max_context) {
					len = max_context - len;
					comment_edit_num.setTextColor(Color.GRAY);
					comment_edit_num.setText(String.valueOf(len) + "/"
							+ max_context);
				} else {
					len = len - max_context;
					comment_edit_num.setTextColor(Color.RED);
					comment_edit_num.setText("-" + String.valueOf(len) + "/"
							+ max_context);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backCikck();
			}
		});
		sub_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while a send is in flight. The send branch below also requires
				// isEdit and !isSending, so only one upload runs at a time.
				if (!isEdit) {
					if (isSending) {
						return;
					}
				}
				if (comment_edit.getText().toString().trim().length() <= 0
						&& photos.size() == 0) {
					Toast.makeText(mContext, "没有内容！", Toast.LENGTH_SHORT)
							.show();
				} else if (comment_edit.getText().toString().trim().length() > max_context) {
					Toast.makeText(mContext, "字数超过限制！", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (isEdit && !isSending) {
						isSending = true;
						dialog.show();
						idm = new InsertDynModel();
						if (!TextUtils.isEmpty(releaseSite)) {
							idm.setReleaseSite(releaseSite);
						}
						idm.setUserId(userId);

						// With empty text no content is set, so the post carries photos only.
						if (comment_edit.getText().toString().trim().length() == 0
								|| len > max_context) {
							if (photos.size() != 0) {
								savePicture();
							}
						} else {
							idm.setContent(comment_edit.getText().toString()
									.trim());
							if (photos.size() != 0) {
								savePicture();
							} else {

								// A post without photos still goes through saveDate on a new
								// thread, because it makes a network call.
								new Thread(new Runnable() {
									@Override
									public void run() {
										saveDate();
									}
								}).start();
							}
						}
					}
				}
			}
		});
	}

	private void initDialog() {
		if (dialog == null) {
			dialog = new LoadingDialog(this, "提交中...");
		}
	}

	/**
	 * 保存图片
	 */

	protected void savePicture() {
		// Runs the upload off the main thread. Every outcome reaches the UI as a handler message,
		// never by touching views directly.
		new Thread(new Runnable() {
			private boolean err = false;

			@Override
			@SuppressLint("NewApi")
			public void run() {

				if (photos != null && photos.size() > 0) {
					try {
						ArrayList<DL.FormFile> files = new ArrayList<DL.FormFile>(
								photos.size());
						String url = CommonAPinterface.VILLAGE_URL + "/api/File";
						int i;
						for (i = 0; i < photos.size(); i++) {
							// Each photo becomes a form part named club<i>.jpg, read from its
							// local path, under the field name Filedata.
							files.add(new DL.FormFile("club" + i + ".jpg", photos
									.get(i).getBigphotoUrl(), "Filedata", null,
									true));
						}
						// All files go in one request. A null response is treated as a failed
						// upload.
						String json = DL.uploadFiles(url, null,
								files);
						if (json != null) {
							ObjectMapper objectMapper = new ObjectMapper();
							UploadImagMsgModel model = objectMapper.readValue(
									json, UploadImagMsgModel.class);
							if (model == null) {
								mHandler.obtainMessage(2, "上传图片失败")
										.sendToTarget();
								err = true;
							} else {
								if (VillageInfoUtil.isSame(model.getState(),
										"1")) {
									// On state "1" the server list goes to the post; photos
									// keeps the local paths, so a failed post can be retried.
									idm.setPhotoUrls(model.getImglist());
								} else {
									mHandler.obtainMessage(2,
											model.getStateMessage())
											.sendToTarget();
									err = true;
								}

							}

						} else {

							mHandler.obtainMessage(2, "上传图片失败")
									.sendToTarget();
							err = true;
						}

						// The post is sent only when the upload succeeded, and it is sent on this
						// same background thread.
						if (!err) {
							saveDate();
						}
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.obtainMessage(2, "上传图片失败.").sendToTarget();
						err = true;
					}
				} else {
					// No photos to upload, so the post is sent directly.
					saveDate();
				}
			}
		}).start();

	}

	/**
	 * Makes a blocking network call, so callers run it off the main thread. A null reply or state
	 * "0" sends what 2 with the server message, or a default text if there is none; any other
	 * reply sends what 1.
	 */
	protected void saveDate() {

		try {
			MessageModel msg = ClientForMyInforMation.getInstance()
					.inSertDynByUserId(idm);
			if (msg == null || "0".equals(msg.getState())) {
				mHandler.obtainMessage(2,
						msg == null || msg.getStateMessage() == null ? "发布失败！"
								: msg.getStateMessage()).sendToTarget();

			} else {
				// Cleared here on the background thread, before the handler finishes the screen.
				isSending = false;
				isEdit = false;
				mHandler.obtainMessage(1, msg).sendToTarget();
			}
		} catch (Exception e) {

			e.printStackTrace();
			mHandler.obtainMessage(2, "发布失败，请检查网络！").sendToTarget();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog so it doesn't outlive the activity's window.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than a cancel is handled, including custom result codes from the
		// picker.
		if (resultCode != Activity.RESULT_CANCELED) {
			getContentResolver();
			switch (requestCode) {
			case 0:
				Uri uri = null;
				if (data != null) {
					// The picker returns the chosen file paths in the imagePath extra.
					ArrayList<String> piclist = data
							.getStringArrayListExtra("imagePath");
					if (piclist != null) {
						// Starts at the tapped slot. For example, tapping the add tile with 2
						// photos inserts three picks at 2, 3 and 4.
						int pos = this.now_grid;
						for (int i = 0; i < piclist.size(); i++) {
							uri = Uri.parse(piclist.get(i));
							// Each item goes to the slot after the last inserted one.
							// changeAndSaveImg resets now_grid to -1 after each successful
							// insert, so it is restored before every call.
							this.now_grid = pos;
							if (uri != null) {
								int before = photos.size();
								changeAndSaveImg(uri);
								if (photos.size() > before) {
									pos++;
								}
							}
						}
					}
				}

				break;
			case 1:
				// The file name must match the one built when the camera was started. Both use
				// shot, which grows each time the camera starts, so a shown photo's file is never
				// overwritten.
				File picture = new File(fileUtils.createFileModelByTemp(),
						"/dynaminc_temp" + shot
								+ ".jpg");

				// Adds the photo only when the camera actually wrote the file.
				if (picture != null && picture.exists()) {
					changeAndSaveImg(Uri.fromFile(picture));
				}
				break;

			}
		}
	}

	/**
	 * Does nothing while now_grid is -1. Otherwise it inserts at now_grid, shifting later photos
	 * right, and stores the slot index as the pid.
	 */
	private void changeAndSaveImg(Uri picture) {
		if (now_grid != -1) {
			String picturePath = picture.getPath();
			// Rejects a missing path and the literal text "null", which Uri.parse gives for that
			// string.
			if (picturePath != null && !picturePath.equals("null")) {
				isEdit = true;
				UserPhotoModel um = new UserPhotoModel();
				um.setPid(now_grid + "");
				um.setBigphotoUrl(picture.getPath());
				photos.add(now_grid, um);
				mAdapter.notifyDataSetChanged();
				// Reset so a later result that arrives without a fresh tap inserts nothing.
				now_grid = -1;
			} else {
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	// 返回值的发送
	private void backCikck() {
		// Hides the keyboard. Unsent content brings up a confirmation: "yes" clears the photos,
		// sets RESULT_ERR and closes, "no" keeps the screen open. With nothing entered the screen
		// closes without setting a result.
		VillageInfoUtil.InputMethodManager(this, false);
		if (isEdit) {
			new CustomDialog.Builder(mContext)
					.setTitle("提示")
					.setMessage("要放弃发布吗?")
					.setPositiveButton("是",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									photos.clear();
									setResult(RESULT_ERR);
									finish();
								}
							}).setNegativeButton("否", null).create().show();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		backCikck();
	}

	public class DynamincAddAdapter extends BaseAdapter {

		public DynamincAddAdapter() {
			super();
		}

		@Override
		public int getCount() {
			// One add tile after the photos, capped at nine cells. For example, 3 photos give 4
			// cells, and 9 photos give 9 cells with no add tile.
			return photos.size() > 8 ? 9 : photos.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.user_photo_grid_radian_item_layout, parent,
						false);
				holder.user_photo_img = (RoundImageView) convertView
						.findViewById(R.id.user_photo_img);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (position < photos.size()) {
				// Each thumbnail is a quarter of the window width minus 28, in both width and
				// height.
				holder.user_photo_img.getLayoutParams().width = (int) (ActivityUtil
						.getWindowDip((Activity) mContext)[0] / 4.0f) - 28;
				holder.user_photo_img.getLayoutParams().height = (int) (ActivityUtil
						.getWindowDip((Activity) mContext)[0] / 4.0f) - 28;
				// Paths beginning with "/" are local files decoded at 200 by 200; anything else is
				// loaded as a remote URL.
				if (photos.get(position).getBigphotoUrl().startsWith("/")) {

					Bitmap bmp = ImageUtil.getimagePathToBitmap(photos.get(
							position).getBigphotoUrl(),
							200.0f,
							200.0f);
					if (bmp != null) {
						holder.user_photo_img.setImageBitmap(bmp);
					} else {
						holder.user_photo_img
								.setImageResource(R.drawable.default_avatar);
					}
				} else {
					ActivityUtil.getRoundImgByUrl(mContext, photos
							.get(position).getBigphotoUrl(),
							holder.user_photo_img,
							R.drawable.default_640_380, true, 0,
							200.0f,
							200.0f);
				}
			} else {
				// Cells past the last photo show the add button.
				holder.user_photo_img.setImageResource(R.drawable.smiley_add_btn);
			}
			return convertView;
		}

		private final class Holder {
			private RoundImageView user_photo_img;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session is resumed here and paused in onPause, so the two calls stay
		// paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 提取位置信息
	 */

	private BDLocationListener mBdLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			bdLocation = location;
			// A null fix is ignored and location updates keep running. Coordinates equal to the
			// library default are not saved and leave releaseSite unchanged, but the fix is still
			// stored app-wide and updates stop.
			if (bdLocation != null) {
				if (location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
						&& location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
					BaiDuLBSUtil.WirteLocationToSp(location,
							MyDynamincAddActivity.this);
					String[] latLng = {
							String.valueOf(bdLocation.getLatitude()),
							String.valueOf(bdLocation.getLongitude()) };
					releaseSite = new StringBuilder(latLng[0].toString())
							.append(",").append(latLng[1].toString())
							.toString();
				}
				VillageApplication.getInstance().setmBdLocation(bdLocation);
				BaiDuLBSUtil.getInstance().stopLBS();
			}
		}
	};

}
