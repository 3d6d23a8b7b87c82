/*
 * Collects a new club's name, introduction, city, one tag and photos, then submits them to the
 * server. onCreate wires the views and listeners. Taps on the photo grid open dialogs that launch
 * a picker or the camera, and their results return through onActivityResult into changeAndSaveImg
 * and the photos list that DynamincAddAdapter draws. On submit, createClub validates the input,
 * updateInfo uploads the photos on a worker thread, and saveDate posts the club model; both report
 * to handleMessage on the UI thread, which dismisses the loading dialog and clears isSending.
 */
package com.cn.welbelor.village.tourism.activity;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.db.entity.CreateClubModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.UploadImagMsgModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.frg.OccupationFragment;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.DL;
import com.cn.welbelor.village.tourism.util.FileUtils;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.RoundImageView;
import com.cn.welbelor.village.tourism.view.emoji.EmojiEditText;
import com.quanelia.library.view.animation.AnimationButton;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 创建新的部落界面
 */
public class CreateClubActivity extends BaseFragmentActivity implements
		View.OnClickListener, Handler.Callback {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	// 选择城市控件
	@ViewInject(R.id.select_city_btn)
	private AnimationLinearLayout select_city_btn;
	@ViewInject(R.id.tribe_photo_grid)
	private GridView tribe_photo_grid;
	@ViewInject(R.id.club_radio_group)
	private RadioGroup club_radio_group;// 内容组件
	@ViewInject(R.id.club_two_group)
	private RadioGroup club_two_group;// 内容组件
	@ViewInject(R.id.club_three_group)
	private RadioGroup club_three_group;// 内容组件
	@ViewInject(R.id.custom_club_radio_btn)
	private RadioButton tag_button;// 内容组件
	@ViewInject(R.id.btn_exit_grp)
	private AnimationButton btn_exit_grp;// 创建按钮
	@ViewInject(R.id.club_name)
	private EmojiEditText club_name;// 部落名称
	@ViewInject(R.id.club_content)
	private EmojiEditText club_content;// 部落内容
	@ViewInject(R.id.club_city)
	private TextView club_city;// 部落所在地
	// 所有图片
	private ArrayList<UserPhotoModel> photos;
	/**
	 * Draws one cell per entry in photos plus a trailing add cell, capped at four cells.
	 */
	private DynamincAddAdapter mAdapter;
	/**
	 * Index of the tapped grid cell; -1 means no add is pending, and changeAndSaveImg ignores
	 * results while it is -1.
	 */
	protected int now_grid = -1;// 现在用的是哪个图片
	/**
	 * Camera file counter, incremented before each camera launch and reread unchanged in
	 * onActivityResult to rebuild the same file name.
	 */
	private int shot;
	private FileUtils fileUtils;// 文件操作类
	private String userId;
	/**
	 * While true, back() asks for confirmation before leaving; it is cleared after a successful
	 * creation or when the last photo is removed.
	 */
	private boolean isEdit = true;
	private Handler mHandler;
	/**
	 * Only read in the delete check; nothing shown here changes it from 0.
	 */
	protected int len = 0;
	
	/**
	 * Re-entrancy guard: clearCheck on the other groups fires this same listener again, and the
	 * flag makes those nested calls return at once.
	 */
	private Boolean changeedGroup = false;
	/**
	 * Set before the upload starts and cleared in handleMessage; onClick ignores submit taps while
	 * it is true.
	 */
	private boolean isSending=false;
	
	private Context mContext;

	// 自定义的dialog
	private LoadingDialog customDialog;
	private String homeCity;// 部落所在地

	// 预设的标签
	private String tags = "垂钓, 露营, 摄影 , 健身 , 骑行 , 爬山 , 攀岩 , 户外 , 交友 , 减肥 , 越野";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_club_layout);
		customDialog=new LoadingDialog(this,"提交中...");
		// Read once here; validateIsNull refuses to submit when it is empty or converts to 0.
		userId = VillageApplication.getInstance().getUserId_2();
		// Fills every @ViewInject field, so it must run before the views are used on the following
		// lines.
		ViewUtils.inject(this);
		mContext = this;
		sub_btn.setText("提交");
		// The title-bar submit button is hidden; btn_exit_grp is the visible submit and leads to
		// the same createClub path.
		sub_btn.setVisibility(View.GONE);
		title_text.setText("创建部落");
		sub_btn.setOnClickListener(this);
		back_btn_layout.setOnClickListener(this);
		btn_exit_grp.setOnClickListener(this);
		club_radio_group
				.setOnCheckedChangeListener(new MyOnCheckedChangeListener());// 内容组件
		club_two_group
				.setOnCheckedChangeListener(new MyOnCheckedChangeListener());// 内容组件
		club_three_group
				.setOnCheckedChangeListener(new MyOnCheckedChangeListener());// 内容组件
		// Built on the main thread, so messages posted from the upload thread reach handleMessage
		// on the UI thread.
		mHandler = new Handler(this);
		mAdapter = new DynamincAddAdapter();
		fileUtils = new FileUtils(getApplicationContext());
		photos = new ArrayList<UserPhotoModel>();
		tribe_photo_grid.setAdapter(mAdapter);
		tribe_photo_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// Remembered so the delete branch and the later picker or camera result know which
				// slot was tapped.
				now_grid = position;
				// Cells below photos.size() hold existing photos and offer delete; the next cell
				// is the add cell, which only exists while fewer than four photos are present.
				if (position < photos.size()) {
					ActivityUtil.showImageSelectDialog(
							getSupportFragmentManager(), "发布部落图",
							new String[] { "删除照片" }, "showImg",
							new OccupationFragment.DialogOnClickListener() {

								@Override
								public void OnitmeDialogOnClick(Dialog sdialog,
										int itmeid) {
									switch (itmeid) {
									case 0:
										isEdit = true;
										photos.remove(now_grid);
										mAdapter.notifyDataSetChanged();
										// Once no photos remain and len is 0, back() exits without
										// a prompt.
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
				} else if (position < 4) {
					ActivityUtil.showImageSelectDialog(
							getSupportFragmentManager(), "发布部落图",
							new String[] { "选择照片", "拍摄照片" }, "listTag",
							new OccupationFragment.DialogOnClickListener() {

								@Override
								public void OnitmeDialogOnClick(Dialog sdialog,
										int itmeid) {
									switch (itmeid) {
									case 0:
										// Caps the multi-select so the total stays at four; with
										// one photo already added, the picker allows 3. Request
										// code 0.
										int maxPic = 4 - photos.size();
										startActivityForResult(IntentUtil
												.getSelectPicListView(
														CreateClubActivity.this,
														maxPic, 3), 0);
										break;
									case 1:
										// The camera writes into the temp directory under a name
										// built from ++shot, so the first shot gives
										// dynaminc_temp1.jpg; result case 1 rebuilds this path.
										// Request code 1.
										File file = fileUtils
												.createFileModelByTemp();
										startActivityForResult(
												IntentUtil
														.getCameraView(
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
		});
		tag_button.setOnClickListener(this);
		select_city_btn.setOnClickListener(this);

		// Shows the soft keyboard for the name field 300 ms after creation, from a Timer thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) club_name
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(club_name, 0);
			}
		}, 300);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			back();
			break;
		case R.id.sub_btn:
			if (!isSending)
				createClub();
			break;
		case R.id.btn_exit_grp:
			if (!isSending)
				createClub();
			break;
		case R.id.select_city_btn:
			// Request code 3; the chosen area comes back in the "district" extra.
			startActivityForResult(new Intent(mContext,
					MyinfoCityListActivity.class), 3);
			break;
		case R.id.custom_club_radio_btn:
			// Request code 2; the custom tag text comes back in the "context" extra.
			startActivityForResult(IntentUtil.getEditTextIntent(mContext, 2, 3,
					"标签自定义", "", true), 2);
			break;
		default:
			break;
		}
	}

	/**
	 * 创建部落
	 */
	private void createClub() {
		final String clubName = club_name.getText().toString().trim();// 获取部落名称
		final String clubContent = club_content.getText().toString().trim();// 获取部落介绍
		// Returns false after toasting the first missing field, so nothing is sent.
		if (validateIsNull(clubName, clubContent)) {
			final CreateClubModel ccm = new CreateClubModel();
			ccm.setGroupName(clubName);
			ccm.setGroupMasterUserID(VillageInfoUtil.stringToInt(userId));
			// Filled either by the radio-group listener or by the custom-tag result.
			ccm.setGroupTag(tag);
			ccm.setGroupInformation(clubContent);
			ccm.setCityName(homeCity);
			ccm.setGroupType("0");
			// Runs asynchronously; the outcome arrives later through handleMessage.
			updateInfo(ccm);
		}
	}

	/**
	 * 返回
	 */
	private void back() {
		// Hides the keyboard before the prompt or finish.
		VillageInfoUtil.InputMethodManager(this, false);
		if (isEdit) {

			CustomDialog
					.Builder cdb = new CustomDialog.Builder(
					mContext);
			cdb.setTitle("提示")
					.setMessage("要放弃创建部落吗？")
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									photos.clear();
									finish();
								}
							}).setNegativeButton("否", null).create().show();

		} else {
			photos.clear();
			finish();
		}
	}

	/**
	 * 进行图片上传
	 * 
	 * @param ccm
	 *            创建部落的信息
	 */
	private void updateInfo(final CreateClubModel ccm) {

		// The dialog and flag are set before the thread starts, so a second tap during the upload
		// is ignored.
		customDialog.show();
		isSending = true;

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					boolean err = false;
					// 拼接主卡图片
					int i = 0;
					// Each photo becomes a multipart part named club0.jpg, club1.jpg and so on
					// under the field "Filedata", read from its local path.
					ArrayList<DL.FormFile> files = new ArrayList<DL.FormFile>(
							photos.size());
					ArrayList<UserPhotoModel> uploaded = new ArrayList<UserPhotoModel>();
					String url = CommonAPinterface.VILLAGE_URL + "/api/File/File";

					for (i = 0; i < photos.size(); i++) {
						files.add(new DL.FormFile("club" + i + ".jpg", photos.get(
								i).getBigphotoUrl(), "Filedata", null, true));
					}
					// Blocking network call on this worker thread; a null reply is treated as
					// failure.
					String json = DL.uploadFiles(url, null, files);

					if (json != null) {
						ObjectMapper objectMapper = new ObjectMapper();
						UploadImagMsgModel model = objectMapper.readValue(json,
								UploadImagMsgModel.class);
						// Each failure branch posts what=0 with either null (generic toast) or the
						// server message, and sets err so saveDate is skipped.
						if (null == model) {
							mHandler.obtainMessage(0).sendToTarget();
							err = true;
						} else if (VillageInfoUtil.isSame(model.getState(), "1")) {
							// On success the returned image models are collected in order in a
							// separate list, so photos keeps its local paths for a later retry.
							for (i = 0; i < model.getImglist().size(); i++) {
								uploaded.add(model.getImglist().get(i));
							}

						} else {
							mHandler.obtainMessage(0, model.getStateMessage())
									.sendToTarget();
							err = true;
						}
					} else {
						mHandler.obtainMessage(0).sendToTarget();
						err = true;
					}
					// saveDate runs on this same worker thread, so its network call stays off the
					// UI thread.
					if (!err) {
						ccm.setGroupPhotoUrl(uploaded);
						saveDate(ccm);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a JSON parse failure, ends in what=0 with a fixed
					// message.
					mHandler.obtainMessage(0, "上传图片失败.").sendToTarget();

				}
			}
		}).start();

	}

	/**
	 * 提交部落信息
	 */
	protected void saveDate(CreateClubModel ccm) {
		try {
			// Blocking server call made from the upload thread.
			MessageModel msg = ClientForMyInforMation.getInstance()
					.createClubByUserId(ccm);
			// A null reply or state "0" counts as failure; the server's message is shown, or a
			// fallback text.
			if (null == msg || "0".equals(msg.getState())) {
				// 创建不成功的返回
				mHandler.obtainMessage(
						0,
						msg.getStateMessage() == null ? "操作失败！" : msg
								.getStateMessage()).sendToTarget();
			} else {
				// 进行数据存储
				isEdit = false;
				// Passes the reply to handleMessage, which finishes only if its state parses to 1.
				mHandler.obtainMessage(1, msg).sendToTarget();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A null obj makes handleMessage show its generic failure toast.
			mHandler.obtainMessage(0).sendToTarget();
		}

	}

	/**
	 * 判断是需存在为空的元素
	 * @param clubName 部落名称
	 * @param clubContent 部落介绍内容
	 */
	private boolean validateIsNull(String clubName, String clubContent) {
		// Checks run in a fixed order: name, photos, city, tag, introduction, login; only the
		// first failure is toasted.
		boolean valide = false;
		if (TextUtils.isEmpty(clubName)) {
			showToast("部落名称没有填哦！");
		} else if (null == photos || photos.size() < 1) {
			showToast("必须至少有一张图片！");
		} else if (TextUtils.isEmpty(homeCity)) {
			showToast("请选择地区");
		} else if (TextUtils.isEmpty(tag)) {
			showToast("部落海茫茫，不分类别人很难找的！");
		} else if (TextUtils.isEmpty(clubContent)) {
			showToast("部落的介绍也要认真填写哦！");
		} else if (TextUtils.isEmpty(userId)
				|| VillageInfoUtil.stringToInt(userId) == 0) {
			showToast("咦，没有登录,登录再来吧！");
		} else {
			valide = true;
		}
		return valide;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are dropped, so a cancelled camera shot never reads its temp file.
		if (RESULT_CANCELED == resultCode) {
			return;
		}
		getContentResolver();
		switch (requestCode) {
		// The picker returns paths in the "imagePath" list; each is parsed and added.
		case 0:
			if (data != null) {
				Uri uri;
				ArrayList<String> piclist = data
						.getStringArrayListExtra("imagePath");
				if (piclist != null) {
					for (int i = 0; i < piclist.size(); i++) {
						// 照片的原始资源地址
						uri = Uri.parse(piclist.get(i));
						// With now_grid at 1, the first path is added at 1 and changeAndSaveImg
						// resets now_grid to -1; then i=1 gives 0 and i=2 gives 1, so every path
						// passes the -1 check.
						now_grid += i;
						if (uri != null) {
							changeAndSaveImg(uri);
						}
					}
				}
			}
			break;
		case 1:
			// Rebuilds the camera file from the current shot value and uses it only if the file
			// exists.
			File picture = new File(fileUtils.createFileModelByTemp(),
					"/dynaminc_temp" + shot + ".jpg");

			if (picture != null) {
				if (picture.exists()) {
					changeAndSaveImg(Uri.fromFile(picture));
				}
			}
			break;
		case 2:
			if (data != null) {
				String content = data.getStringExtra("context");
				if (!TextUtils.isEmpty(content)) {
					// Substring match against the preset list, so any text found inside it is
					// refused.
					if (tags.contains(content)) {
						showToast("预设中已存在此标签");
					} else {
						tag_button.setChecked(true);
						tag_button.setText(content);
						tag = content;
					}
				} else {
					// Empty text unchecks the custom button and clears tag, which blocks
					// submission until a tag is chosen again.
					tag_button.setChecked(false);
					tag_button.setText("自定义");
					tag = null;
				}
			}
			break;
		case 3:
			if (data != null) {
				String citysString = data.getStringExtra("district");
				// 设置选中的省市区
				club_city.setText(citysString);
				// Stored for validation and sent as the club's city.
				homeCity = citysString;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called from onActivityResult on the UI thread for each picked or shot image.
	 */
	private synchronized void changeAndSaveImg(Uri picture) {
		// 判断是否选中了添加或者删除动作
		if ((now_grid != -1)) {
			String picturePath = picture.getPath();
			// Both a null path and the literal text "null" count as missing.
			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(this, "找不到图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				isEdit = true;
				UserPhotoModel um = new UserPhotoModel();
				// Records the slot index as a string.
				um.setPid(now_grid + "");
				um.setBigphotoUrl(picture.getPath());
				photos.add(um);
				mAdapter.notifyDataSetChanged();
				// Resets to -1 so a stray later result is ignored.
				now_grid = -1;
			}
		}

	}

	@Override
	public void onBackPressed() {
		back();
	}

	// webService变化的监听
	@Override
	public boolean handleMessage(Message msg) {
		// what=0 is failure with an optional message; what=1 carries the server reply.
		switch (msg.what) {
		case 0:
			if (customDialog != null) {
				isSending = false;
				customDialog.dismiss();
				if (null == msg.obj) {
					showToast("创建部落失败");
				} else {
					showToast((String) msg.obj);
				}
			}
			break;
		case 1:
			if (customDialog != null) {
				isSending = false;
				customDialog.dismiss();
			}
			MessageModel msgs = (MessageModel) msg.obj;
			// Success requires a non-empty state that parses to the integer 1.
			if (!TextUtils.isEmpty(msgs.getState())
					&& Integer.parseInt(msgs.getState()) == 1) {
				showToast("创建部落成功");
				// Result code 2 tells the caller that a club was created.
				setResult(2);
				finish();
			}
			break;
		}
		return false;
	}

	/**
	 * Caches the cell's image view on the recycled view.
	 */
	private final class Holder {
		private RoundImageView user_photo_img;
	}

	private class DynamincAddAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// 0 photos give 1 cell (add only), 3 give 4, and 4 give 4 with no add cell.
			return photos.size() > 3 ? 4 : photos.size() + 1;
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
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(CreateClubActivity.this)
						.inflate(R.layout.user_photo_grid_radian_item_layout,
								parent, false);
				holder.user_photo_img = (RoundImageView) convertView
						.findViewById(R.id.user_photo_img);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (position < photos.size()) {
				// Paths starting with "/" are local files, decoded and rounded here at 400×400;
				// anything else is loaded by ActivityUtil as a URL.
				if (photos.get(position).getBigphotoUrl().startsWith("/")) {
					Bitmap bmp = ImageUtil.getimagePathToBitmap(photos.get(position)
							.getBigphotoUrl(), 400f, 400f);
					bmp = ImageUtil.toRoundCorner(bmp, 5, getResources(),
							R.drawable.default_avatar, 400f, 400f);
					// Falls back to the default avatar when decoding yields no bitmap.
					if (bmp != null) {
						holder.user_photo_img.setImageBitmap(bmp);
					} else {
						holder.user_photo_img
								.setImageResource(R.drawable.default_avatar);
					}

				} else {
					ActivityUtil.getRoundImgByUrl(CreateClubActivity.this,
							photos.get(position).getBigphotoUrl(),
							holder.user_photo_img,
							R.drawable.default_village_touriesm, true, 5, 120f,
							120f);
				}
			} else {// "加"
				// The add cell.
				holder.user_photo_img.setImageResource(R.drawable.smiley_add_btn);
			}
			return convertView;
		}
	}
	
	/**
	 * 标签单选组件监听类
	 */
	private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Nested callbacks caused by clearCheck below see the flag set and do nothing.
			if (!changeedGroup) {
				changeedGroup = true;
				// Clearing the other two groups keeps at most one tag checked across all three
				// groups.
				if (group == club_radio_group) {
					club_two_group.clearCheck();
					club_three_group.clearCheck();
				} else if (group == club_two_group) {
					club_radio_group.clearCheck();
					club_three_group.clearCheck();
				} else if (group == club_three_group) {
					club_radio_group.clearCheck();
					club_two_group.clearCheck();
				}
				// Reads the group that fired; if nothing in it is checked, no case matches and tag
				// keeps its value.
				switch (group.getCheckedRadioButtonId()) {
				case R.id.whiff_radio_btn:
					tag = "垂钓";
					break;
				case R.id.bivouac_radio_btn:
					tag = "露营";
					break;
				case R.id.shoot_radio_btn:
					tag = "摄影";
					break;
				case R.id.fitness_radio_btn:
					tag = "健身";
					break;
				case R.id.cycling_radio_btn:
					tag = "骑行";
					break;
				case R.id.mountaineering_radio_btn:
					tag = "爬山";
					break;
				case R.id.rock_radio_btn:
					tag = "攀岩 ";
					break;
				case R.id.outdoors_radio_btn:
					tag = "户外";
					break;
				case R.id.consort_radio_btn:
					tag = "交友";
					break;
				case R.id.slimming_radio_btn:
					tag = "减肥";
					break;
				case R.id.cross_country_radio_btn:
					tag = "越野";
					break;
				}
				changeedGroup = false;
			}
		}
	}

	/**
	 * Current tag, shared by the radio listener, the custom-tag result and createClub; null or
	 * empty blocks submission.
	 */
	private String tag;
}
