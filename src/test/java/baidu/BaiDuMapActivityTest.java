/*
 * Tests BaiDuMapActivity through its map view, location updates, mode buttons and navigation
 * popup. Each test opens the activity with a destination at longitude 116.4 and a chosen latitude,
 * then feeds a GPS fix at 39.9, 116.4 through the shadowed LocationManager. Once a fix arrives the
 * activity searches a route for the shown mode and writes a distance and time summary into
 * baidu_map_content, which the tests wait for and then check together with the map's overlays,
 * centre and zoom. overlays() turns the overlays into short strings so whole layouts compare as
 * lists.
 */
package baidu;

import static com.lantaren.jobfinder.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.lantaren.jobfinder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaiDuMapActivityTest {
	/**
	 * DEST is the destination marker's icon and OWN the device position's icon.
	 */
	private static final int DEST = com.easemob.easeui.R.drawable.icon_gcoding, OWN = R.drawable.icon_gcoding_own_loc;
	private final LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.LOCATION_SERVICE);
	private BaiDuMapActivity activity;
	private BaiduMap map;
	private TextView content;

	@Test
	public void routeIsDrawnOnceTheDevicePositionArrives() throws Exception {
		// Before a fix the map holds only the destination label and marker, centred on the
		// destination at zoom 19.
		ActivityController<BaiDuMapActivity> controller = open(39.91, "");
		assertEquals(Arrays.asList("text 订单发布位置", "marker " + DEST), overlays());
		assertEquals(39.91, map.getMapStatus().target.latitude, 0);
		assertEquals(19, map.getMapStatus().zoom, 0);

		shadowOf(locations).simulateLocation(fix());
		waitFor(() -> content.getText().length() > 0);
		// 0.01 degrees of latitude are 1112 m; 100 s by car at 40 km/h
		assertEquals("距离约 1112米\n驾车约 1分40秒", content.getText().toString());
		// The fix adds the own label and marker, then the route line with a start marker in the
		// own icon and an end marker in the destination icon, seven overlays in all.
		assertEquals(Arrays.asList("text 订单发布位置", "marker " + DEST, "text 我的位置", "marker " + OWN,
				"line", "marker " + OWN, "marker " + DEST), overlays());
		// The map centres between the two ends, (39.9 + 39.91) / 2 = 39.905, and zooms out below
		// 19 to fit both.
		assertEquals(39.905, map.getMapStatus().target.latitude, 1e-9);
		assertTrue(map.getMapStatus().zoom < 19);
		// Location updates stop after the first fix, so a later fix adds nothing.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

		shadowOf(locations).simulateLocation(fix());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, overlays().size());

		MapView view = activity.findViewById(R.id.bmapView);
		// The map view's state follows the activity's lifecycle, and destroying the activity also
		// clears the map's overlays.
		assertEquals("resumed", view.getState());
		controller.pause();
		assertEquals("paused", view.getState());
		controller.resume().pause().stop().destroy();
		assertEquals("destroyed", view.getState());
		assertTrue(map.getOverlays().isEmpty());
	}

	@Test
	public void modesSearchTheirRoutesAndTheShownModeDoesNothing() throws Exception {
		// A non-empty title replaces the default destination label, so overlay 0 reads "text A 店".
		open(39.91, "A 店");
		shadowOf(locations).simulateLocation(fix());
		waitFor(() -> content.getText().length() > 0);
		assertEquals("text A 店", overlays().get(0));

		TextView drive = activity.findViewById(R.id.baidu_map_drive), walk = activity.findViewById(R.id.baidu_map_walk);
		// Walking the same 1112 m takes 800 s, about 5 km/h, and the bus below takes 200 s, about
		// 20 km/h.
		walk.performClick();
		waitFor(() -> content.getText().toString().contains("步行"));
		assertEquals("距离约 1112米\n步行约 13分20秒", content.getText().toString());
		// The chosen mode gets the green fill and white text; the others return to the green
		// outline and dark text.
		assertEquals(R.drawable.corner_green, shadowOf(walk.getBackground()).getCreatedFromResId());
		assertEquals(0xFFFFFFFF, walk.getCurrentTextColor());
		assertEquals(R.drawable.corner_green_stroke, shadowOf(drive.getBackground()).getCreatedFromResId());
		assertEquals(0xFF101119, drive.getCurrentTextColor());
		assertEquals("line", overlays().get(4));

		// With the summary cleared, tapping the mode already shown starts no new search, so the
		// text stays empty.
		content.setText("");
		walk.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", content.getText().toString());

		activity.findViewById(R.id.baidu_map_bus).performClick();
		waitFor(() -> content.getText().length() > 0);
		assertEquals("距离约 1112米\n乘车约 3分20秒", content.getText().toString());
		assertEquals(R.drawable.corner_green_stroke, shadowOf(walk.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aWalkTooFarFindsNoRoute() throws Exception {
		// The destination 0.6 degrees north is 66717 m away; at 40 km/h that is about 6004 s, so
		// only the prefix with hours and minutes is compared.
		open(40.5, "");
		shadowOf(locations).simulateLocation(fix());
		waitFor(() -> content.getText().length() > 0);
		String drive = content.getText().toString();
		assertTrue(drive, drive.startsWith("距离约 66717米\n驾车约 1小时40分"));

		// The walking search for this distance finds nothing: the no-result toast shows while the
		// driving summary and the four overlays without a route line stay.
		activity.findViewById(R.id.baidu_map_walk).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertEquals(drive, content.getText().toString());
		assertEquals(Arrays.asList("text 订单发布位置", "marker " + DEST, "text 我的位置", "marker " + OWN), overlays());
	}

	@Test
	public void navigationOpensTheMapAppForTheShownModeOrOffersItsInstall() throws Exception {
		// A last known GPS fix set before opening is used at start, so the summary appears without
		// simulateLocation.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
		open(39.91, "A 店");
		waitFor(() -> content.getText().length() > 0);

		// With no app registered for baidumap: intents, navigation offers an install dialog whose
		// positive button opens the download address.
		navigate();
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(install.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(OpenClientUtil.DOWNLOAD_URL, shadowOf(activity).getNextStartedActivity().getDataString());

		// Registering an activity with a VIEW filter for the baidumap scheme gives the navigation
		// intent something to resolve to.
		ComponentName app = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Route");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("baidumap");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
		int[] buttons = { R.id.baidu_map_drive, R.id.baidu_map_walk, R.id.baidu_map_bus };
		String[] modes = { "driving", "walking", "transit" };
		// The first pass uses the driving mode shown at start; later passes switch mode and wait
		// for its summary before navigating.
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				String mode = i == 1 ? "步行" : "乘车";
				activity.findViewById(buttons[i]).performClick();
				waitFor(() -> content.getText().toString().contains(mode));
			}
			navigate();
			Intent route = shadowOf(activity).getNextStartedActivity();
			assertEquals("baidumap", route.getData().getScheme());
			assertEquals(modes[i], route.getData().getQueryParameter("mode"));
			// The destination carries the intent's coordinates and title and the origin the device
			// fix, in the mode shown.
			assertEquals("latlng:39.91,116.4|name:A 店", route.getData().getQueryParameter("destination"));
			assertEquals("latlng:39.9,116.4|name:我的位置", route.getData().getQueryParameter("origin"));
		}
	}

	@Test
	public void beforeAFixTapsDoNothingAndStoppingStopsLocatingUntilReturn() throws Exception {
		ActivityController<BaiDuMapActivity> controller = open(39.91, "");
		// Before any fix, taps on the mode and navigation buttons open no popup.
		for (int id : new int[] { R.id.baidu_map_drive, R.id.baidu_map_walk, R.id.baidu_map_bus, R.id.baidu_map_navi }) {
			activity.findViewById(id).performClick();
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// One location listener is registered while the activity runs; pause and stop remove it,
		// and restart and resume register it again, so the fix after that still yields a summary.
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
		controller.pause().stop();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		controller.restart().resume();
		shadowOf(locations).simulateLocation(fix());
		waitFor(() -> content.getText().length() > 0);
		assertEquals("距离约 1112米\n驾车约 1分40秒", content.getText().toString());
	}

	/**
	 * Starts the activity through setup() with the given latitude, longitude 116.4 and title, and
	 * keeps its map and summary view for the asserts.
	 */
	private ActivityController<BaiDuMapActivity> open(double lat, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiDuMapActivity.class)
				.putExtra("lat", lat).putExtra("lng", 116.4).putExtra("title", title);
		ActivityController<BaiDuMapActivity> controller = Robolectric.buildActivity(BaiDuMapActivity.class, intent).setup();
		activity = controller.get();
		map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
		content = activity.findViewById(R.id.baidu_map_content);
		return controller;
	}

	/** The device's GPS position. */
	private static Location fix() {
		// The fix lies 0.01 degrees south of the usual 39.91 destination, on the same longitude.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(39.9);
		location.setLongitude(116.4);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** Taps the navigation button, then confirm in the popup. */
	private void navigate() {
		activity.findViewById(R.id.baidu_map_navi).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.content_popup_confirm).performClick();
		assertFalse(popup.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The map's overlays: "text TEXT", "marker ICON" or "line". */
	private List<String> overlays() {
		List<String> overlays = new ArrayList<String>();
		for (OverlayOptions option : map.getOverlays()) {
			// Text overlays give their text, markers their icon resource id, and any other overlay
			// counts as the route line.
			overlays.add(option instanceof TextOptions ? "text " + ((TextOptions) option).getText()
					: option instanceof MarkerOptions ? "marker " + ((MarkerOptions) option).getIcon().getResourceId() : "line");
		}
		return overlays;
	}
}
