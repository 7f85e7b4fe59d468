/*
 * Shows a paged list of the user's orders for one of three groups chosen by gOrp, sent as request
 * type "1" (undone), "3" (done) or "2" (anything else). initView reads gOrp from the host
 * activity's intent, builds the adapter and fires the first request. Pull-to-refresh resets the
 * offset and reloads, while load-more advances it. orderListHttpClient posts JSON, turns each
 * returned order into a string map, and replaces or appends listAll. It broadcasts three state
 * counts and posts hideHandler codes that toggle the empty view and end the pull gesture. The
 * public handler switches groups: it installs a fresh list and adapter and reloads.
 */
package fragment;

import adapter.MyOrderListAdapter;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.OrderListDetailActivity;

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
import tools.PullToRefreshLayout.OnRefreshListener;
import tools.Tools;

import view.ListViewForGrab;
import view.PullableScrollView;

public class MyOrderListFragment extends Fragment implements OnRefreshListener{

	/**
	 * Points at the most recent fragment whose view was built, until that view is destroyed.
	 */
	public static MyOrderListFragment instance;

	// 视图
	private PullToRefreshLayout refresh;
	private ListViewForGrab lv;
	private MyOrderListAdapter molAdapter;
	private MyOrderListAdapter ipAdapter;
	private PullableScrollView psv;
	private LinearLayout noOrder;
	private ImageView iv;

	// 数据
	private ArrayList<HashMap<String, String>> listAll;
	/**
	 * total is sent as the paging offset and count as the page size. Each load-more adds count, so
	 * after two load-mores total is 20.
	 */
	private int total = 0,count = 10;
	/**
	 * gOrp holds "undone", "done" or another value, and any other value is treated as in-process
	 * everywhere below.
	 */
	private String gOrp,lat="0",lng="0";

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated with attachToRoot false, so the fragment manager attaches the view.
		View view = inflater.inflate(R.layout.my_order_main_frag1, container,false);
		initView(view);

		return view;
	}
	

	// 初始化视图
	private void initView(View root) {

		refresh = (PullToRefreshLayout) root
				.findViewById(R.id.my_order_main_frag1_refresh_view);
		psv = (PullableScrollView) root
				.findViewById(R.id.my_order_main_frag1_refresh_psv);
		lv = (ListViewForGrab) root.findViewById(R.id.my_order_main_frag1_refresh_lv);

		psv.smoothScrollTo(0, 0);
		// 下拉刷新监听
		refresh.setOnRefreshListener(this);

		noOrder = (LinearLayout) root.findViewById(R.id.my_order_frag1_ll);
		iv = (ImageView) root.findViewById(R.id.my_order_frag1_iv);
		
		// Requires the host intent to carry extras, since getExtras() is dereferenced directly. A
		// missing "gOrp" key falls back to "undone".
		gOrp=getActivity().getIntent().getExtras().getString("gOrp", "undone");
		System.out.println("gOrp ---> "+gOrp);

		// Set here and cleared in onDestroyView only while it still points at this fragment.
		instance = this;
		
		listAll = new ArrayList<HashMap<String,String>>();
		// Adapter mode is "undone" or "done" as given, and any other gOrp becomes "inprocess".
		molAdapter = new MyOrderListAdapter(getActivity().getApplicationContext(),listAll,gOrp.equals("undone")||gOrp.equals("done")?gOrp:"inprocess");
		lv.setAdapter(molAdapter);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				try {
					System.out.println("position ---> "+position);
					System.out.println("OnItemClickListener category ---> "+ listAll.get(position).get("category"));
					
					// Hides the new-message marker on the tapped row's view.
					lv.getChildAt(position).findViewById(R.id.new_news).setVisibility(View.GONE);
					
					// Opens the detail screen with the order's category and its id passed as
					// "oid".
					Intent intent = new Intent(getActivity(),OrderListDetailActivity.class);
					intent.putExtra("category", listAll.get(position).get("category"));
					intent.putExtra("oid", listAll.get(position).get("id"));
					startActivity(intent);
				} catch (IndexOutOfBoundsException ex) {
					
					// A position outside listAll is ignored instead of opening a screen.
					return;
				}
			}
		});

		// Initial load with refresh "f", so listAll is replaced. first is true, so the empty view
		// is toggled by the result.
		orderListHttpClient(new Tools().getUserId(getActivity()), "f", gOrp.equals("undone")?"1":gOrp.equals("done")?"3":"2",true);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.openActivityDurationTrack(false);
	}
	
	
	/**
	 * 页面生命周期管理
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyOrderMianWdLvFragment");
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("MyOrderMianWdLvFragment");
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// A newer fragment may already have taken instance, and that one must stay reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroyView();
	}
	
	
	// 请求数据
	private void orderListHttpClient(final String uid, final String refresh,final String type, final boolean first) {

		// Parameter refresh "f" replaces listAll and any other value appends. first decides
		// whether the list/empty view is toggled. type is the group code. Each handled outcome
		// dismisses pd and posts 101 or 102 so the pull gesture ends.
		final CustomProgressDialog pd = CustomProgressDialog
				.createDialog(getActivity());
		// A tab switch puts a new list in listAll; a reply for the list it replaced is dropped.
		final ArrayList<HashMap<String, String>> requested = listAll;

		// Body fields are all strings: userid, offset total, page size count and group type.
		JSONObject job = new JSONObject();
		try {
			job.put("userid", uid);
			job.put("total", total + "");
			job.put("count", count + "");
			job.put("type", type);
			// The body is sent as UTF-8 JSON text.
			StringEntity se = new StringEntity(job.toString(), "utf-8");
			System.out.println("订单列表刷新提交 ---> " + job.toString());

			HttpClient.post(getActivity(), Config.ORDER_LIST_URL, se,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// The screen was left before the reply came: only the dialog is closed.
							if (getActivity() == null) {
								pd.dismiss();
								return;
							}
							if (statusCode == 200) {
								String str = new String(responseBody);
								System.out.println("订单列表数据返回 ---> " + str);

								try {
									JSONObject job = new JSONObject(str);
									// getString throws if "state" or "msg" is absent, which falls
									// into the catch below and posts 102.
									String state = job.getString("state");
									String message = job.getString("msg");

									if (state.equals("success")) {
										pd.dismiss();
										if (requested != listAll) {
											return;
										}

										JSONObject data = job.getJSONObject("data");
										JSONArray jArray = data.getJSONArray("list");

										ArrayList<HashMap<String, String>> singleList = new ArrayList<HashMap<String, String>>();

										// An empty page on a load-more (total non-zero) only
										// toasts "no more". An empty page on a refresh instead
										// leads to the empty view through code 1.
										if (jArray.length() == 0 && total != 0) {
											Toast.makeText(getActivity(),"只有这么多了~",Toast.LENGTH_SHORT).show();
										}

										for (int i = 0, j = jArray.length(); i < j; i++) {

											HashMap<String, String> hashMap = new HashMap<String, String>();
											JSONObject json = jArray
													.optJSONObject(i);

											// Every key must be present. One missing key throws
											// before listAll is touched, so the whole page is
											// dropped and 102 is posted.
											hashMap.put("address", json.getString("address"));
											hashMap.put("category", json.getString("category"));
											hashMap.put("createDate", json.getString("createDate"));
											hashMap.put("endDate", json.getString("endDate"));
											hashMap.put("id", json.getString("id"));
											hashMap.put("method", json.getString("method"));
											hashMap.put("orderState", json.getString("orderState"));
											hashMap.put("synopsis", json.getString("synopsis"));
											hashMap.put("title", json.getString("title"));
											hashMap.put("type", json.getString("type"));
											hashMap.put("userid", json.getString("userid"));
											hashMap.put("userimg", json.getString("userimg"));
											hashMap.put("username", json.getString("username"));
											hashMap.put("timeout", json.getString("timeout"));
											hashMap.put("style", json.getString("style"));
											hashMap.put("isLook", json.getString("isLook"));

											singleList.add(hashMap);
										}

										if (refresh.equals("f")) {
											listAll.clear();
											listAll.addAll(singleList);
										} else {
											listAll.addAll(singleList);
										}

										// Only first requests switch views. Size 0 posts code 1
										// with type, so hideHandler can pick the matching empty
										// image, and any rows post code 3.
										if (first) {

											if (listAll.size() == 0) {
												Message msg = hideHandler.obtainMessage();
												msg.what = 1;
												msg.obj = type;
												msg.sendToTarget();
											} else {
												Message msg = hideHandler.obtainMessage();
												msg.what = 3;
												msg.obj = type;
												msg.sendToTarget();
											}
										}
										
										// The three counts are joined with "&", for example
										// "2&0&5", and broadcast under action "orderListRefresh".
										String state1=data.getString("state1");
										String state2=data.getString("state2");
										String state3=data.getString("state3");
										Intent i=new Intent();
										i.setAction("orderListRefresh");
										i.putExtra("orderList", state1+"&"+state2+"&"+state3);
										getActivity().sendBroadcast(i);
										
										// Notified after listAll is updated, because the adapter
										// was built on this same list object.
										molAdapter.notifyDataSetChanged();

										// 101 ends the gesture as a success, and hideHandler uses
										// total to choose between refresh and load-more.
										Message msg2 = hideHandler.obtainMessage();
										msg2.what = 101;
										msg2.sendToTarget();
										
									} else {
										// A non-"success" state shows the server's msg text and
										// ends the gesture as a failure.
										pd.dismiss();
										Message msg = hideHandler.obtainMessage();
										msg.what = 102;
										msg.sendToTarget();

										Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									pd.dismiss();

									Message msg = hideHandler.obtainMessage();
									msg.what = 102;
									msg.sendToTarget();
								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {

							// The dialog is closed before the activity check, so it closes even if
							// the screen is gone.
							pd.dismiss();
							if (getActivity() == null) {
								return;
							}

							Message msg = hideHandler.obtainMessage();
							msg.what = 102;
							msg.sendToTarget();

							Toast.makeText(getActivity(),"网络连接失败，请检测网络！",Toast.LENGTH_SHORT).show();
						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
			pd.dismiss();

			Message msg = hideHandler.obtainMessage();
			msg.what = 102;
			msg.sendToTarget();
	} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			pd.dismiss();

			Message msg = hideHandler.obtainMessage();
			msg.what = 102;
			msg.sendToTarget();
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Posting with zero delay runs the request on a later message-loop turn, not inside the
		// listener callback. total is reset first so hideHandler treats the reply as a refresh.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				total = 0;
				if (gOrp.equals("undone")) {
					orderListHttpClient(new Tools().getUserId(getActivity()), "f", "1",true);
				}else if(gOrp.equals("done")){
					orderListHttpClient(new Tools().getUserId(getActivity()), "f", "3",true);
				}else{
					orderListHttpClient(new Tools().getUserId(getActivity()), "f", "2",true);
				}
			}
		}.sendEmptyMessageDelayed(0, 0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// total advances before the request. If it fails, code 102 subtracts count again,
				// for example 20 goes back to 10.
				total = total + count;
				if (gOrp.equals("undone")) {
					orderListHttpClient(new Tools().getUserId(getActivity()),"n", "1",false);
				}else if(gOrp.equals("done")){
					orderListHttpClient(new Tools().getUserId(getActivity()),"n", "3",false);
				} else{
					orderListHttpClient(new Tools().getUserId(getActivity()),"n", "2",false);
				}
			}
		}.sendEmptyMessageDelayed(0, 0);		
	}

	/**
	 * Codes 1–6 switch between the list and the empty view. 101 and 102 end the pull gesture as a
	 * success or a failure. total 0 means a refresh, otherwise a load-more.
	 */
	private Handler hideHandler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Only codes 1, 3, 101 and 102 are posted within this class.
			switch (msg.what) {
			case 1:
				lv.setVisibility(View.GONE);
				noOrder.setVisibility(View.VISIBLE);

				// msg.obj is the request type: "1" picks the no-grab image, "2" the in-process
				// image, and anything else the no-post image.
				if (msg.obj.equals("1")) {
					iv.setImageResource(R.drawable.order_no_grab);
				}else if(msg.obj.equals("2")){
					iv.setImageResource(R.drawable.order_no_inprocess);
				}else{
					iv.setImageResource(R.drawable.order_no_post);
				}
				break;
			case 2:
				lv.setVisibility(View.GONE);
				noOrder.setVisibility(View.VISIBLE);
				iv.setImageResource(R.drawable.order_no_post);
				break;
			case 3:
				lv.setVisibility(View.VISIBLE);
				noOrder.setVisibility(View.GONE);
				break;
			case 4:
				lv.setVisibility(View.VISIBLE);
				noOrder.setVisibility(View.GONE);
				break;
			case 5:
				lv.setVisibility(View.GONE);
				noOrder.setVisibility(View.VISIBLE);
				iv.setImageResource(R.drawable.order_no_inprocess);
				break;
			case 6:
				lv.setVisibility(View.VISIBLE);
				noOrder.setVisibility(View.GONE);
				break;
			case 101:
				// total is read when the message is handled, so a refresh or load-more started in
				// between changes which gesture is finished.
				if (total == 0) {
					refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
				}else{
					refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
				break;
			case 102:
				if (total == 0) {
					refresh.refreshFinish(PullToRefreshLayout.FAIL);
				}else{
					refresh.loadmoreFinish(PullToRefreshLayout.FAIL);
					// The failed page is asked for again by the next load-more.
					total = total - count;
				}	
				break;
			default:
				break;
			}

		}
	};	

	public  Handler handler = new Handler(){

		// msg.obj must be a String group name. For example, "done" builds a "done" adapter and
		// requests type "3".
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			//handler中接到信息，更新UI
			gOrp = (String) msg.obj;
			System.out.println("gOrp handler ---> "+gOrp);
			
			// Both the offset and the page size go back to their starting values.
			total=0;count=10;
			// A new list object makes replies still pending for the old list fail the requested
			// check and be dropped.
			listAll = new ArrayList<HashMap<String,String>>();
			if (gOrp.equals("undone")) {
				molAdapter = new MyOrderListAdapter(getActivity().getApplicationContext(),listAll,"undone");
				lv.setAdapter(molAdapter);
				
				orderListHttpClient(new Tools().getUserId(getActivity()), "f", "1",true);
			}else if(gOrp.equals("done")){
				molAdapter = new MyOrderListAdapter(getActivity().getApplicationContext(),listAll,"done");
				lv.setAdapter(molAdapter);
				
				orderListHttpClient(new Tools().getUserId(getActivity()), "f", "3",true);
			}else{
				molAdapter = new MyOrderListAdapter(getActivity().getApplicationContext(),listAll,"inprocess");
				lv.setAdapter(molAdapter);
				
				orderListHttpClient(new Tools().getUserId(getActivity()), "f", "2",true);
			}

		};
	};
}
