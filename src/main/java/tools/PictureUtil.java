package tools;

import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/** Picture decoding sizes and the app's pictures folder. */
public class PictureUtil {

	/**
	 * The largest power of two that, as inSampleSize, still decodes the picture measured into
	 * options at least reqWidth wide and reqHeight high.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** The app's folder in the device's Pictures folder, created when missing. */
	public static File getAlbumDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"JobFinder");
		dir.mkdirs();
		return dir;
	}
}
