package com.quanelia.library.methods.util;

import android.os.Environment;

/**
 * 
 * 类描述：常用方法
 * 
 */
public class MethodsUtil
{
    /**
     * @Description: SD卡根目录，SD卡不可用时返回 null
     * @return String
     */
    public String getSDCardPath()
    {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }
}
