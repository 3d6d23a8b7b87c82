/*
 * Static helpers and shared constants for the app's Android screens: SharedPreferences storage,
 * login-field checks, soft-keyboard control, time and text formatting, ShareSDK one-key sharing,
 * and a background reward request. Each preference helper opens a preferences file named by the
 * tag it is given. The single-value helpers also use that tag as the key inside the file, so a
 * value saved with setValueBySharedPreferences is read back only by getValueBySharedPreferences
 * with the same tag. WriteCity and ReadCity form a similar pair through the LOCATION_ID and
 * LOCATION_STR keys. isInformation relies on isMobileNO, and formatDateTime and setLastUpdateTime
 * share the static mDateFormat.
 */
package com.cn.welbelor.village.tourism.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.meg7.widget.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Turns off the lint check for toasts built without show(); every toast in isInformation does call
 * show().
 */
@SuppressLint("ShowToast") 
public class VillageInfoUtil {
	//官网
	public static final String HUNANQINENGKEJI = "http://www.vendor.example";
	public static final String INDEX_TAG = "index_tag";
	public static final String BAIDU_LOCATION = "baidu_location";
	public static final String DB_NAME = "search_info";
	public static final String FANS_TAG = "fans_tag";
	public static final String IMAGES_TAG = "Images_tag";
	public static final String USER_ID = "user_id";// 用户id
	public static final String VILLAGE_TAG = "village_tag";
	public static final String TOURISM_TAG = "tourism_tag";
	public static final String VISITORS_TAG = "visitors_tag";
	public static final String MAP_BY_INFOR = "map_by_infor";
	public static final String MAP_BY_TAG = "map_by_tag";
	public static final String INFOR_BY_HIM = "infor_by_him";
	public static final String INFOR_BY_SELF = "infor_by_self";
	public static final String MY_INFORMATION = "myinformation";
	public static final String HX_USERID = "userid";// 环信注册的用户名
	public static final String HX_PASSWORD = "password";// 环信密码
	public static final String IS_HX_REGIST = "is_hx_regist";// 是否注册环信
	public static final String USERNAME = "username";// 用来标记是用户名还是手机号
	public static final String PASSWORD = "password";// 用户标记密码
	public static final String VILLAGE_AND_TOURISM = "village_and_tourism";
	public static final String MY_INFORMATION_ISCHECKED = "my_information_ischecked";
	public static final String SEARCH_FOR_SQL = "search_for_sql";
	public static final String SEARCH_FOR_POST = "search_for_post";
	public static final String INFORMATION_TO = "information_to";
	public static final String PAGE_ACTION = "com.cn.welbelor.village.tourism.activity.myAction";
	public static final String BROAD_ACTION = "com.cn.welbelor.village.tourism.activity.myYaoYuAction";
	public static final String UNREAD_ACTION = "com.cn.welbelor.village.tourism.activity.unread";
	public static final String DYN_ACTION = "com.cn.welbelor.village.tourism.activity.dyn";
	public static final String COMMENT_ACTION= "com.cn.welbelor.village.tourism.activity.myCommentAction";
	/**
	 * State and type flags are kept as strings, so they can be compared with isSame against string
	 * fields.
	 */
	public static final String STATE_0 = "0";
	public static final String STATE_1 = "1";
	public static final String STATE_S = "1";
	public static final String TYPE_1 = "1";
	public static final String TYPE_2 = "2";
	/**
	 * The page size is a string, ready to go into request parameters without conversion.
	 */
	public static final String PAGESIZE = "10"; // 一次请求多少个数据
	public static final String IMAGES_NUM_TAG = "images_num_tag";
	public static final String TAGS_LIST_TAG = "tags_list";
	public static final String USER_SEX = "user_sex";
	public static final String VILLAGE_PAGE_INDEX = "village_page_index";
	public static final String LOCATION_TAG = "location_tag";
	/**
	 * Comment target codes run from "0" for villages to "6" for clubs, one distinct code per
	 * target kind.
	 */
	public static final String DYNAMIC_COMMENT_STRING = "4";
	public static final String HOMESICKNESS_COMMENT_STRING = "5";
	public static final String ACTIVITY_COMMENT_STRING = "2";
	public static final String PLACE_COMMENT_STRING = "1";
	public static final String VILLAGE_COMMENT_STRING = "0";
	public static final String INVITE_COMMENT_STRING = "3";
	public static final String CLUB_COMMENT_STRING ="6";
	public static final String ISFRIST = "app_code";
	public static final String REWARD_1 = "1";
	public static final String REWARD_2 = "2";
	public static final String REWARD_3 = "3";
	public static final String REWARD_HISTORY_DATE_STRING = "reward_history_date_string";
	public static final String ALL_USER = "0";
	public static final String BOY_USER = "1";
	public static final String GIRL_USER = "2";
	public static final String SYS_DISTURB = "disturb";
	public static final String SYS_STEALTH = "stealth";
	public static final String COMMENT_TYPE = "comment";
	public static final String RECOMMENDATION_TYPE = "recommendation";
	
	/**
	 * Filter button indexes run from 0 to 7 with no gaps, so they can serve as positions.
	 */
	public static final int ALL_BTN = 0;
	public static final int TODAY_BTN = 1;
	public static final int TOMM_BTN = 2;
	public static final int WEEK_BTN = 3;
	public static final int OPEN_BTN = 4;
	public static final int NEAR_BTN= 5;
	public static final int HOT_BTN= 6;
	public static final int UPDATE_BTN= 7;
	
	/**
	 * Cache categories start at 1, not 0.
	 */
	public static final int CACHE_VILLAGE= 1;
	public static final int CACHE_ACTIVITY= 2;
	public static final int CACHE_CHAT= 3;
	public static final int CACHE_INFOR= 4;
	
	public static final String CACHE_JSON = "cache_json";
	public static final String CACHE_IMAGE = "cache_image";
	
	public static final String QUERY_HOT = "hot";
	public static final String QUERY_LOCATION = "location";

	public static final String ACTIVITY_ALL = "activity_all";
	public static final String ACTIVITY_NAME = "activity_name";
	public static final String ACTIVITY_ID = "activity_id";
    public static final String ACTIVITY_HOT = "activity_hot";
    
    public static final String LOCATION = "location";
    /**
     * These Chinese gender labels are text values, unlike BOY_USER and GIRL_USER, which are the
     * codes "1" and "2".
     */
    public static final String SEX_B = "男";
	public static final String SEX_G = "女";
	public static final String STATU_F = "0";
	
	public static final String GO_BY_WHAT = "go_by_what";
	public static final String GO_BY_GRID = "go_by_grid";
	public static final String GO_BY_LAYOUT = "go_by_layout";
	public static final String SIGNUP_YES = "1";
	public static final String SIGNUP_NO = "0";
	
	public static final String VILLAGE_NAME = "village_name";
	public static final String LOCATION_ID = "location_id";
	public static final String LOCATION_STR = "location_str";
	public static final String PAGENUMTAGSLISTVIEWMODEL = "pageNumTagsListViewModel";
	public static final String MAPVIEW_ACTIVTY_BY = "mapview_activty_by";
	
	
	public static final String CLUB_POST_ID = "club_post_id";
	public static final String CLUB_BY_ID   = "club_by_id";
	public static final String DYNAMIC_INFO_ID   = "dynamic_info_id";
	public static final String CLUB_MESSAGE = "club_message";
	public static final String CLUB_MESSAGE_SETING = "club_message_seting";
	public static final String CLUB_ALL="club_all";
	
	//***************************享客相关事宜*******************************
	public static final String VISITORUSERID = "visitoruserid";
	/**
	 * Written by the worker thread that getRewardByUserId starts, before that thread sends its
	 * request.
	 */
	private static  String dialogTitle;
	/**
	 * Holds the last Context passed to showShare, and keeps it after that call returns.
	 */
	private static Context mContext;
	
	/**
	 * A single formatter shared by formatDateTime and setLastUpdateTime; it gives month-day
	 * hour:minute in the CHINA locale.
	 */
	public static SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);

	/**
	 * Returns a two-element array: the location id first, then the location name. Each element is
	 * "" if WriteCity never stored it in the preferences file named by tag.
	 */
	public static String[] ReadCity(String tag, Context context) {
		SharedPreferences mSharedPreferences = context
				.getApplicationContext().getSharedPreferences(tag,
						Context.MODE_APPEND);
		String location_id = mSharedPreferences.getString(LOCATION_ID, "");
		String location_name = mSharedPreferences.getString(LOCATION_STR, "");
		String str[] = { location_id, location_name };
		return str;

	}
	/**
	 * Stores both values in one edit. commit() writes them synchronously, so a ReadCity that
	 * follows sees both.
	 */
	public static void WriteCity(String tag,String location_id, String location_name,
			Context context) {
		SharedPreferences mSharedPreferences = context.getApplicationContext().getSharedPreferences(tag,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(LOCATION_ID, location_id);
		editor.putString(LOCATION_STR, location_name);
		editor.commit();
	}
	
	/**
	 * 设置下拉刷新和上拉加载的更新时间
	 * @param layout
	 */
	public static void setLastUpdateTime(PullToRefreshBase layout) {
	    // Stamps the label with the current time, so it should be called at the moment a refresh
	    // completes.
	    String text = formatDateTime(System.currentTimeMillis());
	    layout.setLastUpdatedLabel(text);
	}
	/**
	 * 设置更新的时间
	 * @param timeMillis
	 * @return
	 */
	public static String formatDateTime(long timeMillis) {
		// Zero is treated as "never updated" and gives an empty label instead of a formatted time.
		return (timeMillis == 0 ? "" : mDateFormat
				.format(new Date(timeMillis)));
	}
	/**
	 * 验证手机号码的合法性
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly eleven digits that start with 1. For example, "13800000000" matches, but
		// "23800000000" and "1380000000" (ten digits) do not. A null argument throws from matcher,
		// so callers check for null first, as isInformation does.
		Pattern p = Pattern
				.compile("^(1[0-9][0-9])\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	/**
	 * 读取数据
	 * @param TAG
	 * @param context
	 * @return
	 */
	public static  String getValueBySharedPreferences(String TAG,Context context) {
		 // With a null context this returns "" without throwing, the same result as a tag that was
		 // never stored.
		 if(context!=null){
			 SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(TAG,Context.MODE_APPEND);
			 // The key is the same tag that named the file, which matches how
			 // setValueBySharedPreferences writes.
			 return  preferences.getString(TAG, "");
		 }
		return "";
	 }
	
	/**
	 * 保存数据
	 * @param TAG
	 * @param context
	 * @param value
	 */
	public static void setValueBySharedPreferences(String TAG,Context context,String value) {
		 // A null context makes the save a silent no-op.
		 if(context!=null){
			 SharedPreferences mSharedPreferences = context
						.getApplicationContext().getSharedPreferences(TAG,
								Context.MODE_APPEND);
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putString(TAG, value);
				editor.commit();
		 }
	 }
	/**
	 * 清空数据
	 * @param TAG
	 * @param context
	 */
	public static void clearValueBySharedPreferences(String TAG,Context context){
		SharedPreferences mSharedPreferences = context
				.getApplicationContext().getSharedPreferences(TAG,
						Context.MODE_APPEND);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Removes every key in the file named by TAG, not only the TAG key, so city data stored by
		// WriteCity under the same tag is lost as well.
		editor.clear();
		editor.commit();
	}
	
	
	/**
	 * Hides the keyboard for whichever view has focus. If no view has focus there is no window
	 * token to use, so it returns early.
	 */
	public static void InputMethodManager(Activity activity) {
		View focusView = activity.getCurrentFocus();
		if (focusView == null) {
			return;
		}
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * 验证登陆
	 * @param userName
	 * @param passWord
	 * @return
	 */
	public static boolean isInformation(String userName, String passWord,
			Activity activity) {
		// Checks run in order, and only the first failure shows a toast. For example,
		// "13800000000" with "12345" fails the length check, while the same phone number with
		// "123456" returns true.
		boolean is = false;
		if (userName == null || "".equals(userName)) {
			Toast.makeText(activity, "用户名不能为空,且用户名必须为手机号码!", Toast.LENGTH_SHORT).show();
		} else if (!isMobileNO(userName)) {
			Toast.makeText(activity, "您输入的是非法号码,请输入手机号码！", Toast.LENGTH_SHORT)
					.show();
		} else if (passWord == null || "".equals(passWord)) {
			Toast.makeText(activity, "密码不能为空,且密码必须在六位数以上!", Toast.LENGTH_SHORT).show();
		} else if (passWord.length() <= 5) {
			Toast.makeText(activity, "密码必须在六位数以上!", Toast.LENGTH_SHORT).show();
		} else {
			is = true;
		}
		return is;
	}

	/**
	 * 虚拟键盘的显示
	 * 
	 * @param activity
	 * @param is
	 *            true:打开 false：关闭
	 */
	public static void InputMethodManager(Activity activity, boolean is) {
		InputMethodManager inputmanger = null;
		View loginView = activity.getWindow().peekDecorView();
		inputmanger = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Always hides the keyboard first. After this, is=true shows it again, while is=false
		// hides it once more only if isActive() reports an active input.
		inputmanger.hideSoftInputFromWindow(loginView.getWindowToken(), 0);
		boolean isopen = inputmanger.isActive();
		if (isopen && !is) {
			inputmanger.hideSoftInputFromWindow(loginView.getWindowToken(), 0);
		} else if (is) {
			inputmanger.showSoftInput(loginView, 2);
		}
	}
	/**
	 * Works like the Activity overload, but uses the given view's window token instead of the
	 * window's decor view.
	 */
	public static void InputMethodManager(Context context, View loginView, boolean is) {
		InputMethodManager inputmanger = null;
		inputmanger = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.hideSoftInputFromWindow(loginView.getWindowToken(), 0);
		boolean isopen = inputmanger.isActive();
		if (isopen && !is) {
			inputmanger.hideSoftInputFromWindow(loginView.getWindowToken(), 0);
		} else if (is) {
			inputmanger.showSoftInput(loginView, 2);
		}
	}

	
	
	/**
	 * 判断虚拟键盘是否显示
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean IsInputMethodManager(Activity activity) {
		InputMethodManager inputmanger = null;
		inputmanger = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns InputMethodManager.isActive() directly; nothing else is checked.
		boolean isopen = inputmanger.isActive();
		return isopen;
	}

	/**
	 * 字符串判断相等
	 * 
	 * @param value
	 * @param toValue
	 * @return
	 */
	public static boolean isSame(String value, String toValue) {
		// An empty or null value always gives false, even if toValue is also empty. So isSame("",
		// "") is false, while isSame("a", "a") is true.
		if (!TextUtils.isEmpty(value)) {//判断之前不能有空像字符串
			if (value == toValue || value.equals(toValue)) {//判断输入的和后台发来的是否一样
				return true;
			}
		}
		return false;
	}
	/**
	 * 时间戳转换成字符时间
	 * @param inviteTime
	 * @return
	 */
	public static String fromatTime(long inviteTime,String dateFormat){
		// Builds a new formatter from the caller's pattern on each call, so the shared mDateFormat
		// is left untouched.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,Locale.CHINA);
		Date date = new Date(inviteTime);
		return sdf.format(date);
	}
	/**
	 * Converts full-width characters to their ASCII forms. The ideographic space 12288 becomes a
	 * space (32). Characters from 65281 to 65374 shift down by 65248; for example, the full-width
	 * '！' (65281) becomes '!' (33).
	 */
	public static String ToDBC(String input) {
	    char[] c = input.toCharArray();
	    for (int i = 0; i< c.length; i++) {
	      if (c[i] == 12288) {
	        c[i] = (char) 32;
	        continue;
	      }if (c[i]> 65280&& c[i]< 65375)
	         c[i] = (char) (c[i] - 65248);
	      }
	    return new String(c);
	 }
	
	 /**
	  * For example, "【标题】，好！" becomes "[标题],好!". Both ， and 、 become commas, the 『』 brackets are
	  * removed, and leading and trailing whitespace is trimmed last.
	  */
	 public static String StringFilter(String   str)throws   PatternSyntaxException   {     
	      // 将中文标点替换为英文标点，并去掉『』
		 	str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！","!").replace("。",".");
			 str = str.replace("，",",");
			 str = str.replace("、",",");
	        String regEx="[『』]";  
	        Pattern   p   =   Pattern.compile(regEx);     
	        Matcher   m   =   p.matcher(str);     
	        return   m.replaceAll("").trim();     
	    } 
	 /**
	  * 
	  * @param titleUrl 链接
	  * @param text 分享文本
	  * @param imagePath 图片
	  * @param url 调用地址
	  * @param comment 描述
	  * @param siteUrl 应用路径
	  * @param title 标题
	  */
	  public static void showShare(Context context,String titleUrl,String text,String imagePath, String url, String comment, String siteUrl,String title) {
		    mContext = context;
			// The SDK is initialised with the caller's context before the share dialog is built.
			ShareSDK.initSDK(context);
			OnekeyShare oks = new OnekeyShare();
			//关闭SSO授权
			oks.disableSSOWhenAuthorize();

			//分享的标题
			 oks.setTitle(title);
			// titleUrl是标题的超链接,仅在人人网和QQ空间使用
			 oks.setTitleUrl(titleUrl);
			// text是分享文本，所有平台都需要这个字段
			 oks.setText(text);
			// imagePath作为图片的网络路径
			 oks.setImageUrl(imagePath);
			// url在微信、Facebook等平台中使用
			 oks.setUrl(url);
			// comment是我对这条分享的评论，仅在人人网和QQ空间使用
			 oks.setComment(comment);
			// site是分享此内容的网站名称，仅在QQ空间使用
			 oks.setSite(context.getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			 oks.setSiteUrl(siteUrl);

			// 启动分享GUI
			 oks.show(context);
			 // All three listener methods are empty, so success, failure and cancel are not
			 // reported back to the caller.
			 oks.setCallback(new PlatformActionListener() {
				
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
				}
				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					
				}
				@Override
				public void onCancel(Platform arg0, int arg1) {
					
				}
			});
	 }
  /**
	 * 获取用户奖励
	 * @param userId
	 */
	public static  void getRewardByUserId(final String userId,final String title,final String tag,final  int isToast) {
		// The request runs on a new thread, so the caller returns at once. Any exception is
		// printed and swallowed, and nothing is returned to the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					dialogTitle= title;
					ClientForUpateSetting.getInstance().getRewardByUserId(userId,tag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 把String 转换成int
	 * @return
	 */
	public static int stringToInt(String str){
		// Null or empty input gives 0. Non-numeric text such as "abc", and values outside the int
		// range such as "99999999999", also give 0, after printing the NumberFormatException; "42"
		// gives 42.
		int integer =0;
		try {
			if(!TextUtils.isEmpty(str)){
				integer=Integer.valueOf(str);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return integer;
	}
	public static String getLngString(BDLocation bdLocation){
	// Latitude comes first, then longitude, joined by a comma; for example, 28.2 and 112.9 give
	// "28.2,112.9". A null location gives "".
	return (bdLocation==null)?"":new StringBuilder(String.valueOf(String.valueOf(bdLocation.getLatitude())))
	.append(",")
	.append(String.valueOf(bdLocation.getLongitude())).toString();
	}
	public static void openInputMethod(final   View     v , long  dealyTime){
		// A new Timer runs the task on its own background thread, 1000 ms after scheduling, and
		// then asks the input method service to show the keyboard for v.
		Timer  timer =  new Timer(); 
		timer.schedule( new TimerTask() { 
		    @Override 
		    public  void  run() { 
		    	  InputMethodManager imm =    (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		    	  imm.showSoftInput( v , 0  ); 
		    } 
		}, 1000);
	}
}
