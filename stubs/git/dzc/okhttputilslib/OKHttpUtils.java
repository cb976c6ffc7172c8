// Stand-in for the OkHttpUtils library (git.dzc.okhttputilslib), which no registry serves:
// a small working replacement on OkHttp. The call runs off the main thread, honours the
// CacheType selectors with a cache in the app's cache folder, turns the JSON body into the
// callback's type argument and calls the callback on the main thread.
package git.dzc.okhttputilslib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpUtils {
	private static final int CACHE_SIZE = 10 * 1024 * 1024;

	private final OkHttpClient client;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();

	private OKHttpUtils(OkHttpClient client) {
		this.client = client;
	}

	public <T> void request(final Request request, @CacheType final int cacheType, final JsonCallback<T> callback) {
		boolean cacheFirst = cacheType == CacheType.ONLY_CACHED || cacheType == CacheType.CACHED_ELSE_NETWORK;
		Request first = request.newBuilder()
				.cacheControl(cacheFirst ? CacheControl.FORCE_CACHE : CacheControl.FORCE_NETWORK).build();
		client.newCall(first).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (cacheType == CacheType.NETWORK_ELSE_CACHED) {
					retry(request, CacheControl.FORCE_CACHE, callback);
				} else {
					fail(call, e, callback);
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				if (response.code() == 504 && cacheType == CacheType.CACHED_ELSE_NETWORK) {
					response.close();
					retry(request, CacheControl.FORCE_NETWORK, callback);
				} else if (!response.isSuccessful() && cacheType == CacheType.NETWORK_ELSE_CACHED) {
					response.close();
					retry(request, CacheControl.FORCE_CACHE, callback);
				} else {
					deliver(call, response, callback);
				}
			}
		});
	}

	private <T> void retry(Request request, CacheControl cacheControl, final JsonCallback<T> callback) {
		client.newCall(request.newBuilder().cacheControl(cacheControl).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(call, e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				deliver(call, response, callback);
			}
		});
	}

	private <T> void deliver(final Call call, Response response, final JsonCallback<T> callback) {
		final T object;
		try {
			if (!response.isSuccessful()) {
				throw new IOException("Unexpected code " + response.code());
			}
			object = gson.fromJson(response.body().string(), typeOf(callback));
		} catch (Exception e) {
			fail(call, e, callback);
			return;
		} finally {
			response.close();
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					callback.onResponse(call, object);
				} catch (IOException e) {
					callback.onFailure(call, e);
				}
			}
		});
	}

	private <T> void fail(final Call call, final Exception e, final JsonCallback<T> callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(call, e);
			}
		});
	}

	private static Type typeOf(JsonCallback<?> callback) {
		Type superclass = callback.getClass().getGenericSuperclass();
		return ((ParameterizedType) superclass).getActualTypeArguments()[0];
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public OKHttpUtils build() {
			File cacheDir = new File(context.getCacheDir(), "okhttp");
			return new OKHttpUtils(new OkHttpClient.Builder().cache(new Cache(cacheDir, CACHE_SIZE)).build());
		}
	}
}
