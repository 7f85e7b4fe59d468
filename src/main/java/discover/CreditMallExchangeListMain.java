/*
 * Shows the signed-in user's credit-mall exchange records as a paged list with pull-to-refresh and
 * load-more. Each request posts the user id, page size and offset as JSON. The response's
 * conversion array becomes maps with id, img, name and point, which either replace ("f") or extend
 * (any other type) the list behind the adapter. Every path that ends in a parsed response, a
 * failure or an encoding error sends 101 or 102 to hideHandler, which stops the matching refresh
 * or load-more animation. onRefresh and onLoadMore set total before calling listHttp, because both
 * the request and hideHandler read it.
 */
package discover;

import adapter.CreditMallExchangeListAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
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
import tools.Tools;

import view.ListViewForGrab;
import view.PullableScrollView;

/**
 * 积分商城  兑换记录列表页面
 *
 */
public class CreditMallExchangeListMain extends BaseActivity implements PullToRefreshLayout.OnRefreshListener{

	private PullToRefreshLayout refresh;  //  刷新控件
	private PullableScrollView psv;   //  scrollview
	private ListViewForGrab lv;  //  listview
	private CreditMallExchangeListAdapter adapter;  //  适配器
	/**
	 * Handed to the adapter once; responses change it in place and then call notifyDataSetChanged
	 * instead of assigning a new list.
	 */
	private ArrayList<HashMap<String, String>> list;
	private LinearLayout noRecord;
	private int count=10;   //  每页显示条数
	/**
	 * Example with count 10: the first page sends 0, and two load-mores send 10 then 20. If the
	 * load-more at 20 fails, total drops back to 10, so the next load-more asks for 20 again.
	 */
	private int total=0;    //  从第几条开始取数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_mall_exchange_list);
		
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refresh=(PullToRefreshLayout) findViewById(R.id.credit_mall_exchange_refresh_view);
		psv=(PullableScrollView) findViewById(R.id.credit_mall_exchange_psv);
		lv=(ListViewForGrab) findViewById(R.id.credit_mall_exchange_lv);
		psv.smoothScrollTo(0, 0);
		refresh.setOnRefreshListener(this);
		noRecord=(LinearLayout) findViewById(R.id.credit_mall_exchange_norecord);
		
		list=new ArrayList<HashMap<String, String>>();
		adapter=new CreditMallExchangeListAdapter(this, list);
		lv.setAdapter(adapter);
		
		// The first load uses type "f" while total is still 0, so hideHandler ends it as a
		// refresh.
		listHttp(new Tools().getUserId(this), "f");
		
		
	}
	/**
	 * 列表数据请求
	 */
	private void listHttp(String uid,final String type){
		
		// Dismissed in both onSuccess and onFailure.
		final CustomProgressDialog pd=CustomProgressDialog.createDialog(this);  //  加载框
		
		JSONObject job=new JSONObject();
		try {
			job.put("userid", uid);
			// count and total are sent as strings, not JSON numbers.
			job.put("count", count+"");
			job.put("total", total+"");
			// Built with the default charset; the UnsupportedEncodingException it may throw is
			// handled below as a failed load.
			StringEntity se=new StringEntity(job.toString());
			
			HttpClient.post(CreditMallExchangeListMain.this, Config.CREDIT_MALL_EXCHANGE_RECORD_LIST_URL, se, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					pd.dismiss();
					if(arg0==200){
						// Decoded with the platform default charset.
						String str=new String(arg2);
						System.out.println("积分商城兑换记录列表接口返回  ---> "+str);
						try {
							JSONObject result=new JSONObject(str);
							String state=result.getString("state");
							String message=result.getString("msg");
							// Any other state shows the server's msg as a toast and reports
							// failure.
							if(state.equals("success")){
								JSONArray jArray=result.getJSONObject("data").getJSONArray("conversion");
								ArrayList<HashMap<String, String>> _list=new ArrayList<HashMap<String,String>>();
								for (int i = 0,j=jArray.length(); i < j; i++) {
									JSONObject job=jArray.optJSONObject(i);
									HashMap<String, String> hashMap=new HashMap<String, String>();
									// getString throws if a field is missing, so one incomplete
									// record fails the whole page through the catch below.
									hashMap.put("id", job.getString("id"));
									hashMap.put("img", job.getString("img"));
									hashMap.put("name", job.getString("name"));
									hashMap.put("point", job.getString("point"));
									_list.add(hashMap);
								}
								// A refresh replaces the rows; a load-more appends them after the
								// rows already shown.
								if(type.equals("f")){
									list.clear();
									list.addAll(_list);
								}else{
									list.addAll(_list);
								}
								// Checks the combined list, so a load-more that returns nothing
								// keeps the existing rows visible.
								if(list.size()==0){
									lv.setVisibility(View.GONE);
									noRecord.setVisibility(View.VISIBLE);
								}else{
									lv.setVisibility(View.VISIBLE);
									noRecord.setVisibility(View.GONE);
								}
								adapter.notifyDataSetChanged();
								Message msg=hideHandler.obtainMessage();
								msg.what=101;
								msg.sendToTarget();
							}else{
								Message msg=hideHandler.obtainMessage();
								msg.what=102;
								msg.sendToTarget();
								
								Toast.makeText(CreditMallExchangeListMain.this, message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Malformed JSON counts as a failure; on a load-more this also rewinds
							// total.
							Message msg=hideHandler.obtainMessage();
							msg.what=102;
							msg.sendToTarget();
						}
					}
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					pd.dismiss();
					
					// A network failure goes through the same 102 path, so a failed load-more is
					// retried from the same offset.
					Message msg=hideHandler.obtainMessage();
					msg.what=102;
					msg.sendToTarget();
					
					Toast.makeText(CreditMallExchangeListMain.this, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT).show();
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
			Message msg=hideHandler.obtainMessage();
			msg.what=102;
			msg.sendToTarget();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Message msg=hideHandler.obtainMessage();
			msg.what=102;
			msg.sendToTarget();
		}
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
	 * Created as a field on the main thread, so it runs there. When total is 0 the request was a
	 * first page or refresh; otherwise it was a load-more.
	 */
	private  Handler hideHandler=new Handler(){
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
			switch (msg.what) {
			case 101:   //  结束加载
				if(total==0){
					refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
				}else{
					refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
				break;
			case 102:   //  加载失败
				if(total==0){
					refresh.refreshFinish(PullToRefreshLayout.FAIL);
				}else{
					refresh.loadmoreFinish(PullToRefreshLayout.FAIL);
					// The failed page is asked for again by the next load-more.
					total-=count;
				}
				break;

			default:
				break;
			}
			
    	};
    };
    
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The request runs on a later pass of the main-thread message loop instead of inside the
		// layout's callback.
		new Handler(){
			public void handleMessage(Message msg) {
				// Reset before the request so offset 0 is sent, and hideHandler treats the result
				// as a refresh.
				total=0;
				listHttp(new Tools().getUserId(CreditMallExchangeListMain.this), "f");
			};
		}.sendEmptyMessageDelayed(0, 0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		new Handler(){
			public void handleMessage(Message msg) {
				// Advanced before the request; hideHandler subtracts count again if this page
				// fails.
				total+=count;
				listHttp(new Tools().getUserId(CreditMallExchangeListMain.this), "m");
			};
		}.sendEmptyMessageDelayed(0, 0);
	}
}
