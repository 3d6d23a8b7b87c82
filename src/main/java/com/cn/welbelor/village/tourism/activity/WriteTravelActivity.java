/*
 * Activity for composing a travel post: a title plus an ordered list of sections, each holding
 * text and one photo. The photo comes from a gallery picker or the camera. The add button moves
 * the editor's current text and photo into list, which AddTtemAdapter shows, and tapping a section
 * opens TravelDialog to edit it. Submit uploads every section photo on a background thread, swaps
 * each local path for the server's photo record, then posts the title, user id, village id and
 * sections. Both worker threads report back through mHandler: code 1 ends the activity and code 2
 * shows a failure toast.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.entity.InsertDynModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.TravelDetail;
import com.cn.welbelor.village.tourism.entity.TravelPostModel;
import com.cn.welbelor.village.tourism.entity.UploadImagMsgModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.frg.OccupationFragment;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.net.NetOperation;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.FileUtils;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.emoji.EmojiEditText;
import com.cn.welbelor.village.tourism.view.emoji.EmojiTextView;
import com.quanelia.library.view.animation.AnimationButton;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WriteTravelActivity extends BaseFragmentActivity {

	/**
	 * Editor for the section being composed; its text becomes a section's content on add or
	 * submit.
	 */
	private EmojiEditText travelContent;
	private TextView addNewItem;
	private EditText receiveNameEdit;
	
	private ImageView travelImage;
	private ImageView travel_dialog;

	private LinearLayoutForListView addList;

	private FileUtils fileUtils;
	private Bitmap bmp;

	/**
	 * Sections in display and upload order; each entry gets exactly one photo when created, and
	 * later steps read index 0 of its photo list.
	 */
	private List<InsertDynModel> list = new ArrayList<InsertDynModel>();

	/**
	 * Photo of the section in the editor; replaced by each pick or capture and copied into a new
	 * section on add.
	 */
	private UserPhotoModel um;
	
	/**
	 * Photo picked inside TravelDialog; it stays null until a pick succeeds, and null means the
	 * section keeps its old photo.
	 */
	private UserPhotoModel um_dialog;

	private String villageId;

	/**
	 * Request body, rebuilt by getPostParams just before each post.
	 */
	private TravelPostModel postParams;

	/**
	 * First photo of each section, index-aligned with list; saveImage overwrites entries with the
	 * records returned by the upload.
	 */
	private ArrayList<UserPhotoModel> getPhotes;

	private LoadingDialog loadingDialog;

	/**
	 * Created on the main thread during field setup, so messages from the upload and post threads
	 * are handled there; what 1 means the post was accepted and what 2 means any failure.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				// Both cases dismiss the loading dialog that the submit button showed before the
				// threads started.
				loadingDialog.dismiss();
				Toast.makeText(WriteTravelActivity.this, "发布成功，请等待审核!", Toast.LENGTH_LONG)
						.show();
				WriteTravelActivity.this.finish();

				break;
			case 2:
				loadingDialog.dismiss();
				Toast.makeText(WriteTravelActivity.this,
						"提交失败", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	private long mExitTime = 0;
	
	AddTtemAdapter adapter;
	
	/**
	 * The dialog open for the tapped section; TravelDialog dismisses itself through this field.
	 */
	TravelDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_writetravel);
		
		// Keeps the keyboard closed when the screen opens.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		AppManager.getAppManager().addActivity(this);

		fileUtils = new FileUtils(getApplicationContext());

		// The village id is passed through unchanged into the post body.
		villageId = getIntent().getStringExtra("villageId");

		init();
	}

	private void init() {
		loadingDialog = new LoadingDialog(this, "提交中");
		TextView titleText = (TextView) findViewById(R.id.title_text);
		TextView payText = (TextView) findViewById(R.id.sub_btn);
		payText.setText("提交");
		titleText.setText("写游记");

		findViewById(R.id.back_btn_layout).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {

						new CustomDialog.Builder(WriteTravelActivity.this)
								.setTitle("提示").setMessage("是否放弃此次编辑?")
								.setNegativeButton("取消", null)
								.setPositiveButton("确定",

								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

										WriteTravelActivity.this.finish();

										dialog.dismiss();
									}
								}).create().show();

					}
				});

		// Submit rules: with no added sections, the editor itself must hold a title, photo and
		// text and becomes the only section; with sections added, only the title is checked and
		// the list is sent as it is. Example: after two adds and a typed title, list has size 2,
		// so the final else branch submits those two sections and ignores any text still in the
		// editor.
		payText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// adapter is created only by addItem, so a null adapter means no section was
				// added. Clearing the list here drops the single section a failed earlier submit
				// put in, so a retry rebuilds it rather than adding it twice.
				if (adapter == null) {
					list.clear();
				}
				if (list.size() < 1 && bmp!=null && travelContent.getText().toString().length()>0
						&& receiveNameEdit.getText().toString().length()>0) {
					InsertDynModel dyn = new InsertDynModel();

					dyn.setContent(travelContent.getText().toString());

					List<UserPhotoModel> umList = new ArrayList<UserPhotoModel>();
					umList.add(um);
					dyn.setPhotoUrls(umList);

					list.add(dyn);

					loadingDialog.show();

					saveImage();
				} 
				else if (PublicMethodUtil.isEmpty(receiveNameEdit.getText().toString())) {
						Toast.makeText(WriteTravelActivity.this, "请填写标题",Toast.LENGTH_LONG).show();
				} 
				else if (list.size() < 1 && bmp==null) {
						Toast.makeText(WriteTravelActivity.this, "请上传图片",Toast.LENGTH_LONG).show();
				} 
				else if (list.size() < 1 && PublicMethodUtil.isEmpty(travelContent.getText().toString())) {
						Toast.makeText(WriteTravelActivity.this, "请输入内容",Toast.LENGTH_LONG).show();
				}
				else {
					loadingDialog.show();

					saveImage();
				}
			}
		});
		travelImage = (ImageView) this.findViewById(R.id.travelImage);
		travelContent = (EmojiEditText) this.findViewById(R.id.travelContent);
		addNewItem = (TextView) this.findViewById(R.id.addNewItem);
		receiveNameEdit = (EditText) this.findViewById(R.id.receiveNameEdit);

		addList = (LinearLayoutForListView) findViewById(R.id.addList);

		addNewItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A section may be added only when a photo is chosen and the text is non-empty;
				// addItem clears both, so each section needs a new photo.
				if (bmp == null
						|| PublicMethodUtil.isEmpty(travelContent.getText().toString()))
					Toast.makeText(WriteTravelActivity.this, "图片和内容不能为空", Toast.LENGTH_LONG)
							.show();
				else
					addItem();
			}
		});
		travelImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				ActivityUtil.showImageSelectDialog(getSupportFragmentManager(),
						"发布动态图", new String[]{"选择照片","拍摄照片"}, 
						"listTag", new OccupationFragment.DialogOnClickListener() {
							
							@Override
							public void OnitmeDialogOnClick(Dialog sdialog, int itmeid) {
								switch (itmeid) {
								case 0:
									// Request code 0 lands in the gallery case of
									// onActivityResult; the camera uses code 1.
									startActivityForResult(
											IntentUtil.getSelectPicListView(WriteTravelActivity.this,
													1, 4),
											0);
									break;
								case 1:
									// The camera writes to a fixed file name in this temp folder,
									// and onActivityResult case 1 reads the same path back.
									File file = fileUtils.createFileModelByTemp();

									startActivityForResult(
											IntentUtil.getCameraView(file,
													"/dynaminc_temptravel.jpg"),
											1);
									break;
								}
								sdialog.dismiss();
								
							}
						});
			}
		});
		
		addList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes list, so the dialog edits that section in place.
				dialog = new TravelDialog(WriteTravelActivity.this, R.style.gift_dialog, position);

				dialog.show();
			}
		});
	}

	/**
	 * Appends the editor's text and um as a new section, then rebuilds the adapter so the list
	 * shows it. Resetting bmp to null makes the next add require a new photo, which also replaces
	 * um before it is used again.
	 */
	private void addItem() {
		InsertDynModel addModel = new InsertDynModel();
		List<UserPhotoModel> umList = new ArrayList<UserPhotoModel>();
		umList.add(um);
		addModel.setContent(travelContent.getText().toString());
		addModel.setPhotoUrls(umList);
		list.add(addModel);
		adapter = new AddTtemAdapter(this);
		addList.setAdapter(adapter);
		travelContent.setText("");
		bmp = null;
		travelImage.setImageResource(R.drawable.smiley_add_btn);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result changes nothing, and the current photo stays.
		if (resultCode != RESULT_CANCELED) {
			this.getContentResolver();
			switch (requestCode) {
			case 0:
				Uri uri = null;
				if (data != null) {
					ArrayList<String> piclist = data
							.getStringArrayListExtra("imagePath");
					if (piclist != null) {
						// When several paths come back, each one replaces the last, so um and bmp
						// end up holding the final path.
						for (int i = 0; i < piclist.size(); i++) {

							uri = Uri.parse(piclist.get(i));
							if (uri != null) {
								um = new UserPhotoModel();
								um.setBigphotoUrl(piclist.get(i));
								bmp = ImageUtil
										.getimagePathToBitmap(
												um.getBigphotoUrl(), 800, 400);
								travelImage.setImageBitmap(bmp);

							}
						}
					}
				}
				break;
			case 1:
				File picture = new File(fileUtils.createFileModelByTemp(),
						"/dynaminc_temptravel.jpg");

				// The exists check skips a camera result that produced no file at that path.
				if (picture != null && picture.exists()) {
					um = new UserPhotoModel();
					um.setBigphotoUrl(picture.getPath());
					bmp = ImageUtil.getimagePathToBitmap(um.getBigphotoUrl(),
							800, 400);
					travelImage.setImageBitmap(bmp);
				}
				break;
				
			// Request codes 3 and 4 fill um_dialog and the dialog's image view. The main editor's
			// um and bmp are left alone.
			case 3:
				File picture_dialog = new File(fileUtils.createFileModelByTemp(),
						"/dynaminc_temptravel.jpg");

				if (picture_dialog != null && picture_dialog.exists()) {
					um_dialog = new UserPhotoModel();
					um_dialog.setBigphotoUrl(picture_dialog.getPath());
					Bitmap dialogBmp = ImageUtil.getimagePathToBitmap(um_dialog.getBigphotoUrl(),
							800, 400);
					travel_dialog.setImageBitmap(dialogBmp);
				}
				break;

			case 4:
				uri = null;
				if (data != null) {
					ArrayList<String> piclist = data
							.getStringArrayListExtra("imagePath");
					if (piclist != null) {
						for (int i = 0; i < piclist.size(); i++) {

							uri = Uri.parse(piclist.get(i));
							if (uri != null) {
								um_dialog = new UserPhotoModel();
								um_dialog.setBigphotoUrl(piclist.get(i));
								Bitmap dialogBmp = ImageUtil
										.getimagePathToBitmap(
												um_dialog.getBigphotoUrl(), 800, 400);
								travel_dialog.setImageBitmap(dialogBmp);
							}
						}
					}
				}
				break;
			}

		}
	}

	/**
	 * Collects photo index 0 of every section into getPhotes, keeping list order so upload results
	 * can be written back by index.
	 */
	private void getPhotos() {
		getPhotes = new ArrayList<UserPhotoModel>();
		for (int i = 0; i < list.size(); i++) {
			getPhotes.add(list.get(i).getPhotoUrls().get(0));
		}
	}

	/**
	 * Writes the uploaded photo records back into the sections; runs only after every upload
	 * succeeded, so every slot holds a server record.
	 */
	private void setImageToList() {
		for (int i = 0; i < getPhotes.size(); i++) {
			list.get(i).getPhotoUrls().set(0, getPhotes.get(i));
		}
	}

	/**
	 * Builds the post body from the title, the user id kept in shared preferences under "user_id",
	 * villageId, and one TravelDetail per section. Run after setImageToList, each photo URL is the
	 * one the upload returned, not the local path.
	 */
	private void getPostParams() {
		postParams = new TravelPostModel();

		postParams.setTitle(receiveNameEdit.getText().toString());
		postParams.setUserID(VillageInfoUtil.getValueBySharedPreferences(
				"user_id", this));
		postParams.setVillageID(villageId);

		List<TravelDetail> model = new ArrayList<TravelDetail>();
		for (int i = 0; i < list.size(); i++) {
			TravelDetail detail = new TravelDetail();
			detail.setContents(list.get(i).getContent());
			detail.setPhotoUrl(list.get(i).getPhotoUrls().get(0)
					.getBigphotoUrl());
			model.add(detail);
		}
		postParams.setTravelDetail(model);
	}

	/**
	 * Runs on the main thread to snapshot the photos, then does decoding, compression and uploads
	 * on a new thread. Uploads go one at a time in section order.
	 */
	private void saveImage() {

		getPhotos();

		new Thread(new Runnable() {
			boolean err = false;

			public void run() {
				for (int i = 0; i < getPhotes.size(); ++i) {
					Bitmap tempImage = ImageUtil.getimagePathToBitmap(
							getPhotes.get(i).getBigphotoUrl(), 0, 0);
					InputStream is = ImageUtil.compressImageToStream(tempImage,
							50);
					// A failure sets err but the loop carries on with the remaining photos; the
					// post is sent only when every photo uploaded.
					if (is == null) {
						mHandler.obtainMessage(2, "获取图片失败！").sendToTarget();
						err = true;
					} else {
						UploadImagMsgModel uMsg = uploadFile(is, i);
						if (uMsg == null) {
							mHandler.obtainMessage(2, "上传图片失败")
									.sendToTarget();
							err = true;
						} else if (VillageInfoUtil.isSame(uMsg.getState(),"1")) {
							getPhotes.set(i, uMsg.getImglist().get(0));
						} else {
							mHandler.obtainMessage(2,
									uMsg.getStateMessage()).sendToTarget();
							err = true;
						}
					}
				}
				if (!err) {
					setImageToList();
					saveDate();
				}
			}
		}).start();
	}

	/**
	 * Builds the body on the calling upload thread, then posts it from another thread. A null
	 * reply, state "0" or any exception counts as failure; any other reply counts as success.
	 */
	private void saveDate() {
		getPostParams();
		new Thread(new Runnable() {
			public void run() {
				try {
					MessageModel msg = ClientForMyInforMation.getInstance()
							.addTravel(postParams);
					if (msg == null || "0".equals(msg.getState())) {
						mHandler.obtainMessage(2,
								msg == null || msg.getStateMessage() == null ? "发布失败！" : msg
										.getStateMessage()).sendToTarget();
					} else {
						mHandler.obtainMessage(1, msg).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(2, "发布失败！").sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Encodes the bitmap as PNG in memory and wraps the bytes in a stream; PNG is lossless, so the
	 * quality value 60 has no effect.
	 */
	private InputStream getInputStreamComm(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 60, baos);
		InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return isBm;
	}

	/**
	 * Sends the stream to the village server's file endpoint under a fixed file name. Any
	 * exception is caught and yields null, which saveImage treats as a failed upload.
	 */
	protected UploadImagMsgModel uploadFile(InputStream is, int tag) {

		UploadImagMsgModel model = null;
		try {
			model = NetOperation.uploadFile(
					CommonAPinterface.VILLAGE_URL + "/api/File",
					"travel_image.jpg", is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return model;
	}

	protected void onResume() {
		super.onResume();
		// Reports resume and pause to the analytics agent so sessions are tracked for this screen.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back press on key down asks for confirmation; returning true consumes the key, so the
		// activity closes only through the dialog's confirm button.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			new CustomDialog.Builder(WriteTravelActivity.this).setTitle("提示")
					.setMessage("是否放弃此次编辑?").setNegativeButton("取消", null)
					.setPositiveButton("确定",

					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							WriteTravelActivity.this.finish();

							dialog.dismiss();
						}
					}).create().show();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			// the menu key is swallowed
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}
	
	/**
	 * Shows list as rows; the activity's list is read directly, so after changing it the adapter
	 * must be rebuilt or notified.
	 */
	class AddTtemAdapter extends BaseAdapter{

		Context context;
		LayoutInflater inflater;
		
		private AddTtemAdapter(Context context){

			this.context=context;
			inflater = LayoutInflater.from(context);
			
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and decodes the section's photo from its stored path,
			// using the same 800, 400 arguments as the editor preview.
			View view=inflater.inflate(R.layout.add_travel_item, null);
			EmojiTextView contentText=(EmojiTextView)view.findViewById(R.id.addContent);
			contentText.setText(list.get(position).getContent());
			ImageView addImage=(ImageView)view.findViewById(R.id.addImage);
			Bitmap bit = ImageUtil.getimagePathToBitmap(list.get(position).getPhotoUrls().get(0)
					.getBigphotoUrl(), 800, 400);
			addImage.setImageBitmap(bit);
			
			return view;
		}

	}
		
	/**
	 * Edits one section in place: its text always, and its photo only if a new one is picked. The
	 * picked image comes back through the activity's onActivityResult, so this dialog shares
	 * travel_dialog and um_dialog with the activity.
	 */
	class TravelDialog extends Dialog implements View.OnClickListener{
		
		private Context context;
		private int position;
		private EmojiEditText travelContentDialog;

		public TravelDialog(Context context, int theme, int position) {
			super(context, theme);
			this.context = context;
			this.position = position;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.write_travle_dialog);
			
			// Storing the image view in the activity field lets onActivityResult cases 3 and 4
			// update this dialog's preview.
			travel_dialog=(ImageView) findViewById(R.id.travelImageDialog);
			// Cleared on each open so a photo picked in an earlier dialog is not applied to this
			// section.
			um_dialog = null;
			travel_dialog.setOnClickListener(this);
			travelContentDialog=(EmojiEditText)findViewById(R.id.travelContentDialog);
			travelContentDialog.setText(list.get(position).getContent());
			AnimationButton submitButton = (AnimationButton)findViewById(R.id.submitButton);
			submitButton.setOnClickListener(this);
			
			Bitmap bitDialog = ImageUtil.getimagePathToBitmap(list.get(position).getPhotoUrls()
					.get(0).getBigphotoUrl(), 400, 400);
			travel_dialog.setImageBitmap(bitDialog);
		}
		

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submitButton:
				// Only the text is checked; an empty photo cannot occur because the section
				// already has one.
				if(PublicMethodUtil.isEmpty(travelContentDialog.getText().toString())){
					Toast.makeText(WriteTravelActivity.this, "亲!内容和图片都要有哦", Toast.LENGTH_LONG).show();
				}
				else{
					//获得照片
					List<UserPhotoModel> umList = new ArrayList<UserPhotoModel>();
					// The section's photo list is replaced only when a new photo was picked;
					// otherwise the existing one is kept.
					if(um_dialog!=null){
						umList.add(um_dialog);
						list.get(position).setPhotoUrls(umList);
					}
					
					list.get(position).setContent(travelContentDialog.getText().toString());
					// adapter is non-null here, because sections only exist after addItem created
					// it.
					adapter.notifyDataSetChanged();
					dialog.dismiss();
				}
				
				break;

			case R.id.travelImageDialog :
				ActivityUtil.showImageSelectDialog(getSupportFragmentManager(),
						"发布动态图", new String[]{"选择照片","拍摄照片"}, 
						"listTag", new OccupationFragment.DialogOnClickListener() {
							
							@Override
							public void OnitmeDialogOnClick(Dialog sdialog, int itmeid) {
								switch (itmeid) {
								case 0:
									// Codes 4 and 3, unlike the editor's 0 and 1, route the result
									// to the dialog cases in onActivityResult.
									startActivityForResult(
											IntentUtil.getSelectPicListView(WriteTravelActivity.this,
													1, 4),
											4);
									break;
								case 1:
									File file = fileUtils.createFileModelByTemp();

									startActivityForResult(
											IntentUtil.getCameraView(file,
													"/dynaminc_temptravel.jpg"),
											3);
									break;
								}
								sdialog.dismiss();
								
							}
						});
				break;
			}
		}	
		
	}
}
