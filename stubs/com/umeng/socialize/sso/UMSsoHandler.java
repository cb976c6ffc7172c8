// Stand-in for the Umeng share SDK, which no registry serves: it keeps what the app sets, and
// UMSocialService.openShare shows a plain dialog of it. Nothing leaves the machine.
package com.umeng.socialize.sso;

public class UMSsoHandler {
	private String targetUrl;

	/** The stand-in signs in nowhere: a handler only keeps what it was given. */
	public void addToSocialSDK() {
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}
}
