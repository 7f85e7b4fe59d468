/*
 * Robolectric tests for MyIntegralAdapter placed in a real ListView inside MainActivity. Position
 * 0 is a head row filled from the head map, and each later position shows one body entry. setUp
 * builds thirty body rows so the list runs well past the screen, which lets the second test scroll
 * far enough that head and body views are recycled.
 */
package adapter;

import static com.lantaren.jobfinder.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaren.jobfinder.MainActivity;
import com.lantaren.jobfinder.R;

import find.IntegralExplainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyIntegralAdapterTest {
	private Activity activity;
	private ListView listView;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		HashMap<String, String> head = new HashMap<String, String>();
		// The head map's "0" key carries the points total that the head row shows, checked as
		// "120" below.
		head.put("0", "120");
		ArrayList<ArrayList<String>> body = new ArrayList<ArrayList<String>>();
		// Body entry i-1 is numbered i, so list position p shows "statep", "timep" and "+p",
		// because the head takes position 0.
		for (int i = 1; i <= 30; i++) {
			body.add(new ArrayList<String>(Arrays.asList("state" + i, "time" + i, "+" + i)));
		}
		listView = new ListView(activity);
		listView.setAdapter(new MyIntegralAdapter(activity, head, body));
		activity.setContentView(listView);
		// Idling the main looper runs layout, so getChildAt returns laid-out rows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void headShowsThePointsAndItsExplainRowOpensTheExplanation() {
		assertEquals("120", ((TextView) listView.getChildAt(0).findViewById(R.id.integral)).getText().toString());
		// Child 1 is position 1, which holds the first body entry.
		assertEquals(Arrays.asList("state1", "time1", "+1"), texts(listView.getChildAt(1)));
		listView.getChildAt(0).findViewById(R.id.integralExplain).performClick();
		assertEquals(IntegralExplainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scrollingRecyclesEachRowKindIntoItsOwnKind() {
		// Scrolling in 100 px steps until position 15 is on top pushes the early rows off screen,
		// so the lower rows reuse their views; the last visible row must still show the texts for
		// its own position.
		while (listView.getFirstVisiblePosition() < 15) {
			listView.scrollListBy(100);
		}
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		assertEquals(Arrays.asList("state" + last, "time" + last, "+" + last), texts(listView.getChildAt(last - first)));
		// Scrolling back until the head row's top reaches 0 makes the head come back through
		// recycling; it must show the head texts and never a reused body row's.
		while (listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0).getTop() < 0) {
			listView.scrollListBy(-100);
		}
		assertEquals(Arrays.asList("120", "积分说明"), texts(listView.getChildAt(0)));
		assertEquals(Arrays.asList("state2", "time2", "+2"), texts(listView.getChildAt(2)));
	}
}
