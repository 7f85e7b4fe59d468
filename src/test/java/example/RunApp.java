/*
 * Starts the app under Robolectric and follows it screen by screen, printing each screen's visible
 * texts whenever they change and each new toast. run sets up TestSupport's server and an optional
 * login, then builds the first intent from system properties. It then loops until the deadline:
 * drain the main looper, open any activity started since the last pass, and print changes. open
 * builds and resumes each screen into the shared field, and resets the last printed texts so the
 * new screen is always printed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lantaren.jobfinder.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric against the stub server and prints each screen reached with
 * its visible texts, and each toast. System properties: activity (a class name, SplashActivity
 * unless given), extras ("key=text,key:double=1.5,key:list=a|b"), user (a logged-in user id),
 * seconds (how long to run, 5 unless given).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	/**
	 * screen is the activity most recently opened; shown holds its last printed texts, null until
	 * the first print.
	 */
	private Activity screen;
	private List<String> shown;

	@Test
	public void run() throws Exception {
		TestSupport.server();
		if (System.getProperty("user") != null) {
			TestSupport.login(System.getProperty("user"));
		}
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
				System.getProperty("activity", "com.lantaren.jobfinder.SplashActivity"));
		// Entries are split on commas, and only the first '=' divides key from value, so values
		// may hold '=' but not ','. Entries with no '=' are skipped, as is the single empty entry
		// when no extras are given. A ":double" key loses its 7-character suffix, and ":list"
		// loses 5 and has its value split on '|': "price:double=1.5" puts the double 1.5 under
		// "price". A bad double throws NumberFormatException.
		for (String extra : System.getProperty("extras", "").split(",")) {
			if (extra.contains("=")) {
				String key = extra.substring(0, extra.indexOf('='));
				String value = extra.substring(extra.indexOf('=') + 1);
				if (key.endsWith(":double")) {
					intent.putExtra(key.substring(0, key.length() - 7), Double.parseDouble(value));
				} else if (key.endsWith(":list")) {
					intent.putExtra(key.substring(0, key.length() - 5), new ArrayList<String>(Arrays.asList(value.split("\\|"))));
				} else {
					intent.putExtra(key, value);
				}
			}
		}
		open(intent);
		String toast = null;
		// A wall-clock deadline: seconds × 1000 ms from now, 5000 ms by default.
		long end = System.currentTimeMillis() + 1000 * Long.parseLong(System.getProperty("seconds", "5"));
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Each pass opens at most one newly started activity; getNextStartedActivity takes it
			// from the queue, so it is not opened twice.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				open(next);
			}
			List<String> texts = TestSupport.texts(screen.getWindow().getDecorView());
			if (!texts.equals(shown)) {
				shown = texts;
				System.out.println("   " + screen.getClass().getSimpleName() + ": " + texts);
			}
			// A toast is printed only when its text differs from the last printed one, so the same
			// text shown twice in a row prints once.
			if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
				toast = ShadowToast.getTextOfLatestToast();
				System.out.println("   toast: " + toast);
			}
			// Real time passes between passes so work on other threads, such as server replies,
			// can arrive.
			Thread.sleep(50);
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) throws ClassNotFoundException {
		// The intent must name its component class, which is loaded by name.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println("== screen " + type.getName());
		screen = Robolectric.buildActivity(type, intent).setup().get();
		shown = null;
	}
}
