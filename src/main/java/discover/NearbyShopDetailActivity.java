package discover;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.R;

import fragment.NearbyCallBack;
import fragment.NearbyShopDetailFragmentLeft;
import fragment.NearbyShopDetailFragmentMiddle;
import fragment.NearbyShopDetailFragmentRight;

import tools.Tools;

import view.PullableScrollView;

/**
 * 附近 lbs 店铺详情主页面
 */
public class NearbyShopDetailActivity extends BaseActivity implements View.OnClickListener,NearbyCallBack{

	private ImageView back;
	private PullableScrollView psv;   //  scrollview
	private LinearLayout top;
	private FrameLayout frame1,frame2,frame3,replace;
	private TextView underline1,underline2,underline3;
	private NearbyShopDetailFragmentLeft leftFrag;
	private NearbyShopDetailFragmentMiddle midFrag;
	private NearbyShopDetailFragmentRight rightFrag;
	/**
	 * Passed only to the left fragment as its "height" argument.
	 */
	private int height;   //  除去头部 其余部分的高度
	private boolean isCoverShow=true;
	
	private FragmentManager fm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fragments are looked up by the same tags the switch methods use when adding them, once
		// super.onCreate has restored them. Any fragment found is shown instead of being added
		// again.
		fm=getFragmentManager();
		if(savedInstanceState!=null){
			leftFrag=(NearbyShopDetailFragmentLeft)fm.findFragmentByTag("leftFragment");
			midFrag=(NearbyShopDetailFragmentMiddle)fm.findFragmentByTag("midFragment");
			rightFrag=(NearbyShopDetailFragmentRight)fm.findFragmentByTag("rightFragment");
		}
		
		setContentView(R.layout.nearby_shop_detail_main);
		
		initView();
	}
	/**
	 * 初始化view
	 */
	private void initView() {
		back=(ImageView) findViewById(R.id.back);
		psv=(PullableScrollView) findViewById(R.id.nearby_shop_detail_main_sv);
		top=(LinearLayout) findViewById(R.id.nearby_shop_detail_main_top);
		frame1=(FrameLayout) findViewById(R.id.nearby_shop_detail_main_frame1);
		frame2=(FrameLayout) findViewById(R.id.nearby_shop_detail_main_frame2);
		frame3=(FrameLayout) findViewById(R.id.nearby_shop_detail_main_frame3);
		replace=(FrameLayout) findViewById(R.id.nearby_shop_detail_main_frame);
		underline1=(TextView) findViewById(R.id.nearby_shop_detail_main_underline1);
		underline2=(TextView) findViewById(R.id.nearby_shop_detail_main_underline2);
		underline3=(TextView) findViewById(R.id.nearby_shop_detail_main_underline3);
		
		back.setOnClickListener(this);
		frame1.setOnClickListener(this);
		frame2.setOnClickListener(this);
		frame3.setOnClickListener(this);
		
		psv.smoothScrollTo(0, 0);
		
		// Screen height minus 170 dp in pixels. For example, if 170 dp is 510 px, a 1920 px screen
		// gives 1410.
		height=new Tools().getScreenHeight(this)-Tools.dip2px(this, 170);
		
		// Back steps through earlier switches: the underline follows the tab shown again.
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if(null!=midFrag&&midFrag.isAdded()&&!midFrag.isHidden()){
					setUnderLine(R.id.nearby_shop_detail_main_frame2);
				}else if(null!=rightFrag&&rightFrag.isAdded()&&!rightFrag.isHidden()){
					setUnderLine(R.id.nearby_shop_detail_main_frame3);
				}else{
					setUnderLine(R.id.nearby_shop_detail_main_frame1);
				}
			}
		});
		switchToLeft();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.nearby_shop_detail_main_frame1:
			setUnderLine(R.id.nearby_shop_detail_main_frame1);
			switchToLeft();
			break;
		case R.id.nearby_shop_detail_main_frame2:
			
			setUnderLine(R.id.nearby_shop_detail_main_frame2);
			switchToMid();
			break;
		case R.id.nearby_shop_detail_main_frame3:
			setUnderLine(R.id.nearby_shop_detail_main_frame3);
			switchToRight();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Each tab switch hides the shown fragment, then shows the target or creates it on first use
	 * (or again once Back has undone its adding). Fragments stay alive between switches. Each
	 * switch is pushed onto the back stack, so system Back steps through earlier switches; the
	 * first adding of the left tab opens the screen and is not one.
	 */
	private void switchToLeft() {
		FragmentTransaction transaction=fm.beginTransaction();
		if(null!=leftFrag){
			transaction.addToBackStack(null);
		}
		hideAll(transaction);
		if(null!=leftFrag&&leftFrag.isAdded()){
			transaction.show(leftFrag);
		}else{
			leftFrag=new NearbyShopDetailFragmentLeft();
			Bundle b=new Bundle();
			b.putInt("height", height);
			leftFrag.setArguments(b);
			transaction.add(R.id.nearby_shop_detail_main_frame, leftFrag, "leftFragment");
		}
		transaction.commit();
	}
	private void switchToMid() {
		FragmentTransaction transaction=fm.beginTransaction();
		transaction.addToBackStack(null);
		hideAll(transaction);
		if(null!=midFrag&&midFrag.isAdded()){
			transaction.show(midFrag);
		}else{
			midFrag=new NearbyShopDetailFragmentMiddle();
			transaction.add(R.id.nearby_shop_detail_main_frame, midFrag, "midFragment");
		}
		transaction.commit();
	}
	private void switchToRight() {
		FragmentTransaction transaction=fm.beginTransaction();
		transaction.addToBackStack(null);
		hideAll(transaction);
		if(null!=rightFrag&&rightFrag.isAdded()){
			transaction.show(rightFrag);
		}else{
			rightFrag=new NearbyShopDetailFragmentRight();
			transaction.add(R.id.nearby_shop_detail_main_frame, rightFrag, "rightFragment");
		}
		transaction.commit();
	}
	
	/**
	 * Null checks are needed because fragments are created only when their tab is first opened.
	 * Only the shown one is hidden: Back undoes a hide by showing, which must reveal just it.
	 */
	private void hideAll(FragmentTransaction transaction){
		if(null!=leftFrag&&!leftFrag.isHidden()){
			transaction.hide(leftFrag);
		}
		if(null!=midFrag&&!midFrag.isHidden()){
			transaction.hide(midFrag);
		}
		if(null!=rightFrag&&!rightFrag.isHidden()){
			transaction.hide(rightFrag);
		}
	}
	/**
	 * All underlines are hidden first. An id that is not one of the three frames leaves none
	 * visible.
	 */
	private void setUnderLine(int id){
		underline1.setVisibility(View.INVISIBLE);
		underline2.setVisibility(View.INVISIBLE);
		underline3.setVisibility(View.INVISIBLE);
		
		switch (id) {
		case R.id.nearby_shop_detail_main_frame1:
			underline1.setVisibility(View.VISIBLE);
			break;
		case R.id.nearby_shop_detail_main_frame2:
			underline2.setVisibility(View.VISIBLE);
			break;
		case R.id.nearby_shop_detail_main_frame3:
			underline3.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void scrollTo(int y) {
		psv.smoothScrollTo(0, y);
	}
	@Override
	public boolean isCoverShow() {
		return isCoverShow;
	}
}
