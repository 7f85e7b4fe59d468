/*
 * Tests the order comment screen. A user picks a face (good, medium or bad), rates speed and
 * quality on two RatingBars, and posts the comment with the title button. Faces set both bars, and
 * the bars in turn pick the face, so the helpers drive and read shared state: drag touches a bar
 * at a computed x, assertChosen checks the bars and the face pictures, and post waits for whatever
 * toast the submit raises. Stored comments are read back from the stub server, and one test reads
 * another user's profile afterwards.
 */
package com.lantaren.jobfinder.activity;

import static com.lantaren.jobfinder.TestSupport.texts;
import static com.lantaren.jobfinder.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	private Activity activity;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	/**
	 * The user id is written to preferences before the activity is built, and the stored comment
	 * carries it as userid.
	 */
	private void open(String user, String oid) {
		TestSupport.login(user);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
				.putExtra("oid", oid).putExtra("type", "1");
		activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
	}

	private RatingBar bar(int id) {
		return activity.findViewById(id);
	}

	/** Touches the middle of the half star that ends at the rating (left of the bar for 0). */
	private void drag(int id, float rating) {
		RatingBar bar = bar(id);
		// With 5 stars and 500 px inside the padding, rating 2.5 gives 500 × 2.25 / 5 = 225 px,
		// the middle of the half star from 200 to 250. Rating 0 gives −25 px, left of the bar,
		// which clears it.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (rating - 0.25f) / bar.getNumStars();
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		assertEquals(rating, bar.getRating(), 0);
	}

	/** Checks the bars and that only the face's picture is the coloured one. */
	private void assertChosen(int face, float speed, float quality) {
		assertEquals(speed, bar(R.id.comment_rb1).getRating(), 0);
		assertEquals(quality, bar(R.id.comment_rb2).getRating(), 0);
		int[][] faces = { { R.id.comment_good, R.drawable.comment_good, R.drawable.comment_good_grey },
				{ R.id.comment_medium, R.drawable.comment_medium, R.drawable.comment_medium_grey },
				{ R.id.comment_bad, R.drawable.comment_bad, R.drawable.comment_bad_grey } };
		for (int[] f : faces) {
			ImageView view = activity.findViewById(f[0]);
			assertEquals(f[0] == face ? f[1] : f[2], shadowOf(view.getDrawable()).getCreatedFromResId());
		}
	}

	private void post() throws Exception {
		// Clearing the last toast first means the wait below ends only on a toast raised by this
		// submit.
		ShadowToast.reset();
		activity.findViewById(R.id.title_tv).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void postedCommentIsStoredAndThePraiseFollows() throws Exception {
		open("2", "102");
		activity.findViewById(R.id.comment_medium).performClick();
		drag(R.id.comment_rb2, 2.5f);
		((EditText) activity.findViewById(R.id.comment_content)).setText("按时完成");
		post();
		assertEquals("评价已提交!", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		JSONObject stored = server.comments("102").getJSONObject(0);
		// The medium face stores grade 2 and speed 3. The 2.5 quality is stored as 2, without the
		// half star.
		assertEquals("{\"userid\":\"2\",\"type\":\"1\",\"grade\":\"2\",\"speed\":\"3\",\"quality\":\"2\",\"content\":\"按时完成\"}",
				stored.toString());

		Activity profile = GetOtherInfoTest.open("3", "0");
		// After this comment, user 3's praise rate reads 33%, where GetOtherInfoTest shows 50% for
		// the seed profile.
		assertTrue(texts(profile.findViewById(android.R.id.content)).contains("33%"));
	}

	@Test
	public void facesSetBothBarsAndBarsPickTheFace() throws Exception {
		open("2", "102");
		activity.findViewById(R.id.comment_good).performClick();
		assertChosen(R.id.comment_good, 5, 5);
		activity.findViewById(R.id.comment_medium).performClick();
		assertChosen(R.id.comment_medium, 3, 3);
		activity.findViewById(R.id.comment_bad).performClick();
		assertChosen(R.id.comment_bad, 1, 1);

		drag(R.id.comment_rb1, 2);
		// After a face is chosen, dragging a bar re-picks the face from both ratings. Speed 2 with
		// quality 1 stays bad, speed 2.5 moves to medium, quality 4 moves to good, and quality 3.5
		// moves back to medium.
		assertChosen(R.id.comment_bad, 2, 1);
		drag(R.id.comment_rb1, 2.5f);
		assertChosen(R.id.comment_medium, 2.5f, 1);
		drag(R.id.comment_rb2, 4);
		assertChosen(R.id.comment_good, 2.5f, 4);
		drag(R.id.comment_rb2, 3.5f);
		assertChosen(R.id.comment_medium, 2.5f, 3.5f);
	}

	@Test
	public void incompleteCommentsAreNotPosted() throws Exception {
		open("2", "102");
		post();
		assertEquals("请选中评价等级!", ShadowToast.getTextOfLatestToast());
		// A quality rating alone already picks a face, so the next refusal is for the missing
		// speed.
		drag(R.id.comment_rb2, 2);
		post();
		assertEquals("请给完成速度打分!", ShadowToast.getTextOfLatestToast());
		drag(R.id.comment_rb1, 2);
		// Dragging to 0 clears quality, which brings the third message.
		drag(R.id.comment_rb2, 0);
		post();
		assertEquals("请给完成质量打分!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(0, server.comments("102").length());
	}

	@Test
	public void refusalToastsTheMessageAndBackCancels() throws Exception {
		open("4", "102");
		activity.findViewById(R.id.comment_good).performClick();
		post();
		// User 4 is refused with the server's message shown as is, and the screen stays open.
		assertEquals("只有订单双方可以评价", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.back).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
