/*
 * Menu screen for messages. Two rows open D_CommentMessageActivity and D_SystemMessageActivity
 * through D_SystemUitl.startActivity, each with an empty Intent and false as the last argument.
 * The activity registers itself with AppManager and uses the swipe-back title bar with a back
 * button.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

/**
 * D_MessageCenterActivity
 * 消息中心
 */
public class D_MessageCenterActivity extends SwipeBackMainActivity implements View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_message_center);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("消息中心");
        setBalckBtn();
        tab_mc_comment_btn= (RelativeLayout) findViewById(R.id.tab_mc_comment_btn);
        tab_mc_systemnotification_btn= (RelativeLayout) findViewById(R.id.tab_mc_systemnotification_btn);
        tab_mc_systemnotification_btn.setOnClickListener(this);
        tab_mc_comment_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both rows share this listener; any other view id falls through to default and is
        // ignored.
        switch (v.getId()){
            case R.id.tab_mc_comment_btn:
                D_SystemUitl.startActivity(this,new D_CommentMessageActivity(),new Intent(),false);
                break;
            case R.id.tab_mc_systemnotification_btn:
                D_SystemUitl.startActivity(this,new D_SystemMessageActivity(),new Intent(),false);
                break;
            default:
                break;
        }
    }
    private RelativeLayout tab_mc_comment_btn;//评论我的
    private RelativeLayout tab_mc_systemnotification_btn;//系统消息
}
