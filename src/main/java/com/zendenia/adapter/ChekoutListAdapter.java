/*
 * Renders each checkout entry as a row with the product name, a one-line summary of quantity,
 * ukuran and warna, and a product image. ArrayAdapter takes the row count from
 * CheckoutActivity.chekoutstr, while the row data is read by position from
 * CheckoutActivity.checkout, so the two static collections must stay index-aligned.
 */
package com.zendenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenia.app.CheckoutActivity;
import com.zendenia.app.R;

public class ChekoutListAdapter extends ArrayAdapter<String>{
	private final Activity context;
	ImageView imgView1;
	ListView list,listbarang;
	public ImageLoader imageLoader; 
	
	public ChekoutListAdapter(Activity context) {
		super(context, R.layout.chekoutlist, CheckoutActivity.chekoutstr);
		this.context = context;
		imageLoader = new ImageLoader(
				this.context.getApplicationContext());
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.chekoutlist, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.item);
		TextView txtDes = (TextView) rowView.findViewById(R.id.des);

		txtTitle.setText(CheckoutActivity.checkout.get(position).getNama());
		// getQty and getHarga must hold plain decimal integers, or parseInt throws
		// NumberFormatException for this row.
		Integer qty = Integer.parseInt(CheckoutActivity.checkout.get(position).getQty());
		String ukuran = CheckoutActivity.checkout.get(position).getUkuran();
		String warna = CheckoutActivity.checkout.get(position).getWarna();
		Integer harga = Integer.parseInt(CheckoutActivity.checkout.get(position).getHarga());
		// Example: qty 2, ukuran "L" and warna "Hitam" give "QTY :2 - Ukuran :L - Warna :Hitam"; a
		// null string would show as "null".
		txtDes.setText("QTY :"+qty +" - Ukuran :"+ukuran+" - Warna :"+warna);

		String sgbr = CheckoutActivity.checkout.get(position).getGambar();
		imgView1 = (ImageView) rowView.findViewById(R.id.icon);
		imageLoader.DisplayImage(sgbr, imgView1);

		return rowView;
	}
}
