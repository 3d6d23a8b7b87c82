/*
 * Lets the user apply for a refund on one order by picking one of five reasons, typing an optional
 * note, or both. The five radio buttons are not grouped, so onClick checks exactly one by hand and
 * stores its reason text. A text watcher shows how many of 50 characters remain. Submitting joins
 * the reason and note, sends them with the stored user id and the order number through BasicWork,
 * then returns result code 10086 to the caller and closes.
 */
package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.quanelia.library.view.animation.AnimationLinearLayout;

/**
 * 申请退款
 */
public class ExitOrderactivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each button is unchecked and checked only in onClick, so exactly one stays selected after
     * any tap.
     */
    private RadioButton type_1_rbtn, type_2_rbtn, type_3_rbtn, type_4_rbtn, type_5_rbtn;
    //选择的退款类型
    private String or_type;
    private EditText eixt_or_edit;
    private TextView  or_edit_num;
    //订单号
    private String orderNum;
    /**
     * Intent extra key under which the launcher passes the order number read in onCreate.
     */
    public static final String ORDERINFO_ORDERNUM = "orderNum";
    public static final String ORDERINFO_CONTEXT = "context";
    private String od;
    private AnimationLinearLayout exit_or_btn;
    private BasicWork<MessageModel> basicWork;
    private LoadingDialog loadingDialog;
    /**
     * Holds the remaining character count, or the overflow count once the note is longer than
     * max_context.
     */
    protected int len = 0;
    /**
     * The limit is only shown by the counter; a longer note can still be typed and is sent in
     * full.
     */
    protected int max_context = 50;
    
    /**
     * Opens this screen for a result so the caller's onActivityResult gets the requestCode it
     * chose, with result code 10086 after a submission.
     */
    public static void goExitOrderactivity(Activity context,String orderNum,int requestCode){
        Intent intent = new Intent(context, ExitOrderactivity.class);
        intent.putExtra(ORDERINFO_ORDERNUM, orderNum);
        context.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_order_layout);
        PublicTopHelper layout_top = new PublicTopHelper(this);
        layout_top.setTitle("退款申请");
        layout_top.hideRightBtn();
        layout_top.setLeftOnClick(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                onDestroy();
                finish();
            }
        });
        // Null if the launcher put no order number in the intent, and it is passed on to the
        // request as it is.
        orderNum = getIntent().getStringExtra(ORDERINFO_ORDERNUM);
        basicWork = new BasicWork<MessageModel>(this, MessageModel.class);
        loadingDialog = new LoadingDialog(this);
        type_1_rbtn = (RadioButton) findViewById(R.id.type_1_rbtn);
        type_2_rbtn = (RadioButton) findViewById(R.id.type_2_rbtn);
        type_3_rbtn = (RadioButton) findViewById(R.id.type_3_rbtn);
        type_4_rbtn = (RadioButton) findViewById(R.id.type_4_rbtn);
        type_5_rbtn = (RadioButton) findViewById(R.id.type_5_rbtn);
        eixt_or_edit = (EditText) findViewById(R.id.eixt_or_edit);
        or_edit_num = (TextView) findViewById(R.id.or_edit_num);
        exit_or_btn = (AnimationLinearLayout) findViewById(R.id.exit_or_btn);
        type_1_rbtn.setOnClickListener(this);
        type_2_rbtn.setOnClickListener(this);
        type_3_rbtn.setOnClickListener(this);
        type_4_rbtn.setOnClickListener(this);
        type_5_rbtn.setOnClickListener(this);
        exit_or_btn.setOnClickListener(this);
        
       
        //监听输入的字数
        eixt_or_edit.addTextChangedListener(new TextWatcher() {
            private String resultcontent;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the edit field instead of s, which gives the same text, and recomputes the
                // counter on every change.
                resultcontent = eixt_or_edit.getText().toString();
                len = resultcontent.length();
                // With 30 characters the counter shows "20/50" in grey; with 55 it shows "-5/50"
                // in red, since len becomes 55 - 50.
                if (len <= max_context) {
                    //得到剩余的个数
                    len = max_context - len;
                    /*切换字的颜色为灰色 */
                    or_edit_num.setTextColor(Color.GRAY);
                    or_edit_num.setText(String.valueOf(len) + "/" + max_context);
                } else {
                    len -= max_context;
                    /*切换字的颜色为红色 */
                    or_edit_num.setTextColor(Color.RED);
                    or_edit_num.setText("-" + String.valueOf(len) + "/" + max_context);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        }); 
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_1_rbtn:
                type_1_rbtn.setChecked(true);
                type_2_rbtn.setChecked(false);
                type_3_rbtn.setChecked(false);
                type_4_rbtn.setChecked(false);
                type_5_rbtn.setChecked(false);
                or_type="预约不上";
                break;
            case R.id.type_2_rbtn:
                type_1_rbtn.setChecked(false);
                type_2_rbtn.setChecked(true);
                type_3_rbtn.setChecked(false);
                type_4_rbtn.setChecked(false);
                type_5_rbtn.setChecked(false);
                or_type="去过了,不太满意";
                break;
            case R.id.type_3_rbtn:
                type_1_rbtn.setChecked(false);
                type_2_rbtn.setChecked(false);
                type_3_rbtn.setChecked(true);
                type_4_rbtn.setChecked(false);
                type_5_rbtn.setChecked(false);
                or_type="买多了/买错了";
                break;
            case R.id.type_4_rbtn:
                type_1_rbtn.setChecked(false);
                type_2_rbtn.setChecked(false);
                type_3_rbtn.setChecked(false);
                type_4_rbtn.setChecked(true);
                type_5_rbtn.setChecked(false);
                or_type="计划有变,没时间消费";
                break;
            case R.id.type_5_rbtn:
                type_1_rbtn.setChecked(false);
                type_2_rbtn.setChecked(false);
                type_3_rbtn.setChecked(false);
                type_4_rbtn.setChecked(false);
                type_5_rbtn.setChecked(true);
                or_type="后悔了,不想要了";
                break;
            case R.id.exit_or_btn:
                // Builds the reason text: a reason plus a note gives "reason;note", e.g.
                // "买多了/买错了;x", while either one alone is sent by itself. With neither, only a
                // toast is shown and nothing is sent.
                od = eixt_or_edit.getText().toString();
                if (!TextUtils.isEmpty(or_type)) {
                    if (!TextUtils.isEmpty(od)) {
                        ExitOrder(or_type+";"+od);
                    }else{
                        ExitOrder(or_type);
                    }
                }else if (!TextUtils.isEmpty(od)) {
                    ExitOrder(od);
                }else{
                    showToast("请选择申请类型或填写申请内容");
                }
                break;
            default:
                break;
        }
    }
    
    
    /**
     * Shows a blocking dialog, then fills the request with the saved user id, the reason text and
     * the order number before starting it. The listener must be set before start so the result is
     * delivered to it.
     */
    private void ExitOrder(String oe){
        loadingDialog.setText("正在申请...");
        loadingDialog.show();
        basicWork.setExitOrderParame(VillageInfoUtil.getValueBySharedPreferences("user_id", this),oe,orderNum);
        basicWork.setLister(new BasicWork.ResultFragement() {
            
            @Override
            public void onResult(Object cls, boolean isCache, String msgInfo) {
                setResult(10086);
                finish();
                showToast(msgInfo);
                loadingDialog.dismiss();
            }
        });
        basicWork.start(1);
    }
    

   
}
