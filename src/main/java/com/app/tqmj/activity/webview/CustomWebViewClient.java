/*
 * Forwards a WebView's page-finished and load-error events to the one WebCallBack given at
 * construction. A screen can then switch between the page and an error view without subclassing
 * WebViewClient itself.
 */
package com.app.tqmj.activity.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 把页面加载完成和出错回调给页面 */
public class CustomWebViewClient extends WebViewClient {

	public interface WebCallBack {
		void webPageFinished();

		void webReceivedError(WebView view, int errorCode, String description, String failingUrl);
	}

	private WebCallBack callBack;

	public CustomWebViewClient(WebCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		callBack.webPageFinished();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The super call is not made here, so only the callback reacts to the error.
		callBack.webReceivedError(view, errorCode, description, failingUrl);
	}
}
