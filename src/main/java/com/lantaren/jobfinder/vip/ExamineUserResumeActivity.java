package com.lantaren.jobfinder.vip;

import com.lantaren.jobfinder.BaseActivity;

/** Another user's resume, opened from their profile. */
public class ExamineUserResumeActivity extends BaseActivity {
}
