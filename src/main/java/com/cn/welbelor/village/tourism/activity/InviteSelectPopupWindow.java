/*
 * Shows a full-screen popup with two grids of single-choice buttons. One grid holds four fixed
 * options and the other holds the list passed to the constructor. Tapping a grid item highlights
 * it through its RadioBtnAdpter and records the tapped position. Confirm passes both recorded
 * positions to the optional ConfirmCallback and then dismisses. Cancel and the v_tag view dismiss
 * without calling back.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cn.welbelor.village.tourism.adapter.RadioBtnAdpter;
import com.cn.welbelor.village.tourism.entity.BasicTypeModel;

import java.util.ArrayList;

public class InviteSelectPopupWindow extends PopupWindow {

	/**
	 * Position of the selected item in the type grid. It starts as the constructor value, which is
	 * also handed to the adapter as its initial selection.
	 */
	private int inviteType;
	/**
	 * Position in the four-item list from getIdList. Those TypeIDs run 0 to 3 in list order, so
	 * the position also equals the TypeID.
	 */
	private int inviteId;
	/**
	 * Items shown in the type grid. Their order decides which position inviteType refers to.
	 */
	private ArrayList<BasicTypeModel> date;
	/**
	 * May stay null, in which case confirm only dismisses.
	 */
	private ConfirmCallback confirmListener;
	private RadioBtnAdpter madpterType;
	private RadioBtnAdpter madpterId;
	
	public InviteSelectPopupWindow(Context context, int inviteId,
			int inviteType, ArrayList<BasicTypeModel> date) {
		super();
		this.inviteType = inviteType;
		this.inviteId = inviteId;
		this.date = date;
		// Runs after the three assignments above, because building the adapters reads inviteId,
		// inviteType and date.
		initPopup(context);
	}
	
	@SuppressLint("InflateParams")
	private void initPopup(Context context){
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_invite_select, null);		
		this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.soildbackground)));

		GridView id_group = (GridView)contentView.findViewById(R.id.gv_id);
		// The adapter receives the starting selected position and its items.
		madpterId = new RadioBtnAdpter(context, inviteId, getIdList());
		id_group.setAdapter(madpterId);
		id_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// Updates the highlight first, then keeps the tapped position for the confirm
					// callback.
					madpterId.onChangeSelectBtn(position);
					inviteId = position;
			}
		});
		
		madpterType = new RadioBtnAdpter(context, inviteType, date);
		GridView type_group = (GridView)contentView.findViewById(R.id.gv_type);
		type_group.setAdapter(madpterType);
		type_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					madpterType.onChangeSelectBtn(position);
					// Stores the list position, not the item's TypeID. For example, tapping the
					// third entry of date gives 2 whatever its TypeID is.
					inviteType = position;
			}
		});
		
	    Button cancalBtn = (Button)contentView.findViewById(R.id.btn_cancal);
	    Button confimBtn = (Button)contentView.findViewById(R.id.btn_confim);
	    
	    confimBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// With no listener set, confirm behaves like cancel.
				if(confirmListener != null)
					confirmListener.onClick(inviteId, inviteType);
				dismiss();
			}
		});
	    
	    cancalBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});		

	    // The v_tag view closes the popup the same way cancel does.
	    contentView.findViewById(R.id.v_tag).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});		
		setOutsideTouchable(false);
		// A focusable popup receives key events, so the back key can dismiss it.
		setFocusable(true);
		// Together with the height below, the window covers the whole screen.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.soildbackground)));
		setContentView(contentView);
	}
	
	/**
	 * Builds the four fixed options with TypeIDs 0, 1, 2 and 3 in that order, so a grid position
	 * maps directly to its TypeID.
	 */
	private ArrayList<BasicTypeModel> getIdList(){
		ArrayList<BasicTypeModel> lst = new ArrayList<BasicTypeModel>();
		BasicTypeModel bt = new BasicTypeModel();
		bt.setTypeID(0);
		bt.setTypeName("全部");
		lst.add(bt);
		
		bt = new BasicTypeModel();
		bt.setTypeID(1);
		bt.setTypeName("男");	
		lst.add(bt);
		
		bt = new BasicTypeModel();
		bt.setTypeID(2);
		bt.setTypeName("女");	
		lst.add(bt);
		
		bt = new BasicTypeModel();
		bt.setTypeID(3);
		bt.setTypeName("我发布的");	
		lst.add(bt);
		return lst;
	}
	
	/**
	 * Anchors the popup below parent, shifted by px and py pixels.
	 */
	public void showPop(View parent, int px, int py){
		this.showAsDropDown(parent, px, py);
	}
	
	/**
	 * Receives the two recorded grid positions when confirm is pressed.
	 */
	protected interface ConfirmCallback{
		public void onClick(int inviteId, int inviteType);
	}

	public ConfirmCallback getConfirmListener() {
		return confirmListener;
	}

	public void setConfirmListener(ConfirmCallback confirmListener) {
		this.confirmListener = confirmListener;
	}
	
	public void changeDate(ArrayList<BasicTypeModel> date){
		this.date = date;
	}
	
}
