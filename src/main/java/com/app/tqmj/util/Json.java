/*
 * Gathers the helpers used around network calls: a blocking HTTP GET that yields the body or an
 * empty string, a lenient JSON field read, URL decoding and MD5 hex.
 */
package com.app.tqmj.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 网络请求与json解析 */
public class Json {

	/** 32位小写MD5 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps a negative byte unsigned, e.g. byte -1 prints as "ff".
				// Each byte gives exactly two digits, so the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 取出key对应的值，没有或不是json时返回"" */
	public static String jsonAnalyze(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException | NullPointerException e) {
			return "";
		}
	}

	/**
	 * Blocks the calling thread for up to the 10-second connect timeout plus the read timeout, so
	 * it belongs off the main thread; any exception is printed and turned into "".
	 */
	public static String doGet2(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				// Any status other than 200, including other 2xx codes, returns "" just as a
				// failure does.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "";
				}
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = is.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				is.close();
				return out.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String request(String httpUrl, String httpArg) {
		// httpArg must already be an encoded query string without the leading "?".
		return doGet2(httpUrl + "?" + httpArg);
	}

	public static String decoder(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
