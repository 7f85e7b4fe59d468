/*
 * Lets a user enter a name and ID number and attach two photos, checks the first photo
 * automatically by face comparison, then uploads everything for real-name verification. When an
 * "id" extra is given, onCreate fetches the existing record to prefill the form and decide whether
 * it may still be edited. Each photo slot opens a single-image picker, and its result travels
 * through the handler to setPic. setPic decodes a downsampled bitmap and records the path in
 * realNameMap; for slot 1 it also starts a background face check. The handler turns the check's
 * outcome into an enabled or disabled submit button, and submitting runs validate before posting
 * the form and both images.
 */
package com.lantaren.jobfinder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facepp.error.FaceppParseException;
import com.facepp.http.HttpRequests;
import com.facepp.http.PostParameters;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantaren.jobfinder.vip.RealNameIdentify;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progressdialog.CustomProgressDialog;

import tools.Config;
import tools.HttpClient;
import tools.MD5Util;
import tools.PictureUtil;
import tools.Tools;

public class RealNameDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText real_name;
	private EditText identity_card_text;

	private TextView count_order_text;

	private TextView title_tv;

	/**
	 * Shared by checkFace and dismissed by handler cases 100 and 200; the network methods create
	 * their own local dialogs instead.
	 */
	private CustomProgressDialog pd;

	private ImageView identity_card_all;

	private LinearLayout parent;

	private LinearLayout title_tv_parent;

	/**
	 * Holds the picker's result list; only its first entry is read, since the picker is limited to
	 * one image.
	 */
	private ArrayList<String> mSelectPath;

	/**
	 * Accepts 15 digits, 18 digits, or 17 digits followed by a digit or X/x. For example
	 * "12345678901234567X" passes, while a 16-digit string fails.
	 */
	private String isIDCard1 = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";

	/**
	 * Keyed "1" and "100" after the two picker request codes. Picking the same slot again
	 * overwrites its entry, so validate's size check of 2 means both slots are filled.
	 */
	private HashMap<String, String> realNameMap;

	/**
	 * Taken from the "id" intent extra; when empty the submission sends "0" as the record id.
	 */
	private String realNameId;

	private String states;

	private ImageView back;

	/**
	 * Last bitmap decoded by setPic for either slot; the face check reads this field from its
	 * worker thread.
	 */
	private Bitmap idPic;

	private ImageView identity_card_all2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_detail);

		// findView must run first because initView attaches listeners to the views it looks up,
		// and realNameId is only set inside initView.
		findView();
		initView();

		if (!TextUtils.isEmpty(realNameId)) {
			authenticationHttpClient(new Tools().getUserId(this));
		}
	}

	private void findView() {
		real_name = (EditText) findViewById(R.id.real_name);
		identity_card_text = (EditText) findViewById(R.id.identity_card_text);

		count_order_text = (TextView) findViewById(R.id.count_order_text);

		title_tv = (TextView) findViewById(R.id.title_tv);
		identity_card_all = (ImageView) findViewById(R.id.identity_card_all);
		parent = (LinearLayout) findViewById(R.id.parent);
		title_tv_parent = (LinearLayout) findViewById(R.id.title_tv_parent);

		back = (ImageView) findViewById(R.id.back);
		identity_card_all2 = (ImageView) findViewById(R.id.identity_card_all2);
	}

	private void initView() {

		realNameId = getIntent().getStringExtra("id");

		realNameMap = new HashMap<String, String>();

		identity_card_all.setOnClickListener(this);
		identity_card_all2.setOnClickListener(this);
		back.setOnClickListener(this);
		// Mirrors the ID field's length into count_order_text, e.g. it shows 18 once a full
		// 18-character number is typed.
		identity_card_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				count_order_text.setText(s.length() + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {

		// title_tv only reaches this switch after handler case 100 registers this activity as its
		// click listener.
		switch (v.getId()) {
		case R.id.back:
			// Returns explicitly to RealNameIdentify and finishes, rather than relying on the back
			// stack.
			Intent intent = new Intent(RealNameDetailActivity.this,
					RealNameIdentify.class);
			startActivity(intent);
			finish();
			break;
		case R.id.title_tv:
			if (validate()) {
				updateAuthenticationHttpClient();
			}
			break;
		case R.id.identity_card_all2:
			// The request codes 100 and 1 double as slot identifiers, reused by setPic and as
			// realNameMap keys.
			selectPic(100);
			break;
		case R.id.identity_card_all:
			selectPic(1);
			break;
		default:
			break;
		}
	}

	/*
	 * 
	 * 验证
	 */
	private boolean validate() {
		// Checks run in order, and the first failing check shows its toast and stops validation.
		if (TextUtils.isEmpty(real_name.getText())) {
			Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(identity_card_text.getText())) {
			Toast.makeText(this, "身份证不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!identity_card_text.getText().toString().matches(isIDCard1)) {
			Toast.makeText(this, "身份证格式不对！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (realNameMap.size() != 2) {
			Toast.makeText(this, "请上传照片!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/*
	 * 
	 * 解码并显示选中的图片
	 */
	private void setPic(String mCurrentPhotoPath, int which) {
		// 获得图片的宽高
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// The first pass reads only the image bounds, so the sample size can be computed without
		// allocating pixels.
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mCurrentPhotoPath, bmpFactoryOptions);

		int widthInDecode = 480;
		int heightInDecode = 800;
		// Aims the decode at about 480x800 to limit memory use; the sample size itself comes from
		// PictureUtil.
		int inSampleSize = PictureUtil.calculateInSampleSize(bmpFactoryOptions, widthInDecode, heightInDecode);

		// decode file
		bmpFactoryOptions.inJustDecodeBounds = false;// 非常必要
		bmpFactoryOptions.inSampleSize = inSampleSize;
		// Overwrites idPic whichever slot is being filled, so it always holds the most recently
		// picked photo.
		idPic = BitmapFactory.decodeFile(mCurrentPhotoPath, bmpFactoryOptions);

		switch (which) {
		case 1:

			identity_card_all.setImageBitmap(idPic);

			realNameMap.put("1", mCurrentPhotoPath);

			// Only the slot-1 photo triggers the automatic face comparison; the slot-100 photo is
			// stored without a check.
			checkFace();
			break;

		case 100:

			identity_card_all2.setImageBitmap(idPic);

			realNameMap.put("100", mCurrentPhotoPath);

			break;

		default:
			break;
		}

	}

	/*
	 * 
	 * 选择图片
	 */
	private void selectPic(int requestCode) {

		// Configures the picker for exactly one image, with the camera option shown.
		int MAX_IMAGE_SIZE = 1;
		int selectedMode = 0;

		boolean showCamera = true;

		Intent intent = new Intent(RealNameDetailActivity.this,
				MultiImageSelectorActivity.class);

		intent.putExtra("show_camera", showCamera);
		intent.putExtra("max_select_count", MAX_IMAGE_SIZE);
		intent.putExtra("select_count_mode", selectedMode);

		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches post the chosen path to the handler with arg1 set to the request code.
		// What values 1 and 1000 both end in setPic, so the two slots are processed the same way
		// on the UI thread.
		switch (requestCode) {

		case 1:

			if (resultCode == RESULT_OK) {
				mSelectPath = new ArrayList<String>();
				mSelectPath = data.getStringArrayListExtra("select_result");
				StringBuilder sb = new StringBuilder();

				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.arg1 = requestCode;
				msg.obj = mSelectPath.get(0);
				msg.sendToTarget();
			}

			break;
		case 100:
			if (resultCode == RESULT_OK) {
				mSelectPath = new ArrayList<String>();
				mSelectPath = data.getStringArrayListExtra("select_result");
				StringBuilder sb = new StringBuilder();

				Message msg = handler.obtainMessage();
				msg.what = 1000;
				msg.arg1 = requestCode;
				msg.obj = mSelectPath.get(0);
				msg.sendToTarget();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Loads an existing application by user id and record id. It fills the fields and both images,
	 * then locks or unlocks editing according to the record's state.
	 */
	private void authenticationHttpClient(String uid) {
		final CustomProgressDialog pd = CustomProgressDialog
				.createDialog(this);
		JSONObject job = new JSONObject();

		try {
			job.put("userid", uid);
			job.put("id", realNameId);
			StringEntity se;

			se = new StringEntity(job.toString(), "utf-8");

			HttpClient.post(RealNameDetailActivity.this,
					Config.AUTH_ENTICATION, se,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							pd.dismiss();

							// Only status 200 is parsed; any other success status leaves the form
							// untouched.
							if (statusCode == 200) {
								String str = new String(responseBody);
								System.out
										.println("个人信息接口返回 ---> " + str);
								try {
									JSONObject result = new JSONObject(str);
									String state = result.getString("state");
									String message = result.getString("msg");
									if (state.equals("success")) {

										JSONObject data = result
												.getJSONObject("data");
										JSONObject examine = data
												.getJSONObject("examine");

										real_name.setText(examine
												.getString("name"));
										// The response key is read as "nubmer", exactly as spelled
										// here, for both the field text and its length counter.
										identity_card_text.setText(examine
												.getString("nubmer"));

										count_order_text
												.setText(examine
														.getString("nubmer")
														.length() + "");

										ImageLoader.getInstance().displayImage(
												examine.getString("img"),
												identity_card_all);

										ImageLoader.getInstance().displayImage(
												examine.getString("idimg"),
												identity_card_all2);
										// The loaded record fills both slots' entries, as setPic keys
										// them, so validate can pass without picking new photos.
										realNameMap.put("1",
												examine.getString("img"));
										realNameMap.put("100",
												examine.getString("idimg"));

										states = examine.getString("state");

										// 状态为0或3时可以重新上传
										if ("0".equals(states)
												|| "3".equals(states)) {
											identity_card_all.setClickable(true);
											identity_card_all2
													.setClickable(true);

											title_tv_parent
													.setVisibility(View.VISIBLE);
										} else if ("1".equals(states)
												|| "2".equals(states)) {
											identity_card_all.setClickable(false);
											identity_card_all2
													.setClickable(false);
											identity_card_text.setEnabled(false);
											real_name.setEnabled(false);

											title_tv_parent
													.setVisibility(View.GONE);
										}
									} else {
										Toast.makeText(
												RealNameDetailActivity.this,
												message, Toast.LENGTH_SHORT)
												.show();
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
							Toast.makeText(RealNameDetailActivity.this,
									"网络连接失败，请检测网络！", Toast.LENGTH_SHORT)
									.show();
						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
			pd.dismiss();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			pd.dismiss();
		}
	}

	private void updateAuthenticationHttpClient() {
		// Disabling the button blocks repeat taps while the request is in flight; handler cases
		// 300 and 400 turn it back on.
		title_tv.setEnabled(false);
		RequestParams params = new RequestParams();
		final CustomProgressDialog pd = CustomProgressDialog
				.createDialog(this);
		pd.setMessage("正在提交...");
		pd.setCancelable(false);

		try {
			// Images are added to the request before the JSON "data" field is built.
			params = getParamsOther(params);
			JSONObject job = new JSONObject();

			job.put("userid", new Tools().getUserId(getApplicationContext())
					.toString());
			job.put("name", real_name.getText().toString());
			if (TextUtils.isEmpty(realNameId)) {
				job.put("id", "0");
			} else {
				job.put("id", realNameId);
			}
			job.put("number", identity_card_text.getText().toString());

			params.put("data", job.toString());

			// Sent as multipart RequestParams rather than a JSON entity, because the params carry
			// image files.
			HttpClient.postWithLongTimeOut(Config.UPDATE_AUTH_ENTICATION,
					params, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String msg = "";
							if (statusCode == 200) {
								String str = new String(responseBody);
								Log.e("rr", "str--" + str);
								JSONObject job;
								try {
									job = new JSONObject(str);
									String state = job.getString("state");
									msg = job.getString("msg");

									pd.dismiss();
									if (state.equals("success")) {
										Toast.makeText(
												RealNameDetailActivity.this,
												"提交成功!", Toast.LENGTH_SHORT)
												.show();
										Intent intent = new Intent(
												RealNameDetailActivity.this,
												RealNameIdentify.class);
										startActivity(intent);
										finish();
									} else {
										// 恢复提交按钮
										Message msg300 = handler
												.obtainMessage();
										msg300.what = 300;
										msg300.sendToTarget();

										Toast.makeText(
												RealNameDetailActivity.this,
												msg, Toast.LENGTH_SHORT).show();
										pd.dismiss();
									}
								} catch (JSONException e) {
									e.printStackTrace();

									pd.dismiss();
								}
							} else {
								// 恢复提交按钮
								Message msg400 = handler.obtainMessage();
								// Here msg is still empty, because a non-200 body is never parsed.
								msg400.what = 400;
								msg400.sendToTarget();

								Toast.makeText(RealNameDetailActivity.this,
										msg, Toast.LENGTH_SHORT).show();
								pd.dismiss();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {

							Toast.makeText(RealNameDetailActivity.this,
									"网络连接失败，请检测网络！", Toast.LENGTH_SHORT)
									.show();
							pd.dismiss();
						}
					});

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * RequestParams请求参数,将两张身份证照片作为参数传递到服务器
	 * 
	 * 
	 * @return 待添加的参数
	 */
	private RequestParams getParamsOther(RequestParams params) {

		try {
			// Reads whatever bitmap each ImageView currently shows rather than re-reading the
			// paths, so the cast requires a BitmapDrawable in both views.
			Bitmap image = ((BitmapDrawable) identity_card_all.getDrawable())
					.getBitmap();
			// Files are named by the current millisecond in PictureUtil's album directory.
			File pic = new File(PictureUtil.getAlbumDir(), System.currentTimeMillis() + ".jpg");
			FileOutputStream fos = new FileOutputStream(pic);
			image.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			byte[] bytes = baos.toByteArray();

			String md5 = MD5Util.getMD5String(bytes);
			// The part name is an MD5 of a quality-90 in-memory encoding plus "2"; the file itself
			// is written at quality 80.
			params.put(md5 + "2", pic);
			System.out.println("md5 2 ---> " + md5);

			Bitmap image1 = ((BitmapDrawable) identity_card_all2.getDrawable())
					.getBitmap();
			File pic1 = new File(PictureUtil.getAlbumDir(), System.currentTimeMillis() + ".jpg");
			FileOutputStream fos1 = new FileOutputStream(pic1);
			image1.compress(Bitmap.CompressFormat.JPEG, 100, fos1);
			fos1.close();
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			image1.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
			byte[] bytes1 = baos1.toByteArray();

			String md5_1 = MD5Util.getMD5String(bytes1);
			// The second slot's part uses suffix "1", and here both the file and the hash come
			// from quality-100 encodings.
			params.put(md5_1 + "1", pic1);
			System.out.println("md5 1 ---> " + md5_1);

		} catch (IOException e) {
			// On an IO error the params come back with whatever parts were added before the
			// failure.
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Created on the main thread with no explicit Looper, so messages posted from the detection
	 * thread are handled on the UI thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String path = (String) msg.obj;

				int which = msg.arg1;
				System.out.println("which ---> " + which);
				setPic(path, which);

				break;

			case 100:

				pd.dismiss();
				double sim = (Double) msg.obj;
				System.out.println("相似度:  " + sim);

				// A similarity of 40 or above enables submission; for example 40.0 passes, while
				// 39.9 greys out the button and disables clicking.
				if (sim >= 40) {
					title_tv.setBackgroundResource(R.drawable.fill_order_orange);
					title_tv.setText("提交认证");
					title_tv.setOnClickListener(RealNameDetailActivity.this);
				} else {
					title_tv.setBackgroundResource(R.drawable.corner_grey);
					title_tv.setText("自动认证失败");
					title_tv.setClickable(false);
					Toast.makeText(RealNameDetailActivity.this,
							"自动审核未通过, 请确保照片符合上传样板规则, 确保照片足够清晰...",
							Toast.LENGTH_LONG).show();
				}
				break;

			// Reached when detection does not find exactly two faces, or when detection or parsing
			// throws.
			case 200:
				pd.dismiss();
				Toast.makeText(
						RealNameDetailActivity.this,
						"自动审核未通过, 请确保照片中只有本人及本人身份证, 确保照片足够清晰...",
						Toast.LENGTH_LONG).show();
				title_tv.setBackgroundResource(R.drawable.corner_grey);
				title_tv.setClickable(false);
				title_tv.setText("自动认证失败");
				break;

			case 300:

				// Restores both enabled and clickable, since a failed face check may have cleared
				// clickable.
				title_tv.setEnabled(true);
				title_tv.setClickable(true);
				break;

			case 400:

				title_tv.setEnabled(true);
				break;

			case 1000:
				String path2 = (String) msg.obj;

				int which2 = msg.arg1;
				System.out.println("which ---> " + which2);
				setPic(path2, which2);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Puts the button into a grey "in review" state before starting detection on idPic. The
	 * callback is empty, so the outcome arrives only through handler messages 100 and 200.
	 */
	private void checkFace() {
		pd = CustomProgressDialog.createDialog(this);
		pd.setMessage("正在自动审核中...");

		title_tv.setBackgroundResource(R.drawable.corner_grey);
		title_tv.setText("自动审核中...");

		FaceppDetect faceppDetect = new FaceppDetect();

		faceppDetect.setDetectCallback(new DetectCallback() {

			@Override
			public void detectResult(JSONObject rst) {

			}
		});
		faceppDetect.detect(idPic);
	}

	/**
	 * Runs detection and comparison off the main thread and reports back through handler what
	 * codes 100 and 200.
	 */
	private class FaceppDetect {
		DetectCallback callback = null;

		public void setDetectCallback(DetectCallback detectCallback) {
			callback = detectCallback;
		}

		public void detect(Bitmap image) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// A fresh client is built for each detection run.
					HttpRequests httpRequests = new HttpRequests(
							"YOUR_FACEPP_API_KEY", "YOUR_FACEPP_API_SECRET", true, false);

					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// 缩放到不超过600像素后压缩成JPEG，质量为100%
					float max = 600;
					float maxWidth = max;
					float maxHeight = max;
					// Shrinks so neither side exceeds 600 pixels and never enlarges. For example,
					// 1200x900 gives min(1, 0.5, 0.667) = 0.5, producing 600x450, while 400x300
					// keeps a scale of 1.
					float scaleRate = Math.min(
							1,
							Math.min(maxWidth / idPic.getWidth(),
									maxHeight / idPic.getHeight()));
					Matrix matrix = new Matrix();
					matrix.postScale(scaleRate, scaleRate);

					Bitmap imgSmall = Bitmap.createBitmap(idPic, 0, 0,
							idPic.getWidth(), idPic.getHeight(), matrix,
							false);

					imgSmall.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] array = stream.toByteArray();
					try {
						JSONObject result = httpRequests
								.detectionDetect(new PostParameters()
										.setImg(array));
						System.out.println("result" + result.toString());
						JSONArray face = result.getJSONArray("face");
						Message msg = handler.obtainMessage();

						// Exactly two faces are required, the person and the face on the ID card
						// in the same photo; their similarity is then compared.
						if (face.length() == 2) {
							String face_id1 = result.getJSONArray("face")
									.getJSONObject(0).getString("face_id");
							String face_id2 = result.getJSONArray("face")
									.getJSONObject(1).getString("face_id");
							JSONObject compareResult = httpRequests
									.recognitionCompare(new PostParameters()
											.setFaceId1(face_id1).setFaceId2(
													face_id2));
							double smilar = Double.valueOf(compareResult
									.getString("similarity"));
							msg.what = 100;
							msg.obj = smilar;
						} else {
							msg.what = 200;
						}
						msg.sendToTarget();

						// Invoked after the message is sent, so any callback runs on the worker
						// thread.
						if (callback != null) {
							callback.detectResult(result);
						}
					} catch (FaceppParseException e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								// The check could not be made: it ends as failed, as case 200 shows.
								handler.sendEmptyMessage(200);
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
						// A JSON parsing error also ends as a failed check, sent directly from the
						// worker thread since Handler is thread-safe for sending.
						handler.sendEmptyMessage(200);
					}
				}
			}).start();
		}
	}

	/**
	 * Receives the raw detection result; in checkFace it is set but does nothing.
	 */
	interface DetectCallback {
		void detectResult(JSONObject rst);
	}

}
