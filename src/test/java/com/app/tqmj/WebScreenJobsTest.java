/*
 * Exercises the secondary web screens: the title taken from page source through the JavaScript
 * bridge, back handling, the share button and share board, link routing, WeChat Pay and Alipay
 * results, the upload chooser with gallery and camera, full-screen video, the promotion QR code
 * and the zoomable image pop-up. setUp points the proxy at the shared StandIn server. answerUnpaid
 * resets both payment answers and isPaySuccess after each test, since all three are static. Most
 * checks fetch the screens' WebView and Chrome clients through Robolectric shadows and call their
 * callbacks directly instead of loading real pages.
 */
package com.app.tqmj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.pay.AliPay;
import com.app.tqmj.activity.ImageViewPop;
import com.app.tqmj.activity.ShareActivity;
import com.app.tqmj.activity.user.ArticleDetailActivity;
import com.app.tqmj.activity.user.OrderDetailActivity;
import com.app.tqmj.activity.user.UserSonActivity;
import com.app.tqmj.activity.user.UserZXJYActicity;
import com.app.tqmj.activity.webview.EduFragmentSonActivity;
import com.app.tqmj.activity.webview.SubArticleActivity;
import com.app.tqmj.conn.Const;
import com.app.tqmj.util.MySharedData;
import com.app.tqmj.view.ZoomableImageView;
import com.app.tqmj.wxapi.WXPayEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebScreenJobsTest {
	private static final String PAGE = "http://www.shop.example/mobile/goods.php?id=1";
	private static final String ARTICLE = "http://www.shop.example/mobile/article.php?act=detail&a_id=3";
	private Context app;

	@Before
	public void setUp() throws Exception {
		StandIn.server();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void answerUnpaid() {
		WXAPIFactory.setPayAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
		AliPay.setAnswer("6001");
		Const.isPaySuccess = false;
	}

	private static <T extends Activity> T open(Class<T> screen, String url) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("url", url)).setup().get();
	}

	/**
	 * Detail screens use the id web and SubArticleActivity uses webView, so web is tried first.
	 */
	private static WebView web(Activity screen) {
		View web = screen.findViewById(R.id.web);
		return (WebView) (web != null ? web : screen.findViewById(R.id.webView));
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Finds the object registered as local_obj and calls showSource by reflection, as page script
	 * would; setAccessible lets the call through even when the bridge class is not public.
	 */
	private static void showSource(Activity screen, String html) throws Exception {
		Object page = shadowOf(web(screen)).getJavascriptInterface("local_obj");
		Method showSource = page.getClass().getMethod("showSource", String.class);
		showSource.setAccessible(true);
		// the page calls in on the JavaScript bridge's thread; the title may change on the main one only
		AtomicReference<Thread> changedOn = new AtomicReference<>(Thread.currentThread());
		((TextView) screen.findViewById(R.id.title)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				changedOn.set(Thread.currentThread());
			}
		});
		Thread bridge = new Thread(() -> {
			try {
				showSource.invoke(page, html);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		bridge.start();
		// join waits for showSource to return, and idling then runs what it posted to the main
		// thread. The test thread is the main looper thread under Robolectric, so a source that
		// changes no title also passes.
		bridge.join();
		ShadowLooper.idleMainLooper();
		assertEquals(Looper.getMainLooper().getThread(), changedOn.get());
	}

	@Test
	public void webScreensLoadTitleAndGoBack() throws Exception {
		for (Class<? extends Activity> screen : java.util.Arrays.asList(UserSonActivity.class, UserZXJYActicity.class,
				OrderDetailActivity.class, ArticleDetailActivity.class)) {
			Activity activity = open(screen, PAGE);
			WebView web = web(activity);
			assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
			// The first source has no headline span; only the second is expected to set the title,
			// to the span's text.
			showSource(activity, "<p>x</p>");
			showSource(activity, "<div><span class=\"headline\">商品详情</span></div>");
			assertEquals("商品详情", ((TextView) activity.findViewById(R.id.title)).getText().toString());

			// With history, the left button goes back in the WebView and keeps the screen open;
			// without history, back finishes the activity.
			shadowOf(web).setCanGoBack(true);
			click(activity, R.id.ll_left);
			assertEquals(1, shadowOf(web).getGoBackInvocations());
			assertFalse(activity.isFinishing());
			shadowOf(web).setCanGoBack(false);
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(activity.isFinishing());
		}

		SubArticleActivity sub = open(SubArticleActivity.class, ARTICLE);
		showSource(sub, "<span class=\"headline\">文章标题</span>");
		assertEquals("文章标题", ((TextView) sub.findViewById(R.id.title)).getText().toString());

		ActivityController<ArticleDetailActivity> article = Robolectric.buildActivity(ArticleDetailActivity.class,
				new Intent().putExtra("url", PAGE)).setup();
		// A pause and resume of the activity must be passed on to the WebView's onResume.
		article.pause().resume();
		assertTrue(shadowOf(web(article.get())).wasOnResumeCalled());
	}

	@Test
	public void shareButtonShowsOnSharablePagesOnly() {
		// UserSonActivity shows share for UrlShare, and UserZXJYActicity hides it as INVISIBLE,
		// which keeps its space. The other three decide on every finished page: an article detail
		// url shows the button and other urls hide it.
		assertEquals(View.VISIBLE, open(UserSonActivity.class, Const.UrlShare).findViewById(R.id.ll_right).getVisibility());
		assertEquals(View.INVISIBLE, open(UserZXJYActicity.class, PAGE).findViewById(R.id.ll_right).getVisibility());
		for (Class<? extends Activity> screen : java.util.Arrays.asList(ArticleDetailActivity.class,
				SubArticleActivity.class, EduFragmentSonActivity.class)) {
			Activity activity = open(screen, PAGE);
			WebView web = web(activity);
			shadowOf(web).getWebViewClient().onPageFinished(web, ARTICLE);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_right).getVisibility());
			shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_right).getVisibility());
		}
	}

	@Test
	public void shareNeedsALoginThenOpensTheShareBoard() {
		// Without a user_id in shared preferences, share only shows a toast and no board; with id
		// 7 the board title ends in UrlUserRecommend plus 7 and lists seven platforms in this
		// order.
		UserSonActivity son = open(UserSonActivity.class, Const.UrlShare);
		click(son, R.id.ll_right);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		MySharedData.sharedata_WriteString(app, "user_id", "7");
		click(son, R.id.ll_right);
		AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("-庆祝好物家上线-\n" + Const.UrlUserRecommend + "7", shadowOf(board).getTitle());
		assertArrayEquals(new CharSequence[] { "WEIXIN", "WEIXIN_CIRCLE", "SINA", "RENREN", "QQ", "QZONE", "TENCENT" },
				shadowOf(board).getItems());
	}

	@Test
	public void orderDetailLinksOpenInUserSon() {
		OrderDetailActivity order = open(OrderDetailActivity.class, Const.UrlUserOrderList);
		WebView web = web(order);
		String detail = "http://www.shop.example/mobile/user.php?act=order_detail&order_id=5";
		// Order detail links are caught and opened in UserSonActivity; other urls return false, so
		// the WebView loads them itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, detail));
		Intent next = shadowOf(order).getNextStartedActivity();
		assertEquals(UserSonActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(detail, next.getStringExtra("url"));
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE));
	}

	@Test
	public void weChatPayIsCaughtAndAnsweredUnpaid() throws Exception {
		UserSonActivity son = open(UserSonActivity.class, PAGE);
		WebView web = web(son);
		// A url of this shape is caught as a WeChat pay request, with its fields cut out as in
		// RulesTest. The answer comes later, so 500 ms of delayed tasks are run and then the
		// result screen is polled for.
		String pay = "https://m.baidu.com/?appid=YOUR_WECHAT_APP_ID&noncestr=n1&package=Sign=WXPay&partnerid=p1"
				+ "&prepayid=wx1&timestamp=1700000000&sign=s1&from=shop";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		AtomicReference<Intent> entry = new AtomicReference<>();
		StandIn.waitFor(() -> {
			entry.set(shadowOf(son).getNextStartedActivity());
			return entry.get() != null;
		});
		assertEquals(WXPayEntryActivity.class.getName(), entry.get().getComponent().getClassName());

		// The result screen is built from the intent the pay call started; with the cancel answer
		// from answerUnpaid it shows the failure toast, finishes and leaves isPaySuccess false.
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, entry.get()).setup().get();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
		assertFalse(Const.isPaySuccess);

		// With ERR_OK as the answer, a direct sendReq starts the result screen again, which now
		// reports success and sets isPaySuccess.
		WXAPIFactory.setPayAnswer(BaseResp.ErrCode.ERR_OK);
		WXAPIFactory.createWXAPI(son, "YOUR_WX_APP_ID").sendReq(new com.tencent.mm.sdk.modelpay.PayReq());
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(son).getNextStartedActivity()).setup();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Const.isPaySuccess);
	}

	@Test
	public void aliPayIsCaughtAndItsResultShown() {
		UserZXJYActicity zxjy = open(UserZXJYActicity.class, PAGE);
		WebView web = web(zxjy);
		String pay = "https://mapi.alipay.com/gateway.do?_input_charset=utf-8&out_trade_no=2024001&partner=p1"
				+ "&price=9.90&quantity=1&subject=%E5%95%86%E5%93%81&sign=s1";
		// Alipay result codes with the toast each must produce: 6001 failure, 8000 waiting for
		// confirmation, 9000 success. Across all three only one reload may happen, as the final
		// count requires.
		String[][] answers = { { "6001", "支付失败" }, { "8000", "支付结果确认中" }, { "9000", "支付成功" } };
		for (String[] answer : answers) {
			AliPay.setAnswer(answer[0]);
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
			ShadowLooper.idleMainLooper();
			assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	/**
	 * The host's media scanner, which Android asks before it hands a camera intent's file on: it answers
	 * a media Uri, whose DATA column is the file.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Handed back for every scan request and compared with the camera intent's output extra.
		 */
		static final Uri PHOTO = Uri.parse("content://media/external/images/media/1");
		/**
		 * The last path given to call; query returns it as the DATA column, so the screen reads
		 * back the same path it asked about. Static, so it is shared across instances.
		 */
		static String scanned;

		/**
		 * Records the requested path and answers PHOTO in EXTRA_STREAM, whatever the method name
		 * is.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, PHOTO);
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * Always one row with one column, whatever is queried; before any call that row holds
		 * null.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { scanned });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void eduUploadHandsThePickedOrTakenPictureToThePage() throws Exception {
		// Registered under the media store authority so the screen's media requests reach
		// MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		EduFragmentSonActivity edu = open(EduFragmentSonActivity.class, PAGE);
		WebChromeClient chrome = shadowOf(web(edu)).getWebChromeClient();
		AtomicReference<Uri[]> sent = new AtomicReference<>();
		ValueCallback<Uri[]> page = sent::set;
		// An image-only request with capture off and no intent of its own, so the screen has to
		// build its own choice dialog.
		WebChromeClient.FileChooserParams input = new WebChromeClient.FileChooserParams() {
			public int getMode() {
				return MODE_OPEN;
			}

			public String[] getAcceptTypes() {
				return new String[] { "image/*" };
			}

			public boolean isCaptureEnabled() {
				return false;
			}

			public CharSequence getTitle() {
				return null;
			}

			public String getFilenameHint() {
				return null;
			}

			public Intent createIntent() {
				return null;
			}
		};

		// Returning true means the callback will be answered. Item 0 picks from the gallery with
		// ACTION_PICK, and the picked data uri reaches the page unchanged as a one-element array.
		assertTrue(chrome.onShowFileChooser(web(edu), page, input));
		AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(app.getResources().getStringArray(R.array.options), shadowOf(options).getItems());
		shadowOf(options).clickOnItem(0);
		Intent pick = shadowOf(edu).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("picked", ".jpg");
		shadowOf(edu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertArrayEquals(new Uri[] { Uri.fromFile(picture) }, sent.get());

		chrome.onShowFileChooser(web(edu), page, input);
		// Item 1 takes a photo with PHOTO as the output. The file at the path the screen gave the
		// scanner is created, so a result with no data resolves to that file.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(edu).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(MediaScanner.PHOTO, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		File photo = new File(MediaScanner.scanned);
		photo.createNewFile();
		shadowOf(edu).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(Uri.fromFile(photo), sent.get()[0]);

		chrome.onShowFileChooser(web(edu), page, input);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// A cancelled pick, and a dialog cancelled without a choice, both answer the page with
		// null.
		shadowOf(edu).receiveResult(shadowOf(edu).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(sent.get());

		chrome.onShowFileChooser(web(edu), page, input);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertNull(sent.get());
	}

	@Test
	public void fullScreenVideoAndBack() {
		SubArticleActivity sub = open(SubArticleActivity.class, ARTICLE);
		AtomicReference<Boolean> hidden = new AtomicReference<>(false);
		// Entering full screen hides the title bar, shows the video container and requests
		// landscape; back then calls the custom-view callback, restores the layout and portrait,
		// and keeps the activity open.
		shadowOf((WebView) sub.findViewById(R.id.webView)).getWebChromeClient().onShowCustomView(new View(sub), () -> hidden.set(true));
		assertEquals(View.GONE, sub.findViewById(R.id.include_title).getVisibility());
		assertEquals(View.VISIBLE, sub.findViewById(R.id.video_fullView).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, sub.getRequestedOrientation());

		sub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hidden.get());
		assertEquals(View.VISIBLE, sub.findViewById(R.id.include_title).getVisibility());
		assertEquals(View.GONE, sub.findViewById(R.id.video_fullView).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, sub.getRequestedOrientation());
		assertFalse(sub.isFinishing());
	}

	/**
	 * Native graphics mode gives the QR bitmap real pixels that ZXing can decode.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void promotionShowsTheQrCodeOfTheWholeLinkAndShares() throws Exception {
		String url = Const.UrlUserRecommend + "7";
		ShareActivity share = open(ShareActivity.class, url);
		assertEquals("我的推广", ((TextView) share.findViewById(R.id.title)).getText().toString());
		ImageView qr = (ImageView) share.findViewById(R.id.img_share);
		// The code image is set asynchronously; decoding its pixels with ZXing must give back the
		// whole url, including the trailing 7.
		StandIn.waitFor(() -> qr.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[shown.getWidth() * shown.getHeight()];
		shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
		assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText());

		MySharedData.sharedata_WriteString(app, "user_id", "7");
		share.findViewById(R.id.ll_right).performClick();
		// The title text of this board differs from the one in UserSonActivity's share board.
		assertEquals("-庆祝星禾商城上线-\n" + url,
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// A loopback socket that never answers becomes the proxy, so any request the screen makes
		// hangs; building the screen must still finish within five seconds.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			long opened = System.nanoTime();
			open(ShareActivity.class, url);
			assertTrue(System.nanoTime() - opened < Duration.ofSeconds(5).toNanos());
		} finally {
			// Makes the shared server the proxy again.
			StandIn.server();
		}
	}

	@Test
	public void imagePopUpZoomsAndClosesOnATouchAbove() {
		// Measured and laid out by hand at 480 by 1600 so the pop-up's views get real positions
		// for the touches below.
		Activity activity = open(UserSonActivity.class, PAGE);
		ImageViewPop pop = new ImageViewPop(activity, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		View content = pop.getContentView();
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 1600);

		ZoomableImageView image = (ZoomableImageView) content.findViewById(R.id.img);
		// A two-finger spread must raise the x scale of the image matrix.
		float before = scale(image);
		pinch(image);
		assertTrue(scale(image) > before);

		// An up touch 10 px below pop_layout's top keeps the pop-up open; one 10 px above that top
		// dismisses it.
		long now = SystemClock.uptimeMillis();
		int top = content.findViewById(R.id.pop_layout).getTop();
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, top + 10, 0));
		assertTrue(pop.isShowing());
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, top - 10, 0));
		assertFalse(pop.isShowing());
	}

	/**
	 * Reads the horizontal scale entry of the 3-by-3 image matrix.
	 */
	private static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * One finger goes down at (200, 200) and then a second pointer; the moves that follow spread
	 * the fingers from 60 to 200 px either side of x 200 in 20 px steps, eight moves in all.
	 */
	private static void pinch(View view) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		// ACTION_POINTER_DOWN for pointer index 1, packed into the action by the index shift; a
		// spread of 50 places the fingers at x 150 and 250.
		view.onTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50));
		for (int spread = 60; spread <= 200; spread += 20) {
			view.onTouchEvent(touch(t, MotionEvent.ACTION_MOVE, spread));
		}
	}

	/**
	 * Two finger pointers, ids 0 and 1, at x 200 minus and plus the spread on y 200; a spread of
	 * 60 puts them at 140 and 260. The event time is t plus the spread, so each move comes later
	 * than the one before.
	 */
	private static MotionEvent touch(long t, int action, int spread) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 200 + (i == 0 ? -spread : spread);
			coords[i].y = 200;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(t, t + spread, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
