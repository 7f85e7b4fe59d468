package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantaren.jobfinder.R;

import java.util.ArrayList;

import model.NearbyModdleModel;

/**
 * 店铺评价列表适配器: one row per review (name, date, text and stars).
 */
public class NearbyModdleAdapter extends ArrayAdapter<NearbyModdleModel> {
	private LayoutInflater lInflater;

	public NearbyModdleAdapter(Context context, ArrayList<NearbyModdleModel> list) {
		super(context, 0, list);
		lInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.nearby_moddle_main, parent, false);
			vHolder = new ViewHolder();
			vHolder.name = (TextView) convertView.findViewById(R.id.moddle_item_name);
			vHolder.time = (TextView) convertView.findViewById(R.id.moddle_item_time);
			vHolder.content = (TextView) convertView.findViewById(R.id.moddle_item_content);
			vHolder.grade = (RatingBar) convertView.findViewById(R.id.moddle_item_grade);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		NearbyModdleModel model = getItem(position);
		vHolder.name.setText(model.getName());
		vHolder.time.setText(model.getTime());
		vHolder.content.setText(model.getContent());
		vHolder.grade.setRating(model.getGrade());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView content;
		RatingBar grade;
	}
}
