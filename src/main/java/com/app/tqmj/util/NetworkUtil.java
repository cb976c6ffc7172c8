/*
 * Holds shared server addresses and storage-folder path constants, and turns the active connection
 * into a small integer code that callers can compare against.
 */
package com.app.tqmj.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static  String  Domain = "http://192.168.0.99/";
	public static  String  FENXIANG = "http://www.share-site.example";
	/**
	 * 网络状态
	 */
	public static int isNetworkEnabled(Context context){
		ConnectivityManager con=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = con.getActiveNetworkInfo();
		// Stays -1 when there is no active network or it is not connected; connected networks give
		// 0 for mobile, 1 for Wi-Fi and 2 for any other type.
		int inSttae = -1;
		if(network!=null&&network.isConnected()){
			switch (network.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				inSttae=0;//移动
				break;
			case ConnectivityManager.TYPE_WIFI:
				inSttae=1;//wifi
				break;
			default:
				inSttae=2;
				break;
			}
		}
     return inSttae;
	}
	
	public static final String SDImagePath = "/.Henghuie";
	public static final String SDCaChePath = "/.Henghui";
	public static final String SDRootPath = "/.Henghui";
	public static final String SDFilePath = "/.Henghui";
}
