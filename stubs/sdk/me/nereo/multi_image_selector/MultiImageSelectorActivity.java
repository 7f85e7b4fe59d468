// Stand-in for the multi-image-selector library's picker screen: it lists the pictures in the
// device's Pictures folder by name and returns the tapped ones, as paths in "select_result", once
// "max_select_count" of them are tapped. It offers no camera.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {

	private final List<File> pictures = new ArrayList<File>();
	private final ArrayList<String> selected = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int max = getIntent().getIntExtra("max_select_count", 1);
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		List<String> names = new ArrayList<String>();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
					pictures.add(file);
					names.add(file.getName());
				}
			}
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = pictures.get(position).getAbsolutePath();
				if (!selected.contains(path)) {
					selected.add(path);
				}
				if (selected.size() >= max) {
					setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
					finish();
				}
			}
		});
		setContentView(list);
	}
}
