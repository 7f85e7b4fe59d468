/*
 * One Robolectric test that adds IdentificationStepOne to a resumed MainActivity. It checks the
 * form's name and ID fields and the commit button, and that tapping the button neither toasts nor
 * starts an activity. It also checks that the fragment records a page start in
 * MobclickAgent.pageEvents when added and a page end when the host pauses.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lantaren.jobfinder.MainActivity;
import com.lantaren.jobfinder.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdentificationStepOneTest {

	@Test
	public void showsTheFormAndReportsItsPage() {
		// pageEvents is static, so events from earlier tests are cleared before counting.
		MobclickAgent.pageEvents.clear();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity host = controller.get();
		// commitNow attaches and resumes the fragment before the assertions, and that resume is
		// what records the start event.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, new IdentificationStepOne()).commitNow();
		assertEquals(Arrays.asList("start IdentificationStepOne"), MobclickAgent.pageEvents);
		assertTrue(host.findViewById(R.id.identification_un_name).isShown());
		assertTrue(host.findViewById(R.id.identification_un_idno).isShown());
		TextView commit = host.findViewById(R.id.identification_un_commit);
		assertEquals("提交", commit.getText().toString());
		commit.performClick(); // its click listener is empty
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host).getNextStartedActivity());

		// Pausing the host pauses the fragment, which appends the matching end event.
		controller.pause();
		assertEquals(Arrays.asList("start IdentificationStepOne", "end IdentificationStepOne"), MobclickAgent.pageEvents);
	}
}
