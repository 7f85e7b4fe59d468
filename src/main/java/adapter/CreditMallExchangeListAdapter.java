package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantaren.jobfinder.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the credit mall's exchange records: each map holds "id", "img", "name" and "point".
 */
public class CreditMallExchangeListAdapter extends ArrayAdapter<HashMap<String, String>> {
	private LayoutInflater lInflater;

	public CreditMallExchangeListAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		super(context, 0, list);
		lInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.credit_mall_list_item, parent, false);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.credit_mall_item_pic);
			holder.name = (TextView) convertView.findViewById(R.id.credit_mall_item_title);
			holder.point = (TextView) convertView.findViewById(R.id.credit_mall_item_credit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> record = getItem(position);
		holder.name.setText(record.get("name"));
		holder.point.setText(record.get("point"));
		ImageLoader.getInstance().displayImage(record.get("img"), holder.pic);
		return convertView;
	}

	class ViewHolder {
		ImageView pic;
		TextView name;
		TextView point;
	}
}
