/*
 * Sends the user's edited profile to the update endpoint as a POST and parses the reply as
 * LoginInforMationModel.
 */
package com.cn.welbelor.village.tourism.httpapi.user;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.user.LoginInforMationModel;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

public class UserInfoApi {

    /**
     * 更新个人信息接口
     */
    public static void updateUserInfo(Context context, int c, Object model, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<LoginInforMationModel>(context,
                LoginInforMationModel.class, false,
                false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/User/UpdateUserInfo";
            }
        };
        net.setLister(callBack);
        // The model object itself goes to setRequestBody, not a JSON string through
        // setmRequestBody as in the order helpers, so turning it into body text is left to
        // D_NetWorkNew.
        net.setRequestBody(model);
        net.start(c, true);
    }


}
