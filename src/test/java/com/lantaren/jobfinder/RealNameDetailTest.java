/*
 * Tests RealNameDetailActivity against the test server while logged in as user "1". Records are
 * loaded by the "id" extra: the editable record 1, the locked record 2, and record 3 of another
 * user, which is refused; with no id the form starts blank. Picked photos go through the image
 * picker and an automatic face check, and the submit bar then validates the form and posts it.
 * photo() draws the JPEGs: a picture passes the check in these tests when both halves carry a band
 * and the two colours are close, as RED and NEAR_RED are.
 */
package com.lantaren.jobfinder;

import static com.lantaren.jobfinder.TestSupport.waitFor;
import static com.lantaren.jobfinder.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaren.jobfinder.vip.RealNameIdentify;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives real pixels to drawing, JPEG encoding and decoding, so the face check
 * and the scaled sizes work on actual images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameDetailTest {
	private static final int RED = 0xFFFF0000;
	/**
	 * NEAR_RED differs from RED by 0x10 in each channel; the tests treat this pair as alike, while
	 * RED against CYAN counts as unlike.
	 */
	private static final int NEAR_RED = 0xFFF01010;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.login("1");
	}

	@Test
	public void loadFillsTheRecordAndItsStateSetsTheForm() throws Exception {
		// Record 1 fills name, number and the number's length of 18, and keeps the fields, photo
		// slots and submit bar usable.
		RealNameDetailActivity open = open("1");
		ImageView img = open.findViewById(R.id.identity_card_all);
		ImageView idimg = open.findViewById(R.id.identity_card_all2);
		waitFor(() -> img.getDrawable() != null && idimg.getDrawable() != null);
		assertEquals("张伟", text(open, R.id.real_name));
		assertEquals("110101199003071234", text(open, R.id.identity_card_text));
		assertEquals("18", text(open, R.id.count_order_text));
		assertTrue(open.findViewById(R.id.real_name).isEnabled() && img.isClickable() && idimg.isClickable());
		assertEquals(View.VISIBLE, open.findViewById(R.id.title_tv_parent).getVisibility());

		// Record 2 is locked: the bar's parent is hidden, both fields are disabled and neither
		// photo slot is clickable.
		RealNameDetailActivity locked = open("2");
		waitFor(() -> locked.findViewById(R.id.title_tv_parent).getVisibility() == View.GONE);
		assertFalse(locked.findViewById(R.id.real_name).isEnabled());
		assertFalse(locked.findViewById(R.id.identity_card_text).isEnabled());
		assertFalse(locked.findViewById(R.id.identity_card_all).isClickable());
		assertFalse(locked.findViewById(R.id.identity_card_all2).isClickable());

		open("3"); // another user's record
		waitFor(() -> "认证记录不存在".equals(ShadowToast.getTextOfLatestToast()));
		// With the server down, loading even record 1 ends in the network-failure toast.
		TestSupport.server().setDown(true);
		open("1");
		waitFor(() -> "网络连接失败，请检测网络！".equals(ShadowToast.getTextOfLatestToast()));

		// Back from a record opens RealNameIdentify and finishes the activity.
		locked.findViewById(R.id.back).performClick();
		assertEquals(RealNameIdentify.class.getName(), waitForStarted().getComponent().getClassName());
		assertTrue(locked.isFinishing());
	}

	@Test
	public void pickedPhotoIsScaledShownAndPassesTheFaceCheck() throws Exception {
		// A 960 by 1600 photo is shown at half size, 480 by 800.
		photo("me.jpg", 960, 1600, RED, NEAR_RED);
		RealNameDetailActivity activity = open(null);
		activity.findViewById(R.id.identity_card_all).performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The picker is started with request code 1, the camera entry shown and single selection
		// (at most one, mode 0).
		assertEquals(1, started.requestCode);
		assertEquals(MultiImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
		assertTrue(started.intent.getBooleanExtra("show_camera", false));
		assertEquals(1, started.intent.getIntExtra("max_select_count", 0));
		assertEquals(0, started.intent.getIntExtra("select_count_mode", -1));

		// The real picker is built from the same intent and its item at position 0 is clicked; its
		// result is then handed back as if the picker had returned.
		Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, started.intent).setup().get();
		ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(null, 0, 0);
		shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		TextView bar = activity.findViewById(R.id.title_tv);
		// The bar showing the submit text and being clickable marks a passed face check.
		waitFor(() -> "提交认证".equals(bar.getText().toString()));
		assertTrue(bar.isClickable());
		Bitmap shown = bitmap(activity, R.id.identity_card_all);
		assertEquals(480, shown.getWidth());
		assertEquals(800, shown.getHeight());
	}

	@Test
	public void faceCheckFailsOnOneFaceOrUnlikeFaces() throws Exception {
		RealNameDetailActivity activity = open(null);
		TextView bar = activity.findViewById(R.id.title_tv);
		// A photo with a band on one half only fails: the bar shows the failure text and stops
		// being clickable.
		pick(activity, R.id.identity_card_all, photo("one.jpg", 480, 800, RED, null));
		waitFor(() -> "自动认证失败".equals(bar.getText().toString()));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("照片中只有本人及本人身份证"));
		assertFalse(bar.isClickable());

		// Two bands in unlike colours also fail, with a different toast.
		pick(activity, R.id.identity_card_all, photo("two.jpg", 480, 800, RED, Color.CYAN));
		waitFor(() -> ShadowToast.getTextOfLatestToast().contains("符合上传样板规则"));
		assertEquals("自动认证失败", bar.getText().toString());
		assertFalse(bar.isClickable());
	}

	@Test
	public void submitChecksTheFormThenPostsItAndALaterLoadShowsIt() throws Exception {
		RealNameDetailActivity activity = open(null);
		TextView bar = activity.findViewById(R.id.title_tv);
		EditText name = activity.findViewById(R.id.real_name);
		EditText number = activity.findViewById(R.id.identity_card_text);
		pick(activity, R.id.identity_card_all, photo("me.jpg", 480, 800, RED, NEAR_RED));
		waitFor(() -> "提交认证".equals(bar.getText().toString()));
		// Each check toasts right after the tap, in order: empty name, empty number, number
		// format, missing second photo.
		assertToastOnSubmit(bar, "姓名不能为空！");
		name.setText("王芳");
		assertToastOnSubmit(bar, "身份证不能为空！");
		// The number count follows the text's length: 17 characters fail the format check, and the
		// appended X makes 18, which passes.
		number.setText("11010519920812345");
		assertEquals("17", text(activity, R.id.count_order_text));
		assertToastOnSubmit(bar, "身份证格式不对！");
		number.append("X");
		assertEquals("18", text(activity, R.id.count_order_text));
		assertToastOnSubmit(bar, "请上传照片!");

		// The second photo has only a right-half band.
		pick(activity, R.id.identity_card_all2, photo("card.jpg", 480, 800, null, NEAR_RED));
		submit(bar);
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

		RealNameDetailActivity later = open("4"); // the new record, waiting for review
		waitFor(() -> "王芳".equals(text(later, R.id.real_name)) && later.findViewById(R.id.title_tv_parent).getVisibility() == View.GONE);
		assertEquals("11010519920812345X", text(later, R.id.identity_card_text));
		waitFor(() -> ((ImageView) later.findViewById(R.id.identity_card_all)).getDrawable() != null
				&& ((ImageView) later.findViewById(R.id.identity_card_all2)).getDrawable() != null);
		// the uploaded portrait photos come back, not the landscape seed pictures
		assertTrue(bitmap(later, R.id.identity_card_all).getHeight() > bitmap(later, R.id.identity_card_all).getWidth());
		assertTrue(bitmap(later, R.id.identity_card_all2).getHeight() > bitmap(later, R.id.identity_card_all2).getWidth());
	}

	@Test
	public void reloadedRecordResubmitsAndAnotherUsersIsRefused() throws Exception {
		// Waiting for the loaded second photo first keeps it from landing on the slot after the
		// new one is picked.
		RealNameDetailActivity activity = open("1");
		waitFor(() -> ((ImageView) activity.findViewById(R.id.identity_card_all2)).getDrawable() != null);
		TextView bar = activity.findViewById(R.id.title_tv);
		pick(activity, R.id.identity_card_all, photo("me.jpg", 480, 800, RED, NEAR_RED));
		waitFor(() -> "提交认证".equals(bar.getText().toString()));
		pick(activity, R.id.identity_card_all2, photo("card.jpg", 480, 800, null, NEAR_RED));
		submit(bar);
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

		// Record 3 loads as not found, yet the form can still be filled and submitted; the server
		// then refuses it.
		RealNameDetailActivity other = open("3");
		waitFor(() -> "认证记录不存在".equals(ShadowToast.getTextOfLatestToast()));
		TextView otherBar = other.findViewById(R.id.title_tv);
		((EditText) other.findViewById(R.id.real_name)).setText("王芳");
		((EditText) other.findViewById(R.id.identity_card_text)).setText("110105199208123456");
		pick(other, R.id.identity_card_all, photo("me.jpg", 480, 800, RED, NEAR_RED));
		waitFor(() -> "提交认证".equals(otherBar.getText().toString()));
		pick(other, R.id.identity_card_all2, photo("card.jpg", 480, 800, null, NEAR_RED));
		// Counting toasts shows that the refused submit adds exactly one.
		int toasts = ShadowToast.shownToastCount();
		otherBar.performClick();
		// The bar is disabled while the request runs and enabled again once the answer arrives; on
		// refusal the activity stays open.
		assertFalse(otherBar.isEnabled());
		waitFor(otherBar::isEnabled);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("认证记录不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(other.isFinishing());
	}

	/**
	 * With a null id no extra is set and the form opens blank.
	 */
	private static RealNameDetailActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameDetailActivity.class);
		if (id != null) {
			intent.putExtra("id", id);
		}
		return Robolectric.buildActivity(RealNameDetailActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Bitmap bitmap(Activity activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	/**
	 * Validation toasts show straight after the tap, with no waiting.
	 */
	private static void assertToastOnSubmit(TextView bar, String toast) {
		bar.performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Submits a complete form and waits until it opens RealNameIdentify. */
	private static void submit(TextView bar) throws Exception {
		// Clearing started activities makes the one read next the one this submit opens.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		bar.performClick();
		assertEquals(RealNameIdentify.class.getName(), waitForStarted().getComponent().getClassName());
	}

	/** Taps a photo slot and answers its picker with the picture at path, then shows it. */
	private static void pick(Activity activity, int slot, String path) throws Exception {
		// The slot's tap starts the picker for a result; it is answered with RESULT_OK and a
		// select_result list holding only path.
		activity.findViewById(slot).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(path))));
		waitFor(() -> ((ImageView) activity.findViewById(slot)).getDrawable() != null);
	}

	/**
	 * A JPEG in the Pictures folder. A half given a colour gets a band of it with a black mark (a face
	 * to the face stand-in), clear of the middle line; a half given null stays plain white.
	 */
	private static String photo(String name, int width, int height, Integer left, Integer right) throws Exception {
		// For 480 by 800 the left band spans x 30 to 210 with its mark at x 60 to 180 and y 266 to
		// 400, the right band x 270 to 450 with its mark at 300 to 420, so x 240 stays white.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		Integer[] halves = { left, right };
		for (int i = 0; i < 2; i++) {
			if (halves[i] != null) {
				int x = i * width / 2;
				paint.setColor(halves[i]);
				canvas.drawRect(x + width / 16, 0, x + width * 7 / 16, height, paint);
				paint.setColor(Color.BLACK);
				canvas.drawRect(x + width / 8, height / 3, x + width * 3 / 8, height / 2, paint);
			}
		}
		// mkdirs creates the Pictures folder when it does not exist yet.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file.getPath();
	}
}
