package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lantaren.jobfinder.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 积分商品格子适配器: one cell (integral_grid_item, a TextView) per item text. Given no list, it
 * shows its own fixed items.
 */
public class GridViewForIntegralItemAdapter extends ArrayAdapter<String> {
	private static final String[] ITEMS = { "电影票\n800积分", "话费充值卡\n500积分", "咖啡券\n300积分",
			"保温杯\n1200积分", "雨伞\n600积分", "U盘\n1000积分" };

	public GridViewForIntegralItemAdapter(Context context, ArrayList<String> list) {
		super(context, R.layout.integral_grid_item, list != null ? list : Arrays.asList(ITEMS));
	}
}
