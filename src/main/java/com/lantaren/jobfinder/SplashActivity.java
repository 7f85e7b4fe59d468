/*
 * Opens the app: logs the name and age query parameters when launched by a VIEW link, starts
 * ShareSDK, the GPS service and push, and collects six push-notification extras. After a
 * two-second timer, initView reads the "isFirstStart" flag from the "user" preferences and opens
 * either the first-start screen or the main screen, handing the notification extras only to the
 * main screen, then finishes itself.
 */
package com.lantaren.jobfinder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import baidu.GPSService;

import cn.sharesdk.framework.ShareSDK;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("WorldReadableFiles")
public class SplashActivity extends BaseActivity {
	private boolean isHasNetwork;
	private SharedPreferences sp;
	private String notificationID;
	private String notificationType;
	private String notificationoid;
	private String notificationcategory;
	private String notificationwhere;//位置
	private String notificationorderState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		Intent i_getvalue = getIntent(); //接收网页跳来的数据
		String action = i_getvalue.getAction();
		
		if(Intent.ACTION_VIEW.equals(action)){
			Uri uri = i_getvalue.getData();
			if(uri != null){
				 String name = uri.getQueryParameter("name");
				 String age = uri.getQueryParameter("age");
				 Log.e("网页获取连接", "name------->"+name+"-------->age------->"+age);
			}
		}
		
		//初始化ShareSDK
		ShareSDK.initSDK(getApplicationContext());
		
		//开启GPS服务
		Intent service = new Intent(this,GPSService.class);
		startService(service);
		
		//---接个推推送过来的数据
		notificationID = getIntent().getStringExtra("notificationID");
		// Each of the six extras defaults to an empty string, so MainActivity always receives
		// non-null values under the same keys and the log below always gets a string.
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
		Log.e("notificationType", notificationType);
		
		
		PushManager.getInstance().initialize(getApplicationContext());
		
// 定时2秒跳转主界面
		final Timer timer = new Timer();
		// The task runs on the timer's thread after 2 s, and initView then leaves the splash
		// screen with finish(). Back during the wait has finished it already, and nothing is
		// opened. The timer's thread ends with its one task.
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				if (!isFinishing()) {
					initView();
				}
				timer.cancel();
			}
		};
		timer.schedule(task, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		 // Runs on every resume, not only at launch, so the online configuration is refreshed and
		 // analytics encryption turned on each time this screen returns to the foreground.
		 MobclickAgent.updateOnlineConfig(this);
		 AnalyticsConfig.enableEncrypt(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("WorldReadableFiles")
	private void initView() {
		// A missing flag counts as a first start; this class only reads the flag and never writes
		// it.
		sp=getSharedPreferences("user", MODE_PRIVATE);
		
		boolean isFirstStart = sp.getBoolean("isFirstStart", true);
		if (isFirstStart) {
			// The first-start route carries none of the notification extras, so their values are
			// dropped on this path.
			Intent intent = new Intent(SplashActivity.this, FirstStartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		}
		else {
			Intent intent = new Intent(SplashActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// The six notification values go under the same keys they arrived with, alongside an
			// isFromSplash marker set to true.
			intent.putExtra("isFromSplash", true);
			intent.putExtra("notificationID", notificationID);
			intent.putExtra("notificationType", notificationType);
			intent.putExtra("notificationoid", notificationoid);
			intent.putExtra("notificationcategory", notificationcategory);
			intent.putExtra("notificationwhere", notificationwhere);
			intent.putExtra("notificationorderState", notificationorderState);
			startActivity(intent);
			finish();
		}
	}
}
