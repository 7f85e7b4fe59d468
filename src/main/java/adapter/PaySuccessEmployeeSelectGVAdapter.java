/*
 * Fills a list of the bidders on one order, one row per map in the list, with name, avatar, bid
 * price, a status icon and text, and one action button. The button's job is set from the row's
 * userState and is kept in a per-row copy of the shared state field, which each getView call
 * overwrites. Taps open a profile, comment, comment list, map trace or chat screen, post a message
 * to the owner's handler to confirm the work, or call urgeHttp to send an urge request. The trace
 * and chat buttons show only when the order state is "3" and the bidder has both coordinates.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import baidu.BaiDuMapTraceActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.CommentActivity;
import com.lantaren.jobfinder.activity.CommentListActivity;
import com.lantaren.jobfinder.activity.GetOtherInfoActivity;
import com.lantaren.jobfinder.activity.OrderListDetailActivity;
import com.lantaren.jobfinder.chat.ChatActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import progressdialog.CustomProgressDialog;

import tools.Config;
import tools.HttpClient;
import tools.Tools;

import view.RoundImageView;

/**
 * Every row reads the order fields set in the constructor, so one adapter instance serves the
 * bidders of a single order.
 */
public class PaySuccessEmployeeSelectGVAdapter extends BaseAdapter {
	
	private Context 						context;
	private ArrayList<HashMap<String,String>> list;
	private LayoutInflater 					lInflater;
	/**
	 * os holds the order state: "4" makes a tap on the whole row open the comment list, and "3"
	 * enables the trace and chat buttons.
	 */
	private String 							type,os,oid;
	/**
	 * Scratch value written by each getView call and read only through the final rowState copy
	 * taken in the same call.
	 */
	private String							state;
	private ArrayList<HashMap<String,String>> cList;
	private Handler							handler;
	/**
	 * When online is "0", the trace button is hidden and the chat button takes its space.
	 */
	private String							online,rid;
	/**
	 * Passed to ChatActivity as the order publisher's side of the conversation, next to the
	 * bidder's own name and image.
	 */
	private String 							rUserImg,rUserName,orderTitle;
	
	/**
	 * cList is the comment list handed to CommentListActivity. handler receives the confirm
	 * message.
	 */
	public PaySuccessEmployeeSelectGVAdapter(
			Context context,
			ArrayList<HashMap<String, String>> list,
			String orderState,
			String oid,
			String type,
			ArrayList<HashMap<String, String>> cList,
			Handler handler,
			String online,
			String rid,
			String rUserImg,
			String rUserName,
			String orderTitle
			) {
		this.context = context;
		this.list = list;
		this.os=orderState;
		this.oid=oid;
		this.type=type;
		this.cList=cList;
		this.handler=handler;
		this.online=online;
		this.rid=rid;
		this.rUserImg=rUserImg;
		this.rUserName=rUserName;
		this.orderTitle=orderTitle;
		lInflater=LayoutInflater.from(context);
	}
	/**
	 * Sets only context and list, so os, online, handler and the other order fields stay null.
	 */
	public PaySuccessEmployeeSelectGVAdapter(Context context,
			ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
		lInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Rows map one to one to list entries, and getItemId returns the position itself.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, but a new holder is filled on every call, so findViewById runs
		// on each bind.
		if (convertView == null){
			convertView = lInflater.inflate(R.layout.bid_order_inprocess_employee_item, null);
		}
		ViewHolder vHolder;
		vHolder = new ViewHolder();
		vHolder.head=(RoundImageView)convertView.findViewById(R.id.order_inprocess_sel_item_head);
		vHolder.name=(TextView)convertView.findViewById(R.id.order_inprocess_sel_item_name);
		vHolder.price=(TextView)convertView.findViewById(R.id.order_inprocess_sel_item_price);
		vHolder.pic=(ImageView)convertView.findViewById(R.id.order_inprocess_sel_item_status_pic);
		vHolder.text=(TextView)convertView.findViewById(R.id.order_inprocess_sel_item_status_text);
		vHolder.todo=(TextView)convertView.findViewById(R.id.order_inprocess_sel_item_commit);
		vHolder.trace=(LinearLayout)convertView.findViewById(R.id.order_inprocess_sel_item_trace);
		vHolder.chat=(LinearLayout)convertView.findViewById(R.id.order_inprocess_sel_item_chat);
		vHolder.traceChat=(LinearLayout)convertView.findViewById(R.id.order_inprocess_sel_item_tracechat);
		vHolder.newMsg=(ImageView)convertView.findViewById(R.id.order_inprocess_sel_item_newmsg);
		
		vHolder.name.setText(list.get(position).get("username"));
		ImageLoader.getInstance().displayImage(list.get(position).get("img"), vHolder.head);
		vHolder.price.setText("出价￥"+list.get(position).get("price")+"元");
		// Setting the chat weight to 2 lets it fill the width the hidden trace button gave up.
		if(online.equals("0")){
			vHolder.trace.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)vHolder.chat.getLayoutParams();
			lp.weight=2f;
			vHolder.chat.setLayoutParams(lp);
		}
		/**
		 * 1已出发2在途中3已完成4已完成（按isComment区分评价/已评）
		 */
		if(list.get(position).get("userState").equals("1")){
			// Statuses "1" and "2" and any value outside 1 to 4 all give the urge action and
			// differ only in icon and text; "3" gives confirm, and "4" depends on isComment.
			vHolder.pic.setImageResource(R.drawable.order_status_leaving);
			vHolder.text.setText("已出发");
			vHolder.todo.setVisibility(View.VISIBLE);
			vHolder.todo.setText("催单");
			state="urge";
		}else if(list.get(position).get("userState").equals("2")){
			vHolder.pic.setImageResource(R.drawable.order_status_onroad);
			vHolder.text.setText("在途中");
			vHolder.todo.setVisibility(View.VISIBLE);
			vHolder.todo.setText("催单");
			state="urge";
		}else if(list.get(position).get("userState").equals("3")){
			vHolder.pic.setImageResource(R.drawable.order_status_finish);
			vHolder.text.setText("已完成");
			vHolder.todo.setVisibility(View.VISIBLE);
			vHolder.todo.setText("确认");
			state="done";
		}else if(list.get(position).get("userState").equals("4")){
			vHolder.pic.setImageResource(R.drawable.order_status_finish);
			vHolder.text.setText("已完成");
			// With isComment "1" the button opens the existing comments, and with any other value
			// it opens the comment screen.
			if(list.get(position).get("isComment").equals("1")){
				vHolder.todo.setVisibility(View.VISIBLE);
				vHolder.todo.setText("已评");
				state="list";
			}else{
				vHolder.todo.setVisibility(View.VISIBLE);
				vHolder.todo.setText("评价");
				state="comment";
			}
		}else{
			vHolder.pic.setImageResource(R.drawable.order_status_leaving_grey);
			vHolder.text.setText("待出发");
			vHolder.todo.setVisibility(View.VISIBLE);
			vHolder.todo.setText("催单");
			state="urge";
		}
		// 每行保留自己的操作状态，避免点击时读到最后一行的状态
		final String rowState=state;
		// The avatar opens the bidder's profile, always with need "1" and orderState "3", whatever
		// state the order is in.
		vHolder.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, GetOtherInfoActivity.class);
				i.putExtra("otherUserId", list.get(position).get("userid"));
				i.putExtra("need", "1");
				i.putExtra("orderState", "3");
				context.startActivity(i);
			}
		});
		vHolder.todo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result comes back to the activity under request code 1098, and the cast
				// requires this adapter's context to be an OrderListDetailActivity.
				if(rowState.equals("comment")){//去评价
					Intent i=new Intent(context,CommentActivity.class);
					i.putExtra("oid", list.get(position).get("id"));
					i.putExtra("type", type);
					i.putExtra("userid", list.get(position).get("userid"));
					((OrderListDetailActivity)context).startActivityForResult(i, 1098);
				}else if(rowState.equals("done")){//确认完成
					// The confirm step is left to the handler's owner, which gets what 100 and the
					// bidder's userid as obj.
					Message msg=handler.obtainMessage();
					msg.what=100;
					msg.obj=list.get(position).get("userid");
					msg.sendToTarget();
				}else if(rowState.equals("list")){//已评列表
					Intent i=new Intent(context,CommentListActivity.class);
					i.putExtra("list", cList);
					context.startActivity(i);
				}else if(rowState.equals("urge")){
					//催单
					urgeHttp(list.get(position).get("userid"),oid,type);
					// The button is disabled as soon as the request is sent, before any reply, so
					// later taps on this row do not send it again.
					v.setClickable(false);
				}
			}
		});
		// Only when the order state is "4" does a tap on the row outside the buttons do anything.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(os.equals("4")){
					Intent i = new Intent(context, CommentListActivity.class);
					i.putExtra("list", cList);
					context.startActivity(i);
				}
			}
		});
		if(os.equals("3")){
			// A bidder with an empty userlat or userlng gets no trace or chat row, even on an
			// order in state "3".
			if(!list.get(position).get("userlat").equals("")
					&&!list.get(position).get("userlng").equals("")){
				vHolder.traceChat.setVisibility(View.VISIBLE);
				// The new-message dot is keyed by the bidder's userid in shared preferences, and
				// any stored value other than "0" shows it.
				if(!new Tools().getSharedPreferencesString(context, list.get(position).get("userid")).equals("0")){
					vHolder.newMsg.setVisibility(View.VISIBLE);
				}else {
					vHolder.newMsg.setVisibility(View.GONE);
				}
				// Both coordinates are parsed once per bind and captured by the trace and chat
				// listeners, and a non-numeric string makes Double.valueOf throw here.
				final double lat=Double.valueOf(list.get(position).get("userlat"));
				final double lng=Double.valueOf(list.get(position).get("userlng"));
				vHolder.trace.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Status "3" blocks the live map with a toast, and every other status
						// opens it.
						if(list.get(position).get("userState").equals("3")){
							Toast.makeText(context, "抢单人已完成, 不可以再查看实时定位!", Toast.LENGTH_SHORT).show();
						}else {
							Intent i = new Intent(context, BaiDuMapTraceActivity.class);
							i.putExtra("lat", lat);
							i.putExtra("lng", lng);
							i.putExtra("name", list.get(position).get("username"));
							i.putExtra("entityName", list.get(position).get("entityName"));
							// The map screen gets these as the raw strings, while the chat screen
							// below gets them as doubles. Each receiver must read the matching
							// type.
							i.putExtra("myLat", list.get(position).get("userlat"));
							i.putExtra("myLng", list.get(position).get("userlng"));
							i.putExtra("userState", list.get(position).get("userState"));
							context.startActivity(i);
						}
					}
				});
				vHolder.chat.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The chat screen gets the bidder as the g* user and the order publisher
						// as the r* user, plus the same location data as the map screen.
						Intent i = new Intent(context, ChatActivity.class);
						i.putExtra("gUserName", list.get(position).get("username"));
						i.putExtra("gUserImg", list.get(position).get("img"));
						i.putExtra("rUserName", rUserName);
						i.putExtra("rUserImg", rUserImg);
						i.putExtra("rid", rid);
						i.putExtra("gid", list.get(position).get("userid"));
						i.putExtra("lat", lat);
						i.putExtra("lng", lng);
						i.putExtra("myLat", Double.valueOf(list.get(position).get("userlat")));
						i.putExtra("myLng", Double.valueOf(list.get(position).get("userlng")));
						i.putExtra("userState", list.get(position).get("userState"));
						i.putExtra("entityName", list.get(position).get("entityName"));
						i.putExtra("orderTitle", orderTitle);
						i.putExtra("online", online);
						context.startActivity(i);
					}
				});
			}else{
				vHolder.traceChat.setVisibility(View.GONE);
			}
		}else{
			vHolder.traceChat.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	//催单
	private void urgeHttp(String uid,String oid,String type){
		// Sends the bidder's userid, the order id and the type as a JSON body to the reminder URL,
		// and the dialog is dismissed on the failure path, the success path and both exception
		// paths.
		final CustomProgressDialog pd=CustomProgressDialog.createDialog(context);
		JSONObject job=new JSONObject();
		try {
			job.put("userid", uid);
			job.put("id", oid);
			job.put("type", type);
			// StringEntity can throw UnsupportedEncodingException here, which is why the second
			// catch exists.
			StringEntity se=new StringEntity(job.toString());
			HttpClient.post(context, Config.REMINDER_URL, se, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					pd.dismiss();
					Toast.makeText(context, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					pd.dismiss();
					// A reply counts as a successful urge only when state is "success" and
					// data.result is "1"; otherwise the server's msg is shown.
					if(arg0==200){
						String str=new String(arg2);
						System.out.println("催单接口返回  ---> "+str);
						try {
							JSONObject job=new JSONObject(str);
							String state=job.getString("state");
							// msg is read before state is checked, so a reply without msg throws
							// JSONException and shows no toast.
							String message=job.getString("msg");
							if(state.equals("success")){
								JSONObject job2=job.getJSONObject("data");
								String result=job2.getString("result");
								if(result.equals("1")){
									Toast.makeText(context, "催单成功!", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();  
						}
					}					 
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
			pd.dismiss();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			pd.dismiss();
		}
	}
	
	/**
	 * Holds the row's views for one bind; trace, chat and their parent traceChat are the
	 * LinearLayouts that getView hides or resizes.
	 */
	class ViewHolder{
		RoundImageView head;
		TextView name,price,text,todo;
		ImageView pic,newMsg;
		LinearLayout trace,chat,traceChat;
	}
}
