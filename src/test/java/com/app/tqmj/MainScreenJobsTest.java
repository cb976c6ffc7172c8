/*
 * Drives the tabbed main screen end to end: tab switching and icons, the back-press toast, login
 * from saved credentials, the home page's error and refresh view, link routing in the education
 * and article tabs, and the update check, download and install. Before each test the StandIn
 * server is made the HTTP proxy, and the static login flag and version url are cleared, because
 * static fields on app classes otherwise carry over between tests. Background answers arrive
 * through the main looper, so tests idle it or poll with StandIn.waitFor before asserting.
 */
package com.app.tqmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.app.tqmj.activity.user.LoginActivity;
import com.app.tqmj.activity.webview.EduFragmentSonActivity;
import com.app.tqmj.activity.webview.SubArticleActivity;
import com.app.tqmj.activity.webview.WebViewActivity;
import com.app.tqmj.application.MyApplication;
import com.app.tqmj.conn.Const;
import com.app.tqmj.service.UpdateService;
import com.app.tqmj.util.MySharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
	/**
	 * Radio ids in the same order as the fragments list, so RADIOS[i] belongs to fragments.get(i);
	 * radio_user is last, at index 4.
	 */
	private static final int[] RADIOS = { R.id.radio_home, R.id.radio_project, R.id.radio_education, R.id.radio_hot,
			R.id.radio_user };
	private Application app;

	@Before
	public void setUp() throws Exception {
		StandIn.server();
		app = RuntimeEnvironment.getApplication();
		// Login is static, so a test that logs in would otherwise leave every later test logged
		// in.
		MyApplication.Login = false;
		// Emptied so a test can tell that the version check has stored a download address by
		// waiting until it is non-empty.
		Const.VersionUrl = "";
	}

	private static WebViewActivity start() {
		WebViewActivity main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		// Fragment commits and handler posts from onCreate only run once the main looper is idled.
		ShadowLooper.idleMainLooper();
		return main;
	}

	private static void click(WebViewActivity main, int id) {
		main.findViewById(id).performClick();
		// Idled after the click because the tab change posts its fragment transaction instead of
		// running it at once.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Reads back the drawable resource the icon was created from, because drawables cannot be
	 * compared directly by resource id.
	 */
	private static int icon(WebViewActivity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Checks the first four tabs only: each fragment is visible, and its radio is checked, exactly
	 * when it is the selected tab. With tab 2, only fragment 2 is visible and only radio_education
	 * is checked.
	 */
	private static void assertTab(WebViewActivity main, int tab) {
		for (int i = 0; i < 4; i++) {
			assertEquals(i == tab, main.fragments.get(i).isVisible());
			assertEquals(RADIOS[i] == RADIOS[tab], ((RadioButton) main.findViewById(RADIOS[i])).isChecked());
		}
	}

	private static WebView web(Fragment fragment) {
		return (WebView) fragment.getView().findViewById(R.id.web);
	}

	@Test
	public void tabsSwitchFragmentIconAndRadio() {
		WebViewActivity main = start();
		assertTab(main, 0);
		assertEquals(R.drawable.footer_01a, icon(main, R.id.ico_radio_home));

		// Each step clicks a different kind of view (icon, radio or the enclosing ll_ layout), and
		// all three must switch the tab. The new tab shows its a icon and the tab just left shows
		// its b icon.
		click(main, R.id.ico_radio_project);
		assertTab(main, 1);
		assertEquals(R.drawable.footer_02a, icon(main, R.id.ico_radio_project));
		assertEquals(R.drawable.footer_01b, icon(main, R.id.ico_radio_home));

		click(main, R.id.radio_education);
		assertTab(main, 2);
		assertEquals(R.drawable.footer_04a, icon(main, R.id.ico_radio_education));
		assertEquals(R.drawable.footer_02b, icon(main, R.id.ico_radio_project));

		click(main, R.id.ll_radio_hot);
		assertTab(main, 3);
		assertEquals(R.drawable.footer_03a, icon(main, R.id.ico_radio_hot));

		click(main, R.id.ll_radio_home);
		assertTab(main, 0);
		assertEquals(R.drawable.footer_03b, icon(main, R.id.ico_radio_hot));
		assertEquals(R.drawable.footer_01a, icon(main, R.id.ico_radio_home));

		// One back press on the home tab only raises the warning toast and keeps the activity
		// open; a second press is not exercised.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A fragmentId extra of 2 opens the main screen directly on the education tab.
		assertTab(Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("fragmentId", 2)).setup().get(), 2);
	}

	@Test
	public void savedCredentialsLogInAtStart() throws Exception {
		// Credentials already in shared preferences make the main screen log in during setup,
		// before any tab is touched.
		MySharedData.sharedata_WriteString(app, "uname", "13800000011");
		// The password holds &, space and #, which must be percent-encoded in the redirect: & to
		// %26, space to %20, # to %23, giving abc%261%20%232.
		MySharedData.sharedata_WriteString(app, "pass", "abc&1 #2");
		ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
		WebViewActivity main = controller.get();
		assertTrue(MyApplication.Login);
		// The login runs in a hidden WebView with id web that belongs to the activity itself, not
		// to a tab.
		WebView hidden = (WebView) main.findViewById(R.id.web);
		assertEquals(View.GONE, hidden.getVisibility());
		String redirect = Const.UrlLoginRedirect + "&username=13800000011&pwd=";
		assertEquals(redirect + "abc%261%20%232", shadowOf(hidden).getLastLoadedUrl());

		// A new stored password plus isHomeRefresh makes the next resume log in again; + becomes
		// %2B and ? becomes %3F.
		MySharedData.sharedata_WriteString(app, "pass", "xyz+9?");
		Const.isHomeRefresh = true;
		controller.pause().resume();
		assertEquals(redirect + "xyz%2B9%3F", shadowOf(hidden).getLastLoadedUrl());

		click(main, R.id.ll_radio_user);
		// The user tab, index 4, loads the same login redirect in its own WebView, null_web.
		WebView userWeb = (WebView) main.fragments.get(4).getView().findViewById(R.id.null_web);
		assertEquals(redirect + "xyz%2B9%3F", shadowOf(userWeb).getLastLoadedUrl());
		// The server's answer comes back on a background thread as a toast; this test registers no
		// user, and the toast expected is the server's reply that the user does not exist.
		StandIn.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void homeLoadsItsPageAndRefreshesAfterAnError() {
		WebViewActivity main = start();
		Fragment home = main.fragments.get(0);
		WebView web = web(home);
		// The home page is UrlHome1 with an empty authkey value followed by the shop-index anchor.
		assertEquals(Const.UrlHome1 + "?authkey=#shop-index", shadowOf(web).getLastLoadedUrl());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// Simulates a failed host lookup; the page must hide and the error layout must show in its
		// place.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://portal.example/x");
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_web_err).getVisibility());
		// Refresh reloads the address that failed, not the home address, and only onPageFinished
		// brings the page back and hides the error layout.
		home.getView().findViewById(R.id.btn_refresh).performClick();
		assertEquals("http://portal.example/x", shadowOf(web).getLastLoadedUrl());
		client.onPageFinished(web, "http://portal.example/x");
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, home.getView().findViewById(R.id.ll_web_err).getVisibility());
	}

	@Test
	public void eduLinkRules() {
		WebViewActivity main = start();
		click(main, R.id.ll_radio_education);
		WebView web = web(main.fragments.get(2));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Both links are blocked: shouldOverrideUrlLoading returns true, so the WebView does not
		// follow them, a toast is shown and no screen starts.
		for (String url : Arrays.asList("http://portal.example/tqedu.html#school-index",
				"http://www.shop.example/mobile/article.php?cid=15")) {
			// Reset so the second url must raise its own toast rather than pass on the one left by
			// the first.
			ShadowToast.reset();
			assertTrue(client.shouldOverrideUrlLoading(web, url));
			assertEquals("正在开发中，敬请期待…", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
		}

		// A teacher link needs a login. Without one, LoginActivity is started for a result; once
		// Login is set, the link opens in EduFragmentSonActivity with the url as its extra.
		String teacher = "http://www.shop.example/mobile/teacher.php?act=tz&id=1";
		client.shouldOverrideUrlLoading(web, teacher);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		MyApplication.Login = true;
		client.shouldOverrideUrlLoading(web, teacher);
		Intent son = shadowOf(main).getNextStartedActivity();
		assertEquals(EduFragmentSonActivity.class.getName(), son.getComponent().getClassName());
		assertEquals(teacher, son.getStringExtra("url"));

		// Any other link is also handed to a new screen with its url instead of being loaded in
		// the tab.
		client.shouldOverrideUrlLoading(web, "http://portal.example/course/2");
		assertEquals("http://portal.example/course/2", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void articleLinksOpenSubArticleAndHotShowsItsPage() {
		WebViewActivity main = start();
		click(main, R.id.ll_radio_project);
		WebView article = web(main.fragments.get(1));
		// The article tab loads UrlArticle1 with an empty authkey, and a detail link opens
		// SubArticleActivity carrying the whole link.
		assertEquals(Const.UrlArticle1 + "?authkey=", shadowOf(article).getLastLoadedUrl());
		String link = "http://www.shop.example/mobile/article.php?act=detail&a_id=3";
		assertTrue(shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, link));
		Intent sub = shadowOf(main).getNextStartedActivity();
		assertEquals(SubArticleActivity.class.getName(), sub.getComponent().getClassName());
		assertEquals(link, sub.getStringExtra("url"));

		click(main, R.id.ll_radio_hot);
		assertEquals(Const.UrlHot, shadowOf(web(main.fragments.get(3))).getLastLoadedUrl());
	}

	@Test
	public void sameVersionShowsNoUpdateDialog() throws Exception {
		// A server built with 1 where the shared one uses 2; with it the version check completes,
		// yet no update dialog may appear.
		StubServer sameVersion = new StubServer(0, 1, StandIn.APK);
		try {
			StandIn.use(sameVersion);
			start();
			// A non-empty VersionUrl shows the check has finished; idling once more lets any
			// dialog it posted appear before the null check.
			StandIn.waitFor(() -> !Const.VersionUrl.isEmpty());
			ShadowLooper.idleMainLooper();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			sameVersion.stop();
			StandIn.server();
		}
	}

	@Test
	public void newerVersionDownloadsAndInstallsTheUpdate() throws Exception {
		start();
		// With the shared server the check offers an update dialog, and its positive button starts
		// the update service by its action string.
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.soft_update_title), shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("com.app.tqmj.UPDATE_SERVICE", service.getAction());

		// The download goes to external storage, so storage must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateService updates = Robolectric.buildService(UpdateService.class, service).create().get();
		// Started twice, with start ids 1 and 2, yet the test still expects one install intent and
		// no notification left at the end.
		updates.onStartCommand(service, 0, 1);
		updates.onStartCommand(service, 0, 2);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Runs main-looper tasks one at a time, at most 20, rather than idling, so the progress
		// notification with id 15389 is seen before later tasks remove it.
		for (int i = 0; i < 20 && shadowOf(nm).getNotification(15389) == null; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(R.layout.softupdate_progress, shadowOf(nm).getNotification(15389).contentView.getLayoutId());

		// When the download ends, an ACTION_VIEW intent of the package-archive type is started on
		// the saved file, whose bytes must equal StandIn.APK; then the notification is gone and
		// the service has stopped itself.
		StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(Arrays.equals(Files.readAllBytes(StandIn.APK.toPath()), Files.readAllBytes(apk.toPath())));
		assertEquals(0, shadowOf(nm).size());
		assertEquals("com.app.tqmj.UPDATE_SERVICE", shadowOf(app).getNextStoppedService().getAction());
	}

	@Test
	public void failedDownloadEndsTheNotificationAndTheService() throws Exception {
		// Set directly, skipping the version check, so the service downloads from an address this
		// test expects to fail.
		Const.VersionUrl = "http://www.shop.example/missing/app.apk";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent service = new Intent("com.app.tqmj.UPDATE_SERVICE");
		Robolectric.buildService(UpdateService.class, service).create().get().onStartCommand(service, 0, 1);
		AtomicReference<Intent> stopped = new AtomicReference<>();
		// Polls until the service stops; after a failure the notification is cleared, the network
		// timeout toast is shown and no installer is started.
		StandIn.waitFor(() -> {
			stopped.set(shadowOf(app).getNextStoppedService());
			return stopped.get() != null;
		});
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		assertEquals("网络连接超时，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
