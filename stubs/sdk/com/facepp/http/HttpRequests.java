// Stand-in for the Face++ cloud face service, which can't be had here. It works on the picture
// itself: the app asks for the holder beside the card, so detection looks at the picture's left
// and right halves and takes each half that is not one flat colour as a face; comparison gives a
// similarity of 0 to 100 from how alike the two faces' mean colours are.
package com.facepp.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.facepp.error.FaceppParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequests {
	/** Channel spread up to which a half still counts as one flat colour (JPEG noise). */
	private static final int FLAT = 24;

	/** The mean colour of each face found, by face id. */
	private final Map<String, int[]> faces = new HashMap<String, int[]>();

	public HttpRequests(String apiKey, String apiSecret, boolean isCN, boolean isDebug) {
	}

	/** Finds the faces in the JPEG of params: {"face":[{"face_id":...}, ...]}. */
	public JSONObject detectionDetect(PostParameters params) throws FaceppParseException {
		Bitmap image = params.img == null ? null : BitmapFactory.decodeByteArray(params.img, 0, params.img.length);
		if (image == null) {
			throw new FaceppParseException("IMAGE_ERROR_UNSUPPORTED_FORMAT");
		}
		int half = image.getWidth() / 2;
		int height = image.getHeight();
		int[] pixels = new int[half * height];
		JSONArray found = new JSONArray();
		try {
			for (int left = 0; half > 0 && left + half <= image.getWidth(); left += half) {
				image.getPixels(pixels, 0, half, left, 0, half, height);
				int[] min = { 255, 255, 255 };
				int[] max = { 0, 0, 0 };
				long[] sum = new long[3];
				for (int pixel : pixels) {
					int[] rgb = { Color.red(pixel), Color.green(pixel), Color.blue(pixel) };
					for (int c = 0; c < 3; c++) {
						min[c] = Math.min(min[c], rgb[c]);
						max[c] = Math.max(max[c], rgb[c]);
						sum[c] += rgb[c];
					}
				}
				if (max[0] - min[0] > FLAT || max[1] - min[1] > FLAT || max[2] - min[2] > FLAT) {
					String id = "face" + faces.size();
					faces.put(id, new int[] { (int) (sum[0] / pixels.length), (int) (sum[1] / pixels.length),
							(int) (sum[2] / pixels.length) });
					found.put(new JSONObject().put("face_id", id));
				}
			}
			return new JSONObject().put("face", found);
		} catch (JSONException e) {
			throw new FaceppParseException(e.getMessage());
		}
	}

	/** Compares two faces found before: {"similarity": 0..100}. */
	public JSONObject recognitionCompare(PostParameters params) throws FaceppParseException {
		int[] a = faces.get(params.faceId1);
		int[] b = faces.get(params.faceId2);
		if (a == null || b == null) {
			throw new FaceppParseException("INVALID_FACE_ID");
		}
		int difference = Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]) + Math.abs(a[2] - b[2]);
		try {
			return new JSONObject().put("similarity", Math.round(1000 - difference * 1000.0 / (3 * 255)) / 10.0);
		} catch (JSONException e) {
			throw new FaceppParseException(e.getMessage());
		}
	}
}
