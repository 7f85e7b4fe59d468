/*
 * Robolectric tests of the my-orders screen against TestSupport's server, with users "7" (with
 * orders) and "9" (without). host logs in and adds OrderListMainFragment to a MainActivity. rows
 * waits on the static MyOrderListFragment.instance until the current list has a given number of
 * laid-out rows. pull and finished drive the pull layout by touch and wait for its state text. The
 * tests cover paging and refresh, taps on a row, tab switching with underlines and badges, the
 * refresh broadcast, the empty state and a failed request.
 */
package fragment;

import static com.lantaren.jobfinder.TestSupport.texts;
import static com.lantaren.jobfinder.TestSupport.waitFor;
import static com.lantaren.jobfinder.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantaren.jobfinder.MainActivity;
import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.TestSupport;
import com.lantaren.jobfinder.activity.GetOtherInfoActivity;
import com.lantaren.jobfinder.activity.OrderListDetailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders: the list fragment, hosted by its tabs fragment in a bare screen of the program. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/** The tabs fragment in MainActivity, for a logged-in user. */
	static Activity host(String user) {
		// The login comes before the activity is built. The plain commit runs later, so callers
		// wait through rows before touching the list.
		TestSupport.login(user);
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, new OrderListMainFragment())
				.commit();
		return activity;
	}

	/** Waits until the shown list has n rows laid out, and returns it. */
	public static ListView rows(Activity activity, int n) throws InterruptedException {
		// Both counts must equal n: getCount for the adapter's data, getChildCount for rows laid
		// out as views, which getChildAt and title need.
		waitFor(() -> MyOrderListFragment.instance != null && list().getCount() == n && list().getChildCount() == n);
		return list();
	}

	private static ListView list() {
		return MyOrderListFragment.instance.getView().findViewById(R.id.my_order_main_frag1_refresh_lv);
	}

	/**
	 * One jump from one y to the other, in the layout's own coordinates. 400 to 100 drags upward,
	 * for loading more when scrolled to the bottom; 100 to 400 drags downward, for refreshing when
	 * at the top.
	 */
	private static void pull(View layout, float from, float to) {
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, from, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
	}

	/** Waits for the pull's state text, then lets the layout settle for the next gesture. */
	private static void finished(View layout, String state) throws InterruptedException {
		waitFor(() -> texts(layout).contains(state));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void listShowsTheUndoneOrdersAndPages() throws Exception {
		Activity activity = host("7");
		// User 7's first page holds ten rows; the first row has the status colour rgb(255, 101,
		// 48), the che label icon and a visible new-message mark, and the second row has no mark.
		ListView lv = rows(activity, 10);
		View row = lv.getChildAt(0);
		assertEquals(List.of("李雷", "我的发单", "周末搬家帮手", "两居室搬到新小区，需两人", "2016-05-03", "2016-05-09",
				"海淀区中关村大街1号", "待支付"), texts(row));
		TextView status = row.findViewById(R.id.my_order_list_status);
		assertEquals(Color.rgb(255, 101, 48), status.getCurrentTextColor());
		ViewGroup label = row.findViewById(R.id.my_order_list_label);
		ImageView icon = (ImageView) label.getChildAt(0);
		assertEquals(R.drawable.che, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertTrue(row.findViewById(R.id.new_news).isShown());
		List<String> second = texts(lv.getChildAt(1));
		assertTrue(second.contains("我的抢单") && second.contains("已提交"));
		assertFalse(lv.getChildAt(1).findViewById(R.id.new_news).isShown());
		List<String> online = texts(lv.getChildAt(2));
		assertTrue(online.contains("线上完成") && online.contains("待确认"));

		View refresh = activity.findViewById(R.id.my_order_main_frag1_refresh_view);
		View psv = activity.findViewById(R.id.my_order_main_frag1_refresh_psv);
		// The outer scroll view is moved to the bottom so the upward pull loads the next page: one
		// more row, eleven in all.
		psv.scrollTo(0, lv.getHeight());
		pull(refresh, 400, 100);
		lv = rows(activity, 11);
		assertEquals("打扫卫生", title(lv, 10));
		finished(refresh, "加载成功");
		psv.scrollTo(0, lv.getHeight());
		// A second load brings nothing new: a toast says so and the count stays at eleven.
		pull(refresh, 400, 100);
		finished(refresh, "加载成功");
		assertEquals("只有这么多了~", ShadowToast.getTextOfLatestToast());
		assertEquals(11, lv.getCount());

		// Back at the top, a downward pull refreshes to the first ten rows.
		psv.scrollTo(0, 0);
		pull(refresh, 100, 400);
		rows(activity, 10);
		finished(refresh, "刷新成功");
	}

	@Test
	public void tapsOpenTheOrderAndTheUserAndShowTheHint() throws Exception {
		Activity activity = host("7");
		ListView lv = rows(activity, 10);
		View row = lv.getChildAt(0);
		// Tapping row 0 starts the detail screen with category "0" and order id "101", and hides
		// that row's new-message mark.
		lv.performItemClick(row, 0, 0);
		Intent detail = waitForStarted();
		assertEquals(OrderListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("0", detail.getStringExtra("category"));
		assertEquals("101", detail.getStringExtra("oid"));
		assertFalse(row.findViewById(R.id.new_news).isShown());

		// The head image opens the other user's page with that user's id, "21".
		row.findViewById(R.id.my_order_list_head).performClick();
		Intent other = waitForStarted();
		assertEquals(GetOtherInfoActivity.class.getName(), other.getComponent().getClassName());
		assertEquals("21", other.getStringExtra("otherUserId"));

		View icon = ((ViewGroup) row.findViewById(R.id.my_order_list_label)).getChildAt(0);
		// Pressing the label icon shows a hint popup. A move of a few pixels and the release keep
		// that same popup, which shows che_hint_left and is gone after 1500 ms of looper time.
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(hint.isShowing());
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 102, 201, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 102, 201, 0));
		assertSame(hint, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		ImageView image = hint.getContentView().findViewById(R.id.hint_iv);
		assertEquals(R.drawable.che_hint_left, shadowOf(image.getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(hint.isShowing());
	}

	/** Which of the three views are visible, e.g. "100". */
	private static String shown(Activity activity, int... ids) {
		// One character per id, in the order given: "1" when VISIBLE and "0" otherwise, so only
		// the first of three visible gives "100".
		String shown = "";
		for (int id : ids) {
			shown += activity.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
		}
		return shown;
	}

	private static String underlines(Activity activity) {
		return shown(activity, R.id.my_order_main_underline1, R.id.my_order_main_underline2,
				R.id.my_order_main_underline3);
	}

	private static String badges(Activity activity) {
		return shown(activity, R.id.news_hits_shot_one, R.id.news_hits_shot_two, R.id.news_hits_shot_three);
	}

	/**
	 * row is a child index, so that row must be laid out.
	 */
	public static String title(ListView lv, int row) {
		return ((TextView) lv.getChildAt(row).findViewById(R.id.my_order_item_title)).getText().toString();
	}

	@Test
	public void tabsLoadTheirListsAndBadgesFollowTheCounts() throws Exception {
		Activity activity = host("7");
		rows(activity, 10);
		// After the first load, the first and third badges show and the middle one is hidden.
		assertEquals("101", badges(activity));
		// The underline order is mygrab, inprocess, mypost: the in-process tab shows two rows with
		// no status and "010", and the post tab shows five rows and "001".
		activity.findViewById(R.id.my_order_main_inprocess).performClick();
		ListView lv = rows(activity, 2);
		assertEquals("陪练羽毛球", title(lv, 0));
		assertFalse(lv.getChildAt(0).findViewById(R.id.my_order_list_status).isShown());
		assertEquals("010", underlines(activity));
		activity.findViewById(R.id.my_order_main_mypost).performClick();
		lv = rows(activity, 5);
		assertEquals("代写周报", title(lv, 0));
		assertTrue(texts(lv.getChildAt(0)).contains("已完成"));
		assertEquals("001", underlines(activity));
		activity.findViewById(R.id.my_order_main_mygrab).performClick();
		assertEquals("周末搬家帮手", title(rows(activity, 10), 0));
		assertEquals("100", underlines(activity));

		activity.findViewById(R.id.my_order_main_mypost).performClick();
		MyOrderListFragment post = MyOrderListFragment.instance;
		rows(activity, 5);
		// The refresh broadcast replaces the list fragment, as the changed instance shows. It
		// returns the screen to the first tab's ten rows and "100", and the list frame holds one
		// child, not the old list plus the new one.
		activity.sendBroadcast(new Intent("orderListRefresh"));
		waitFor(() -> MyOrderListFragment.instance != post);
		assertEquals("周末搬家帮手", title(rows(activity, 10), 0));
		assertEquals("100", underlines(activity));
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.order_list_frame)).getChildCount());
	}

	@Test
	public void tabsMadeAgainListenOnce() throws Exception {
		Activity activity = host("7");
		rows(activity, 10);
		Fragment tabs = activity.getFragmentManager().findFragmentById(android.R.id.content);
		// Detaching and attaching remakes the tabs fragment's view. Afterwards exactly one
		// receiver for "orderListRefresh" is registered.
		activity.getFragmentManager().beginTransaction().detach(tabs).commitNow();
		activity.getFragmentManager().beginTransaction().attach(tabs).commitNow();
		rows(activity, 10);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(receiver -> receiver.intentFilter.hasAction("orderListRefresh")).count());
	}

	@Test
	public void listOpensOnTheHostsTabAndALeftListDropsItsReply() throws Exception {
		TestSupport.login("7");
		// With gOrp "done" in the host's intent, a bare list fragment opens on the same five rows
		// as the post tab.
		Activity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("gOrp", "done")).setup().get();
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, new MyOrderListFragment()).commit();
		ListView lv = rows(activity, 5);
		assertEquals("代写周报", title(lv, 0));
		assertTrue(texts(lv.getChildAt(0)).contains("已完成"));

		MyOrderListFragment left = new MyOrderListFragment();
		// A second list fragment shows a loading dialog and is removed at once. The wait passes
		// once that dialog is no longer showing.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
		Dialog loading = ShadowDialog.getLatestDialog();
		activity.getFragmentManager().beginTransaction().remove(left).commitNow();
		waitFor(() -> !loading.isShowing());
	}

	@Test
	public void noOrdersShowTheTabsImage() throws Exception {
		Activity activity = host("9");
		// A 0 marks the first tab, already selected, so it is not clicked.
		int[] tabs = { 0, R.id.my_order_main_inprocess, R.id.my_order_main_mypost };
		int[] images = { R.drawable.order_no_grab, R.drawable.order_no_inprocess, R.drawable.order_no_post };
		for (int i = 0; i < 3; i++) {
			if (tabs[i] != 0) {
				activity.findViewById(tabs[i]).performClick();
			}
			// The lambda cannot capture the loop counter, so the expected image is copied into a
			// local first.
			int image = images[i];
			waitFor(() -> {
				ImageView iv = activity.findViewById(R.id.my_order_frag1_iv);
				return iv.isShown() && iv.getDrawable() != null
						&& shadowOf(iv.getDrawable()).getCreatedFromResId() == image;
			});
			// Each empty tab shows its own image with the list GONE, and no badge shows.
			assertEquals(View.GONE, activity.findViewById(R.id.my_order_main_frag1_refresh_lv).getVisibility());
		}
		assertEquals("000", badges(activity));
	}

	@Test
	public void failedRequestToastsAndEndsThePullAsFailed() throws Exception {
		Activity activity = host("7");
		rows(activity, 10);
		// The server is taken down after the first load. A downward pull then ends with the failed
		// state and a network toast, and the ten rows already shown remain.
		TestSupport.server().setDown(true);
		View refresh = activity.findViewById(R.id.my_order_main_frag1_refresh_view);
		pull(refresh, 100, 400);
		finished(refresh, "刷新失败");
		assertEquals("网络连接失败，请检测网络！", ShadowToast.getTextOfLatestToast());
		rows(activity, 10);
	}
}
