/*
 * Tests MyOrderListAdapter's getView directly, with a null parent and the previous row handed back
 * as convertView as a list would recycle it. order() builds each order map with fixed style,
 * isLook, an empty userimg and an address; only state, category, type and method vary. The list
 * kind passed to the constructor ("done", "undone" or "inprocess") decides which status parts of a
 * row show.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantaren.jobfinder.MainActivity;
import com.lantaren.jobfinder.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order rows' rules, driven as MyOrderListFragment drives the adapter. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListAdapterTest {
	/**
	 * The application context is enough, since the adapter is driven without a ListView.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	@Before
	public void setUp() {
		// Its BaseActivity starts ImageLoader, as in the app.
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/**
	 * The empty userimg gives the row no picture address, which is why the head falls back to the
	 * default drawable.
	 */
	private void order(String orderState, String category, String type, String method) {
		HashMap<String, String> order = new HashMap<String, String>();
		String[] keys = { "orderState", "category", "type", "method", "style", "isLook", "userimg", "address" };
		String[] values = { orderState, category, type, method, "1", "1", "", "海淀区学院路5号" };
		for (int i = 0; i < keys.length; i++) {
			order.put(keys[i], values[i]);
		}
		list.add(order);
	}

	@Test
	public void statusFollowsTheStateInTheUndoneAndDoneListsOnly() {
		// Each order pairs with texts[i] and colours[i]: state 2 gives different texts for
		// category 0 and 1 in the same orange, state 5 a grey one and state 3 a green one.
		order("2", "0", "1", "1");
		order("2", "1", "1", "1");
		order("5", "0", "1", "1");
		order("3", "0", "1", "1");
		String[] texts = { "待确认", "未选中", "已取消", "进行中" };
		int[] colours = { Color.rgb(255, 101, 48), Color.rgb(255, 101, 48), Color.rgb(108, 108, 108),
				Color.rgb(34, 181, 112) };
		MyOrderListAdapter adapter = new MyOrderListAdapter(context, list, "done");
		View row = null;
		for (int i = 0; i < texts.length; i++) {
			// Passing the previous row back checks that a reused row is fully reset for each
			// order's state.
			row = adapter.getView(i, row, null);
			TextView status = row.findViewById(R.id.my_order_list_status);
			assertEquals(texts[i], status.getText().toString());
			assertEquals(colours[i], status.getCurrentTextColor());
		}
		// In the "inprocess" list the block my_order_list_inprocess_hide is gone.
		row = new MyOrderListAdapter(context, list, "inprocess").getView(0, row, null);
		assertEquals(View.GONE, row.findViewById(R.id.my_order_list_inprocess_hide).getVisibility());
	}

	@Test
	public void rowsShowTheirTypesPlaceAndTheDefaultHead() {
		// Type 6 with method 0 gets one label icon and the online block; type 9 with method 1 gets
		// no label and the address block.
		order("0", "0", "6", "0");
		order("0", "0", "9", "1");
		MyOrderListAdapter adapter = new MyOrderListAdapter(context, list, "undone");
		View row = adapter.getView(0, null, null);
		ViewGroup label = row.findViewById(R.id.my_order_list_label);
		ImageView icon = (ImageView) label.getChildAt(0);
		assertEquals(R.drawable.jia, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// A touch on the label icon opens no popup.
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertEquals(View.VISIBLE, row.findViewById(R.id.my_order_item_onlinell).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.my_order_item_addrll).getVisibility());
		ImageView head = row.findViewById(R.id.my_order_list_head);
		int shown = shadowOf(head.getDrawable()).getCreatedFromResId();
		assertEquals(com.easemob.easeui.R.drawable.default_head, shown);

		// Reusing the row for the second order empties the same label group, so the first order's
		// icon does not stay.
		row = adapter.getView(1, row, null);
		assertEquals(0, label.getChildCount());
		assertEquals(View.GONE, row.findViewById(R.id.my_order_item_onlinell).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.my_order_item_addrll).getVisibility());
	}
}
