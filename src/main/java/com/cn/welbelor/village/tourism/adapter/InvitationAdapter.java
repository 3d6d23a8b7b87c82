/*
 * Adapter for a list of invitation cards built from InvitationModel records. Each getView binds a
 * recycled ViewHolder with the author's display name, avatar and VIP badge, plus the theme, type,
 * creation and start times, address, cost wording, first photo, age and sex badge. It also binds a
 * distance from the supplied BDLocation, computed by BaiDuLBSUtil. Tapping the avatar opens the
 * author's profile through IntentUtil, passing the signed-in user id read from shared preferences.
 * Two private helpers turn the cost code and the start timestamp into display text.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.entity.InvitationModel;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InvitationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<InvitationModel> invitationModels;
	/**
	 * Reference location for the distance label; it is passed unchanged to
	 * BaiDuLBSUtil.LocationToDistance for every row.
	 */
	private BDLocation bdLocation;
	private Resources resources;
	/**
	 * One UserDao, built in the constructor and reused for every row's name lookup.
	 */
	private UserDao mUserDao;
	private Context mContext;
	 private ImageLoader imageLoader;


	public InvitationAdapter(Context context,
			List<InvitationModel> invitationModels, BDLocation bdLocation) {
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		this.invitationModels = invitationModels;
		this.bdLocation = bdLocation;
		mUserDao=new UserDao(context);
		mContext = context;
		 imageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return invitationModels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null; getView reads models straight from invitationModels, not through this
		// method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.include_invite_info,
					parent, false);
			vHolder = new ViewHolder();
			vHolder.user_nick_name = (TextView) convertView
					.findViewById(R.id.user_nick_name);
			vHolder.invitation_title = (TextView) convertView
					.findViewById(R.id.invitation_title);
			vHolder.img_show = (RoundAngleImageView) convertView
					.findViewById(R.id.img_show);
			vHolder.invitation_address = (TextView) convertView
					.findViewById(R.id.invitation_address);
			vHolder.invitation_who_pay = (TextView) convertView
					.findViewById(R.id.invitation_who_pay);
			vHolder.invitation_time = (TextView) convertView
					.findViewById(R.id.invitation_time);
			vHolder.age_text = (TextView) convertView
					.findViewById(R.id.age_text);
			vHolder.user_head_img = (RoundAngleImageView) convertView
					.findViewById(R.id.user_head_img);
			vHolder.invitation_location = (TextView) convertView
					.findViewById(R.id.invitation_location);
			vHolder.invitation_play_t = (TextView) convertView
					.findViewById(R.id.invitation_play_t);
			vHolder.invitation_comment_t = (TextView) convertView
					.findViewById(R.id.invitation_comment_t);
			vHolder.invitation_over_img = (ImageView) convertView
					.findViewById(R.id.invitation_over_img);
			vHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vHolder.tv_type = (TextView)convertView.findViewById(R.id.tv_type);
            vHolder.iv_vip = (ImageView)convertView.findViewById(R.id.iv_vip);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// A null or empty type name falls back to the literal 下乡.
		vHolder.tv_type.setText(TextUtils.isEmpty(invitationModels.get(position).getBtname()) ? "下乡" : invitationModels.get(position).getBtname());
		// A new listener is set on each bind, so a recycled avatar opens the profile of the row it
		// now shows. The current user id is read at click time, and nothing starts if IntentUtil
		// returns null.
		vHolder.user_head_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String user_id =VillageInfoUtil.getValueBySharedPreferences("user_id",mContext);
				Intent intent=IntentUtil.getUserInfoActivity(mContext,invitationModels.get(position).getUserID(),user_id);
				if(intent!=null){
					mContext.startActivity(intent);
				}
			}
		});
		vHolder.tv_time.setText(PrettyDateFormat.getTimeForListView(invitationModels.get(position).getCreateDate()));
		String   name =ActivityUtil.getUserNoteById(mUserDao,invitationModels.get(position).getUserID(),invitationModels.get(position).getNickname(),invitationModels.get(position).getHeadUrl());
		vHolder.user_nick_name.setText(name);
		vHolder.invitation_title.setText(invitationModels.get(position)
				.getTheme());
		vHolder.invitation_comment_t.setText(invitationModels.get(position)
				.getCommentNum());
		vHolder.invitation_play_t.setText(invitationModels.get(position)
				.getRegisterNum());
		vHolder.invitation_address.setText(invitationModels.get(position)
				.getInvitationAddress());
		vHolder.invitation_address.setTextColor(resources.getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_loc_invalid));

		// The over marker is hidden when PrettyDateFormat.isDateBefore holds for the start time
		// and shown otherwise. Both branches are needed because the row may be recycled.
		if (PrettyDateFormat.isDateBefore( (invitationModels.get(position).getBeginTime()))) {
			vHolder.invitation_over_img.setVisibility(View.GONE);
		} else {
			vHolder.invitation_over_img.setVisibility(View.VISIBLE);
		}

		vHolder.invitation_time.setText(getTimeFromet(invitationModels.get(position).getBeginTime()));
		vHolder.invitation_who_pay.setText(getpayTypeString(invitationModels.get(position).getCost()));

		// With no photos the image view is hidden; otherwise only the first photo's URL is loaded.
		// getPhotoUrl() must return a non-null list.
		if (invitationModels.get(position).getPhotoUrl().isEmpty()
				|| invitationModels.get(position).getPhotoUrl().size() <= 0) {
			vHolder.img_show.setVisibility(View.GONE);
		} else {
			vHolder.img_show.setVisibility(View.VISIBLE);
			vHolder.img_show.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			vHolder.img_show.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			vHolder.img_show.setImageUrl(invitationModels.get(position)
					.getPhotoUrl().get(0).getPhotoUrl(), imageLoader);
		}

		if (invitationModels.get(position).getIsMaster() == 1) {
			vHolder.iv_vip.setVisibility(View.VISIBLE);
		} else {
			vHolder.iv_vip.setVisibility(View.GONE);
		}

		// A null or empty age falls back to the literal 20.
		vHolder.age_text.setText(TextUtils.isEmpty(invitationModels.get(position).getAge()) ? "20" : invitationModels.get(position).getAge());

	 // Sex picks the badge background: sex_b when the value equals 男, and sex_g for anything else,
	 // including null.
	 if (invitationModels.get(position).getSex()!=null && (invitationModels.get(position).getSex() == "男" || "男"
                .equals(invitationModels.get(position).getSex()))) {
			vHolder.age_text
					.setBackgroundResource(R.drawable.sex_b);
		} else {
			vHolder.age_text
					.setBackgroundResource(R.drawable.sex_g);
		}
		vHolder.invitation_location.setText(BaiDuLBSUtil.LocationToDistance(
				invitationModels.get(position).getLongitude(), bdLocation,mContext));
		// The avatar's tag holds the full head URL, while the picture itself loads from the small
		// head photo below.
		vHolder.user_head_img.setTag(invitationModels.get(position)
				.getHeadUrl());
		// Both branches reset the placeholders and the URL, so a recycled avatar does not keep the
		// previous user's request.
		if (invitationModels.get(position).getSmallHeadPhoto() != null
				&& !invitationModels.get(position).getSmallHeadPhoto().equals("")) {
			vHolder.user_head_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			vHolder.user_head_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			vHolder.user_head_img.setImageUrl(invitationModels.get(position).getSmallHeadPhoto(), imageLoader);
		} else {
			vHolder.user_head_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			vHolder.user_head_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
			vHolder.user_head_img.setImageUrl("", imageLoader);
		}
		return convertView;
	}

	/**
	 * Maps the cost code: 0, 1 and 2 select three fixed labels, and null, empty or any other code
	 * keeps the default 费用具体联系 text.
	 */
	private CharSequence getpayTypeString(String invitationType) {
	      String  type = "费用具体联系";
	        if (!TextUtils.isEmpty(invitationType)) {
	            if (invitationType.equals("0")) {
	            	type = "我买单";
	            } else if (invitationType.equals("1")) {
	            	type = "你请客";
	            } else if (invitationType.equals("2")) {
	            	type = "AA制";
	            }
	        }
	        return type;
	}

	/**
	 * Reformats a yyyy-MM-dd HH:mm:ss start time as MM-dd HH:mm, dropping the year and seconds.
	 * Empty input, or a ParseException (which is only printed), returns an empty string.
	 */
	private String getTimeFromet(String beginTime) {
		 String type = "";
		if (TextUtils.isEmpty(beginTime)) {
			type = "";
	        } else {
	        	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	        	try {
	        		SimpleDateFormat ss = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
					Date date = df.parse(beginTime);
		        	type = ss.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
	        }
	        return type;
	}

	/**
	 * Child views of one card, looked up once per inflated view and kept in its tag.
	 */
	private final class ViewHolder {
		private TextView user_nick_name;
		private TextView invitation_title;
		private RoundAngleImageView img_show;
		private TextView invitation_address;
		private TextView invitation_who_pay;
		private TextView invitation_time;
		private TextView age_text;
		private RoundAngleImageView user_head_img;
		private TextView tv_type;
		private TextView invitation_location;
		private TextView invitation_play_t;
		private TextView invitation_comment_t;
		private ImageView invitation_over_img;
		private TextView tv_time;
        private ImageView iv_vip;
	}
}
