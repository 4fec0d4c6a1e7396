/*
 * Lists entries from four parallel lists as rows with a name and an icon, styling entries whose
 * parent is "0" differently from the rest. itemname sets the row count, and induk and gambar are
 * read at the same position, so they must be at least as long as itemname.
 */
package com.zendenia.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenia.app.R;

import java.util.List;

public class CustomListAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final List<String> itemname, idk, gambar, induk;
	ImageView imgView1;
	public ImageLoader imageLoader; 
	public CustomListAdapter(Activity context, List<String> idk,
			List<String> parent, List<String> itemname, List<String> gambar) {
		
		// ArrayAdapter reports its size from itemname, so that list decides how many rows are
		// built.
		super(context, R.layout.mylist, itemname);

		this.context = context;
		this.itemname = itemname;
		this.idk = idk;
		this.gambar = gambar;
		this.induk = parent;
		imageLoader = new ImageLoader(
				this.context.getApplicationContext());
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.mylist, null, true);
		String txtTitle1 = "";

		// top-level entries (parent "0") are highlighted, children are indented
		if (induk.get(position).contentEquals("0")) {
			rowView.setBackgroundResource(R.drawable.bbutton_ok);
			// Example: "Sepatu" becomes <font color='#ffffff'>Sepatu</font>, which Html.fromHtml
			// below turns into white text over the bbutton_ok background.
			txtTitle1 = "<font color='#ffffff'>"+itemname.get(position)+"</font>";
		} else {
			txtTitle1 = itemname.get(position);
			 // setPadding takes raw pixels, so the 60-pixel left indent looks narrower on denser
			 // screens.
			 rowView.setPadding(60, 2, 2, 2);
		}
		TextView txtTitle = (TextView)rowView.findViewById(R.id.item);

		// Both branches pass through Html.fromHtml, so any markup characters inside a name are
		// interpreted rather than shown literally.
		txtTitle.setText(Html.fromHtml(txtTitle1));

		String sgbr = gambar.get(position);
		imgView1 = (ImageView) rowView.findViewById(R.id.icon);
		imageLoader.DisplayImage(sgbr, imgView1);
		
		return rowView;
	}
}
