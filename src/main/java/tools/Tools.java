package tools;

import android.content.Context;

/** The logged-in user and screen measures. */
public class Tools {

	/** The logged-in user's id from the "user" preferences, "" when nobody is logged in. */
	public String getUserId(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userid", "");
	}

	public boolean isUserLogin(Context context) {
		return !getUserId(context).equals("");
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Seconds as hours, minutes and seconds, e.g. 3725 gives "1小时2分5" (the caller appends 秒). */
	public String convertSec(int seconds) {
		int hours = seconds / 3600, minutes = seconds % 3600 / 60;
		return (hours > 0 ? hours + "小时" : "") + (hours > 0 || minutes > 0 ? minutes + "分" : "") + seconds % 60;
	}
}
