/*
 * Shows a points screen as a list. The first row is a header with one total taken from headMap.
 * Each later row shows one entry of bodyList. The adapter declares two view types so that recycled
 * rows keep their own layout. Row positions run one ahead of bodyList indices, and tapping the
 * header's explanation area opens IntegralExplainActivity.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaren.jobfinder.R;

import find.IntegralExplainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MyIntegralAdapter extends BaseAdapter {
	private HashMap<String, String> headMap;
	private ArrayList<ArrayList<String>> bodyList;
	private Context context;
	private final int TYPE_0=0, TYPE_1=1;

	public MyIntegralAdapter(Context context, HashMap<String, String> headMap, ArrayList<ArrayList<String>> bodyList) {
		this.headMap = headMap;
		this.bodyList = bodyList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The header adds one row, so an empty bodyList still gives a list of one header row.
		return bodyList.size()+1;
	}

	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only row 0 uses the header layout. Reporting two view types gives the list separate
		// recycle pools, so a body view is not passed back to build the header.
		if(position==0)
			return TYPE_0;
		return TYPE_1;
	}

	@Override
	public Object getItem(int position) {
		if(position==0)
			return null;
		// Position 1 maps to bodyList index 0. The header row has no item, so it returns null.
		return bodyList.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type=getItemViewType(position);
		ViewHolder1 vh1=new ViewHolder1();
		ViewHolder2 vh2=new ViewHolder2();
		
		// A new view builds the holder for its type and stores it as the tag. A recycled view
		// comes from the same type's pool, so its tag is cast back to the matching holder.
		if(convertView==null){
			if(type==TYPE_0){
				convertView=LayoutInflater.from(context).inflate(R.layout.my_integral_head, null);
				LinearLayout integralExplain=(LinearLayout) convertView.findViewById(R.id.integralExplain);
				integralExplain.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context, IntegralExplainActivity.class));
					}
				});
				vh1.integral=(TextView) convertView.findViewById(R.id.integral);
				convertView.setTag(vh1);
			}
			else{
				convertView=LayoutInflater.from(context).inflate(R.layout.my_integral_body, null);
				vh2.integral=(TextView) convertView.findViewById(R.id.integral);
				vh2.state=(TextView) convertView.findViewById(R.id.integral_text);
				vh2.time=(TextView) convertView.findViewById(R.id.integral_time);
				convertView.setTag(vh2);
			
			}
		}else{
			if(type==TYPE_0){
				vh1=(ViewHolder1) convertView.getTag();
			}
			else{
				vh2=(ViewHolder2) convertView.getTag();
			}
		}
		if(type==TYPE_0){
		// Position is 0 on this branch, so the header text is looked up under the key "0".
		vh1.integral.setText(headMap.get(position+""));
		}
		else{
			// Each inner list is read as status, time and points at indices 0, 1 and 2, so it
			// needs at least three entries.
			vh2.state.setText(bodyList.get(position-1).get(0));
			vh2.time.setText(bodyList.get(position-1).get(1));
			vh2.integral.setText(bodyList.get(position-1).get(2));
		}
		return convertView;
	}
	
	public class ViewHolder1{
		TextView integral;
	}
	
	public class ViewHolder2{
		TextView state,time,integral;
	}

}
