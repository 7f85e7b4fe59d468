// Stand-in for the Baidu navigation SDK: the app only implements its route plan listener.
package com.baidu.navisdk.adapter;

public class BaiduNaviManager {

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}
}
