/*
 * Shows an article page in a WebView, using the url passed as an intent extra, with a back button
 * and a share button in the title bar. Each time a page finishes loading, MyWebViewClient injects
 * JavaScript that sends the page HTML to InJavaScriptLocalObj. That object parses the HTML with
 * Jsoup and puts the first span.headline text into the title. The same callback records finishUrl
 * and shows the share button only on article detail pages. Sharing then uses that url together
 * with the current title text.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tqmj.R;
import com.app.tqmj.activity.webview.InitWebView;
import com.app.tqmj.conn.Const;
import com.app.tqmj.umshare.UmShare;
import com.app.tqmj.util.MySharedData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ArticleDetailActivity extends Activity {
	private Context context;
	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	private String webViewUrl;
	@Bind(R.id.web)
	WebView webView;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	/**
	 * Set only in onPageFinished, so it stays null until the first page has finished loading.
	 */
	private String finishUrl;
	private UmShare umShare;
	private String goodsName;
	private String GoodsThumb = "";
	private String shareDesc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_son_activity);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		context = this;
		context.setTheme(R.style.AppTheme);
		webViewUrl = intent.getStringExtra("url");
		initView();		
	}

	

	private void initView() {
		// Sets the first visibility from the starting url; onPageFinished replaces it after each
		// load using a different url prefix.
		if (webViewUrl
				.startsWith("http://www.shop.example/mobile/position.php")) {
			llRight.setVisibility(View.VISIBLE);
		} else {
			llRight.setVisibility(View.INVISIBLE);
		}	
		new InitWebView(webView, context, webViewUrl);
		// Any client set up earlier is replaced, so the page-finished logic below is what runs.
		webView.setWebViewClient(new MyWebViewClient());
		// The name local_obj must match the window.local_obj call injected in onPageFinished.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
	}


	@OnClick({R.id.ll_left,R.id.ll_right})
	void OnMyClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			// The left bar steps back through the WebView history and only closes the activity
			// when there is no earlier page.
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				finish();
			}
            break;
		case R.id.ll_right:
			String user_id = MySharedData.sharedata_ReadString(context, "user_id");
			if (user_id.length() == 0) {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			} else {
				goodsName ="星禾商城";
				GoodsThumb ="星禾商城";
				// The share description is whatever headline showSource last put into the title.
				shareDesc = title.getText().toString();				
			    umShare = new UmShare(context, goodsName, GoodsThumb, shareDesc, finishUrl);
				umShare.setShareContent();
				umShare.configPlatforms();
				umShare.addCustomPlatforms();
				// Only logged; the share itself uses finishUrl.
				Log.e("UrlShare", Const.UrlUserRecommend+user_id);
			}
			break;
		default:
			break;
		}
	}
	final class InJavaScriptLocalObj {

		@JavascriptInterface
		public void showSource(String html) {
			// 创建一个新的解析器 将body字符串传入并创建一个文档对象
			Document doc = Jsoup.parse(html);
			// 通过标签查找元素
			Element link = doc.select("span.headline").first();
			// 页面没有标题元素时不处理
			if (link == null) {
				return;
			}
			// Only the first matching element is used, so a page with several headlines shows the
			// first one.
			final String linkHref = link.text();
			// JS 回调不在主线程，切回主线程更新标题
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					title.setText(linkHref);
				}
			});
			Log.e("html", linkHref);
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets this WebView load every link itself instead of passing it to
			// another app.
			return false;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript must be on before the javascript: url below can run.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// The HTML inner markup is wrapped in head tags and passed as one string; Jsoup parses
			// it leniently.
			view.loadUrl("javascript:window.local_obj.showSource('<head>'"
					+ "+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			finishUrl = url;
			// The share button appears only on article detail pages, and is hidden on every other
			// page.
			if (url.startsWith("http://www.shop.example/mobile/article.php?act=detail&a_id")) {
				llRight.setVisibility(View.VISIBLE);
			} else {
				llRight.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		// pauseTimers applies to all WebViews in the process; onResume calls resumeTimers to undo
		// it.
		webView.pauseTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
		webView.resumeTimers();
	}

	/**
	 * 点击返回上一页面而不是退出浏览器
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is acted on only at ACTION_DOWN, so the matching ACTION_UP falls to the
		// final return false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				finish();
			}
			return true;
		}
		// Other keys return false without calling super, so the activity's default key handling is
		// skipped.
		return false;
	}
}
