/*
 * Binds a list of FriendModel records to rows that show a name, a sign, a sex badge, an age, an
 * avatar and up to three interest tags, and it handles taps on two buttons in each row. Row views
 * are recycled, with child lookups cached in a ViewHolder stored as the view's tag, so each bind
 * must reset every field it might otherwise leave from an earlier row. Each click reads the stored
 * user_id afresh. If it is empty, the login screen opens. Otherwise the view button opens the user
 * info screen for a result, and the attention button posts the row position to the caller's
 * Handler, which does the rest.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.MyLoginUserActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.VillagePageActivity;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationButton;

import java.util.List;

public class LookPeopleListAdpater  extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FriendModel> friendModels;
	private ImageLoader mImageLoader;
	private Context mContext;
	/**
	 * Supplied by the caller. It must be non-null before any attention click, because sendMessage
	 * is called on it directly.
	 */
	private Handler mHandler;
	/**
	 * Shared by all rows and rewritten by every click from shared preferences, so it holds the
	 * last value read rather than any per-row state.
	 */
	private String userid;
	public LookPeopleListAdpater(Context context,List<FriendModel> friendModels,Handler mHandler){
		inflater = LayoutInflater.from(context);
		this.friendModels = friendModels;
		mContext = context;
		this.mHandler = mHandler;
		// The application-wide image loader, so its cache is shared with the other adapters that
		// use it.
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}
	@Override
	public int getCount() {
		// The list is held by reference and must not be null. Changes the caller makes to it show
		// up after notifyDataSetChanged.
		return friendModels.size();
	}

	@Override
	public FriendModel getItem(int arg0) {
		return friendModels.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the ID, so IDs are not stable when items are inserted or
		// removed.
		return arg0;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		if (convertView == null) {
			// Inflated without a parent, which is the lint warning suppressed on this method.
			convertView = inflater.inflate(R.layout.look_people_list_item_layout, null);
			vHolder = new ViewHolder();
			vHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			vHolder.user_img = (RoundAngleImageView) convertView.findViewById(R.id.user_img);
			vHolder.sex_bg = (RelativeLayout) convertView.findViewById(R.id.sex_bg);
			vHolder.sex_num = (TextView) convertView.findViewById(R.id.sex_num);
			vHolder.user_infor = (TextView) convertView.findViewById(R.id.user_infor);
			vHolder.look_btn = (RelativeLayout) convertView.findViewById(R.id.look_btn);
			vHolder.love_1 = (TextView) convertView.findViewById(R.id.love_1);
			vHolder.love_2 = (TextView) convertView.findViewById(R.id.love_2);
			vHolder.love_3 = (TextView) convertView.findViewById(R.id.love_3);
			vHolder.attention_state_btn = (AnimationButton) convertView.findViewById(R.id.attention_state_btn);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Name and sign are cleared when empty, so a recycled row never keeps the previous row's
		// text when this row has none.
		if(!TextUtils.isEmpty(friendModels.get(position).getNickname())){
			vHolder.user_name.setText(friendModels.get(position).getNickname().trim());
		}else{
			vHolder.user_name.setText("");
		}
		if(!TextUtils.isEmpty(friendModels.get(position).getPersonalSign())){
			vHolder.user_infor.setText(friendModels.get(position).getPersonalSign().trim());
		}else{
			vHolder.user_infor.setText("");
		}
		// Only the exact literal selects the sex_b background. Any other value, including null or
		// an empty string, gets sex_g.
		if(friendModels.get(position).getSex() == "男" || "男".equals(friendModels.get(position).getSex())){
			vHolder.sex_bg.setBackgroundResource(R.drawable.sex_b);
		}else{
			vHolder.sex_bg.setBackgroundResource(R.drawable.sex_g);
		}
		// A null or empty age shows "0". Any other string is shown as given, without parsing.
		if(friendModels.get(position).getAge() == null || "".equals(friendModels.get(position).getAge())){
			vHolder.sex_num.setText("0");
		}else{
			vHolder.sex_num.setText(friendModels.get(position).getAge());
		}
		
		// The placeholder and error images are set before the URL, so a recycled row shows the
		// placeholder while the new avatar loads instead of the previous user's picture.
		vHolder.user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		vHolder.user_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		vHolder.user_img.setImageUrl(friendModels.get(position).getSmallHeadPhoto(), mImageLoader);
		
		// All three tags are hidden first, so a recycled row never shows tags that this friend
		// does not have.
		vHolder.love_1.setVisibility(View.GONE);
		vHolder.love_2.setVisibility(View.GONE);
		vHolder.love_3.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(friendModels.get(position).getInterest())){
			// For example, "a, b ,,c" loses its spaces to become "a,b,,c" and splits to
			// ["a","b","","c"]. love_1 shows "a" and love_2 shows "b". Index 2 is empty, so love_3
			// stays hidden, and "c" at index 3 falls to the default case and is not shown.
			String[] tag_array = friendModels.get(position).getInterest().replaceAll(" ", "").split(",");
			for(int i = 0;i < tag_array.length;i++){
				switch (i) {
				case 0:
					if(!TextUtils.isEmpty(tag_array[i])){
						vHolder.love_1.setText(tag_array[i]);
						vHolder.love_1.setVisibility(View.VISIBLE);
					}
					break;
				case 1:
					if(!TextUtils.isEmpty(tag_array[i])){
						vHolder.love_2.setText(tag_array[i]);
						vHolder.love_2.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					if(!TextUtils.isEmpty(tag_array[i])){
						vHolder.love_3.setText(tag_array[i]);
						vHolder.love_3.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			}
		}
		// Listeners are replaced on every bind, so the captured final position always matches the
		// row currently shown.
		vHolder.look_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				userid = VillageInfoUtil.getValueBySharedPreferences("user_id",mContext);
				if(TextUtils.isEmpty(userid)){
					mContext.startActivity(new Intent(mContext,MyLoginUserActivity.class));
				}else{
					((VillagePageActivity)mContext).startActivityForResult(IntentUtil.getUserInfoActivity(mContext, friendModels.get(position).getUserID(),userid), 10086);
				}
			}
		});
		vHolder.attention_state_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				userid = VillageInfoUtil.getValueBySharedPreferences("user_id",mContext);
				if(TextUtils.isEmpty(userid)){
					mContext.startActivity(new Intent(mContext,MyLoginUserActivity.class));
				}else{
					// The message carries what 100 and, in arg1, the row position, so the handler
					// can look up the matching friendModels entry on its own thread.
					Message message = new Message();
					message.arg1 = position;
					message.what = 100;
					mHandler.sendMessage(message);
				}
			}
		});
		return convertView;
	}
	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	private final class ViewHolder {
		private TextView user_name;
		private RoundAngleImageView user_img;
		private RelativeLayout sex_bg;
		private TextView sex_num;
		private TextView user_infor;
		private TextView love_1;
		private TextView love_2;
		private TextView love_3;
		private AnimationButton attention_state_btn;
		private RelativeLayout look_btn;
	}
}
