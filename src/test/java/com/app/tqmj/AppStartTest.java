package com.app.tqmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.tqmj.activity.webview.WebViewActivity;
import com.app.tqmj.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startsLikeAndroid() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		WebViewActivity main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertNotNull(main.findViewById(R.id.main_radio));
		assertEquals(View.VISIBLE, main.findViewById(R.id.frame_layout).getVisibility());
	}
}
