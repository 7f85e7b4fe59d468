/*
 * Shows a full-screen popup with a date picker, and in one mode a 24-hour time picker, and reports
 * the choice to another screen as a Message sent to that screen's static instance handler. Picker
 * listeners rebuild the shared date, time and dateTime strings on every change. The confirm button
 * compares those strings with a reference date through Tools, and the sign of the result picks the
 * message code. The birthday constructor also posts the whole profile through updateHttpClient.
 * Each constructor shows the popup itself.
 */
package popup;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.FillOrderMainActivity;
import com.lantaren.jobfinder.activity.FillOrderMaintActivity;
import com.lantaren.jobfinder.vip.ChangeUserInfoActivity;
import com.lantaren.jobfinder.vip.ChangeUserResumeActivity;

import java.io.UnsupportedEncodingException;

import login.RegisterEditInfo;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import progressdialog.CustomProgressDialog;

import tools.Config;
import tools.HttpClient;
import tools.Tools;

/**
 * 日期选择框
 * @ClassName: DatePickerPopUpwindow 
 */
public class DatePickerPopUpwindow extends PopupWindow {
	
	/**
	 * Unpadded text written by the picker listeners and read by the confirm handlers: date as
	 * y-M-d, time as H:m:00, and dateTime as the two joined by a space. The birthday constructor
	 * only sets date.
	 */
	private String date, time, dateTime;
	private Context context;
	private boolean updated = false;
	/**
	 * Last Tools comparison result; only its sign selects the message code.
	 */
	private long compare;
	/**
	 * Values from the caller, kept so the update request can send the full profile together with
	 * the new birthday.
	 */
	private String uid, sex, occupation, birthday, city, name, phone;
	/**
	 * Reference value for the second constructor: date and time when isClick is true, otherwise
	 * only the date part.
	 */
	private String curDate;
	
	/**
	 * 修改个人信息-生日选择
	 * @Title: DatePickerPopUpwindow 
	 * @param context
	 * @param parent
	 * @param uid
	 * @param sex
	 * @param occupation
	 * @param birthday
	 * @param city
	 * @param name
	 * @param phone
	 */
	public DatePickerPopUpwindow(Context context, View parent, final String uid, final String sex, final String occupation, 
			String birthday, final String city, final String name, final String phone) {
		
		View view = View.inflate(context, R.layout.popup_datepicker, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
		
		TextView dismiss = (TextView) view.findViewById(R.id.dp_popup_dismiss);
		TextView choose = (TextView) view.findViewById(R.id.dp_popup_login);
		DatePicker dp = (DatePicker) view.findViewById(R.id.dp_popup_dp);
		TimePicker tp = (TimePicker) view.findViewById(R.id.dp_popup_tp);
		tp.setIs24HourView(true);
		tp.setVisibility(View.GONE);
		
		this.context = context;
		this.uid = uid;
		this.sex = sex;
		this.occupation = occupation;
		this.birthday = birthday;
		this.city = city;
		this.name = name;
		this.phone = phone;
		// Until the user changes the picker, the birthday stands as the result, so confirming at
		// once sends it back in its original format.
		date = birthday;
		
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		update();
		
		// birthday must have at least three numeric parts split by '-', or parsing throws.
		// DatePicker months start at 0, so a month part of 03 becomes 2 here, and the listener
		// turns it back into 3 without the leading zero.
		String[] d = birthday.split("-");
		int year = Integer.valueOf(d[0]).intValue();
		int monthOfYear = Integer.valueOf(d[1]).intValue() - 1;
		int dayOfMonth = Integer.valueOf(d[2]).intValue();
		
		dp.init(year, monthOfYear, dayOfMonth, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			}
		});
		
		dismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A negative comparison of today with the chosen date sends code 1030 and keeps
				// the popup open. Otherwise the profile update starts, code 103 carries the chosen
				// date, and the popup closes; the message does not wait for the request's
				// response.
				compare = new Tools().compareDateNoTime(new Tools().TodayNoTime(), date);
				System.out.println("compare ---> " + compare);
				Message msg = ChangeUserInfoActivity.instance.handler.obtainMessage();
				if (compare < 0) {
					msg.what = 1030;
					msg.sendToTarget();
				} else {
					updateHttpClient(date);
					msg.what = 103;
					msg.obj = date;
					msg.sendToTarget();
					dismiss();
				}
			}
		});
		
	}
	
	/**
	 * 带时间
	 * @Title: DatePickerPopUpwindow 
	 * @param from 来源: r, resume, fs, fe
	 */
	public DatePickerPopUpwindow(Context context, View parent, String curDate, final String from, boolean isClick) {
		
		// curDate must be a date and a time separated by whitespace, the date as "y-M-d" and the
		// time with at least hour and minute, or the splits below throw. With isClick the time
		// picker shows and curDate keeps its time; otherwise it is cut to the date below.
		this.curDate = curDate;
		
		View view = View.inflate(context, R.layout.popup_datepicker, null);
		
		TextView dismiss = (TextView) view.findViewById(R.id.dp_popup_dismiss);
		TextView choose = (TextView) view.findViewById(R.id.dp_popup_login);
		DatePicker dp = (DatePicker) view.findViewById(R.id.dp_popup_dp);
		TimePicker tp = (TimePicker) view.findViewById(R.id.dp_popup_tp);
		tp.setIs24HourView(true);
		
		// When hidden, the time picker still holds the hour and minute parsed from curDate, so
		// dateTime keeps carrying that time.
		if (isClick) {
			tp.setVisibility(View.VISIBLE);
		} else {
			tp.setVisibility(View.GONE);
		}
		
		dismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Each source has its own target handler and codes: r and resume compare only
				// date, while fs and fe compare dateTime. The rejecting sign sends just a code and
				// keeps the popup open; the other sign sends the chosen value and closes it. Any
				// other from value does nothing.
				if (from.equals("r")) {
					compare = new Tools().compareDateNoTime(DatePickerPopUpwindow.this.curDate, date);
					System.out.println("compare ---> " + compare);
					Message msg = RegisterEditInfo.instance.handler.obtainMessage();
					if (compare < 0) {
						msg.what = 3;
					} else {
						msg.what = 1;
						msg.obj = date;
						dismiss();
					}
					msg.sendToTarget();
				} else if (from.equals("resume")) {
					// The arguments are in the reverse order of the r branch, so here a positive
					// result rejects.
					compare = new Tools().compareDateNoTime(date, DatePickerPopUpwindow.this.curDate);
					System.out.println("compare ---> " + compare);
					Message msg = ChangeUserResumeActivity.instance.mHandler.obtainMessage();
					if (compare > 0) {
						msg.what = 2;
					} else {
						msg.what = 1;
						msg.obj = date;
						dismiss();
					}
					msg.sendToTarget();
				} else if (from.equals("fs")) {
					// curDate keeps its time part here only when isClick is true; otherwise only
					// its date part is compared.
					compare = new Tools().compareDateWithTime(DatePickerPopUpwindow.this.curDate, dateTime);
					System.out.println("compare ---> " + compare);
					Message msg = FillOrderMaintActivity.instance.dHandler.obtainMessage();
					if (compare > 0) {
						msg.what = 2;
					} else {
						msg.what = 1;
						msg.obj = dateTime;
						dismiss();
					}
					msg.sendToTarget();
				} else if (from.equals("fe")) {
					compare = new Tools().compareDateWithTime(DatePickerPopUpwindow.this.curDate, dateTime);
					System.out.println("compare ---> " + compare);
					Message msg = FillOrderMainActivity.instance.dHandler.obtainMessage();
					if (compare > 0) {
						msg.what = 4;
					} else {
						msg.what = 3;
						msg.obj = dateTime;
						dismiss();
					}
					msg.sendToTarget();
				}
				
			}
		});
		
		// Splits on one whitespace character, so a second space makes dt[1] empty and the time
		// parse throws.
		String[] dt = curDate.split("\\s");	// 分割 日期和时间
		System.out.println("dt 0 " + dt[0]);
		System.out.println("dt 1 " + dt[1]);
		String[] dt_date = dt[0].split("-");	// 分割 日期
		String[] dt_time = dt[1].split(":");	// 分割 时间

		// The cut comes after the split, so the time part is still parsed below even in the
		// date-only form.
		if (!isClick) DatePickerPopUpwindow.this.curDate = dt[0];
		
		for (int i = 0, j = dt_date.length; i < j; i++) System.out.println("date " + i + " ---> " + dt_date[i]);
		for (int i = 0, j = dt_time.length; i < j; i++) System.out.println("time " + i + " ---> " + dt_time[i]);
		
		int year = Integer.valueOf(dt_date[0]).intValue();
		int monthOfYear = Integer.valueOf(dt_date[1]).intValue() - 1;
		int dayOfMonth = Integer.valueOf(dt_date[2]).intValue();
		
		int hr = Integer.valueOf(dt_time[0]);	// 24小时制
		int min = Integer.valueOf(dt_time[1]);	// 分钟
		
		// Rebuilding from parsed ints drops leading zeros and fixes the seconds at 00: a time of
		// 09:05 gives 9:5:00, the same shape the listeners produce.
		date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		time = hr + ":" + min + ":" + "00";
		dateTime = date + " " + time;
		
		// The date listener reuses the current time, and the time listener below reuses the
		// current date, so dateTime follows both pickers.
		dp.init(year, monthOfYear, dayOfMonth, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				dateTime = date + " " + time;
			}
		});
		
		tp.setCurrentHour(hr);
		tp.setCurrentMinute(min);
		tp.setOnTimeChangedListener(new OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker arg0, int hour, int minute) {
				time = hour + ":" + minute + ":" + "00";
				dateTime = date + " " + time;
			}
		});
		
	    setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		
		showAtLocation(parent, Gravity.TOP, 0, 0);
		update();
	}
	
	/**
	 * Posts every profile field, with the new birthday, as a UTF-8 JSON body. updated is set by the
	 * response handler, not by this method.
	 */
	private boolean updateHttpClient(String date) {
		// The dialog is dismissed after a success, after a network failure, or when building the
		// request throws.
		final CustomProgressDialog pd = CustomProgressDialog.createDialog(context);
		JSONObject job = new JSONObject();
		try {
			job.put("userid", uid);
			job.put("name", name);
			job.put("sex", sex);
			job.put("occupation", occupation);
			job.put("birthday", date);
			job.put("city", city);
			job.put("phone", phone);
			StringEntity se = new StringEntity(job.toString(), "utf-8");
			// The request is asynchronous, so the handler runs only after this method has
			// returned.
			HttpClient.post(context, Config.UPDATE_USER_INFO_URL, se, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					pd.dismiss();
					String str = new String(arg2);
					System.out.println("修改个人信息接口返回 ---> " + str);
					try {
						JSONObject job = new JSONObject(str);
						// A missing state or msg key throws JSONException, which is only printed
						// and leaves updated as it was. The update counts only when state is
						// success and data.result is 1; any other outcome shows the server's msg.
						String state = job.getString("state");
						String message = job.getString("msg");
						if (state.equals("success")) {
							JSONObject data = job.getJSONObject("data");
							String result = data.getString("result");
							System.out.println("result ---> " + result);
							if (result.equals("1")) {
								System.out.println("result = 1");
								updated = true;
							} else {
								updated = false;
								Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
							updated = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					pd.dismiss();
					Toast.makeText(context, "网络连接失败，请检测网络！", Toast.LENGTH_SHORT).show();
					updated = false;
				}
			});
		} catch (JSONException e) {
			e.printStackTrace(); pd.dismiss();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace(); pd.dismiss();
		}
		System.out.println("bool ---> " + updated);
		return updated;
	}
}
