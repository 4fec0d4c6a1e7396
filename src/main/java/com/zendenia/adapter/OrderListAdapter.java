/*
 * Shows each order as a text-only row: invoice, email and name together in one TextView, the lunas
 * value with the amount in another, and the status in a third. Six parallel lists are passed in;
 * nama sets the row count and every other list is read at the same position, so each must be at
 * least as long as nama.
 */
package com.zendenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenia.app.R;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter<String>{
	private final Activity context;
	private final List<String> nama, invoice, email, status,lunas,nominal;
	ImageView imgView1;
	public ImageLoader imageLoader; 
	
	/**
	 * The parameters list invoice before nama, unlike the field order, so callers must follow this
	 * signature.
	 */
	public OrderListAdapter(Activity context, List<String> invoice, List<String> nama,
			List<String> email, List<String> status, List<String> lunas,List<String> nominal) {
		
		super(context, R.layout.listorder, nama);

		this.context = context;
		this.nama = nama;
		this.invoice = invoice;
		this.email = email;
		this.lunas = lunas;
		this.status = status;
		this.nominal = nominal;
		imageLoader = new ImageLoader(
				this.context.getApplicationContext());
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.listorder, null, true);
		
		TextView inv = (TextView)rowView.findViewById(R.id.invoice);
		inv.setText(invoice.get(position)+" ,"+email.get(position)+"-"+nama.get(position));
		TextView lns = (TextView)rowView.findViewById(R.id.lunas);
		// Example: lunas "Lunas" with nominal "50000" shows as "Lunas Rp.50000"; the amount
		// appears exactly as given, with no number formatting.
		lns.setText(lunas.get(position)+" Rp."+nominal.get(position));
		TextView sts = (TextView)rowView.findViewById(R.id.sts);
		sts.setText(status.get(position));
		
		return rowView;
	}
}
