/*
 * Lists MasterModel entries with an avatar, trimmed nickname, fan count, personal signature and a
 * follow-state button. Child views are looked up on every bind rather than cached, and the
 * button's look depends on whether the isFriend string is "0", "1" or "2". A tap on the button
 * changes nothing here: it sends a message with what 100 and the row position in arg1 to the
 * Handler passed in, and that Handler's owner acts on it. changeDate merges a new page of results
 * into the list.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.MasterModel;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

public class VIPListAdpter extends BaseAdapter{
	private Handler handler;
	private LayoutInflater inflater;
	/**
	 * List from the constructor, which changeDate clears and extends in place.
	 */
	private List<MasterModel> orderDate;
	private ImageLoader imageLoader;
	private Context mContext;
	private int type;
	public VIPListAdpter(Context context,List<MasterModel> orders,ImageLoader imageLoader,Handler handler,int type) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		orderDate = orders;
		this.imageLoader = imageLoader;
		this.handler = handler;
		this.type = type;
	}

	@Override
	public int getCount() {
		return orderDate.size();
	}

	@Override
	public MasterModel getItem(int position) {
		return orderDate.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.vip_list_itme, parent, false);
		}
		// Every bind finds the child views again with findViewById, because no holder is kept on
		// the row.
		NetworkImageView user_img = (NetworkImageView) convertview.findViewById(R.id.user_img);
		TextView user_name = (TextView) convertview.findViewById(R.id.user_name);
		TextView desc_text = (TextView) convertview.findViewById(R.id.desc_text);
		TextView num_text = (TextView) convertview.findViewById(R.id.num_text);
		TextView attention_state_text = (TextView) convertview.findViewById(R.id.attention_state_text);
		AnimationLinearLayout attention_state = (AnimationLinearLayout)convertview.findViewById(R.id.attention_state);

		user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		user_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		user_img.setImageUrl(getItem(position).getSmallHeadPhoto(), imageLoader);
		// The nickname must not be null; trim() drops the spaces around it before display.
		user_name.setText(getItem(position).getNickname().trim());
		num_text.setText(getItem(position).getFansNum()+"人");
		desc_text.setText(getItem(position).getPersonalSign());
		// Each state sets the text colour, background, padding and label together, so a recycled
		// row takes all four from the new state; getIsFriend() must not be null.
		if(getItem(position).getIsFriend().equals("0")){
			attention_state_text.setTextColor(mContext.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_navi_from_node_desc_format_night));
			attention_state.setBackgroundResource(R.drawable.radius_blue_tras);
			attention_state.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.typeface_cccd),mContext.getResources().getDimensionPixelSize(R.dimen.margin_ccx),mContext.getResources().getDimensionPixelSize(R.dimen.typeface_cccd),mContext.getResources().getDimensionPixelSize(R.dimen.margin_ccx));
			attention_state_text.setText("关注");
		}else if(getItem(position).getIsFriend().equals("1")){
			attention_state_text.setTextColor(mContext.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_desc_format_night));
			attention_state.setBackgroundResource(R.drawable.radius_gray_tras);
			attention_state.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.margin_10),mContext.getResources().getDimensionPixelSize(R.dimen.margin_ccx),mContext.getResources().getDimensionPixelSize(R.dimen.margin_10),mContext.getResources().getDimensionPixelSize(R.dimen.margin_ccx));
			attention_state_text.setText("相互关注");
		}else if(getItem(position).getIsFriend().equals("2")){
			attention_state_text.setTextColor(mContext.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_desc_format_night));
			attention_state.setBackgroundResource(R.drawable.radius_gray_tras);
			attention_state.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.margin_z),mContext.getResources().getDimensionPixelSize(R.dimen.margin_ccx),mContext.getResources().getDimensionPixelSize(R.dimen.margin_z),mContext.getResources().getDimensionPixelSize(R.dimen.margin_ccx));
			attention_state_text.setText("已关注");
		}
		// Because position is final, the listener posts the index of the row as it was bound; each
		// bind replaces the previous listener.
		attention_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.arg1 = position;
				// what 100 is the code the Handler's owner must check for; arg1 holds the row
				// index, which it can pass to getItem.
				message.what = 100;
				handler.sendMessage(message);
			}
		});
		return convertview;
	}

	/**
	 * Page 1 replaces the contents and any other page number appends to them, e.g. page 1 then
	 * page 2 with 10 items each leaves 20 entries. lst must be non-null, and the caller must call
	 * notifyDataSetChanged because this method does not.
	 */
	public void changeDate(List<MasterModel> lst,int pageNum){
		if(pageNum == 1){
			orderDate.clear();
		}
			orderDate.addAll(lst);
	}
}
