/*
 * Empty screen: it only runs the base onCreate and sets no layout.
 */
package discover;

import android.os.Bundle;

import com.lantaren.jobfinder.BaseActivity;

/**
 * 店铺列表项主页面
 *
 */
public class NearbyShopListItemDetail extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
