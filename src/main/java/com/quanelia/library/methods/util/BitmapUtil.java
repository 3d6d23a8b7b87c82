package com.quanelia.library.methods.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 类描述：图片的下载、SD卡读写和圆角/圆形/缩放处理
 * 
 */
public class BitmapUtil
{
    /**
     * @Description: 从SD卡读取图片
     * @param name
     *            文件名
     * @param savePath
     *            目录，相对路径按SD卡根目录计算
     * @return Bitmap 不存在时返回 null
     */
    public Bitmap getBitmap(String name, String savePath)
    {
        File file = new File(getDir(savePath), name);
        if (!file.exists())
        {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * @Description: 从网络获取图片
     * @param url
     *            图片地址
     * @return Bitmap
     */
    public Bitmap getUrlimg(String url) throws IOException
    {
        HttpURLConnection conn = openConnection(url);
        try
        {
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null)
            {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        }
        finally
        {
            conn.disconnect();
        }
    }

    /**
     * @Description: 下载图片并保存到SD卡
     * @param url
     *            图片地址
     * @param name
     *            文件名
     * @param savePath
     *            目录，相对路径按SD卡根目录计算
     */
    public void setBitmap(String url, String name, String savePath) throws IOException
    {
        File dir = getDir(savePath);
        if (!dir.exists() && !dir.mkdirs())
        {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        File tmp = new File(dir, name + ".tmp");
        HttpURLConnection conn = openConnection(url);
        try
        {
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try
            {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, len);
                }
            }
            finally
            {
                out.close();
                in.close();
            }
            if ((file.exists() && !file.delete()) || !tmp.renameTo(file))
            {
                throw new IOException("cannot save " + file);
            }
        }
        finally
        {
            tmp.delete();
            conn.disconnect();
        }
    }

    /**
     * @Description: 圆形图片（取中间的正方形）
     * @param bitmap
     * @return Bitmap
     */
    public Bitmap toOvalBitmap(Bitmap bitmap)
    {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(new RectF(0, 0, size, size), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * @Description: 圆角图片
     * @param bitmap
     * @param pixels
     *            圆角半径
     * @return Bitmap
     */
    public Bitmap toRoundCorner(Bitmap bitmap, int pixels)
    {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * @Description: 缩放到指定宽高
     * @param bitmap
     * @param width
     * @param height
     * @return Bitmap
     */
    public Bitmap zoomBitmap(Bitmap bitmap, int width, int height)
    {
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private File getDir(String savePath)
    {
        if (savePath == null)
        {
            savePath = "";
        }
        if (savePath.startsWith("/"))
        {
            return new File(savePath);
        }
        String sd = new MethodsUtil().getSDCardPath();
        return sd == null ? new File(savePath) : new File(sd, savePath);
    }

    private HttpURLConnection openConnection(String url) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15 * 1000);
        conn.setReadTimeout(30 * 1000);
        conn.setDoInput(true);
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK)
        {
            conn.disconnect();
            throw new IOException("HTTP " + code + ": " + url);
        }
        return conn;
    }
}
