package com.lantaren.jobfinder;

/** The main screen, opened by SplashActivity and StartImgActivity. */
public class MainActivity extends BaseActivity {
}
