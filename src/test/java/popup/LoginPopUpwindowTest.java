/*
 * Checks with Robolectric how the login popup, shown over MainActivity's decor view, reacts to its
 * two buttons: from "main", login closes it and starts Login for a result with request code 999;
 * cancel closes it; from "mine", login leaves it open and starts nothing.
 */
package popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lantaren.jobfinder.MainActivity;
import com.lantaren.jobfinder.R;

import login.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LoginPopUpwindowTest {
	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own fresh
	 * activity and sees only the intents it started itself.
	 */
	private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private LoginPopUpwindow show(String from) {
		return new LoginPopUpwindow(activity, activity.getWindow().getDecorView(), from);
	}

	@Test
	public void loginFromMainClosesAndAsksLoginForAResult() {
		LoginPopUpwindow popup = show("main");
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.login_popup_login).performClick();
		assertFalse(popup.isShowing());
		// Takes the next intent recorded by the shadow's startActivityForResult log, with its
		// request code.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Login.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(999, started.requestCode);
	}

	@Test
	public void cancelClosesAndLoginFromElsewhereStaysOpen() {
		LoginPopUpwindow popup = show("main");
		popup.getContentView().findViewById(R.id.login_popup_dismiss).performClick();
		assertFalse(popup.isShowing());

		popup = show("mine");
		popup.getContentView().findViewById(R.id.login_popup_login).performClick();
		assertTrue(popup.isShowing());
		// A null here means the "mine" login click started no activity at all.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
