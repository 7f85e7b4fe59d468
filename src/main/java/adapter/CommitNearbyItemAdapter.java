/*
 * Binds a list of NearbyItemItemModel entries to rows of commit_main_lv_item, each showing a name,
 * a "count*price" line and a total. getView inflates a row only when no recycled view is offered.
 * It caches the row's three TextViews in a ViewHolder stored as the view's tag, then refills them
 * from the list entry at that position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantaren.jobfinder.R;

import java.util.ArrayList;

import model.NearbyItemItemModel;

public class CommitNearbyItemAdapter extends BaseAdapter {

	/**
	 * The caller's own list, not a copy, so getCount and getView see its current contents on every
	 * call.
	 */
	private ArrayList<NearbyItemItemModel> list;
	private LayoutInflater lInflater;
	private Context context;

	public CommitNearbyItemAdapter(Context _context,
			ArrayList<NearbyItemItemModel> _list) {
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
		ViewHolder vHolder;
		// A recycled row already carries its holder as a tag, so the view lookups run only once
		// per inflated row.
		if (null == convertView) {
			convertView = lInflater.inflate(R.layout.commit_main_lv_item, null);
			vHolder = new ViewHolder();

			vHolder.allprice = (TextView) convertView
					.findViewById(R.id.all_count);
			vHolder.multiply_count = (TextView) convertView
					.findViewById(R.id.multiply_count);
			vHolder.multiply_name = (TextView) convertView
					.findViewById(R.id.multiply_name);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Joins count and price with an asterisk, e.g. count 3 and price 12 show as "3*12".
		vHolder.multiply_count.setText(list.get(position).getCount() + "*"
				+ list.get(position).getPrice());
		vHolder.allprice.setText(list.get(position).getAllprice());
		vHolder.multiply_name.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView multiply_name;
		TextView multiply_count;
		TextView allprice;
	}

}
