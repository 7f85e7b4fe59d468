package tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the activities that register with it. */
public class Exit {
	private static Exit instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized Exit getInstance() {
		if (instance == null) {
			instance = new Exit();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
