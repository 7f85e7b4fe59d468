/*
 * Shows the user's order lists under three tabs, with an underline marking the active one.
 * onCreate binds the views and commits one MyOrderListFragment into the frame. Each tab click then
 * runs one transaction that hides and re-shows that fragment, moves the underline and sends a
 * message naming the list to load. The list key goes through the static
 * MyOrderListFragment.instance, not the wdFragment field.
 */
package com.lantaren.jobfinder.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.R;

import fragment.MyOrderListFragment;

import tools.Exit;

/**
 * Three tabs share one frame and one list fragment: each tab tells it which list to load. The
 * fragment is hidden rather than removed, so it keeps its state.
 */
public class OrderListMain extends BaseActivity implements View.OnClickListener{
	private TextView myGrab,inProcess,myPost;
	/**
	 * One underline per tab, in the order grab, in-process, post; setBgById keeps exactly one
	 * visible.
	 */
	private TextView underline1,underline2,underline3;
	private FragmentManager fm;
	/**
	 * The single list fragment behind all three tabs; it is created in setWdLvFragment and then
	 * only hidden or shown.
	 */
	private MyOrderListFragment wdFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_main);
		initView();
		setWdLvFragment();
	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initView(){
		// Registers this activity with the Exit singleton before the views are bound.
		Exit.getInstance().addActivity(this);
		myGrab = (TextView) findViewById(R.id.my_order_main_mygrab);
		inProcess = (TextView) findViewById(R.id.my_order_main_inprocess);
		myPost = (TextView) findViewById(R.id.my_order_main_mypost);
		underline1=(TextView)findViewById(R.id.my_order_main_underline1);
		underline2=(TextView)findViewById(R.id.my_order_main_underline2);
		underline3=(TextView)findViewById(R.id.my_order_main_underline3);
		myGrab.setOnClickListener(this);
		inProcess.setOnClickListener(this);
		myPost.setOnClickListener(this);
		fm=getFragmentManager();
	}
	@Override
	public void onClick(View v) {
		// One transaction per click: hideAll hides the fragment and the matching switch method
		// shows it again in the same transaction, so after the commit only the list key and
		// underline have changed. For example, tapping the post tab hides, shows and sends "done".
		FragmentTransaction ft=fm.beginTransaction();
		hideAll(ft);
		switch (v.getId()) {
		case R.id.my_order_main_mygrab:
			setBgById(R.id.my_order_main_mygrab);
			switchToGrab(ft);
			break;
		case R.id.my_order_main_inprocess:
			setBgById(R.id.my_order_main_inprocess);
			switchToInProcess(ft);
			break;
		case R.id.my_order_main_mypost:
			setBgById(R.id.my_order_main_mypost);
			switchToPost(ft);
			break;

		default:
			break;
		}
		ft.commit();
	}

	/**
	 * The other underlines are made INVISIBLE rather than GONE, so they keep their layout space
	 * and the tab row does not shift.
	 */
	private void setBgById(int id){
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

	private void setWdLvFragment(){
		// Replace rather than add, so the frame holds only this fragment.
		FragmentTransaction ft=fm.beginTransaction();
		wdFragment=new MyOrderListFragment();
		// Set "undone" on the intent before the fragment is added, so the first list shown is the
		// grab list. It replaces the list fragment that a recreated activity gets back.
		getIntent().putExtra("gOrp", "undone");
		ft.replace(R.id.order_list_frame, wdFragment);
		ft.commit();//这里先显示一次
	}
	
	
	/**
	 * Runs first on every click, so each switch method starts from a hidden fragment.
	 */
	private void hideAll(FragmentTransaction ft){
		if (wdFragment!=null) {
			ft.hide(wdFragment);
		}
	}
	
	/**
	 * With no fragment yet, a new one is added instead of shown. Either way the message goes to
	 * MyOrderListFragment.instance, which need not be the fragment held in wdFragment.
	 */
	private void switchToGrab(FragmentTransaction ft){
		if (wdFragment!=null) {
			ft.show(wdFragment);
		}else{
			wdFragment=new MyOrderListFragment();
			ft.add(R.id.order_list_frame, wdFragment);
		}
		// The tabs differ only by this message; "undone", "inprocess" or "done" tells the shared
		// fragment which list to load.
		Message msg = MyOrderListFragment.instance.handler.obtainMessage();
		msg.obj="undone";
		msg.sendToTarget();
	}
	private void switchToPost(FragmentTransaction ft){
		if (wdFragment!=null) {
			ft.show(wdFragment);
		}else{
			wdFragment=new MyOrderListFragment();
			ft.add(R.id.order_list_frame, wdFragment);
		}
		// The post tab asks for the "done" list.
		Message msg = MyOrderListFragment.instance.handler.obtainMessage();
		msg.obj="done";
		msg.sendToTarget();
	}
	private void switchToInProcess(FragmentTransaction ft){
		if (wdFragment!=null) {
			ft.show(wdFragment);
		}else{
			wdFragment=new MyOrderListFragment();
			ft.add(R.id.order_list_frame, wdFragment);
		}
		// The in-process tab asks for the "inprocess" list.
		Message msg = MyOrderListFragment.instance.handler.obtainMessage();
		msg.obj="inprocess";
		msg.sendToTarget();
	}
	
}
