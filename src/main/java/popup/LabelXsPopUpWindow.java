/*
 * Shows a drop-down filter panel and reports the chosen filters to LableGradActivity through the
 * handler of its static instance. The constructor stores the caller's current method, order type,
 * timeout, online-pay and distance strings, paints the buttons to match them, wires the listeners
 * and shows the popup at once. Taps on the three-way button groups go through onClick to
 * setOnOffBg, setOrderTypeBg or setDistance, which restyle that group and overwrite its field. The
 * toggles, the select-all box and the six icons update their own fields. Commit sends every filter
 * as a separate handler message, while cancel sends only a what=0 message.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.LableGradActivity;

import org.json.JSONObject;

/**
 * 标签抢单时的筛选方式
 *
 */
public class LabelXsPopUpWindow extends PopupWindow implements View.OnClickListener {

	// all=2 online=0 offline=1
	// type=0 自动抢单 type=1 议价单 type=2 所有
	// time=0 不过时 time=1 过时
	// wallet = 0 线下支付 wallet = 1 线上支付
	// distance=3 distance=5 distance=10
	private String method, orderType, timeout, onlinePay, distance, labels,XS;
	
	/**
	 * Three-way button groups. In each group exactly one button gets the selected style, from
	 * setDefaultBg at start and from the set methods on each tap.
	 */
	private TextView xs_all, online, offline, xs_type_all, grab, price, xs_distance_three, xs_distance_five, xs_distance_ten;
	/**
	 * Their checked state is mirrored into timeout and onlinePay as "1" or "0".
	 */
	private ToggleButton overtime, pay;
	private TextView cancel, commit;
	/**
	 * Select-all box for the six icons. Unchecking it also clears every icon.
	 */
	private CheckBox cb;
	private ImageView song,che,xiu,zhi,zhu,jia;
	/**
	 * Selection flags for the six icons, "1" on and "0" off, in the order zhu, xiu, zhi, che,
	 * song, jia. getLabels turns flag n into label id n.
	 */
	private String state1,state2,state3,state4,state5,state6;
	private JSONObject job;
	
	/**
	 * Builds the popup and shows it below parent immediately. All five string arguments must be
	 * non-null, since setDefaultBg calls equals on each of them.
	 */
	@SuppressWarnings("deprecation")
	public LabelXsPopUpWindow(
			final Context context, 
			View parent,
			String method, 
			String orderType, 
			String timeout, 
			String onlinepay, 
			String distance){
		View view = View.inflate(context, R.layout.popup_shaixuanfangshi, null);
		
		this.method = method;
		this.orderType = orderType;
		this.timeout = timeout;
		this.onlinePay = onlinepay;
		this.distance = distance;
		labels = "0";
		// No icon starts selected, so getLabels yields "0" until an icon or the select-all box is
		// used.
		state1 = state2 = state3 = state4 = state5 = state6 = "0";
		
		xs_all = (TextView) view.findViewById(R.id.xs_all);
		online = (TextView) view.findViewById(R.id.xs_online);
		offline = (TextView) view.findViewById(R.id.xs_offline);
		xs_type_all = (TextView) view.findViewById(R.id.xs_type_all);
		grab = (TextView) view.findViewById(R.id.xs_type_grab);
		price = (TextView) view.findViewById(R.id.xs_type_price);
		xs_distance_three = (TextView) view.findViewById(R.id.xs_distance_three);
		xs_distance_five = (TextView) view.findViewById(R.id.xs_distance_five);
		xs_distance_ten = (TextView) view.findViewById(R.id.xs_distance_ten);
		overtime = (ToggleButton) view.findViewById(R.id.xs_overtime);
		pay = (ToggleButton) view.findViewById(R.id.xs_online_pay);
		cancel = (TextView) view.findViewById(R.id.xs_cancel);
		commit = (TextView) view.findViewById(R.id.xs_commit);
		cb = (CheckBox) view.findViewById(R.id.xs_label_cb);
		song = (ImageView) view.findViewById(R.id.xs_song);
		che = (ImageView) view.findViewById(R.id.xs_che);
		xiu = (ImageView) view.findViewById(R.id.xs_xiu);
		zhi = (ImageView) view.findViewById(R.id.xs_zhi);
		zhu = (ImageView) view.findViewById(R.id.xs_zhu);
		jia = (ImageView) view.findViewById(R.id.xs_jia);
		
		// Must run before the listeners below are attached. Otherwise the setChecked calls on
		// overtime and pay would fire those listeners and rewrite timeout and onlinePay, turning
		// any value other than "0" into "1".
		setDefaultBg();
		xs_all.setOnClickListener(this);
		online.setOnClickListener(this);
		offline.setOnClickListener(this);
		xs_type_all.setOnClickListener(this);
		grab.setOnClickListener(this);
		price.setOnClickListener(this);
		cancel.setOnClickListener(this);
		commit.setOnClickListener(this);
		xs_distance_three.setOnClickListener(this);
		xs_distance_five.setOnClickListener(this);
		xs_distance_ten.setOnClickListener(this);
		
		overtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					LabelXsPopUpWindow.this.timeout = "1";
				}else{
					LabelXsPopUpWindow.this.timeout = "0";
				}
			}
		});
		
		pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					onlinePay = "1";
				}else{
					onlinePay = "0";
				}
			}
		});
		
		// Checking the box selects all six icons through select(true), and unchecking clears them.
		// The label list sent on commit is built by getLabels from the six state flags, not from
		// labels.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					select(true);
					labels = "1,2,3,4,5";
				}else{
					select(false);
					labels = "0";
				}
			}
		});
		
		// Each icon handler first unchecks the select-all box. If the box was checked, its
		// listener runs select(false) and clears every flag before this toggle, so the tapped icon
		// ends up as the only one selected. If the box was already unchecked, setChecked(false)
		// changes nothing and fires no listener.
		zhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if(state1.equals("0")){
					zhu.setImageResource(R.drawable.zhu);
					state1 = "1";
				}else{
					zhu.setImageResource(R.drawable.zhu_grey);
					state1 = "0";
				}
			}
		});
		
		xiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if(state2.equals("0")){
					xiu.setImageResource(R.drawable.xiu);
					state2 = "1";
				}else{
					xiu.setImageResource(R.drawable.xiu_grey);
					state2 = "0";
				}
			}
		});
		
		zhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if(state3.equals("0")){
					zhi.setImageResource(R.drawable.zhi);
					state3 = "1";
				}else{
					zhi.setImageResource(R.drawable.zhi_grey);
					state3 = "0";
				}
			}
		});
		
		che.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if(state4.equals("0")){
					che.setImageResource(R.drawable.che);
					state4 = "1";
				}else{
					che.setImageResource(R.drawable.che_grey);
					state4 = "0";
				}
			}
		});
		
		song.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if(state5.equals("0")){
					song.setImageResource(R.drawable.song);
					state5 = "1";
				}else{
					song.setImageResource(R.drawable.song_grey);
					state5 = "0";
				}
			}
		});
		
		jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if(state6.equals("0")){
					jia.setImageResource(R.drawable.jia);
					state6 = "1";
				}else{
					jia.setImageResource(R.drawable.jia_grey);
					state6 = "0";
				}
			}
		});
		
		// Full-width, content-height popup. It is focusable so it receives key events, and it is
		// shown below parent as soon as it is built.
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAsDropDown(parent);
		update();
	}
	
	/**
	 * Routes taps on the nine option buttons to the group setters with the code each one stores:
	 * 2, 0 and 1 for the first two groups, and 3, 5 and 10 for distance.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xs_all:
			setOnOffBg(2);
			break;
		case R.id.xs_online:
			setOnOffBg(0);
			break;
		case R.id.xs_offline:
			setOnOffBg(1);
			break;
		case R.id.xs_type_all:
			setOrderTypeBg(2);
			break;
		case R.id.xs_type_grab:
			setOrderTypeBg(0);
			break;
		case R.id.xs_type_price:
			setOrderTypeBg(1);
			break;
		case R.id.xs_distance_three:
			setDistance(3);
			break;
		case R.id.xs_distance_five:
			setDistance(5);
			break;
		case R.id.xs_distance_ten:
			setDistance(10);
			break;
		// Cancel sends no filter values, only an empty what=0 message to the activity's handler.
		// LableGradActivity.instance must be non-null here, as it must be for commit.
		case R.id.xs_cancel:
			dismiss();
			Message msg = LableGradActivity.instance.handler.obtainMessage();
			msg.what = 0;
			LableGradActivity.instance.handler.sendMessage(msg);
			break;
		case R.id.xs_commit:
			// Commit queues all six filter messages and then closes the popup.
			sendMessage();
			dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sets all six icons and flags together: coloured drawables and "1" when yes, _grey drawables
	 * and "0" otherwise. It writes the flags directly and never touches cb, so it cannot
	 * re-trigger the checkbox listener.
	 */
	private void select(boolean yes){
		if(yes){
			zhu.setImageResource(R.drawable.zhu);
			xiu.setImageResource(R.drawable.xiu);
			zhi.setImageResource(R.drawable.zhi);
			che.setImageResource(R.drawable.che);
			song.setImageResource(R.drawable.song);
			jia.setImageResource(R.drawable.jia);
			state1 = state2 = state3 = state4 = state5 = state6 = "1";
		}else{
			zhu.setImageResource(R.drawable.zhu_grey);
			xiu.setImageResource(R.drawable.xiu_grey);
			zhi.setImageResource(R.drawable.zhi_grey);
			che.setImageResource(R.drawable.che_grey);
			song.setImageResource(R.drawable.song_grey);
			jia.setImageResource(R.drawable.jia_grey);
			state1 = state2 = state3 = state4 = state5 = state6 = "0";
		}
	}
	
	// Comma-separated ids of the selected labels, or "0" when none is selected
	private String getLabels(){
		// Flags are scanned in order 1 to 6, and each selected one appends "n,". For example,
		// state1 and state4 on give "1,4,", which the trailing-comma cut below turns into "1,4".
		// All six on give "1,2,3,4,5,6".
		String label = "";
		if(state1.equals("1")){
			label += "1,";
		}
		if(state2.equals("1")){
			label += "2,";
		}
		if(state3.equals("1")){
			label += "3,";
		}
		if(state4.equals("1")){
			label += "4,";
		}
		if(state5.equals("1")){
			label += "5,";
		}
		if(state6.equals("1")){
			label += "6,";
		}
		// With no flag set the string is still empty here, so it is replaced by "0". This also
		// skips the substring below, which would throw on an empty string.
		if(state1.equals("0") && state2.equals("0") && state3.equals("0") &&
				state4.equals("0") && state5.equals("0") && state6.equals("0")){
			label = "0";
		}
		System.out.println("label ---> " + label);
		if(!label.equals("0")){
			label = label.substring(0, label.length()-1);
		}
		return label;
	}
	
	/**
	 * Sends one message per filter to LableGradActivity's handler, with codes 2 to 7 carrying
	 * method, orderType, timeout, onlinePay, distance and the label list as String objects.
	 * obtainMessage sets that handler as the target, so sendToTarget on the last two is equivalent
	 * to handler.sendMessage, and all six reach the same queue in this order.
	 */
	private void sendMessage(){
		Message msg1 = LableGradActivity.instance.handler.obtainMessage();
		msg1.what = 2;
		msg1.obj = method;
		LableGradActivity.instance.handler.sendMessage(msg1);
		Message msg2 = LableGradActivity.instance.handler.obtainMessage();
		msg2.what = 3;
		msg2.obj = orderType;
		LableGradActivity.instance.handler.sendMessage(msg2);
		Message msg3 = LableGradActivity.instance.handler.obtainMessage();
		msg3.what = 4;
		msg3.obj = timeout;
		LableGradActivity.instance.handler.sendMessage(msg3);
		Message msg4 = LableGradActivity.instance.handler.obtainMessage();
		msg4.what = 5;
		msg4.obj = onlinePay;
		LableGradActivity.instance.handler.sendMessage(msg4);
		Message msg5 = LableGradActivity.instance.handler.obtainMessage();
		msg5.what = 6;
		msg5.obj = distance;
		msg5.sendToTarget();
		Message msg6 = LableGradActivity.instance.handler.obtainMessage();
		msg6.what = 7;
		msg6.obj = getLabels();
		msg6.sendToTarget();
	}
	
	/**
	 * Paints the initial selection from the constructor arguments. The selected button gets the
	 * _one drawable with white text, and the others get the _two drawable with text colour rgb(34,
	 * 181, 112). In each group only the listed codes match. Any other value, such as "1" for
	 * method, falls into the else branch and selects the last button (offline, price or ten). The
	 * fields themselves are not rewritten here.
	 */
	private void setDefaultBg(){
		if(method.equals("2")){
			xs_all.setBackgroundResource(R.drawable.square_green_one);
			xs_all.setTextColor(Color.rgb(255, 255, 255));
			online.setBackgroundResource(R.drawable.square_green_center_two);
			online.setTextColor(Color.rgb(34, 181, 112));
			offline.setBackgroundResource(R.drawable.square_green_stroke_two);
			offline.setTextColor(Color.rgb(34, 181, 112));
		}else if(method.equals("0")){
			xs_all.setBackgroundResource(R.drawable.square_green_two);
			xs_all.setTextColor(Color.rgb(34, 181, 112));
			online.setBackgroundResource(R.drawable.square_green_center_one);
			online.setTextColor(Color.rgb(255, 255, 255));
			offline.setBackgroundResource(R.drawable.square_green_stroke_two);
			offline.setTextColor(Color.rgb(34, 181, 112));
		}else{
			xs_all.setBackgroundResource(R.drawable.square_green_two);
			xs_all.setTextColor(Color.rgb(34, 181, 112));
			online.setBackgroundResource(R.drawable.square_green_center_two);
			online.setTextColor(Color.rgb(34, 181, 112));
			offline.setBackgroundResource(R.drawable.square_green_stroke_one);
			offline.setTextColor(Color.rgb(255, 255, 255));
		}
		
		if(orderType.equals("2")){
			xs_type_all.setBackgroundResource(R.drawable.square_green_one);
			xs_type_all.setTextColor(Color.rgb(255, 255, 255));
			grab.setBackgroundResource(R.drawable.square_green_center_two);
			grab.setTextColor(Color.rgb(34, 181, 112));
			price.setBackgroundResource(R.drawable.square_green_stroke_two);
			price.setTextColor(Color.rgb(34, 181, 112));
		}else if(orderType.equals("0")){
			xs_type_all.setBackgroundResource(R.drawable.square_green_two);
			xs_type_all.setTextColor(Color.rgb(34, 181, 112));
			grab.setBackgroundResource(R.drawable.square_green_center_one);
			grab.setTextColor(Color.rgb(255, 255, 255));
			price.setBackgroundResource(R.drawable.square_green_stroke_two);
			price.setTextColor(Color.rgb(34, 181, 112));
		}else{
			xs_type_all.setBackgroundResource(R.drawable.square_green_two);
			xs_type_all.setTextColor(Color.rgb(34, 181, 112));
			grab.setBackgroundResource(R.drawable.square_green_center_two);
			grab.setTextColor(Color.rgb(34, 181, 112));
			price.setBackgroundResource(R.drawable.square_green_stroke_one);
			price.setTextColor(Color.rgb(255, 255, 255));
		}
		
		if(distance.equals("3")){
			xs_distance_three.setBackgroundResource(R.drawable.square_green_one);
			xs_distance_three.setTextColor(Color.rgb(255, 255, 255));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_two);
			xs_distance_five.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_two);
			xs_distance_ten.setTextColor(Color.rgb(34, 181, 112));
		}else if(distance.equals("5")){
			xs_distance_three.setBackgroundResource(R.drawable.square_green_two);
			xs_distance_three.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_one);
			xs_distance_five.setTextColor(Color.rgb(255, 255, 255));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_two);
			xs_distance_ten.setTextColor(Color.rgb(34, 181, 112));
		}else{
			xs_distance_three.setBackgroundResource(R.drawable.square_green_two);
			xs_distance_three.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_two);
			xs_distance_five.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_one);
			xs_distance_ten.setTextColor(Color.rgb(255, 255, 255));
		}
		
		// The toggles treat only "0" as off, and any other string checks them.
		if(timeout.equals("0")){
			overtime.setChecked(false);
		}else{
			overtime.setChecked(true);
		}
		
		if(onlinePay.equals("0")){
			pay.setChecked(false);
		}else{
			pay.setChecked(true);
		}
	}
	
	/**
	 * Restyles the first group and stores its code in method. A type of 2 selects xs_all, 0
	 * selects online, and any other value selects offline and stores "1". The styling matches
	 * setDefaultBg for the same code, so the stored field and the highlighted button agree.
	 */
	private void setOnOffBg(int type){
		if(type == 2){
			xs_all.setBackgroundResource(R.drawable.square_green_one);
			xs_all.setTextColor(Color.rgb(255, 255, 255));
			online.setBackgroundResource(R.drawable.square_green_center_two);
			online.setTextColor(Color.rgb(34, 181, 112));
			offline.setBackgroundResource(R.drawable.square_green_stroke_two);
			offline.setTextColor(Color.rgb(34, 181, 112));
			method = "2";
		}else if(type == 0){
			xs_all.setBackgroundResource(R.drawable.square_green_two);
			xs_all.setTextColor(Color.rgb(34, 181, 112));
			online.setBackgroundResource(R.drawable.square_green_center_one);
			online.setTextColor(Color.rgb(255, 255, 255));
			offline.setBackgroundResource(R.drawable.square_green_stroke_two);
			offline.setTextColor(Color.rgb(34, 181, 112));
			method = "0";
		}else{
			xs_all.setBackgroundResource(R.drawable.square_green_two);
			xs_all.setTextColor(Color.rgb(34, 181, 112));
			online.setBackgroundResource(R.drawable.square_green_center_two);
			online.setTextColor(Color.rgb(34, 181, 112));
			offline.setBackgroundResource(R.drawable.square_green_stroke_one);
			offline.setTextColor(Color.rgb(255, 255, 255));
			method = "1";
		}
	}
	
	/**
	 * Same pattern for the order-type group and orderType. A type of 2 selects xs_type_all, 0
	 * selects grab, and anything else selects price and stores "1".
	 */
	private void setOrderTypeBg(int type){
		if(type == 2){
			xs_type_all.setBackgroundResource(R.drawable.square_green_one);
			xs_type_all.setTextColor(Color.rgb(255, 255, 255));
			grab.setBackgroundResource(R.drawable.square_green_center_two);
			grab.setTextColor(Color.rgb(34, 181, 112));
			price.setBackgroundResource(R.drawable.square_green_stroke_two);
			price.setTextColor(Color.rgb(34, 181, 112));
			orderType = "2";
		}else if(type == 0){
			xs_type_all.setBackgroundResource(R.drawable.square_green_two);
			xs_type_all.setTextColor(Color.rgb(34, 181, 112));
			grab.setBackgroundResource(R.drawable.square_green_center_one);
			grab.setTextColor(Color.rgb(255, 255, 255));
			price.setBackgroundResource(R.drawable.square_green_stroke_two);
			price.setTextColor(Color.rgb(34, 181, 112));
			orderType = "0";
		}else{
			xs_type_all.setBackgroundResource(R.drawable.square_green_two);
			xs_type_all.setTextColor(Color.rgb(34, 181, 112));
			grab.setBackgroundResource(R.drawable.square_green_center_two);
			grab.setTextColor(Color.rgb(34, 181, 112));
			price.setBackgroundResource(R.drawable.square_green_stroke_one);
			price.setTextColor(Color.rgb(255, 255, 255));
			orderType = "1";
		}
	}
	
	/**
	 * Same pattern for the distance group. Types 3 and 5 select their own buttons and store that
	 * number as text, and any other value selects ten and stores "10".
	 */
	private void setDistance(int type){
		if(type == 3){
			xs_distance_three.setBackgroundResource(R.drawable.square_green_one);
			xs_distance_three.setTextColor(Color.rgb(255, 255, 255));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_two);
			xs_distance_five.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_two);
			xs_distance_ten.setTextColor(Color.rgb(34, 181, 112));
			distance = "3";
		}else if(type == 5){
			xs_distance_three.setBackgroundResource(R.drawable.square_green_two);
			xs_distance_three.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_one);
			xs_distance_five.setTextColor(Color.rgb(255, 255, 255));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_two);
			xs_distance_ten.setTextColor(Color.rgb(34, 181, 112));
			distance = "5";
		}else{
			xs_distance_three.setBackgroundResource(R.drawable.square_green_two);
			xs_distance_three.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_two);
			xs_distance_five.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_one);
			xs_distance_ten.setTextColor(Color.rgb(255, 255, 255));
			distance = "10";
		}
	}
}
