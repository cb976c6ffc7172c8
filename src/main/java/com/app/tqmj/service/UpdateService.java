/*
 * Downloads an app package to external storage in the background, shows its progress in a custom
 * notification, then launches the package installer. A start command records the download URL and
 * posts message 1 to the Handler, which posts the notification and begins downloadApk only if no
 * timer exists yet. The download thread writes the shared progress field while a one-second Timer
 * posts DOWNLOAD so the Handler redraws the notification from it. DOWNLOAD_FINISH installs the
 * file, stops the timer, clears the notification and stops the service.
 */
package com.app.tqmj.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.app.tqmj.R;
import com.app.tqmj.application.MyApplication;
import com.app.tqmj.conn.Const;
import com.app.tqmj.util.FinalToast;
import com.app.tqmj.util.Json;
import com.app.tqmj.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class UpdateService extends Service{
	private RemoteViews views;
	/* 更新进度条 */
	private ProgressBar mProgress;
	private NotificationManager mNM;
	private PendingIntent mResultIntent;

	private static final int DOWNLOAD = 4;
	private static final int DOWNLOAD_FINISH = 5;

	private String versionUrl;

	private Dialog mDownloadDialog;
	/* 下载包保存路径 */
	private String mSavePath;
	/* 记录进度条数量 */
	private int progress = 0;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	CharSequence text;
	private Timer timer;
	/* 更新进度条，在线程中 */
	private MyTimerTask task = new MyTimerTask();
	
	private Notification notification;
	@Override
	public IBinder onBind(Intent arg0){
		return null;
	}
 
	@Override
	public void onCreate() {
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		versionUrl = Const.VersionUrl;
		// The work is deferred to the Handler so the timer check and notification setup run on the
		// Handler's thread, not in this callback.
		handler.sendEmptyMessage(1);
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		Log.i("SERVICE_TAG", "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("TAG", "onStart");
		super.onStart(intent, startId);
	}

	private void showDownloadNotification(){
		mNM=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);  
	      
	    Intent intent=new Intent();  
	    mResultIntent=PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT); 
	    myViewNotifation();
		
		notification.icon =R.drawable.ic_launcher;
		mNM.notify(Const.NOTIFICATION, notification);
		downloadApk();
	}
	/**
	 * 创建通知栏
	 */
 	private void myViewNotifation(){
		views = new RemoteViews(getPackageName(), R.layout.softupdate_progress);
	
		notification=new Notification.Builder(getBaseContext())  
	         .setSmallIcon(R.drawable.ic_launcher)  
	         .setTicker("你的系统有更新")  
	         .setContent(views)  
	         .setContentIntent(mResultIntent)  
	         .setAutoCancel(true)  
	         .build(); 
	    // Below API 14 the custom layout is also assigned to contentView directly.
	    if(Build.VERSION.SDK_INT<14){
	    	notification.contentView=views;
	    }
	}

	/**
	 * 显示软件下载对话框
	 */
	@SuppressLint("InflateParams") private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条
		builder.setCancelable(false);
		final LayoutInflater inflater =LayoutInflater.from(this);
		View v = inflater.inflate( R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		
	}

	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(DOWNLOAD);
		}
	}

	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 显示通知并开始下载
			case 1:
				// 下载进行中时不再重复开始
				if (timer == null) {
					// timer is never set back to null, so any later start command on this service
					// instance is ignored here.
					showDownloadNotification();
				}
				break;
			case 2:
				Toast.makeText(UpdateService.this,
						Json.decoder(msg.obj.toString()),
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				FinalToast.netTimeOutMakeText(UpdateService.this);
				break;
			case DOWNLOAD:
				// 设置进度条
				
				views.setViewVisibility(R.id.noti_text, View.VISIBLE);
				// Rebuilds the bar and text from the progress field on every tick; e.g. progress
				// 37 shows the app name followed by "(37%)".
				views.setProgressBar(R.id.update_progress, 100, progress, false);
				views.setTextViewText(R.id.noti_text, getResources().getString(R.string.app_name) + "("+progress+"%"+")");
				// Notifying again with the same Const.NOTIFICATION id updates the existing
				// notification instead of adding a second one.
				notification.contentView = views;  
		       
				mNM.notify(Const.NOTIFICATION,notification);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				// Order matters: queued DOWNLOAD ticks are removed after the timer stops, so no
				// late redraw re-posts the notification that the next line cancels.
				timer.cancel();
				task.cancel();
				handler.removeMessages(DOWNLOAD);
				mNM.cancel(Const.NOTIFICATION);
				MyApplication.stopUpdateService();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// 每隔1秒刷新一次进度
		if(progress<=100){ 
			if(timer!=null){
				timer.cancel();
			}
			// A daemon Timer runs task at once and then every 1000 ms; task is the single
			// MyTimerTask created with the service.
			timer=new Timer(true);
			timer.schedule(task, 0, 1000);
			
		}
		// 启动新线程下载软件
		TaskExecutor.executeTask(new Runnable() {
			@Override
			public void run() {
				try {
					// 判断SD卡是否存在，并且是否具有读写权限
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						// 获得存储卡的路径
						String sdpath = Environment.getExternalStorageDirectory()+ "/";
						// The package always goes to <external storage>/download under the name
						// Const.SDRootPath; installApk and the error path rebuild this same path.
						mSavePath = sdpath + "download";
						URL url = new URL(versionUrl);

						HttpURLConnection conn = (HttpURLConnection)url.openConnection();
						conn.connect();
						// 获取文件大小
						int length = conn.getContentLength();
						// 创建输入流
						InputStream is = conn.getInputStream();

						File file = new File(mSavePath);
						// 判断文件目录是否存在
						if (!file.exists()) {
							file.mkdir();
						}// 创建指定目录下 的apk
						File apkFile = new File(mSavePath, Const.SDRootPath);
						FileOutputStream fos = new FileOutputStream(apkFile);
						int count = 0;
						// 缓存
						byte buf[] = new byte[1024];
						// 写入到文件中
						do {
							int numread = is.read(buf);
							// count is the total bytes read; with length 204800 and count 51200
							// progress becomes 25, and an unknown content length of -1 keeps it at
							// 0.
							count += numread;

							// 计算进度条位置
							progress = length > 0 ? (int) (((float) count / length) * 100) : 0;

							if (numread <= 0) {
								// 下载完成
								handler.sendEmptyMessage(DOWNLOAD_FINISH);
								break;
							} // 写入文件
							// cancelUpdate is checked only after each write, so cancelling ends
							// the loop at the next 1 KB chunk.
							fos.write(buf, 0, numread);
						} while (!cancelUpdate);// 点击取消就停止下载.
						fos.close();
						is.close();
					} else {
						// Without mounted external storage nothing is downloaded and the finish
						// path runs at once.
						handler.sendEmptyMessage(DOWNLOAD_FINISH);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 下载失败：删除不完整的文件，提示后结束通知与服务
					new File(mSavePath, Const.SDRootPath).delete();
					// Message 3 shows the network timeout toast before DOWNLOAD_FINISH tears down
					// the timer, notification and service.
					handler.sendEmptyMessage(3);
					handler.sendEmptyMessage(DOWNLOAD_FINISH);
				}

			}
		});
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		File apkfile = new File(mSavePath,Const.SDRootPath);
		// Returns without launching anything when the file is absent, e.g. after a failed download
		// deleted it.
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because the activity is started from a Service context rather than
		// an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				 "application/vnd.android.package-archive");
		startActivity(i);
	}


}
