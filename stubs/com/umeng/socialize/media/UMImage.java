// Stand-in for the Umeng share SDK, which no registry serves: it keeps what the app sets, and
// UMSocialService.openShare shows a plain dialog of it. Nothing leaves the machine.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	private Object source;
	private String title;
	private String thumb;
	private String targetUrl;

	public UMImage(Context context, int resId) {
		source = resId;
	}

	public UMImage(Context context, String url) {
		source = url;
	}

	public UMImage(Context context, Bitmap bitmap) {
		source = bitmap;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}
}
