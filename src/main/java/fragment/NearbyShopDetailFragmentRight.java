package fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantaren.jobfinder.R;

/**
 * 店铺详情右侧页: its layout.
 */
public class NearbyShopDetailFragmentRight extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.nearby_shop_detail_fragment_right, container, false);
	}
}
