/*
 * Checks helpers that need no screen: Utilstr.mySubString cutting payment fields out of pay urls,
 * the password rule in Utilstr.regular, and the JSON lookup, MD5 hash and url decoder in Json.
 */
package com.app.tqmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.tqmj.util.Json;
import com.app.tqmj.util.Utilstr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void payUrlsAreCutIntoTheirFields() throws Exception {
		// mySubString returns the text between the two markers; for appid= and &noncestr= that is
		// wxa1. The end marker may omit the = sign, as &prepayid does.
		String wx = "https://m.baidu.com/?appid=wxa1&noncestr=n1&package=Sign=WXPay&partnerid=p1&prepayid=wx9"
				+ "&timestamp=1700000000&sign=s1&from=shop";
		assertEquals("wxa1", Utilstr.mySubString(wx, "appid=", "&noncestr="));
		assertEquals("p1", Utilstr.mySubString(wx, "&partnerid=", "&prepayid"));
		assertEquals("wx9", Utilstr.mySubString(wx, "&prepayid=", "&timestamp="));
		assertEquals("n1", Utilstr.mySubString(wx, "&noncestr=", "&package="));
		assertEquals("1700000000", Utilstr.mySubString(wx, "&timestamp=", "&sign="));
		assertEquals("s1", Utilstr.mySubString(wx, "&sign=", "&from="));

		// Decoded first, so the subject reaches mySubString as characters rather than percent
		// escapes.
		String ali = URLDecoder.decode("https://mapi.alipay.com/gateway.do?_input_charset=utf-8&out_trade_no=2024001"
				+ "&partner=p1&price=9.90&quantity=1&subject=%E5%95%86%E5%93%81&sign=s1", "utf-8");
		assertEquals("商品", Utilstr.mySubString(ali, "&subject=", "&sign="));
		assertEquals("9.90", Utilstr.mySubString(ali, "&price=", "&quantity"));
		assertEquals("2024001", Utilstr.mySubString(ali, "&out_trade_no=", "&partner="));
		// An empty source gives an empty string rather than an exception.
		assertEquals("", Utilstr.mySubString("", "a", "b"));
	}

	@Test
	public void passwordsMustMixLettersAndDigits() {
		// Letters and digits are both required, in either order; a space makes the string fail
		// even when both are present.
		assertTrue(Utilstr.regular("abc123", null));
		assertTrue(Utilstr.regular("123abc", null));
		assertFalse(Utilstr.regular("abcdef", null));
		assertFalse(Utilstr.regular("123456", null));
		assertFalse(Utilstr.regular("abc 123", null));
	}

	@Test
	public void jsonAnswersAndPasswordHash() {
		assertEquals("1", Json.jsonAnalyze("{\"code\":1,\"message\":\"ok\"}", "code"));
		// A missing key and a body that is not JSON both give an empty string, not null.
		assertEquals("", Json.jsonAnalyze("{\"code\":1}", "message"));
		assertEquals("", Json.jsonAnalyze("<html>", "code"));
		// The lowercase 32-character hex digest; registerUser sends passwords through this same
		// method.
		assertEquals("e99a18c428cb38d5f260853678922e03", Json.MD5("abc123"));
		assertEquals("http://a/b?c=1", Json.decoder("http%3A%2F%2Fa%2Fb%3Fc%3D1"));
	}
}
