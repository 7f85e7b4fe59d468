/*
 * Opens the zoom gallery with two image URLs from the stub server and checks that selecting each
 * position shows that position's image, told apart by intrinsic width (120 and 60 px).
 */
package com.lantaren.jobfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lantaren.jobfinder.R;
import com.lantaren.jobfinder.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomActivityTest {

	@Test
	public void galleryShowsEachImageOfTheList() throws Exception {
		String server = TestSupport.server().getUrl();
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(server + "img/shop1.png", server + "img/shop2.png"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageZoomActivity.class).putExtra("list", list);
		Gallery gallery = Robolectric.buildActivity(ImageZoomActivity.class, intent).setup().get()
				.findViewById(R.id.popup_gallery);
		assertEquals(2, gallery.getCount());
		int[] widths = { 120, 60 };
		for (int i = 0; i < 2; i++) {
			gallery.setSelection(i);
			// Running the looper lays out the new selection, so getSelectedView returns its view.
			shadowOf(Looper.getMainLooper()).idle();
			ImageView image = (ImageView) gallery.getSelectedView();
			int width = widths[i];
			// The image loads asynchronously, so the wait also requires the width that identifies
			// which image arrived.
			TestSupport.waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == width);
		}
	}
}
