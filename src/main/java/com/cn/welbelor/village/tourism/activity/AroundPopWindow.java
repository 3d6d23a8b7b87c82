/*
 * Shows a full-screen filter popup with two single-choice grids, one for sex (全部, 男, 女) and one
 * for interest type (全部 plus fourteen types), each backed by a RadioBtnAdpter. Tapping an item
 * moves that grid's highlight and stores its position in sex or type. Confirm passes both
 * positions to the ConfirmCallback, if one is set, and then dismisses; cancel and the v_tag view
 * dismiss without calling it. changeDate lets the owner push a new selection into both fields and
 * both grids.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.adapter.RadioBtnAdpter;
import com.cn.welbelor.village.tourism.entity.BasicTypeModel;

import java.util.ArrayList;

public class AroundPopWindow extends PopupWindow{

	/**
	 * Selected positions in the two grids; positions equal the model ids built in getSexList and
	 * getTypeList, so sex position 2 is 女.
	 */
	private int sex;
	private int type;
	

	/**
	 * Kept so getName can map a type position back to its label.
	 */
	private ArrayList<BasicTypeModel> date;

	private RadioBtnAdpter madpterAdpter;

	private RadioBtnAdpter mTypeadpter;
	/**
	 * May stay null; confirm then only dismisses.
	 */
	private ConfirmCallback confirmListener;


	/**
	 * initPopup runs after the fields are assigned, so both adapters are built with the given sex and
	 * type; changeDate later updates both the fields and the adapters' highlighted item.
	 */
	public AroundPopWindow(Context context,int sex,int type){
		this.sex=sex;
		this.type=type;
		initPopup(context);
	}

	private void initPopup(Context context) {

		View mView = LayoutInflater.from(context).inflate(R.layout.pop_invite_select, null);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.soildbackground)));

		GridView id_group = (GridView)mView.findViewById(R.id.gv_id);
		madpterAdpter=new RadioBtnAdpter(context,sex,getSexList());
		id_group.setAdapter(madpterAdpter);
		id_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				madpterAdpter.onChangeSelectBtn(position);
				sex=position;
			}
		});

		date=getTypeList();
		mTypeadpter= new RadioBtnAdpter(context,type,date);
		GridView type_group = (GridView)mView.findViewById(R.id.gv_type);
		type_group.setAdapter(mTypeadpter);
		type_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mTypeadpter.onChangeSelectBtn(position);
				type=position;
			}
		});

		Button cancalBtn=(Button)mView.findViewById(R.id.btn_cancal);
		Button confimBtn=(Button)mView.findViewById(R.id.btn_confim);

		confimBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null){
					confirmListener.onClick(sex, type);
				}
				AroundPopWindow.this.dismiss();
			}
		});
		cancalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AroundPopWindow.this.dismiss();
			}
		});
		mView.findViewById(R.id.v_tag).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {AroundPopWindow.this.dismiss();
			}
		});

		// Focusable, so the popup receives key events; outside touches do not dismiss it, which
		// leaves the buttons and the v_tag view to close it.
		this.setOutsideTouchable( false);
		this.setFocusable( true);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.soildbackground)));
		this.setContentView(mView);

	}
	private ArrayList<BasicTypeModel> getSexList(){
		ArrayList<BasicTypeModel> lst = new ArrayList<>();
		lst.add(new BasicTypeModel(0, "全部"));
		lst.add(new BasicTypeModel(1, "男"));
		lst.add(new BasicTypeModel(2, "女"));
		return lst;
	}
	private ArrayList<BasicTypeModel> getTypeList(){
		ArrayList<BasicTypeModel> lst = new ArrayList<>();
		lst.add(new BasicTypeModel(0, "全部"));
		lst.add(new BasicTypeModel(1, "运动"));
		lst.add(new BasicTypeModel(2, "户外"));
		lst.add(new BasicTypeModel(3, "吃货"));
		lst.add(new BasicTypeModel(4, "摄影"));
		lst.add(new BasicTypeModel(5, "钓鱼"));
		lst.add(new BasicTypeModel(6, "登山"));
		lst.add(new BasicTypeModel(7, "棋牌"));
		lst.add(new BasicTypeModel(8, "唱歌"));
		lst.add(new BasicTypeModel(9, "跳舞"));
		lst.add(new BasicTypeModel(10, "美术"));
		lst.add(new BasicTypeModel(11, "乐器"));
		lst.add(new BasicTypeModel(12, "科学"));
		lst.add(new BasicTypeModel(13, "活动组织"));
		lst.add(new BasicTypeModel(14, "其他"));
		return lst;
	}
	/**
	 * Anchors the popup below parent, shifted by px and py pixels.
	 */
	public void showPop(View parent,int px,int py){
		this.showAsDropDown(parent,px,py);
	}

	public ConfirmCallback getConfirmListener() {
		return confirmListener;
	}

	public void setConfirmListener(ConfirmCallback confirmListener) {
		this.confirmListener = confirmListener;
	}
	public  String getName(int type) {
		// Position 0 (全部) maps to an empty name and any other position to its label, so getName(4)
		// gives "摄影"; valid positions are 0 to 14.
		return  type == 0 ? "" : date.get(type).getTypeName();
	}
	public void changeDate(int sex,int type) {

		// Updates the stored positions and both grids' highlights together, so a later confirm
		// reports what is shown.
		this.sex=sex;
		this.type = type;
		madpterAdpter.onChangeSelectBtn(sex);
		mTypeadpter.onChangeSelectBtn(type);
	}

	/**
	 * Receives the sex and type positions when confirm is pressed.
	 */
	protected interface  ConfirmCallback{
		void onClick(int sex,int type);
	}
}
