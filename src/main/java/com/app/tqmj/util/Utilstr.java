/*
 * Offers three helpers: extracting text between two markers, matching a regular expression, and a
 * verification-code countdown on a button. The countdown keeps its state in static fields.
 * countDown builds the timer and sets countNum. timerStart shows the first label and starts the
 * timer. timerCancel stops the timer and clears it. timerStart therefore needs an earlier
 * countDown call, or cdTimer is null.
 */
package com.app.tqmj.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.app.tqmj.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 字符截取 */
public class Utilstr {
	/** 字符截取 
	 * 	String str = "<http>1212121212121</http><c21212><ca21212>818880</ca21212><RM>0</RM><status>00</status><desc>pin不为空</desc><data>81888076641045571343888</data></c21212>";  
		str = mySubString(str, "<data>", "</data>"); 
	 * */
	public static String mySubString(String value, String start, String end) {
		String result = "";
		if (value == null || value.length() == 0)
			return result;
		int startI = 0;
		int endI = 0;
		// A null or empty start begins at index 0, and a found start marker is left out of the
		// result, e.g. value "<a>12</a>", start "<a>", end "</a>" gives startI 3, endI 5, result
		// "12".
		if (start != null && start.length() != 0) {
			startI = value.indexOf(start) + start.length();
		}
		// A null or empty end takes the rest of the string.
		if (end != null && end.length() != 0) {
			endI = value.indexOf(end);
		} else {
			endI = value.length();
		}
		result = value.substring(startI, endI);
		return result;
	}

	/**
	 *  正则匹配，regStr为null时使用默认规则（字母与数字组合）
	 */
	public static boolean regular(String value,String regStr) {
		String  regular= regStr;
		if (regStr==null) {
			// The default needs at least one digit and one ASCII letter, and nothing else, so
			// "abc123" matches but "abc" and "123" do not.
			regular = "(\\d+[a-zA-Z]+[a-zA-Z0-9]*|[a-zA-Z]+\\d+[a-zA-Z0-9]*)";
		}
		Pattern p = Pattern.compile(regular);
		Matcher m = p.matcher(value);
		// matches() tests the whole value, not a substring.
		return m.matches();
	}
	/** 验证码倒计时 */
	private static int countNum = 60000;
	public static CountDownTimer cdTimer;//60秒倒计时 ，计时器
	/**
	 * 倒计时-60秒
	 */
	public static void countDown(final Button btn) {
		countDown(btn, 60000);
	}
	/**
	 * 倒计时,按钮倒计时-手机页面的发送验证码
	 * @param btn
	 * @param cnum 毫秒
	 * */
	public static void countDown(final Button btn, int cnum) {
		countNum = cnum;
		cdTimer = new CountDownTimer(countNum, 1000) {

			@Override
			public void onFinish() {
				btn.setEnabled(true);//再次激活按钮点击
				btn.setText(R.string.get_validate);
				//显示发送
			}

			@Override
			public void onTick(long millisUntilFinished) {
				btn.setEnabled(false);
				// Counts down its own copy rather than using millisUntilFinished, so from 60000
				// the first tick shows "59S"; the field is not reset on finish, only by the next
				// countDown call.
				countNum = countNum - 1000;
				btn.setText(countNum / 1000 + "S 后可重发");
			}
		};
	}

	/** 开始倒计时 */
	public static void timerStart(Button btn) {
		btn.setText(countNum / 1000 + "S 后可重发");
		cdTimer.start();
	}
	
	/** 停止倒计时 */
	public static void timerCancel() {
		// 取消定时器
		if (cdTimer != null) {
			cdTimer.cancel();
			cdTimer = null;
		}
	}
}
