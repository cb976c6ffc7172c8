/*
 * Shows a shop page in a WebView and turns its payment links into native WeChat or Alipay
 * payments. initView decides whether the share button shows and installs a client that, after each
 * page load, injects script sending the page HTML to InJavaScriptLocalObj, which sets the header
 * title. Payment results come back through mHandler for Alipay and onResp for WeChat. The shared
 * flag isFinish is set once a page or payment reaches a final step; while it is set, back closes
 * the activity instead of stepping back through web history. The static Const.isPaySuccess makes
 * the next onResume reload the page after a WeChat success.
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
 * 在线交易
 */
public class UserZXJYActicity extends Activity implements CustomWebViewClient.WebCallBack,
        IWXAPIEventHandler {
    @Bind(R.id.ll_left)
    LinearLayout llLeft;// 左键
    @Bind(R.id.title)
    TextView title;// 标题
    @Bind(R.id.ll_right)
    LinearLayout llRight;// 右键
    @Bind(R.id.web)
    WebView webView;// 在线交易主体

    /**
     * Always this activity itself; it is used for toasts, shared preferences and the payment and
     * share objects.
     */
    private Context context;

    private String webViewUrl;// 在线交易链接

    /* 分享 */
    private String goodsName;// 商品名称
    /**
     * Starts empty and is filled only when the share button is tapped.
     */
    private String GoodsThumb = "";// 商品缩略图
    private String shareDesc;// 分享内容

    private UmShare umShare;
    /**
     * Created in onCreate and given the launch intent, so that WeChat requests and responses reach
     * onReq and onResp below.
     */
    private IWXAPI api;
    /* 用来标识是否需要自动返回功能 */
    private boolean isFinish = false;
    private String strTitle;// 页面标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxjy);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // initView relies on llRight and webView being set.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        context = this;
        context.setTheme(R.style.AppTheme);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        // The "url" extra is a precondition: initView calls startsWith on it, so the activity must
        // be started with it.
        webViewUrl = intent.getStringExtra("url");
        initView();
        Log.e("webViewUrl", webViewUrl);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Only the position page gets the share button. INVISIBLE rather than GONE keeps its
        // space, so the header layout does not shift.
        if (webViewUrl.startsWith("http://www.shop.example/mobile/position.php")) {
            llRight.setVisibility(View.VISIBLE);// 显示
        } else {
            llRight.setVisibility(View.INVISIBLE);// 设置不可见
        }

        new InitWebView(webView, context, webViewUrl );

        // Set after InitWebView is constructed, so this client replaces any client installed
        // there.
        webView.setWebViewClient(new MyWebViewClient());
        // The name "local_obj" must match the script injected in onPageFinished, which calls
        // window.local_obj.showSource.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(),
                "local_obj");
    }

    @OnClick({R.id.ll_left, R.id.ll_right})
     void OnMyClick(View view) {
        switch (view.getId()) {
            // 后退
            case R.id.ll_left:
                // Steps back through web history while there is history and no final step has been
                // reached; otherwise it closes the activity, the same rule as the hardware back
                // key.
                if (webView.canGoBack() && !isFinish) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;

            // 顾问分享按钮
            case R.id.ll_right:
                String user_id = MySharedData.sharedata_ReadString(context,
                        "user_id");
                // An empty stored user_id means not logged in; the tap then only shows a toast.
                if (user_id.length() == 0) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    goodsName = "示例商城";
                    GoodsThumb = "示例商城";
                    shareDesc = "-庆祝示例商城上线-";

                    // A fresh UmShare is built on every tap with fixed texts and a referral link
                    // made of Const.UrlUserRecommend followed by the user_id, so user_id 42
                    // appends "42".
                    umShare = new UmShare(context, goodsName, GoodsThumb,
                            shareDesc, Const.UrlUserRecommend + user_id);

                    umShare.setShareContent();
                    umShare.configPlatforms();
                    umShare.addCustomPlatforms();

                    Log.e("UrlShare", Const.UrlUserRecommend + user_id);
                }
                break;
        }
    }

    /**
     * Handles page events for the shop page: it recomputes isFinish on every finished page and
     * intercepts the two payment URL prefixes.
     */
    private class MyWebViewClient extends WebViewClient {
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageFinished(WebView view, String url) {
            /* 开启js功能 */
            view.getSettings().setJavaScriptEnabled(true);

            super.onPageFinished(view, url);

            // The injected script wraps the html element's innerHTML in head tags and passes it to
            // showSource. This works only because JavaScript was just enabled and local_obj was
            // registered in initView.
            view.loadUrl("javascript:window.local_obj.showSource('<head>'"
                    + "+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            // These three prefixes mark final pages: order done, the WeChat payment link and the
            // Alipay gateway. Any other page clears the flag again, so browsing on restores
            // history back.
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
            /* 微信支付 */
            if (url.startsWith("https://m.baidu.com/?appid=YOUR_WECHAT_APP_ID&")) {
                final WXPay wxPay = new WXPay(context);
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        String appid = Utilstr.mySubString(url, "appid=",
                                "&noncestr=");
                        String partnerid = Utilstr.mySubString(url, "&partnerid=",
                                "&prepayid");
                        String prepayid = Utilstr.mySubString(url, "&prepayid=",
                                "&timestamp=");
                        String noncestr = Utilstr.mySubString(url, "&noncestr=",
                                "&package=");
                        String timestamp = Utilstr.mySubString(url, "&timestamp=",
                                "&sign=");
                        String sign = Utilstr
                                .mySubString(url, "&sign=", "&from=");

                        wxPay.wxPay(appid, partnerid, prepayid, noncestr,
                                timestamp, sign);
                    }
                }, 500);
                // Returning true tells the WebView not to load this URL itself.
                return true;
                /* 支付宝支付 */
            } else if (url.startsWith("https://mapi.alipay.com/gateway.do?_input_charset=utf-8")) {
                // 预先下单
                try {
                    Log.i("tagUrl", url);
                    // The URL is decoded once before parsing, so subject and price are read as
                    // plain text rather than percent-encoded.
                    String strAlipay = URLDecoder.decode(url, "utf-8");
                    String strAppName = getApplicationContext().getString(
                            R.string.app_name);
                    // mHandler is passed to AliPay; handleMessage treats what 1 as a payment
                    // result string and what 2 as a check result.
                    AliPay storeCenterPay = new AliPay(mHandler, UserZXJYActicity.this);
                    // 传入商品名称、商品描述、价格、订单号
                    String out_trade_no = Utilstr.mySubString(strAlipay,
                            "&out_trade_no=", "&partner=");
                    String subject = Utilstr.mySubString(strAlipay,
                            "&subject=", "&sign=");
                    String price = Utilstr.mySubString(strAlipay,
                            "&price=", "&quantity");
                    // The description is always the app name followed by the fixed purchase text;
                    // the other three values come from the decoded URL.
                    storeCenterPay.pay(subject, strAppName + "商品购买", price,
                            out_trade_no);
                    return true;
                } catch (UnsupportedEncodingException e) {
                    // If decoding fails, control falls through to return false, so the WebView
                    // loads the gateway URL itself.
                    e.printStackTrace();
                }
            }
            // Every URL that is not a payment link loads normally in the WebView.
            return false;
        }
    }

    /**
     * 支付宝支付回调，结果处理
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // For what 1, msg.obj must be the result String; any other type makes this
                    // cast throw.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // After the reload, onPageFinished runs again and recomputes isFinish from
                        // the reloaded URL, so the true set here lasts only until then.
                        Toast.makeText(UserZXJYActicity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // 支付宝支付成功也需要自动
                        isFinish = true;
                        // 刷新页面
                        webView.reload();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(UserZXJYActicity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(UserZXJYActicity.this, "支付失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    break;
                case 2:
                    // For what 2, msg.obj is shown as text through string concatenation, so a null
                    // shows as "null".
                    Toast.makeText(UserZXJYActicity.this,
                            "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

        /* 接收页面源码，取出标题 */
        final class InJavaScriptLocalObj {
            @JavascriptInterface
            public void showSource(String html) {
                // Jsoup takes the first span with class headline; for example, <span
                // class="headline">订单</span> sets the title to 订单.
                Element link = Jsoup.parse(html).select("span.headline").first();
                // 页面没有标题元素时不处理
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
                Log.e("html",linkHref);

            }
        }

    /**
     * Required by CustomWebViewClient.WebCallBack; both callbacks are empty, so calls to them have
     * no effect.
     */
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
        // Const.isPaySuccess is static and is set by onResp on a WeChat success. Clearing it right
        // after the reload makes later resumes skip the reload.
        if (Const.isPaySuccess) {
            webView.reload();
            Const.isPaySuccess = false;

        }
    }

    /** 系统返回键监听 **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back uses the same rule as the left header button; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && !isFinish) {
                webView.goBack();
            } else {
                finish();
            }
            return true;

        }
        // Keys other than back return false, reporting them as not handled here.
        return false;
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming WeChat requests are only logged.
        Log.i("BaseResp", req.toString() + "");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("BaseResp", resp.errCode + "");
        // Only these four codes are handled; any other code is only logged.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:

                FinalToast.ErrorContext(
                        UserZXJYActicity.this,
                        "支付失败"
                );
                break;
            case BaseResp.ErrCode.ERR_COMM:
                FinalToast.ErrorContext(
                        UserZXJYActicity.this,
                        "支付失败"
                );
                break;
            case BaseResp.ErrCode.ERR_OK:
                FinalToast.ErrorContext(
                        UserZXJYActicity.this,
                        "支付成功"
                );
                // The static flag lets whichever activity resumes next reload once, and isFinish
                // is set before finish, which closes this screen at once.
                Const.isPaySuccess = true;
                isFinish = true;// 设置标志位为真
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                FinalToast.ErrorContext(
                        UserZXJYActicity.this,
                        "支付失败"
                );
                break;
        }

    }
}
