/*
 * Smoke-tests the app under Robolectric: the application class, the tabbed main screen, every
 * secondary screen built with a url extra, the loading dialog and the update-notification layout.
 * Every secondary screen is built through open, which puts URL in the intent and runs the full
 * setup sequence. Web-backed screens are therefore expected to load exactly that address. The two
 * tests share no state apart from the class constant.
 */
package com.app.tqmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.app.tqmj.activity.ShareActivity;
import com.app.tqmj.activity.user.ArticleDetailActivity;
import com.app.tqmj.activity.user.ForgetActivity;
import com.app.tqmj.activity.user.ForgetNextActivity;
import com.app.tqmj.activity.user.LoginActivity;
import com.app.tqmj.activity.user.OrderDetailActivity;
import com.app.tqmj.activity.user.RegisteActivity;
import com.app.tqmj.activity.user.UserSonActivity;
import com.app.tqmj.activity.user.UserZXJYActicity;
import com.app.tqmj.activity.webview.EduFragmentSonActivity;
import com.app.tqmj.activity.webview.SubArticleActivity;
import com.app.tqmj.activity.webview.WebViewActivity;
import com.app.tqmj.application.MyApplication;
import com.app.tqmj.view.CustomProgress;
import com.app.tqmj.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Passed to every screen as the url extra; the web screens are checked to load this exact
	 * string, so it must stay identical to what open sends.
	 */
	private static final String URL = "http://www.shop.example/mobile/goods.php?id=1";

	@Test
	public void startsLikeAndroidThenEveryScreenOpens() {
		// Robolectric creates the application named in the manifest, so this fails if that class
		// is not MyApplication.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		WebViewActivity main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		// Lets posted main-thread work, such as fragment commits made in onCreate, run before the
		// tab bar and first fragment are inspected.
		ShadowLooper.idleMainLooper();
		// The bottom bar must hold five radio children, and index 0 of the fragments list is the
		// home tab.
		assertEquals(5, ((android.view.ViewGroup) main.findViewById(R.id.main_radio)).getChildCount());
		assertEquals("首页", ((TextView) main.findViewById(R.id.radio_home)).getText().toString());
		assertTrue(main.fragments.get(0).isVisible());

		// Pairs of screen class and expected header text; each of these screens also has to show
		// its left (back) area.
		Object[][] titled = { { LoginActivity.class, "登录" }, { RegisteActivity.class, "注册" },
				{ ForgetActivity.class, "找回密码" }, { ForgetNextActivity.class, "请输入密码" },
				{ ShareActivity.class, "我的推广" } };
		for (Object[] screen : titled) {
			Activity activity = open((Class<?>) screen[0]);
			assertEquals(screen[1], ((TextView) activity.findViewById(R.id.title)).getText().toString());
			assertTrue(activity.findViewById(R.id.ll_left).isShown());
		}
		// Screens expected to show the url extra in a WebView with id web; getLastLoadedUrl
		// reports the last loadUrl call, so a screen that rewrites or decorates the address fails
		// here.
		for (Class<?> screen : new Class<?>[] { UserSonActivity.class, UserZXJYActicity.class,
				OrderDetailActivity.class, ArticleDetailActivity.class, EduFragmentSonActivity.class }) {
			Activity activity = open(screen);
			assertEquals(URL, shadowOf((android.webkit.WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
			assertTrue(activity.findViewById(R.id.title).isShown());
		}
		// SubArticleActivity uses the id webView instead of web, and its full-screen video
		// container must start out GONE.
		Activity sub = open(SubArticleActivity.class);
		assertTrue(sub.findViewById(R.id.webView).isShown());
		assertEquals(View.GONE, sub.findViewById(R.id.video_fullView).getVisibility());
		// Only checks that the payment result screen can be created and resumed with a url extra.
		assertNotNull(open(WXPayEntryActivity.class));
	}

	@Test
	public void progressDialogAndUpdateNotificationLayout() {
		Activity activity = open(LoginActivity.class);
		// CustomProgress.show builds the dialog and the test shows it itself, so the checks hold
		// whichever of the two actually displays it.
		Dialog dialog = CustomProgress.show(activity, false);
		dialog.show();
		assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
		// The dialog's content frame holds one layout whose first child is the spinner and whose
		// second is the loading text.
		android.view.ViewGroup progress = (android.view.ViewGroup) ((android.view.ViewGroup) dialog
				.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(progress.getChildAt(0) instanceof ProgressBar);
		assertEquals("加载中…", ((TextView) progress.getChildAt(1)).getText().toString());

		// Inflates the update layout through RemoteViews.apply into an unattached FrameLayout, as
		// a notification would, so ids and text come from a real view tree.
		View notification = new RemoteViews(activity.getPackageName(), R.layout.softupdate_progress)
				.apply(activity, new FrameLayout(activity));
		assertTrue(notification.findViewById(R.id.update_progress) instanceof ProgressBar);
		assertEquals(activity.getString(R.string.soft_updating),
				((TextView) notification.findViewById(R.id.noti_text)).getText().toString());
	}

	/**
	 * The cast is unchecked, so a class that is not an Activity is not caught here but only later,
	 * when it is built.
	 */
	private static Activity open(Class<?> screen) {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) screen;
		// Every screen gets the same url extra, and setup drives create, start, post-create,
		// resume and visible before the activity is returned.
		return Robolectric.buildActivity(type, new Intent().putExtra("url", URL)).setup().get();
	}
}
