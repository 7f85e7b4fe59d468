/*
 * Lists message notifications. Each row is a horizontal scroller holding the message content at
 * screen width, followed by an action area with a delete button that a left swipe reveals. One
 * touch listener is shared by each row and its content. A new touch closes the row touched before,
 * and a release snaps the current row fully open or closed. The field view carries the last
 * touched row between events. Tapping the content of a non-system message opens the order detail
 * screen. The delete button posts the message id to the server and, on success, sends an empty
 * message to the supplied handler.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.OrderListDetailActivity;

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

/**
 * 
 * 我的消息列表适配器
 */
public class MyMessageLvItemAdapter extends BaseAdapter {
	private LayoutInflater lInflater;
	private ArrayList<HashMap<String, String>> list;
	private Context context;
	/**
	 * Width given to each row's content layout, so the content fills the screen and the action
	 * area starts beyond its right edge.
	 */
	private int mScreentWidth;
	/**
	 * Receives an empty message after a successful delete. This is the only signal the adapter
	 * gives that an entry was removed.
	 */
	private  Handler handler;
	private int which;
	public MyMessageLvItemAdapter(Context context, ArrayList<HashMap<String, String>> list, int mScreentWidth, Handler handler) {
		this.context = context;
		this.list = list;
		this.mScreentWidth = mScreentWidth;
		this.handler=handler;
		lInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
		ViewHolder vHolder;

		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.my_message_lv_item, null);
			vHolder = new ViewHolder();
			vHolder.pic = (ImageView) convertView.findViewById(R.id.my_meseage_item_pic);
			vHolder.dt = (TextView) convertView.findViewById(R.id.my_meseage_item_dt);
			vHolder.content = (TextView) convertView.findViewById(R.id.my_meseage_item_content);
			vHolder.detail = (TextView) convertView.findViewById(R.id.my_meseage_item_detail);
			vHolder.hsv = (HorizontalScrollView) convertView.findViewById(R.id.msg_hsv);
			vHolder.delete = (TextView) convertView.findViewById(R.id.msg_delete);
			vHolder.action = convertView.findViewById(R.id.ll_action);
			vHolder.container = (LinearLayout) convertView.findViewById(R.id.msg_conent);
			vHolder.container.setTag(vHolder);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Every entry must hold a "type" value. Type "2" marks a system notice, which gets the
		// system icon and never opens order details. Any other type is treated as an order
		// message.
		if (list.get(position).get("type").equals("2")) {
			vHolder.pic.setImageResource(R.drawable.msg_notify_sys);
			convertView.setClickable(false);
		}else{
			vHolder.pic.setImageResource(R.drawable.msg_notify_order);
		}
		vHolder.dt.setText(list.get(position).get("orderTime"));
		vHolder.content.setText(list.get(position).get("title"));
		vHolder.detail.setText(list.get(position).get("content"));
		//让删除按钮可以获取到对应的position
		vHolder.delete.setTag(position);
		//设置里面内容布局的宽度为屏幕的宽度
		ViewGroup.LayoutParams lp = vHolder.container.getLayoutParams();
		lp.width = mScreentWidth;
		//消息条目触摸监听，主要是为了当hsv条目还处于展开的状态时，让其回复为初始状态
		View.OnTouchListener rowTouch = new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							//手指一触摸屏幕，就判断之前有没有展开的
							if (view != null) {
								// view may be a row or a content layout, since both use this
								// listener. Both carry the same holder as their tag, so either one
								// casts back to it.
								ViewHolder viewHolder = (ViewHolder) view.getTag();
								viewHolder.hsv.smoothScrollTo(0, 0);
							}
							
							break;
						case MotionEvent.ACTION_UP:
							ViewHolder viewHolder = (ViewHolder) v.getTag();
							//当手指离开屏幕时，记住当前操作的是哪个view
							view = v;
							// The row's own handling of this release runs after this listener and would stop a
							// scroll started here, so the snap is posted to follow it.
							v.post(new Runnable() {
								@Override
								public void run() {
									//通过判断滚动的距离来决定是否让其滚动
									//当scrollX和viewHolder.action.getWidth()相等时，表示右侧隐藏区域完全显示了出来。
									int scrollX = viewHolder.hsv.getScrollX();
									int actionW = viewHolder.action.getWidth();
									// The row snaps to whichever end is nearer. For example, with
									// an action area 200 wide, a scroll of 80 is below 100 and
									// closes the row, while a scroll of 120 opens it fully to 200.
									if (scrollX < actionW / 2) {
										viewHolder.hsv.smoothScrollTo(0, 0);
									} else {
										viewHolder.hsv.smoothScrollTo(actionW, 0);
									}
								}
							});
							break;
						}
						return false;//注意这里一定要返回false，否则编辑的点击事件不会触发
						//当滚动事件和条目的点击事件不冲突的时，如果onTouch返回的是ture，则ListView会被消费掉，不会触发onItemClick
					}
				};
		convertView.setOnTouchListener(rowTouch);
		// A press on the content goes to its click listener and never reaches the row, so the content
		// shares the row's touch listener (with the holder as its tag too).
		vHolder.container.setOnTouchListener(rowTouch);

		//考虑复用的问题，如果发现当前的hsv已经滚动，则scrollTo(0,0)
		if (vHolder.hsv.getScrollX() != 0) {
			vHolder.hsv.scrollTo(0, 0);
		}

		//编辑项删除按钮的监听事件
		vHolder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is bound. Each bind sets a new listener, so a
				// recycled row deletes the entry it currently shows.
				deleteMsg(list.get(position).get("id"));
			}
		});

		vHolder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!list.get(position).get("type").equals("2")) {
					System.out.println("position ---> "+ position);
					Intent intent = new Intent(context, OrderListDetailActivity.class);
					// category passes this entry's type and oid passes its goodOrder value to the
					// detail screen.
					intent.putExtra("category", list.get(position).get("type"));
					intent.putExtra("oid", list.get(position).get("goodOrder"));
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	//删除消息
	private void deleteMsg(String id) {
		// Sends a body of the form {"id": id} asynchronously. The dialog is dismissed on every
		// path, including when building the body throws.
		final CustomProgressDialog pd = CustomProgressDialog.createDialog(context);
		JSONObject job = new JSONObject();
		try {
			job.put("id", id);
			StringEntity se = new StringEntity(job.toString());
			HttpClient.post(context, Config.NOTIFICATION_DELETE_URL, se, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					pd.dismiss();
					// Only a 200 reply is parsed. The reply must contain both state and msg; if
					// either is missing, getString throws and the error is only printed.
					if (statusCode == 200) {
						String str = new String(responseBody);
						System.out.println("删除消息通知接口返回  ---> "+ str);
						try {
							JSONObject job = new JSONObject(str);
							String state = job.getString("state");
							String message = job.getString("msg");
							if (state.equals("success")) {
								Toast.makeText(context, "删除消息通知成功!", Toast.LENGTH_SHORT).show();
								// The list itself is not changed here, so removing the entry and
								// refreshing the rows is left to the handler's owner.
								Message msg = handler.obtainMessage();
								msg.sendToTarget();
							}else{
								Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Toast.makeText(context, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT).show();
					pd.dismiss();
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

	/**
	 * Holds the row's view references. It is stored as the tag of both the row and its content
	 * layout, so the shared touch listener can reach the scroller from either view.
	 */
	class ViewHolder {
		ImageView pic;
		TextView dt;
		TextView content;
		TextView detail;
		LinearLayout container;//里面内容的布局
		View action;//可滚动的组件布局(含编辑项)
		TextView delete;//编辑项的删除按钮
		HorizontalScrollView hsv;
	}
	
	//记录上次操作的view
	private View view;

}
