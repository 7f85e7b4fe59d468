/*
 * Shows the points mall home screen: an ad carousel, the signed-in user's avatar and points, a
 * grid of categories and a paged grid of goods. getAd sends two independent POSTs, one for the ads
 * and one for the mall data. The mall response feeds the user area and the category grid through
 * the handler's messages 1 and 2, and fills the shared goods list behind cmAdapter2 directly. It
 * then posts 101 or 102 so the pull-to-refresh header or footer can be closed. total and count are
 * the paging offset and page size that getAd, the refresh callbacks, mallHttp and the handler all
 * share, and recordStatus, set by message 1, decides where the record link leads.
 */
package discover;

import adapter.CreditMallGVAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.WebViewActivity;

import find.IntegralExplainActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import login.Login;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.Config;
import tools.HttpClient;
import tools.PullToRefreshLayout;
import tools.Tools;

import view.MGridView;
import view.MyImgScroll;
import view.PullableScrollView;
import view.RoundImageView;

public class CreditMallActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
	// 广告
	private ArrayList<View> adList;
	private MyImgScroll isv;
	private LinearLayout oval;
	// GridView Category & 货仓
	private MGridView mgv1, mgv2;
	/**
	 * cmAdapter2 is built once over goods and never replaced, so goods must be changed in place
	 * for the grid to follow; cmAdapter1 is rebuilt on each message 2.
	 */
	private CreditMallGVAdapter cmAdapter1, cmAdapter2;
	private ArrayList<HashMap<String, String>> goods;
	// 登录后信息
	private RoundImageView head;
	private TextView credit, how, record;
	// 标题 & 返回
	private ImageView back;
	//页面刷新
	private PullToRefreshLayout refresh;
	private LinearLayout parent;
	// 用户id
	private String uid;
	/**
	 * total is the offset sent to the server and count is the page size, fixed at 6 by getAd; a
	 * load-more raises total by count before the request, and message 102 takes it back.
	 */
	private int total, count;
	private PullableScrollView psv;
	/**
	 * Null until message 1 arrives, then "logged" or "login"; onClick treats any value other than
	 * "logged" as signed out.
	 */
	private String recordStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_mall_main);

		initView();
	}

	private void initView() {
		// parent layout
		parent = (LinearLayout) findViewById(R.id.credit_mall_main_parent);

		// back
		back = (ImageView) findViewById(R.id.back);

		// refresh
		refresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		psv = (PullableScrollView) findViewById(R.id.credit_mall_psv);
		psv.smoothScrollTo(0, 0);
		refresh.setOnRefreshListener(this);
		
		// ad
		isv = (MyImgScroll) findViewById(R.id.credit_mall_main_isv);
		oval = (LinearLayout) findViewById(R.id.credit_mall_main_vb);	

		// member info
		head = (RoundImageView) findViewById(R.id.credit_mall_head);
		credit = (TextView) findViewById(R.id.credit_mall_credit);
		how = (TextView) findViewById(R.id.credit_mall_how);
		record = (TextView) findViewById(R.id.credit_mall_record);

		// GridView
		mgv1 = (MGridView) findViewById(R.id.credit_mall_gv11);
		mgv2 = (MGridView) findViewById(R.id.credit_mall_gv22);

		back.setOnClickListener(this);
		how.setOnClickListener(this);
		record.setOnClickListener(this);

		// gv2
		goods = new ArrayList<HashMap<String, String>>();
		cmAdapter2 = new CreditMallGVAdapter(CreditMallActivity.this, goods, "2");
		mgv2.setAdapter(cmAdapter2);

		// httpClient
		getAd();
	}

	/**
	 * Resets paging to the first page of 6 and sends both requests; they run independently and may
	 * finish in either order.
	 */
	private void getAd() {
		total = 0;
		count = 6;

		// 广告轮播
		getAdHttpClientPost("3");

		// 用户信息
		if(new Tools().isUserLogin(CreditMallActivity.this)){
			uid = new Tools().getUserId(CreditMallActivity.this);
		}else{
			// When no user is signed in, a single-space string is sent as userid.
			uid = " ";
		}
		mallHttp(uid, "f");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back in front, the carousel runs again from its first ad.
		if(adList.size() != 0){
			// On the first onResume after onCreate, adList is the empty list just created by
			// getAdHttpClientPost, so nothing starts here; the ad callback starts the carousel
			// instead.
			isv.start(CreditMallActivity.this, adList,3000, oval, R.layout.ad_bottom_item, R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the carousel timer while the screen is hidden; onResume starts it again if there
		// are ads.
		isv.stopTimer();
	}

	// 上面聚焦 info + gv 1, 下面 gv 2
	private void mallHttp(String uid, final String type) {
		// type "f" replaces goods and rebuilds the category grid; any other value appends the page
		// to goods and leaves the categories unchanged. total and count are read when the body is
		// built, so callers must set total first.
		JSONObject job = new JSONObject();

		try {
			job.put("userid", uid);
			job.put("count", count + "");
			job.put("total", total + "");

			StringEntity se = new StringEntity(job.toString());

			HttpClient.post(CreditMallActivity.this, Config.CREDIT_MALL_MAIN, se, new AsyncHttpResponseHandler() {

				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String str = new String(responseBody);
					System.out.println("积分商城主页返回 ---> " + str);

					try {
						// A missing key makes getString throw, which lands in the catch below and
						// reports 102.
						JSONObject result = new JSONObject(str);
						String state = result.getString("state");
						String message = result.getString("msg");

						if (state.equals("success")) {
							// 第一部分： 返回用户信息以及积分商品种类
							JSONObject data = result.getJSONObject("data");

							// 用户信息
							HashMap<String, String> userMap = new HashMap<String, String>();
							userMap.put("img", data.getString("userimg"));
							userMap.put("point", data.getString("userpoint"));

							// User info is posted before the arrays are parsed, so a later parse
							// failure still updates the user area while the list reports failure.
							Message msg = handler.obtainMessage();
							msg.what = 1;	
							msg.obj = userMap;
							msg.sendToTarget();

							// top
							JSONArray mallType = data.getJSONArray("malltype");
							ArrayList<HashMap<String, String>> filterSingle = new ArrayList<HashMap<String, String>>();
							for(int i = 0, j = mallType.length(); i < j; i++){
								JSONObject category = mallType.optJSONObject(i);
								HashMap<String, String> hashMap = new HashMap<String, String>();

								hashMap.put("id", category.getString("id"));
								hashMap.put("img", category.getString("img"));
								hashMap.put("name", category.getString("name"));
								
								filterSingle.add(hashMap);
							}

							// 第二部分： 返回商品列表信息
							JSONArray mall = data.getJSONArray("mall");
							ArrayList<HashMap<String, String>> goodsSingle = new ArrayList<HashMap<String, String>>();
							for(int i = 0, j = mall.length(); i < j; i++){
								JSONObject job = mall.optJSONObject(i);
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("integralmallId", job.getString("integralmallId"));
								hashMap.put("integralmallName", job.getString("integralmallName"));
								hashMap.put("integralmallPicture", job.getString("integralmallPicture"));
								hashMap.put("integralmallPoint", job.getString("integralmallPoint"));

								goodsSingle.add(hashMap);

							}

							// 刷新
							if(type.equals("f")){
								// Clearing and refilling the same list object keeps cmAdapter2
								// bound to it.
								goods.clear();
								goods.addAll(goodsSingle);

								Message msg2 = handler.obtainMessage();
								msg2.what = 2;
								msg2.obj = filterSingle;
								msg2.sendToTarget();
							}else{
								goods.addAll(goodsSingle);
							}

							cmAdapter2.notifyDataSetChanged();

							// 自定义下拉刷新 用
							Message msg3 = handler.obtainMessage();
							msg3.what = 101;
							msg3.sendToTarget();

						} else {
							// A state other than success closes the header or footer as failed and
							// shows the server's msg.
							Message msg3 = handler.obtainMessage();
							msg3.what = 102;
							msg3.sendToTarget();
							
							Toast.makeText(CreditMallActivity.this, message, Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						
						Message msg3 = handler.obtainMessage();
						msg3.what = 102;
						msg3.sendToTarget();
					}
				}

				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Message msg3 = handler.obtainMessage();
					msg3.what = 102;
					msg3.sendToTarget();

					Toast.makeText(CreditMallActivity.this, "网络连接失败，请检测网络！",
							Toast.LENGTH_SHORT).show();
				}

			});
		} catch (JSONException e) {
			e.printStackTrace();
			
			// Building the body failed before any request went out, so the header or footer is
			// closed here directly.
			Message msg3 = handler.obtainMessage();
			msg3.what = 102;
			msg3.sendToTarget();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
			Message msg3 = handler.obtainMessage();
			msg3.what = 102;
			msg3.sendToTarget();
		}
	}

	/* 广告轮播
	 * type：广告位置，本页为 3
	 */
	private void getAdHttpClientPost(final String type) {
		// A fresh list on every call, made before the request, so onResume never sees null once
		// initView has run.
		adList = new ArrayList<View>();
		JSONObject job = new JSONObject();

		try {
			job.put("type", type);
			StringEntity se = new StringEntity(job.toString(), "utf-8");

			HttpClient.post(CreditMallActivity.this, Config.MAIN_AD_URL, se, new AsyncHttpResponseHandler() {

				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// Any success status other than 200 gets the failure toast and adds no ads.
					if(statusCode == 200){
						String str = new String(responseBody);
						System.out.println("广告  + type=" + type + " ---> " + str);

						try {
							JSONObject job = new JSONObject(str);
							String state = job.getString("state");
							
							if(state.equals("success")){
								// Each array item becomes one full-size ImageView; all share one
								// options object that shows default_ad while loading, on failure
								// and for an empty URL.
								JSONArray jArray  = job.getJSONObject("data").getJSONArray("guanggao");
								DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_ad).showImageOnFail(R.drawable.default_ad).showImageOnLoading(R.drawable.default_ad)
										.build();	
								for(int i = 0, j = jArray.length(); i < j; i++){
									JSONObject child = jArray.optJSONObject(i);
									ImageView iv = new ImageView(CreditMallActivity.this);	
									iv.setScaleType(ImageView.ScaleType.FIT_XY);
									iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

									ImageLoader.getInstance().displayImage(child.getString("img"), iv, options);

									// "biaoshi": "0"：商品	其他：网址
									if("0".equals(child.getString("biaoshi"))){
										// biaoshi "0" opens the goods detail screen with
										// integralmallId as its "id" extra; any other value opens
										// the item's url in WebViewActivity.
										final String goodsId = child.getString("integralmallId");
										iv.setOnClickListener(new View.OnClickListener() {
											
											public void onClick(View v) {
												Intent intent = new Intent(CreditMallActivity.this, CreditMallGoodsDetailActivity.class);
												intent.putExtra("id", goodsId);
												startActivity(intent);
												System.out.println("广告点击  website ---> " + goodsId);
											}
										});
									}else{
										final String website = child.getString("url");
										iv.setOnClickListener(new View.OnClickListener() {
											
											public void onClick(View v) {
												Intent intent = new Intent(CreditMallActivity.this, WebViewActivity.class);
												intent.putExtra("url", website);
												startActivity(intent);
												System.out.println("广告点击  website ---> " + website);
											}
										});
									}
									adList.add(iv);
								}

								// An empty or unsuccessful ad response never starts the carousel.
								if(adList.size() != 0){
									isv.start(CreditMallActivity.this, adList,3000, oval, R.layout.ad_bottom_item, R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						Toast.makeText(CreditMallActivity.this, "请求广告轮播失败!", Toast.LENGTH_SHORT).show();	
					}
				}

				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Toast.makeText(CreditMallActivity.this, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT).show();	
				}

			});
		} catch (JSONException e) {
			// Errors here are only printed: no ad is shown and no toast appears.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/************************* 自定义刷新View区域 *************************************/

	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new Handler() {
			// The zero-delay message defers the reload to a later pass of the main thread's queue
			// instead of running it inside the pull callback.
			@Override
			public void handleMessage(Message msg) { 
				// Back to the first page, so message 101 or 102 sees total == 0 and closes the
				// header.
				total = 0;
				mallHttp(uid, "f");
			}
		}.sendEmptyMessageDelayed(0, 0);
	}

	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Example: from total 0 this asks for offset 6 with count 6; if that fails,
				// message 102 takes total back to 0.
				total = total + count;
				mallHttp(uid, "n");
			}
		}.sendEmptyMessageDelayed(0, 0);
	}

	/**
	 * Created on the main thread with its default looper, so view updates handed off by message
	 * code run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				HashMap<String, String> user = (HashMap<String, String>) msg.obj;
				
				// The sign-in state is read again here, not taken from uid, and it alone sets
				// recordStatus for the record link.
				if(new Tools().isUserLogin(CreditMallActivity.this)){
					credit.setText(user.get("point"));
					ImageLoader.getInstance().displayImage(user.get("img"), head);
					recordStatus = "logged";
				}else{
					head.setVisibility(View.GONE);
					credit.setText("");
					how.setText("登录后查看我的积分");
					record.setText("立即登录");
					recordStatus = "login";
				}

				break;
			case 2:
				final ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) msg.obj;
				// A new adapter and click listener are installed on every message 2, that is, on
				// every "f" load, over that response's category list.
				cmAdapter1 = new CreditMallGVAdapter(CreditMallActivity.this, list, "1");
				mgv1.setAdapter(cmAdapter1);

				mgv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(CreditMallActivity.this, CreditMallCategoryMainActivity.class);
						// Passes the tapped category's id and name, which
						// CreditMallCategoryMainActivity reads as typeId and title.
						intent.putExtra("id", list.get(position).get("id"));
						intent.putExtra("name", list.get(position).get("name"));
						startActivity(intent);
					}
				});

				break;

			// 刷新成功
			case 101:
				// total is 0 after getAd and after a pull-down refresh, so the first load and
				// every refresh end the refresh header. A nonzero offset ends the load-more footer
				// instead.
				if (total == 0) {
					refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
				} else {
					refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
				break;

			// 刷新失败
			case 102:
				// Same split as message 101. A failed page is asked for again by the next
				// load-more.
				if (total == 0) {
					refresh.refreshFinish(PullToRefreshLayout.FAIL);
				} else {
					refresh.loadmoreFinish(PullToRefreshLayout.FAIL);
					total = total - count;
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.credit_mall_how:
			startActivity(new Intent(CreditMallActivity.this, IntegralExplainActivity.class));
			break;
		case R.id.credit_mall_record:
			// Before message 1 arrives, recordStatus is null, so this also goes to the login
			// screen.
			if("logged".equals(recordStatus)){
				startActivity(new Intent(CreditMallActivity.this, CreditMallExchangeListMain.class));
			}else{
				Intent intent = new Intent(CreditMallActivity.this, Login.class);
				intent.putExtra("from", "creditMall");
				// Request code 1001; onActivityResult reruns setup whatever the request code or
				// result.
				startActivityForResult(intent, 1001);
			}
			
			break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Calling onCreate again sets a fresh content view and repeats initView and getAd, so both
		// requests go out again and paging restarts at 0.
		onCreate(null);
		// parent now points at the view from that rerun; it gets Tools.dip2px applied to 20 as its
		// top padding.
		parent.setPadding(0, new Tools().dip2px(CreditMallActivity.this, 20), 0, 0);
	}
}
