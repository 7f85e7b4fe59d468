/*
 * Shows a startup image fetched from the server, then opens MainActivity with six notification
 * extras passed on from the launching intent. onCreate starts a POST to the guide-page endpoint,
 * copies the extras into fields, and schedules a one-shot timer. The timer calls initView after 3
 * seconds. A non-200 status or a failed request calls initView right away and shows a
 * network-error toast. initView forwards the fields to MainActivity and finishes this activity.
 */
package com.lantaren.jobfinder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import tools.Config;
import tools.HttpClient;

public class StartImgActivity extends BaseActivity {
	private ImageView guide1;
	/**
	 * Each of the six notification fields holds its intent extra, or "" when that extra is
	 * missing.
	 */
	private String notificationID;
	private String notificationType;
	private String notificationoid;
	private String notificationcategory;
	private String notificationwhere;
	private String notificationorderState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_img);
		guide1 = (ImageView) findViewById(R.id.guide1);

		guidpageHttpClient();

		// 接收传递过来的数据
		notificationID = getIntent().getStringExtra("notificationID");
		if (notificationID == null) {
			notificationID = "";
		}
		notificationType = getIntent().getStringExtra("notificationType");
		if (notificationType == null) {
			notificationType = "";
		}
		notificationoid = getIntent().getStringExtra("notificationoid");
		if (notificationoid == null) {
			notificationoid = "";
		}
		notificationcategory = getIntent().getStringExtra("notificationcategory");
		if (notificationcategory == null) {
			notificationcategory = "";
		}
		notificationwhere = getIntent().getStringExtra("notificationwhere");
		if (notificationwhere == null) {
			notificationwhere = "";
		}
		notificationorderState = getIntent().getStringExtra("notificationorderState");
		if (notificationorderState == null) {
			notificationorderState = "";
		}
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The request callbacks may already have opened MainActivity
				if (!isFinishing()) {
					initView();
				}
				// The timer's thread ends with its one task.
				timer.cancel();
			}
		};
		// The task runs once, after 3000 ms, on the Timer's own thread rather than the UI thread.
		timer.schedule(task, 3000);
	}

	private void initView() {
		// initView can be reached from the timer and from a request callback; the isFinishing
		// check in the timer task stops a second MainActivity once finish has run.
		Intent intent = new Intent(StartImgActivity.this, MainActivity.class);
		intent.putExtra("notificationID", notificationID);
		intent.putExtra("notificationType", notificationType);
		intent.putExtra("notificationoid", notificationoid);
		intent.putExtra("notificationcategory", notificationcategory);
		intent.putExtra("notificationwhere", notificationwhere);
		intent.putExtra("notificationorderState", notificationorderState);
		startActivity(intent);
		finish();
	}

	private void guidpageHttpClient() {
		final JSONObject job = new JSONObject();
		try {
			// The body is an empty JSON object, "{}"; the StringEntity constructor declares
			// UnsupportedEncodingException, which the outer catch handles.
			StringEntity se = new StringEntity(job.toString());
			HttpClient.post(this, Config.GUIDE_PAGE, se, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String msg = "";
					// A 200 response only changes the screen when state is "success". For example,
					// {"state":"success","msg":"","data":{"startImg":"u"}} loads u into guide1.
					// Any other state, or a JSON error, leaves the screen as it is, and the timer
					// still opens MainActivity.
					if (statusCode == 200) {
						String str = new String(responseBody);
						Log.e("rr", "str--" + str);
						try {
							JSONObject job = new JSONObject(str);
							String state = job.getString("state");
							msg = job.getString("msg");
							if (state.equals("success")) {
								JSONObject data = job.getJSONObject("data");
								ImageLoader.getInstance().displayImage(data.getString("startImg"), guide1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// Another status is shown as a failed request: MainActivity opens through
						// initView, with the notification extras.
						initView();
						Toast.makeText(StartImgActivity.this, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// A failed request skips the 3-second wait, with the notification extras as
					// initView passes them, and the pending timer task then does nothing.
					initView();
					Toast.makeText(StartImgActivity.this, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
