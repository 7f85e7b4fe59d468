package com.lantaren.jobfinder.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.R;

import fragment.MyOrderInProcessFragment;
import fragment.MyOrderMianWdLvFragment;

import tools.Exit;

/**
 * Three tabs share one frame: grab and post reuse the same list fragment, while in-process has its
 * own. Fragments are hidden rather than removed, so each keeps its state.
 */
public class OrderListMain extends BaseActivity implements View.OnClickListener{
	private TextView myGrab,inProcess,myPost;
	private TextView underline1,underline2,underline3;
	private FragmentManager fm;
	private MyOrderMianWdLvFragment wdFragment;
	private MyOrderInProcessFragment ipFragment;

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
		FragmentTransaction ft=fm.beginTransaction();
		// Hide everything first so that, after the one commit, only the chosen tab's fragment
		// stays visible.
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
	 * Exactly one underline stays visible; an unknown id leaves them as they were.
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
		FragmentTransaction ft=fm.beginTransaction();
		wdFragment=new MyOrderMianWdLvFragment();
		// Set "g" on the intent before the fragment is added, so the first list shown is the grab
		// list.
		getIntent().putExtra("gOrp", "g");
		ft.add(R.id.order_list_frame, wdFragment);
		ft.commit();//这里先显示一次
	}
	
	
	/**
	 * The in-process fragment only exists after its first visit, so both fragments may be null
	 * here.
	 */
	private void hideAll(FragmentTransaction ft){
		if (wdFragment!=null) {
			ft.hide(wdFragment);
		}
		if (ipFragment!=null) {
			ft.hide(ipFragment);
		}
	}
	
	private void switchToGrab(FragmentTransaction ft){
		if (wdFragment!=null) {
			ft.show(wdFragment);
		}else{
			wdFragment=new MyOrderMianWdLvFragment();
			ft.add(R.id.order_list_frame, wdFragment);
		}
		// The grab and post tabs differ only by this message; "g" or "p" tells the shared fragment
		// which list to load.
		Message msg = MyOrderMianWdLvFragment.instance.handler.obtainMessage();
		msg.obj="g";
		msg.sendToTarget();
	}
	private void switchToPost(FragmentTransaction ft){
		if (wdFragment!=null) {
			ft.show(wdFragment);
		}else{
			wdFragment=new MyOrderMianWdLvFragment();
			ft.add(R.id.order_list_frame, wdFragment);
		}
		Message msg = MyOrderMianWdLvFragment.instance.handler.obtainMessage();
		msg.obj="p";
		msg.sendToTarget();
	}
	private void switchToInProcess(FragmentTransaction ft){
		if (ipFragment!=null) {
			ft.show(ipFragment);
		}else{
			ipFragment = new MyOrderInProcessFragment();
			ft.add(R.id.order_list_frame, ipFragment);
		}
	}
	
}
