/*
 * Uses the row and title helpers of the fragment's test to check OrderListMain, the activity
 * holding user 7's order lists. The default tab and the grab tab give 10 rows, the in-process tab
 * 2 and the posted tab 5, each with its seeded first title. Recreating the activity must leave one
 * list in the frame.
 */
package com.lantaren.jobfinder.activity;

import static fragment.OrderListTest.rows;
import static fragment.OrderListTest.title;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The activity form of my orders: its three tabs give the same three lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderListMainTest {

	@Test
	public void tabsGiveTheThreeLists() throws Exception {
		TestSupport.server();
		TestSupport.login("7");
		Activity activity = Robolectric.buildActivity(OrderListMain.class).setup().get();
		assertEquals("周末搬家帮手", title(rows(activity, 10), 0));
		activity.findViewById(R.id.my_order_main_inprocess).performClick();
		assertEquals("陪练羽毛球", title(rows(activity, 2), 0));
		activity.findViewById(R.id.my_order_main_mypost).performClick();
		assertEquals("代写周报", title(rows(activity, 5), 0));
		activity.findViewById(R.id.my_order_main_mygrab).performClick();
		assertEquals("周末搬家帮手", title(rows(activity, 10), 0));
	}

	@Test
	public void recreatedScreenShowsOneList() throws Exception {
		TestSupport.server();
		TestSupport.login("7");
		ActivityController<OrderListMain> controller = Robolectric.buildActivity(OrderListMain.class).setup();
		rows(controller.get(), 10);
		controller.recreate();
		rows(controller.get(), 10);
		// After recreation the frame holds exactly one child rather than a restored list plus a
		// newly added one.
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.order_list_frame)).getChildCount());
	}
}
