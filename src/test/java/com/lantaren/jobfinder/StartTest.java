package com.lantaren.jobfinder;

import static com.lantaren.jobfinder.TestSupport.texts;
import static com.lantaren.jobfinder.TestSupport.waitFor;
import static com.lantaren.jobfinder.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import baidu.GPSService;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The launch test gives only the first two of these six extras, and the other four must reach
	 * MainActivity as empty strings rather than null.
	 */
	private static final String[] EXTRAS = { "notificationID", "notificationType", "notificationoid",
			"notificationcategory", "notificationwhere", "notificationorderState" };

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	@Test
	public void launchOpensFirstStartThenMain() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(texts(splash.getWindow().getDecorView()).contains("JobFinder"));
		assertEquals(GPSService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		long start = System.currentTimeMillis();
		Intent next = waitForStarted();
		// The splash must hold for at least 1.5 s of wall time before the next screen is started.
		assertTrue(System.currentTimeMillis() - start >= 1500);
		assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(FirstStartActivity.class, next).setup();

		Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
				.putExtra("notificationID", "7").putExtra("notificationType", "2");
		// With FirstStartActivity set up once, a second launch goes straight to MainActivity,
		// marked as coming from the splash and carrying the given notification ID and type.
		Robolectric.buildActivity(SplashActivity.class, launch).setup();
		Intent main = waitForStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("isFromSplash", false));
		assertEquals("7", main.getStringExtra("notificationID"));
		assertEquals("2", main.getStringExtra("notificationType"));
		for (int i = 2; i < EXTRAS.length; i++) {
			assertEquals("", main.getStringExtra(EXTRAS[i]));
		}
	}

	@Test
	public void webLinkStartsTheApp() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jobfinder://x?name=a&age=3"));
		// The package manager resolves the view intent through the manifest's intent filters, so
		// this checks that the link's scheme is declared for SplashActivity.
		assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, 0).activityInfo.name);
		// Making the link intent explicit lets Robolectric build the activity from it while the
		// link's data stays on the intent.
		link.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		Robolectric.buildActivity(SplashActivity.class, link).setup();
		assertEquals(FirstStartActivity.class.getName(), waitForStarted().getComponent().getClassName());
	}

	@Test
	public void startImageShowsTheServersImageThenOpensMain() throws Exception {
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), StartImgActivity.class)
				.putExtra("notificationoid", "12");
		Activity activity = Robolectric.buildActivity(StartImgActivity.class, launch).setup().get();
		ImageView guide = activity.findViewById(R.id.guide1);
		waitFor(() -> guide.getDrawable() != null);
		Intent main = waitForStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("12", main.getStringExtra("notificationoid"));
		// Extras not given to StartImgActivity are forwarded to MainActivity as empty strings.
		assertEquals("", main.getStringExtra("notificationID"));
		waitFor(activity::isFinishing);
	}

	@Test
	public void startImageWithTheServerDownOpensMainAtOnce() throws Exception {
		TestSupport.server().setDown(true);
		Activity activity = Robolectric.buildActivity(StartImgActivity.class).setup().get();
		long start = System.currentTimeMillis();
		Intent main = waitForStarted();
		// With no reply to wait for, MainActivity must start within 2.5 s, after the
		// network-failure toast.
		assertTrue(System.currentTimeMillis() - start < 2500);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("网络连接失败，请检测网络！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
