/*
 * Installs a CustomWebViewClient wired to the caller's callback, then loads the url through
 * InitWebView; the client is set first so the first page's events reach the callback.
 */
package com.app.tqmj.activity.webview;

import android.content.Context;
import android.webkit.WebView;

/** 初始化WebView，加载完成与出错回调给callBack */
public class WebConfig {

	public WebConfig(WebView webView, Context context, String url, CustomWebViewClient.WebCallBack callBack) {
		webView.setWebViewClient(new CustomWebViewClient(callBack));
		new InitWebView(webView, context, url);
	}
}
