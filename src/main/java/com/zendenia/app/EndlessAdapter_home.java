/*
 * Fills home screen product rows: itemList supplies the title, while image, price, stock and
 * discount for the same row are read by position from the static lists in HomeActivity. Those
 * lists must match itemList in order and be at least as long, or rows show another item's data or
 * throw an index error. Images load through ImageLoader.
 */
package com.zendenia.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenia.adapter.ImageLoader;

import java.util.List;

public class EndlessAdapter_home extends ArrayAdapter<String> {
	
private List<String> itemList;
private Context ctx;
private int layoutId;
public ImageLoader imageLoader; 
ProgressDialog pDialog;
Bitmap bitmap;
ImageView imgView1;

public EndlessAdapter_home(Activity a,
List<String> itemList,
int layoutId) {
// The application context, not the activity, backs the adapter, the inflater and the image loader.
super(a.getApplicationContext(), layoutId, itemList);
this.itemList = itemList;
this.ctx = a.getApplicationContext();
this.layoutId = layoutId;
imageLoader=new ImageLoader(a.getApplicationContext());
}

@Override
public int getCount() {
return itemList.size();
}

@Override
public String getItem(int position) {
return itemList.get(position);
}

@Override
public long getItemId(int position) {
//id derived from the item's hash
return itemList.get(position).hashCode();
}

@Override
public View getView(int position,
View convertView,
ViewGroup parent) {
View result = convertView;
// A recycled row is reused as is, so every field below is set on each call to replace the previous
// row's values.
if (result==null) {
LayoutInflater inflater=
(LayoutInflater) ctx.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
result = inflater.inflate(layoutId,
parent,
false);
}
String sgbr=HomeActivity.gambar.get(position);
TextView judul=(TextView)result.findViewById(R.id.judul);
judul.setText(itemList.get(position));
TextView harga=(TextView)result.findViewById(R.id.harga);
// Only the exact string "0" counts as sold out; any other qty shows the price as stored, e.g. "Rp.
// 50000", with no number formatting.
if(HomeActivity.qty.get(position).contentEquals("0")){
	harga.setText("SOLD OUT");
}else{
	harga.setText("Rp. "+HomeActivity.harga.get(position));	
}
String stoko=HomeActivity.toko.get(position);
TextView dis=(TextView)result.findViewById(R.id.diskon);
// The value from the toko list is shown as a percent, e.g. "10" gives "disc 10%", and "0" clears
// the label so a recycled row does not keep an old one.
if(!stoko.contentEquals("0")){
dis.setText("disc "+stoko+"%");
}else{
dis.setText("");
}
imgView1 =(ImageView)result.findViewById(R.id.imageView);
imgView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
imageLoader.DisplayImage(sgbr, imgView1);
return result;
}
}
