/*
 * Lets the signed-in user report another user. A reason is picked from two radio groups, optional
 * text is typed against a live 100-character counter, and a gallery image can be attached. The
 * reported user's id comes from an intent extra, and the screen closes when it is empty. On
 * submit, paramsMap is built; with an image, uploadImage uploads it on a worker thread, adds the
 * returned URL and calls report, otherwise report is called directly. report posts paramsMap with
 * Volley, maps the reply to MessageModel with Jackson, and closes the screen when its state is
 * "1".
 */
package com.cn.welbelor.village.tourism.activity;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.UploadImagMsgModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.net.JsonObjectPostRequest;
import com.cn.welbelor.village.tourism.net.NetOperation;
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
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class AccusationActivity extends BaseActivity {
	/**
	 * Codes sent as reportType; MyOnCheckedChangeListener picks one from the checked radio button.
	 */
	private static final String ACCUSATION_PORNOGRAPHY = "1";
	private static final String ACCUSATION_SPAM = "2";
	private static final String ACCUSATION_PHISHING_SCAMS ="3";
	private static final String ACCUSATION_MALICIOUS_HARASSMENT ="4";
	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	private static final int SHOW_IMG_FOR_P = 5;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.accusation_edit)
	private EditText accusation_edit;
	@ViewInject(R.id.accusation_edit_num)
	private TextView accusation_edit_num;
	@ViewInject(R.id.accusation_btn)
	private AnimationLinearLayout accusation_btn;
	@ViewInject(R.id.acuusation_radio_group)
	private RadioGroup acuusation_radio_group;
	@ViewInject(R.id.acuusation_radio_two_group)
	private RadioGroup acuusation_radio_two_group;
	@ViewInject(R.id.upload_accusation_img)
	private ImageView upload_accusation_img;
	@ViewInject(R.id.upload_accusation_img_btn)
	private AnimationLinearLayout upload_accusation_img_btn;
	/**
	 * The watcher reuses len: it first holds the text length, then the remaining or excess count
	 * shown in the counter.
	 */
	protected int len = 0;
	/**
	 * Going past this limit only turns the counter red; submit does not check the length.
	 */
	protected int max_context = 100;
	/**
	 * Guard against re-entry: clearing the other radio group fires this listener again, and while
	 * the flag is true that nested call does nothing.
	 */
	private Boolean changeedGroup = false;
	private ObjectMapper objectMapper;
	private RequestQueue mRequestQueue;
	/**
	 * Rebuilt on each submit and shared by onClik, the upload thread and report, so the photo URL
	 * can be added before the POST is queued.
	 */
	private Map<String, String> paramsMap;
	/**
	 * Null until a reason is chosen; submit refuses with a toast while it is empty.
	 */
	private String accusation_type;
	private String photoUrl;
	/**
	 * Bitmap of the picked image; when it is non-null, submit uploads the image first and reports
	 * afterwards.
	 */
	private Bitmap loca_Bitmap;
	private String accusation_content;
	private LoadingDialog loadingDialog;
	private String reportUserId;
	private String beReportUserId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accusation_layout);
		ViewUtils.inject(this);
		loadingDialog = new LoadingDialog(this);
		reportUserId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		beReportUserId = getIntent().getStringExtra("beReportUserId");
		if(TextUtils.isEmpty(beReportUserId)){
			onDestroy();
			finish();
		}
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		objectMapper = new ObjectMapper();
		// Unknown JSON fields in server replies are skipped, so they do not make parsing into
		// MessageModel fail.
		objectMapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Falls back to a queue owned by this activity when the application has none.
		if(mRequestQueue == null){
			mRequestQueue = Volley.newRequestQueue(this);
		}
		if(objectMapper == null){
			objectMapper = new ObjectMapper();
		}
		sub_btn.setVisibility(View.GONE);
		title_text.setText("举报");
		accusation_edit.addTextChangedListener(new TextWatcher() {
			private String resultcontent;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counter example: 30 characters show gray "70/100"; 104 characters show red
				// "-4/100".
				resultcontent = accusation_edit.getText().toString();
				len = resultcontent.length();
				if(len <= max_context){
					len = max_context - len;
					accusation_edit_num.setTextColor(Color.GRAY);
					accusation_edit_num.setText(String.valueOf(len) + "/" + max_context);
				}else{
					len = len - max_context;
					accusation_edit_num.setTextColor(Color.RED);
					accusation_edit_num.setText("-" + String.valueOf(len) + "/" + max_context);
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
		acuusation_radio_group.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		acuusation_radio_two_group.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
	}
	
	@OnClick({R.id.back_btn_layout,R.id.upload_accusation_img_btn,R.id.accusation_btn})
	private void onClik(View view){
		switch(view.getId()){
		case R.id.upload_accusation_img_btn:
			// The picked image comes back to onActivityResult under SHOW_IMG_FOR_P.
			startActivityForResult(IntentUtil.getPicListView(),SHOW_IMG_FOR_P);
			break;
		case R.id.accusation_btn:
			accusation_content = accusation_edit.getText().toString();
			// Only the reason is required; the text is sent only when it is non-empty.
			if(!TextUtils.isEmpty(accusation_type))
			{
				loadingDialog.setText("正在举报...");
				loadingDialog.show();
				paramsMap = new HashMap<String, String>();
				paramsMap.put("reportUserId", reportUserId);
				paramsMap.put("beReportUserId", beReportUserId);
				paramsMap.put("reportType", accusation_type);
				if(!TextUtils.isEmpty(accusation_content))
				{
					paramsMap.put("reportContents", accusation_content);
				}
				// With an image, the dialog stays up across both requests, because uploadImage
				// calls report only after the upload succeeds.
				if(loca_Bitmap!=null)
				{
					InputStream inputStream = getInputStreamComm(loca_Bitmap);
					uploadImage(inputStream);
					
				}else
				{
					report();
				}
			}else
			{
				Toast.makeText(this, "请选择举报类型", Toast.LENGTH_SHORT).show();
			}
			
		
			break;
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;
		default:
			break;
		}
		
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick changes nothing, so any image chosen earlier stays attached.
		if (resultCode != RESULT_CANCELED) {
			Uri uri;
			switch (requestCode) {
			case SHOW_IMG_FOR_P:
				if (data != null) {
					String path = getPath(data.getData());
					// getPath returns null when neither the cursor nor the file yields a path, and
					// then nothing is attached.
					uri = path == null ? null : Uri.parse(path);
					 if(uri!=null)
					 {
						 // The bitmap decoded with the 0,0 arguments is the one uploaded; the
						 // 200,200 decode only fills the preview.
						 loca_Bitmap= ImageUtil.getimagePathToBitmap(uri.getPath(), 0, 0);
						 upload_accusation_img.setImageBitmap(ImageUtil.getimagePathToBitmap(uri.getPath(), 200, 200));
					 }
				}

				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Resolves a picked URI to a file path by reading the media DATA column from the first cursor
	 * row. If the resolver returns no cursor, the URI's own path is used when that file exists;
	 * otherwise a centred toast is shown. Returns null when nothing is found.
	 */
	private String getPath(Uri uri) {
		String path = null;
		String[] pojo = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnindex = cursor
						.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
				// A negative index means the column is missing from the result.
				if (columnindex >= 0) {
					path = cursor.getString(columnindex);
				}
			}
			cursor.close();
		} else {
			File file = new File(uri.getPath());
			if (file.exists()) {
				path = file.getAbsolutePath();
			} else {
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		return path;

	}

	private InputStream getInputStreamComm(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 70 has no effect on the bytes produced; the whole
		// image is held in memory.
		bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
		InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
		return sbs;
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
	
	class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Skips the nested call triggered by clearCheck below, which would otherwise clear
			// this group in turn.
			if(!changeedGroup){
				changeedGroup = true;
				// Choosing in one group clears the other, so at most one reason is checked across
				// the two groups.
				if(group == acuusation_radio_group){
					acuusation_radio_two_group.clearCheck();
					// A checked id that matches no case leaves accusation_type at its previous
					// value.
					switch(group.getCheckedRadioButtonId()){
					case R.id.accusation_pornography_radio_btn:
						accusation_type = ACCUSATION_PORNOGRAPHY;
						break;
					case R.id.accusation_spam_radio_btn:
						accusation_type = ACCUSATION_SPAM;
						break;
					}
				}else if(group == acuusation_radio_two_group){
					acuusation_radio_group.clearCheck();
					switch(group.getCheckedRadioButtonId()){
					case R.id.accusation_phishing_scams_radio_btn:
						accusation_type = ACCUSATION_PHISHING_SCAMS;
						break;
					case R.id.accusation_malicious_harassment_radio_btn:
						accusation_type = ACCUSATION_MALICIOUS_HARASSMENT;
						break;
					}
				}
				changeedGroup = false;
			}
		}
		
	}
	
	/**
	 * When loca_Bitmap is null the dialog is shown again here. On the image path it is still up
	 * from onClik.
	 */
	protected void report(){
		if(loca_Bitmap==null)
		{
			loadingDialog.setText("正在举报...");
			loadingDialog.show();
		}
		mRequestQueue.add(new JsonObjectPostRequest(Request.Method.POST,CommonAPinterface.VILLAGE_URL + "/api/Report", new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					loadingDialog.dismiss();
					// A reply Jackson cannot map throws into the catch below, which shows the
					// generic error.
					MessageModel messageModel = objectMapper.readValue(response.toString(), MessageModel.class);
					if(messageModel==null)
					{
						Toast.makeText(AccusationActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
					}else
					{
						Toast.makeText(AccusationActivity.this, messageModel.getStateMessage(), Toast.LENGTH_SHORT).show();
						// Only state "1" closes the screen; any other state shows the server's
						// message and keeps the form for another try.
						if(VillageInfoUtil.isSame("1", messageModel.getState())){
							onDestroy();
							finish();
						}
					}
					
				} catch (Exception e) {
					loadingDialog.dismiss();
					Toast.makeText(AccusationActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				//这里提示,加载失败
				loadingDialog.dismiss();
				Toast.makeText(AccusationActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
			}
		}, paramsMap));
	}
	
	/**
	 * Runs the blocking upload on a new thread. On state "1", the first entry of the returned
	 * image list supplies the big photo URL, which goes into paramsMap before report queues the
	 * POST; a null reply or any other state dismisses the dialog and shows the generic error.
	 */
	protected void uploadImage(final InputStream inputStream){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UploadImagMsgModel imagMsgModel = NetOperation.uploadFile(CommonAPinterface.VILLAGE_URL + "/api/File", "report_user_img.jpg", inputStream);
					if(imagMsgModel!=null)
					{
						if(VillageInfoUtil.isSame(imagMsgModel.getState(),"1"))
						{
							// An empty imglist throws here and is handled by the catch below.
							UserPhotoModel imgModel = imagMsgModel.getImglist().get(0);
							photoUrl = imgModel.getBigphotoUrl();
							paramsMap.put("photoUrl", photoUrl);
							report();
						}else
						{
							loadingDialog.dismiss();
							Toast.makeText(AccusationActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
						}
					}else
					{
						loadingDialog.dismiss();
						Toast.makeText(AccusationActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// The error handling is posted to the main thread from this worker.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							loadingDialog.dismiss();
							Toast.makeText(AccusationActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	
}
