/*
 * Tests NearbyLeftLvAdapter in a ListView inside MainActivity. Rows come from maps holding a name
 * and a "show" flag; the row whose flag is "true" is drawn as selected, and a tap reports the row
 * to a Handler and moves the selection to it. assertSelected checks every visible row's background
 * colour and underline against one selected index.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lantaren.jobfinder.MainActivity;
import com.lantaren.jobfinder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbyLeftLvAdapterTest {
	private ListView listView;

	/** Row i is white with its underline shown when selected, grey without it otherwise. */
	private void assertSelected(int selected) {
		// Every other row must be light grey with its underline invisible, not gone, so row
		// heights do not change.
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = listView.getChildAt(i);
			assertEquals(i == selected ? Color.WHITE : Color.rgb(245, 245, 245), ((ColorDrawable) row.getBackground()).getColor());
			assertEquals(i == selected ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.nearby_left_lv_item_line).getVisibility());
		}
	}

	@Test
	public void aTapTellsTheHandlerAndMovesTheSelection() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (String name : new String[] { "美食", "酒店", "超市" }) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("name", name);
			// Only the first row starts with show "true", so row 0 is selected at first.
			row.put("show", list.isEmpty() ? "true" : "false");
			list.add(row);
		}
		final List<Message> sent = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Each message is copied, since the looper recycles the original after
				// handleMessage.
				sent.add(Message.obtain(msg));
			}
		};
		listView = new ListView(activity);
		listView.setAdapter(new NearbyLeftLvAdapter(activity, list, handler));
		activity.setContentView(listView);
		shadowOf(Looper.getMainLooper()).idle();
		assertSelected(0);

		// Tapping the same row twice sends two messages, so a tap on the row already selected
		// still reports; each carries what 100, the position in arg1 and the row's name in obj.
		listView.getChildAt(2).performClick();
		listView.getChildAt(2).performClick();
		// Idling delivers the posted messages and lets the list redraw with the new selection.
		shadowOf(Looper.getMainLooper()).idle();
		assertSelected(2);
		assertEquals(2, sent.size());
		for (Message msg : sent) {
			assertEquals(100, msg.what);
			assertEquals(2, msg.arg1);
			assertEquals("超市", msg.obj);
		}
	}
}
