/*
 * Shows a destination taken from the launching intent on a Baidu map, locates the user once, and
 * then plans and draws a route between the two places. onCreate marks the destination and starts
 * location updates. mListener stores the fix and posts to handler, which marks the user's
 * position, stops location updates and requests a driving route. Search results arrive in the
 * three onGet…Result callbacks, which draw the first route line and fill in the distance and time
 * text. The mode buttons redraw the route with another search type, tracked by routeState; the
 * navigation button opens a popup that posts back to handler2, which hands the route to the
 * external Baidu Map app and offers an install dialog when that call throws.
 */
package baidu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import baidu.mapapi.overlayutil.DrivingRouteOverlay;
import baidu.mapapi.overlayutil.OverlayManager;
import baidu.mapapi.overlayutil.TransitRouteOverlay;
import baidu.mapapi.overlayutil.WalkingRouteOverlay;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.LocationService;
import com.lantaren.jobfinder.R;

import popup.ContentPopUpWindow;

import tools.Tools;

public class BaiDuMapActivity extends BaseActivity implements OnGetRoutePlanResultListener, View.OnClickListener {

	// 浏览路线节点相关
	private int nodeIndex = -1; // 节点索引,供浏览节点时使用
	/**
	 * Stays null until the first location fix reaches handler; onRestart uses this null to decide
	 * whether to restart location updates.
	 */
	private LatLng startPoint;
	private LatLng endPoint;
	/**
	 * First route line of the most recent successful search of any mode.
	 */
	private RouteLine route = null;
	private OverlayManager routeOverlay = null;

	private RelativeLayout parent;
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private RoutePlanSearch mSearch = null;
	private LocationService locationService;
	private TextView drive, walk, bus, content;
	private LinearLayout navi;

	/**
	 * mOption and tOption are the destination marker and label built in initView; myMOption and
	 * myTOption are the user's marker and label built in handler. They are kept so the draw
	 * methods can add them back after clearing the map.
	 */
	private OverlayOptions mOption, tOption, myMOption, myTOption;
	/**
	 * lat and lng come from the intent extras and default to 0 when missing; myLat and myLng hold
	 * the latest fix written by mListener.
	 */
	private double lat, lng, myLat, myLng;
	/**
	 * routeState holds "drive", "walk" or "bus" once a route has been requested and is null before
	 * that; city comes from the fix and is used by the transit search and the external-app
	 * requests.
	 */
	private String title, city, routeState;
	/**
	 * Both come from the chosen route line: distance in metres, duration in seconds, and both are
	 * shown in content.
	 */
	private int distance, duration;
	
	// Once the own location is known: mark it, stop locating and draw the driving route
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The message carries no data, so the coordinates are read from the fields mListener
			// set just before it sent the message.
			startPoint = new LatLng(myLat, myLng);

			myTOption = new TextOptions()
					.bgColor(0xAAFFFF00)
					.fontSize(18)
					.fontColor(0xFFFF00FF)
					.text("我的位置")
					.rotate(10)
					.position(startPoint);

			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding_own_loc);
			myMOption = new MarkerOptions().position(startPoint).icon(bitmap);

			mBaiduMap.addOverlay(myTOption);
			mBaiduMap.addOverlay(myMOption);

			// Only logs the click; a later route result replaces this listener with its route
			// overlay.
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker arg0) {
					Log.e("marker", "clicked");
					return false;
				}
			});
			
			// Stopping updates after the first fix keeps the route tied to that position instead
			// of redrawing it on each later fix.
			locationService.unregisterListener(mListener); 
			locationService.stop(); 
			
			// Driving is the default first route; this call also sets routeState, which lets
			// onClick start handling the buttons.
			drawDriveRoute(startPoint, endPoint);
		};
	};
	
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation arg0) {
			myLat = arg0.getLatitude();
			myLng = arg0.getLongitude();
			city = arg0.getCity();
			System.out.println("myLat ---> " + myLat);
			System.out.println("myLng ---> " + myLng);
			// The empty message (what = 0) only switches the work onto handler's thread.
			Message rspMsg = handler.obtainMessage();
			rspMsg.sendToTarget();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map_view);
		initView();
		initLoc();
	}

	private void initView() {
		mapView = (MapView) findViewById(R.id.bmapView);
		drive = (TextView) findViewById(R.id.baidu_map_drive);
		walk = (TextView) findViewById(R.id.baidu_map_walk);
		bus = (TextView) findViewById(R.id.baidu_map_bus);
		content = (TextView) findViewById(R.id.baidu_map_content);
		navi = (LinearLayout) findViewById(R.id.baidu_map_navi);
		parent = (RelativeLayout) findViewById(R.id.baidu_map_parent);
		
		navi.setOnClickListener(this);
		drive.setOnClickListener(this);
		walk.setOnClickListener(this);
		bus.setOnClickListener(this);
		
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		mBaiduMap.setMyLocationEnabled(false);  
		// A missing or empty "title" extra falls back to the default label, so the destination
		// label is never blank.
		title = this.getIntent().getExtras().getString("title", "");
		if (title.equals("")) {
			title = "订单发布位置";
		}
		lat = this.getIntent().getDoubleExtra("lat", 0);
		lng = this.getIntent().getDoubleExtra("lng", 0);
		Log.e("lat", lat+"");
		Log.e("lng", lng+"");
		// Missing "lat" and "lng" extras both default to 0, which gives an end point of (0, 0).
		endPoint = new LatLng(lat, lng);
		
		// Centres the map on the destination at zoom level 19 before any route is known.
		MapStatus mMapStatus = new MapStatus.Builder()
				           .target(endPoint)
				           .zoom(19)
				           .build();
		
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				   
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		
		tOption = new TextOptions()
		           .bgColor(0xAAFFFF00)
		           .fontSize(18)
		           .fontColor(0xFFFF00FF)
		           .text(title)
		           .rotate(10)
		           .position(endPoint);

		// Same destination icon that the route overlays use for the terminal marker, so the two
		// markers match.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(com.easemob.easeui.R.drawable.icon_gcoding);
		mOption = new MarkerOptions().position(endPoint).icon(bitmap);

		mBaiduMap.addOverlay(tOption);
		mBaiduMap.addOverlay(mOption);
		
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker arg0) {
				Log.e("marker", "clicked");
				return false;
			}
		});
	}

	/**
	 * clear() removes every overlay, including the previous route, so the four markers are added
	 * back first. myTOption and myMOption must already exist, which holds only after handler has
	 * run. The route itself is drawn later in onGetDrivingRouteResult.
	 */
	private void drawDriveRoute(LatLng sp, LatLng ep) {
		mBaiduMap.clear();
		mBaiduMap.addOverlay(tOption);
		mBaiduMap.addOverlay(mOption);
		mBaiduMap.addOverlay(myTOption);
		mBaiduMap.addOverlay(myMOption);
		// Set before the search returns, so the mode counts as selected even if the search then
		// fails.
		routeState = "drive";
		PlanNode sNode = PlanNode.withLocation(sp);
		PlanNode eNode = PlanNode.withLocation(ep);
		mSearch.drivingSearch(new DrivingRoutePlanOption()
       		.from(sNode)
       		.to(eNode));
	}
	
	/**
	 * Follows the same steps as drawDriveRoute, with a walking search whose result goes to
	 * onGetWalkingRouteResult.
	 */
	private void drawWalkRoute(LatLng sp, LatLng ep) {
		mBaiduMap.clear();
		mBaiduMap.addOverlay(tOption);
		mBaiduMap.addOverlay(mOption);
		mBaiduMap.addOverlay(myTOption);
		mBaiduMap.addOverlay(myMOption);
		routeState = "walk";
		PlanNode sNode = PlanNode.withLocation(sp);
		PlanNode eNode = PlanNode.withLocation(ep);
		mSearch.walkingSearch(new WalkingRoutePlanOption()
        .from(sNode)
        .to(eNode));
	}
	
	/**
	 * Same steps again, but a transit search also needs the city from the location fix; its result
	 * goes to onGetTransitRouteResult.
	 */
	private void drawBusRoute(LatLng sp, LatLng ep) {
		mBaiduMap.clear();
		mBaiduMap.addOverlay(tOption);
		mBaiduMap.addOverlay(mOption);
		mBaiduMap.addOverlay(myTOption);
		mBaiduMap.addOverlay(myMOption);
		routeState = "bus";
		PlanNode sNode = PlanNode.withLocation(sp);
		PlanNode eNode = PlanNode.withLocation(ep);
		mSearch.transitSearch(new TransitRoutePlanOption()
        .from(sNode)
        .city(city)
        .to(eNode));
	}
	
	/**
	 * Uses the service's default client options. The listener is registered before start so the
	 * first fix reaches mListener.
	 */
	private void initLoc() {
		locationService = new LocationService(this); 
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());  
		locationService.registerListener(mListener); 
		locationService.start(); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map view and the route search along with the activity.
		mapView.onDestroy();
		mSearch.destroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop stopped locating; without a first fix yet it starts again.
		if (startPoint == null) {
			locationService.registerListener(mListener);
			locationService.start();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Any IllegalArgumentException from these two calls is logged, and onStop finishes
		// normally.
		try {
			locationService.unregisterListener(mListener); 
			locationService.stop(); 
		} catch (IllegalArgumentException e) {
			Log.e("IllegalArgumentException", e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is told about resume and pause so its lifecycle follows the activity.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error code shows the "no result" toast, so only NO_ERROR results
		// reach the drawing code below.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}

		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The first route line is drawn. The new overlay becomes the marker click listener,
			// and zoomToSpan fits the camera to the whole route once the overlay has been added.
			nodeIndex = -1;
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
			routeOverlay = overlay;
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			distance = result.getRouteLines().get(0).getDistance();
			duration = result.getRouteLines().get(0).getDuration();
			overlay.addToMap();
			overlay.zoomToSpan();
			// For example, distance 1500 yields "距离约 1500米", and the duration in seconds is
			// formatted by Tools.convertSec before it is shown.
			content.setText("距离约 "+distance+"米"
							+"\n驾车约 "+new Tools().convertSec(duration)+"秒");
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;

		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Same handling as the driving result, using the first transit route line.
			nodeIndex = -1;
			route = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			distance = result.getRouteLines().get(0).getDistance();
			duration = result.getRouteLines().get(0).getDuration();
			

			// Prints route and endpoint details to standard output; nothing here changes the map
			// or the text.
			System.out.println("bus route getDistance "+result.getRouteLines().get(0).getDistance());
			System.out.println("bus route getDuration "+result.getRouteLines().get(0).getDuration());
			System.out.println("bus route getTitle "+result.getRouteLines().get(0).getTitle());
			System.out.println("bus route describeContents "+result.getRouteLines().get(0).describeContents());
			System.out.println("bus route getTaxitInfo "+result.getRouteLines().get(0).getTaxitInfo());
			System.out.println(" getStarting describeContents ---> "+route.getStarting().describeContents());
			System.out.println(" getTerminal describeContents ---> "+route.getTerminal().describeContents());
			System.out.println(" getStarting getTitle ---> "+route.getStarting().getTitle());
			System.out.println(" getTerminal getTitle ---> "+route.getTerminal().getTitle());
			
			overlay.addToMap();
			overlay.zoomToSpan();
			content.setText("距离约 "+distance+"米"
					+"\n乘车约 "+new Tools().convertSec(duration)+"秒");
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Same handling as the driving result, using the first walking route line.
			nodeIndex = -1;
			route = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			distance = result.getRouteLines().get(0).getDistance();
			duration = result.getRouteLines().get(0).getDuration();
			overlay.addToMap();
			overlay.zoomToSpan();
			content.setText("距离约 "+distance+"米"
					+"\n步行约 "+new Tools().convertSec(duration)+"秒");
		}
	}

	@Override
	public void onClick(View v) {
		// Until the first fix has drawn a route there is no mode to switch or route to open.
		if (routeState == null) {
			return;
		}
		// Clicking the mode that is already shown does nothing. Switching mode resets all three
		// buttons, draws the new route, and then highlights the chosen button green with white
		// text.
		switch (v.getId()) {
		case R.id.baidu_map_drive:
			if (!routeState.equals("drive")) {
				resetBg();
				drawDriveRoute(startPoint, endPoint);
				drive.setBackgroundResource(R.drawable.corner_green);
				drive.setTextColor(Color.rgb(255, 255, 255));
			}
			break;
			
		case R.id.baidu_map_walk:
			if (!routeState.equals("walk")) {
				resetBg();
				drawWalkRoute(startPoint, endPoint);
				walk.setBackgroundResource(R.drawable.corner_green);
				walk.setTextColor(Color.rgb(255, 255, 255));
			}
			break;

		case R.id.baidu_map_bus:
			if (!routeState.equals("bus")) {
				resetBg();
				drawBusRoute(startPoint, endPoint);
				bus.setBackgroundResource(R.drawable.corner_green);
				bus.setTextColor(Color.rgb(255, 255, 255));
			}
			break;
			
		case R.id.baidu_map_navi:
			// The popup gets the current mode and handler2 so that the selection made there can
			// come back as a message.
			new ContentPopUpWindow(this, parent, routeState, handler2);
			break;

		default:
			break;
		}
	}

	/**
	 * The driving, walking and transit overlay subclasses all replace the default endpoint icons:
	 * the own-location icon at the start and the destination icon at the end, matching the markers
	 * drawn by handler and initView.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding_own_loc);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(com.easemob.easeui.R.drawable.icon_gcoding);
		}
	}

	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {
		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding_own_loc);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(com.easemob.easeui.R.drawable.icon_gcoding);
		}
	}

	private class MyTransitRouteOverlay extends TransitRouteOverlay {
		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding_own_loc);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(com.easemob.easeui.R.drawable.icon_gcoding);
		}
	}
	
	/**
	 * Stores the given navigation node, and both callbacks have empty bodies.
	 */
	class routePlanListener implements BaiduNaviManager.RoutePlanListener {
		private BNRoutePlanNode mBNRoutePlanNode = null;

		public routePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}
		
		@Override
		public void onJumpToNavigator() {

		}

		@Override
		public void onRoutePlanFailed() {

		}
	};
	
	// Opens the Baidu Map app route: 1 driving, 2 walking, 3 transit
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Any value of what other than 1, 2 or 3 is ignored.
			switch (msg.what) {
			case 1:
				startRoutePlanDriving();
				break;
			case 2:
				startRoutePlanWalking();
				break;
			case 3:
				startRoutePlanTransit();
				break;
			}
		};
	};
	
	/**
	 * Uses the user's fix as the start and the intent destination as the end, with title as the
	 * end name. Any exception from opening the app brings up the install dialog.
	 */
	private void startRoutePlanDriving() {
		RouteParaOption para = new RouteParaOption()
				        .startPoint(startPoint)
				        .startName("我的位置")
				        .endPoint(endPoint)
				        .endName(title)
				        .cityName(city);
		try {

			BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, BaiDuMapActivity.this);

		} catch (Exception e) {
			e.printStackTrace();
			showInstallBaiduMapDialog();
		}
	}

	/**
	 * Requests the recommended bus strategy and, unlike the driving and walking requests, passes
	 * no city name.
	 */
	private void startRoutePlanTransit() {
		RouteParaOption para = new RouteParaOption()
				      .startPoint(startPoint)
				      .startName("我的位置")
				      .endPoint(endPoint)
				      .endName(title)
				      .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
		try {
			
			BaiduMapRoutePlan.openBaiduMapTransitRoute(para, BaiDuMapActivity.this);
			
		} catch (Exception e) {
			e.printStackTrace();
			showInstallBaiduMapDialog();
		}
	}

	/**
	 * Built the same way as the driving request, but opens a walking route.
	 */
	private void startRoutePlanWalking() {
		RouteParaOption para = new RouteParaOption()
				    .startPoint(startPoint)
				    .startName("我的位置")
				    .endPoint(endPoint)
				    .endName(title)
				    .cityName(city);
		try {

			BaiduMapRoutePlan.openBaiduMapWalkingRoute(para, BaiDuMapActivity.this);

		} catch (Exception e) {
			e.printStackTrace();
			showInstallBaiduMapDialog();
		}
	}

	/**
	 * Confirm closes the dialog and calls OpenClientUtil.getLatestBaiduMapApp; cancel only closes
	 * the dialog.
	 */
	private void showInstallBaiduMapDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				OpenClientUtil.getLatestBaiduMapApp(BaiDuMapActivity.this);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Puts all three mode buttons back to the outlined style with dark text, rgb(16, 17, 25),
	 * before onClick highlights the chosen one.
	 */
	private void resetBg() {
		drive.setBackgroundResource(R.drawable.corner_green_stroke);
		drive.setTextColor(Color.rgb(16, 17, 25));
		walk.setBackgroundResource(R.drawable.corner_green_stroke);
		walk.setTextColor(Color.rgb(16, 17, 25));
		bus.setBackgroundResource(R.drawable.corner_green_stroke);
		bus.setTextColor(Color.rgb(16, 17, 25));
	}
}
