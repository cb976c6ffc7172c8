/*
 * Shows a promotion screen with a QR code for the url passed in the intent extra. onCreate binds
 * the title bar, then asks a remote QR service for an image on a TaskExecutor thread, and switches
 * back to the UI thread to read the url field from the JSON reply and load that image into
 * img_share with ImageLoader. The left bar closes the screen. The right bar opens a share panel
 * through UmShare with fixed texts and the same url, but only when a user_id is stored.
 */
package com.app.tqmj.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tqmj.R;
import com.app.tqmj.conn.Const;
import com.app.tqmj.umshare.UmShare;
import com.app.tqmj.util.Json;
import com.app.tqmj.util.MySharedData;
import com.app.tqmj.util.TaskExecutor;
import com.baidu.apistore.sdk.network.Parameters;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ShareActivity extends Activity  implements View.OnClickListener{
	private Context context;
	/**
	 * onCreate always overwrites this with the url extra, so the default only holds before
	 * onCreate runs.
	 */
	private String Url = Const.UrlHome;
	private UmShare umShare;
	private String goodsName;
	private String GoodsThumb = "";
	private String shareDesc;
	private ImageView img;
	LinearLayout llLeft,llRight;
	TextView tvTitle;
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD) protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relaxes the thread policy on devices above API level 9 so that main-thread disk or
		// network access is not reported.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.activity_share);
		context=this;
		Url = getIntent().getStringExtra("url");
		img=(ImageView) findViewById(R.id.img_share); 
		tvTitle = (TextView) findViewById(R.id.title);
		llLeft = (LinearLayout) findViewById(R.id.ll_left);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		llRight.setOnClickListener(this);
		llLeft.setOnClickListener(this);
		tvTitle.setText("我的推广");
		 //编写待发送的参数列表
	    Parameters parameters = new Parameters();
	    parameters.put("number", 8);
	    parameters.put("qr", Url);
	    String httpUrl = "http://apis.baidu.com/3023/qr/qrcode";
	    // The size and the target url go in the query string, and Uri.encode keeps characters such
	    // as & or ? inside the link from splitting the query.
	    String httpArg = "size=8&qr=" + Uri.encode(Url);
	    // 二维码请求在后台线程，显示回到主线程
	    TaskExecutor.executeTask(new Runnable() {
	    	@Override
	    	public void run() {
	    		// This blocking call runs on the TaskExecutor thread, and the result is carried
	    		// into the UI runnable below.
	    		String jsonResult = Json.request(httpUrl, httpArg);
	    		runOnUiThread(new Runnable() {
	    			@Override
	    			public void run() {
	    				// The image address is taken from the url field of the reply before it is
	    				// handed to the image loader.
	    				String strImg = Json.jsonAnalyze(jsonResult, "url");
	    				ImageLoader.getInstance().displayImage(strImg, img);
	    				Log.i("sdkdemo", jsonResult);
	    			}
	    		});
	    	}
	    });
	}
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.ll_right:
			String user_id = MySharedData.sharedata_ReadString(context, "user_id");
			// An empty stored user_id counts as logged out, so only a toast is shown.
			if (user_id.length() == 0) {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			} else {
				goodsName ="星禾商城";
				GoodsThumb ="星禾商城";
				shareDesc ="-庆祝星禾商城上线-";
				// A new UmShare is built on each click from the fixed texts and the page url, then
				// set up with these three calls in this order.
				umShare = new UmShare(context, goodsName, GoodsThumb, shareDesc, Url);
				umShare.setShareContent();
				umShare.configPlatforms();
				umShare.addCustomPlatforms();
			}
			break;
		default:
			break;
		}
	}
	

}
