/*
 * Shows the web page whose url comes in the intent and watches navigation for payment URLs. When a
 * page finishes loading, injected JavaScript sends its HTML to InJavaScriptLocalObj, which copies
 * the first span.headline text into the title. Loads matching the WeChat pay prefix are turned
 * into WXPay arguments, and Alipay gateway loads are decoded into an AliPay order. Results come
 * back through mHandler and, for WeChat, through onResp. The isFinish flag is set on order-done
 * and payment pages or after a payment succeeds, and it makes back close the screen instead of
 * walking web history.
 */
package com.app.tqmj.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.PayResult;
import com.app.tqmj.R;
import com.app.tqmj.activity.webview.CustomWebViewClient;
import com.app.tqmj.activity.webview.InitWebView;
import com.app.tqmj.conn.Const;
import com.app.tqmj.umshare.UmShare;
import com.app.tqmj.util.FinalToast;
import com.app.tqmj.util.MySharedData;
import com.app.tqmj.util.Utilstr;
import com.app.tqmj.wxapi.pay.wxapi.pay.WXPay;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * 
 * @ClassName: UserSonActivity 我的藏品共用页面
 * 
 */
public class UserSonActivity extends Activity implements CustomWebViewClient.WebCallBack,
		IWXAPIEventHandler {
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	@Bind(R.id.web)
	WebView webView;
	@Bind(R.id.title)
	TextView title;
	private IWXAPI api;// 微信支付

	private Context context;
	private String webViewUrl;
	private String shareDesc;
	private String GoodsThumb = "";
	private String goodsName;
	private UmShare umShare;
	/**
	 * True while the current page is a done or payment page, or after a payment succeeded. While
	 * it is set, both back handlers call finish instead of webView.goBack.
	 */
	private boolean isFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_son_activity);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		context = this;
		context.setTheme(R.style.AppTheme);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Registers this activity as the IWXAPIEventHandler for the launching intent, so onReq and
		// onResp fire when that intent carries a WeChat callback.
		api.handleIntent(getIntent(), this);
		// The intent must carry a "url" extra, because initView calls startsWith on it straight
		// away.
		webViewUrl = intent.getStringExtra("url");
		initView();
		Log.e("webViewUrl", webViewUrl);
	}

	private void initView() {
		// Only the position page shows the share action in ll_right. INVISIBLE elsewhere keeps its
		// layout space.
		if (webViewUrl.startsWith("http://www.shop.example/mobile/position.php")) {
			llRight.setVisibility(View.VISIBLE);
		} else {
			llRight.setVisibility(View.INVISIBLE);
		}
		// 加载网页
		new InitWebView(webView, context, webViewUrl);
		webView.setWebViewClient(new MyWebViewClient());
		// Registered under the name local_obj, which is the name the script injected in
		// onPageFinished calls.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
	}

	@OnClick({ R.id.ll_right, R.id.ll_left })
	void OnMyClick(View view) {
		switch (view.getId()) {
		case R.id.ll_right:
			String user_id = MySharedData.sharedata_ReadString(context,
					"user_id");
			// An empty stored user_id is treated as logged out. Otherwise the share link is
			// Const.UrlUserRecommend with the user id appended.
			if (user_id.length() == 0) {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			} else {
				goodsName = "好物家";
				GoodsThumb = "好物家";
				shareDesc = "-庆祝好物家上线-";
				umShare = new UmShare(context, goodsName, GoodsThumb, shareDesc,
						Const.UrlUserRecommend + user_id);
				umShare.setShareContent();
				umShare.configPlatforms();
				umShare.addCustomPlatforms();
				Log.e("UrlShare", Const.UrlUserRecommend + user_id);
			}
			break;
		case R.id.ll_left:
			// Same rule as onKeyDown: history is walked back only while the current page is not a
			// finishing page.
			if (webView.canGoBack() && !isFinish) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// Wraps the innerHTML of the page's html element in head tags and passes it to
			// showSource, which runs off the UI thread.
			view.loadUrl(
					"javascript:window.local_obj.showSource('<head>'+"
							+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

			// Any page outside these three prefixes resets isFinish, so leaving a payment page
			// restores normal back behaviour.
			if (url.startsWith("http://www.shop.example/mobile/order.php?act=done")
					|| url.startsWith("https://m.baidu.com/?appid=YOUR_WECHAT_APP_ID&")
					|| url.startsWith("https://mapi.alipay.com/gateway.do?_input_charset=utf-8")) {
				isFinish = true;

			} else {
				isFinish = false;

			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			boolean result = false;
			// Returning true keeps the WebView from loading this URL. The query values between
			// fixed key markers become WXPay arguments in the order appid, partnerid, prepayid,
			// noncestr, timestamp, sign.
			if (url.startsWith("https://m.baidu.com/?appid=YOUR_WECHAT_APP_ID&")) {
				// 微信支付
				final WXPay wxPay = new WXPay(context);
				// The pay call is posted on mHandler to run 500 ms later, not made inside this
				// callback.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						wxPay.wxPay(Utilstr
								.mySubString(url, "appid=", "&noncestr="),
								Utilstr.mySubString(url, "&partnerid=",
										"&prepayid"), Utilstr.mySubString(url,
										"&prepayid=", "&timestamp="),
								Utilstr.mySubString(url, "&noncestr=",
										"&package="), Utilstr.mySubString(url,
										"&timestamp=", "&sign="),
								Utilstr.mySubString(url, "&sign=", "&from="));
					}
				}, 500);
				result = true;
			} else if (url.startsWith("https://mapi.alipay.com/gateway.do?_input_charset=utf-8")) {// 支付宝支付
				try {
					Log.i("tagUrl", url);
					// The URL is decoded first, so the subject, price and out_trade_no substrings
					// come out as plain text. If utf-8 is rejected, result stays false and the
					// WebView loads the URL itself.
					String strAlipay = URLDecoder.decode(url, "utf-8");
					String strAppName = getApplicationContext().getString(
							R.string.app_name);
					AliPay aliPay = new AliPay(mHandler, context);

					aliPay.pay(Utilstr.mySubString(strAlipay, "&subject=",
							"&sign="), strAppName + "商品购买", Utilstr
							.mySubString(strAlipay, "&price=", "&quantity"),
							Utilstr.mySubString(strAlipay, "&out_trade_no=",
									"&partner="));
					result = true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// False lets the WebView load every other URL normally.
			return result;
		}
	}

	@Override
	public void webPageFinished() {

	}

	@Override
	public void webReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResp sets the shared Const.isPaySuccess flag. Reloading once and clearing it means a
		// later resume does not reload again.
		if (Const.isPaySuccess) {
			webView.reload();
			Const.isPaySuccess = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back-key presses are consumed; every other key returns false.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()
					&& !isFinish) {
				webView.goBack();
			} else {
				finish();
			}
			result = true;
		}
		return result;
	}

	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(String html) {

			// Only the first matching span is used, and its text, not an href, becomes the title.
			Element link = Jsoup.parse(html).select("span.headline")
					.first();
			// pages without a headline leave the title unchanged
			if (link == null) {
				return;
			}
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

	// 支付结果
	private Handler mHandler = new Handler() {
		// Message 1 carries the Alipay result string that PayResult parses; message 2 carries a
		// check result shown as a toast. On success, isFinish is set before the reload, so back
		// then closes the screen.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(UserSonActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					isFinish = true;
					webView.reload();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(UserSonActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(UserSonActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case 2: {
				Toast.makeText(UserSonActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void onReq(BaseReq req) {
		Log.i("BaseResp", req.toString() + "");
	}

	@Override
	public void onResp(BaseResp response) {
		Log.i("BaseResp", response.errCode + "");
		// Only ERR_OK counts as success: it sets Const.isPaySuccess so the next resumed
		// UserSonActivity reloads, then closes this one. The comm, auth-denied and cancel codes
		// all show the same failure toast, and other codes are ignored.
		switch (response.errCode) {
		case BaseResp.ErrCode.ERR_COMM:
			FinalToast.ErrorContext(context, "支付失败");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			FinalToast.ErrorContext(context, "支付失败");
			break;
		case BaseResp.ErrCode.ERR_OK:
			FinalToast.ErrorContext(context, "支付成功");
			Const.isPaySuccess = true;
			isFinish = true;
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			FinalToast.ErrorContext(context, "支付失败");
			break;
		default:
			break;
		}
	}
}
