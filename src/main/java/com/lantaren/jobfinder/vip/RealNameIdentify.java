package com.lantaren.jobfinder.vip;

import com.lantaren.jobfinder.BaseActivity;

/** The real-name identification screen, opened when the real-name detail is left. */
public class RealNameIdentify extends BaseActivity {
}
