/*
 * Shows a full-screen list of fixed education levels for the resume screen and marks the row that
 * matches the current text. A tapped level goes to that screen's handler as message 4, and then
 * the popup closes. The adapter reads the select flag from each map in list, so editing list and
 * calling notifyDataSetChanged redraws the marks.
 */
package popup;

import adapter.PopUpOccupationLvAdapter;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.vip.ChangeUserResumeActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 学历选择
 * @ClassName: EducationPopUpWindow 
 */
public class EducationPopUpWindow extends PopupWindow {
	
	/**
	 * Holds the chosen education level.
	 */
	private String education;	// 选择的学历
	private String name;
	private String sex;
	private String birthday;
	private String city;
	private String uid;
	/**
	 * One map per entry of educations. "title" is the label, and "select" is "1" for the chosen row
	 * and "0" for the others.
	 */
	private ArrayList<HashMap<String, String>> list;
	private PopUpOccupationLvAdapter adapter;
	/**
	 * Rows appear in this order. Matching uses exact string equality, so educationText that
	 * matches no title leaves every row unselected.
	 */
	private String[] educations = {"博士", "硕士", "本科", "大专", "高中", "中专", "初中", "小学"};
	private Context context;
	
	/**
	 * 修改简历 == 学历选择
	 * @Title: EducationPopUpWindow 
	 * @param context
	 * @param parent
	 * @param educationText
	 */
	public EducationPopUpWindow(Context context, View parent, String educationText) {
		
		View view = View.inflate(context, R.layout.popup_occupation, null);
		this.context = context;
		// Stays empty until a row is tapped.
		education = "";
		list = new ArrayList<HashMap<String, String>>();
		
		for (int i = 0, j = educations.length; i < j; i++) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("title", educations[i]);
			if (educationText.equals(educations[i])) {
				hashMap.put("select", "1");
			} else {
				hashMap.put("select", "0");
			}
			list.add(hashMap);
		}
		
		TextView dismiss = (TextView) view.findViewById(R.id.popup_occupation_dismiss);
		TextView commit = (TextView) view.findViewById(R.id.popup_occupation_commit);
		ListView lv = (ListView) view.findViewById(R.id.popup_occupation_lv);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.l);
		
		adapter = new PopUpOccupationLvAdapter(context, list);
		lv.setAdapter(adapter);

		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		update();
		
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				System.out.println("position ---> "+position);
				// Clearing every flag first leaves a single selected row, even when the initial
				// text marked a different one.
				for (int i = 0, j = list.size(); i < j; i++) {
					list.get(i).put("select", "0");
				}
				education = list.get(position).get("title");
				list.get(position).put("select", "1");
				adapter.notifyDataSetChanged();
				// The handler belongs to ChangeUserResumeActivity's static instance, so that
				// screen must exist before any tap.
				Message msg = ChangeUserResumeActivity.instance.mHandler.obtainMessage();
				msg.what = 4;
				msg.obj = education;
				msg.sendToTarget();
				dismiss();
			}
		});
		
		dismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
	}
	
}
