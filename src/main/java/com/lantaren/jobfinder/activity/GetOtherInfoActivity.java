/*
 * Shows another user's profile. onCreate binds the views through findView, which reads the Intent
 * extras and posts the user id to the others-user-info endpoint. The asynchronous callback then
 * fills in the name, sex, birthday, occupation, city, avatar, order counts, praise rate, credit,
 * phone and certification views. The resume entry is shown only when the need extra is 1. Clicking
 * it opens ExamineUserResumeActivity with the user id and order state kept from the Intent, and
 * the back view finishes the activity.
 */
package com.lantaren.jobfinder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.vip.ExamineUserResumeActivity;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import progressdialog.CustomProgressDialog;

import tools.Config;
import tools.HttpClient;

public class GetOtherInfoActivity extends BaseActivity implements View.OnClickListener {
	protected static final int FIND_RESUME_SUCCESS = 1;
	private TextView vip_main_credit;
	private TextView phoneOne;
	private TextView phoneTwo;
	private TextView phoneThree;
	private TextView name;
	private TextView sex;
	private TextView birth;
	private TextView occupation;
	private TextView address;
	private TextView sendOrder;
	private TextView getOrder;
	private TextView goodFeed;
	private ImageView vip_main_head;
	private ImageView back;
	private LinearLayout getResume;
	private LinearLayout certification_renzhenone;
	private LinearLayout certification_renzhentwo;
	/**
	 * Set in findView and read by onClick, so clicks depend on findView having run in onCreate.
	 */
	private String otherUserId;
	private String orderState;

	public Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_get_other_info);
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Registers this activity as the click listener for the resume entry and the back view, then
	 * reads the extras and starts the profile request. getExtras() is dereferenced without a
	 * check, so the activity must be started with extras. Missing need or orderState keys fall
	 * back to 0.
	 */
	private void findView() {
		name = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		birth = (TextView) findViewById(R.id.birth);
		occupation = (TextView) findViewById(R.id.occupation);
		address = (TextView) findViewById(R.id.address);
		sendOrder = (TextView) findViewById(R.id.sendOrder);
		getOrder = (TextView) findViewById(R.id.getOrder);
		goodFeed = (TextView) findViewById(R.id.goodFeed);
		getResume = (LinearLayout) findViewById(R.id.getResume);

		vip_main_head = (ImageView) findViewById(R.id.vip_main_head);
		back = (ImageView) findViewById(R.id.back);
		vip_main_credit = (TextView) findViewById(R.id.vip_main_credit);

		phoneOne = (TextView) findViewById(R.id.phoneOne);
		phoneTwo = (TextView) findViewById(R.id.phoneTwo);
		phoneThree = (TextView) findViewById(R.id.phoneThree);

		certification_renzhenone = (LinearLayout) findViewById(R.id.certification_renzhenone);
		certification_renzhentwo = (LinearLayout) findViewById(R.id.certification_renzhentwo);

		getResume.setOnClickListener(this);
		back.setOnClickListener(this);
		System.out.println("need ---> " + getIntent().getExtras().getString("need", "0"));
		// Any need value other than exactly 1, including the default 0, hides the resume entry.
		if (getIntent().getExtras().getString("need", "0").equals("1")) {
			getResume.setVisibility(View.VISIBLE);
		} else {
			getResume.setVisibility(View.GONE);
		}
		otherUserId = getIntent().getStringExtra("otherUserId");
		// The request is asynchronous, so orderState is still assigned before any click can read
		// it.
		othersUserInfo(otherUserId);
		orderState = getIntent().getExtras().getString("orderState", "0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Forwards the id under the key otherUserID and marks the launch as coming from this
		// screen rather than from the VIP center.
		case R.id.getResume: {
			Intent intent = new Intent(GetOtherInfoActivity.this, ExamineUserResumeActivity.class);
			intent.putExtra("isFromVipCenter", false);
			intent.putExtra("isFromOtherInfo", true);
			intent.putExtra("otherUserID", otherUserId);
			intent.putExtra("orderState", orderState);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 查看别人资料接口
	 * 
	 * @param uid
	 */
	private void othersUserInfo(String uid) {
		// Posts {"userid": uid} as the body. The dialog is dismissed on each outcome: success,
		// failure, or an exception while building the body.
		final CustomProgressDialog pd = CustomProgressDialog.createDialog(this );

		JSONObject job = new JSONObject();
		try {
			job.put("userid", uid);

			StringEntity se = new StringEntity(job.toString());
			HttpClient.post(this, Config.OTHERS_USER_INFO, se, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

					pd.dismiss();
					// Any other status reaching onSuccess leaves the views untouched and shows no
					// message.
					if (statusCode == 200) {
						String str = new String(responseBody);
						System.out.println("查看别人资料接口返回 ---> " + str);
						try {
							JSONObject result = new JSONObject(str);
							// getString throws JSONException when a key is missing. A missing
							// field stops the fill midway and leaves the earlier views set, and
							// the catch below only logs the error.
							String state = result.getString("state");
							String message = result.getString("msg");

							// Any state other than success shows the server's msg as a toast.
							if (state.equals("success")) {
								JSONObject data = result.getJSONObject("data");
								Log.v("别人资料", data.toString());
								JSONObject userInfo = data.getJSONObject("user");

								name.setText(userInfo.getString("username"));
								// Only a sex value of 1 selects the first label; every other
								// value, including an empty string, selects the second.
								if ("1".equals(userInfo.getString("sex"))) {
									sex.setText("男");
								} else {
									sex.setText("女");
								}
								birth.setText(userInfo.getString("birthday"));
								occupation.setText(userInfo.getString("occupation"));
								address.setText(userInfo.getString("city"));
								com.nostra13.universalimageloader.core.ImageLoader.getInstance()
										.displayImage(userInfo.getString("img"), vip_main_head);

								sendOrder.setText(userInfo.getString("releaseCount") + "次");

								getOrder.setText(userInfo.getString("grabCount") + "次");
								goodFeed.setText(userInfo.getString("praise") + "%");
								// A credit of 0 shows the unbound label instead of a score, while
								// for example 85 shows 85 followed by the unit.
								if ("0".equals(userInfo.getString("credit"))) {
									vip_main_credit.setText("未绑定");
								} else {
									vip_main_credit.setText(userInfo.getString("credit") + "分");
								}

								// A phone splits into 3 / 4 / 4 characters, a shorter one as far as it
								// goes. For example, 12345678901 splits into 123 / 4567 / 8901 and
								// 62751234 into 627 / 5123 / 4.
								if (userInfo.getString("phone").length() != 0) {
									String phone = userInfo.getString("phone");
									int length = phone.length();
									phoneOne.setText(phone.substring(0, Math.min(3, length)));
									phoneTwo.setText(phone.substring(Math.min(3, length), Math.min(7, length)));
									// The last part stops at index 11, so characters beyond the
									// eleventh are never shown.
									phoneThree.setText(phone.substring(Math.min(7, length), Math.min(11, length)));
								} else {
									phoneOne.setText("");
									phoneTwo.setText("");
									phoneThree.setText("");
								}
								// Identity 0 shows the second certification layout and 1 shows the
								// first; any other value leaves both as the layout declares them.
								if ("0".equals(userInfo.getString("identity"))) {
									certification_renzhenone.setVisibility(View.GONE);
									certification_renzhentwo.setVisibility(View.VISIBLE);
								} else if ("1".equals(userInfo.getString("identity"))) {
									certification_renzhentwo.setVisibility(View.GONE);
									certification_renzhenone.setVisibility(View.VISIBLE);
								}
							} else {
								Toast.makeText(GetOtherInfoActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

					pd.dismiss();
					// Every failure gets the same network-error toast, whatever its status code.
					Toast.makeText(GetOtherInfoActivity.this, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (JSONException e) {
			// These catches cover building the request body. No request is sent in that case, so
			// no callback will dismiss the dialog and it is dismissed here.
			e.printStackTrace();
			pd.dismiss();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			pd.dismiss();
		}

	}
}
