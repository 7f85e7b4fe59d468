// Stand-in for the ShareSDK sharing service: the app only initialises it.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
