/*
 * Lets the user pick at most three interest labels from a grid of preset labels and labels they
 * type in, then returns the picks to the caller as one comma-separated string. Two parallel lists,
 * labelList and isSelect, hold each label and whether it is picked; init fills them from labelStr,
 * and the inner adapter reads them to draw each tile. The adapter's listeners change the lists and
 * call notifyDataSetChanged to redraw. The last tile, "+自定义", opens a text field that adds a new
 * label in front of it, and labels the user added can be long-pressed to show a delete icon.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.R;
import com.quanelia.library.view.custom.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddHobbyActivity extends BaseActivity {

	@ViewInject(R.id.interested)
	private GridView interested;
	
	/**
	 * The final entry is the tile that opens text input; the array's length also marks where
	 * user-added labels begin, since indices above length-2 and below the list's last index are
	 * custom ones.
	 */
	private String[] labelStr = {"运动","户外","吃货","摄影","钓鱼","登山","棋牌","唱歌","跳舞","美术","乐器","手工","科学","活动组织","+自定义"};;
	
	/**
	 * Index i here and in isSelect describe the same tile; each add or remove keeps both lists the
	 * same size.
	 */
	private List<String> labelList=new ArrayList<String>();
	
	private List<Boolean> isSelect=new ArrayList<Boolean>();
	
	LabelAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_hobby);
		ViewUtils.inject(this);
		init();
	}
	
	private void init(){
		TextView titleText = (TextView) this.findViewById(R.id.title_text);
		View SubmitButton = this.findViewById(R.id.sub_btn);
		SubmitButton.setVisibility(View.GONE);
		titleText.setText("兴趣添加");
		//返回按钮
		View backBtn = this.findViewById(R.id.back_btn_layout);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns the current picks under the key "context" with result code 8, then
				// closes; the back key in dispatchKeyEvent does the same.
				Intent intent=new Intent();
				intent.putExtra("context",getSelectLabel());
				intent.setClass(AddHobbyActivity.this, EditUserInFormationActivity.class);
				setResult(8, intent);
				finish();
			}
		});
		for(int i=0;i<labelStr.length;i++){
			labelList.add(labelStr[i]);
			isSelect.add(false);
		}
		adapter=new LabelAdapter(this);
		interested.setAdapter(adapter);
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
	 * 判断当前Item是否与原有重复
	 */
	private boolean isSame(String str){
		// Returns true only when str matches no existing label exactly, so true means the text is
		// new; for example "钓鱼" gives false.
		boolean flag=true;
		for(int i=0;i<labelList.size();i++){
			if(str.equals(labelList.get(i))){
				flag=false;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 得到选中的Item数目
	 */
	private int getSelectNum(){
		int num=0;
		for(int i=0;i<isSelect.size();i++){
			if(isSelect.get(i)){
				num++;
			}
		}
		return num;
	}
	
	/**
	 * 得到选中的Item中文本
	 */
	private String getSelectLabel(){
		// Joins picked labels in list order with commas and no spaces; picks 运动 and 摄影 give
		// "运动,摄影", and no picks give an empty string.
		String str="";
		for(int i=0;i<isSelect.size();i++){
			if(isSelect.get(i)){
				if(str.equals("")){
					str+=labelList.get(i);
				}else{
					str=str+","+labelList.get(i);
				}
			}
		}
		return str;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b = true;
		// The back key is handled on key-down with the same result as the back button; menu key
		// events skip super and return true, so they are swallowed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent=new Intent();
			intent.putExtra("context",getSelectLabel());
			intent.setClass(AddHobbyActivity.this, EditUserInFormationActivity.class);
			setResult(8, intent);
			finish();
		} else if (event.getKeyCode() != KeyEvent.KEYCODE_MENU) {
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}
	
	class LabelAdapter extends BaseAdapter{
		
		private Context context; 
		
		/**
		 * Set by a long-press on a custom label; the next click on any tile only clears it, so it
		 * neither toggles a pick nor opens input.
		 */
		private boolean isLongEdit=false;
		
		public LabelAdapter(Context context){
			this.context=context;
		}

		@Override
		public int getCount() {
			return labelList.size();
		}

		@Override
		public Object getItem(int position) {
			return labelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor") 
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A new view is inflated on every call and convertView is not used, so each tile's
			// listeners are bound to the position it is drawn for.
			View view=LayoutInflater.from(context).inflate(R.layout.interested_label_item, null);
			final TextView labelText=(TextView)view.findViewById(R.id.labelText);
			final RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.layout);
			final EditText customEdit=(EditText)view.findViewById(R.id.customEdit);
			final ImageView deleteLabelImage=(ImageView)view.findViewById(R.id.deleteLabelImage);
			final ImageView selectImage=(ImageView)view.findViewById(R.id.selectImage);
			
			labelText.setText(labelList.get(position));
			
			//根据当前是否已选择，设置背景颜色
			if(isSelect.get(position)){
				layout.setBackgroundResource(R.drawable.radius_stroke_blue);
				selectImage.setVisibility(View.VISIBLE);
				labelText.setTextColor(context.getResources().getColor(R.color.village_text_tag_blue));
			}else{
				layout.setBackgroundResource(R.drawable.radius_stroke_tras);
			}
			
			//初始化背景色
			if(position>labelStr.length-2&&position<labelList.size()-1){
				if(isSelect.get(position)){
					layout.setBackgroundResource(R.drawable.radius_stroke_blue);
					selectImage.setVisibility(View.VISIBLE);
					labelText.setTextColor(context.getResources().getColor(R.color.village_text_tag_blue));
				}else{
					layout.setBackgroundResource(R.drawable.radius_gray_bg);
				}
			}
			
			//长按删除
			layout.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					if(position>labelStr.length-2&&position<labelList.size()-1){
						isLongEdit=true;
						deleteLabelImage.setVisibility(View.VISIBLE);
						layout.setAnimation(ClearEditText.shakeAnimation(5));
					}
					return false;
				}
			});
			
			//单击，选中或自定义
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isLongEdit){
						isLongEdit=false;
					}else{
						//输入自定义标签
						if(labelList.get(position).equals("+自定义")){
							layout.setVisibility(View.GONE);
							customEdit.setVisibility(View.VISIBLE);
						}else{
							// With three already picked, a click can only unpick: a picked tile is
							// cleared, an unpicked one stays off and the toast shows. With fewer
							// than three, the tile's flag flips.
							if(getSelectNum()>2){
								Toast.makeText(context, "最多可选3个", Toast.LENGTH_SHORT).show();
								if(isSelect.get(position)){
									isSelect.set(position, false);
									adapter.notifyDataSetChanged();
								}
							}else{
								//选中或非选中切换
								if(isSelect.get(position)){
									isSelect.set(position, false);
									adapter.notifyDataSetChanged();
								}else{
									isSelect.set(position, true);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			});
			
			//删除
			deleteLabelImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//删除标签
					labelList.remove(position);
					isSelect.remove(position);
					adapter.notifyDataSetChanged();
				}
			});
		
			//输入Enter
			customEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean flag=false;
					//输入完成
					if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						//如果为true代表虚拟键盘已经打开了，又有了InputManager的窗口令牌的情况下,关闭虚拟键盘
						if (imm.isActive())
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
							//输入自定义标签
							if(labelList.get(position).equals("+自定义")){
								// The tile comes back whether or not text was entered; empty text
								// or text equal to an existing label adds nothing.
								layout.setVisibility(View.VISIBLE);
								customEdit.setVisibility(View.GONE);
								//判断输入的自定义标签值是否重复
								if(!TextUtils.isEmpty(customEdit.getText().toString())){
									if(isSame(customEdit.getText().toString())){
										// Replaces the trailing "+自定义" with the new label and
										// appends "+自定义" again, so the list grows by one. The
										// reused slot keeps its false flag, and one new false
										// covers the moved tile.
										labelList.remove(position);
										labelList.add(customEdit.getText().toString());
										labelList.add("+自定义");
										isSelect.add(false);
										adapter.notifyDataSetChanged();
									}
								}
							}
						flag=true;
					}
					return flag;
				}
			});
			return view;
		}
	}
}
