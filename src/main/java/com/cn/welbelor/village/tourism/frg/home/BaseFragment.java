/*
 * Base fragment with helpers that show or hide shared header controls and a loading, no-data or
 * no-network overlay, plus optional EventBus wiring. Each helper looks its views up either in the
 * host activity's hierarchy or in a root view passed in, so the layout must contain those ids or
 * the call fails with a NullPointerException. A subclass opts in to events by overriding
 * isBindEventBus to return true. It is then registered in onViewCreated and unregistered in
 * onDestroy. Events arrive on the main thread and are routed to the empty notifyEvent hooks, which
 * subclasses override.
 */
package com.cn.welbelor.village.tourism.frg.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {
	
	protected int maxAlpha = 247;
	
	private LinearLayout left_btn;
	
	private ImageView left_img;
	private ImageView no_network_img;
	private ImageView search_btn;
	
	private ProgressBar loading_view;
	
	private RelativeLayout no_network_layout;
	private RelativeLayout no_network_btn;
	private RelativeLayout custom_btn;
	
	private TextView title_text;
	private TextView no_network_text;
	private TextView custom_btn_text;
	
	/**
	 * Type codes for setNoNetworkOrNoData; any other value leaves the retry button's visibility
	 * and listener unchanged.
	 */
	public final int NO_DATA = 101;
	public final int NO_NETWORK = 102;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The base Fragment returns no view here, and onViewCreated only runs when a view exists,
		// so a subclass must inflate its own layout or EventBus registration never happens.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (isBindEventBus()) {
			System.out.println("注册EventBus。。。");
			// EventBus rejects a second registration of the same subscriber. onViewCreated runs
			// again each time the view is recreated, for example on return from the back stack,
			// while unregistering waits for onDestroy.
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		}
	}

	
	/**
	 * Clicking finishes the whole host activity rather than popping this fragment; the fragment
	 * must be attached, since getActivity() is dereferenced.
	 */
	public void setBalckBtn() {
		left_btn = (LinearLayout) getActivity().findViewById(R.id.left_btn) ;
		left_btn.setVisibility(View.VISIBLE);
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish() ;
			}
		});
	}
	
	public void setTitleByHotel(String title) {
		left_img = (ImageView) getActivity().findViewById(R.id.left_img) ;
		left_img.setVisibility(View.VISIBLE);
		left_btn = (LinearLayout) getActivity().findViewById(R.id.left_btn) ;
		left_btn.setVisibility(View.VISIBLE);
		title_text=(TextView) getActivity().findViewById(R.id.title_text) ;
		title_text.setVisibility(View.VISIBLE);
		title_text.setText(title) ;
	}


	public void setSearchBtn(View.OnClickListener l){
		search_btn = (ImageView) getActivity().findViewById(R.id.search_btn) ;
		search_btn.setVisibility(View.VISIBLE);
		search_btn.setOnClickListener(l) ;
	}
	
	
	
	/**
	 * Searches the activity's hierarchy, where findViewById returns the first match; the View
	 * overload below limits the search to one fragment's own layout when several share these ids.
	 */
	public void setHideALL() {
		RelativeLayout loading_layout = (RelativeLayout) getActivity().findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.GONE);
	}
	
	public void setHideALL(View v) {
		RelativeLayout loading_layout = (RelativeLayout) v.findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.GONE);
	}
	
	
	/**
	 * Despite the name, this only hides the spinner and leaves the overlay container as it is.
	 */
	public void setLoadingData() {
		loading_view = (ProgressBar) getActivity().findViewById(R.id.loading_view);
		loading_view.setVisibility(View.GONE);
	}
	
	public void setLoadingData(View v) {
		loading_view = (ProgressBar) v.findViewById(R.id.loading_view);
		loading_view.setVisibility(View.GONE);
	}
	
	/**
	 * The h_divider is optional; nothing happens without it.
	 */
	public void setDividerSpala(View view, int alpha) {
		View divider = view.findViewById(R.id.h_divider) ;
		if (divider != null){
			// The first call on a hidden divider ignores the argument and starts at alpha 0. For
			// example, two calls with 120 give 0, then 120. Drawable alpha ranges from 0 to 255.
			if(divider.getVisibility() == View.GONE){
				divider.setVisibility(View.VISIBLE); // 开始显示，从透明慢慢到full
				alpha = 0 ;
			}
			// mutate() keeps the alpha change from spreading to other views that share this
			// background's drawable state.
			divider.getBackground().mutate().setAlpha(alpha);
		}
	};

	/**
	 * Does not make loading_layout visible, so after setHideALL the spinner stays inside a hidden
	 * parent.
	 */
	public void setLoadingDataVISIBLE() {
		no_network_layout = (RelativeLayout) getActivity().findViewById(R.id.no_network_layout);
		no_network_layout.setVisibility(View.GONE);
		
		loading_view = (ProgressBar) getActivity().findViewById(R.id.loading_view);
		loading_view.setVisibility(View.VISIBLE);
	}
	
	public void setLoadingDataVISIBLE(View v) {
		no_network_layout = (RelativeLayout) v.findViewById(R.id.no_network_layout);
		no_network_layout.setVisibility(View.GONE);
		
		loading_view = (ProgressBar) v.findViewById(R.id.loading_view);
		loading_view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reuses one overlay for both the empty and offline states; imgId must be a drawable resource,
	 * applied as a background.
	 */
	public void setNoNetworkOrNoData(View.OnClickListener l, String text, int imgId, int type) {
		RelativeLayout loading_layout = (RelativeLayout) getActivity().findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);
		
		loading_view = (ProgressBar) getActivity().findViewById(R.id.loading_view);
		loading_view.setVisibility(View.GONE);
		
		no_network_layout = (RelativeLayout) getActivity().findViewById(R.id.no_network_layout);
		no_network_layout.setVisibility(View.VISIBLE);
		
		no_network_img = (ImageView) getActivity().findViewById(R.id.no_network_img);
		no_network_text = (TextView) getActivity().findViewById(R.id.no_network_text);
		no_network_btn = (RelativeLayout) getActivity().findViewById(R.id.no_network_btn);
		
		no_network_img.setBackgroundResource(imgId);
		no_network_text.setText(text);
		
		// For NO_DATA, the retry button is hidden although the listener is still attached. For
		// NO_NETWORK, the button shows and l handles the retry.
		switch (type) {
		case NO_DATA:
			no_network_btn.setVisibility(View.GONE);
			no_network_btn.setOnClickListener(l);
			break;
		case NO_NETWORK:
			no_network_btn.setVisibility(View.VISIBLE);
			no_network_btn.setOnClickListener(l);
			break;
		}
	}
	
	/**
	 * Same steps as the activity-based version, with every lookup confined to the given view.
	 */
	public void setNoNetworkOrNoData(View view, View.OnClickListener l, String text, int imgId, int type) {
		RelativeLayout loading_layout = (RelativeLayout) view.findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);
		
		loading_view = (ProgressBar) view.findViewById(R.id.loading_view);
		loading_view.setVisibility(View.GONE);

		XXKApplication.showLog("隐藏加载控件...");
		
		no_network_layout = (RelativeLayout) view.findViewById(R.id.no_network_layout);
		no_network_layout.setVisibility(View.VISIBLE);
		
		no_network_img = (ImageView) view.findViewById(R.id.no_network_img);
		no_network_text = (TextView) view.findViewById(R.id.no_network_text);
		no_network_btn = (RelativeLayout) view.findViewById(R.id.no_network_btn);
		
		no_network_img.setBackgroundResource(imgId);
		no_network_text.setText(text);
		
		switch (type) {
		case NO_DATA:
			no_network_btn.setVisibility(View.GONE);
			no_network_btn.setOnClickListener(l);
			break;
		case NO_NETWORK:
			no_network_btn.setVisibility(View.VISIBLE);
			no_network_btn.setOnClickListener(l);
			break;
		}
	}
	
	/**
	 * Shows the header's custom button with the given label and click handler, looked up in the
	 * activity.
	 */
	public void setCustomBtn(View.OnClickListener l, String text) {
	
		custom_btn = (RelativeLayout) getActivity().findViewById(R.id.custom_btn);
		custom_btn.setVisibility(View.VISIBLE);

		custom_btn.setOnClickListener(l);
	
		custom_btn_text = (TextView) getActivity().findViewById(R.id.custom_btn_text);
		custom_btn_text.setText(text);
	}
	
	/**
	 * Defaults to no EventBus; subclasses return true to get registration and delivery.
	 */
	protected boolean isBindEventBus() {
		return false;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(EventObject event) {
		System.out.println("eventAction:"+event.getEventAction());
		if (event != null) {
			String action = event.getEventAction();
			SparseArray<Class> receiver = event.getReceivers();
			// A non-empty receiver list turns a broadcast into a targeted event. Delivery compares
			// exact runtime classes, so a subclass of a listed class is skipped. A class listed
			// twice is notified twice.
			if (receiver.size() > 0) {
				int len = receiver.size();
                for(int i=0;i<len;i++){
                	if (receiver.valueAt(i) == this.getClass()) {
						notifyEvent(action, event.getData());
					}
                }
			} else {
				// With no receivers listed, every registered fragment gets the event.
				notifyEvent(action, event.getData());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(String action) {
		notifyEvent(action);
	}
	
	/**
	 * @param action
	 * 通知消息给View层，args为EventBus发送广播携带的参数，需要在Fragment当中进行手动解析。
	 */
	protected void notifyEvent(String action,Bundle args){
		
	}

	/**
	 * @param action
	 * 通知消息给View层，不携带参数。
	 */
	protected void notifyEvent(String action){
		
	}
	
	@Override
	public void onDestroy() {
		// Unregistering waits for onDestroy rather than onDestroyView, so events still reach the
		// fragment while its view is gone on the back stack.
		if (isBindEventBus()) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

}
