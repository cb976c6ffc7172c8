/*
 * Sends WeChat app payments through the WeChat SDK. The constructor creates an API handle and
 * registers it under the same app id. wxPay packs order fields from the caller into a PayReq and
 * sends it on a network task thread. Only exceptions raised while submitting that task reach the
 * catch, where they are logged and shown as a toast.
 */
package com.app.tqmj.wxapi.pay.wxapi.pay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.app.tqmj.util.TaskExecutor;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay {
	private IWXAPI api;
	private Context context;
	public WXPay(Context context) {
		this.context = context;
		this.api = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID");
		this.api.registerApp("YOUR_WX_APP_ID");
	}

	/** 微信支付 */
	public void wxPay(final String appid,final String partnerid,
			final String prepayid, final String noncestr,
			final String timestamp, final String sign) {
		try {
			TaskExecutor.executeNetTask(new Runnable() {
				@Override
				public void run() {
					PayReq req = new PayReq();
					req.appId = appid;
					req.partnerId = partnerid;
					req.prepayId = prepayid;
					req.nonceStr = noncestr;
					req.timeStamp = timestamp;
					// A fixed package value that WeChat app payment requests use.
					req.packageValue = "Sign=WXPay";
					req.sign = sign;
					api.sendReq(req);
				}
			});
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
