/*
 * Collects a rating for an order identified by the "oid" and "type" extras: two rating bars score
 * speed and quality while three icons pick a grade, and each side updates the other. Tapping the
 * title validates the input and posts a JSON body to the comment endpoint, closing with RESULT_OK
 * only when the server answers state "success"; back closes with RESULT_CANCELED.
 */
package com.lantaren.jobfinder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import progressdialog.CustomProgressDialog;

import tools.Config;
import tools.Exit;
import tools.HttpClient;
import tools.Tools;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back, good, medium, bad;
	private TextView post;
	private RatingBar rb1, rb2;
	
	/**
	 * grade holds "0" until an icon is chosen, then "1" for good, "2" for medium or "3" for bad,
	 * as set by setIvBg.
	 */
	private String grade, comment, oid, userid, type;
	
	private EditText content;
	private double total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initView() {
		Exit.getInstance().addActivity(this);
		
		back = (ImageView) findViewById(R.id.back);
		good = (ImageView) findViewById(R.id.comment_good);
		medium = (ImageView) findViewById(R.id.comment_medium);
		bad = (ImageView) findViewById(R.id.comment_bad);
		post = (TextView) findViewById(R.id.title_tv);
		rb1 = (RatingBar) findViewById(R.id.comment_rb1);
		rb2 = (RatingBar) findViewById(R.id.comment_rb2);
		content = (EditText) findViewById(R.id.comment_content);
		
		back.setOnClickListener(this);
		good.setOnClickListener(this);
		medium.setOnClickListener(this);
		bad.setOnClickListener(this);
		post.setOnClickListener(this);
		
		grade = "0";
		total = 0;
		// getExtras() must be non-null here or this throws; a missing userid becomes an empty
		// string.
		oid = getIntent().getExtras().getString("oid");
		type = getIntent().getExtras().getString("type");
		userid = getIntent().getExtras().getString("userid","");
		
		System.out.println("oid ---> " + oid);
		System.out.println("type ---> " + type);
		
		rb1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				if (fromUser) {
					System.out.println("rating1 ---> " + rating);
					
					// The sum of both bars picks the icon: totals above 0 up to 3 mean bad, up to
					// 6 medium, up to 10 good. For example 2 + 3 = 5 selects medium and sets grade
					// "2"; a total of 0 matches no range and leaves icon and grade as they were.
					total = rb1.getRating() + rb2.getRating();
					if (total>0 && total<=3) {
						setIvBg(R.id.comment_bad);
					} else if (total>3 && total<=6) {
						setIvBg(R.id.comment_medium);
					} else if (total>6 && total<=10) {
						setIvBg(R.id.comment_good);
					}
				}
			}
		});
		
		rb2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// fromUser keeps the setRating calls made by the icon buttons from re-running this
				// mapping.
				if (fromUser) {
					System.out.println("rating2 ---> " + rating);
					
					total = rb1.getRating() + rb2.getRating();
					if (total>0 && total<=3) {
						setIvBg(R.id.comment_bad);
					} else if (total>3 && total<=6) {
						setIvBg(R.id.comment_medium);
					} else if (total>6 && total<=10) {
						setIvBg(R.id.comment_good);
					}
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		// 提交评价
		case R.id.title_tv:
			if (validate()) {
				// The user id sent comes from Tools, not from the userid extra read in initView.
				commentPost(oid, new Tools().getUserId(this), type);
			}
			break;
		// 评级-好
		case R.id.comment_good:
			setIvBg(R.id.comment_good);
			// An icon sets both bars to values whose sum falls in that icon's own range: 10 for
			// good, 6 for medium, 2 for bad.
			rb1.setRating(5);
			rb2.setRating(5);
			break;
		// 评级-中
		case R.id.comment_medium:
			setIvBg(R.id.comment_medium);
			rb1.setRating(3);
			rb2.setRating(3);
			break;
		// 评级-差
		case R.id.comment_bad:
			setIvBg(R.id.comment_bad);
			rb1.setRating(1);
			rb2.setRating(1);
			break;
		}
	}

	private void setIvBg(int id) {
		// All three icons are greyed first so at most one stays lit; an id other than the three
		// icons leaves them all grey and grade unchanged.
		good.setImageResource(R.drawable.comment_good_grey);
		medium.setImageResource(R.drawable.comment_medium_grey);
		bad.setImageResource(R.drawable.comment_bad_grey);
		
		switch (id) {
		case R.id.comment_good:
			good.setImageResource(R.drawable.comment_good);
			grade = "1";
			break;
		case R.id.comment_medium:
			medium.setImageResource(R.drawable.comment_medium);
			grade = "2";
			break;
		case R.id.comment_bad:
			bad.setImageResource(R.drawable.comment_bad);
			grade = "3";
			break;
		}
		System.out.println("grade ---> " + grade);
	}
	
	// 评价校验
	private boolean validate(){
		// Checks run in order and stop at the first failure, so only one toast shows; a bar can
		// still be zero with a grade chosen if it is set back to zero afterwards, since a total of
		// zero does not reset grade.
		if (grade.equals("0")) {
			Toast.makeText(this, "请选中评价等级!", Toast.LENGTH_SHORT).show();
			return false;
		} else if (rb1.getRating() == 0) {
			Toast.makeText(this, "请给完成速度打分!", Toast.LENGTH_SHORT).show();
			return false;
		} else if (rb2.getRating() == 0) {
			Toast.makeText(this, "请给完成质量打分!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	// 评论提交
	private void commentPost(String oid, String uid, String type) {
		// Every path below dismisses this dialog: success, failure and the two local exceptions.
		final CustomProgressDialog pd = CustomProgressDialog.createDialog(this);
		JSONObject job = new JSONObject();
		
		System.out.println("speed ---> "+rb1.getRating());
		System.out.println("quality ---> "+rb2.getRating());

		try {
			job.put("id", oid);
			job.put("userid", uid);
			job.put("type", type);
			job.put("grade", grade);
			// Ratings are truncated to whole numbers and sent as strings, so 3.5 becomes "3".
			job.put("speed", (int) rb1.getRating()+"");
			job.put("quality", (int) rb2.getRating()+"");
			job.put("content", content.getText().toString());
			
			StringEntity se = new StringEntity(job.toString(), "utf-8");
			
			HttpClient.post(this, Config.COMMENT_URL, se, new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							pd.dismiss();
							
							// Any other status reaching onSuccess is ignored after the dialog
							// closes, leaving the screen open.
							if (statusCode == 200) {
								String json = new String(responseBody);
								System.out.println("评价接口返回  ---> " + json);
								try {
									JSONObject job = new JSONObject(json);
									// A missing state throws JSONException, which is only printed,
									// and the screen stays open. An accepted comment reads no other
									// field, so a missing msg, data or result still closes the screen.
									String state = job.getString("state");
									// optString gives an empty string when msg is absent, so a
									// rejection may show an empty toast.
									String message = job.optString("msg");
									if (state.equals("success")) {
										Toast.makeText(CommentActivity.this, "评价已提交!", Toast.LENGTH_SHORT).show();
										setResult(RESULT_OK);
										finish();
									} else {
										// A rejected comment keeps the screen and its input, so
										// the user can submit again.
										Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							pd.dismiss();
							Toast.makeText(CommentActivity.this, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT)
									.show();
						}
					});
		} catch (JSONException e) {
			// A failure while building the body sends nothing and only closes the dialog.
			e.printStackTrace();
			pd.dismiss();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			pd.dismiss();
		}
	}
}
