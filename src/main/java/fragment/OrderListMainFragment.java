/*
 * Runs an order screen with three tabs over one shared order list fragment. Tapping a tab hides
 * the list fragment, moves the underline, shows the fragment again in the same transaction and
 * posts the tab's key ("undone", "inprocess" or "done") to MyOrderListFragment's handler. The key
 * for the first list shown is also put on the activity's Intent under "gOrp". A broadcast
 * receiver, registered when the view is created and unregistered when it is destroyed, turns
 * per-tab badge icons on or off from an "&"-separated count string. Umeng page tracking runs
 * between onResume and onPause.
 */
package fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantaren.jobfinder.R;

public class OrderListMainFragment extends Fragment implements
		android.view.View.OnClickListener{
	public static OrderListMainFragment instance;
	private FragmentManager fm;
	/**
	 * The one list fragment used by all three tabs; the switch methods create one only when this
	 * is null.
	 */
	private MyOrderListFragment wdFragment;
	private TextView myGrab;
	private TextView inProcess;
	private TextView myPost;
	private TextView underline1;
	private TextView underline2;
	private TextView underline3;
	private ImageView news_hits_shot_one;
	private ImageView news_hits_shot_two;
	private ImageView news_hits_shot_three;
	private String lat;
	private String lng;
	/**
	 * Held so onDestroyView unregisters the same receiver object that was registered.
	 */
	private orderListRefreshReceiver receiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_order_main, null);// 关联布局文件
		initView(view);
		// Registered after initView, so the badge views are bound before any broadcast can reach
		// them.
		orderListRefreshReceiver();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Turns off Umeng's automatic activity duration tracking, so this page is counted through
	    // the onPageStart and onPageEnd calls instead.
	    MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderListMainFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("OrderListMainFragment");
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The receiver registered with this view goes with it; the next view registers its own.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}
	/**
	 * 初始化控件并显示默认的订单列表
	 * 
	 * @param view
	 */
	private void initView(View view) {
		// 加载布局
		myGrab = (TextView) view.findViewById(R.id.my_order_main_mygrab);
		inProcess = (TextView) view.findViewById(R.id.my_order_main_inprocess);
		myPost = (TextView) view.findViewById(R.id.my_order_main_mypost);
		
		underline1 = (TextView) view.findViewById(R.id.my_order_main_underline1);
		underline2 = (TextView) view.findViewById(R.id.my_order_main_underline2);
		underline3 = (TextView) view.findViewById(R.id.my_order_main_underline3);
		
		news_hits_shot_one = (ImageView) view.findViewById(R.id.news_hits_shot_one);
		news_hits_shot_two = (ImageView) view.findViewById(R.id.news_hits_shot_two);
		news_hits_shot_three = (ImageView) view.findViewById(R.id.news_hits_shot_three);
		
		//设置点击事件
		myGrab.setOnClickListener(this);
		inProcess.setOnClickListener(this);
		myPost.setOnClickListener(this);
		
		// fm must be set before setWdLvFragment runs and before any tab click, since both begin
		// transactions on it.
		fm = getFragmentManager();
		setWdLvFragment();

	}

	/**
	 * 点击按钮
	 */
	@Override
	public void onClick(View v) {
		// One transaction per click: hideAll hides the list fragment and the switch method shows
		// it again, so the committed result is a visible list. For example, tapping the in-process
		// tab makes underline2 visible and sends "inprocess" to the list.
		FragmentTransaction transaction = fm.beginTransaction();
		hideAll(transaction);
		switch (v.getId()) {
		case R.id.my_order_main_mygrab:
			this.setBgById(R.id.my_order_main_mygrab);
			switchToUndone(transaction);
			break;
		case R.id.my_order_main_inprocess:
			this.setBgById(R.id.my_order_main_inprocess);
			switchToInProcess(transaction);
			break;
		case R.id.my_order_main_mypost:
			this.setBgById(R.id.my_order_main_mypost);
			switchToDone(transaction);
			break;
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * Makes exactly one of the three underlines visible; INVISIBLE keeps the others' space, so the
	 * header does not shift. Other ids change nothing.
	 */
	private void setBgById(int id) {
		switch (id) {
		case R.id.my_order_main_mygrab:
			underline1.setVisibility(View.VISIBLE);
			underline2.setVisibility(View.INVISIBLE);
			underline3.setVisibility(View.INVISIBLE);
			break;
		case R.id.my_order_main_inprocess:
			underline2.setVisibility(View.VISIBLE);
			underline1.setVisibility(View.INVISIBLE);
			underline3.setVisibility(View.INVISIBLE);
			break;
		case R.id.my_order_main_mypost:
			underline3.setVisibility(View.VISIBLE);
			underline2.setVisibility(View.INVISIBLE);
			underline1.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	// 创建订单列表的fragment
	private void setWdLvFragment() {
		FragmentTransaction transaction = fm.beginTransaction();
		wdFragment = new MyOrderListFragment();
		// The starting tab is put on the hosting activity's Intent under "gOrp" before the list
		// fragment takes the frame, in place of any list fragment there.
		this.getActivity().getIntent().putExtra("gOrp", "undone");
		// 注册frgment对象
		transaction.replace(R.id.order_list_frame, wdFragment);
		transaction.commit();
	}

	// 全部隐藏
	private void hideAll(FragmentTransaction transaction) {
		// wdFragment is null only before setWdLvFragment has run; then there is nothing to hide.
		if (wdFragment != null) {
			transaction.hide(wdFragment);
		}
	}

	/**
	 * Shows the existing list fragment, or adds a new one started on "undone". Either way it then
	 * needs MyOrderListFragment.instance to be set, since the message goes through that object's
	 * handler.
	 */
	private void switchToUndone(FragmentTransaction transaction) {
		if (wdFragment != null) {
			transaction.show(wdFragment);
		} else {
			wdFragment = new MyOrderListFragment();
			this.getActivity().getIntent().putExtra("gOrp", "undone");
			transaction.add(R.id.order_list_frame, wdFragment);
		}
		// The message is delivered later on the handler's thread, carrying the tab key as its obj.
		Message msg = MyOrderListFragment.instance.handler.obtainMessage();
		msg.obj = "undone";
		msg.sendToTarget();
	}

	/**
	 * Used by the my_order_main_mypost tab; it behaves like switchToUndone but uses the key
	 * "done".
	 */
	private void switchToDone(FragmentTransaction transaction) {
		if (wdFragment != null) {
			transaction.show(wdFragment);
		} else {
			wdFragment = new MyOrderListFragment();
			this.getActivity().getIntent().putExtra("gOrp", "done");
			transaction.add(R.id.order_list_frame, wdFragment);
		}
		Message msg = MyOrderListFragment.instance.handler.obtainMessage();
		msg.obj = "done";
		msg.sendToTarget();
	}

	/**
	 * Same pattern as switchToUndone, with the key "inprocess".
	 */
	private void switchToInProcess(FragmentTransaction transaction) {
		if (wdFragment != null) {
			transaction.show(wdFragment);
		} else {
			wdFragment = new MyOrderListFragment();
			this.getActivity().getIntent().putExtra("gOrp", "inprocess");
			transaction.add(R.id.order_list_frame, wdFragment);
		}
		Message msg = MyOrderListFragment.instance.handler.obtainMessage();
		msg.obj = "inprocess";
		msg.sendToTarget();
	}
	
	/**
	 * 广播收听
	 */
	private void orderListRefreshReceiver() {
		// A new receiver is made each time the view is created; onDestroyView unregisters it.
		receiver = new orderListRefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("orderListRefresh");//订单列表刷新
		getActivity().registerReceiver(receiver, filter);
	}
	/**
	 * An inner class, so it can reach this fragment's badge views and methods.
	 */
	protected class orderListRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String orderList = intent.getStringExtra("orderList");
			if (!TextUtils.isEmpty(orderList)) {
				// The extra is split on "&". For example, "0&3&1" hides the first badge and shows
				// the other two. "2" touches only the first badge, and "0&&" gives just ["0"]
				// because split drops trailing empty parts.
				String[] counts = orderList.split("\\&");
				if (counts.length > 0) {
					// Any value other than exactly "0", including an empty middle part as in
					// "0&&1", shows the badge.
					if("0".equals(counts[0])){
						news_hits_shot_one.setVisibility(View.GONE);
					}else{
						news_hits_shot_one.setVisibility(View.VISIBLE);
					}
				}
				if (counts.length > 1) {
					if("0".equals(counts[1])){
						news_hits_shot_two.setVisibility(View.GONE);
					}else{
						news_hits_shot_two.setVisibility(View.VISIBLE);
					}
				}
				if (counts.length > 2) {
					if("0".equals(counts[2])){
						news_hits_shot_three.setVisibility(View.GONE);
					}else{
						news_hits_shot_three.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// A missing or empty "orderList" extra resets the underline to the first tab and
				// replaces the list fragment with one opened on "undone".
				setBgById(R.id.my_order_main_mygrab);
				setWdLvFragment();
			}
		}
	}
}
