package com.lantaren.jobfinder.activity;

import com.lantaren.jobfinder.BaseActivity;

/** An order's detail, opened from the order list and the messages. */
public class OrderListDetailActivity extends BaseActivity {
}
