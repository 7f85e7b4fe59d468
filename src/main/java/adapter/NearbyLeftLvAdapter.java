/*
 * Binds a list whose row maps carry a "name" and a "show" flag, with "show" marking the selected
 * row. A click sends the row's position and name to the supplied Handler, then makes that row the
 * only selected one and redraws. Selection state lives in the shared maps themselves, so the same
 * list drives both the highlight and the text.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantaren.jobfinder.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附近左边ListView适配器
 * 
 */
public class NearbyLeftLvAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater lInflater;
	private ArrayList<HashMap<String, String>> list;
	/**
	 * Receives a message with what 100 on each row click, so it must not be null.
	 */
	private Handler handler;

	public NearbyLeftLvAdapter(Context context,
			ArrayList<HashMap<String, String>> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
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
		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.nearby_left_lv_item, null);
		}

		ViewHolder vHolder = new ViewHolder();
		vHolder.underline = (TextView) convertView
				.findViewById(R.id.nearby_left_lv_item_line);
		vHolder.name = (TextView) convertView
				.findViewById(R.id.nearby_left_lv_item_tv);

		// "show" must not be null. The selected row gets the underline and a white background, and
		// every other row a light grey one. Both cases are set because rows are reused.
		if (list.get(position).get("show").equals("true")) {
			vHolder.underline.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			vHolder.underline.setVisibility(View.INVISIBLE);
			convertView.setBackgroundColor(Color.rgb(245, 245, 245));
		}

		vHolder.name.setText(list.get(position).get("name"));

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1、线条显示
				// 2、向右侧ListView发送显示这一项的数据
				Log.e("NearbyLeftLvAdapter ", "left position ---> " + position);
				
				// obtainMessage ties the message to handler, so sendToTarget delivers it there
				// with arg1 as the position and obj as the name. It is sent before the flags
				// change.
				Message msg = handler.obtainMessage();
				msg.what = 100;
				msg.arg1 = position;
				msg.obj = list.get(position).get("name");
				msg.sendToTarget();
				
				
				// Clicking row 2 while row 0 is selected clears every flag and sets row 2's,
				// leaving exactly one row selected. Clicking the already selected row skips the
				// loop.
				if (list.get(position).get("show").equals("false")) {
					int j = list.size();
					for (int i = 0; i < j; i++) {
						list.get(i).put("show", "false");
					}
					list.get(position).put("show", "true");
				}
				// This runs even when no flag changed and redraws every row from the current
				// flags.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView underline;
		TextView name;
	}
}
