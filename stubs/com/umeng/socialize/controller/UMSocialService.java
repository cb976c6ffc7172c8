// Stand-in for the Umeng share SDK, which no registry serves: it keeps what the app sets, and
// UMSocialService.openShare shows a plain dialog of it. Nothing leaves the machine.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.List;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private String targetUrl;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/**
	 * Only the media's target URL is kept; its text, title and image are dropped, unlike in Umeng.
	 */
	public void setShareMedia(BaseShareContent media) {
		if (media.getTargetUrl() != null) {
			targetUrl = media.getTargetUrl();
		}
	}

	/** The share board: the text and link that were set, over the platforms in their order. */
	public void openShare(Activity activity, boolean forceLogin) {
		List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).name();
		}
		// The items have no listener, so picking a platform only closes the dialog; Umeng's board
		// would share to it.
		new AlertDialog.Builder(activity)
				.setTitle(shareContent + "\n" + targetUrl)
				.setItems(names, null)
				.show();
	}
}
