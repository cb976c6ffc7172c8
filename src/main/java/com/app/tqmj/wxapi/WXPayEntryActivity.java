/*
 * Receives a payment result from the WeChat SDK and shows a success or failure toast. On success
 * it sets the static Const.isPaySuccess, and in both cases it then closes itself.
 */
package com.app.tqmj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.app.tqmj.conn.Const;
import com.app.tqmj.util.FinalToast;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 微信支付结果 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent keeps getIntent current when the running activity receives a later
		// result.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("BaseResp", resp.errCode + "");
		// Any code other than ERR_OK counts as a failure.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			FinalToast.ErrorContext(this, "支付成功");
			Const.isPaySuccess = true;
		} else {
			FinalToast.ErrorContext(this, "支付失败");
		}
		// Finishes after both outcomes, so the activity never stays on screen.
		finish();
	}
}
