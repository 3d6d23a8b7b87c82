/*
 * Shows the people already registered for an invitation, taking the list from the launching
 * intent's "userlist" extra and the screen title from its "title" extra. Each row shows the user's
 * display name, a sex badge carrying the age, the distance from the device's last known location,
 * and an avatar. Tapping a row opens that user's profile, passing the viewer's own id read from
 * shared preferences. Page resume and pause are reported to the Umeng analytics agent.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.entity.RegisterModel;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 邀请 已报名的人员列表
 */
public class WeInviteInfoUserList extends BaseActivity {

	@ViewInject(R.id.title_text)
	private TextView				title_text;
	@ViewInject(R.id.sub_btn)
	private TextView				sub_btn;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout	back_btn_layout;
	@ViewInject(R.id.invite_list)
	private ListView				invite_list;

	/**
	 * Can be null when the extra is missing; the adapter reads this field directly and copes with
	 * null by reporting zero rows.
	 */
	private ArrayList<RegisterModel>userlist;
	private ImageLoader				mImageLoader;
	private RegstUserAdpter			regstUserAdpter;
	/**
	 * Id of the signed-in user, read from the "user_id" preference and passed along with the
	 * tapped user's id when opening a profile.
	 */
	private String					userId;
	private Context					mContext;
	/**
	 * Last location held by the application; each row's distance is measured from it.
	 */
	private BDLocation				bdLocation;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.we_invite_user_layout);
		ViewUtils.inject(this);
		sub_btn.setVisibility(View.GONE);
		mContext = this;
		// Must be read before the adapter is built, because the adapter's count and items come
		// from this field.
		userlist = (ArrayList<RegisterModel>) getIntent().getSerializableExtra("userlist");
		regstUserAdpter = new RegstUserAdpter(userlist);
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		invite_list.setAdapter(regstUserAdpter);
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = "已报名的人";
		}
		title_text.setText(title);
		// These two are assigned after the adapter is attached, but getView reads them only when
		// rows are built.
		mImageLoader = VillageApplication.getInstance().imageLoader;
		bdLocation = VillageApplication.getInstance().getmBdLocation();
		invite_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes the same userlist the adapter draws from, so row
				// and user stay matched.
				startActivity(IntentUtil.getUserInfoActivity(mContext, userlist.get(position).getUserID(), userId));
			}
		});
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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

	/**
	 * Has no list of its own: getCount, getItem and getView all go through the activity's userlist
	 * field.
	 */
	private class RegstUserAdpter extends BaseAdapter {

		public RegstUserAdpter(final ArrayList<RegisterModel> userlist) {
		}

		@Override
		public int getCount() {
			// A null or empty list gives zero rows, so getItem is never called with a missing
			// list.
			return userlist != null && !userlist.isEmpty() ? userlist.size() : 0;
		}

		@Override
		public RegisterModel getItem(final int position) {
			return userlist.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			Holder holder;
			// A recycled row reuses the view lookups cached in its tag; only a brand-new row
			// inflates the layout and finds its children.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.row_user_list_sex, parent, false);
				holder.user_img = (RoundAngleImageView) convertView.findViewById(R.id.user_img);
				holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
				holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
				holder.sex_num = (TextView) convertView.findViewById(R.id.sex_num);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The name shown comes from ActivityUtil, which is given a UserDao together with the
			// user's id, nickname and photo.
			String name = ActivityUtil.getUserNoteById(new UserDao(mContext), getItem(position).getUserID(),
					getItem(position).getNickname(),getItem(position).getHeadphoto());
			holder.user_name.setText(name);
			// Visibility is set again on every bind because a recycled row may arrive in any prior
			// state.
			holder.sex_num.setVisibility(View.VISIBLE);
			holder.time_text.setVisibility(View.VISIBLE);
			// Either a reference match or an equals match with "男" selects the sex_b badge; any
			// other value, null included, gets sex_g.
			if (getItem(position).getSex() == "男" || "男".equals(getItem(position).getSex())) {
				holder.sex_num.setBackgroundResource(R.drawable.sex_b);
			} else {
				holder.sex_num.setBackgroundResource(R.drawable.sex_g);
			}

			// 年龄，为空时显示 20
			holder.sex_num.setText(TextUtils.isEmpty(getItem(position).getAge()) ? "20" : getItem(position).getAge());
			// 根据位置计算距离
			holder.time_text.setText(BaiDuLBSUtil.LocationToDistance(getItem(position).getLocation(), bdLocation,
					mContext));
			// Default and error images are set before the URL, so the avatar falls back to
			// default_avatar while loading and when the load fails.
			holder.user_img.setDefaultImageResId(R.drawable.default_avatar);
			holder.user_img.setErrorImageResId(R.drawable.default_avatar);
			holder.user_img.setImageUrl(getItem(position).getHeadphoto(), mImageLoader);
			return convertView;
		}

		/**
		 * Caches the four child views of a row so they are looked up only once per inflated row.
		 */
		private final class Holder {

			public TextView			sex_num;
			public TextView			time_text;
			public TextView			user_name;
			public RoundAngleImageView	user_img;
		}

	}

}
