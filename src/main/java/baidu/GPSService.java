package baidu;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The GPS service that SplashActivity starts. */
public class GPSService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
