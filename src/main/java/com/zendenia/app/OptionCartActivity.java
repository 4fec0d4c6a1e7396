/*
 * Shows actions for one cart entry chosen by its position: view its details, proceed to checkout
 * with it, or delete it. The position arrives as the string extra posisi and indexes the static
 * lists CheckoutActivity.items and itemstr, which this screen reads and edits directly. Each
 * action starts the next screen and closes this one.
 */
package com.zendenia.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

@SuppressLint("NewApi") public class OptionCartActivity extends Activity{

	String idp,nama,id_toko;
	String posisi="0";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_optioncart);
        
        Intent i=getIntent();
        idp=i.getStringExtra("idp");
        nama=i.getStringExtra("judul");
        id_toko=i.getStringExtra("id_toko");
        posisi=i.getStringExtra("posisi");
        
    }
	
	public void lihatClick(View v){
		Intent page=new Intent(this,DetailActivity.class);
		page.putExtra("idp_load",idp);
		
		startActivity(page);
		finish();
	}
	
	public void prosesClick(View v){
		// Proses nya
		Intent page2=new Intent(this,CheckoutActivity.class);
		
		// posisi must be a decimal index within items. The entry's fields are copied one by one
		// into extras for CheckoutActivity to build its order from, and cart "yes" marks that the
		// request came from the cart.
		int position=Integer.parseInt(posisi);
		page2.putExtra("idp",CheckoutActivity.items.get(position).getId());
		page2.putExtra("judul",CheckoutActivity.items.get(position).getNama());
		page2.putExtra("harga",CheckoutActivity.items.get(position).getHarga());
		page2.putExtra("kota",CheckoutActivity.items.get(position).getKota());
		page2.putExtra("qty",CheckoutActivity.items.get(position).getQty());
		page2.putExtra("berat",CheckoutActivity.items.get(position).getBerat());
		page2.putExtra("id_toko",CheckoutActivity.items.get(position).getId_toko());
		page2.putExtra("toko",CheckoutActivity.items.get(position).getToko());
		page2.putExtra("qty",CheckoutActivity.items.get(position).getQty());
		page2.putExtra("gambar",CheckoutActivity.items.get(position).getGambar());
		page2.putExtra("ukuran",CheckoutActivity.items.get(position).getUkuran());
		page2.putExtra("warna",CheckoutActivity.items.get(position).getWarna());
		
		page2.putExtra("cart","yes");
		startActivity(page2);	
		finish();
	}
	
	public void deleteClick(View v){
		// items and itemstr are removed at the same index so they stay aligned. The parsed int
		// selects the index overload of remove, not removal by value. CLEAR_TOP then returns to
		// the existing CartActivity.
		CheckoutActivity.items.remove(Integer.parseInt(posisi));
		CheckoutActivity.itemstr.remove(Integer.parseInt(posisi));
		Intent page=new Intent(this,CartActivity.class);
		page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(page);	
		finish();
	}

}
