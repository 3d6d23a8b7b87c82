/*
 * Runs the screen where a user fills in an invitation and publishes it: title, time, place, cost
 * mode, head count, theme type, details and up to three photos. onCreate reads the invite type,
 * village type and invitee list from the launching intent, builds the views, then asks BasicWork
 * for the theme types that fill the type grid. A submit click runs initEditDate, which checks the
 * fields in a fixed order and, if all pass, fills an InsertInvitation. updatePhoto then uploads
 * any photos on a worker thread, and saveDate sends the invitation. Results return to the main
 * thread through mHandler, and isSending turns further submit clicks into a toast while a send is
 * running.
 */
package com.cn.welbelor.village.tourism.activity;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.adapter.RadioBtnAdpter;
import com.cn.welbelor.village.tourism.entity.BasicTypeListModel;
import com.cn.welbelor.village.tourism.entity.BasicTypeModel;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.entity.InsertInvitation;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.UploadImagMsgModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.frg.DateSelectFragment;
import com.cn.welbelor.village.tourism.frg.OccupationFragment;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.DL;
import com.cn.welbelor.village.tourism.util.FileUtils;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.quanelia.library.view.animation.AnimationButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;

@SuppressLint("ResourceAsColor")
public class CommonInviteActivity extends BaseFragmentActivity {
	/**
	 * Intent extra keys read in onCreate: an int invitation type, an int village type (with 100
	 * the place comes from the village_name extra and cannot be picked on the map), and a
	 * serializable list of FriendModel invitees.
	 */
	public static final String INVITE_TYPE = "invite_type";
	public static final String VILLAGE_TYPE = "village_type";
	public static final String FRIEND_LIST = "friend_list";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private final static int FROM_PHOTO = 0;
	private final static int FROM_CAMERA = 1;
	private final static int SELECT_ADDRESS = 2;

	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.place_text)
	private TextView place_text;
	@ViewInject(R.id.invite_time)
	private TextView invite_time;
	@ViewInject(R.id.invite_title)
	private EditText invite_title;
	@ViewInject(R.id.people_num)
	private EditText people_num;
	@ViewInject(R.id.cost_type)
	private RadioGroup cost_type;
	/**
	 * Stays -1 until a cost_type button is checked, then becomes 0, 1 or 2 for button1 to button3;
	 * initEditDate rejects -1.
	 */
	private int cost = -1;
	@ViewInject(R.id.tv_photo)
	private TextView tv_photo;
	@ViewInject(R.id.grid_photo)
	private GridView grid_photo;
	@ViewInject(R.id.grid_type)
	private GridView grid_type;
	@ViewInject(R.id.information)
	private EditText information;
	@ViewInject(R.id.btn_exit_grp)
	private AnimationButton btn_exit_grp;
	private LoadingDialog loadingDialog;
	/**
	 * While true, back() asks before leaving. A failed validation sets it false, so back then
	 * closes at once; starting a send or adding a photo sets it true again.
	 */
	private boolean isEdit = true;
	/**
	 * Start time in epoch milliseconds; initView presets it to tomorrow 9:30 and the date picker
	 * replaces it.
	 */
	private long inviteTime = 0;
	private InvitationGridAdpter gridAdpter;
	private RadioBtnAdpter typeAdpter;
	private String userID;
	private int invitationType;
	private List<UserPhotoModel> photoUrl;
	private Context mContext;
	private FileUtils fileUtils;
	/**
	 * Grid slot where the next picked image is inserted; changeAndSaveImg resets it to -1 after an
	 * insert and ignores calls while it is -1.
	 */
	protected int now_grid;
	/**
	 * Counter in the camera temp file name; it is incremented before each camera launch and read
	 * back unchanged in onActivityResult.
	 */
	private int shot;
	private boolean isSending = false;
	private List<FriendModel> registers;
	private int village_type;
	protected double latitude;
	protected double longitude;
	/**
	 * Number of invitees passed in, or 0 when none were passed.
	 */
	private int peopleNum;
	private BasicWork<BasicTypeListModel> work;
	private ArrayList<BasicTypeModel> btnlist;
	/**
	 * Selected theme type id; 0 means none is chosen, and initEditDate rejects 0. Set to the first
	 * type's id once the list loads.
	 */
	protected int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_publish_invite_layout);
		ViewUtils.inject(this);
		mContext = CommonInviteActivity.this;
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(this, "提交中...");
		fileUtils = new FileUtils(getApplicationContext());
		title_text.setText("发布邀约");
		sub_btn.setText("发布");
		sub_btn.setVisibility(View.GONE);
		userID = VillageInfoUtil.getValueBySharedPreferences("user_id", mContext);
		invitationType = getIntent().getIntExtra(INVITE_TYPE, 0);
		village_type = getIntent().getIntExtra(VILLAGE_TYPE, 0);
		registers = (List<FriendModel>) getIntent().getSerializableExtra(FRIEND_LIST);
		// With no invitees peopleNum stays 0, which leaves the people count field editable in
		// initView.
		if (registers == null || registers.isEmpty() || registers.size() == 0) {
			peopleNum = 0;
		} else
			peopleNum = registers.size();
		photoUrl = new ArrayList<UserPhotoModel>();
		work = new BasicWork<BasicTypeListModel>(mContext, BasicTypeListModel.class);
		btnlist = new ArrayList<BasicTypeModel>();
		// initView runs before getInviteType because the result callback uses typeAdpter, which
		// initView creates.
		initView();
		initEvent();
		// While the types load, the photo grid is hidden and tv_photo shows a status text; the
		// callback swaps them back on success.
		tv_photo.setVisibility(View.VISIBLE);
		grid_photo.setVisibility(View.GONE);
		tv_photo.setText("正在获取数据...");
		getInviteType(1);
	}

	/**
	 * Configures the shared BasicWork for the given data type, registers the result callback and
	 * starts it. A null result shows msgInfo only when it did not come from cache. An empty list
	 * shows an error text. Otherwise the types replace btnlist and the first one is preselected.
	 */
	private void getInviteType(int dateType) {
		work.setDataType(dateType);
		work.setBasicTypeParame();
		work.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				if (cls == null) {
					if (!isCache) {
						tv_photo.setText(msgInfo);
					}
				} else {
					ArrayList<BasicTypeModel> date = ((BasicTypeListModel) cls).getLst();
					if (date == null || date.size() == 0) {
						tv_photo.setText("数据出错了，请重试");
					} else {
						// btnlist is cleared and refilled in place, keeping the same list object
						// that initView passed to typeAdpter.
						btnlist.clear();
						btnlist.addAll(date);
						// Preselecting the first type means type is already set when the user
						// submits without touching the grid.
						type = btnlist.get(0).getTypeID();
						typeAdpter.onChangeSelectBtn(0);
						tv_photo.setVisibility(View.GONE);
						grid_photo.setVisibility(View.VISIBLE);
						typeAdpter.notifyDataSetChanged();
					}
				}

			}
		});
		work.start(1);
	}

	private void initEvent() {
		grid_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the tapped type's id for the submit and moves the highlight to it.
				type = btnlist.get(position).getTypeID();
				typeAdpter.onChangeSelectBtn(position);
			}
		});

		grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored because both the delete dialog and the later image insert act on this
				// slot.
				now_grid = position;
				// Positions below photoUrl.size() hold existing photos and offer deletion; the
				// position after the last photo is the add tile.
				if (position < photoUrl.size()) {
					ActivityUtil.showImageSelectDialog(getSupportFragmentManager(), "发布邀约展示", new String[] { "删除照片" },
							"showImg", new OccupationFragment.DialogOnClickListener() {
								@Override
								public void OnitmeDialogOnClick(Dialog dialog, int itmeid) {
									switch (itmeid) {
									case 0:
										// Removing an item shrinks getCount, so the add tile comes
										// back once fewer than three photos remain.
										photoUrl.remove(now_grid);
										gridAdpter.notifyDataSetChanged();
										break;
									default:
										break;
									}
									dialog.dismiss();
								}
							});
				} else if (position < 4) {
					ActivityUtil.showImageSelectDialog(getSupportFragmentManager(), "发布邀约照片", new String[] { "选择照片",
							"拍摄照片" }, "listTag", new OccupationFragment.DialogOnClickListener() {
						@Override
						public void OnitmeDialogOnClick(Dialog dialog, int itmeid) {
							switch (itmeid) {
							case 0:
								// Room left out of three photos; with one photo already shown, the
								// picker allows two more.
								int maxPic = 3 - photoUrl.size();
								startActivityForResult(IntentUtil.getSelectPicListView(mContext, maxPic, 3), FROM_PHOTO);
								break;

							case 1:
								File file = fileUtils.createFileModelByTemp();
								// The camera writes to a temp file named after shot, which grows
								// each time the camera starts, so a shown photo's file is never
								// overwritten. onActivityResult rebuilds this same name from shot.
								startActivityForResult(IntentUtil.getCameraView(file, "/invite_temp" + (++shot) + ".jpg"),
										FROM_CAMERA);
								break;

							default:
								break;
							}
							dialog.dismiss();
						}
					});
				}

			}
		});

		cost_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked radio button to the cost code sent in the invitation.
				if (checkedId == findViewById(R.id.button1).getId()) {
					cost = 0;
				} else if (checkedId == findViewById(R.id.button2).getId()) {
					cost = 1;
				} else if (checkedId == findViewById(R.id.button3).getId()) {
					cost = 2;
				}
			}
		});
	}

	private void initView() {

		// Types 1 and 2 with invitees fix the head count to the invitee count and lock the field.
		// Any other type shows the village name in blue when village_type is 100.
		switch (invitationType) {
		case 1:
			if (peopleNum != 0) {
				people_num.setText(String.valueOf(peopleNum));
				people_num.setEnabled(false);
			}
			break;
		case 2:
		{
			if (peopleNum != 0) {
				people_num.setText(String.valueOf(peopleNum));
				people_num.setEnabled(false);
				if (peopleNum != 0) {
					people_num.setText(String.valueOf(peopleNum));
					people_num.setEnabled(false);
				}
			}
		}
			break;
		default:
		{
			if (village_type == 100) {
				String village_name = getIntent().getStringExtra("village_name");
				place_text.setTextColor(getResources().getColor(R.color.blue_village));
				place_text.setText(village_name);
			}
		}
			break;
		}
		photoUrl = new ArrayList<UserPhotoModel>();

		gridAdpter = new InvitationGridAdpter();
		typeAdpter = new RadioBtnAdpter(mContext, 0, btnlist);
		grid_type.setAdapter(typeAdpter);
		grid_photo.setAdapter(gridAdpter);

		// Default start is tomorrow at 9:30:00. The lenient Calendar rolls DATE+1 over month ends,
		// so 31 January gives 1 February 9:30.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm", Locale.CHINA);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE) + 1, 9, 30, 0);
		String nextDate_2 = sf.format(cal.getTime());
		inviteTime = cal.getTimeInMillis();
		invite_time.setText(nextDate_2);
	}

	/**
	 * sub_btn is hidden in onCreate, so btn_exit_grp is the visible submit; both go through the
	 * same isSending guard.
	 */
	@OnClick({ R.id.back_btn_layout, R.id.sub_btn, R.id.invite_time_layout, R.id.place_layout, R.id.btn_exit_grp })
	public void setOnClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			back();
			break;

		case R.id.sub_btn:
			if (isSending) {
				Toast.makeText(mContext, "正在提交...", Toast.LENGTH_SHORT).show();
			} else
				initEditDate();
			break;

		case R.id.invite_time_layout:
			showDatePickerFragemnt();
			break;

		case R.id.place_layout:
			// With a fixed village the place row does nothing; otherwise the map picker returns
			// through SELECT_ADDRESS.
			if (village_type != 100)
				startActivityForResult(new Intent(mContext, SelectMapAdrees.class), SELECT_ADDRESS);
			break;

		case R.id.btn_exit_grp:
			if (isSending) {
				Toast.makeText(mContext, "正在提交...", Toast.LENGTH_SHORT).show();
			} else
				initEditDate();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Asks for confirmation only while isEdit is true; otherwise it closes directly.
	 */
	private void back() {
		if (isEdit) {
			new CustomDialog.Builder(mContext).setTitle("提示").setMessage("要放弃发布吗?")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							CommonInviteActivity.this.finish();
						}
					}).setNegativeButton("否", null).create().show();
		} else
			this.finish();
	}

	private void showDatePickerFragemnt() {
		DateSelectFragment fragment = new DateSelectFragment();
		fragment.show(getSupportFragmentManager(), "datePicker");
		// Each pick replaces both the stored millisecond time and the shown text.
		fragment.setChengDates(new DateSelectFragment.ChengDate() {

			@Override
			public void chengDate(String timeString, long nowTime) {
				inviteTime = nowTime;
				invite_time.setText(timeString.trim());
			}
		});
	}

	/**
	 * Validates in order and stops at the first failure with a toast. The lead time is 3,600,000
	 * ms (one hour) for invitation type 0 and 60,000 ms (one minute) for other types. A time 30
	 * minutes ahead is rejected for type 0 but passes for type 1. When every check passes, it
	 * builds the InsertInvitation and starts the upload.
	 */
	private void initEditDate() {
		String theme = invite_title.getText().toString().trim();
		String peopleNum = people_num.getText().toString().trim();
		String invitationAddress = place_text.getText().toString().trim();
		String contents = information.getText().toString().trim();
		// After trimming, the title must be 2 to 20 characters long.
		if (TextUtils.isEmpty(theme) || theme.length() < 2) {
			isEdit = false;
			showMsg("请填写邀约的名称");
		} else if (theme.length() > 20) {
			isEdit = false;
			showMsg("名称字数超过限制");
		} else if (inviteTime == 0) {
			isEdit = false;
			showMsg("请选择时间");
		} else if ((inviteTime - System.currentTimeMillis()) < 0) {
			isEdit = false;
			showMsg("选择的时间无效");
		} else if ((invitationType == 0 && (inviteTime - System.currentTimeMillis()) < 3600000)) {
			isEdit = false;
			showMsg("必须提前1小时");
		}else if(((invitationType!= 0 && (inviteTime - System.currentTimeMillis()) < 60000))){
			isEdit = false;
			showMsg("必须提前1分钟 ");
		} 
		else if (TextUtils.isEmpty(invitationAddress)
				|| invitationAddress.equals(getResources().getString(R.string.place_text_hint))) {
			isEdit = false;
			showMsg("请填写邀约的地点");
		} else if (cost == -1) {
			isEdit = false;
			showMsg("请选择费用方式");
		} else if (TextUtils.isEmpty(peopleNum) || !(Integer.parseInt(peopleNum) > 0)) {
			isEdit = false;
			showMsg("请输入可报名人数");
		} else if (invitationAddress.length() > 30) {
			isEdit = false;
			showMsg("邀约的地点太长，别人记不住哦！");
		} else if (invitationType != 0 && (registers == null || registers.isEmpty())) {
			isEdit = false;
			showMsg("你没有选择邀约的对象");
		} else if (type == 0) {
			isEdit = false;
			showMsg("请选择相关主题");
		} else if (contents == null || contents.length() == 0) {
			isEdit = false;
			showMsg("请填写邀约详情");
		} else {
			// Sets isSending before any network work, so further submit clicks only show a toast
			// until mHandler or saveDate clears it.
			if (!isSending) {
				loadingDialog.show();
				isSending = true;
				isEdit = true;
				insertInvitation = new InsertInvitation();
				insertInvitation.setCost(String.valueOf(cost));
				// The server receives the start time as text in the yyyy-MM-dd HH:mm:ss pattern.
				insertInvitation.setBeginTime(VillageInfoUtil.fromatTime(inviteTime, "yyyy-MM-dd HH:mm:ss"));
				insertInvitation.setTheme(theme);
				insertInvitation.setInvitationType(String.valueOf(invitationType));
				insertInvitation.setContents(contents);
				insertInvitation.setBtid(type);
				insertInvitation.setInvitationAddress(invitationAddress);
				// With no map coordinates (either one 0) or a fixed village, vtype is "1" and the
				// village id and location come from intent extras. Otherwise vtype is "0" and
				// location is "latitude,longitude", such as "30.5,120.1".
				if (latitude == 0 || longitude == 0 || village_type == 100) {
					String village_location = getIntent().getStringExtra("village_location");
					insertInvitation.setVtype("1");
					insertInvitation.setVid(getIntent().getStringExtra("village_vid"));
					if (!TextUtils.isEmpty(village_location))
						insertInvitation.setLocation(village_location + "");
				} else {
					insertInvitation.setVtype("0");
					insertInvitation.setLocation(new StringBuffer().append(latitude).append(",").append(longitude).toString());
				}
				// This peopleNum is the trimmed string from the field, which shadows the int field
				// of the same name.
				insertInvitation.setPeopleNum(peopleNum);
				// Invitees are attached only for non-zero invitation types.
				if (invitationType != 0)
					insertInvitation.setRegisters(registers);
				insertInvitation.setUserID(userID);
				updatePhoto();
			}
		}
	}

	/**
	 * Filled on the main thread by initEditDate, then given photo URLs and sent on the upload
	 * thread.
	 */
	private InsertInvitation insertInvitation;

	private void showMsg(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * On a new thread, sends every photo in one multipart upload to VILLAGE_URL + "/api/File" and
	 * parses the JSON reply. Only state "1" goes on to saveDate. A null reply, another state or an
	 * exception posts what 2 with a message. Without photos it calls saveDate straight away.
	 */
	private void updatePhoto() {
		new Thread(new Runnable() {
			// Set by any upload failure so that saveDate is skipped.
			private boolean err = false;

			@Override
			public void run() {
				UploadImagMsgModel model;
				if (photoUrl != null && photoUrl.size() > 0) {
					try {
						ArrayList<DL.FormFile> files = new ArrayList<DL.FormFile>(photoUrl.size());
						int i = 0;
						final String url = CommonAPinterface.VILLAGE_URL + "/api/File";
						for (; i < photoUrl.size(); i++) {
							// Each part is named club0.jpg, club1.jpg and so on in list order, all
							// under the form field Filedata.
							files.add(new DL.FormFile("club" + i + ".jpg", photoUrl.get(i).getBigphotoUrl(), "Filedata", null,
									true));
						}
						final String json = DL.uploadFiles(url, null, files);
						if (json != null) {
							ObjectMapper objectMapper = new ObjectMapper();
							model = objectMapper.readValue(json, UploadImagMsgModel.class);
							if (model == null) {
								mHandler.obtainMessage(2, "上传图片失败").sendToTarget();
								err = true;
							} else if (VillageInfoUtil.isSame(model.getState(), "1")) {
								// On success the server's image records go to the invitation;
								// photoUrl keeps the local paths, so a failed save can be retried.
								insertInvitation.setPhotoUrl(model.getImglist());
							} else {
								mHandler.obtainMessage(2, model.getStateMessage()).sendToTarget();
								err = true;
							}
						} else {
							mHandler.obtainMessage(2, "上传图片失败").sendToTarget();
							err = true;
						}
						if (!err) {
							saveDate();
						}
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.obtainMessage(2, "上传图片失败").sendToTarget();
						err = true;
					}
				} else {
					saveDate();
				}
			}
		}).start();
	}

	private MessageModel msgs;

	/**
	 * Runs on the upload thread and calls the client directly. A non-null reply posts what 3, a
	 * null one posts what 2 with a failure text, and an exception posts what 2 with a network
	 * hint. The reply goes in msgs for mHandler to read on the main thread.
	 */
	private void saveDate() {
		// Cleared first so mHandler never reads the reply of an earlier attempt.
		msgs = null;
		try {
			msgs = ClientForMyInforMation.getInstance().inSertInvitationByUserId(insertInvitation);

			if (msgs != null) {
				mHandler.sendEmptyMessage(3);
			} else {
				mHandler.obtainMessage(2, "发布失败").sendToTarget();
			}
			isSending = false;
		} catch (Exception e) {
			e.printStackTrace();
			isSending = false;
			mHandler.obtainMessage(2, "发布失败,请检查网络！").sendToTarget();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, so a cancelled pick, photo or address changes nothing.
		if (resultCode == 0)
			return;
		Uri picture = null;
		getContentResolver();
		switch (requestCode) {
		case FROM_PHOTO:
			if (data != null) {
				ArrayList<String> piclist = data.getStringArrayListExtra("imagePath");

				if (piclist != null) {
					// pos starts at the tapped add-tile slot. With one photo and two images
					// picked, they land in slots 1 and 2.
					int pos = now_grid;
					for (int i = 0; i < piclist.size(); i++) {
						picture = Uri.parse(piclist.get(i));
						// Each item goes to the slot after the last inserted one. changeAndSaveImg
						// sets now_grid to -1 after each successful insert, so it is restored
						// before every call.
						now_grid = pos;
						if (picture != null) {
							int before = photoUrl.size();
							changeAndSaveImg(picture);
							if (photoUrl.size() > before)
								pos++;
						}
					}
				}
			}
			break;
		case FROM_CAMERA:
			// Rebuilds the same temp file name the camera was given, using the current value of
			// shot.
			File picture1 = new File(fileUtils.createFileModelByTemp(), "/invite_temp" + shot + ".jpg");
			if (picture1 != null && picture1.exists()) {
				changeAndSaveImg(Uri.fromFile(picture1));

			}
			break;
		case SELECT_ADDRESS:
			// Missing coordinate extras default to 0, which makes initEditDate use the village
			// branch.
			if (data != null) {
				place_text.setText(data.getStringExtra("address") + "");
				latitude = data.getDoubleExtra("latitude", 0);
				longitude = data.getDoubleExtra("longitude", 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Inserts the image path at now_grid, refreshes the grid and resets now_grid to -1. It does
	 * nothing when now_grid is already -1. A null path, or the text "null", shows a centered toast
	 * instead. Pid holds the slot index as a string.
	 */
	private void changeAndSaveImg(Uri picture) {

		if (now_grid == -1)
			return;
		String picturePath = picture.getPath();
		if (picturePath == null || picturePath.equals("null")) {
			Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		isEdit = true;
		UserPhotoModel um = new UserPhotoModel();
		um.setPid(new StringBuilder().append(now_grid).toString());
		um.setBigphotoUrl(picture.getPath());
		photoUrl.add(now_grid, um);
		gridAdpter.notifyDataSetChanged();
		now_grid = -1;
	}

	/**
	 * Created during activity construction on the main thread, so messages posted from the upload
	 * thread are handled there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2:// 失败提示,关闭进度
				if (loadingDialog != null) {
					// Clearing isSending lets the user submit again after the failure toast.
					isSending = false;
					loadingDialog.dismiss();
					Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:// 提交完成,关闭进度,并结束当前界面
				if (loadingDialog != null) {
					isSending = false;
					loadingDialog.dismiss();
				}
				// A null reply or state "0" shows the server message or a generic failure text,
				// and state 1 shows success. Any other state, including empty, closes without a
				// toast. In every case the caller gets invitationType as the result code.
				if (msgs != null && !"0".equals(msgs.getState())) {
					if (!TextUtils.isEmpty(msgs.getState()) && Integer.parseInt(msgs.getState()) == 1)
						Toast.makeText(CommonInviteActivity.this, "发布成功!", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, msgs == null || msgs.getStateMessage() == null ? "发布失败！" : msgs.getStateMessage(),
							Toast.LENGTH_SHORT).show();
				}
				setResult(invitationType);
				finish();
				break;
			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Shows the photos followed by one add tile. getCount is size+1 below three photos and 3 after
	 * that: 0 photos give 1 cell, 2 give 3, 3 give 3 with no add tile.
	 */
	private class InvitationGridAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return photoUrl.size() > 2 ? 3 : photoUrl.size() + 1;
		}

		@Override
		public UserPhotoModel getItem(int position) {
			return photoUrl.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.user_photo_grid_radian_item_layout, parent, false);
			}
			ImageView user_photo_img = (ImageView) convertView.findViewById(R.id.user_photo_img);
			// The last cell is the add tile only while fewer than three photos exist.
			if (position == getCount() - 1 && photoUrl.size() < 3) {
				user_photo_img.setImageResource(R.drawable.smiley_add_btn);
			} else if (position < 3) {
				// Paths starting with "/" are local files, decoded at 300 by 300 with a default
				// image when decoding fails. Other values go to ActivityUtil.getRoundImgByUrl
				// along with the default image.
				if (getItem(position).getBigphotoUrl().startsWith("/")) {
					Bitmap bmp = ImageUtil.getimagePathToBitmap(getItem(position).getBigphotoUrl(), 300, 300);
					if (bmp != null)
						user_photo_img.setImageBitmap(bmp);
					else
						user_photo_img.setImageResource(R.drawable.default_village_touriesm);
				} else {
					ActivityUtil.getRoundImgByUrl(mContext, getItem(position).getBigphotoUrl(), user_photo_img,
							R.drawable.default_village_touriesm, true, 5, 400, 400);

				}
			}
			return convertView;
		}
	}
}
