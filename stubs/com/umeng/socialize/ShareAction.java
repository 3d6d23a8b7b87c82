// Stand-in for Umeng Share (com.umeng.socialize.ShareAction). No share service is reachable here:
// share() keeps what was shared (last()) and reports an error for the chosen platform to the listeners.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

	private final Activity activity;
	private final List<UMShareListener> listeners = new ArrayList<UMShareListener>();
	private SHARE_MEDIA platform;
	private String title;
	private String text;
	private String targetUrl;
	private UMImage image;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withExtra(UMImage image) {
		this.image = image;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		listeners.clear();
		if (listener != null) {
			listeners.add(listener);
		}
		return this;
	}

	public ShareAction setListenerList(UMShareListener... listeners) {
		this.listeners.clear();
		if (listeners != null) {
			this.listeners.addAll(Arrays.asList(listeners));
		}
		return this;
	}

	private static ShareAction last;

	/** The share asked for last, or null. */
	public static ShareAction last() {
		return last;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public UMImage getImage() {
		return image;
	}

	public void share() {
		last = this;
		final SHARE_MEDIA target = platform;
		final List<UMShareListener> toCall = new ArrayList<UMShareListener>(listeners);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (UMShareListener listener : toCall) {
					if (listener != null) {
						listener.onError(target, new IllegalStateException(target + " share is not available"));
					}
				}
			}
		});
	}
}
