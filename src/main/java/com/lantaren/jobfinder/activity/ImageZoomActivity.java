/*
 * Shows the image paths passed under the list extra in a swipeable Gallery backed by ImageAdapter.
 */
package com.lantaren.jobfinder.activity;

import adapter.ImageAdapter;

import android.os.Bundle;
import android.widget.Gallery;

import com.lantaren.jobfinder.BaseActivity;
import com.lantaren.jobfinder.R;

import java.util.ArrayList;

public class ImageZoomActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.popup_gallery);

		Gallery gallery = (Gallery) findViewById(R.id.popup_gallery);
		// The cast is unchecked, so the caller must put an ArrayList of strings under list, and a
		// launch without extras throws here.
		ArrayList<String> pics = (ArrayList<String>) this.getIntent().getExtras().getSerializable("list");
		gallery.setAdapter(new ImageAdapter(this, pics));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
