/*
 * Supplies rows for a list of songs, each showing the song's name and description, and a tap
 * starts playback in VillageMusicPlayActivity. Before playing, the click handler checks the
 * connection through AccessNetManager. With no network it shows a toast, on Wi-Fi it starts
 * playback at once, and on any other network it first asks the user in a CustomDialog to confirm
 * data use. The list passed in is kept by reference, and rows are recycled through a ViewHolder
 * kept as the view's tag.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.VillageMusicPlayActivity;
import com.cn.welbelor.village.tourism.entity.VillageMusicModel;
import com.cn.welbelor.village.tourism.net.AccessNetManager;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

public class VillageMuiscInforAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<VillageMusicModel> musicModelsList;
	private ImageLoader mImageLoader;

	public VillageMuiscInforAdapter(Context context,
			List<VillageMusicModel> musicModels) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
		musicModelsList = musicModels;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return musicModelsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder vHolder;
		// Child views are found once per inflated row. A recycled row gets its holder back from
		// the tag, and its text and listener are overwritten below.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.village_muisc_infor_list_itme_group, null);
			vHolder = new ViewHolder();
			vHolder.village_muisc_infor_content = (TextView) convertView
					.findViewById(R.id.village_muisc_infor_content);
			vHolder.village_muisc_infor_title = (TextView) convertView
					.findViewById(R.id.village_muisc_infor_title);
			vHolder.village_muisc_infor_list_item_btn = (AnimationLinearLayout) convertView
					.findViewById(R.id.village_muisc_infor_list_item_btn);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		vHolder.village_muisc_infor_title.setText((musicModelsList.get(
				position).getMusicName()));

		vHolder.village_muisc_infor_content.setText(musicModelsList.get(
				position).getMusicDes());

		// The listener is replaced on every bind so that a recycled row acts on its current
		// position. The song fields are read from the list at click time.
		vHolder.village_muisc_infor_list_item_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Declared final so that the dialog's anonymous listener below can capture
						// it. The song name and URL travel as "musicName" and "musicUrl".
						final Intent mIntent = new Intent();
						mIntent.putExtra("musicName", musicModelsList.get(
								position).getMusicName());
						mIntent.putExtra("musicUrl", musicModelsList.get(
								position).getMusicUrl());
						mIntent.setClass(mContext,
								VillageMusicPlayActivity.class);
						AccessNetManager accessNetManager = new AccessNetManager(
								mContext);
						// isNetActive is tested first, so isWiFiActive only decides between
						// playing directly and asking for confirmation.
						if (accessNetManager.isNetActive()) {
							if (accessNetManager.isWiFiActive()) {
								mContext.startActivity(mIntent);
							} else {
								// The dialog warns that playing over a non-Wi-Fi connection uses
								// mobile data. Only the positive button starts the activity, after
								// dismissing the dialog. The negative button has a null listener,
								// so choosing it starts nothing.
								new CustomDialog.Builder(mContext)
										.setTitle("流量消耗提醒")
										.setMessage(
												"当前非Wi—Fi网络,继续在线试听将会消耗手机流量.")
										.setPositiveButton("继续播放",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int i) {
														dialog.dismiss();
														mContext.startActivity(mIntent);
													}
												})
										.setNegativeButton("停止播放", null)
										.create().show();
							}
						} else {
							// Nothing is started when there is no active network. The short toast
							// asks the user to check the connection.
							Toast.makeText(mContext, "无法加载音乐,请检查您的网络!", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
		return convertView;
	}

	private final class ViewHolder {

		private TextView village_muisc_infor_content;
		private TextView village_muisc_infor_title;
		private AnimationLinearLayout village_muisc_infor_list_item_btn;
	}
}
