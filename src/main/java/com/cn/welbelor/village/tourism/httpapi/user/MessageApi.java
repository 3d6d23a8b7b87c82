/*
 * Fetches two message feeds, comment messages as CommentMeModel and system notices as
 * SysMessageModel. Both use identical GET setup that differs only in path and response class. The
 * caller's map goes through setParame, and callBackCode is handed to start so the caller's code
 * travels with the request.
 */
package com.cn.welbelor.village.tourism.httpapi.user;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.SysMessageModel;
import com.cn.welbelor.village.tourism.entity.user.CommentMeModel;
import com.cn.welbelor.village.tourism.entity.user.LoginInforMationModel;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

public class MessageApi {


    //获取评论消息
    public static void getUserCommendList( HashMap<String, String> map,Context context,int callBackCode,D_NetWorkNew.CallBack<LoginInforMationModel> callBack){
        // Built with the first constructor flag false and the second true, the same flags the
        // system-message call uses.
        D_NetWorkNew network=new D_NetWorkNew<CommentMeModel>(context,CommentMeModel.class,false,true) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/Commend/GetUserCommendList";
            }
        };
        network.setParame(map,null,0);
        network.setLister(callBack);
        // Started with true as the second argument, where the hotel and ticket list calls pass
        // false.
        network.start(callBackCode,true);
    }

    //获取系统消息
    public static void loadSysMessage( HashMap<String, String> map,Context context,int callBackCode,D_NetWorkNew.CallBack<LoginInforMationModel> callBack){
        D_NetWorkNew network=new D_NetWorkNew<SysMessageModel>(context,SysMessageModel.class,false,true) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/SysMessage/LoadSysMessage";
            }
        };
        network.setParame(map,null,0);
        network.setLister(callBack);
        network.start(callBackCode,true);
    }
}
