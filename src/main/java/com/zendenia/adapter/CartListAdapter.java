/*
 * Shows each cart line as a row with the product name, its quantity and a product image.
 * ArrayAdapter takes the row count from CheckoutActivity.itemstr, but every row's content is read
 * by position from CheckoutActivity.items, so both static collections must stay index-aligned.
 */
package com.zendenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenia.app.CheckoutActivity;
import com.zendenia.app.R;

public class CartListAdapter extends ArrayAdapter<String>{
	private final Activity context;
	ImageView imgView1;
	public ImageLoader imageLoader; 
	
	public CartListAdapter(Activity context) {
		// itemstr only sets the row count here; getView never reads its strings.
		super(context, R.layout.cartlist, CheckoutActivity.itemstr);
		this.context = context;
		imageLoader = new ImageLoader(
				this.context.getApplicationContext());
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.cartlist, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.item);
		TextView txtDes = (TextView) rowView.findViewById(R.id.des);

		txtTitle.setText(CheckoutActivity.items.get(position).getNama());

		// Both qty and harga go through parseInt, so a value that is not a plain decimal integer
		// throws NumberFormatException while this row is built.
		Integer qty = Integer.parseInt(CheckoutActivity.items.get(position).getQty());
		Integer harga = Integer.parseInt(CheckoutActivity.items.get(position).getHarga());
		txtDes.setText("QTY :"+qty );

		String sgbr = CheckoutActivity.items.get(position).getGambar();
		imgView1 = (ImageView) rowView.findViewById(R.id.icon);
		imageLoader.DisplayImage(sgbr, imgView1);

		return rowView;
	}
}
