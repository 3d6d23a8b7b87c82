/*
 * Lets a logged-in user edit a profile passed in through the intent: head photo, up to four
 * showcase photos, nickname, signature, interests, introduction, birthday, occupation, hometown
 * and province/city. Each edit updates both the on-screen text and the shared
 * LoginInforMationModel, and sets isExit. Picked images wait as local Uris in uriList, keyed by
 * grid slot (0 to 3) or by SHOW_IMG_FOR_P for the head photo. Saving runs on worker threads:
 * savePicture uploads each pending image and writes the returned URLs into the model, then
 * saveDate sends the whole model and stores an accepted reply locally. Workers report back through
 * mHandler, which closes the loading dialog, clears isSending and either finishes the screen or
 * shows the error.
 */
package com.cn.welbelor.village.tourism.activity;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.dao.UserSevice;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.UploadImagMsgModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.frg.DatePickerFragment;
import com.cn.welbelor.village.tourism.frg.OccupationFragment;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.net.NetOperation;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.FileUtils;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.BottomView;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.selectarea.OnWheelChangedListener;
import com.cn.welbelor.village.tourism.view.selectarea.WheelView;
import com.cn.welbelor.village.tourism.view.selectarea.adapter.ArrayWheelAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.meg7.widget.CircleBorderImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DatePickerFragment.ChengDate so the date picker can call chengDate, and
 * OnWheelChangedListener so the province and city wheels built in selectArea can call onChanged.
 */
public class EditUserInFormationActivity extends BaseFragmentActivity implements DatePickerFragment.ChengDate,
		OnWheelChangedListener {

	/**
	 * 相机设置头像
	 */
	private static final int HEAD_IMG_FOR_C = 0x01;

	/**
	 * 相册设置头像
	 */
	private static final int HEAD_IMG_FOR_P = 0x02;

	/**
	 * 设置主题
	 */
	public static final int SET_THEME = 0x09;

	/**
	 * 裁剪图片
	 */
	private static final int COAP_IMG_RES = 0x03;

	/**
	 * 相机设置宣传图
	 */
	private static final int SHOW_IMG_FOR_C = 0x04;
	/**
	 * 相册设置宣传图
	 */
	private static final int SHOW_IMG_FOR_P = 0x05;

	/**
	 * 输入框返回
	 */
	private static final int EDIT_WORDS = 0x06;

	/**
	 * 区县选择编辑
	 */
	private static final int DISTRICT_SELECT = 0x07;

	/**
	 * 故乡编辑
	 */
	private static final int HOME_SELECT = 0x08;

	/**
	 * 背景图片地址
	 */
	private String backgroundUrl;

	@ViewInject(R.id.user_head_img)
	private CircleBorderImageView user_head_img;

	@ViewInject(R.id.title_text)
	private TextView title_text;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	@ViewInject(R.id.user_information_layout_bg)
	private RelativeLayout user_information_layout_bg;

	@ViewInject(R.id.user_photo_grid)
	private GridView user_photo_grid;

	@ViewInject(R.id.text_birthday)
	private TextView text_birthday;

	@ViewInject(R.id.text_district)
	private TextView text_district;

	@ViewInject(R.id.text_home)
	private TextView text_home;

	@ViewInject(R.id.text_interest)
	private TextView text_interest;

	@ViewInject(R.id.text_user_number)
	private TextView text_user_number;

	@ViewInject(R.id.text_occupation)
	private TextView text_occupation;

	@ViewInject(R.id.text_nickname)
	private TextView text_nickname;

	@ViewInject(R.id.text_signature)
	private TextView text_signature;
	@ViewInject(R.id.text_user_info)
	private TextView text_user_info;

	private Context mContext;

	private FileUtils fileUtils;

	private ImageLoader mImageLoader;

	private LoadingDialog dialog;

	private UserGridListAdapter user_photo_grid_adapter;

	private LoginInforMationModel mLoginInforMationModel;
	/**
	 * Set to true by every edit on this screen and cleared after a successful save. It decides
	 * whether saving is allowed and whether leaving asks to discard changes.
	 */
	private boolean isExit;

	private List<UserPhotoModel> userphotoList;

	/**
	 * Holds local images that have been picked but not yet uploaded. Keys 0 to 3 are grid slots
	 * and key SHOW_IMG_FOR_P (5) is the head photo, so the head key never collides with a slot.
	 * uploadFile removes a key once its image is stored, and an empty map lets the save button go
	 * straight to saveDate.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Uri> uriList = new HashMap<Integer, Uri>();
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	/**
	 * Records which target the pending picker, camera or crop result belongs to: a grid slot 0 to
	 * 3, SHOW_IMG_FOR_P for the head photo, or -1 for none. The result handlers read it to choose
	 * the temp file and uriList key, then reset it to -1.
	 */
	protected int now_grid = -1;

	/**
	 * Holds the occupation choices for showOccupationFragment. The picker's position indexes this
	 * array directly, so the stored occupation is the chosen label text.
	 */
	private String[] items = { "计算机/互联网/通信", "生产/工艺/制造", "金融/银行/投资/保险", "商业/服务业/个体经营", "文化/广告/传媒", "娱乐/艺术/表演",
			"医疗/护理/制药", "律师/法务", "教育/培训", "公务员/事业单位", "学生", "打杂" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_information_layout);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		mLoginInforMationModel = (LoginInforMationModel) getIntent().getSerializableExtra("mLoginInforMationModel");
		// Injection must run before title_text and the other annotated views are touched below.
		// The model is read from the intent first so that initView can use it.
		ViewUtils.inject(this);
		title_text.setText("修改资料");
		sub_btn.setText("保存");
		isExit = false;
		// mContext is assigned before initView because initView, its toast and the grid adapter
		// all use it.
		mContext = this;
		fileUtils = new FileUtils(getApplicationContext());
		initView();
	}

	private void initView() {
		// With no model in the intent only an error toast appears; no grid adapter or click
		// listener is set up, so the grid stays empty.
		if (mLoginInforMationModel == null) {
			Toast.makeText(mContext, "数据出错", Toast.LENGTH_SHORT).show();
		} else {
			user_head_img.setDefaultImageResId(R.drawable.default_avatar);
			user_head_img.setErrorImageResId(R.drawable.default_avatar);
			user_head_img.setImageUrl(mLoginInforMationModel.getSmallHeadPhoto(), mImageLoader);
			// The grid works on copies of the model's photos, so inserting or deleting grid items
			// leaves the model's list alone. saveImageUrl and the delete branch reach the model
			// through getModelIndex.
			userphotoList = getListNoNUll(mLoginInforMationModel.getUserphotoModel());
			user_photo_grid_adapter = new UserGridListAdapter(mContext, userphotoList);
			user_photo_grid.setAdapter(user_photo_grid_adapter);
			text_user_number.setText(mLoginInforMationModel.getVid());
			text_birthday.setText(mLoginInforMationModel.getBirthday());
			// When both province and city ids are present they are shown as "province-city", the
			// same form selectArea writes; otherwise the free-text area is shown.
			if (TextUtils.isEmpty(mLoginInforMationModel.getProvinceID())
					|| TextUtils.isEmpty(mLoginInforMationModel.getCityID())) {
				text_district.setText(mLoginInforMationModel.getArea());
			} else {
				text_district.setText(new StringBuilder(String.valueOf(mLoginInforMationModel.getProvinceID())).append(
						"-").append(mLoginInforMationModel.getCityID()).toString());
			}

			text_interest.setText(mLoginInforMationModel.getInterest());
			text_home.setText(mLoginInforMationModel.getHometown());
			text_nickname.setText(mLoginInforMationModel.getNickname());// 设置昵称
			text_occupation.setText(mLoginInforMationModel.getOccupation());
			text_signature.setText(mLoginInforMationModel.getSignature());// 设置个人签名
			text_user_info.setText(mLoginInforMationModel.getIntroduction());
			user_photo_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					// Remembers the tapped slot so onActivityResult knows which uriList key and
					// temp file to use.
					now_grid = position;
					// Positions below the list size hold a photo and offer delete, replace from
					// gallery or replace from camera. The cell after the last photo is the add
					// cell and offers only gallery or camera.
					if (position < userphotoList.size()) {
						ActivityUtil.showImageSelectDialog(EditUserInFormationActivity.this.getSupportFragmentManager(), "设置个人形象", new String[] {
								"删除照片", "选择照片", "拍摄照片" }, "showImg", new OccupationFragment.DialogOnClickListener() {
							@Override
							public void OnitmeDialogOnClick(Dialog dialog, int positions) {
								switch (positions) {
								case 0:
									isExit = true;
									// Removing by index shifts later photos down by one, so later
									// uriList keys no longer line up with the grid; the model's
									// slot is found by getModelIndex below.
									userphotoList.remove(now_grid);
									uriList.remove(now_grid);
									user_photo_grid_adapter.notifyDataSetChanged();
									int modelIndex = getModelIndex(now_grid);
									// getModelIndex returns the list size when the slot has no
									// model entry, such as a photo picked here but not uploaded
									// yet; then nothing in the model is cleared.
									if (modelIndex < mLoginInforMationModel.getUserphotoModel().size()) {
										// The model entry keeps its position but loses both URLs,
										// so getListNoNUll and getModelIndex no longer count it.
										mLoginInforMationModel.getUserphotoModel().get(modelIndex)
												.setPhotoUrl(null);
										mLoginInforMationModel.getUserphotoModel().get(modelIndex)
										.setBigphotoUrl(null);
									}

									break;
								case 1:
									startActivityForResult(IntentUtil.getPicListView(), SHOW_IMG_FOR_P);
									break;
								case 2:
									File file = fileUtils.createFileModelByTemp();
									// The temp file name carries the slot number, for example
									// "/usershow_temp2.jpg" for slot 2, so each slot's camera shot
									// has its own file for SHOW_IMG_FOR_C to read back.
									startActivityForResult(IntentUtil.getCameraView(file,
											"/usershow_temp" + now_grid + ".jpg"), SHOW_IMG_FOR_C);
									break;

								default:
									break;
								}
								dialog.dismiss();
							}
						});

					} else {
						// Only slots 0 to 3 exist. This matches the four-cell limit in
						// UserGridListAdapter.getCount and the four keys that savePicture uploads.
						if (position < 4) {
							ActivityUtil.showImageSelectDialog(EditUserInFormationActivity.this.getSupportFragmentManager(), "设置个人形象",new String[] { "选择照片", "拍摄照片" }, "listTag", new OccupationFragment.DialogOnClickListener() {
								@Override
								public void OnitmeDialogOnClick(Dialog dialog, int positions) {
									switch (positions) {
									case 0:
										// 相册
										startActivityForResult(IntentUtil.getPicListView(), SHOW_IMG_FOR_P);
										break;

									case 1:
										// 相机
										File file = fileUtils.createFileModelByTemp();
										startActivityForResult(IntentUtil.getCameraView(file,
												"/usershow_temp" + now_grid + ".jpg"), SHOW_IMG_FOR_C);

										break;
									}
									dialog.dismiss();
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Builds the grid list from the model's photos, keeping only entries whose big photo URL is
	 * non-null and copying the big URL, small URL and pid into new objects. Grid position i
	 * therefore matches the i-th non-null model entry, the mapping that getModelIndex reverses.
	 */
	private List<UserPhotoModel> getListNoNUll(List<UserPhotoModel> userphotoModel) {
		List<UserPhotoModel> list = new ArrayList<UserPhotoModel>();
		for (int i = 0; i < userphotoModel.size(); i++) {
			if (userphotoModel.get(i).getBigphotoUrl() != null) {
				UserPhotoModel up = new UserPhotoModel();
				up.setBigphotoUrl(userphotoModel.get(i).getBigphotoUrl());
				up.setPhotoUrl(userphotoModel.get(i).getPhotoUrl());
				up.setPid(userphotoModel.get(i).getPid());
				list.add(up);
			}
		}
		return list;
	}

	/**
	 * Finds the model index of the gridIndex-th photo with a non-null big URL; the post-decrement
	 * runs only for such entries because && skips it otherwise. Example with models [A, B(null),
	 * C] and gridIndex 1: at A the test sees 1 and leaves 0, B is skipped, and at C the test sees
	 * 0 and returns 2. If too few photos qualify, the list size is returned, which callers treat
	 * as no entry.
	 */
	private int getModelIndex(int gridIndex) {
		List<UserPhotoModel> models = mLoginInforMationModel.getUserphotoModel();
		for (int i = 0; i < models.size(); i++) {
			if (models.get(i).getBigphotoUrl() != null && gridIndex-- == 0) {
				return i;
			}
		}
		return models.size();
	}

	@OnClick({ R.id.back_btn_layout, R.id.sub_btn, R.id.ll_userImg, R.id.layout_nickname, R.id.layout_birthday,
			R.id.layout_signature, R.id.title_text, R.id.layout_home, R.id.layout_district, R.id.text_user_info,
			R.id.layout_occupation, R.id.layout_interest, R.id.layout_user_info })
	public void onClickLinser(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			isBack();
			break;
		case R.id.sub_btn:
			// Saving needs at least one edit and no save in flight. isSending is set here and
			// cleared by mHandler case 2 or by saveDate once a reply arrives. Pending images go
			// through savePicture, which calls saveDate after all uploads succeed.
			if (isExit && !isSending) {
				if (isExit && !isSending) {
					isSending = true;
					initDialog();
					dialog.show();
					if (uriList.size() == 0) {
						saveDate();// 保存数据
					} else {
						savePicture();// 保存图片
					}
				}
			} else {
				// While a save is in flight a tap does nothing; the toast appears only when
				// nothing was edited.
				if (!isExit) {
					showToast("还没有修改");
				}
			}
			
			break;
		case R.id.ll_userImg:
			// Putting SHOW_IMG_FOR_P in now_grid marks the head photo, so the crop result in
			// onActivityResult updates the head image instead of a grid slot.
			now_grid = SHOW_IMG_FOR_P;
			ActivityUtil.showImageSelectDialog(EditUserInFormationActivity.this.getSupportFragmentManager(), "设置头像", new String[] {
					"选择照片", "拍摄照片" }, "showimg", new OccupationFragment.DialogOnClickListener() {
				@Override
				public void OnitmeDialogOnClick(Dialog dialog, int position) {
					switch (position) {
					case 0://从相册获取图片
						// 相册
						startActivityForResult(IntentUtil.getPicListView(), HEAD_IMG_FOR_P);
						break;

					case 1:
						// 相机
						File file = fileUtils.createFileModelByTemp();
						startActivityForResult(IntentUtil.getCameraView(file, "/head_user_temp.jpg"), HEAD_IMG_FOR_C);
						break;
					}
					dialog.dismiss();
				}
			});
			break;
		case R.id.layout_nickname:
			// All text editors are started with request code 6, which equals EDIT_WORDS.
			// onActivityResult tells the fields apart by the returned result code, matched against
			// the resultCode extra passed here: 6 nickname, 7 signature, 8 interest and 10
			// introduction. The second argument is the length limit sent as max_context.
			startActivityForResult(getEditIntent(EDIT_WORDS, 10, "编辑-昵称", mLoginInforMationModel.getNickname()), 6);
			break;
		case R.id.layout_birthday:
			showDatePickerFragemnt();
			break;
		case R.id.layout_signature:
			startActivityForResult(getEditIntent(EDIT_WORDS + 1, 100, "编辑-个人签名", mLoginInforMationModel.getSignature()),
					6);
			break;

		case R.id.layout_home://家乡
			selectArea(HOME_SELECT);

			break;
		case R.id.layout_district://住址
			selectArea(DISTRICT_SELECT);
			break;
		case R.id.layout_occupation:
			showOccupationFragment("选择职业");
			break;
		case R.id.layout_interest:
			startActivityForResult(getAddHobbyEdit(EDIT_WORDS + 2, 50, "编辑-兴趣爱好", mLoginInforMationModel.getInterest()),
					6);

			break;
		case R.id.layout_user_info:
			startActivityForResult(getEditIntent(EDIT_WORDS + 4, 1000, "编辑-简介", mLoginInforMationModel.getIntroduction()),
					6);
			break;
		default:
			break;
		}
	}

	/**
	 * 昵称,个人签名,用户简介
	 */

	private Intent getEditIntent(int resultCode, int max_context, String title, String content) {
		// Packs the current text, title, length limit and result code as extras for
		// MyInfoEditSignaturActivity.
		Intent editIntent = new Intent();
		editIntent.putExtra("confirm", "确定");
		editIntent.putExtra("resultCode", resultCode);
		editIntent.putExtra("def_context", content);
		editIntent.putExtra("title", title);
		editIntent.putExtra("max_context", max_context);
		editIntent.putExtra("isnullback", true);
		editIntent.setClass(mContext, MyInfoEditSignaturActivity.class);
		return editIntent;
	}


	/**
	 * 兴趣编辑
	 */

	private Intent getAddHobbyEdit(int resultCode, int max_context, String title, String content) {
		// Packs the same extras as getEditIntent but opens AddHobbyActivity for the interest
		// field.
		Intent editIntent = new Intent();
		editIntent.putExtra("confirm", "确定");
		editIntent.putExtra("resultCode", resultCode);
		editIntent.putExtra("def_context", content);
		editIntent.putExtra("title", title);
		editIntent.putExtra("max_context", max_context);
		editIntent.putExtra("isnullback", true);
		editIntent.setClass(mContext, AddHobbyActivity.class);
		return editIntent;
	}

	@Override
	protected void onDestroy() {
		// The loading dialog exists only after initDialog has run, hence the null check.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Stays true while an upload or save runs, so a second tap on the save button cannot start
	 * another save.
	 */
	private boolean isSending = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by setBackgroundImg after its request returns. It sets the application-wide
			// isChageForUserInfor flag and shows the success toast without reading messageModel.
			case 10000:
				VillageApplication.getInstance().isChageForUserInfor = true;
				Toast.makeText(EditUserInFormationActivity.this, "主题背景修改成功", Toast.LENGTH_SHORT).show();
				break;
			case 111111:
				Toast.makeText(EditUserInFormationActivity.this, "服务器连接超时!", Toast.LENGTH_SHORT).show();
				break;

			// Handles a successful saveDate: sets isChageForUserInfor, returns result code
			// COAP_IMG_RES (3) to the caller and finishes. With no break it then also runs case 2,
			// which shows msg.obj ("修改成功") and clears isSending.
			case 1:
				VillageApplication.getInstance().isChageForUserInfor = true;
				dialog.dismiss();
				setResult(COAP_IMG_RES);
				finish();
			// Handles every worker failure: shows the text in msg.obj, closes the loading dialog
			// and clears isSending so the save button works again.
			case 2:
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				isSending = false;
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker, camera, crop or editor changes nothing. Any other result is
		// dispatched by request code.
		if (resultCode != RESULT_CANCELED) {
			getContentResolver();
			switch (requestCode) {
			case HEAD_IMG_FOR_C:
				// The camera wrote head_user_temp.jpg into the temp folder. That file goes to a
				// 350 by 350 crop whose output overwrites the same file.
				File picture = new File(fileUtils.createFileModelByTemp(), "/head_user_temp.jpg");
				if (picture != null && picture.exists()) {
					startActivityForResult(IntentUtil.getCarpPicView(Uri.fromFile(picture), 350, 350, picture),
							COAP_IMG_RES);
				}
				break;
			case HEAD_IMG_FOR_P:
				if (data != null) {
					File picture2 = new File(fileUtils.createFileModelByTemp(), "/head_user_temp.jpg");
					startActivityForResult(IntentUtil.getCarpPicView(data.getData(), 350, 350, picture2), COAP_IMG_RES);
				}
				break;
			case COAP_IMG_RES:
				// If now_grid is SHOW_IMG_FOR_P, the crop was for the head photo. The cropped file
				// is queued under that key and shown in the head view, or the default avatar is
				// shown if the file cannot be decoded.
				if (now_grid == SHOW_IMG_FOR_P) {
					File picture_show = new File(fileUtils.createFileModelByTemp(), "/head_user_temp.jpg");
					if (picture_show != null && picture_show.exists()) {
						uriList.put(SHOW_IMG_FOR_P, Uri.fromFile(picture_show));
						Bitmap pngBM = ImageUtil.getimagePathToBitmap(uriList.get(SHOW_IMG_FOR_P).getPath(), 0f, 0f);
						isExit = true;
						if (pngBM == null) {
							user_head_img.setImageResource(R.drawable.default_avatar);
						} else {
							user_head_img.setImageDrawable(new BitmapDrawable(getResources(), pngBM));
						}

						now_grid = -1;
					}
				} else if (now_grid != -1) {
					File picture_show = new File(fileUtils.createFileModelByTemp(), "/usershow_temp" + now_grid + ".jpg");
					if (picture_show != null && picture_show.exists()) {
						isExit = true;
						uriList.put(now_grid, Uri.fromFile(picture_show));
						UserPhotoModel um = new UserPhotoModel();
						um.setPid(now_grid + "");
						um.setBigphotoUrl(uriList.get(now_grid).getPath());
						userphotoList.add(now_grid, um);
						user_photo_grid_adapter.notifyDataSetChanged();
						now_grid = -1;
					}
				}
				break;
			case SHOW_IMG_FOR_C:
				// The file name matches the one the grid dialog built from the same now_grid. An
				// existing slot is replaced, and the add cell (index equal to the list size) gets
				// a new entry appended.
				File picture_show = new File(fileUtils.createFileModelByTemp(), "/usershow_temp" + now_grid + ".jpg");
				if (picture_show != null && picture_show.exists()) {
					isExit = true;
					uriList.put(now_grid, Uri.fromFile(picture_show));
					UserPhotoModel um = new UserPhotoModel();
					// pid is set to the slot number and the big URL to a local path starting with
					// "/". UserGridListAdapter uses that prefix to tell a local file from a server
					// URL.
					um.setPid(now_grid + "");
					um.setBigphotoUrl(uriList.get(now_grid).getPath());
					if (now_grid < userphotoList.size()) {
						userphotoList.set(now_grid, um);
					} else {
						userphotoList.add(now_grid, um);
					}
					user_photo_grid_adapter.notifyDataSetChanged();
					now_grid = -1;
				}
				break;
			case SHOW_IMG_FOR_P:
				if (data != null) {
					// The gallery returns a content Uri, which getPath turns into a file path.
					// Uri.parse of a bare path keeps it as the Uri's path, so savePicture can
					// decode it later.
					String path = getPath(data.getData());
					Uri uri = path == null ? null : Uri.parse(path);
					if (uri != null) {
						isExit = true;
						uriList.put(now_grid, uri);
						UserPhotoModel um = new UserPhotoModel();
						um.setPid(now_grid + "");
						um.setBigphotoUrl(uriList.get(now_grid).getPath());
						if (now_grid < userphotoList.size()) {
							userphotoList.set(now_grid, um);
						} else {
							userphotoList.add(now_grid, um);
						}
						user_photo_grid_adapter.notifyDataSetChanged();
						now_grid = -1;
					}
				}
				break;
			case EDIT_WORDS:
				// data is read here for every editor field, before the branch checks which field
				// returned.
				String context = data.getStringExtra("context");
				if (resultCode == EDIT_WORDS) {
					// Only the nickname rejects an empty string; the other fields accept it.
					if ("".equals(context)) {
						Toast.makeText(mContext, "昵称不能为空！", Toast.LENGTH_SHORT).show();
					} else {
						isExit = true;
						text_nickname.setText(context);
						mLoginInforMationModel.setNickname(context);// 设置昵称
					}
				} else if (resultCode == EDIT_WORDS + 1) {
					isExit = true;
					text_signature.setText(context);
					mLoginInforMationModel.setSignature(context);// 设置个人签名
				} else if (resultCode == EDIT_WORDS + 2) {
					isExit = true;
					text_interest.setText(context);
					mLoginInforMationModel.setInterest(context);
				} else if (resultCode == EDIT_WORDS + 4) {
					isExit = true;
					text_user_info.setText(context);
					mLoginInforMationModel.setIntroduction(context);
				}

				break;

			case DISTRICT_SELECT:
				// The returned district string is split on "-", so "P-C" gives provinceID "P" and
				// cityID "C".
				if (resultCode == DISTRICT_SELECT) {
					isExit = true;
					String citysNumber = data.getStringExtra("district");
					text_district.setText(citysNumber);
					String ss[] = citysNumber.split("-");
					mLoginInforMationModel.setProvinceID(ss[0]);
					mLoginInforMationModel.setCityID(ss[1]);
				}
				break;
			// Request code 10 with result DISTRICT_SELECT stores the returned district string,
			// unsplit, as the hometown.
			case 10:
				if (resultCode == DISTRICT_SELECT) {
					isExit = true;
					String citysNumber = data.getStringExtra("district");
					text_home.setText(citysNumber);
					mLoginInforMationModel.setHometown(citysNumber);
				}
				break;
			default:
				break;
			}
			// super is called only for results that were not cancelled.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 获取图片路径
	 * @param uri
	 * @return
	 */
	private String getPath(Uri uri) {
		// Looks up the file path in the MediaStore DATA column; a cursor with no row or no DATA
		// column yields null. With no cursor, the Uri's own path is treated as a file. If that
		// file is missing, a centered "not found" toast is shown and null is returned.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0) {
					path = cursor.getString(column_index);
				}
			}
			cursor.close();
		} else {
			File file = new File(uri.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return null;
			}
			path = file.getAbsolutePath();
		}

		return path;
	}

	private static final String HEAD_IMG_NAME = "head_user_img.jpg";

	/**
	 * 保存信息
	 */
	private void saveDate() {
		// Runs on a worker thread and reaches the UI only through mHandler. A server state of "1"
		// means the update was accepted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LoginInforMationModel reply = ClientForMyInforMation.getInstance().updateMyInformation(
							mLoginInforMationModel);
					// A saved reply replaces the local model; a rejected one leaves the local
					// edits in place for a retry.
					if ("1".equals(reply.getState())) {
						mLoginInforMationModel = reply;
						// The accepted reply is stored in the local database and isExit is cleared
						// before the handler finishes the screen, so no discard prompt can follow.
						new UserSevice(mContext).saveUserToDB(mLoginInforMationModel);
						isExit = false;
						mHandler.obtainMessage(1, "修改成功").sendToTarget();
					} else {
						mHandler.obtainMessage(
								2,
								reply.getStateMessage() == null ? "保存失败！"
										: reply.getStateMessage()).sendToTarget();
						isExit = true;
					}
					isSending = false;
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(2, "修改失败！").sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 设置主题
	 */
	private void setBackgroundImg() {
		// Sends backgroundUrl for the user id stored under "user_id" in shared preferences. The
		// result goes to message 10000, and an exception goes to 111111, which shows a timeout
		// toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MessageModel messageModel = null;
					messageModel = ClientForUpateSetting.getInstance().setBackgroundImgByUserId(
							VillageInfoUtil.getValueBySharedPreferences("user_id", EditUserInFormationActivity.this),
							backgroundUrl);
					mHandler.obtainMessage(10000, messageModel).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(111111);
				}
			}
		}).start();
	}

	/**
	 * 保存图片
	 */
	private void savePicture() {
		// Uploads the head photo first, then grid slots 0 to 3 in order, and stops at the first
		// image that cannot be read or uploaded. Each successful upload removes its key from
		// uriList, so a retry sends only what is left. When all succeed, saveDate is started from
		// the UI thread and runs its own worker.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (uriList.get(SHOW_IMG_FOR_P) != null) {
						// Each image is decoded and compressed into a stream before upload; a null
						// stream means the image could not be read.
						InputStream is = ImageUtil.compressImageToStream(
								ImageUtil.getimagePathToBitmap(uriList.get(SHOW_IMG_FOR_P).getPath(), 0f, 0f), 50);
						if (is == null) {
							mHandler.obtainMessage(2, "获取图片失败！").sendToTarget();
							return;
						}
						boolean succes = uploadFile(is, SHOW_IMG_FOR_P);
						if (!succes) {
							mHandler.obtainMessage(2, "上传图片失败！").sendToTarget();
							return;
						}
					}
					for (int i = 0; i < 4; i++) {
						if (uriList.get(i) != null) {
							InputStream is = ImageUtil.compressImageToStream(
									ImageUtil.getimagePathToBitmap(uriList.get(i).getPath(), 0f, 0f), 50);
							if (is == null) {
								mHandler.obtainMessage(2, "获取图片失败！").sendToTarget();
								return;
							}
							boolean succes = uploadFile(is, i);
							if (!succes) {
								mHandler.obtainMessage(2, "上传图片失败！").sendToTarget();
								return;
							}
						}
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							saveDate();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(2, "获取图片失败！").sendToTarget();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/***
	 * 设置生日
	 */
	private void showDatePickerFragemnt() {
		// The fragment reports the chosen date back through chengDate, registered here.
		DatePickerFragment fragment = new DatePickerFragment();
		fragment.show(getSupportFragmentManager(), "datePicker");
		fragment.setChengDates(this);
	}

	/***
	 * 设置职业
	 */
	private void showOccupationFragment(String title) {
		// Choosing an item records items[position] in both the text view and the model, then
		// closes the dialog.
		OccupationFragment fragment = OccupationFragment.newInstance(title, items);
		fragment.show(getSupportFragmentManager(), "ItemPicker");
		fragment.setDialogOnClickListener(new OccupationFragment.DialogOnClickListener() {
			@Override
			public void OnitmeDialogOnClick(Dialog dialog, int position) {
				isExit = true;
				text_occupation.setText(items[position]);
				mLoginInforMationModel.setOccupation(items[position]);
				dialog.dismiss();
			}
		});

	}

	/**
	 * 设置生日
	 * @param date
	 */
	@Override
	public void chengDate(String date) {
		// The date is trimmed before it is shown and stored.
		isExit = true;
		text_birthday.setText(date.trim());
		mLoginInforMationModel.setBirthday(date.trim());
	}

	/***
	 * 上传文件返回 1:表示成功
	 * @param is
	 * @param tag
	 * @return
	 */
	private boolean uploadFile(InputStream is, int tag) {
		// Every image is uploaded under the same file name, HEAD_IMG_NAME, to the /api/File path.
		// State "1" counts as success: the first returned image is written into the model by
		// saveImageUrl and the key is dropped from uriList. An exception sends its own failure
		// message, and savePicture then sends another when false comes back.
		boolean succes = false;
		try {
			UploadImagMsgModel mag = NetOperation.uploadFile(CommonAPinterface.VILLAGE_URL + "/api/File", HEAD_IMG_NAME, is);
			if ("1".equals(mag.getState())) {
				saveImageUrl(tag, mag.getImglist().get(0));
				uriList.remove(tag);
				succes = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.obtainMessage(2, "上传图片失败").sendToTarget();
		}
		return succes;
	}

	/**
	 * 保存图片地址
	 * @param index
	 * @param model
	 */
	protected void saveImageUrl(int index, UserPhotoModel model) {
		// For the head key, the returned small photo URL becomes the head photo. A grid slot is
		// mapped to its model entry with getModelIndex; an existing entry is replaced but keeps
		// its original pid. A slot with no entry is appended: with 2 model photos, grid slot 2
		// maps to index 2, which equals num, so the photo is added.
		int num = mLoginInforMationModel.getUserphotoModel().size();

		if (index == SHOW_IMG_FOR_P) {
			mLoginInforMationModel.setHeadphoto(model.getPhotoUrl());
		} else if (num > (index = getModelIndex(index))) {
			model.setPid(mLoginInforMationModel.getUserphotoModel().get(index).getPid());
			mLoginInforMationModel.getUserphotoModel().set(index, model);
		} else {
			mLoginInforMationModel.getUserphotoModel().add(model);
		}

	}

	private void initDialog() {
		// The loading dialog is created once and reused for later save attempts.
		if (dialog == null) {
			dialog = new LoadingDialog(this, "提交中...");
		}
	}

	private void isBack() {
		// With unsaved edits, a confirm dialog appears before finishing, and "否" only closes it.
		// Without edits the screen finishes at once, returning result 1 if a background URL was
		// set.
		if (isExit) {
			CustomDialog.Builder dialog = new CustomDialog.Builder(mContext);

			dialog.setMessage("你确定要放弃修改吗?");
			dialog.setTitle("提示");

			dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int i) {
					dialog.dismiss();
					finish();
				}

			});

			dialog.setNegativeButton("否", null);

			dialog.create().show();
		} else {
			if (!TextUtils.isEmpty(backgroundUrl)) {
				setResult(1);
			}
			finish();
		}
	}

	private void selectArea(final int type) {
		// Shows province and city wheels in a bottom sheet. The district wheel is hidden, so only
		// two levels are chosen.
		BottomView bottomView =new BottomView(mContext,R.style.BottomViewTheme_Defalut, R.layout.popup_select_area);  
		bottomView.setAnimation(R.style.BottomToTopAnim);  
		bottomView.showBottomView(true);  
		mViewProvince = (WheelView) bottomView.getView().findViewById(R.id.id_province);
		mViewCity = (WheelView) bottomView.getView().findViewById(R.id.id_city);
		mViewDistrict = (WheelView) bottomView.getView().findViewById(R.id.id_district);
		mViewDistrict.setVisibility(View.GONE);

		bottomView.getView().findViewById(R.id.selectButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hometown is stored as the joined "province-city" text. The address is the same
				// text split at "-" into provinceID and cityID.
				if (type == HOME_SELECT) {
					isExit = true;
					text_home.setText(new StringBuilder(String.valueOf(mCurrentProviceName)).append("-")
							.append(mCurrentCityName).toString());
					mLoginInforMationModel.setHometown(new StringBuilder(String.valueOf(mCurrentProviceName))
							.append("-").append(mCurrentCityName).toString());
					bottomView.dismissBottomView();
				}if (type == DISTRICT_SELECT) {
					isExit = true;
					String citysNumber = new StringBuilder(String.valueOf(mCurrentProviceName)).append("-")
							.append(mCurrentCityName).toString();
					text_district.setText(citysNumber);
					String ss[] = citysNumber.split("-");
					mLoginInforMationModel.setProvinceID(ss[0]);
					mLoginInforMationModel.setCityID(ss[1]);
					bottomView.dismissBottomView();
				}
			}
		});

		// Listeners are attached so later wheel scrolls refresh the city list and current city
		// name; setUpData fills in the starting values.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		setUpData();
	}

	/**
	 * 初始化省市选择数据
	 */
	private void setUpData() {
		// Loads the province data, then fills the first province's cities and current city name;
		// both wheels show seven rows.
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change reloads the city wheel; a city change only updates mCurrentCityName.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		}
	}

	/**
	 * 根据当前的市位置，更新当前市名
	 */
	private void updateAreas() {
		// Reads the city name at the city wheel's position from the current province's array; the
		// select button joins this name into "province-city".
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// A province with no city entry gets a single empty city so the wheel still has one item.
		// The city wheel is reset to its first item because the old index may be past the end of
		// the new list.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * Shares the activity's userphotoList, so changing that list and calling notifyDataSetChanged
	 * is enough to redraw the grid.
	 */
	public class UserGridListAdapter extends BaseAdapter {
		private List<UserPhotoModel> mylist;

		public UserGridListAdapter(Context mContext, List<UserPhotoModel> userphotoModel) {
			mylist = userphotoModel;
		}

		@Override
		public int getCount() {
			// Adds one add cell while there are fewer than four photos: 2 photos give 3 cells, and
			// 4 photos give 4 cells with no add cell.
			return mylist.size() < 4 ? mylist.size() + 1 : 4;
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
			final Holder holder;
			// Reuses a recycled row and its Holder when one is available.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.row_grid_img_user, parent, false);
				holder.user_photo_img = (ImageView) convertView.findViewById(R.id.user_photo_img);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (mylist.size() > position) {
				// A big URL starting with "/" is a local file picked on this screen and is decoded
				// at 200 by 200. Otherwise the small server URL is loaded through Volley's
				// ImageLoader with the same size limit, and errors show the default avatar.
				if (mylist.get(position).getBigphotoUrl().startsWith("/")) {
					Bitmap bmp = ImageUtil.getimagePathToBitmap(mylist.get(position).getBigphotoUrl(), 200f, 200f);
					if (bmp != null) {
						holder.user_photo_img.setImageBitmap(bmp);
					} else {
						holder.user_photo_img.setImageResource(R.drawable.default_avatar);
					}
				} else {
					if (TextUtils.isEmpty(mylist.get(position).getPhotoUrl())) {
						holder.user_photo_img.setImageResource(R.drawable.default_avatar);
					}
					mImageLoader.get(mylist.get(position).getPhotoUrl(), new ImageLoader.ImageListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							holder.user_photo_img.setImageResource(R.drawable.default_avatar);
						}

						@Override
						public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
							holder.user_photo_img.setImageBitmap(response.getBitmap());
						}
					}, 200, 200);
				}
			} else {
				// Positions past the end of the photo list show the add button image.
				holder.user_photo_img.setImageResource(R.drawable.smiley_add_btn);
			}
			return convertView;
		}

		public final class Holder {
			private ImageView user_photo_img;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			isBack();
			return true;
		}
		// The back key goes through isBack's discard check only. Other keys are passed on to the
		// default handling.
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 跳转到编辑页面，传入需要编辑的model
	 * 
	 * @param mContext
	 *            上下文
	 * @param model
	 *            编辑的model
	 */
	public static void go(Context mContext, LoginInforMationModel model) {
		// Starts this screen with the model as the serializable extra "mLoginInforMationModel",
		// the key onCreate reads.
		Intent intent = new Intent(mContext, EditUserInFormationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mLoginInforMationModel", model);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

}
