/*
 * Shows a shop's review screen: a scrollable block of tag labels above a list of reviews, inside a
 * pull-to-refresh layout. onCreateView first fills the review list with fixed entries through
 * initValue, then findView binds the views and adds the tag labels, and initView hands the list to
 * the adapter. The inflater must be stored before findView runs, because each tag label is
 * inflated with it. Pulling down or up only ends the layout's refresh or load-more state after two
 * seconds; the list itself never changes.
 */
package fragment;

import adapter.NearbyModdleAdapter;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantaren.jobfinder.R;

import java.util.ArrayList;

import model.NearbyModdleModel;

import tools.MyViewGroup;
import tools.PullToRefreshLayout;

import view.ListViewForNearbyMiddle;
import view.PullableScrollView;

public class NearbyShopDetailFragmentMiddle extends Fragment implements
		PullToRefreshLayout.OnRefreshListener {

	private static String[] testName = new String[] {};
	private NearbyModdleAdapter mAdapter;
	/**
	 * Filled by initValue during onCreateView; this same list object is what initView passes to
	 * the adapter.
	 */
	private ArrayList<NearbyModdleModel> list;

	private PullToRefreshLayout refresh;
	private ListViewForNearbyMiddle listView;
	private ViewGroup.LayoutParams cameraLp;

	private MyViewGroup fixGridLayout;
	private TextView all_observer;
	/**
	 * Kept from onCreateView so setLayout can inflate tag views; it is null until assigned there.
	 */
	private LayoutInflater lInflater;
	private PullableScrollView sv;

	public NearbyShopDetailFragmentMiddle() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new list is made each time the view is created, so a recreated view does not add the
		// fixed entries a second time to the old list.
		list = new ArrayList<NearbyModdleModel>();
		View view = inflater.inflate(R.layout.nearby_shop_detail_fragment_middle, null);
		// Each call appends one review, so the thirteen entries are in the order of these calls;
		// all of them are added before initView builds the adapter.
		initValue("小***果", "2016.01.05", "非常好吃", 5f);
		initValue("O***L", "2016.01.05", "超级好吃", 5f);
		initValue("大***小", "2016.01.04", "一般吧", 3f);
		initValue("***果", "2016.01.04", "服务态度好", 5f);
		initValue("寻***波", "2016.01.04", "速度一般", 3f);
		initValue("T***9", "2016.01.03", "非常好吃", 5f);
		initValue("z***6", "2016.01.03", "好吃", 5f);
		initValue("l***果", "2016.01.03", "味道一般", 2f);
		initValue("e***2", "2016.01.02", "好评", 5f);
		initValue("a***4", "2016.01.02", "第一次吃，非常好吃", 5f);
		initValue("c***5", "2016.01.01", "一般吧", 4f);
		initValue("d***d", "2016.01.01", "好评", 5f);
		initValue("x***e", "2016.01.01", "差评", 1f);

		// Must be assigned before findView, because findView calls setLayout, which inflates with
		// lInflater and would fail on null.
		lInflater = inflater;
		findView(view);
		initView(view);
		return view;
	}

	private void findView(View view) {
		refresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		refresh.setOnRefreshListener(this);
		
		sv = (PullableScrollView) view.findViewById(R.id.sv);
		// Starts the scroll view at the top.
		sv.smoothScrollTo(0, 0);
		
		fixGridLayout = (MyViewGroup) view.findViewById(R.id.fixGridLayout);
		listView = (ListViewForNearbyMiddle) view.findViewById(R.id.nearby_moddle_listview);
		listView.setFocusable(false);
		// Seven labels are appended to fixGridLayout in call order; only the first keeps the
		// layout's own background, and the counts in the labels are fixed text.
		setLayout("全部评价(112)", true);
		setLayout("好评(84)", false);
		setLayout("中评(16)", false);
		setLayout("差评(12)", false);
		setLayout("速度快(2)", false);
		setLayout("服务周到(21)", false);
		setLayout("质量一般(15)", false);

	}

	private void initView(View view) {
		refresh.setOnRefreshListener(this);
		
		mAdapter = new NearbyModdleAdapter(getActivity(),
				list);
		listView.setAdapter(mAdapter);
	}
	
	/**
	 * Inflates a fresh tag layout for each call, takes its TextView and appends it to
	 * fixGridLayout.
	 */
	private void setLayout(String content, Boolean dark) {
		View layout = lInflater.inflate(R.layout.activity_nearby_detail, null);
		TextView tagText = (TextView) layout.findViewById(R.id.nearby_detail);
		
		// A false flag swaps in the light green background; true leaves the background set in the
		// layout.
		if(!dark) {
			tagText.setBackgroundResource(R.drawable.nearby_light_green);
		}
		tagText.setText(content);
		fixGridLayout.addView(tagText);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Builds one review model and appends it to list, so it needs the list created in onCreateView
	 * first.
	 */
	private void initValue(String name, String time, String content, Float grade) {
		NearbyModdleModel nearbyModdleModel = new NearbyModdleModel();
		nearbyModdleModel.setName(name);
		nearbyModdleModel.setGrade(grade);
		nearbyModdleModel.setTime(time);
		nearbyModdleModel.setContent(content);
		list.add(nearbyModdleModel);
	}

	/** 刷新加载回调接口 **/
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new Handler() {
			// The Handler is bound to the calling thread's looper; 2000 ms after the pull it
			// reports SUCCEED, with no data reloaded.
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new Handler() {
			// Same two-second delay as onRefresh, ending the load-more state instead.
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件加载完毕了哦！
				refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 2000);
	}

}
