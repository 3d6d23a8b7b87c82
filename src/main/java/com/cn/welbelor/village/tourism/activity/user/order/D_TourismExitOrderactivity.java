/*
 * Lets the user apply for a refund on one order: a reason is picked from five radio buttons and/or
 * typed into a text field, then submitted. startExitOrderActivity passes the order id and an
 * integer order type. onCreate wires the views, and getData reads both extras. onClick keeps one
 * radio button checked and stores its reason text in or_type. The submit button calls exitOrder,
 * which picks the tourism API for type 3 or the ticket API for type 5 and shows a shared loading
 * dialog. The activity is its own network callback: onRespnse and onFailure dismiss that dialog
 * and toast the result.
 */
package com.cn.welbelor.village.tourism.activity.user.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.D_BaseMessageModel;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.httpapi.user.TicketOrderApi;
import com.cn.welbelor.village.tourism.httpapi.user.TourismOrderApi;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * Serves as both the click listener for every button and the D_NetWorkNew callback, so both refund
 * requests report back here with request code 1.
 */
public class D_TourismExitOrderactivity extends SwipeBackMainActivity implements View.OnClickListener,D_NetWorkNew.CallBack {
    /**
     * onCreate reads the order number under this key; getData reads the same key by its literal
     * text.
     */
    public final static String ORDERINFO_ORDERNUM = "order_id";
    private String orderNum;
    private RadioButton type_1_rbtn;
    private RadioButton type_2_rbtn;
    private RadioButton type_3_rbtn;
    private RadioButton type_4_rbtn;
    private RadioButton type_5_rbtn;
    private EditText eixt_or_edit;
    private TextView or_edit_num;
    private LinearLayout exit_or_btn;
    /**
     * Scratch value for the text watcher: it first holds the text length, then the remaining or
     * overflowing character count.
     */
    protected int len = 0;
    /**
     * Limit for the reason text; going past it only turns the counter red, and exitOrder does not
     * check it.
     */
    protected int max_context = 50;
    /**
     * Reason text of the checked radio button; it is null until one is clicked.
     */
    private String or_type;
    /**
     * Order type from the launch intent, or -1 if the extra is absent; exitOrder sends a request
     * only for 3 and 5.
     */
    private int type;
    /**
     * Loading dialog created on the first submit and reused afterwards; both callbacks dismiss it.
     */
    private Dialog dialog;
    private String od;
    /**
     * Puts the extras under ORDERINFO_ORDERNUM ("order_id") and "order_type".
     */
    public static void startExitOrderActivity(Activity activity, String order_id,int order_type) {
        // The order type given here decides which API exitOrder uses: 3 for tourism orders, 5 for
        // ticket orders.
        Intent intent = new Intent(activity, D_TourismExitOrderactivity.class);
        intent.putExtra("order_id",order_id);
        intent.putExtra("order_type",order_type);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourism_exit_layout);
        setTitleByHotel("退款申请");
        setBalckBtn();
        Intent intent = getIntent();
        orderNum = intent.getStringExtra(ORDERINFO_ORDERNUM);
        type_1_rbtn = (RadioButton) this.findViewById(R.id.type_1_rbtn);
        type_2_rbtn = (RadioButton) this.findViewById(R.id.type_2_rbtn);
        type_3_rbtn = (RadioButton) this.findViewById(R.id.type_3_rbtn);
        type_4_rbtn = (RadioButton) this.findViewById(R.id.type_4_rbtn);
        type_5_rbtn = (RadioButton) this.findViewById(R.id.type_5_rbtn);
        eixt_or_edit = (EditText) this.findViewById(R.id.eixt_or_edit);
        or_edit_num = (TextView) this.findViewById(R.id.or_edit_num);
        exit_or_btn = (LinearLayout) this.findViewById(R.id.exit_or_btn);
        type_1_rbtn.setOnClickListener(this);
        type_2_rbtn.setOnClickListener(this);
        type_3_rbtn.setOnClickListener(this);
        type_4_rbtn.setOnClickListener(this);
        type_5_rbtn.setOnClickListener(this);
        exit_or_btn.setOnClickListener(this);
        // Shows the remaining characters, or the overflow in red with a minus sign
        eixt_or_edit.addTextChangedListener(new TextWatcher() {
            private String resultcontent;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s. With the limit of 50, 12 characters show gray
                // "38/50", and 53 characters show red "-3/50".
                resultcontent = eixt_or_edit.getText().toString();
                len = resultcontent.length();
                if (len <= max_context) {
                    len = max_context - len;
                    or_edit_num.setTextColor(Color.GRAY);
                    or_edit_num.setText(String.valueOf(len) + "/" + max_context);
                } else {
                    len = len - max_context;
                    or_edit_num.setTextColor(Color.RED);
                    or_edit_num.setText("-" + String.valueOf(len) + "/" + max_context);
                }

            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs after the views are bound and overwrites orderNum with the same extra.
        getData();
    }
    private void getData(){
        Intent intent = getIntent();
        orderNum = intent.getStringExtra("order_id");
        // Defaults to -1 when the caller gave no type, which matches none of the branches in
        // exitOrder.
        type=intent.getIntExtra("order_type",-1);
    }
    @Override
    public void onClick(View v) {
        // Each radio case checks its own button and unchecks the other four by hand, so one reason
        // stays selected whatever grouping the layout has.
        switch (v.getId()) {
            case R.id.type_1_rbtn:
                type_1_rbtn.setChecked(true);
                type_2_rbtn.setChecked(false);
                type_3_rbtn.setChecked(false);
                type_4_rbtn.setChecked(false);
                type_5_rbtn.setChecked(false);
                or_type = "预约不上";
                break;
            case R.id.type_2_rbtn:
                type_1_rbtn.setChecked(false);
                type_2_rbtn.setChecked(true);
                type_3_rbtn.setChecked(false);
                type_4_rbtn.setChecked(false);
                type_5_rbtn.setChecked(false);
                or_type = "去过了,不太满意";
                break;
            case R.id.type_3_rbtn:
                type_1_rbtn.setChecked(false);
                type_2_rbtn.setChecked(false);
                type_3_rbtn.setChecked(true);
                type_4_rbtn.setChecked(false);
                type_5_rbtn.setChecked(false);
                or_type = "买多了/买错了";
                break;
            case R.id.type_4_rbtn:
                type_1_rbtn.setChecked(false);
                type_2_rbtn.setChecked(false);
                type_3_rbtn.setChecked(false);
                type_4_rbtn.setChecked(true);
                type_5_rbtn.setChecked(false);
                or_type = "计划有变,没时间消费";
                break;
            case R.id.type_5_rbtn:
                type_1_rbtn.setChecked(false);
                type_2_rbtn.setChecked(false);
                type_3_rbtn.setChecked(false);
                type_4_rbtn.setChecked(false);
                type_5_rbtn.setChecked(true);
                or_type = "后悔了,不想要了";
                break;
            case R.id.exit_or_btn:
                exitOrder();
                break;
        }
    }

    private void exitOrder() {
        String eo = eixt_or_edit.getText().toString();
        // Type 3 posts lower-case keys plus a version field; type 5 posts capitalised keys to the
        // ticket API with no version.
        if (type==3){
            // Submission stops only when both the reason and the text are empty; either one alone
            // is enough.
            if (TextUtils.isEmpty(eo) && TextUtils.isEmpty(or_type)) {
                Toast.makeText(this, "请选择申请类型或填写申请内容", Toast.LENGTH_SHORT).show();
            } else {
                // The reason and the text are joined with ';', e.g. reason 买多了/买错了 and text "abc"
                // give "买多了/买错了;abc".
                eo = (or_type + ";" + eo);
                HashMap<String, String> map = new HashMap<>();
                map.put("version", "v15");
                map.put("userID", XXKApplication.getInstance().getUserId_2());
                map.put("refundReason", eo);
                map.put("orderNum", orderNum);
                if (dialog == null) {
                    dialog = D_ViewUtil.createLoadingDialog(this, "申请中...", false);
                }
                dialog.show();
                // Request code 1; the reply arrives in onRespnse or onFailure, which dismiss the
                // dialog shown above.
                TourismOrderApi.Post(map, this, 1, this);
            }
        }else if(type==5){
            if (TextUtils.isEmpty(eo) && TextUtils.isEmpty(or_type)) {
                Toast.makeText(this, "请选择申请类型或填写申请内容", Toast.LENGTH_SHORT).show();
            } else {
                eo = (or_type + ";" + eo);
                HashMap<String, String> map = new HashMap<>();
                map.put("UserID", XXKApplication.getInstance().getUserId_2());
                map.put("RefundReason", eo);
                map.put("OrderNum", orderNum);
                if (dialog == null) {
                    dialog = D_ViewUtil.createLoadingDialog(this, "申请中...", false);
                }
                dialog.show();
                // Same request code and callback as the tourism path, so onRespnse handles both
                // replies alike.
                TicketOrderApi.exitTicketOrder(D_TourismExitOrderactivity.this, 1, map, D_TourismExitOrderactivity.this);
            }
        }else if (type==4){

        }
    }

    /**
     * Sends a tourism refund with a ready-made reason. It does nothing while the dialog is
     * showing, which guards against double submits, and otherwise builds a fresh "提交中..." dialog.
     */
    private void ExitOrder(String eo) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = D_ViewUtil.createLoadingDialog(this, "提交中...", false);
            dialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("version", "v15");
            map.put("userID", XXKApplication.getInstance().getUserId_2());
            map.put("refundReason", eo);
            map.put("orderNum", orderNum);
            TourismOrderApi.Post(map, this, 1, this);
        }
    }

    /**
     * Cached responses are ignored; only live replies reach onRespnse.
     */
    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        // Dismisses the loading dialog before toasting the error text passed in.
        dialog.dismiss();
        XXKApplication.getInstance().showToast(err);
    }

    @Override
    public void onRespnse(Object response, int request) {
        // A null response counts as failure. Both refund requests (tourism and ticket) hand over
        // the whole envelope as D_BaseMessageModel.
        if (response!=null) {
            D_BaseMessageModel d_baseMessageModel= (D_BaseMessageModel) response;
            // State 200 means the request was accepted: it posts event_order_cancel and closes
            // this screen. The server message is toasted in every case.
            if (d_baseMessageModel.getState()==200) {
                EventObject.postEvent("event_order_cancel");
                finish();
            }
            XXKApplication.getInstance().showToast(d_baseMessageModel.getMessage());
        }else {
            XXKApplication.getInstance().showToast("申请失败");
        }
        // Reached on every path, including success after finish().
        dialog.dismiss();
    }
}
