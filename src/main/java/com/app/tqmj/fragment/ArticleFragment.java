/*
 * Shows the article list in a WebView whose url carries an authkey built from the saved login key.
 * Every link the page navigates to opens in SubArticleActivity instead of inside this WebView.
 */
package com.app.tqmj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.tqmj.R;
import com.app.tqmj.activity.webview.InitWebView;
import com.app.tqmj.activity.webview.SubArticleActivity;
import com.app.tqmj.conn.Const;
import com.app.tqmj.util.MySharedData;

/** 耳目一新：文章在SubArticleActivity中打开 */
public class ArticleFragment extends Fragment {
	private WebView webView;
	private Context context;

	@Override
	public void onAttach(Activity activity) {
		// The context is kept from onAttach because onCreateView reads preferences with it, and
		// the client starts activities with it.
		this.context = activity;
		super.onAttach(activity);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_empty_web, null);
		webView = (WebView) view.findViewById(R.id.web);

		/*authkey = 保存的authkey + 十六进制的时间戳（当前秒数+10）*/
		long time = System.currentTimeMillis() / 1000 + 10;
		// With no saved key the query carries an empty authkey. Otherwise the hex time is
		// appended: a key "k" at second 1000 gives time 1010 and the authkey "k3f2".
		String authkey = ("".equals(MySharedData.sharedata_ReadString(context, "now_authkey"))) ? "" : (MySharedData.sharedata_ReadString(context, "now_authkey") + Integer.toHexString((int) time));
		new InitWebView(webView, context, Const.UrlArticle1 + "?authkey=" + authkey);

		// This client is installed after loadUrl has been called, so it governs the navigations
		// that follow from the loaded page.
		webView.setWebViewClient(new MyWebViewClient());
		return view;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();
			intent.setClass(context, SubArticleActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			// Returning true keeps this WebView on the list page; the new activity receives the
			// target url as the "url" extra.
			return true;
		}
	}
}
