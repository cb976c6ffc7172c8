/*
 * Shows the web page named by the intent's "url" extra in a WebView and keeps the title bar in
 * step with it. After every page load, the client runs a script that passes the page's HTML back
 * through the local_obj bridge, where Jsoup takes the first span.headline text as the title.
 * Order-detail links open a new UserSonActivity instead of loading in place, and back steps
 * through the WebView history before it closes the screen.
 */
package com.app.tqmj.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tqmj.R;
import com.app.tqmj.activity.webview.InitWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class OrderDetailActivity extends Activity {

	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.web)
	WebView webView;
	@Bind(R.id.ll_right)
	LinearLayout llRight;

	private Context context;
	private String webViewUrl;
	private String finishUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_son_activity);
		ButterKnife.bind(this);
		Intent intent=getIntent();
		context=this;
		context.setTheme(R.style.AppTheme);
		// initView calls startsWith on this value, so starting this activity without the extra
		// fails there.
		webViewUrl=intent.getStringExtra("url");
		initView();
	}

	private void initView() {
		// The right title-bar area is shown only for the position page; every other URL hides it,
		// and it still keeps its space in the layout.
		if (webViewUrl
				.startsWith("http://www.shop.example/mobile/position.php")) {
			llRight.setVisibility(View.VISIBLE);
		} else {
			llRight.setVisibility(View.INVISIBLE);
		}
		new InitWebView(webView, context, webViewUrl);
		// Set after InitWebView so this client replaces any client set there. The bridge name
		// local_obj must match the name the injected script calls.
		webView.setWebViewClient(new MyWebViewClient());
		webView.addJavascriptInterface(
				new InJavaScriptLocalObj(), "local_obj");
	}
	@SuppressLint("SetJavaScriptEnabled")
	private final class MyWebViewClient extends WebViewClient {
		/**
		 * Returning true stops the WebView from loading the order-detail link itself; every other
		 * URL returns false and loads in place.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("http://www.shop.example/mobile/user.php?act=order_detail&order_id")) {
				Intent intent=new Intent();
				intent.setClass(context, UserSonActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				return true;
			} else if(url.startsWith("https://mapi.alipay.com/gateway.do?_input_charset=utf-8")) {
				return false;
			} else {
				return false;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The injected script calls showSource, so JavaScript is switched on here as each page
			// finishes, before the script is loaded.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// 只加载url，调用本地方法
			view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
					+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		}
	}
	/** 定义JavaScript获取html方法 */
		final class InJavaScriptLocalObj {
			@JavascriptInterface
			public void showSource(String html) {
				// Example: a page containing a span of class headline with text Order sets the
				// title to Order; a page without such a span leaves the previous title in place.
				Document document = Jsoup.parse(html);
				Element link = document.select("span.headline").first();
				if (link == null) {
					return;
				}
				final String linkHref = link.text();
				// called on the JavaScript bridge thread, views must be touched on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						title.setText(linkHref);
					}
				});
				Log.e("html", linkHref);
			}
		}

	@OnClick({R.id.ll_left,R.id.ll_right})
	void OnMyClick(View view){
		switch(view.getId()){
		case R.id.ll_left:
			// Same back rule as onKeyDown: step back in the page history while there is one,
			// otherwise close the screen.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back return false without calling the superclass.
		boolean flag = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			flag = true;
		}
		return flag;
	}
}
