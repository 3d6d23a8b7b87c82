/*
 * Compresses local images and uploads each one as its own object through the UploadManager with
 * the given upload token. Keys are built from the current time plus a running counter, and the
 * same completion handler is passed for every file.
 */
package com.cn.welbelor.village.tourism.util;

import android.content.Context;

import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.List;

public class FileUploadUtil {
    // numbers each upload, so that images sent in the same millisecond get different keys
    private static int uploadCount = 0;

    /**
     * A null or empty list uploads nothing and never calls the handler; each call builds its own
     * config and manager.
     */
    public static void uploadFile(Context context, List<String> imgPaths, String token, UpCompletionHandler upCompletionHandler) {
        if (imgPaths != null && !imgPaths.isEmpty()) {
            // Data over 512 KB goes up in 256 KB chunks; this overload waits up to 60 s to
            // connect.
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)         // 分片上传时，每片的大小
                    .putThreshhold(512 * 1024)     // 启用分片上传阀值
                    .connectTimeout(60)            // 链接超时
                    .responseTimeout(60)           // 服务器响应超时
                    .zone(Zone.zone0)    // 设置区域
                    .build();

            UploadManager uploadManager = new UploadManager(config);
            for (String path : imgPaths) {
                byte[] data = PhotoUtil.getCompressBitmapBytes(context, path, 480, 480);
                // Logs the size in whole KB by integer division, so 150000 bytes logs 146.
                XXKApplication.showLog("上传图片大小:" + data.length / 1024);
                // The counter is static and never reset, so it keeps rising across calls, and the
                // pre-increment makes the first key end in _1. The third upload since start gives
                // tourism_<millis>_3.jpg.
                uploadManager.put(data, "tourism_" + System.currentTimeMillis() + "_" + ++uploadCount + ".jpg", token, upCompletionHandler, null);
            }
        }
    }

    public static void uploadFile(Context context, String imgPath, String token, UpCompletionHandler upCompletionHandler) {
        // Same chunking as the list overload, but connecting may take only 10 s here.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)         // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)     // 启用分片上传阀值
                .connectTimeout(10)            // 链接超时
                .responseTimeout(60)           // 服务器响应超时
                .zone(Zone.zone0)    // 设置区域
                .build();

        // Compressed with the same 480, 480 arguments as the list overload before upload.
        byte[] data = PhotoUtil.getCompressBitmapBytes(context, imgPath, 480, 480);

        UploadManager uploadManager = new UploadManager(config);
        XXKApplication.showLog("上传图片大小:" + data.length / 1024);
        uploadManager.put(data, "tourism_" + System.currentTimeMillis() + "_" + ++uploadCount + ".jpg", token, upCompletionHandler, null);
    }
}
