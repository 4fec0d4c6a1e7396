/*
 * onCreate reads every gallery image into images and its file name into names at the same index,
 * so a list row's position picks its ImageData. doneClick gathers the checked rows, refuses a
 * count outside the limits with a toast and otherwise returns the list and finishes.
 */
package com.zendenia.admin;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zendenia.app.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick between min_select and max_select pictures of the device's gallery and returns
 * them as ImageData under "android.intent.extra.TEXT".
 */
public class ImageSelectActivity extends Activity {

	ArrayList<ImageData> images = new ArrayList<ImageData>();
	ListView list;
	int minSelect, maxSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageselect);
		// Both limits default to 1, so a caller giving neither extra must have exactly one picture
		// chosen.
		minSelect = getIntent().getIntExtra("min_select", 1);
		maxSelect = getIntent().getIntExtra("max_select", 1);
		setTitle("Pilih " + minSelect + " - " + maxSelect + " gambar");

		ArrayList<String> names = new ArrayList<String>();
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor leaves the list empty; doneClick then finds nothing checked and, with
		// minSelect of 1, shows the toast.
		if (c != null) {
			while (c.moveToNext()) {
				images.add(new ImageData(c.getLong(0), c.getString(1)));
				names.add(new File(c.getString(1)).getName());
			}
			c.close();
		}
		list = (ListView) findViewById(R.id.imagelist);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	public void doneClick(View v) {
		ArrayList<ImageData> chosen = new ArrayList<ImageData>();
		SparseBooleanArray checked = list.getCheckedItemPositions();
		for (int i = 0; i < images.size(); i++) {
			// Rows never checked read as false here.
			if (checked.get(i)) {
				chosen.add(images.get(i));
			}
		}
		// With limits 1 and 3, four checked rows fail this test and the activity stays open.
		if (chosen.size() < minSelect || chosen.size() > maxSelect) {
			Toast.makeText(this, "Pilih " + minSelect + " sampai " + maxSelect + " gambar", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent result = new Intent();
		result.putParcelableArrayListExtra(Intent.EXTRA_TEXT, chosen);
		setResult(RESULT_OK, result);
		finish();
	}
}
