/*
 * Collects a new user's sex, nickname and optional avatar, then registers the account with the
 * backend, either after a normal sign-up or after a third-party login whose profile pre-fills the
 * form. The submit click checks the fields, then runs network work on background threads that
 * report back by posting integer codes to mHandler, which drives the next step on the UI thread.
 * With an avatar the chain is savePicture, uploadFile, code 1, registToVillageTourism, code 3;
 * without one it starts at registToVillageTourism. Code 3 saves the session to shared preferences,
 * sets the push alias and the current User, and registers with HXHelper before finishing. Camera,
 * gallery and crop all share one temp file, head_user_temp.jpg, whose path uploadImageUrl holds
 * once set.
 */
package com.cn.welbelor.village.tourism.activity;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.UploadImagMsgModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.frg.OccupationFragment;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.net.NetOperation;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.FileUtils;
import com.cn.welbelor.village.tourism.util.HXHelper;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Set;

public class PerfectUserInfoActivity extends FragmentActivity {

	/**
	 * 0注册时的传值1为第三方登录
	 */
	public static final String USER_TO_REGIST = "0";
	public static final String USER_TO_THIRD = "1";

	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them, and camera and
	 * gallery results both lead into a crop started with COAP_IMG_RES.
	 */
	private static final int HEAD_IMG_FOR_C = 1;
	private static final int HEAD_IMG_FOR_P = 2;
	private static final int COAP_IMG_RES = 3;
	private static final int EDIT_WORDS = 6;
	/**
	 * 注册的类型
	 */
	private String user_to_type;
	/**
	 * sub_btn作为注册的按钮
	 */
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.back_btn)
	private ImageView back_btn;
	@ViewInject(R.id.back_text)
	private TextView back_text;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.user_head_img)
	private ImageView user_head_img;
	@ViewInject(R.id.user_head_img_btn)
	private AnimationLinearLayout user_head_img_btn;
	@ViewInject(R.id.layout_sex)
	private AnimationLinearLayout layout_sex;
	@ViewInject(R.id.layout_nickname)
	private AnimationLinearLayout layout_nickname;
	@ViewInject(R.id.text_sex)
	private TextView text_sex;
	@ViewInject(R.id.text_nickname)
	private TextView text_nickname;
	@ViewInject(R.id.share_btn)
	private AnimationLinearLayout share_btn;

	/**
	 * 注册到后台的用户信息
	 */
	private LoginInforMationModel loginInforMationModel;
	private MessageModel messageModel;
	/**
	 * 上传后台服务器的图片地址
	 */
	private String uploadImageUrl;
	/**
	 * password用于第三方注册时默认密码123456
	 */
	private String password;
	private String username;
	private String location;
	private String nickname;

	/**
	 * 性别, 图片链接
	 */
	private String sex;
	private String imgUrl;
	/**
	 * Passed to the sex picker and indexed by the position it reports, so the chosen string goes
	 * into sex and text_sex unchanged.
	 */
	private String[] all_sex = { "男", "女" };
	private FileUtils fileUtils;
	/**
	 * 加载loading动画
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and may touch views; background threads only post codes here. Codes 0 and 2 end a
	 * failed registration or upload, 1 and 3 advance the chain, 4 and 10086 close out, and 1000
	 * shows a downloaded avatar.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadingDialog.dismiss();
				Toast.makeText(PerfectUserInfoActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				break;
			/**
			 * 上传图片到服务器
			 */
			case 1:
				// uploadFile sets imgUrl only on a successful upload, so an empty value here is
				// treated as an upload failure through code 2.
				if (!TextUtils.isEmpty(imgUrl)) {
					registToVillageTourism();
				} else {
					mHandler.sendEmptyMessage(2);
				}
				break;
			case 2:
				loadingDialog.dismiss();
				Toast.makeText(PerfectUserInfoActivity.this, "上传图片失败",
						Toast.LENGTH_SHORT).show();
				break;
			/**
			 * 注册村游客户端
			 */
			case 3:
				// loginInforMationModel has just been replaced by the register response in
				// registToVillageTourism; state "1" marks success, and anything else ends in the
				// failure toast.
				if (VillageInfoUtil.isSame(loginInforMationModel.getState(),
						"1")) {
					VillageInfoUtil.setValueBySharedPreferences(
							"user_id",
							PerfectUserInfoActivity.this,
							loginInforMationModel.getVid());
					VillageInfoUtil.setValueBySharedPreferences(
							"user_sex",
							PerfectUserInfoActivity.this,
							loginInforMationModel.getSex());

					// The sign-up path stores the entered username and password for later login;
					// the third-party path stores a password only when none was set.
					if (user_to_type == USER_TO_REGIST
							|| user_to_type.equals(USER_TO_REGIST)) {
						VillageInfoUtil.setValueBySharedPreferences(
								"username",
								PerfectUserInfoActivity.this, username);
						VillageInfoUtil.setValueBySharedPreferences(
								"password",
								PerfectUserInfoActivity.this, password);
					} else {
						if (TextUtils.isEmpty(password)) {
							password = "123456";
							VillageInfoUtil.setValueBySharedPreferences(
									"password",
									PerfectUserInfoActivity.this, password);
						}
					}
					VillageApplication.getInstance().setUserId(
							loginInforMationModel.getVid());
					/** 极光alias */
					JPushInterface.setAlias(PerfectUserInfoActivity.this,
							loginInforMationModel.getVid(),
							new TagAliasCallback() {

								@Override
								public void gotResult(int arg0, String arg1,
										Set<String> arg2) {
								}
							});
					// The User built from the response becomes the app's current user before chat
					// registration and carries the password chosen above.
					User user = new User();
					user.setUsername(loginInforMationModel.getVid());
					user.setNick(loginInforMationModel.getNickname());
					user.setHeader_img(loginInforMationModel
							.getSmallHeadPhoto());
					user.setPass_word(password);
					// 设置应用的当前用户
					VillageApplication.getInstance().setMyuser(user);
					// When HXHelper is initialized, the dialog is dismissed and the activity
					// finished only from its callback, whatever boolean it passes; otherwise code
					// 4 does the same without chat registration.
					if (hxHelper.isInit) {
						hxHelper.registHXUser(user,
								new HXHelper.RegistCallback() {

									@Override
									public void onLinster(boolean tpye) {
										VillageApplication.getInstance().isChageForUserInfor = true;
										mHandler.sendEmptyMessage(10086);
										finish();
									}
								});
					} else {
						mHandler.sendEmptyMessage(4);
					}
				} else {
					loadingDialog.dismiss();
					Toast.makeText(PerfectUserInfoActivity.this, "注册失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				loadingDialog.dismiss();
				VillageApplication.getInstance().isChageForUserInfor = true;
				finish();
				break;
			// loadIcon's thread writes uploadImageUrl before posting this code, so the file is
			// complete when decoded here.
			case 1000:
				user_head_img.setImageBitmap(BitmapFactory.decodeFile(
						uploadImageUrl, new BitmapFactory.Options()));
				break;
			case 10086:
					loadingDialog.dismiss();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog must exist before any submit click, since every ending path through mHandler
		// dismisses it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, "正在注册...");
		}
		user_to_type = getIntent().getStringExtra(
				"user_to_type");
		setContentView(R.layout.perfect_userinfo_layout);
		// Binds the @ViewInject fields and the @OnClick method; it must follow setContentView and
		// precede initView, which uses the bound views.
		ViewUtils.inject(this);
		hxHelper = VillageApplication.hxhelper;
		initView();
		// Sign-up passes credentials and location as extras; a third-party login passes the
		// serialized login model instead, whose vid serves as username and whose nickname, sex and
		// avatar pre-fill the form.
		if (user_to_type == USER_TO_REGIST
				|| user_to_type.equals(USER_TO_REGIST)) {
			location = getIntent().getStringExtra("location");
			username = getIntent().getStringExtra("username");
			password = getIntent().getStringExtra("password");
		} else {
			loginInforMationModel = (LoginInforMationModel) getIntent()
					.getSerializableExtra(
							"mLoginInforMationModel");
			username = loginInforMationModel.getVid();
			location = VillageInfoUtil.getValueBySharedPreferences(
					"location", this);
			nickname = loginInforMationModel.getNickname().trim();
			if(!TextUtils.isEmpty(loginInforMationModel.getSex())){
				sex = loginInforMationModel.getSex();
				text_sex.setText(sex);
			}
			text_nickname.setText(nickname);
			if (!TextUtils.isEmpty(loginInforMationModel.getSmallHeadPhoto())) {
				// Downloading the avatar sets uploadImageUrl, so a later submit uploads it like a
				// user-picked image.
				loadIcon(loginInforMationModel.getSmallHeadPhoto());
			}

		}
		fileUtils = new FileUtils(getApplicationContext());
	}

	/**
	 * Downloads the image on a new thread, re-encodes it as JPEG at quality 100 into the shared
	 * temp file, records its path in uploadImageUrl and posts code 1000 so the UI thread shows it.
	 * Any failure is only printed, leaving the form without a preview.
	 */
	private void loadIcon(final String uri) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL picUrl = new URL(uri);
					Bitmap userIcon = BitmapFactory.decodeStream(picUrl
							.openStream());
					FileOutputStream out = null;
					try {
						File picture = new File(fileUtils
								.createFileModelByTemp(),
								"/head_user_temp.jpg");
						out = new FileOutputStream(picture);
						userIcon.compress(Bitmap.CompressFormat.JPEG, 100, out);
						uploadImageUrl = picture.getPath();
					} finally {
						try {
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					mHandler.sendEmptyMessage(1000);

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});
		thread.start();
	}

	private void initView() {
		back_btn.setVisibility(View.GONE);
		back_text.setVisibility(View.GONE);
		title_text.setText("完善个人资料");
		sub_btn.setText("注册");
	}

	@OnClick({ R.id.sub_btn, R.id.layout_nickname, R.id.layout_sex,
			R.id.user_head_img_btn })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.sub_btn:
			// Sex and nickname are required; the avatar is optional, and only a set uploadImageUrl
			// routes through the upload before registration.
			if (TextUtils.isEmpty(sex)) {
				Toast.makeText(this, "性别不能为空!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(nickname)) {
				Toast.makeText(this, "昵称不能为空!", Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(uploadImageUrl)) {
				loadingDialog.show();
				// 上传图片到服务器
				savePicture();
			} else {
				loadingDialog.show();
				registToVillageTourism();
			}
			break;
		case R.id.layout_nickname:
			// The edited text comes back through onActivityResult under EDIT_WORDS in the
			// "context" extra.
			startActivityForResult(IntentUtil.getEditTextIntent(this,
					EDIT_WORDS, 10, "编辑-昵称", nickname, false), EDIT_WORDS);
			break;
		case R.id.user_head_img_btn:
			ActivityUtil.showImageSelectDialog(getSupportFragmentManager(),
					"设置头像", new String[] { "选择照片", "拍摄照片" }, "showimg",
					new OccupationFragment.DialogOnClickListener() {
						@Override
						public void OnitmeDialogOnClick(Dialog mdialog,
								int position) {
							// Position 0 opens the gallery; position 1 has the camera write
							// straight into the temp file, which is why its result may arrive
							// without an intent.
							switch (position) {
							case 0:
								startActivityForResult(
										IntentUtil.getPicListView(),
										HEAD_IMG_FOR_P);
								break;
							case 1:
								File file = fileUtils.createFileModelByTemp();
								startActivityForResult(IntentUtil
										.getCameraView(file,
												"/head_user_temp.jpg"),
										HEAD_IMG_FOR_C);
								break;
							default:
								break;
							}
							mdialog.dismiss();
						}
					});
			break;
		case R.id.layout_sex:
			showOccupationFragment("选择性别");
			break;
		default:
			break;
		}
	}

	private void showOccupationFragment(String tital) {
		OccupationFragment fragment = OccupationFragment.newInstance(tital,
				all_sex);
		fragment.show(getSupportFragmentManager(), "ItemPicker");
		fragment.setDialogOnClickListener(new OccupationFragment.DialogOnClickListener() {
			@Override
			public void OnitmeDialogOnClick(Dialog mdialog, int position) {
				text_sex.setText(all_sex[position]);
				sex = all_sex[position];
				mdialog.dismiss();
			}
		});
	}

	/**
	 * 注册到村游后台
	 */
	private void registToVillageTourism() {
		// Runs the blocking register call off the UI thread; a returned response posts code 3
		// whatever its state, for the handler to inspect, while an exception posts code 0.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A missing password, as after a third-party login without one, is replaced
					// with a fixed fallback before sending; the same value is later stored and put
					// on the User.
					if (TextUtils.isEmpty(password)) {
						password = "123456";
					}
					loginInforMationModel = ClientForMyInforMation.getInstance()
							.RegistForVillageTourism(username,
									password, location, nickname, sex,
									imgUrl);
					mHandler.sendEmptyMessage(3);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	private InputStream getInputStreamComm(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 70, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	/**
	 * 保存照片到服务器
	 */
	private void savePicture() {
		// Called only when uploadImageUrl is set; reloads the file, recompresses it with a factor
		// of 50 and hands the stream to uploadFile on the same thread, posting code 2 if
		// compression yields nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(uploadImageUrl)) {
					Bitmap bmp = ImageUtil.getimagePathToBitmap(uploadImageUrl,
							0, 0);
					InputStream is = ImageUtil.compressImageToStream(bmp, 50);
					if (is == null) {
						mHandler.sendEmptyMessage(2);
					} else {
						uploadFile(is);
					}
				}
			}
		}).start();
	}

	/**
	 * 实现图片上传到服务器
	 * 
	 * @param is
	 */
	private void uploadFile(InputStream is) {
		// Runs on savePicture's thread. On state "1" the first returned image's large-photo URL
		// becomes imgUrl and code 1 starts registration; any other state or an exception posts
		// code 2.
		try {
			UploadImagMsgModel mag = NetOperation.uploadFile(CommonAPinterface.VILLAGE_URL + "/api/File", "head_user_img.jpg", is);
			if (VillageInfoUtil.isSame(mag.getState(), "1")) {
				imgUrl = mag.getImglist().get(0).getBigphotoUrl();
				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are dropped, except a successful camera result, since that photo is
		// already in the temp file.
		if (data == null
				&& !(requestCode == HEAD_IMG_FOR_C && resultCode == RESULT_OK)) {
			return;
		}
		File picture = null;
		Bitmap pngBM = null;
		switch (requestCode) {
		// 从相机返回的数据,调用裁剪功能
		case HEAD_IMG_FOR_C:
			picture = new File(fileUtils.createFileModelByTemp(),
					"/head_user_temp.jpg");
			if (picture != null && picture.exists()) {
				// Crops to 350 by 350 into the same temp file it reads from, so the COAP_IMG_RES
				// branch finds the cropped image there.
				startActivityForResult(IntentUtil.getCarpPicView(
						Uri.fromFile(picture), 350, 350, picture), COAP_IMG_RES);
			}
			break;
		// 从相册返回的数据,调用裁剪功能
		case HEAD_IMG_FOR_P:
			if (data != null) {
				picture = new File(fileUtils.createFileModelByTemp(),
						"/head_user_temp.jpg");
				startActivityForResult(IntentUtil.getCarpPicView(
						data.getData(), 350, 350, picture), COAP_IMG_RES);
			}
			break;
		// 得到裁剪返回的数据
		case COAP_IMG_RES:
			picture = new File(fileUtils.createFileModelByTemp(),
					"/head_user_temp.jpg");
			if (picture != null && picture.exists()) {
				// Setting uploadImageUrl here is what makes the next submit upload the picture; a
				// file that fails to decode shows the default avatar but stays the upload source.
				uploadImageUrl = Uri.fromFile(picture).getPath();
				pngBM = ImageUtil.getimagePathToBitmap(Uri.fromFile(picture)
						.getPath(), 0, 0);

				if (pngBM == null) {
					user_head_img.setImageResource(R.drawable.default_avatar);
				} else {
					user_head_img.setImageBitmap(pngBM);

				}
			}
			break;
		case EDIT_WORDS:
			String context = data.getStringExtra("context");
			// An empty result is rejected with a toast and the previous nickname is kept.
			if ("".equals(context)) {
				Toast.makeText(this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				nickname = context;
				text_nickname.setText(context);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking; the onResume and onPause calls stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**环信**/
	private HXHelper hxHelper;
}
