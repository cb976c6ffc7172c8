/*
 * Runs one Robolectric test from a plain main method and reports the outcome through the exit
 * code. main starts a StubServer and sets the JVM-wide http.proxyHost and http.proxyPort
 * properties before JUnitCore runs MainScreen, so HTTP connections that follow the default proxy
 * settings during the test reach that server. MainScreen.show brings WebViewActivity through its
 * lifecycle and pumps the main looper until an alert dialog shows or about ten seconds pass. It
 * then prints the visible view tree and the dialog's texts.
 */
package com.app.tqmj.start;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tqmj.activity.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stubserver.StubServer;

/**
 * README's start command: starts the stand-in server, points the app's hosts at it, starts the app
 * under Robolectric as Android would (MyApplication, then the launcher activity), waits for the
 * version check and prints what the main screen shows. Not part of the test run.
 */
public class StartApp {

	public static void main(String[] args) throws Exception {
		int version = Integer.parseInt(System.getProperty("version", "2"));
		File apk = new File(System.getProperty("apk", "target/android/resources.ap_"));
		StubServer server = new StubServer(0, version, apk);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port comes from getPort rather than from the 0 passed to the constructor, so the
		// proxy points at the port the server reports.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.out.println("stand-in server: version " + version + ", apk " + apk);
		Result result = JUnitCore.runClasses(MainScreen.class);
		server.stop();
		if (!result.wasSuccessful()) {
			System.out.println(result.getFailures());
		}
		// Exit status is 0 only when the test passed and 1 otherwise, so a calling script can tell
		// the two apart.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class MainScreen {
		@Test
		public void show() throws InterruptedException {
			WebViewActivity main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
			AlertDialog dialog = null;
			// Polls at most 100 times with 100 ms sleeps, about ten seconds in all, and stops as
			// soon as a dialog is found.
			for (int i = 0; i < 100 && dialog == null; i++) {
				Thread.sleep(100);
				// Runs the tasks posted to the main looper, so work handed back from other threads
				// gets the chance to show its dialog.
				ShadowLooper.idleMainLooper();
				dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			}
			System.out.println("main screen:");
			print(main.getWindow().getDecorView(), "  ");
			if (dialog == null) {
				System.out.println("no update dialog");
			} else {
				ShadowAlertDialog shadow = Shadows.shadowOf(dialog);
				System.out.println("update dialog: " + shadow.getTitle() + " / " + shadow.getMessage() + " ["
						+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
						+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
			}
		}

		private static void print(View view, String indent) {
			// An invisible or gone view is skipped together with all of its children.
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
			// Only ids in package 0x7f, the app's own resources, are looked up by name. For
			// example, 0x7f0a0012 >>> 24 is 0x7f, while framework ids start with 0x01 and are left
			// unnamed.
			if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			}
			// A Button is also a TextView; a Button with no text gets no quoted part.
			if (view instanceof TextView && !(view instanceof Button && ((TextView) view).length() == 0)) {
				line.append(" \"").append(((TextView) view).getText()).append('"');
			}
			if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
				int res = Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
				line.append(res > 0 ? " " + view.getResources().getResourceEntryName(res) : "");
			}
			if (view instanceof CompoundButton) {
				line.append(((CompoundButton) view).isChecked() ? " checked" : " unchecked");
			}
			System.out.println(line);
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					print(group.getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
