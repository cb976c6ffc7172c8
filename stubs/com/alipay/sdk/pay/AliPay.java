// Stand-in for the Alipay SDK, which no registry serves: a billing stand-in that answers unpaid.
// pay posts what=1 with a result of the form resultStatus={..};result={..};memo={..}; the status is
// a cancel (6001) unless a test's own call to setAnswer sets another.
package com.alipay.sdk.pay;

import android.content.Context;
import android.os.Handler;

public class AliPay {
	private static String answer = "6001";

	private final Handler handler;

	public AliPay(Handler handler, Context context) {
		this.handler = handler;
	}

	public static void setAnswer(String resultStatus) {
		answer = resultStatus;
	}

	public void pay(String subject, String body, String price, String outTradeNo) {
		String order = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"";
		handler.obtainMessage(1, "resultStatus={" + answer + "};result={" + order + "};memo={}").sendToTarget();
	}
}
