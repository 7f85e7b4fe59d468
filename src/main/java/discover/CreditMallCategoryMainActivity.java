/*
 * Lists the goods of one points-mall category, chosen by the "id" and "name" extras the mall home
 * screen passes. initView binds the grid to list through one adapter and loads the first page. The
 * pull-down and load-more callbacks adjust the shared offset total, with a page size of 10, and
 * call getCategoryList. Its response replaces or extends list and posts 101 or 102 to the handler,
 * which closes the pull-to-refresh header or footer.
 */
package discover;

import adapter.CreditMallGVAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progressdialog.CustomProgressDialog;

import tools.Config;
import tools.HttpClient;
import tools.PullToRefreshLayout;

import view.MGridView;
import view.PullableScrollView;

public class CreditMallCategoryMainActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
	private ImageView back, no_integral_product;
	private MGridView gv;
	private CreditMallGVAdapter adapter;
	private ArrayList<HashMap<String, String>> list;
	private TextView title;
	private PullToRefreshLayout refresh;
	private PullableScrollView psv;
	private String typeId;
	/**
	 * count is the page size; total is the offset of the page last asked for.
	 */
	private int count = 10, total = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_mall_category_detail_main);

		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		no_integral_product = (ImageView) findViewById(R.id.no_integral_product);
		title = (TextView) findViewById(R.id.title_title);

		// refresh
		refresh = (PullToRefreshLayout) findViewById(R.id.credit_mall_refresh_view);
		psv = (PullableScrollView) findViewById(R.id.credit_mall_psv);
		gv = (MGridView) findViewById(R.id.credit_mall_category_main_lv_item_gv);
		psv.smoothScrollTo(0, 0);
		refresh.setOnRefreshListener(this);

		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Falls back to the default title when there is no "name" extra; typeId comes from the
		// "id" extra with no default.
		title.setText(getIntent().getExtras().getString("name", "分类专区"));
		typeId = getIntent().getExtras().getString("id");
		list = new ArrayList<HashMap<String, String>>();
		adapter = new CreditMallGVAdapter(CreditMallCategoryMainActivity.this, list, "2");
		gv.setAdapter(adapter);
		
		getCategoryList(typeId, "f");
	}

	/**
	 * Inside this method refresh is the mode string ("f" replaces, anything else appends), which
	 * hides the PullToRefreshLayout field of the same name that the handler uses.
	 */
	private void getCategoryList(String id, final String refresh) {
		final CustomProgressDialog pd = CustomProgressDialog.createDialog(CreditMallCategoryMainActivity.this);
		JSONObject job = new JSONObject();
		
		try {
			job.put("typeid", id);
			job.put("count", count + "");
			job.put("total", total + "");
			
		    StringEntity se = new StringEntity(job.toString(), "utf-8");
			HttpClient.post(CreditMallCategoryMainActivity.this, Config.CREDIT_MALL_CATEGORY_URL, se, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// The dialog is dismissed on both outcomes before anything else runs.
					pd.dismiss();
					if(statusCode == 200){
						String str = new String(responseBody);
						System.out.println("商品分类专区接口返回 ---> " + str);
						
						try {
							JSONObject result = new JSONObject(str);
							String state = result.getString("state");
							String message = result.getString("msg");
							
							if(state.equals("success")){
								ArrayList<HashMap<String, String>> singleList = new ArrayList<HashMap<String, String>>();
								JSONArray jArray = result.getJSONObject("data").getJSONArray("typemall");
								
								// The empty-state image is hidden once a page has items, and an
								// empty first page or pull-down refresh shows it again.
								if(jArray.length() != 0){
									no_integral_product.setVisibility(View.GONE);
								}else if(refresh.equals("f")){
									no_integral_product.setVisibility(View.VISIBLE);
								}
								
								for(int i = 0, j = jArray.length(); i < j; i++){
									JSONObject job = jArray.optJSONObject(i);
									HashMap<String, String> hashMap = new HashMap<String, String>();
									hashMap.put("integralmallId", job.getString("integralmallId"));
									hashMap.put("integralmallName", job.getString("integralmallName"));
									hashMap.put("integralmallPicture", job.getString("integralmallPicture"));
									hashMap.put("integralmallPoint", job.getString("integralmallPoint"));

									singleList.add(hashMap);
								}
								
								// Replacing in place keeps adapter attached to the same list.
								if(refresh.equals("f")){
									CreditMallCategoryMainActivity.this.list.clear();
									CreditMallCategoryMainActivity.this.list.addAll(singleList);
								}else{
									CreditMallCategoryMainActivity.this.list.addAll(singleList);
								}
								
								adapter.notifyDataSetChanged();
								
								Message msg = handler.obtainMessage();
								msg.what = 101;
								msg.sendToTarget();
							}else{
								Message msg = handler.obtainMessage();
								msg.what = 102;
								msg.sendToTarget();
								
								Toast.makeText(CreditMallCategoryMainActivity.this, message, Toast.LENGTH_SHORT).show();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							
							Message msg = handler.obtainMessage();
							msg.what = 102;
							msg.sendToTarget();
						}
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					pd.dismiss();
					Message msg = handler.obtainMessage();
					msg.what = 102;
					msg.sendToTarget();

					Toast.makeText(CreditMallCategoryMainActivity.this, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			
			// Building the body failed before sending, so this is reported as a failed load.
			Message msg = handler.obtainMessage();
			msg.what = 102;
			msg.sendToTarget();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
			Message msg = handler.obtainMessage();
			msg.what = 102;
			msg.sendToTarget();
		}
	}
	
	
	/************************* 自定义刷新View区域 *************************************/
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Offset back to 0, so the handler closes the header.
				total = 0;
				getCategoryList(typeId,"f");
			}
		}.sendEmptyMessageDelayed(0, 0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Example: from total 20 this asks for offset 30; a failure moves total back to
				// 20.
				total = total + count;
				getCategoryList(typeId,"n");
			}
		}.sendEmptyMessageDelayed(0, 0);
	}
	
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// 刷新成功
			case 101:
				// total == 0 means the request was the first load or a pull-down refresh, so the
				// header finishes; otherwise the footer finishes.
				if (total == 0) {
					refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
				} else {
					refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
				break;

			// 刷新失败
			case 102:
				if (total == 0) {
					refresh.refreshFinish(PullToRefreshLayout.FAIL);
				} else {
					refresh.loadmoreFinish(PullToRefreshLayout.FAIL);
					// The failed page is asked for again by the next load-more.
					total = total - count;
				}
				break;
			}
		};
	};
}
