/*
 * Robolectric tests for MyMessageLvItemAdapter with two rows: an order message (type "1",
 * goodOrder "101") and a system message (type "2", empty goodOrder). They check row content and
 * icons and which clicks start an order detail, a row's swipe that snaps open or shut and closes
 * on the next press, and delete, which talks to the shared test server and reports a success to
 * the Handler. The Handler records copies of what it gets in sent, which the delete test counts.
 */
package adapter;

import static com.lantaren.jobfinder.TestSupport.texts;
import static com.lantaren.jobfinder.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantaren.jobfinder.MainActivity;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.TestSupport;
import com.lantaren.jobfinder.activity.OrderListDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.Tools;

@RunWith(RobolectricTestRunner.class)
public class MyMessageLvItemAdapterTest {
	private Activity activity;
	private ListView listView;
	private final List<Message> sent = new ArrayList<Message>();

	@Before
	public void setUp() throws Exception {
		// The test server is set up before the activity is built; the delete test later turns the
		// same server off with setDown.
		TestSupport.server();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		list.add(row("1", "1", "101"));
		list.add(row("2", "2", ""));
		// Message.obtain(msg) keeps a copy, since the looper recycles the original once
		// handleMessage returns.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(Message.obtain(msg));
			}
		};
		listView = new ListView(activity);
		// The screen width passed here is what the first test expects as the content area's width.
		listView.setAdapter(new MyMessageLvItemAdapter(activity, list, new Tools().getScreenWidth(activity), handler));
		activity.setContentView(listView);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds one message map; id feeds the time, title and content texts, type chooses the row
	 * kind, and goodOrder is the oid sent to the order detail.
	 */
	private static HashMap<String, String> row(String id, String type, String oid) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("id", id);
		row.put("type", type);
		row.put("goodOrder", oid);
		row.put("orderTime", "time" + id);
		row.put("title", "title" + id);
		row.put("content", "content" + id);
		return row;
	}

	/** A touch on the list at x, on the middle of row. */
	private void touch(View row, int action, float x) {
		// Advancing the clock 20 ms before each event gives it a later time stamp than the one
		// before, as real touches have.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		long now = SystemClock.uptimeMillis();
		// The y is the row's vertical middle in list coordinates, so the list routes the event to
		// that row.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, row.getTop() + row.getHeight() / 2, 0);
		listView.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Runs frames (drawing the list) until scroll animations end. */
	private void settle() {
		// Drawing the list into an offscreen bitmap every 16 ms, 40 times (640 ms in all), lets
		// animations that advance while drawing run to their end.
		Canvas canvas = new Canvas(Bitmap.createBitmap(listView.getWidth(), listView.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			listView.draw(canvas);
		}
	}

	/** Drags row left until it has scrolled by scrollX, holds, and lets go. */
	private void swipe(View row, int scrollX) {
		// Starting at x 250 and moving one pixel left per event stops the drag the moment scrollX
		// reaches the target, so the row ends at or just past it.
		int x = 250;
		touch(row, MotionEvent.ACTION_DOWN, x);
		while (row.getScrollX() < scrollX) {
			touch(row, MotionEvent.ACTION_MOVE, --x);
		}
		// The 500 ms hold and the final move at the same x make the release follow no recent
		// motion, so where the row settles depends on how far it was dragged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		touch(row, MotionEvent.ACTION_MOVE, x);
		touch(row, MotionEvent.ACTION_UP, x);
		settle();
	}

	@Test
	public void rowsShowTheMessageAndOrderRowsOpenTheirOrder() {
		View order = listView.getChildAt(0);
		View system = listView.getChildAt(1);
		assertEquals(Arrays.asList("title1", "time1", "content1"), texts(order.findViewById(R.id.msg_conent)));
		// The content area spans the full screen width, so the action area starts off screen to
		// its right.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, order.findViewById(R.id.msg_conent).getWidth());
		assertEquals(R.drawable.msg_notify_order, shadowOf(((ImageView) order.findViewById(R.id.my_meseage_item_pic)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.msg_notify_sys, shadowOf(((ImageView) system.findViewById(R.id.my_meseage_item_pic)).getDrawable()).getCreatedFromResId());

		// The system row has an empty goodOrder and its click starts nothing; the order row's
		// click opens the detail.
		system.findViewById(R.id.msg_conent).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		order.findViewById(R.id.msg_conent).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("category"));
		assertEquals("101", detail.getStringExtra("oid"));
	}

	@Test
	public void aSwipedRowSnapsToTheNearerEndAndTheNextPressClosesIt() {
		View first = listView.getChildAt(0);
		int actionW = first.findViewById(R.id.ll_action).getWidth();
		// With an action area 200 px wide, a drag to 99 is under half and springs back to 0, while
		// a drag to 100 reaches half and opens fully to 200.
		swipe(first, actionW / 2 - 1);
		assertEquals(0, first.getScrollX());
		swipe(first, actionW / 2);
		assertEquals(actionW, first.getScrollX());

		View second = listView.getChildAt(1);
		// A plain press on another row closes the open first row and leaves the pressed row shut.
		touch(second, MotionEvent.ACTION_DOWN, 100);
		touch(second, MotionEvent.ACTION_UP, 100);
		settle();
		assertEquals(0, first.getScrollX());
		assertEquals(0, second.getScrollX());
	}

	@Test
	public void deleteTellsTheCallerOnceAndAGoneOrFailedDeleteToasts() throws Exception {
		View delete = listView.getChildAt(0).findViewById(R.id.msg_delete);
		// The first delete succeeds: exactly one message reaches the Handler and the latest dialog
		// is no longer showing.
		delete.performClick();
		waitFor(() -> "删除消息通知成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, sent.size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Deleting the same message again is answered with the not-found toast, sends nothing to
		// the Handler, and also closes the dialog.
		delete.performClick();
		waitFor(() -> "该消息通知不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// With the server down the network-failure toast shows, the dialog closes, and sent still
		// holds only the first message.
		TestSupport.server().setDown(true);
		listView.getChildAt(1).findViewById(R.id.msg_delete).performClick();
		waitFor(() -> "网络连接失败，请检测网络！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, sent.size());
	}
}
