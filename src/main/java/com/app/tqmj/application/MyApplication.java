/*
 * Holds process-wide state: the Login flag, one shared AsyncHttpClient and a list of open
 * activities that can be finished together. onCreate stores itself in static fields before it
 * initializes the ApiStore SDK and Universal Image Loader. The static update-service helpers
 * depend on onCreate having run.
 */
package com.app.tqmj.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.apistore.sdk.ApiStoreSDK;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class MyApplication extends Application {



	/**
	 * Set in onCreate; startUpdateService reads it, so it may only be called after that.
	 */
	private static Context context;

	/**
	 * Login state shared across screens; WebViewActivity sets it from stored credentials and login
	 * results.
	 */
	public static boolean Login = false;

	public static AsyncHttpClient client = new AsyncHttpClient();//网络连接

	/**
	 * Created on first use by getACListInstence; activities add themselves, and
	 * removeAllACListPhotoInstence drains it.
	 */
	private static ArrayList<Activity> Activitylist;

	private static MyApplication mApp;

	@Override
	public void onCreate() {
		Log.i("tag", "onCreate()");
		init();
		// ApiStore SDK初始化
		ApiStoreSDK.init(this, "YOUR_APISTORE_APP_KEY");
		// ImageLvoader初始化
		initImageLoader(getApplicationContext());
		super.onCreate();
	}

	private void init() {
		mApp = this;
		context = this;
	}

	public static ArrayList<Activity> getACListInstence() {
		if (Activitylist != null) {
			return Activitylist;
		} else {
			Activitylist = new ArrayList<Activity>();
			return Activitylist;
		}

	}

	public static void removeAllACListPhotoInstence() {
		if (Activitylist != null) {
			// Each activity is taken off the front before it is finished, so the loop always
			// empties the list; a list never created is left alone.
			while (Activitylist.size() > 0) {
				Activitylist.remove(0).finish();
			}
		}
	}

	/** ImageLvoader初始化 */
	public static void initImageLoader(Context context) {

		// RGB_565 uses 2 bytes per pixel instead of 4, and IN_SAMPLE_INT scales down by
		// whole-number factors while decoding.
		DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(null).build();

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Thread.NORM_PRIORITY - 2 is 5 - 2 = 3, which keeps loader threads below normal priority.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Keeps only one decoded size per image URI in the memory cache.
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes.
		config.discCacheSize(50 * 1024 * 1024); // 50 Mb sd卡(本地)缓存的最大值
		// LIFO serves the most recent requests first, so new images are not queued behind older
		// ones.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		config.defaultDisplayImageOptions(defaultDisplayImageOptions);

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public static MyApplication getApplication() {
		return mApp;
	}

	/**
	 * 自动更新服务 start
	 */
	public static void startUpdateService() {
		Intent mIntent = new Intent();
		mIntent.setAction("com.app.tqmj.UPDATE_SERVICE");
		mIntent.setPackage(context.getPackageName());
		context.startService(mIntent);
	}

	public static void stopUpdateService() {
		try {
			Intent mIntent = new Intent();
			mIntent.setAction("com.app.tqmj.UPDATE_SERVICE");
			mIntent.setPackage(context.getPackageName());
			// getApplication() returns the same instance stored in context; any exception is
			// printed, not thrown.
			getApplication().stopService(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 自动更新服务 end
	 */

}
