package tools;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;

/** Posts requests to the server with one shared client. */
public class HttpClient {
	private static final AsyncHttpClient client = new AsyncHttpClient();
	private static final AsyncHttpClient longClient = new AsyncHttpClient();

	static {
		longClient.setTimeout(60 * 1000);
	}

	/** Posts a JSON entity. */
	public static void post(Context context, String url, HttpEntity entity, AsyncHttpResponseHandler handler) {
		client.post(context, url, entity, "application/json", handler);
	}

	/** Posts a form, with a longer time-out for uploads. */
	public static void postWithLongTimeOut(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		longClient.post(url, params, handler);
	}
}
