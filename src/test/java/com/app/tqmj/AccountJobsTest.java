/*
 * Drives the login, registration, password-recovery, password-change and user-centre screens under
 * Robolectric against a local stub server. The tests check the input-validation toasts, each
 * request's effect on the server's accounts, and what each screen saves or starts. Requests run
 * off the main thread, so assertions about their outcome wait on a condition instead of reading
 * state right after a click. loginAnswers checks an account's password directly against the login
 * url, apart from the screens under test.
 */
package com.app.tqmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tqmj.activity.user.ForgetActivity;
import com.app.tqmj.activity.user.ForgetNextActivity;
import com.app.tqmj.activity.user.LoginActivity;
import com.app.tqmj.activity.user.OrderDetailActivity;
import com.app.tqmj.activity.user.RegisteActivity;
import com.app.tqmj.activity.user.UserSonActivity;
import com.app.tqmj.activity.user.UserZXJYActicity;
import com.app.tqmj.activity.webview.WebViewActivity;
import com.app.tqmj.application.MyApplication;
import com.app.tqmj.conn.Const;
import com.app.tqmj.entity.UserModifyEntity;
import com.app.tqmj.interfaces.Userimpl;
import com.app.tqmj.util.Json;
import com.app.tqmj.util.MySharedData;

import git.dzc.okhttputilslib.CacheType;
import git.dzc.okhttputilslib.JsonCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private StubServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		// A server is obtained for every test, and the static login flag is reset because static
		// fields survive between tests in one process.
		server = StandIn.server();
		app = RuntimeEnvironment.getApplication();
		MyApplication.Login = false;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted, so a synchronous validation toast
		// can be read as soon as this returns.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * A null latest toast compares as false and does not throw.
	 */
	private static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * True only when the login url answers code "1" for this phone and the MD5 of pass; an empty
	 * reply from a failed request also gives false.
	 */
	private static boolean loginAnswers(String phone, String pass) {
		return "1".equals(Json.jsonAnalyze(
				Json.doGet2(Const.UrlLogin + "&username=" + phone + "&pwd=" + Json.MD5(pass)), "code"));
	}

	@Test
	public void loginChecksItsInputThenLogsIn() throws Exception {
		StandIn.registerUser("13800000001", "abc123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A 7-digit number fails the local length check before any request is made, so the toast
		// can be read at once.
		type(login, R.id.edt_modile, "1380000");
		click(login, R.id.btn_login);
		assertEquals("请输入十一位手机号。", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_modile, "13800000001");
		type(login, R.id.edt_password, "abc12");
		click(login, R.id.btn_login);
		assertEquals("请输入大于6位的密码。", ShadowToast.getTextOfLatestToast());

		type(login, R.id.edt_password, "wrong123");
		click(login, R.id.btn_login);
		// A wrong password comes back from the server as a toast, and the screen stays open.
		StandIn.waitFor(() -> toastIs("账号或密码错误"));
		assertFalse(login.isFinishing());

		type(login, R.id.edt_password, "abc123");
		click(login, R.id.btn_login);
		// A correct login finishes the screen with result code 7. The result data is the redirect
		// url with the username and hashed password, and the credentials, user id and authkey are
		// stored.
		StandIn.waitFor(login::isFinishing);
		ShadowActivity shadow = shadowOf(login);
		assertEquals(7, shadow.getResultCode());
		assertEquals(Const.UrlLoginRedirect + "&username=13800000001&pwd=" + Json.MD5("abc123"),
				shadow.getResultIntent().getDataString());
		assertEquals("13800000001", MySharedData.sharedata_ReadString(app, "uname"));
		assertEquals("abc123", MySharedData.sharedata_ReadString(app, "pass"));
		assertFalse(MySharedData.sharedata_ReadString(app, "user_id").isEmpty());
		assertFalse(MySharedData.sharedata_ReadString(app, "now_authkey").isEmpty());
	}

	@Test
	public void backFromLoginGoesToTheMainScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Back on the login screen starts the main screen and finishes login, instead of returning
		// to whatever was below it.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void userTabLogsInThroughLoginForResult() {
		WebViewActivity main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		click(main, R.id.ll_radio_user);
		// The user tab starts login for a result with request code 8.
		ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals(8, forResult.requestCode);

		// Feeding back result 7 marks the app logged in, shows the fifth fragment and checks the
		// user tab.
		shadowOf(main).receiveResult(forResult.intent, 7,
				new Intent().setData(Uri.parse(Const.UrlLoginRedirect + "&username=13800000009")));
		assertTrue(MyApplication.Login);
		assertTrue(main.fragments.get(4).isVisible());
		assertTrue(((android.widget.RadioButton) main.findViewById(R.id.radio_user)).isChecked());
	}

	@Test
	public void registrationSendsACodeChecksAndRegisters() throws Exception {
		RegisteActivity regist = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		type(regist, R.id.reset_username, "13800000002");
		click(regist, R.id.btn_validate);
		Button validate = (Button) regist.findViewById(R.id.btn_validate);
		// After a send, the validate button shows a countdown and stays disabled until it may
		// resend.
		assertTrue(validate.getText().toString().endsWith("S 后可重发"));
		assertFalse(validate.isEnabled());
		StandIn.waitFor(() -> toastIs("验证码发送成功"));

		// The stub server's code for this number lets the registration pass its code check.
		type(regist, R.id.reset_validate_num, server.codeFor("13800000002"));
		type(regist, R.id.reset_new_password, "abc123");
		type(regist, R.id.reset_confirm_password, "abc124");
		click(regist, R.id.btn_commit);
		assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
		// A mismatch also clears the confirmation field, not just shows the toast.
		assertEquals("", ((EditText) regist.findViewById(R.id.reset_confirm_password)).getText().toString());

		type(regist, R.id.reset_confirm_password, "abc123");
		click(regist, R.id.btn_commit);
		StandIn.waitFor(regist::isFinishing);
		// The finished screen means the account now exists, as shown by logging in with the new
		// password.
		assertTrue(loginAnswers("13800000002", "abc123"));

		RegisteActivity again = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		type(again, R.id.reset_username, "1380000");
		click(again, R.id.btn_validate);
		// The send-code button leaves the phone format check to the server, whose refusal arrives
		// as a toast.
		StandIn.waitFor(() -> toastIs("手机号格式错误"));
		// The progress dialog shown for the request is closed again after the refusal.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(again, R.id.reset_username, "13800000003");
		type(again, R.id.reset_validate_num, "000000");
		type(again, R.id.reset_new_password, "abc123");
		type(again, R.id.reset_confirm_password, "abc123");
		click(again, R.id.btn_commit);
		// A code the server never sent is refused, and no account is created.
		StandIn.waitFor(() -> toastIs("验证码错误"));
		assertFalse(again.isFinishing());
		assertFalse(loginAnswers("13800000003", "abc123"));
	}

	@Test
	public void registrationRules() {
		RegisteActivity regist = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		// Each row holds phone, code, password, confirmation and the expected toast. Every row
		// fills all earlier fields correctly, so the rows show the order in which the checks run.
		String[][] cases = {
				{ "", "123456", "abc123", "abc123", "手机号不能空" },
				{ "1380000", "123456", "abc123", "abc123", "请输入11位手机号" },
				{ "13800000004", "", "abc123", "abc123", "请输入验证码" },
				{ "13800000004", "123456", "", "abc123", "密码不能空" },
				{ "13800000004", "123456", "abc123", "", "请输入确认密码" },
				{ "13800000004", "123456", "abc12", "abc12", "请输入6-24位密码" } };
		for (String[] c : cases) {
			type(regist, R.id.reset_username, c[0]);
			type(regist, R.id.reset_validate_num, c[1]);
			type(regist, R.id.reset_new_password, c[2]);
			type(regist, R.id.reset_confirm_password, c[3]);
			click(regist, R.id.btn_commit);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// No row gets past the local checks, so the screen stays open.
		assertFalse(regist.isFinishing());
	}

	@Test
	public void forgottenPasswordVerifiesTheCodeThenSetsANewPassword() throws Exception {
		StandIn.registerUser("13800000005", "abc123");
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		type(forget, R.id.edt_modile, "13800000005");
		click(forget, R.id.btn_validate);
		StandIn.waitFor(() -> toastIs("验证码发送成功"));
		type(forget, R.id.reset_validate_num, server.codeFor("13800000005"));
		click(forget, R.id.btn_login);
		// A correct code finishes ForgetActivity and starts ForgetNextActivity with the phone as
		// the "mobile" extra.
		StandIn.waitFor(forget::isFinishing);
		Intent next = shadowOf(forget).getNextStartedActivity();
		assertEquals(ForgetNextActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000005", next.getStringExtra("mobile"));

		ForgetNextActivity forgetNext = Robolectric.buildActivity(ForgetNextActivity.class, next).setup().get();
		type(forgetNext, R.id.reset_new_password, "abc12");
		type(forgetNext, R.id.reset_confirm_password, "abc12");
		click(forgetNext, R.id.btn_commit);
		// The checks run in this order: length 6-20, then letters mixed with digits, then the
		// match with the confirmation.
		assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
		type(forgetNext, R.id.reset_new_password, "abcdefg");
		click(forgetNext, R.id.btn_commit);
		assertEquals("请输入字母加数字组合的密码", ShadowToast.getTextOfLatestToast());
		type(forgetNext, R.id.reset_new_password, "xyz789");
		type(forgetNext, R.id.reset_confirm_password, "xyz788");
		click(forgetNext, R.id.btn_commit);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(forgetNext, R.id.reset_confirm_password, "xyz789");
		click(forgetNext, R.id.btn_commit);
		StandIn.waitFor(() -> toastIs("密码修改成功"));
		// Success changes the password on the server: the new one logs in and the old one no
		// longer does.
		assertTrue(loginAnswers("13800000005", "xyz789"));
		assertFalse(loginAnswers("13800000005", "abc123"));
	}

	@Test
	public void forgottenPasswordWithAWrongCodeStays() throws Exception {
		StandIn.registerUser("13800000006", "abc123");
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		type(forget, R.id.edt_modile, "138000");
		click(forget, R.id.btn_login);
		// Six digits fail the local length check on the verify button.
		assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
		click(forget, R.id.btn_validate);
		// The send-code button still asks the server, which answers with the format error.
		StandIn.waitFor(() -> toastIs("手机号格式错误"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(forget, R.id.edt_modile, "13800000006");
		type(forget, R.id.reset_validate_num, "000000");
		click(forget, R.id.btn_login);
		// A wrong code keeps the user on this step.
		StandIn.waitFor(() -> toastIs("验证码错误"));
		assertFalse(forget.isFinishing());

		// Opening the next step directly, without a verified code, is refused by the server, and
		// the password stays unchanged.
		ForgetNextActivity forgetNext = Robolectric.buildActivity(ForgetNextActivity.class,
				new Intent().putExtra("mobile", "13800000006")).setup().get();
		type(forgetNext, R.id.reset_new_password, "new123");
		type(forgetNext, R.id.reset_confirm_password, "new123");
		click(forgetNext, R.id.btn_commit);
		StandIn.waitFor(() -> toastIs("请先验证手机号"));
		assertFalse(forgetNext.isFinishing());
		assertFalse(loginAnswers("13800000006", "new123"));
	}

	@Test
	public void accountScreensReportNetworkFailures() throws Exception {
		// Binding port 0 yields a free port, and closing the socket leaves nothing listening
		// there. Requests sent through that proxy port cannot connect, and every screen must
		// report this with the timeout toast.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			type(login, R.id.edt_modile, "13800000013");
			type(login, R.id.edt_password, "abc123");
			expectTimeOut(login.findViewById(R.id.btn_login));

			RegisteActivity regist = Robolectric.buildActivity(RegisteActivity.class).setup().get();
			type(regist, R.id.reset_username, "13800000013");
			expectTimeOut(regist.findViewById(R.id.btn_validate));
			// The progress dialog must be closed after the failure as well.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			type(regist, R.id.reset_validate_num, "123456");
			type(regist, R.id.reset_new_password, "abc123");
			type(regist, R.id.reset_confirm_password, "abc123");
			expectTimeOut(regist.findViewById(R.id.btn_commit));

			ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
			type(forget, R.id.edt_modile, "13800000013");
			expectTimeOut(forget.findViewById(R.id.btn_validate));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			StandIn.server();
		}
	}

	private static void expectTimeOut(View button) throws Exception {
		// Resetting first ensures that the awaited timeout toast came from this click and not an
		// earlier one.
		ShadowToast.reset();
		button.performClick();
		StandIn.waitFor(() -> toastIs("网络连接超时，请稍后再试"));
	}

	@Test
	public void accountScreensReportServerErrors() throws Exception {
		// The static urls are saved and restored in finally, since changing them would affect
		// every later test in the same process.
		String login = Const.UrlLogin, data = Const.UrlUserData, exit = Const.UrlUserExitLogin;
		try {
			// Logging in first gives the user centre and the logout a logged-in user to send
			// requests for.
			StandIn.logIn(app, "13800000014", "abc123");
			// Paths that do not exist make the server answer with an error status, which the
			// screens show as a toast starting with "Unexpected code".
			Const.UrlLogin = Const.Domain + "/mobile/missing.php?act=ajax_login";
			Const.UrlUserData = Const.Domain + "/api/missing.php?act=center";
			Const.UrlUserExitLogin = Const.Domain + "/mobile/missing.php?act=logout";
			LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
			type(screen, R.id.edt_modile, "13800000014");
			type(screen, R.id.edt_password, "abc123");
			click(screen, R.id.btn_login);
			StandIn.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Unexpected code"));
			assertFalse(screen.isFinishing());

			ShadowToast.reset();
			WebViewActivity main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
			click(main, R.id.ll_radio_user);
			StandIn.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Unexpected code"));
			ShadowToast.reset();
			click(main, R.id.btn_commit);
			((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			StandIn.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Unexpected code"));
			// A failed logout leaves the saved username in place.
			assertEquals("13800000014", MySharedData.sharedata_ReadString(app, "uname"));
		} finally {
			Const.UrlLogin = login;
			Const.UrlUserData = data;
			Const.UrlUserExitLogin = exit;
		}
	}

	@Test
	public void modifyPassChecksThenChangesTheLoggedInUsersPassword() throws Exception {
		final AtomicReference<UserModifyEntity> answer = new AtomicReference<>();
		JsonCallback<UserModifyEntity> callback = new JsonCallback<UserModifyEntity>() {
			public void onFailure(Call call, Exception e) {
			}

			public void onResponse(Call call, UserModifyEntity object) {
				answer.set(object);
			}
		};
		Userimpl user = new Userimpl();
		// The first three calls fail local checks in this order: empty old password, empty new
		// password, then a new password made only of letters.
		user.modifyPass(app, callback, CacheType.ONLY_NETWORK, "", "abc123");
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		user.modifyPass(app, callback, CacheType.ONLY_NETWORK, "abc123", "");
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		user.modifyPass(app, callback, CacheType.ONLY_NETWORK, "abc123", "abcdef");
		assertEquals("请输入字母加数字组合的密码", ShadowToast.getTextOfLatestToast());

		StandIn.logIn(app, "13800000010", "abc123");
		// A wrong old password gets code 0, and the server keeps the old password.
		user.modifyPass(app, callback, CacheType.ONLY_NETWORK, "wrong123", "new456");
		StandIn.waitFor(() -> answer.get() != null);
		assertEquals(0, answer.get().getCode());
		assertTrue(loginAnswers("13800000010", "abc123"));
		assertFalse(loginAnswers("13800000010", "new456"));

		// Cleared so that the wait below can only see the second answer.
		answer.set(null);
		user.modifyPass(app, callback, CacheType.ONLY_NETWORK, "abc123", "new456");
		StandIn.waitFor(() -> answer.get() != null);
		assertEquals(1, answer.get().getCode());
		assertTrue(loginAnswers("13800000010", "new456"));
		assertFalse(loginAnswers("13800000010", "abc123"));
	}

	@Test
	public void userCentreShowsTheUserAndOpensItsEntries() throws Exception {
		StandIn.logIn(app, "13800000007", "abc123");
		WebViewActivity main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		click(main, R.id.ll_radio_user);
		// The user centre fills in asynchronously; once the name appears, the request has returned
		// and the other fields can be read.
		StandIn.waitFor(() -> "用户名：13800000007".equals(text(main, R.id.tv_user_name)));
		assertEquals("级别：注册用户", text(main, R.id.tv_user_level));
		assertEquals("乾币：0", text(main, R.id.tv_user_integral_code));
		assertEquals("余额：0.00", text(main, R.id.tv_user_balance_code));

		// Each row holds the entry view, the activity it opens and the url it passes as the "url"
		// extra.
		Object[][] entries = { { R.id.ll_order, OrderDetailActivity.class, Const.UrlUserOrderList },
				{ R.id.ll_collection, UserSonActivity.class, Const.UrlUserCollection },
				{ R.id.ll_shopcart, UserSonActivity.class, Const.UrlShopCart },
				{ R.id.ll_fund_manage, UserSonActivity.class, Const.UrlUserFoundManger },
				{ R.id.ll_address, UserSonActivity.class, Const.UrlUserAddress },
				{ R.id.ll_modify_pass, UserSonActivity.class, Const.UrlUserChangePassword },
				{ R.id.ll_my_recommend, UserSonActivity.class, Const.UrlShare },
				{ R.id.ll_customer_service, UserSonActivity.class, Const.UrlUserServer } };
		for (Object[] entry : entries) {
			click(main, (Integer) entry[0]);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
			assertEquals(entry[2], next.getStringExtra("url"));
		}
		click(main, R.id.qqq);
		Intent qqq = shadowOf(main).getNextStartedActivity();
		assertEquals(UserZXJYActicity.class.getName(), qqq.getComponent().getClassName());
		String authkey = MySharedData.sharedata_ReadString(app, "now_authkey");
		// The consultation url carries the saved authkey followed by a suffix, so only its start
		// and its "#user-index" ending are fixed.
		assertTrue(qqq.getStringExtra("url").startsWith(Const.UrlUserQqqq + "?authkey=" + authkey));
		assertTrue(qqq.getStringExtra("url").endsWith("#user-index"));
	}

	@Test
	public void userCentreShowsTheServersRefusal() throws Exception {
		MySharedData.sharedata_WriteString(app, "uname", "13800000099");
		MySharedData.sharedata_WriteString(app, "user_id", "9999");
		WebViewActivity main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		click(main, R.id.ll_radio_user);
		// A user id the server does not know makes the server's refusal message appear as a toast.
		StandIn.waitFor(() -> toastIs("用户不存在"));
	}

	@Test
	public void logoutAsksThenClearsTheLogin() throws Exception {
		StandIn.logIn(app, "13800000008", "abc123");
		WebViewActivity main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		click(main, R.id.ll_radio_user);
		click(main, R.id.btn_commit);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AtomicReference<ShadowActivity.IntentForResult> login = new AtomicReference<>();
		// The logout runs off the main thread, so the test polls until the login screen has been
		// started for a result.
		StandIn.waitFor(() -> {
			login.set(shadowOf(main).getNextStartedActivityForResult());
			return login.get() != null;
		});
		assertEquals(LoginActivity.class.getName(), login.get().intent.getComponent().getClassName());
		assertFalse(MyApplication.Login);
		assertEquals("", MySharedData.sharedata_ReadString(app, "uname"));
		assertEquals("", MySharedData.sharedata_ReadString(app, "now_authkey"));

		// Cancelling the login after logout restarts the main screen on its first tab, with
		// fragmentId 0.
		shadowOf(main).receiveResult(login.get().intent, Activity.RESULT_CANCELED, null);
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(0, home.getIntExtra("fragmentId", -1));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
