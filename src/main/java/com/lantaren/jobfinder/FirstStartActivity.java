package com.lantaren.jobfinder;

import android.os.Bundle;

/**
 * First start: records that the app has been started once, so the next launch from
 * SplashActivity opens MainActivity.
 */
public class FirstStartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSharedPreferences("user", MODE_PRIVATE).edit().putBoolean("isFirstStart", false).commit();
	}
}
