/*
 * Loads bitmaps into ImageViews through one shared instance, checking a small access-ordered
 * in-memory map, then a soft-reference map, and only on a miss starting a background AsyncTask
 * that reads from an SD folder or the network. Every public load overload funnels into the
 * eight-argument loadImageCache2SD. That method records the request key name+url per view, shows a
 * placeholder, and either draws a cached bitmap at once or calls imageLoadTask. The task's
 * callbacks retry failed loads, drop results whose view has since asked for another key, cache raw
 * bitmaps for CACHE_* types and reshape them in getBtmap. Every load reschedules a one-minute
 * timer that empties both caches.
 */
package com.quanelia.library.handler;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quanelia.library.methods.networking.AsyncTask;
import com.quanelia.library.methods.util.BitmapUtil;
import com.quanelia.library.methods.util.MethodsUtil;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 类描述：用来加载显示图片，有两层缓存保证,程序在内存的时候从内存读取，如果程序不在了，从SD卡取，再没有到网络中获取
 * 
 */
public class ImageLoader
{
    /**
     * 第一层缓存，从内存中获取
     */
    private HashMap<String, Bitmap> mFirstLevelCache = new LinkedHashMap<String, Bitmap>(5, 0.75f, true)
    {
        private static final long serialVersionUID = 1L;

        // Runs after every put. Once the map holds more than MAX_CAPACITY entries, the least
        // recently accessed one (access order is on) is copied into mSecondLevelCache as a soft
        // reference, and returning true removes it here. Example: the 11th distinct key put evicts
        // the entry left untouched longest.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
        {
            boolean tag = false;
            if (size() > MAX_CAPACITY)
            {
                mSecondLevelCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
                tag = true;
            }
            return tag;
        }

    };
    /**
     * 第二层缓存，软引用保存从第一层缓存移出的图片
     */
    private ConcurrentHashMap<String, SoftReference<Bitmap>> mSecondLevelCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);
    /**
     * 超过容量放到第二层缓存中
     */
    private static final int MAX_CAPACITY = 10;
    /**
     * 清除缓存
     */
    private Runnable mClearCache = new Runnable()
    {
        // Posted by resetPurgeTimer; it empties both cache levels on mPurgeHandler's looper
        // thread.
        @Override
        public void run()
        {
            clear();
        }
    };
    /**
     * 延迟清除缓存
     */
    private static final long DELAY_BEFORE_PURGE = 60 * 1000;
    /**
     * 清除缓存句柄
     */
    private Handler mPurgeHandler = new Handler();
    /**
     * 每个ImageView最近一次请求的图片标识
     */
    private Map<ImageView, String> mViewKeys = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * 不缓存，不处理图片
     */
    public static final int NONE = 8421504;
    /**
     * 缓存到内存和SD,无圆角
     */
    public static final int CACHE_NO_FILLET = NONE + 1;
    /**
     * 不缓存,无圆角
     */
    public static final int NO_CACHE_NO_FILLET = NONE + 2;
    /**
     * 缓存到内存和SD,设置圆角
     */
    public static final int CACHE_FILLET = NONE + 3;
    /**
     * 不缓存,设置圆角
     */
    public static final int NO_CACHE_FILLET = NONE + 4;
    /**
     * 缓存到内存和SD,设置圆形
     */
    public static final int CACHE_CIRCLE = NONE + 5;
    /**
     * 不缓存,设置圆形
     */
    public static final int NO_CACHE_CIRCLE = NONE + 6;
    /**
     * The shared instance creates mPurgeHandler with new Handler(), so the first getImageLoader
     * call must come from a thread that has a Looper, normally the main thread, or the constructor
     * throws.
     */
    private static ImageLoader imageLoader;

    private ImageLoader()
    {

    }

    /**
     * Creates the instance lazily on the first call and returns that same instance on every later
     * call.
     */
    public static ImageLoader getImageLoader()
    {
        if (imageLoader == null)
        {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    /**
     * 设置清楚缓存句柄时间
     */
    private void resetPurgeTimer()
    {
        // Removing the pending purge first means only the latest load counts: the caches are
        // cleared 60 seconds after the last loadImageCache2SD call, not after the first one.
        mPurgeHandler.removeCallbacks(mClearCache);
        mPurgeHandler.postDelayed(mClearCache, DELAY_BEFORE_PURGE);
    }

    /**
     * @Description: 释放缓存
     * @return void
     */
    private void clear()
    {
        // Later lookups then miss and reload from the SD folder or the network.
        mFirstLevelCache.clear();
        mSecondLevelCache.clear();
    }

    /**
     * @Description: 从第二级缓存中获取
     * @param urlString
     *            请求地址
     * @return Bitmap
     */
    private Bitmap getFromSecondLevelCache(String urlString)
    {
        Bitmap bitmap = null;
        // A hit at this level is returned but is not promoted back into the first level.
        SoftReference<Bitmap> softReference = mSecondLevelCache.get(urlString);
        if (softReference != null)
        {
            bitmap = softReference.get();
            // A cleared soft reference means the VM reclaimed the bitmap under memory pressure;
            // the dead entry is removed so the map does not keep empty references.
            if (bitmap == null)
            {
                mSecondLevelCache.remove(urlString);
            }
        }
        return bitmap;
    }

    /**
     * @Description: 从第一级缓存中获取
     * @param urlString
     *            请求地址
     * @return Bitmap
     */
    private Bitmap getFromFirstLevelCache(String urlString)
    {
        // Locks the same map as addImage2Cache because LinkedHashMap is not thread-safe, and a get
        // in access-order mode changes its internal order.
        synchronized (mFirstLevelCache)
        {
            Bitmap bitmap = mFirstLevelCache.get(urlString);
            if (bitmap != null)
            {
                // Removing and reinserting puts the entry at the most recent end, making it the
                // last candidate for eviction.
                mFirstLevelCache.remove(urlString);
                mFirstLevelCache.put(urlString, bitmap);
            }
            return bitmap;
        }
    }

    /**
     * @Description: 把图片加入缓存
     * @param urlString
     *            请求地址
     * @param value
     *            数据
     * @return void
     */
    public void addImage2Cache(String urlString, Bitmap value)
    {
        // Null keys or bitmaps are ignored. A put past MAX_CAPACITY triggers removeEldestEntry,
        // which spills the oldest entry into the soft map.
        if (value != null && urlString != null)
        {
            synchronized (mFirstLevelCache)
            {
                mFirstLevelCache.put(urlString, value);
            }
        }
    }

    /**
     * @Description: 获取图片从缓存
     * @param urlString
     *            请求地址
     * @return Bitmap
     */
    public Bitmap getBitmapFromCache(String urlString)
    {
        // Callers pass name+url, the same key that outPut stores under, so a hit here is any
        // earlier successful CACHE_* load of that pair.
        Bitmap bitmap = getFromFirstLevelCache(urlString);
        if (bitmap == null)
        {
            bitmap = getFromSecondLevelCache(urlString);
        }
        return bitmap;
    }

    /**
     * @Description: 图片处理模块
     * @param imge
     *            imageView
     * @param result
     *            图片
     * @param type
     *            处理方式
     */
    private void getBtmap(ImageView imge, Bitmap result, int type)
    {
        // Cache and no-cache variants share a branch because the caching choice was made earlier;
        // this switch only picks the shape.
        switch (type)
        {
            case NO_CACHE_NO_FILLET:
            case CACHE_NO_FILLET:
            case NONE:
                imge.setImageBitmap(result);
                break;
            // Rounded types are scaled to 100 by 100 before rounding, so the displayed bitmap has
            // that fixed size whatever the source size.
            case NO_CACHE_FILLET:
            case CACHE_FILLET:
                // 圆角的半径是10
                imge.setImageBitmap(new BitmapUtil().toRoundCorner(new BitmapUtil().zoomBitmap(result, 100, 100), 10));
                break;
            case NO_CACHE_CIRCLE:
            case CACHE_CIRCLE:
                imge.setImageBitmap(new BitmapUtil().toOvalBitmap(result));
                break;
            // Unknown type values set no bitmap, so the view keeps the placeholder that
            // loadImageCache2SD set.
            default:
                break;
        }
        imge.invalidate();
    }

    /**
     * @Description: 图片缓存,多线程并发处理
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param savePath
     *            SD卡的缓存地址
     * @param imge
     *            imageView
     * @param progressBar
     *            处理的进度条
     * @param type
     *            处理方式
     * @param init
     *            操作完后的初始化
     * @return void
     */
    private void imageLoadTask(final String url, final String name, final String savePath, final ImageView imge, final ProgressBar progressBar, final int type, final ImageInit init)
    {
        // Kept final so the callbacks can read getStartType on this same task object when deciding
        // retries.
        final AsyncTask task = new AsyncTask();
        // Starts with start type 1. The Message built by inPut reaches outPut either directly or
        // through serviceExceptionError and operationWin, which both forward there.
        task.startThread(1, new AsyncTask.OnMutual()
        {
            @Override
            public void serviceExceptionError(Message msg)
            {
                operationWin(msg);
            }

            @Override
            public void operationWin(Message msg)
            {
                outPut(msg);
            }

            @Override
            public void outPut(Message msg)
            {
                if (msg != null)
                {
                    // 加载失败时依次以启动方式2、3重试
                    if ((task.getStartType() == 1) && (msg.what == 151585171))
                    {
                        // The same callback object is reused, so the retry runs inPut again with
                        // identical arguments.
                        task.startThread(2, this);
                    }
                    else if ((task.getStartType() == 2) && (msg.what == 151585171))
                    {
                        task.startThread(3, this);
                    }
                    else
                    {
                        Bitmap result = null;
                        try
                        {
                            // If msg.obj is not a Bitmap, the cast throws, the exception is
                            // swallowed and result stays null, so nothing is drawn.
                            result = (Bitmap) msg.obj;
                        }
                        catch (Exception e)
                        {
                        }
                        // Guards against stale responses. If the view was re-bound to another
                        // name+url while this load ran, for example a recycled list row that asked
                        // for B after A, A's bitmap is discarded. A third failure (start type 3)
                        // or the empty-url code also ends here with a null result and does
                        // nothing.
                        if (result != null && imge != null && (name + url).equals(mViewKeys.get(imge)))
                        {
                            // Only CACHE_* types store the raw, unshaped bitmap in memory;
                            // getBtmap reapplies the shape on every later cache hit.
                            switch (type)
                            {
                                case CACHE_NO_FILLET:
                                case CACHE_FILLET:
                                case CACHE_CIRCLE:
                                    addImage2Cache(name + url, result);
                                    break;
                                case NO_CACHE_FILLET:
                                case NO_CACHE_CIRCLE:
                                case NO_CACHE_NO_FILLET:
                                case NONE:
                                default:
                                    break;
                            }
                            getBtmap(imge, result, type);
                            if (init != null)
                            {
                                init.init();
                            }
                        }
                    }

                }
            }

            @Override
            public void showView()
            {
                // A null progressBar is allowed; showView and hideView then do nothing.
                if (progressBar != null)
                {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideView()
            {
                if (progressBar != null)
                {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public Message inPut()
            {
                Message message = new Message();
                // A null or blank url skips all I/O and returns 151585170. outPut does not retry
                // on that code, and the message carries no bitmap.
                if (url != null && !url.trim().equals(""))
                {
                    // The SD file name is name, an underscore and the last path segment: name
                    // avatar with a url ending in /img/a.png gives avatar_a.png. split drops
                    // trailing empty strings, so a url ending in a slash uses the segment before
                    // it.
                    String[] ss = url.split("/");
                    String bitmapName = String.format("%s_%s", name, ss[ss.length - 1]);
                    Bitmap b;
                    try
                    {
                        // Goes straight to the network when no SD card path is reported or the
                        // type is NONE or a NO_CACHE_* type; otherwise the SD folder is tried
                        // first.
                        if (new MethodsUtil().getSDCardPath() == null || type == NO_CACHE_NO_FILLET || type == NO_CACHE_FILLET || type == NO_CACHE_CIRCLE || type == NONE)
                        {
                            b = new BitmapUtil().getUrlimg(url);
                        }
                        else
                        {
                            // A null read means the file is absent. setBitmap then downloads and
                            // writes it, the thread waits 200 ms, and the file is read again. If
                            // it is still null, b stays null but the message still gets the
                            // success code.
                            b = new BitmapUtil().getBitmap(bitmapName, savePath);
                            if (b == null)
                            {
                                new BitmapUtil().setBitmap(url, bitmapName, savePath);
                                Thread.sleep(200);
                                b = new BitmapUtil().getBitmap(bitmapName, savePath);
                            }
                        }
                        message.what = 151585172;
                        message.obj = b;
                    }
                    catch (Exception e)
                    {
                        // Any exception from the network, SD access or the sleep yields 151585171,
                        // which outPut answers by restarting with start type 2 and then 3.
                        message.what = 151585171;
                        message.obj = null;
                    }
                }
                else
                {
                    message.what = 151585170;
                    message.obj = null;
                }
                return message;
            }
        });
    }

    /**
     * @Description: 图片加载不缓存到SD
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param imge
     *            imageView
     * @param type
     *            处理方式
     * @return void
     */
    public void loadImageNotCache2SD(String url, String name, ImageView imge, int type)
    {
        // The overloads fill the missing arguments with null and all converge on the
        // eight-argument loadImageCache2SD.
        loadImageNotCache2SD(url, name, imge, null, type);
    }

    /**
     * @Description: 图片加载不缓存到SD
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param imge
     *            imageView
     * @param progressBar
     *            处理的进度条
     * @param type
     *            处理方式
     * @return void
     */
    public void loadImageNotCache2SD(String url, String name, ImageView imge, ProgressBar progressBar, int type)
    {
        loadImageNotCache2SD(url, name, imge, progressBar, type, null);
    }

    /**
     * @Description: 图片加载不缓存到SD
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param imge
     *            imageView
     * @param progressBar
     *            处理的进度条
     * @param type
     *            处理方式
     * @param resource
     *            未加载出图片的资源
     * @return void
     */
    public void loadImageNotCache2SD(String url, String name, ImageView imge, ProgressBar progressBar, int type, Integer resource)
    {
        loadImageNotCache2SD(url, name, imge, progressBar, type, resource, null);
    }

    /**
     * @Description: 图片加载不缓存到SD
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param imge
     *            imageView
     * @param progressBar
     *            处理的进度条
     * @param type
     *            处理方式
     * @param resource
     *            未加载出图片的资源
     * @param init
     *            操作完后的初始化
     * @return void
     */
    public void loadImageNotCache2SD(String url, String name, ImageView imge, ProgressBar progressBar, int type, Integer resource, ImageInit init)
    {
        // Delegates with an empty savePath; whether SD storage is used is still decided inside
        // inPut by type and SD card availability.
        loadImageCache2SD(url, name, "", imge, progressBar, type, resource, init);
    }

    /**
     * @Description: 图片加载缓存到SD
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param savePath
     *            SD卡的缓存地址
     * @param imge
     *            imageView
     * @param type
     *            处理方式
     * @return void
     */
    public void loadImageCache2SD(String url, String name, String savePath, ImageView imge, int type)
    {
        loadImageCache2SD(url, name, savePath, imge, null, type);
    }

    /**
     * @Description: 图片加载缓存到SD
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param savePath
     *            SD卡的缓存地址
     * @param imge
     *            imageView
     * @param progressBar
     *            处理的进度条
     * @param type
     *            处理方式
     * @return void
     */
    public void loadImageCache2SD(String url, String name, String savePath, ImageView imge, ProgressBar progressBar, int type)
    {
        loadImageCache2SD(url, name, savePath, imge, progressBar, type, null);
    }

    /**
     * @Description: 图片加载缓存到SD
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param savePath
     *            SD卡的缓存地址
     * @param imge
     *            imageView
     * @param type
     *            处理方式
     * @param resource
     *            未加载出图片的资源
     * @return void
     */
    public void loadImageCache2SD(String url, String name, String savePath, ImageView imge, int type, Integer resource)
    {
        loadImageCache2SD(url, name, savePath, imge, null, type, resource, null);
    }

    /**
     * @Description: 图片加载缓存到SD
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param savePath
     *            SD卡的缓存地址
     * @param imge
     *            imageView
     * @param progressBar
     *            处理的进度条
     * @param type
     *            处理方式
     * @param resource
     *            未加载出图片的资源
     * @return void
     */
    public void loadImageCache2SD(String url, String name, String savePath, ImageView imge, ProgressBar progressBar, int type, Integer resource)
    {
        loadImageCache2SD(url, name, savePath, imge, progressBar, type, resource, null);
    }

    /**
     * @Description: 图片加载缓存到SD
     * @param url
     *            请求地址
     * @param name
     *            内存缓存的图片名称的前缀
     * @param savePath
     *            SD卡的缓存地址
     * @param imge
     *            imageView
     * @param progressBar
     *            处理的进度条
     * @param type
     *            处理方式
     * @param resource
     *            未加载出图片的资源
     * @param init
     *            操作完后的初始化
     * @return void
     */
    public void loadImageCache2SD(String url, String name, String savePath, ImageView imge, ProgressBar progressBar, int type, Integer resource, ImageInit init)
    {
        // Each call postpones the purge, so the caches survive while loads keep arriving and are
        // cleared a minute after the last one.
        resetPurgeTimer();
        // A null view makes the call do nothing beyond resetting the timer.
        if (imge != null)
        {
            // Recorded before any async work so that outPut can later check the view still wants
            // this key; the WeakHashMap lets discarded views be garbage-collected.
            mViewKeys.put(imge, name + url);
            // The placeholder, or a cleared image, replaces whatever a reused view showed before.
            if (resource != null)
            {
                imge.setImageResource(resource);
            }
            else
            {
                imge.setImageBitmap(null);
            }

            // On a memory hit the bitmap is shaped and shown synchronously on the calling thread,
            // init runs, and the progress bar is hidden without ever having been shown.
            Bitmap bitmap = getBitmapFromCache(name + url);
            if (bitmap == null)
            {
                // On a miss the background task handles SD access, network, retries, caching and
                // init.
                imageLoadTask(url, name, savePath, imge, progressBar, type, init);
            }
            else
            {
                getBtmap(imge, bitmap, type);
                if (init != null)
                {
                    init.init();
                }
                if (progressBar != null)
                {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called right after the bitmap is set on the view, for both cache hits and completed loads;
     * it is not called when a load fails or its result is discarded.
     */
    public interface ImageInit
    {
        public void init();
    }
}
