/*
 * Shared test helpers: one StubServer made the HTTP proxy through system properties, a poll loop
 * that idles the main looper until a condition holds, and helpers that register and log in a user
 * through the app's own network code. server must run before a test makes any request, as each
 * test class's setUp does.
 */
package com.app.tqmj;

import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Message;

import com.app.tqmj.conn.Const;
import com.app.tqmj.interfaces.Userimpl;
import com.app.tqmj.util.Json;
import com.app.tqmj.util.MySharedData;
import com.app.tqmj.util.NetWorkHandler;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The stand-in server for the tests, reached through the proxy setting as README's start does. */
public final class StandIn {
	/**
	 * The file the server hands out as the update; the download test compares the saved bytes with
	 * it.
	 */
	public static final File APK = new File("target/android/resources.ap_");
	private static StubServer server;

	public static synchronized StubServer server() throws IOException {
		// Created once and reused across tests, but made the proxy again on every call because a
		// test may have pointed the proxy elsewhere.
		if (server == null) {
			server = new StubServer(0, 2, APK);
		}
		use(server);
		return server;
	}

	public static void use(StubServer stubServer) {
		// Only the http proxy properties are set, so only HTTP requests made through the default
		// proxy selection go to the local port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stubServer.getPort()));
	}

	/** Runs the main looper until done holds, as the app's background answers arrive. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 200 rounds with a 25 ms sleep each, about five seconds, before the test fails.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** A user made the way the registration screen makes one. */
	public static void registerUser(String phone, String pass) throws IOException {
		Json.doGet2(Const.UrlValidate + "&user_name=" + phone);
		// Validates the name first, then registers with the MD5 of the password and the code the
		// server gives for that phone.
		Json.doGet2(Const.UrlRegisterJson + "&user_name=" + phone + "&password=" + Json.MD5(pass) + "&code="
				+ server().codeFor(phone));
	}

	/** Logs in through Userimpl, which saves the user's data as the login screen does. */
	public static void logIn(final Context context, String phone, String pass) throws Exception {
		registerUser(phone, pass);
		// The handler's callbacks do nothing; the login counts as done once uname appears in
		// shared preferences.
		new Userimpl().login(context, new NetWorkHandler(context, null) {
			public void successMessage() {
			}

			public void errorMessage(Context context, Message msg) {
			}

			public void netTimeOutMakeText() {
			}
		}, phone, pass);
		waitFor(() -> MySharedData.sharedata_ReadString(context, "uname").length() > 0);
	}
}
