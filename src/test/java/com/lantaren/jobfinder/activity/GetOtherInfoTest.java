/*
 * Opens another user's profile screen for several seeded users and compares the visible texts, in
 * layout order, with each user's expected fields. The static open helper is also used by
 * CommentTest to read a profile after a comment. With need set to "1", the test also checks the
 * resume button and the intent it starts. The other tests cover the missing resume button, an
 * unbound credit, a short phone number and the two failure toasts.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.TestSupport;
import com.lantaren.jobfinder.vip.ExamineUserResumeActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetOtherInfoTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/** Opens the profile of user, with need given unless null, and waits for its reply. */
	static Activity open(String user, String need) throws Exception {
		// Cleared so that a toast from an earlier screen cannot end the wait below before this
		// profile's reply.
		ShadowToast.reset();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetOtherInfoActivity.class)
				.putExtra("otherUserId", user).putExtra("orderState", "3");
		if (need != null) {
			intent.putExtra("need", need);
		}
		Activity activity = Robolectric.buildActivity(GetOtherInfoActivity.class, intent).setup().get();
		TextView name = activity.findViewById(R.id.name);
		// The reply has arrived once the name is filled in or a failure toast has been shown.
		waitFor(() -> name.length() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return activity;
	}

	@Test
	public void profileShowsTheUserAndOpensTheResume() throws Exception {
		Activity activity = open("2", "1");
		assertEquals(Arrays.asList("张伟", "男", "1990-05-12", "软件工程师", "北京", "4次", "1次", "75%", "680分", "138",
				"0013", "8000", "已实名认证", "查看简历"), texts(activity.findViewById(android.R.id.content)));
		ImageView head = activity.findViewById(R.id.vip_main_head);
		waitFor(() -> head.getDrawable() != null);

		activity.findViewById(R.id.getResume).performClick();
		Intent resume = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExamineUserResumeActivity.class.getName(), resume.getComponent().getClassName());
		assertFalse(resume.getBooleanExtra("isFromVipCenter", true));
		assertTrue(resume.getBooleanExtra("isFromOtherInfo", false));
		assertEquals("2", resume.getStringExtra("otherUserID"));
		assertEquals("3", resume.getStringExtra("orderState"));
	}

	@Test
	public void unboundCreditNoPhoneUncertifiedAndNoResume() throws Exception {
		Activity activity = open("3", null);
		// Without need there is no resume button, and this user shows no phone number texts.
		assertEquals(Arrays.asList("李娜", "女", "1995-09-30", "学生", "上海", "1次", "2次", "50%", "未绑定", "未实名认证"),
				texts(activity.findViewById(android.R.id.content)));
	}

	@Test
	public void aShortPhoneShowsAllItsDigits() throws Exception {
		Activity activity = open("4", null);
		assertEquals(Arrays.asList("王强", "男", "1988-01-20", "司机", "广州", "1次", "2次", "0%", "720分", "627", "5123",
				"4", "已实名认证"), texts(activity.findViewById(android.R.id.content)));
	}

	@Test
	public void unknownUserAndServerDownToast() throws Exception {
		open("99", "1");
		// An unknown user brings the server's own message as a toast. With the server down, the
		// generic network toast appears instead.
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		TestSupport.server().setDown(true);
		open("2", "1");
		assertEquals("网络连接失败，请检测网络！", ShadowToast.getTextOfLatestToast());
	}
}
