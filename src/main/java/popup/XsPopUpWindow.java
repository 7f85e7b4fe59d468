/*
 * Shows a filter popup under an anchor view. In it the user picks one button in each of three
 * groups (method, order type, distance), flips two toggles and selects any of six label icons; on
 * commit each choice is posted as a Message to MainGrabFragment.instance.handler. The constructor
 * takes the current filter strings, paints the matching buttons through setDefaultBg, wires the
 * listeners and shows the window at once. Group clicks go through onClick to setOnOffBg,
 * setOrderTypeBg and setDistance, which repaint a group and overwrite the matching string field.
 * Toggle and icon listeners update timeout, onlinePay and state1..state6, which sendMessage reads
 * at commit time, while cancel posts only what 0.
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

import fragment.MainGrabFragment;

import org.json.JSONObject;

/**
 * The class is its own click listener for the group buttons and cancel/commit; the toggles and
 * label icons use anonymous listeners created in the constructor.
 */
public class XsPopUpWindow extends PopupWindow implements View.OnClickListener{
	private TextView xs_all;
	private TextView online;
	private TextView offline;
	private TextView xs_type_all;
	private TextView grab;
	private TextView price;
	private TextView xs_distance_three;
	private TextView xs_distance_five;
	private TextView xs_distance_ten;
	private ToggleButton overtime;
	private ToggleButton pay;
	private JSONObject job;
	
	private TextView cancel;
	private TextView commit;
	
	/**
	 * Current filter choices, held as strings. They start as the constructor arguments, are
	 * overwritten by the group setters and toggle listeners, and are read by sendMessage on
	 * commit. The setters write "2" for the all button and "0" or "1" for the other two in the
	 * method and order groups, and "3", "5" or "10" for distance.
	 */
	private String method;
	private String orderType;
	private String timeout;
	private String onlinePay;
	private String distance;
	

	/**
	 * Select-all box for the six label icons: checking it lights every icon and unchecking greys
	 * them all.
	 */
	private CheckBox cb;
	private String labels;
	private ImageView song,
	                  che,
	                  xiu,
	                  zhi,
				      zhu,
				      jia;
	private String XS;
	/**
	 * One flag per label icon, "1" when selected and "0" when not: state1 zhu, state2 xiu, state3
	 * zhi, state4 che, state5 song, state6 jia. getLabels numbers the labels 1 to 6 in this order.
	 */
	private String state1,
	               state2,
	               state3,
	               state4,
	               state5,
	               state6;
	/**
	 * Builds the popup and shows it immediately below view. method, orderType, timeout, onlinePay
	 * and distance must be non-null, because setDefaultBg calls equals on each. All six label
	 * states start at "0", so no earlier label choice carries over.
	 */
	public XsPopUpWindow(Context mContext,View view,int width,String method,String orderType,String timeout,String onlinePay,String distance){
		
		View view2 = View.inflate(mContext, R.layout.popup_shaixuanfangshi, null);
		this.method = method;
		this.orderType = orderType;
		this.timeout = timeout;
		this.onlinePay = onlinePay;
		this.distance = distance;
		labels="0";
		state1="0";
		state2="0";
		state3="0";
		state4="0";
		state5="0";
		state6="0";
		xs_all=(TextView) view2.findViewById(R.id.xs_all);
		online=(TextView) view2.findViewById(R.id.xs_online);
		offline=(TextView) view2.findViewById(R.id.xs_offline);
		xs_type_all=(TextView) view2.findViewById(R.id.xs_type_all);
		grab=(TextView) view2.findViewById(R.id.xs_type_grab);
		price=(TextView) view2.findViewById(R.id.xs_type_price);
		xs_distance_three=(TextView) view2.findViewById(R.id.xs_distance_three);
		xs_distance_five=(TextView) view2.findViewById(R.id.xs_distance_five);
		xs_distance_ten=(TextView) view2.findViewById(R.id.xs_distance_ten);
		overtime=(ToggleButton) view2.findViewById(R.id.xs_overtime);
		pay=(ToggleButton) view2.findViewById(R.id.xs_online_pay);
		cancel=(TextView) view2.findViewById(R.id.xs_cancel);
		commit=(TextView) view2.findViewById(R.id.xs_commit);
		cb = (CheckBox) view2.findViewById(R.id.xs_label_cb);
		song=(ImageView) view2.findViewById(R.id.xs_song);
		che=(ImageView) view2.findViewById(R.id.xs_che);
		xiu=(ImageView) view2.findViewById(R.id.xs_xiu);
		zhi=(ImageView) view2.findViewById(R.id.xs_zhi);
		zhu=(ImageView) view2.findViewById(R.id.xs_zhu);
		jia=(ImageView) view2.findViewById(R.id.xs_jia);
		// 设置初始背景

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
		// Stores "1" when checked and "0" when not; sendMessage posts this as what 3.
		overtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					XsPopUpWindow.this.timeout="1";
				}else{
					XsPopUpWindow.this.timeout="0";
				}
			}
		});
		// Stores "1" when checked and "0" when not; sendMessage posts this as what 4.
		pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					XsPopUpWindow.this.onlinePay="1";
				}else{
					XsPopUpWindow.this.onlinePay="0";
				}
			}
		});
	
		
		// Checking selects all six icons and unchecking clears them all. The listener fires only
		// on a real change of checked state, so an icon's setChecked(false) while the box is
		// already unchecked does nothing.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					select(true);
					labels="1,2,3,4,5";
				}else{
					select(false);
					labels="0";
				}
			}
		});
		
		// Each icon click first unchecks the select-all box. If the box was checked, that fires
		// select(false) and clears every state before this toggle runs, so tapping zhu while all
		// are selected leaves only zhu selected (state1 goes "0" then "1"). Otherwise only this
		// icon flips between coloured and grey.
		zhu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if (state1.equals("0")){
					zhu.setImageResource(R.drawable.zhu);
					state1="1";
				}else{
					zhu.setImageResource(R.drawable.zhu_grey);
					state1="0";
				}
				
			}
		});
		// Same pattern as zhu, for state2 (label 2).
		xiu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if (state2.equals("0")){
					xiu.setImageResource(R.drawable.xiu);
					state2="1";
				}else{
					xiu.setImageResource(R.drawable.xiu_grey);
					state2="0";
				}

			}
		});
		
		// Same pattern as zhu, for state3 (label 3).
		zhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if (state3.equals("0")){
					zhi.setImageResource(R.drawable.zhi);
					state3="1";
				}else{
					zhi.setImageResource(R.drawable.zhi_grey);
					state3="0";
				}
				
			}
		});
	
		
		// Same pattern as zhu, for state4 (label 4).
		che.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if (state4.equals("0")){
					che.setImageResource(R.drawable.che);
					state4="1";
				}else{
					che.setImageResource(R.drawable.che_grey);
					state4="0";
				}
				
			}
		});
		// Same pattern as zhu, for state5 (label 5).
		song.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if (state5.equals("0")){
					song.setImageResource(R.drawable.song);
					state5="1";
				}else{
					song.setImageResource(R.drawable.song_grey);
					state5="0";
				}
				
			}
		});
		// Same pattern as zhu, for state6 (label 6).
		jia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb.setChecked(false);
				if (state6.equals("0")){
					jia.setImageResource(R.drawable.jia);
					state6="1";
				}else{
					jia.setImageResource(R.drawable.jia_grey);
					state6="0";
				}
				
			}
		});
		
		// Full-width, content-height window, focusable so it takes input while shown. The content
		// view is set before showAsDropDown, so the window has its layout when it appears under
		// view.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view2);
		this.showAsDropDown(view);
		this.update();
		}

	@Override
	public void onClick(View v) {
		// Maps each group button to a setter index: the all buttons pass 2 and the other two pass
		// 0 and 1, matching the strings setDefaultBg reads; distance buttons pass 3, 5 or 10.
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
		// Cancel closes without sending any choice and posts what 0 with no payload;
		// MainGrabFragment.instance must be set.
		case R.id.xs_cancel:
			dismiss();
			Message msg = MainGrabFragment.instance.handler.obtainMessage();
			msg.what = 0;
			MainGrabFragment.instance.handler.sendMessage(msg);
			break;
		// Posts all choices while the fields still hold them, then closes.
		case R.id.xs_commit:
			sendMessage();
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Sets all six icons and states together. true makes every state "1", so getLabels returns
	 * "1,2,3,4,5,6"; false greys them all and getLabels returns "0".
	 */
	private void select(boolean yes){
		if (yes){
			zhu.setImageResource(R.drawable.zhu);
			xiu.setImageResource(R.drawable.xiu);
			zhi.setImageResource(R.drawable.zhi);
			che.setImageResource(R.drawable.che);
			song.setImageResource(R.drawable.song);
			jia.setImageResource(R.drawable.jia);
			state1="1";
			state2="1";
			state3="1";
			state4="1";
			state5="1";
			state6="1";
		}else{
			zhu.setImageResource(R.drawable.zhu_grey);
			xiu.setImageResource(R.drawable.xiu_grey);
			zhi.setImageResource(R.drawable.zhi_grey);
			che.setImageResource(R.drawable.che_grey);
			song.setImageResource(R.drawable.song_grey);
			jia.setImageResource(R.drawable.jia_grey);
			
			state1="0";
			state2="0";
			state3="0";
			state4="0";
			state5="0";
			state6="0";
		}
	}
	
	// Comma-separated list of the selected label numbers, or "0" when none is selected
	private String getLabels(){
		// Each selected flag appends its number and a comma; for example, state1 and state3 set
		// gives "1,3,".
		String label = "";
		if(state1.equals("1")){
			label+="1,";
		}
		if (state2.equals("1")){
			label+="2,";
		}
		if (state3.equals("1")){
			label+="3,";
		}
		if (state4.equals("1")){
			label+="4,";
		}
		if (state5.equals("1")){
			label+="5,";
		}
		if (state6.equals("1")){
			label+="6,";
		}
		// With no flag set, the result becomes "0" instead of an empty string.
		if (state1.equals("0") &&
				state2.equals("0") &&
				state3.equals("0") &&
				state4.equals("0") &&
				state5.equals("0") &&
				state6.equals("0")){
			label="0";
		}
		System.out.println("label ---> "+label);
		 
		// Drops the trailing comma, turning "1,3," into "1,3"; the "0" case has none to drop.
		if (!label.equals("0")){
			label = label.substring(0, label.length()-1);
		}
		return label;
	}
	
	/**
	 * Posts six messages to the fragment's handler, queued in this order: what 1 method, 2
	 * orderType, 3 timeout, 4 onlinePay, 7 distance, 6 labels. obtainMessage binds each message to
	 * that handler, so sendToTarget delivers to the same place as sendMessage.
	 */
	private void sendMessage(){
		Message msg = MainGrabFragment.instance.handler.obtainMessage();
		msg.what = 1;
		msg.obj = method;
		MainGrabFragment.instance.handler.sendMessage(msg);
		
		Message msg2 = MainGrabFragment.instance.handler.obtainMessage();
		msg2.what = 2;
		msg2.obj = orderType;
		MainGrabFragment.instance.handler.sendMessage(msg2);
		
		Message msg3 = MainGrabFragment.instance.handler.obtainMessage();
		msg3.what = 3;
		msg3.obj = timeout;
		MainGrabFragment.instance.handler.sendMessage(msg3);
		
		Message msg4 = MainGrabFragment.instance.handler.obtainMessage();
		msg4.what = 4;
		msg4.obj = onlinePay;
		MainGrabFragment.instance.handler.sendMessage(msg4);
		
		Message msg6 = MainGrabFragment.instance.handler.obtainMessage();
		msg6.what = 7;
		msg6.obj = distance;
		msg6.sendToTarget();
		
		Message msg5 = MainGrabFragment.instance.handler.obtainMessage();
		msg5.what=6;
		msg5.obj=getLabels();
		msg5.sendToTarget();
	}
	/**
	 * Paints each group from the current strings: the chosen button gets its "one" drawable and
	 * white text, and the others their "two" drawable and green text. Any method other than "2" or
	 * "0" highlights offline, any orderType other than "2" or "0" highlights price, and any
	 * distance other than "3" or "5" highlights ten; none of these rewrites the stored string.
	 */
	private void setDefaultBg(){
		if (method.equals("2")){
			xs_all.setBackgroundResource(R.drawable.square_green_one);
			xs_all.setTextColor(Color.rgb(255, 255, 255));
			online.setBackgroundResource(R.drawable.square_green_center_two);
			online.setTextColor(Color.rgb(34, 181, 112));
			offline.setBackgroundResource(R.drawable.square_green_stroke_two);
			offline.setTextColor(Color.rgb(34, 181, 112));
		}else if (method.equals("0")){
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
		
		if (orderType.equals("2")){
			xs_type_all.setBackgroundResource(R.drawable.square_green_one);
			xs_type_all.setTextColor(Color.rgb(255, 255, 255));
			grab.setBackgroundResource(R.drawable.square_green_center_two);
			grab.setTextColor(Color.rgb(34, 181, 112));
			price.setBackgroundResource(R.drawable.square_green_stroke_two);
			price.setTextColor(Color.rgb(34, 181, 112));
		}else if (orderType.equals("0")){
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
		
		if (distance.equals("3")){
			xs_distance_three.setBackgroundResource(R.drawable.square_green_one);
			xs_distance_three.setTextColor(Color.rgb(255, 255, 255));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_two);
			xs_distance_five.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_two);
			xs_distance_ten.setTextColor(Color.rgb(34, 181, 112));
		}else if (distance.equals("5")){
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
		
		// Any timeout other than "0" shows the toggle checked; onlinePay below follows the same
		// rule.
		if (timeout.equals("0")){
			overtime.setChecked(false);
		}else{
			overtime.setChecked(true);
		}
		
		if (onlinePay.equals("0")){
			pay.setChecked(false);
		}else{
			pay.setChecked(true);
		}
	}
	/**
	 * Repaints the method group and stores the choice: 2 selects all ("2"), 0 selects online
	 * ("0"), and any other int selects offline and stores "1".
	 */
	private void setOnOffBg(int type){
		if (type == 2){
			xs_all.setBackgroundResource(R.drawable.square_green_one);
			xs_all.setTextColor(Color.rgb(255, 255, 255));
			online.setBackgroundResource(R.drawable.square_green_center_two);
			online.setTextColor(Color.rgb(34, 181, 112));
			offline.setBackgroundResource(R.drawable.square_green_stroke_two);
			offline.setTextColor(Color.rgb(34, 181, 112));
			method = "2";
		}else if (type == 0){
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
	 * Repaints the order-type group and stores the choice: 2 selects all ("2"), 0 selects grab
	 * ("0"), and any other int selects price and stores "1".
	 */
	private void setOrderTypeBg(int type){
		if (type == 2){
			xs_type_all.setBackgroundResource(R.drawable.square_green_one);
			xs_type_all.setTextColor(Color.rgb(255, 255, 255));
			grab.setBackgroundResource(R.drawable.square_green_center_two);
			grab.setTextColor(Color.rgb(34, 181, 112));
			price.setBackgroundResource(R.drawable.square_green_stroke_two);
			price.setTextColor(Color.rgb(34, 181, 112));
			orderType = "2";
		}else if (type == 0){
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
	 * Repaints the distance group: 3 and 5 store "3" and "5", and any other int selects ten and
	 * stores "10".
	 */
	private void setDistance(int type){
		if (type == 3){
			xs_distance_three.setBackgroundResource(R.drawable.square_green_one);
			xs_distance_three.setTextColor(Color.rgb(255, 255, 255));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_two);
			xs_distance_five.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_two);
			xs_distance_ten.setTextColor(Color.rgb(34, 181, 112));
			distance="3";
		}else if (type == 5){
			xs_distance_three.setBackgroundResource(R.drawable.square_green_two);
			xs_distance_three.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_one);
			xs_distance_five.setTextColor(Color.rgb(255, 255, 255));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_two);
			xs_distance_ten.setTextColor(Color.rgb(34, 181, 112));
			distance="5";
		}else{
			xs_distance_three.setBackgroundResource(R.drawable.square_green_two);
			xs_distance_three.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_five.setBackgroundResource(R.drawable.square_green_center_two);
			xs_distance_five.setTextColor(Color.rgb(34, 181, 112));
			xs_distance_ten.setBackgroundResource(R.drawable.square_green_stroke_one);
			xs_distance_ten.setTextColor(Color.rgb(255, 255, 255));
			distance="10";
		}
		
	}
	
}
