/*
 * Robolectric tests for NearbyShopDetailActivity's three tabs, drawn with native graphics so that
 * pixels and text widths are real. Each tab's fragment is found by its tag: leftFragment,
 * midFragment or rightFragment. Each test builds the activity into the shared field, and the
 * helpers act on that field. tab clicks a tab's frame and drains the main looper before the
 * lookup, assertShown checks fragment visibility together with the one visible underline, and back
 * runs the platform's Back. Other tests cover recreation, a pull gesture on the reviews tab, and
 * the empty content of NearbyShopListItemDetail.
 */
package discover;

import static com.lantaren.jobfinder.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.TestSupport;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import tools.Tools;

/** Real pixels and text widths: the tags' colours and their wrapping into rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyShopDetailTest {
	/**
	 * The seven tag labels expected first among the reviews tab's texts, in this order, with their
	 * counts as part of the text.
	 */
	private static final List<String> TAGS = Arrays.asList("全部评价(112)", "好评(84)", "中评(16)", "差评(12)",
			"速度快(2)", "服务周到(21)", "质量一般(15)");

	/**
	 * Set by each test, or by openReviews, before tab, assertShown or back use it.
	 */
	private NearbyShopDetailActivity activity;

	/**
	 * The click's fragment transaction runs only when the main looper is drained, so the idle must
	 * come before the lookup; an unknown tag gives null.
	 */
	private Fragment tab(int frame, String tag) {
		activity.findViewById(frame).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Both fragment visibility and underlines are checked, so a tab that switches its fragment but
	 * not its underline fails here.
	 */
	private void assertShown(Fragment shown, int underline, Fragment... hidden) {
		assertTrue(shown.isVisible());
		for (Fragment f : hidden) {
			assertFalse(f.isVisible());
		}
		int[] lines = { R.id.nearby_shop_detail_main_underline1, R.id.nearby_shop_detail_main_underline2,
				R.id.nearby_shop_detail_main_underline3 };
		for (int line : lines) {
			assertEquals(line == underline, activity.findViewById(line).getVisibility() == View.VISIBLE);
		}
	}

	/** The platform's Back (Robolectric's own stand-in only finishes the activity). */
	private void back() {
		// Calls Activity's own onBackPressed so the fragment back stack is popped; the idle lets
		// the pop's transaction run.
		Shadow.directlyOn(activity, Activity.class, "onBackPressed");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Replaces the activity field with a fresh activity, then opens the reviews tab.
	 */
	private Fragment openReviews() {
		activity = Robolectric.buildActivity(NearbyShopDetailActivity.class).setup().get();
		return tab(R.id.nearby_shop_detail_main_frame2, "midFragment");
	}

	@Test
	public void tabsShowLeftReviewsAndRightAndBackReturns() throws Exception {
		activity = Robolectric.buildActivity(NearbyShopDetailActivity.class).setup().get();
		Fragment left = activity.getFragmentManager().findFragmentByTag("leftFragment");
		assertShown(left, R.id.nearby_shop_detail_main_underline1);
		// The left fragment's height is the screen height less 170 dp, converted to pixels by
		// Tools.dip2px.
		assertEquals(new Tools().getScreenHeight(activity) - Tools.dip2px(activity, 170),
				left.getView().getLayoutParams().height);

		Fragment mid = tab(R.id.nearby_shop_detail_main_frame2, "midFragment");
		assertShown(mid, R.id.nearby_shop_detail_main_underline2, left);
		// The texts come flat and in order: the seven tags, then three per review (name, date,
		// text). The last of thirteen reviews therefore starts at 7 + 12 × 3 = 43.
		List<String> texts = texts(mid.getView());
		assertEquals(TAGS, texts.subList(0, 7));
		assertEquals(Arrays.asList("小***果", "2016.01.05", "非常好吃"), texts.subList(7, 10));
		assertEquals(Arrays.asList("x***e", "2016.01.01", "差评"), texts.subList(43, 46));
		ListView reviews = mid.getView().findViewById(R.id.nearby_moddle_listview);
		// One expected rating per review row; a delta of 0 makes each comparison exact.
		float[] stars = { 5, 5, 3, 5, 3, 5, 5, 2, 5, 5, 4, 5, 1 };
		// getChildAt reads laid-out rows, so all thirteen must exist as child views for the loop
		// below.
		assertEquals(13, reviews.getChildCount());
		for (int i = 0; i < 13; i++) {
			assertEquals(stars[i], ((RatingBar) reviews.getChildAt(i).findViewById(R.id.moddle_item_grade)).getRating(), 0);
		}
		ViewGroup tags = mid.getView().findViewById(R.id.fixGridLayout);
		// rows starts at one and grows by one for each tag whose top is below the previous tag's.
		// A value above one proves the tags wrapped, and the right-edge check proves none runs
		// past the container.
		int rows = 1;
		for (int i = 0; i < 7; i++) {
			View tag = tags.getChildAt(i);
			assertTrue(tag.getRight() <= tags.getWidth());
			rows += i > 0 && tag.getTop() > tags.getChildAt(i - 1).getTop() ? 1 : 0;
			// Samples one pixel of each tag's background bitmap; only the first tag has the darker
			// colour. A background that is not a BitmapDrawable fails the cast.
			int colour = ((BitmapDrawable) tag.getBackground()).getBitmap().getPixel(24, 12);
			assertEquals(i == 0 ? 0xFF66BB6A : 0xFFDCEDC8, colour);
		}
		assertTrue(rows > 1);

		View page = activity.findViewById(R.id.nearby_shop_detail_main_sv);
		// The cover is showing before the scroll; the scroll is awaited because the page's scrollY
		// may change only after posted work runs.
		assertTrue(activity.isCoverShow());
		activity.scrollTo(200);
		TestSupport.waitFor(() -> page.getScrollY() == 200);

		Fragment right = tab(R.id.nearby_shop_detail_main_frame3, "rightFragment");
		assertShown(right, R.id.nearby_shop_detail_main_underline3, left, mid);
		// Reselecting the reviews tab returns the same fragment instance rather than a new one.
		assertSame(mid, tab(R.id.nearby_shop_detail_main_frame2, "midFragment"));
		assertShown(mid, R.id.nearby_shop_detail_main_underline2, left, right);

		// Each tab click after the first pushed a back-stack entry (mid, right, mid), so three
		// Backs step back through right, mid and left without finishing the activity.
		back();
		assertShown(right, R.id.nearby_shop_detail_main_underline3, left, mid);
		back();
		assertShown(mid, R.id.nearby_shop_detail_main_underline2, left, right);
		back();
		assertShown(left, R.id.nearby_shop_detail_main_underline1, mid, right);
		assertFalse(activity.isFinishing());
		assertShown(tab(R.id.nearby_shop_detail_main_frame2, "midFragment"), R.id.nearby_shop_detail_main_underline2, left);
		// Opening mid again adds one entry. The first Back pops it, and the second finds nothing
		// to pop; left stays shown and the back stack ends empty.
		back();
		back();
		assertShown(left, R.id.nearby_shop_detail_main_underline1);
		assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void recreatedScreenShowsOneTab() {
		ActivityController<NearbyShopDetailActivity> controller = Robolectric.buildActivity(NearbyShopDetailActivity.class).setup();
		activity = controller.get();
		tab(R.id.nearby_shop_detail_main_frame2, "midFragment");
		// The test then counts the visible children of the tab container: exactly one. After
		// recreation, left and underline1 are shown even though mid was open before.
		controller.recreate();
		activity = controller.get();
		ViewGroup frame = activity.findViewById(R.id.nearby_shop_detail_main_frame);
		int shown = 0;
		for (int i = 0; i < frame.getChildCount(); i++) {
			shown += frame.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
		assertShown(activity.getFragmentManager().findFragmentByTag("leftFragment"), R.id.nearby_shop_detail_main_underline1);
	}

	/** A finger on the reviews, sent through the window a few pixels at a time. */
	@Test
	public void pullOnTheReviewsEndsAfterTwoSeconds() {
		// Touches use window coordinates, starting 10 px inside the refresh view's top-left
		// corner, and go through the activity so the whole view hierarchy routes them.
		View refresh = openReviews().getView().findViewById(R.id.refresh_view);
		int[] at = new int[2];
		refresh.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		int x = at[0] + 10, y = at[1] + 10;
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger moves down 4 px per event up to 260 px. Early in the pull, at 12 px, the
		// first state text shows; by the end, the release state shows.
		for (int dy = 4; dy <= 260; dy += 4) {
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + dy, 0));
			if (dy == 12) {
				assertTrue(texts(refresh).contains("下拉刷新"));
			}
		}
		assertTrue(texts(refresh).contains("释放立即刷新"));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + 260, 0));
		assertTrue(texts(refresh).contains("正在刷新..."));
		// After release the refresh state lasts until somewhere between 1990 and 2010 ms of looper
		// time, when the success text replaces it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
		assertTrue(texts(refresh).contains("正在刷新..."));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue(texts(refresh).contains("刷新成功"));
	}

	@Test
	public void shopListItemOpensWithNoContent() {
		Activity item = Robolectric.buildActivity(NearbyShopListItemDetail.class).setup().get();
		// The content frame has no children, so the screen inflates no layout of its own.
		assertEquals(0, ((ViewGroup) item.findViewById(android.R.id.content)).getChildCount());
	}
}
