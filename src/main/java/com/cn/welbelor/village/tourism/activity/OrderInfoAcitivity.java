/*
 * Shows the detail screen for one activity order, whose id and type (0 pending, 1 paid, 2
 * cancelled, 3 refund) arrive as intent extras or from saved state. onCreate reads them, mapGUI
 * inflates one shared layout and hides or shows its sections by type, and an immediate
 * programmatic pull refresh runs loadingDate, whose callback stores the model in info and fills
 * the views through bindingView. For pending orders the pay button either fetches a signed Alipay
 * string and runs PayTask on a worker thread, with the result posted back through mHandler, or
 * fetches WeChat parameters and sends a PayReq. The top bar button cancels a pending order or
 * opens the refund screen, and both report back to the caller with result code 1.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.ExitOrderAdapter;
import com.cn.welbelor.village.tourism.adapter.OrderGoodsAdpter;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.MyOrdersInfoModel;
import com.cn.welbelor.village.tourism.entity.WXPayModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.network.MessageModelWork;
import com.cn.welbelor.village.tourism.network.NetWork;
import com.cn.welbelor.village.tourism.util.CreateQRImageTest;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.util.pay.PayResult;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * @Description 活动订单详情
 */
public class OrderInfoAcitivity extends BaseFragmentActivity implements View.OnClickListener {
    /** 订单编号 */
    public static final String ORDERINFO_ORDERID = "ceid";

    /** 订单详情类型 0待付款，1已付款，2已取消 3，退款订单 */
    public static final String ORDERINFO_ORDERTYPE = "cetype";

    /**
     * Bundle key for the order id across recreation; kept separate from the public intent extra
     * key.
     */
    private static final String ORDERINFO_SAVE_ORDERID = "save_ceid";

    private static final String ORDERINFO_SAVE_ORDERTYPE = "save_cetype";

    /**
     * Reused WeChat pay request; created in onCreate and filled field by field in wxPay just
     * before it is sent.
     */
    PayReq req;

    /**
     * Built during field initialisation, so it exists before onCreate runs; registerApp is called
     * on it twice, once in onCreate and again in wxPay.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this,  null);

    Map<String, String> resultunifiedorder;

    StringBuffer sb;


    /**
     * Launches the screen for a result, so this caller learns through onActivityResult when the
     * order was cancelled or a refund was submitted (result code 1).
     */
    public static void go(Activity context, String ceid, int type, int requestCode) {
        Intent intent = new Intent(context, OrderInfoAcitivity.class);
        intent.putExtra(ORDERINFO_ORDERID, ceid);
        intent.putExtra(ORDERINFO_ORDERTYPE, type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant; the intent is built from the host activity, but the result is delivered to
     * the fragment because the fragment starts it.
     */
    public static void go(Fragment context, String ceid, int type, int requestCode) {
        Intent intent = new Intent(context.getActivity(), OrderInfoAcitivity.class);
        intent.putExtra(ORDERINFO_ORDERID, ceid);
        intent.putExtra(ORDERINFO_ORDERTYPE, type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Order id sent to both detail requests, the QR-free cancel request uses the order number from
     * info instead.
     */
    private String ceid;

    private String myId;

    private View ll_line;

    /**
     * Screen mode, 0 to 3 as described on ORDERINFO_ORDERTYPE; any other value leaves every
     * section in its layout default and shows the generic title.
     */
    private int type;

    private ScrollView mScrollView;

    private PullToRefreshScrollView mine_orderinfo_scrollview;

    private LoadingDialog loadingDialog;

    private BasicWork<MyOrdersInfoModel> basicWork;

    /**
     * Last loaded order; null until the first successful response, and onClick ignores every click
     * while it is null.
     */
    private MyOrdersInfoModel info;

    private TextView order_state;

    private NetworkImageView activity_img;

    private TextView activity_name;

    private TextView activity_time;

    private ImageView t_number_img;

    private TextView t_number;

    private TextView people_phone;

    private TextView people_name;

    private TextView order_num;

    private TextView order_time;

    private TextView oder_money;

    private TextView oder_total_money;

    private ImageLoader mImageloader;

    private LinearLayout ll_pay;

    private RelativeLayout zhif_layout;

    private RelativeLayout wechat_layout;

    private RelativeLayout pay_layout;

    private RadioButton pay_rbtn;

    private RadioButton wechat_rbtn;

    private RelativeLayout t_number_layout;

    private View t_number_line;

    private RelativeLayout a_num_layout;

    private RelativeLayout a_people_layout;

    private RelativeLayout a_orderinfor_layout;

    private OrderGoodsAdpter orderGoodsAdpter;

    /**
     * Weak holder for the QR generator created in bindingView; replaced on each bind.
     */
    private WeakReference<CreateQRImageTest> weakReference;

    private TextView tv_pay_info, total_place;

    private LinearLayoutForListView od_goods_list;

    private LinearLayoutForListView exit_order_list;

    private LinearLayout btn_pay_layout;

    private LinearLayout exit_order_layout;

    private ImageView exit_order_statu_img;

    private TextView exit_order_statu;

    private TextView exit_order_text;

    private TextView exit_order_info;

    private LinearLayout pay_btn;

    private View line_5;

    private View line_6;

    /**
     * Signed order string returned by the Alipay request; written in the network callback and read
     * by the worker thread in pay.
     */
    private String payStringInfo;

    /** 待付款订单的付款方式，1为支付宝，其他为微信支付 */
    public static int type_p;

    private View line_7;

    private View order_line;

    private LoadingDialog dialog;

    /**
     * What value sent to mHandler to start the Alipay task; matches case 1 in handleMessage.
     */
    public static final int PAY = 1;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        req = new PayReq();
        // wxPay registers again with the app id returned by the server right before sending the
        // request.
        msgApi.registerApp("YOUR_WX_APP_ID");
        sb = new StringBuffer();
        // Shown only around the WeChat parameter request; loadingDialog below covers the Alipay
        // request.
        dialog = new LoadingDialog(this, "正在获取支付信息");
        mImageloader = VillageApplication.getInstance().imageLoader;
        mine_orderinfo_scrollview = (PullToRefreshScrollView) findViewById(R.id.mine_orderinfo_scrollview);
        // Pull-up loading is off; the scroll-load listener below just ends the footer state, since
        // there is no further page.
        mine_orderinfo_scrollview.setPullLoadEnabled(false);
        mine_orderinfo_scrollview.setScrollLoadEnabled(true);
        VillageInfoUtil.setLastUpdateTime(mine_orderinfo_scrollview);
        // loadingDate is called only from onPullDownToRefresh, so this programmatic refresh after
        // 500 ms is what triggers the first fetch of the order.
        mine_orderinfo_scrollview.doPullRefreshing(true, 500);
        mine_orderinfo_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadingDate();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mine_orderinfo_scrollview.onPullUpRefreshComplete();
            }
        });
        mScrollView = mine_orderinfo_scrollview.getRefreshableView();
        mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        loadingDialog = new LoadingDialog(this, "请稍后");
        // Current user id, sent with the cancel request in cancalOrder.
        myId = VillageApplication.getInstance().getUserId_2();
        // Restored values take priority over the launching intent so a recreated screen keeps its
        // order; a missing type falls back to 0, the pending mode.
        if (savedInstanceState != null) {
            ceid = savedInstanceState.getString(ORDERINFO_SAVE_ORDERID);
            type = savedInstanceState.getInt(ORDERINFO_SAVE_ORDERTYPE);
        } else {
            ceid = getIntent().getStringExtra(ORDERINFO_ORDERID);
            type = getIntent().getIntExtra(ORDERINFO_ORDERTYPE, 0);
        }
        // Needs type to be set first, because the layout choices in mapGUI all depend on it.
        mapGUI();
    }

    private void mapGUI() {
        PublicTopHelper layout_top = new PublicTopHelper(this);
        layout_top.setTitle("订单详情");
        btn_pay_layout = (LinearLayout) findViewById(R.id.btn_pay_layout);
        total_place = (TextView) findViewById(R.id.total_place);
        pay_btn = (LinearLayout) findViewById(R.id.pay_btn);
        // Only the pending mode wires the pay button; the pay bar stays hidden here for every mode
        // and bindingView reveals it for type 0 once data arrives.
        if (type == 0) {
            pay_btn.setOnClickListener(this);
            btn_pay_layout.setVisibility(View.GONE);
            layout_top.showRightBtn("取消订单");
            layout_top.setTitle("待付款订单");
        } else if (type == 1) {
            layout_top.showRightBtn("申请退款");
            layout_top.setTitle("已付款订单");
            btn_pay_layout.setVisibility(View.GONE);
        } else if (type == 2) {
            layout_top.hideRightBtn();
            layout_top.setTitle("已取消订单");
            btn_pay_layout.setVisibility(View.GONE);
        } else if (type == 3) {
            layout_top.hideRightBtn();
            layout_top.setTitle("退款订单");
            btn_pay_layout.setVisibility(View.GONE);
        }
        // The right button is wired for every mode, even where it is hidden.
        layout_top.setRightOnClick(this);
        // All sections live in one inflated layout that is added to the pull-to-refresh scroll
        // view at the end of this method.
        View view = LinearLayout.inflate(this, R.layout.order_common_layout, null);
        a_num_layout = (RelativeLayout) view.findViewById(R.id.a_num_layout);
        line_5 = view.findViewById(R.id.line_5);
        line_6 = view.findViewById(R.id.line_6);
        line_7 = view.findViewById(R.id.line_1);
        order_line = view.findViewById(R.id.order_line);
        ll_line = view.findViewById(R.id.ll_line);
        t_number_line = view.findViewById(R.id.t_number_line);
        a_people_layout = (RelativeLayout) view.findViewById(R.id.a_people_layout);
        t_number_layout = (RelativeLayout) view.findViewById(R.id.t_number_layout);
        t_number_img = (ImageView) view.findViewById(R.id.t_number_img);
        t_number = (TextView) view.findViewById(R.id.t_number);
        a_orderinfor_layout = (RelativeLayout) view.findViewById(R.id.a_orderinfor_layout);
        ll_pay = (LinearLayout) view.findViewById(R.id.ll_pay);
        zhif_layout = (RelativeLayout) view.findViewById(R.id.zhif_layout);
        pay_layout = (RelativeLayout) view.findViewById(R.id.pay_layout);
        wechat_layout = (RelativeLayout) view.findViewById(R.id.wechat_layout);
        activity_img = (NetworkImageView) view.findViewById(R.id.activity_img);
        activity_name = (TextView) view.findViewById(R.id.activity_name);
        activity_time = (TextView) view.findViewById(R.id.activity_time);
        order_state = (TextView) view.findViewById(R.id.order_state);
        people_phone = (TextView) view.findViewById(R.id.people_phone);
        people_name = (TextView) view.findViewById(R.id.people_name);
        order_num = (TextView) view.findViewById(R.id.order_num);
        order_time = (TextView) view.findViewById(R.id.order_time);
        oder_money = (TextView) view.findViewById(R.id.oder_money);
        oder_total_money = (TextView) view.findViewById(R.id.oder_total_money);
        tv_pay_info = (TextView) view.findViewById(R.id.tv_pay_info);
        od_goods_list = (LinearLayoutForListView) view.findViewById(R.id.od_goods_list);
        od_goods_list.setVisibility(View.GONE);
        exit_order_layout = (LinearLayout) view.findViewById(R.id.exit_order_layout);
        exit_order_statu_img = (ImageView) view.findViewById(R.id.exit_order_statu_img);
        exit_order_statu = (TextView) view.findViewById(R.id.exit_order_statu);
        exit_order_text = (TextView) view.findViewById(R.id.exit_order_text);
        exit_order_info = (TextView) view.findViewById(R.id.exit_order_info);
        exit_order_list = (LinearLayoutForListView) view.findViewById(R.id.exit_order_list);
        exit_order_list.setDivider(null);
        exit_order_list.setCacheColorHint(0);
        if (type == 0) {
            ll_pay.setVisibility(View.VISIBLE);
        } else {
            ll_pay.setVisibility(View.GONE);
        }
        // Per-mode visibility: pending shows the payment chooser, paid shows the QR ticket row,
        // cancelled shows neither, and refund hides the order blocks and dividers and shows the
        // refund block instead.
        switch (type) {
            case 0:
                a_num_layout.setVisibility(View.VISIBLE);
                a_people_layout.setVisibility(View.VISIBLE);
                t_number_layout.setVisibility(View.GONE);
                t_number_line.setVisibility(View.GONE);
                line_6.setVisibility(View.GONE);
                a_orderinfor_layout.setVisibility(View.VISIBLE);
                ll_pay.setVisibility(View.VISIBLE);
                zhif_layout.setVisibility(View.VISIBLE);
                // The radio buttons are looked up only in pending mode; bindingView touches them
                // only when type is 0, so they are never read while null.
                pay_rbtn = (RadioButton) view.findViewById(R.id.pay_rbtn);
                wechat_rbtn = (RadioButton) view.findViewById(R.id.wechat_rbtn);
                break;
            case 1:
                a_num_layout.setVisibility(View.VISIBLE);
                a_people_layout.setVisibility(View.VISIBLE);
                t_number_layout.setVisibility(View.VISIBLE);
                t_number_line.setVisibility(View.VISIBLE);
                a_orderinfor_layout.setVisibility(View.VISIBLE);
                ll_pay.setVisibility(View.GONE);
                zhif_layout.setVisibility(View.GONE);
                line_6.setVisibility(View.GONE);
                break;
            case 2:
                a_num_layout.setVisibility(View.VISIBLE);
                a_people_layout.setVisibility(View.VISIBLE);
                t_number_layout.setVisibility(View.GONE);
                t_number_line.setVisibility(View.GONE);
                a_orderinfor_layout.setVisibility(View.VISIBLE);
                ll_pay.setVisibility(View.GONE);
                zhif_layout.setVisibility(View.GONE);
                line_6.setVisibility(View.GONE);
                break;
            case 3:
                a_num_layout.setVisibility(View.GONE);
                a_people_layout.setVisibility(View.GONE);
                t_number_layout.setVisibility(View.GONE);
                a_orderinfor_layout.setVisibility(View.GONE);
                ll_pay.setVisibility(View.GONE);
                zhif_layout.setVisibility(View.GONE);
                t_number_line.setVisibility(View.GONE);
                line_5.setVisibility(View.GONE);
                line_6.setVisibility(View.GONE);
                line_7.setVisibility(View.GONE);
                order_line.setVisibility(View.GONE);
                ll_line.setVisibility(View.GONE);
                exit_order_layout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        mScrollView.addView(view);
        // Kept hidden until the first response arrives, so empty fields are never shown; the
        // loadingDate callback makes it visible whether or not the load succeeded.
        mScrollView.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a non-null id is stored; on restore getString then returns null for the missing
        // key, the same value as before.
        if (ceid != null) {
            outState.putString(ORDERINFO_SAVE_ORDERID, ceid);
        }
        outState.putInt(ORDERINFO_SAVE_ORDERTYPE, type);
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Clicks before a successful load do nothing, because both actions need the order number
        // and price from info.
        if (info != null) {
            switch (v.getId()) {
                case R.id.share_btn:
                    // Opens the confirmation for the current mode; the order number comes from the
                    // loaded model, not from ceid.
                    cancalOrder(info.getOrderNum());
                    break;
                case R.id.pay_btn:
                    // type_p was set from the order's payment method in bindingView; 1 means
                    // Alipay, anything else goes to WeChat.
                    if (type_p == 1) {
                        MessageModelWork work = new MessageModelWork(this);
                        loadingDialog.show();
                        // Sends the activity name, the total price turned into a string with + "",
                        // and the order number to the /ActivityAlipay endpoint.
                        work.setPayParams("活动支付", info.getActivitieName(),
                                info.getTotalRealPrice() + "", info.getOrderNum());
                        work.setType(2);
                        work.setUrl("/ActivityAlipay");
                        work.setLister(new NetWork.CallBack<MessageModel>() {

                            @Override
                            public void onRespnse(MessageModel response, int request,
                                    boolean isCache) {
                                loadingDialog.dismiss();
                                if (response == null) {
                                    showToast("支付失败");
                                } else {
                                    // The server's state message carries the signed order string
                                    // that PayTask expects; the handler then starts the payment
                                    // off the main thread.
                                    payStringInfo = response.getStateMessage();
                                    mHandler.sendEmptyMessage(PAY);
                                }
                            }
                        });
                        // Goes through the base activity's startNetWork with request code 1.
                        startNetWork(work, 1);

                    } else {
                        showToast("微信支付");
                        getWXPayParam();

                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Seconds since the epoch by integer division, e.g. 12,345 ms gives 12.
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 请求微信支付参数
     */
    private void getWXPayParam() {

        // The dialog is dismissed in the callback on both outcomes; a null result shows the
        // server's message instead.
        dialog.show();
        BasicWork<WXPayModel> work = new BasicWork<WXPayModel>(this, WXPayModel.class);
        // The activity name is passed twice, followed by the order number.
        work.getWXPay(info.getActivitieName(), info.getActivitieName(), info.getOrderNum());
        work.setLister(new BasicWork.ResultFragement() {
            @Override
            public void onResult(Object cls, boolean isCache, String msgInfo) {
                dialog.dismiss();
                if (cls == null) {
                    showToast(msgInfo);
                } else {
                    wxPay((WXPayModel) cls);
                }
            }
        });
        work.start(1);
    }

    /**
     * All signing fields come from the server model; only packageValue is a fixed string.
     */
    private void wxPay(WXPayModel model) {
        req.appId = model.getAppid();
        req.partnerId = model.getPartnerid();
        req.prepayId = model.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = model.getNoncestr();
        req.timeStamp = model.getTimestamp();
        req.sign = model.getSign();
        msgApi.registerApp(model.getAppid());
        msgApi.sendReq(req);
        // The screen closes right after handing the request to WeChat, so this screen shows no
        // payment result for that path.
        finish();
    }

    /**
     * Mode 0 asks to cancel and posts the cancel request itself; mode 1 asks to confirm a refund
     * and opens the refund screen; for any other mode the dialog still opens, with no title,
     * message or confirm button, only the cancel button.
     */
    private void cancalOrder(final String orderNum) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        switch (type) {
            case 0:
                builder.setTitle("提示");
                builder.setMessage("确定取消支付吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MessageModelWork work = new MessageModelWork(OrderInfoAcitivity.this);
                        work.setCancalOrderParams(orderNum, myId);
                        work.setType(3);
                        work.setUrl("/Activity");
                        work.setLister(new NetWork.CallBack<MessageModel>() {

                            @Override
                            public void onRespnse(MessageModel response, int request,
                                    boolean isCache) {
                                // A null response leaves the dialog closed and the screen
                                // unchanged with no message; only a non-null one reports result 1
                                // and closes.
                                if (response != null) {
                                    setResult(1);
                                    finish();
                                }
                            }
                        });
                        work.start(2);
                    }
                });
                break;
            case 1:
                builder.setTitle("提示");
                builder.setMessage("确定申请退款吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Request code 10086 is checked again in onActivityResult, which closes
                        // this screen when the refund screen answers with 10086.
                        ExitOrderactivity.goExitOrderactivity(OrderInfoAcitivity.this, orderNum, 10086);
                    }
                });
                break;
            default:
                break;
        }
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by the Alipay request callback once payStringInfo has been stored.
                case 1:
                    pay();
                    break;
                case 2:
                    loadingDialog.dismiss();
                    Toast.makeText(OrderInfoAcitivity.this, R.string.error_text_hint,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3: {
                    // msg.obj is the raw string PayTask returned; PayResult parses it and exposes
                    // the status code compared below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is treated as paid and closes the screen; "8000" only reports that
                    // the result is still being confirmed and keeps the screen open.
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        Toast.makeText(OrderInfoAcitivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else if (TextUtils.equals(resultStatus, "8000"))
                    {
                        Toast.makeText(OrderInfoAcitivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(OrderInfoAcitivity.this, "支付失败", Toast.LENGTH_SHORT)
                                .show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: the request code from cancalOrder and the result code the refund
        // screen sets after a submission; the caller then gets result 1 like a cancel.
        if (requestCode == 10086 && resultCode == 10086) {
            setResult(1);
            finish();
        }
    }

    private void loadingDate() {
        // A new request object is made on every refresh, replacing the previous one in basicWork.
        basicWork = new BasicWork<MyOrdersInfoModel>(this, MyOrdersInfoModel.class);
        // Refund orders are fetched with the refund detail parameters; all other modes use the
        // ordinary order detail request with the same id.
        if (type == 3) {
            basicWork.setExitOrderInfoParame(ceid);
        } else {
            basicWork.setOrderInfoParame(ceid);
        }
        basicWork.setLister(new BasicWork.ResultFragement() {
            @Override
            public void onResult(Object cls, boolean isCache, String msgInfo) {
                // On failure the old info and views are kept and only a toast is shown.
                if (cls != null) {
                    info = (MyOrdersInfoModel) cls;
                    bindingView(info);
                } else {
                    Toast.makeText(OrderInfoAcitivity.this, "获取订单详情失败！", Toast.LENGTH_SHORT).show();
                }
                // Runs for success and failure alike, so the content becomes visible and the
                // refresh header and footer are always reset.
                mScrollView.setVisibility(View.VISIBLE);
                VillageInfoUtil.setLastUpdateTime(mine_orderinfo_scrollview);
                mine_orderinfo_scrollview.onPullDownRefreshComplete();
                mine_orderinfo_scrollview.onPullUpRefreshComplete();
            }
        });
        basicWork.start(1);
    }

    protected void bindingView(MyOrdersInfoModel response) {
        // Only pending orders show the pay bar, the one-hour notice and the payment method, and
        // they record it in type_p for the pay button.
        if (type == 0) {
            btn_pay_layout.setVisibility(View.VISIBLE);
            tv_pay_info.setText(Html.fromHtml("请在<font color=red>1</font>小时内完成付款<br>逾期订单将自动取消"));
            order_state.setText("待付款");
            order_state.setTextColor(getResources().getColor(R.color.order_w));
            type_p = response.getPaymentMethod();
            // The server's payment method picks which radio button is checked and which payment
            // row is visible; the other row is hidden.
            if (type_p == 1) {
                pay_rbtn.setChecked(true);
                pay_layout.setVisibility(View.VISIBLE);
                wechat_layout.setVisibility(View.GONE);
            } else {
                wechat_rbtn.setChecked(true);
                pay_layout.setVisibility(View.GONE);
                wechat_layout.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            order_state.setText("已付款");
            order_state.setTextColor(getResources().getColor(R.color.blue_village));
        } else if (type == 2) {
            order_state.setText("已取消");
            order_state.setTextColor(getResources().getColor(R.color.activity_gray_color));
        } else if (type == 3) {
            // Refund state 2 is shown as refunded; every other value is shown as a refund
            // application in progress.
            switch (response.getRefundState()) {
                case 2:
                    order_state.setText("已退款");
                    exit_order_statu.setText("退款成功");
                    exit_order_statu_img.setBackgroundResource(R.drawable.icon_tuikuanchenggong);
                    break;
                default:
                    order_state.setText("申请中");
                    exit_order_statu.setText("退款申请成功");
                    exit_order_statu_img.setBackgroundResource(R.drawable.icon_shenqintuikuangchenggong);
                    break;
            }
            order_state.setTextColor(getResources().getColor(R.color.activity_place_color));
        }
        // The QR generator is kept in a local variable while it is used; the field holds it only weakly.
        CreateQRImageTest qrImageTest = new CreateQRImageTest();
        weakReference = new WeakReference<CreateQRImageTest>(qrImageTest);
        // The order number is drawn as a QR code into the ticket image; that row is visible only
        // in paid mode, but the code is generated for every mode.
        qrImageTest.createQRImage(response.getOrderNum(), t_number_img);
        t_number.setText(response.getOrderNum());
        activity_img.setDefaultImageResId(R.drawable.default_640_380);
        activity_img.setErrorImageResId(R.drawable.default_640_380);
        activity_img.setImageUrl(response.getHomePicture(), mImageloader);
        activity_name.setText(response.getActivitieName() + "");
        // The join date formatted as "yyyy-MM-dd E", then two spaces, then the play time.
        activity_time.setText(PrettyDateFormat.getDataFromSting(response.getJoinDate(),
                "yyyy-MM-dd E") + "  " + response.getPlayTime());
        // Refund mode hides the goods block and fills the refund notice, the expected arrival text
        // and the refund detail list instead.
        if (type == 3) {
            a_num_layout.setVisibility(View.GONE);
            line_5.setVisibility(View.GONE);
            od_goods_list.setVisibility(View.GONE);
            exit_order_text.setText(Html
                    .fromHtml("温馨提示:原支付方式返回退款时,若订单显示'已退款'表示款项已经云游平台返回原支付方,距离到账时间<font color=red>3-10个工作日</font>"));

            exit_order_info.setText("退款申请已提交,审核后,将于"
                    + PublicMethodUtil.addDay(response.getApplyDate(), 10) + "之前到账");
            ExitOrderAdapter adapter = new ExitOrderAdapter(this, response);
            exit_order_list.setAdapter(adapter);
        } else {
            // An empty goods list hides the goods block and its divider; a non-empty one fills it
            // through OrderGoodsAdpter and shows it.
            if (response.getLstGoods().size() <= 0) {
                a_num_layout.setVisibility(View.GONE);
                line_5.setVisibility(View.GONE);
                od_goods_list.setVisibility(View.GONE);
            } else {
                orderGoodsAdpter = new OrderGoodsAdpter(this, response.getLstGoods());
                od_goods_list.setAdapter(orderGoodsAdpter);
                a_num_layout.setVisibility(View.VISIBLE);
                line_5.setVisibility(View.VISIBLE);
                od_goods_list.setVisibility(View.VISIBLE);
            }
        }
        people_phone.setText(response.getPhoneNumber() + "");
        people_name.setText("姓名：" + response.getcEName());
        order_num.setText(response.getOrderNum() + "");
        order_time.setText(response.getRegistDate() + "");
        // The same total real price appears three times: in brackets, as the orange payment
        // amount, and in the pay bar total.
        oder_total_money.setText("(总价:￥" + response.getTotalRealPrice() + ")");
        oder_money.setText(Html.fromHtml("付款:" + "<font color='#FF6C10'>￥"
                + response.getTotalRealPrice()
                + "</font>"));
        total_place.setText(Html.fromHtml("总价:￥" + "<font color='#FF6C10'>"
                + response.getTotalRealPrice()
                + "</font>"));
    }

    private void pay() {
        // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread and hands
        // its result string back through mHandler as what 3.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderInfoAcitivity.this);
                String result = alipay.pay(payStringInfo);
                Message msg = new Message();
                msg.what = 3;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
