/*
 * Tests the school search screen under Robolectric: text typed into its box lists the matching
 * schools with the matched part coloured, a picked row fills the box, and the title or back button
 * ends the screen with or without that school. The open helper builds the activity from an intent
 * carrying a school extra and runs its first timer tick. waitForRows then alternates short
 * real-time sleeps with main-looper runs until the list reaches the wanted state.
 */
package com.lantaren.jobfinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SchoolSecletTest {
	/**
	 * Kept so the second test can take the same activity through pause, stop and destroy.
	 */
	private ActivityController<SchoolSecletActivity> controller;
	private Activity activity;
	private EditText box;
	private ListView list;

	/** Opens the search with the school extra; its timer starts 100 ms after the start. */
	private void open(String school) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSecletActivity.class).putExtra("school", school);
		controller = Robolectric.buildActivity(SchoolSecletActivity.class, intent).setup();
		activity = controller.get();
		// Moving the paused looper's clock 100 ms ahead lets that first timer run before the views
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		box = activity.findViewById(R.id.tv_resume_school);
		list = activity.findViewById(R.id.listview);
	}

	/**
	 * Waits for the rows while the search runs: whenever something waits on the main looper, the
	 * adapter still counts the rows the list was last told of.
	 */
	private void waitForRows(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				assertEquals(list.getCount(), list.getAdapter().getCount());
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Fails after ten seconds of wall time; the 2 ms sleep gives the search time to
			// progress between checks.
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(2);
		}
	}

	private TextView row(int position) {
		// A null recycled view makes the adapter build a fresh row, which can be read even when it
		// is not on screen.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	@Test
	public void keywordListsSchoolsAndARowIsReturned() throws Exception {
		open("点击选择");
		// The placeholder passed as the school extra is not copied into the box, so it starts
		// empty.
		assertEquals("", box.getText().toString());
		box.setText("师范");
		waitForRows(() -> list.getCount() > 0);
		assertEquals(33, list.getAdapter().getCount());
		for (int i = 0; i < 33; i++) {
			assertTrue(row(i).getText().toString().contains("师范"));
		}
		Spanned first = (Spanned) row(0).getText();
		assertEquals("北京师范大学", first.toString());
		ForegroundColorSpan[] spans = first.getSpans(0, first.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(Color.BLUE, spans[0].getForegroundColor());
		// The single blue span covers characters 2 to 4, which is the two-character keyword inside
		// the first name.
		assertArrayEquals(new int[] { 2, 4 }, new int[] { first.getSpanStart(spans[0]), first.getSpanEnd(spans[0]) });

		// Row 1's name goes into the box, and the title button returns the box text as the school
		// extra with RESULT_OK.
		list.performItemClick(row(1), 1, 0);
		assertEquals("首都师范大学", box.getText().toString());
		activity.findViewById(R.id.title_tv).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("首都师范大学", shadowOf(activity).getResultIntent().getStringExtra("school"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void givenSchoolFillsTheBoxClearingClearsAndBackReturnsNothing() throws Exception {
		open("北京大学");
		assertEquals("北京大学", box.getText().toString());
		box.setText("北京");
		waitForRows(() -> list.getCount() > 0);
		// A school given on opening fills the box, and typing a prefix of it lists that school
		// first.
		assertEquals("北京大学", row(0).getText().toString());
		box.setText("");
		waitForRows(() -> list.getCount() == 0);

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());

		// After destroy, new text must start no search: three seconds of looper runs leave the
		// adapter empty.
		controller.pause().stop().destroy();
		box.setText("北京");
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(0, list.getAdapter().getCount());
	}
}
