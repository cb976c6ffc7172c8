// Stand-in for the OkHttpUtils library (git.dzc.okhttputilslib), which no registry serves:
// the callback that OKHttpUtils hands the parsed answer to, on the main thread.
package git.dzc.okhttputilslib;

import java.io.IOException;

import okhttp3.Call;

public abstract class JsonCallback<T> {

	public abstract void onFailure(Call call, Exception e);

	public abstract void onResponse(Call call, T object) throws IOException;
}
