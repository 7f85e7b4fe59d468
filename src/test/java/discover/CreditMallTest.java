/*
 * Exercises the credit mall screens against the stub server: the main mall with its ad carousel,
 * points header, goods grid and categories, then the category page and the exchange-record list.
 * Each list loads a first page, and pull gestures drive reloads and appends. pull sends a raw
 * touch gesture to a refresh layout, and failedLoadMore takes the server down for one load-more,
 * so the next pull must fetch the page that failed. The server field is shared by setUp and that
 * helper.
 */
package discover;

import static com.lantaren.jobfinder.TestSupport.texts;
import static com.lantaren.jobfinder.TestSupport.waitFor;
import static com.lantaren.jobfinder.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.webkit.WebView;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.TestSupport;
import com.lantaren.jobfinder.activity.WebViewActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import find.IntegralExplainActivity;
import login.Login;
import stubserver.StubServer;
import view.MyImgScroll;

@RunWith(RobolectricTestRunner.class)
public class CreditMallTest {
	/**
	 * Reset in setUp, so each test starts with the seed data and the server up.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	@Test
	public void adsRunInTurnAndOpenGoodsOrPage() throws Exception {
		ActivityController<CreditMallActivity> controller = Robolectric.buildActivity(CreditMallActivity.class).setup();
		Activity mall = controller.get();
		MyImgScroll isv = mall.findViewById(R.id.credit_mall_main_isv);
		LinearLayout dots = mall.findViewById(R.id.credit_mall_main_vb);
		// The three ads and their three dots arrive from the server, and the first ad is shown
		// with its dot focused.
		waitFor(() -> isv.getChildCount() == 3);
		assertEquals(3, dots.getChildCount());
		assertShown(isv, dots, 0);
		// Three seconds on the looper's clock move the carousel on to the second ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertShown(isv, dots, 1);

		isv.getChildAt(0).performClick();
		Intent goods = waitForStarted();
		assertEquals(CreditMallGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		// The first ad opens goods detail for id 5. The second opens WebViewActivity, which loads
		// the ad's URL.
		assertEquals("5", goods.getStringExtra("id"));
		isv.getChildAt(1).performClick();
		Intent page = waitForStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		WebView web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get().findViewById(R.id.webView1);
		assertEquals("http://example.com/mall/spring", shadowOf(web).getLastLoadedUrl());

		controller.pause();
		// While the activity is paused, six seconds on the looper's clock leave the second ad
		// shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertShown(isv, dots, 1);
	}

	private static void assertShown(MyImgScroll isv, LinearLayout dots, int shown) {
		assertEquals(shown, isv.getDisplayedChild());
		for (int i = 0; i < dots.getChildCount(); i++) {
			// Each dot's background resource is checked: only the shown index has the focused
			// drawable.
			View dot = dots.getChildAt(i).findViewById(R.id.ad_item_v);
			assertEquals(i == shown ? R.drawable.dot_focused : R.drawable.dot_normal,
					shadowOf(dot.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void memberSeesPointsGoodsAndCategories() throws Exception {
		TestSupport.login("1");
		Activity mall = Robolectric.buildActivity(CreditMallActivity.class).setup().get();
		AdapterView<?> categories = mall.findViewById(R.id.credit_mall_gv11);
		AdapterView<?> goods = mall.findViewById(R.id.credit_mall_gv22);
		ImageView head = mall.findViewById(R.id.credit_mall_head);
		// All three must hold at once: six goods cells, three category cells laid out, and the
		// head picture loaded.
		waitFor(() -> goods.getChildCount() == 6 && categories.getChildCount() == 3 && head.getDrawable() != null);
		assertEquals("2680", texts(mall.findViewById(R.id.credit_mall_credit)).get(0));
		// Each goods cell shows its name and then its points, so the first two cells give four
		// texts.
		assertEquals(List.of("耳机", "100", "充电宝", "200"), texts(goods).subList(0, 4));
		ImageView pic = goods.getChildAt(0).findViewById(R.id.credit_mall_item_pic);
		waitFor(() -> pic.getDrawable() != null);

		goods.getChildAt(1).performClick();
		assertEquals("2", waitForStarted().getStringExtra("id"));
		// The category at position 1 opens the category page with that category's id and name as
		// extras.
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		Intent category = waitForStarted();
		assertEquals(CreditMallCategoryMainActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("2", category.getStringExtra("id"));
		assertEquals("生活", category.getStringExtra("name"));
		mall.findViewById(R.id.credit_mall_record).performClick();
		assertEquals(CreditMallExchangeListMain.class.getName(), waitForStarted().getComponent().getClassName());
		mall.findViewById(R.id.credit_mall_how).performClick();
		assertEquals(IntegralExplainActivity.class.getName(), waitForStarted().getComponent().getClassName());
	}

	@Test
	public void guestLogsInFromTheRecordButtonThenSeesPoints() throws Exception {
		Activity mall = Robolectric.buildActivity(CreditMallActivity.class).setup().get();
		// A guest sees the login prompt instead of points, and the head picture is hidden.
		waitFor(() -> texts(mall.getWindow().getDecorView()).contains("立即登录"));
		assertTrue(texts(mall.getWindow().getDecorView()).contains("登录后查看我的积分"));
		assertFalse(mall.findViewById(R.id.credit_mall_head).isShown());

		mall.findViewById(R.id.credit_mall_record).performClick();
		ShadowActivity.IntentForResult started = shadowOf(mall).getNextStartedActivityForResult();
		Intent login = started.intent;
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertEquals("creditMall", login.getStringExtra("from"));
		// Login is started for a result with request code 1001, so its reply returns to this
		// activity.
		assertEquals(1001, started.requestCode);

		TestSupport.login("1");
		// The user id is stored before the result is delivered, after which the mall shows the
		// points and the head picture.
		shadowOf(mall).receiveResult(login, Activity.RESULT_OK, null);
		waitFor(() -> texts(mall.findViewById(R.id.credit_mall_credit)).contains("2680"));
		assertTrue(mall.findViewById(R.id.credit_mall_head).isShown());
		mall.findViewById(R.id.credit_mall_record).performClick();
		assertEquals(CreditMallExchangeListMain.class.getName(), waitForStarted().getComponent().getClassName());
	}

	@Test
	public void pullsReloadAndAppendGoodsPages() throws Exception {
		Activity mall = Robolectric.buildActivity(CreditMallActivity.class).setup().get();
		AdapterView<?> goods = mall.findViewById(R.id.credit_mall_gv22);
		waitFor(() -> goods.getCount() == 6);
		failedLoadMore(mall.findViewById(R.id.refresh_view), mall.findViewById(R.id.credit_mall_psv));
		pull(mall.findViewById(R.id.refresh_view), mall.findViewById(R.id.credit_mall_psv), false);
		// After the failed load-more, the next pull up appends the second page of six and shows
		// the success text.
		waitFor(() -> goods.getCount() == 12 && texts(mall.findViewById(R.id.refresh_view)).contains("加载成功"));
		// Positions 6 and 11 are the first and last items of page two, keyed by integralmallName
		// in the mall's item maps.
		assertEquals("音箱", ((Map<?, ?>) goods.getItemAtPosition(6)).get("integralmallName"));
		assertEquals("鼠标垫", ((Map<?, ?>) goods.getItemAtPosition(11)).get("integralmallName"));
		// One second on the looper's clock lets the refresh layout finish its status before the
		// next pull.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		pull(mall.findViewById(R.id.refresh_view), mall.findViewById(R.id.credit_mall_psv), true);
		// Pulling down reloads from the first page, so the 12 items go back to 6.
		waitFor(() -> goods.getCount() == 6 && texts(mall.findViewById(R.id.refresh_view)).contains("刷新成功"));
	}

	@Test
	public void categoryPagesItsGoodsTenAtATime() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditMallCategoryMainActivity.class)
				.putExtra("id", "1").putExtra("name", "数码");
		Activity category = Robolectric.buildActivity(CreditMallCategoryMainActivity.class, intent).setup().get();
		AdapterView<?> goods = category.findViewById(R.id.credit_mall_category_main_lv_item_gv);
		assertEquals("数码", texts(category.findViewById(R.id.title_title)).get(0));
		// The category page takes its title from the name extra and shows ten goods per page.
		waitFor(() -> goods.getCount() == 10);
		assertFalse(category.findViewById(R.id.no_integral_product).isShown());
		assertEquals(List.of("耳机", "100"), texts(goods).subList(0, 2));
		failedLoadMore(category.findViewById(R.id.credit_mall_refresh_view), category.findViewById(R.id.credit_mall_psv));
		pull(category.findViewById(R.id.credit_mall_refresh_view), category.findViewById(R.id.credit_mall_psv), false);
		// The second page adds 2 goods, for 12 in all.
		waitFor(() -> goods.getCount() == 12);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		pull(category.findViewById(R.id.credit_mall_refresh_view), category.findViewById(R.id.credit_mall_psv), true);
		waitFor(() -> goods.getCount() == 10);

		intent = new Intent(RuntimeEnvironment.getApplication(), CreditMallCategoryMainActivity.class).putExtra("id", "3");
		Activity empty = Robolectric.buildActivity(CreditMallCategoryMainActivity.class, intent).setup().get();
		// Without a name extra, the title falls back to a fixed text.
		assertEquals("分类专区", texts(empty.findViewById(R.id.title_title)).get(0));
		// Once the last dialog shown is dismissed the load has ended, and the empty-category view
		// is visible.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(empty.findViewById(R.id.no_integral_product).isShown());
	}

	@Test
	public void categoryToastsWhenTheServerIsDown() throws Exception {
		TestSupport.server().setDown(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditMallCategoryMainActivity.class).putExtra("id", "1");
		Robolectric.buildActivity(CreditMallCategoryMainActivity.class, intent).setup();
		// A failed category load shows the network-failure toast.
		waitFor(() -> "网络连接失败，请检测网络！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void exchangeRecordsPageTheUsersRecords() throws Exception {
		TestSupport.login("1");
		Activity records = Robolectric.buildActivity(CreditMallExchangeListMain.class).setup().get();
		AdapterView<?> list = records.findViewById(R.id.credit_mall_exchange_lv);
		// Both the adapter count and the laid-out children must reach 10 before the rows are read.
		waitFor(() -> list.getCount() == 10 && list.getChildCount() == 10);
		assertEquals(List.of("耳机", "100", "充电宝", "200"), texts(list).subList(0, 4));
		ImageView pic = list.getChildAt(0).findViewById(R.id.credit_mall_item_pic);
		waitFor(() -> pic.getDrawable() != null);
		failedLoadMore(records.findViewById(R.id.credit_mall_exchange_refresh_view), records.findViewById(R.id.credit_mall_exchange_psv));
		pull(records.findViewById(R.id.credit_mall_exchange_refresh_view), records.findViewById(R.id.credit_mall_exchange_psv), false);
		waitFor(() -> list.getCount() == 12);
		// Record items keep their name under the key name, not integralmallName.
		assertEquals("雨伞", ((Map<?, ?>) list.getItemAtPosition(11)).get("name"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		pull(records.findViewById(R.id.credit_mall_exchange_refresh_view), records.findViewById(R.id.credit_mall_exchange_psv), true);
		waitFor(() -> list.getCount() == 10);
		assertFalse(records.findViewById(R.id.credit_mall_exchange_norecord).isShown());

		TestSupport.login("2");
		Activity none = Robolectric.buildActivity(CreditMallExchangeListMain.class).setup().get();
		// User 2 has no records, so the empty view and its text are shown instead of the list.
		waitFor(() -> none.findViewById(R.id.credit_mall_exchange_norecord).isShown());
		assertFalse(none.findViewById(R.id.credit_mall_exchange_lv).isShown());
		assertTrue(texts(none.getWindow().getDecorView()).contains("暂无兑换记录"));
	}

	/** A load-more while the server is down; the next one is to bring the page it missed. */
	private void failedLoadMore(View layout, View scroll) throws Exception {
		// The server is down only for this load-more. It comes back up before the helper returns,
		// so the caller's next pull succeeds.
		server.setDown(true);
		pull(layout, scroll, false);
		waitFor(() -> texts(layout).contains("加载失败"));
		server.setDown(false);
		// Gives the refresh layout one second on the looper's clock to leave its failure status.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	/** Drags the refresh layout down at the top, or up with the scroll view at its bottom. */
	private static void pull(View layout, View scroll, boolean down) {
		// Pending layout runs first, so the scroll view has its content before it is scrolled.
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolling to 0 or to a far offset puts the scroll view at its top for a pull down or at
		// its bottom for a pull up.
		scroll.scrollTo(0, down ? 0 : 100000);
		// A pull down moves the finger from y 100 to y 400, and a pull up from y 400 to y 100, so
		// the drag is 300 px either way.
		float from = down ? 100 : 400, to = down ? 400 : 100;
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, from, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
	}
}
