/*
 * Builds the Intents the app uses to move between screens and to call system pickers: detail pages
 * chosen by a numeric type code, tag-filtered lists, chat, user profile, text editing, single and
 * multi-image selection, camera capture and square cropping. Each method only fills in extras and
 * a target, and none starts an activity. Callers pass the result to startActivity or
 * startActivityForResult and match results by the codes they supplied.
 */
package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.activity.ActivityPageInfoActivity;
import com.cn.welbelor.village.tourism.activity.MyInfoEditSignaturActivity;
import com.cn.welbelor.village.tourism.activity.SelectImageActivity;
import com.cn.welbelor.village.tourism.activity.TourismInfoActivity;
import com.cn.welbelor.village.tourism.activity.VillageAndTourismListActivity;
import com.cn.welbelor.village.tourism.activity.VillageInfoActivity;
import com.cn.welbelor.village.tourism.activity.WeChatWindActivity;
import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.entity.CustomMenuEntity;

import java.io.File;

/***
 * 类功能说明 intent 工厂类
 */
public class IntentUtil {
	/***
	 * 根据类型ID 返回对应类型的intent
	 * 
	 * @param context
	 * @param typeId
	 * @param vid
	 * @return Intent
	 */
	public static Intent getIntnetByTypeId(Context context, String typeId,
			String vid) {
		Intent mIntent = new Intent();
		// typeId "0", "1" and "2" pick the village, tourism and event detail screens, and each
		// passes the same id under a different extra key. Any other code returns an Intent with no
		// target, and a null typeId throws.
		if (typeId.equals("0")) {
			mIntent.putExtra("villageId", vid);
			mIntent.setClass(context, VillageInfoActivity.class);
		} else if (typeId.equals("1")) {
			mIntent.putExtra("tourismId", vid);
			mIntent.setClass(context, TourismInfoActivity.class);
		} else if (typeId.equals("2")) {
			mIntent.putExtra("activity_id", vid);
			mIntent.setClass(context, ActivityPageInfoActivity.class);
		}
		return mIntent;
	}

	/***
	 * 根据标签类型
	 * 
	 * @param context
	 * @param city
	 * @param customMenuEntity
	 * @return Intent
	 */
	public static Intent getTagIntent(Context context, String city,
			CustomMenuEntity customMenuEntity) {
		Intent mIntent = new Intent();
		// A fixed mode value is sent to the list screen along with the menu entry's id and display
		// name.
		mIntent.putExtra("village_and_tourism", "tags_list");
		mIntent.putExtra("city", city);
		mIntent.putExtra("tagid", customMenuEntity.getVid());
		mIntent.putExtra("index_tag", customMenuEntity.getName());
		mIntent.setClass(context, VillageAndTourismListActivity.class);
		return mIntent;
	}

	/**
	 * 获取图库中的选择图片
	 * 
	 * @param
	 * 
	 * @return
	 */
	public static Intent getPicListView() {
		Intent getImage = new Intent();
		// ACTION_PICK on the external image store lets the user choose one existing photo, and the
		// picked Uri comes back in the result data.
		getImage.setAction(Intent.ACTION_PICK);
		getImage.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		return getImage;
	}

	/**
	 * 照相
	 * 
	 * @param imageFile
	 *            保存拍照的文件
	 * 
	 * @param imageFileName
	 *            保存拍照的文件名
	 * 
	 * @return
	 */
	public static Intent getCameraView(File imageFile, String imageFileName) {
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		// The photo is written to imageFileName inside the imageFile directory, so the caller must
		// keep both values to find the picture afterwards.
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(imageFile, imageFileName)));
		return getImageByCamera;
	}

	/***
	 * 裁剪图片的intent
	 * 
	 * @param imageUri
	 *            要裁剪图片资源的Uri
	 * @param outPutX
	 *            输出的图片的X方向大小
	 * @param outPutY
	 *            输出的图片的Y方向大小
	 * @return Intent
	 */
	public static Intent getCarpPicView(Uri imageUri, int outPutX, int outPutY,File imageFile) {
		// The crop output is a 1:1 square of outPutX by outPutY pixels, saved as JPEG to
		// imageFile.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outPutX);
		intent.putExtra("outputY", outPutY);
		intent.putExtra("scale", true);
		// With return-data set to false, the cropped bitmap is not packed into the result Intent,
		// and the caller reads it from imageFile instead.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		return intent;
	}
	
	/***
	 * 打开聊天界面的Intent
	 * @param context
	 * @param userId
	 * @param nickName
	 * @param headImg
	 * @return  Intent
	 */
	public  static Intent getChatWindow(Context context,String userId,String nickName,String headImg){
		Intent mIntent=new Intent(context,WeChatWindActivity.class);
		mIntent.putExtra("userId", userId);
		// The chat type is always 1 for windows opened through this method.
		mIntent.putExtra("chatType", 1);
		mIntent.putExtra("nickName", nickName);
		mIntent.putExtra("headImg", headImg);
		return mIntent;
	}
	/***
	 * 返回用户信息界面的Intent
	 * @param context
	 * @param userID
	 * @param userId
	 * @return  Intent
	 */
	public static Intent getUserInfoActivity(Context context,String userID,String userId){
		// Returns null when either id is empty, so callers must check the result before starting
		// it.
		Intent intent = null;
		if(!TextUtils.isEmpty(userID)&&!TextUtils.isEmpty(userId)){
			intent = new Intent(context, UserInfoAcitivity.class);
			intent.putExtra("visitoruserid", userID);
	        // userID is the profile to show, and userId is compared with it. For example, ("42",
	        // "42") marks the profile as the user's own, while ("42", "7") marks it as another
	        // user's.
	        if (userID.equals(userId)) {
	        	//当前是用户自己的信息
	            intent.putExtra("information_to", "infor_by_self");
	        } else {
	        	//当前是其他用户的信息
	            intent.putExtra("information_to", "infor_by_him");
	        }
		}
		return intent;
	}
	
	/***
	 * 获取修改输入信息的Intent
	 * @param resultCode
	 * @param max_context
	 * @param content
	 * @return Intent
	 */
	public static Intent getEditTextIntent(Context mContext, int resultCode,
			int max_context,String title, String content,boolean isnullback) {
		Intent editIntent = new Intent();
		// Passes the caller's result code, a length limit, the title, the starting text and the
		// isnullback flag; the confirm label is fixed.
		editIntent.putExtra("confirm","确定");
		editIntent.putExtra("resultCode", resultCode);
		editIntent.putExtra("def_context", content);
		editIntent.putExtra("title",title);
		editIntent.putExtra("max_context", max_context);
		editIntent.putExtra("isnullback", isnullback);
		editIntent.setClass(mContext,MyInfoEditSignaturActivity.class);
		return editIntent;
	}

	/***
	 * 获取图库中的多选择图片
	 * 
	 * @param mContext
	 * @param maxPic
	 * @param resultCode
	 * @return
	 */
	public static Intent getSelectPicListView(Context mContext, int maxPic,
			int resultCode) {
		Intent picIntent = new Intent();
		// maxNumber carries the caller's maximum picture count, and resultFlag carries its result
		// code.
		picIntent.putExtra("maxNumber", maxPic);
		picIntent.putExtra("resultFlag", resultCode);
		picIntent.setClass(mContext, SelectImageActivity.class);
		return picIntent;
	}
}
