package fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantaren.jobfinder.R;

/**
 * 店铺详情左侧页: its layout, as high as its "height" argument (the page below the shop's head).
 */
public class NearbyShopDetailFragmentLeft extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nearby_shop_detail_fragment_left, container, false);
		view.getLayoutParams().height = getArguments().getInt("height");
		return view;
	}
}
