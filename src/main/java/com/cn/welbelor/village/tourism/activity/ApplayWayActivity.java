/*
 * Lets the user pay one order by WeChat or Alipay. startApplayWay packs the pay type, order id,
 * description and amount into the Intent, getData reads them back into fields and labels, and the
 * radio group keeps payWay naming the chosen method. The pay button's payOrder asks the server to
 * place the order with request code 5 for WeChat or 19 for Alipay, and onRespnse hands the reply
 * to wxPay or aliPay. Alipay's result comes back through mHandler and WeChat's through
 * notifyEvent; both success paths open OrderPaySuccess, post the order-paid event and finish.
 * payDialog is the in-progress indicator shared by all these callbacks.
 */
package com.cn.welbelor.village.tourism.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cn.welbelor.village.tourism.entity.WXPayEntity;
import com.cn.welbelor.village.tourism.httpapi.OrderPayApi;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付方式选择
 */

public class ApplayWayActivity extends SwipeBackMainActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,D_NetWorkNew.CallBack{
    /**
     * Intent extra keys written by startApplayWay and read back in getData, so a caller that
     * builds its own Intent must use these same keys.
     */
    public static final String PAY_ORDER_ID = "pay_order_id";
    public static final String PAY_ORDER_INFO = "pay_order_info";
    public static final String PAY_ORDER_MONEY = "pay_order_money";
    public static final String PAY_TYPE = "pay_type";
    /**
     * Pay type values are passed unchanged to both OrderPayApi calls and to OrderPaySuccess.
     */
    public static final int PAY_TYPE_TOURISM = 0x1;
    public static final int PAY_TYPE_HOMESTAY = 0x2;
    public static final int PAY_TYPE_TICKET = 3;//门票


    private RadioGroup layoutPayWay;//支付方式
    private String orderId;//订单id
    private String orderInfo;//订单信息
    private String orderMoney;//订单金额
    private int payType;//支付类别，1旅游，2民宿，3门票

    private TextView tvApplayMoney;//申请费用
    private TextView tvPayInfo;//支付信息
    private TextView tvPayMoney;//订单总额
    /**
     * payOrder compares this by exact text, and onCheckedChanged writes only these two labels, so
     * any checked id other than rb_wechat_pay selects Alipay. The label is also forwarded to
     * OrderPaySuccess.
     */
    private String payWay="微信支付";//付款方式

    /**
     * Created on the first payOrder and reused for later attempts, so repeated taps show the same
     * dialog instead of stacking new ones.
     */
    private Dialog payDialog=null;//支付Dialog

    /**
     * Built when the field is initialised, with this activity as context; onCreate registers it,
     * and wxPay registers it again with the appid the server returns for the order.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);//微信支付
    /**
     * A single PayReq that wxPay refills on every WeChat order, so fields left from an earlier
     * attempt are overwritten.
     */
    private PayReq payReq;

    /**
     * The what value that aliPay's worker thread puts on its Message and that mHandler matches.
     */
    public static final int ALI_PAY_RESULT_TAG=1;//支付宝支付结果返回



    public static void startApplayWay(Context context, int payType,String orderId,String orderInfo,String payMoneys) {
        Intent intent = new Intent(context, ApplayWayActivity.class);
        intent.putExtra(PAY_TYPE, payType);
        intent.putExtra(PAY_ORDER_ID, orderId);
        intent.putExtra(PAY_ORDER_INFO, orderInfo);
        intent.putExtra(PAY_ORDER_MONEY, payMoneys);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // payReq must exist before any server reply reaches onRespnse, which passes it to wxPay.
        payReq=new PayReq();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        setContentView(R.layout.applay_way);
        // initViews has to run first, because getData writes into the TextViews it looks up.
        initViews();
        getData();
    }

    private void initViews(){
        setBalckBtn();
        setTitleByHotel("支付方式");
        layoutPayWay=(RadioGroup)findViewById(R.id.layout_pay_way);
        layoutPayWay.setOnCheckedChangeListener(this);
        tvApplayMoney=(TextView)findViewById(R.id.tv_applay_money);
        tvPayInfo=(TextView)findViewById(R.id.tv_pay_info);
        tvPayMoney=(TextView) findViewById(R.id.tv_pay_moneys);
        findViewById(R.id.applay_order_text).setOnClickListener(this);
    }

    private void getData(){
        Intent intent=getIntent();
        // If the extra is missing the pay type is -1, and that value is still forwarded to the
        // order requests.
        payType=intent.getIntExtra(PAY_TYPE, -1);
        orderId=intent.getStringExtra(PAY_ORDER_ID);
        orderInfo=intent.getStringExtra(PAY_ORDER_INFO);
        orderMoney=intent.getStringExtra(PAY_ORDER_MONEY);

        tvPayInfo.setText(orderInfo);
        // The amount is shown exactly as given, e.g. "88.00" reads "应付总额: 88.00元". The success
        // paths later pass this whole label text, not the bare amount, to OrderPaySuccess.
        tvPayMoney.setText("应付总额: "+orderMoney+"元");
        tvApplayMoney.setText(orderMoney);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.applay_order_text:
            payOrder();
            break;
        default:
            break;
        }
    }

    /**
     * 支付方式切换
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId==R.id.rb_wechat_pay){
            payWay="微信支付";
        }else{
            payWay="支付宝支付";
        }
    }

    /**
     * 支付申请
     */
    private void payOrder(){
        // A null or empty order id stops here with a toast, before any dialog is shown or request
        // sent.
        if(!TextUtils.isEmpty(orderId)) {
            if(payDialog==null){
                payDialog=D_ViewUtil.createLoadingDialog(this,"支付中...", false);
            }
            // WeChat is tried only when its app is installed; otherwise a toast appears and no
            // dialog is shown.
            if(payWay.equals("微信支付")) {
                if (msgApi.isWXAppInstalled()) {
                    payDialog.show();
                    // Request code 5 routes the reply to the WeChat branch of onRespnse and
                    // onFailure; the dialog stays up until onFailure, the Alipay handler or onStop
                    // dismisses it, since a successful WeChat order never dismisses it here.
                    OrderPayApi.wxPayOrder(this, payType, 5, orderId, this);
                } else {
                    Toast.makeText(this, "请安装微信APP", Toast.LENGTH_SHORT).show();
                }
            }else{
                payDialog.show();
                // Request code 19 routes the reply to the Alipay branch of onRespnse and
                // onFailure.
                OrderPayApi.aliPayOrder(this, payType, 19, orderId, this);
            }
        }else{
            Toast.makeText(this,"订单号不能为空",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下单请求回调
     * @param response
     * @param request
     */
    @Override
    public void onRespnse(Object response, int request) {
        // A non-null WeChat reply is cast to WXPayEntity and sent with the shared payReq. A null
        // reply closes the dialog and reports failure.
        if(request==5){
            if(response!=null){
                WXPayEntity wxPay=(WXPayEntity)response;
                wxPay(payReq, wxPay);
            }else{
                if(payDialog!=null){
                    payDialog.dismiss();
                }
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }else if(request==19){
            // For Alipay the reply is the string later given to PayTask.pay. If it is null or
            // empty, the dialog closes here; a non-empty one keeps the dialog open until mHandler
            // runs.
            String payInfo=(String)response;
            if(!TextUtils.isEmpty(payInfo)){
                aliPay(payInfo);
            }else{
                if(payDialog!=null){
                    payDialog.dismiss();
                }
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 下单请求失败
     * @param err
     * @param request
     */
    @Override
    public void onFailure(String err, int request, String errCode) {
        // The dialog closes for either request code, and both branches show the server's error
        // text.
        if(payDialog!=null){
            payDialog.dismiss();
        }
        if(request==5) {
            Toast.makeText(this, err,Toast.LENGTH_SHORT).show();
        }else if(request==19){
            Toast.makeText(this, err,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCache(Object response,boolean isExpired,int request){

    }

    /**
     * 微信支付
     */
    private void wxPay(PayReq req,WXPayEntity model){
        // Copies the server-issued order fields into the request; only packageValue is fixed text.
        req.appId = model.getAppid();
        req.partnerId = model.getPartnerid();
        req.prepayId = model.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = model.getNoncestr();
        req.timeStamp = model.getTimestamp();
        req.sign = model.getSign();
        // The request goes out under the appid the server returned for this order, not only the
        // one registered in onCreate.
        msgApi.registerApp(model.getAppid());
        msgApi.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final String payInfo){
        // PayTask.pay blocks until Alipay returns. It therefore runs on a new thread and posts its
        // result to mHandler, which does the UI work.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ApplayWayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = ALI_PAY_RESULT_TAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * Created on the main thread, so handleMessage runs there and can touch views. It dismisses
     * the dialog before checking what, so any message ends the in-progress state.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(payDialog!=null){
                payDialog.dismiss();
            }
            switch (msg.what) {
                case ALI_PAY_RESULT_TAG:
                    String resultStatus=(String)msg.obj;
                    System.out.println("resultStatus:"+resultStatus);
                    // Matches substrings of the raw result. Text containing resultStatus={9000}
                    // counts as paid; {8000} shows a still-confirming toast and keeps the screen
                    // open; anything else counts as failure.
                    if(resultStatus.contains("resultStatus="+"{9000}")){
                        Toast.makeText(ApplayWayActivity.this,"支付成功",Toast.LENGTH_SHORT).show();

                        // On success the result screen opens, the paid event is posted and this
                        // screen closes, in that order.
                        OrderPaySuccess.startPayOrderSuccess(ApplayWayActivity.this, payType, payWay, orderId, tvPayMoney.getText().toString());
                        publishOrderPaySuccess();
                        finish();
                    }else if(resultStatus.contains("resultStatus="+"{8000}")) {
                        Toast.makeText(ApplayWayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ApplayWayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        };
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, e.g. while the WeChat app is in front, dismisses any dialog that is
        // showing.
        if(payDialog!=null&&payDialog.isShowing()){
            payDialog.dismiss();
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void notifyEvent(String key) {
        super.notifyEvent(key);
    }

    @Override
    protected void notifyEvent(String key, Bundle b) {
        super.notifyEvent(key, b);
        // WeChat success reaches this screen as this event key, and it triggers the same steps as
        // the Alipay 9000 case.
        if("event_weixin_pay_success".equals(key)){
            OrderPaySuccess.startPayOrderSuccess(ApplayWayActivity.this, payType, payWay, orderId, tvPayMoney.getText().toString());
            publishOrderPaySuccess();
            finish();
        }
    }

    /**
     * 支付成功
     */
    public void publishOrderPaySuccess(){
        // Called on both success paths, after OrderPaySuccess is started and before finish.
        EventObject.postEvent("event_order_pay_success");
    }
}
