package com.cn.welbelor.village.tourism.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.WebViewActivity;
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.activity.home.SpecialDetailActivity;
import com.cn.welbelor.village.tourism.activity.rural.RuralSelectedPlayDetailActivity;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.activity.ticket.TicketDatail;
import com.cn.welbelor.village.tourism.activity.tourism.TourismDetail;
import com.cn.welbelor.village.tourism.entity.SpecialEntity;

/**
 * 界面工具：加载对话框、表情文字、横幅和推送消息的跳转
 */
public class D_ViewUtil {
    /** 频道：1 乡村，2 精选玩法，3 活动，4 民宿，5 门票，6 专题 */
    public static final int CHANNEL_VILLAGE = 1;
    public static final int CHANNEL_FINE_PLAY = 2;
    public static final int CHANNEL_ACTIVITY = 3;
    public static final int CHANNEL_HOMESTAY = 4;
    public static final int CHANNEL_TICKET = 5;
    public static final int CHANNEL_TOPIC = 6;

    /**
     * 加载中对话框
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 30, 40, 30);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(msg);
        layout.addView(textView);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 评论文字（表情按文字显示）
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }

    /**
     * 按频道打开横幅或推送消息指向的详情页；没有对应频道时打开详情地址
     */
    public static void messageData(Activity activity, int channelId, String vid, String detailUrl, String title) {
        Class<?> target = null;
        switch (channelId) {
            case CHANNEL_VILLAGE:
                target = Z_RuralDetailActivity.class;
                break;
            case CHANNEL_FINE_PLAY:
                target = RuralSelectedPlayDetailActivity.class;
                break;
            case CHANNEL_ACTIVITY:
                target = TourismDetail.class;
                break;
            case CHANNEL_HOMESTAY:
                target = HomeFacilityDetail.class;
                break;
            case CHANNEL_TICKET:
                target = TicketDatail.class;
                break;
        }
        if (channelId == CHANNEL_TOPIC && !TextUtils.isEmpty(vid)) {
            // 专题详情页读取 Parcelable 的专题（id 与标题）
            SpecialEntity special = new SpecialEntity();
            special.setProjectID(vid);
            special.setProjectName(title);
            Intent intent = new Intent(activity, SpecialDetailActivity.class);
            intent.putExtra(SpecialDetailActivity.class.getSimpleName(), special);
            activity.startActivity(intent);
        } else if (target != null && !TextUtils.isEmpty(vid)) {
            Intent intent = new Intent(activity, target);
            intent.putExtra(target.getSimpleName(), vid);
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(detailUrl)) {
            WebViewActivity.startWebViewActivity(activity, detailUrl, title, channelId);
        }
    }
}
