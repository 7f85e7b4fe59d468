/*
 * Lists work-experience entries, each row showing start and end dates, employer, duties and the
 * span between the dates in years and months. The span comes from mouthcount, which reads both
 * dates as "year.month" strings. Tapping a row's edit area starts AddExperienceActivity for a
 * result with request code 200. It passes the whole list and the row's position so that entry can
 * be edited there.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.activity.AddExperienceActivity;
import com.lantaren.jobfinder.activity.ExperienceMainActivity;

import java.util.ArrayList;

import model.Experience;

public class ExperienceLVItemAdapter extends BaseAdapter {

	private ArrayList<Experience> list;
	private LayoutInflater lInflater;
	private Context context;

	public ExperienceLVItemAdapter(Context _context,
			ArrayList<Experience> _list) {
		context = _context;
		list = _list;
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

		// Only inflation is skipped for a recycled row; the holder below is rebuilt and its views
		// looked up on every call, since it is never stored as a tag.
		if (null == convertView) {
			convertView = lInflater.inflate(R.layout.experience_lv_item, null);
		}
		ViewHolder vHolder = new ViewHolder();
		vHolder.startDate = (TextView) convertView
				.findViewById(R.id.addr_lv_item_startDate);
		vHolder.endDate = (TextView) convertView
				.findViewById(R.id.addr_lv_item_endDate);
		vHolder.Employer = (TextView) convertView
				.findViewById(R.id.addr_lv_item_Employer);
		vHolder.obligation = (TextView) convertView
				.findViewById(R.id.addr_lv_item_obligation);
		vHolder.count = (TextView)convertView.findViewById(R.id.addr_lv_item_month);
		vHolder.fix = (LinearLayout)convertView.findViewById(R.id.addr_lv_item_fix);

		vHolder.startDate.setText(list.get(position).getStartDate());
		vHolder.endDate.setText(list.get(position).getEndDate());
		vHolder.Employer.setText(list.get(position).getEmployer());
		vHolder.obligation.setText(list.get(position).getObligation());
		// The span is wrapped in parentheses, e.g. "(2年2个月)", or "()" when both dates are equal.
		vHolder.count.setText("(" + mouthcount(list.get(position).getStartDate(), 
				list.get(position).getEndDate()) + ")");
		vHolder.fix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The context must be an ExperienceMainActivity, because it is cast to one to
				// start this screen for a result; any other context throws ClassCastException.
				Intent intent = new Intent(context, AddExperienceActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("experienceList", list);
				intent.putExtras(mBundle);
				intent.putExtra("isFromExp", false);
				// The position is sent as a string, e.g. row 3 becomes "3".
				intent.putExtra("position", position+"");
				((ExperienceMainActivity)context).startActivityForResult(intent, 200);
			}
			
		});


		return convertView;
	}
	 /**
	  * Each date needs a year and a month separated by a dot; a missing part or a non-number
	  * throws. Years and months are subtracted separately, e.g. "2015.03" to "2017.05" gives "2年"
	  * and then appends "2个月".
	  */
	 private String mouthcount(String startdata,String enddata){
		    String str = "";
		    int syear = Integer.parseInt(startdata.split("\\.")[0]);
		    int smounth = Integer.parseInt(startdata.split("\\.")[1]);
		    int eyear = Integer.parseInt(enddata.split("\\.")[0]);
		    int emonth = Integer.parseInt(enddata.split("\\.")[1]);
		    if(eyear - syear !=0){
		    	str = (eyear-syear) +"年";
		    }
		    if(emonth - smounth != 0){
		    	// A negative month gap borrows a year and replaces the text built so far, e.g.
		    	// "2015.03" to "2017.01" first gives "2年", then becomes "1年10个月".
		    	if(emonth - smounth < 0){
		    		// When the borrowed year leaves no whole year, only months remain, e.g.
		    		// "2015.03" to "2016.01" gives "10个月".
		    		if((eyear - syear - 1) == 0){
		    			str = (12 + emonth - smounth)+"个月";
		    		}else {
		    			str = (eyear-syear -1 )+"年"+(12 + emonth - smounth) +"个月";
		    		}
		    	}else {
		    		 str = str + (emonth - smounth)+"个月" ;
		    	}		    	 
		    }
		    return str;
	   }

	class ViewHolder {
		TextView startDate;
		TextView endDate;
		TextView Employer;
		TextView obligation;
		TextView count;
		LinearLayout fix;
	}
}
