/*
 * Shows actions for one entry of the checkout list: opening that product's detail screen, or
 * deleting the entry. onCreate reads the product id, name, store id and list position from the
 * launching intent, and the click handlers use them later. Deleting edits the static lists held by
 * CheckoutActivity, then returns to checkout, or to the cart once checkout is empty.
 */
package com.zendenia.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

@SuppressLint("NewApi") public class OptionActivity extends Activity{

	String idp,nama,id_toko;
	/**
	 * Replaced by the posisi extra in onCreate; deleteClick parses it as a decimal index into
	 * CheckoutActivity.checkout.
	 */
	String posisi="aaa";
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_option);
        
        Intent i=getIntent();
        idp=i.getStringExtra("idp_load");
        nama=i.getStringExtra("name_load");
        id_toko=i.getStringExtra("idtoko_load");
        posisi=i.getStringExtra("posisi");
        
    }
	
	public void lihatClick(View v){
		Intent page=new Intent(this,DetailActivity.class);
		page.putExtra("idp_load",idp);
		
		startActivity(page);
		
	}
	
	public void deleteClick(View v){
		// The checkout entry at posisi is looked up in items to find its own index there. items
		// and itemstr are removed at that index, and checkout and chekoutstr at posisi, so each
		// pair stays aligned. E.g. posisi "1" whose entry sits at items index 3 removes items[3],
		// itemstr[3], checkout[1] and chekoutstr[1].
		int index=CheckoutActivity.items.indexOf(CheckoutActivity.checkout.get(Integer.parseInt(posisi)));
		CheckoutActivity.items.remove(index);
		CheckoutActivity.itemstr.remove(index);
		CheckoutActivity.checkout.remove(Integer.parseInt(posisi));
		CheckoutActivity.chekoutstr.remove(Integer.parseInt(posisi));
		
		int jml=CheckoutActivity.checkout.size();
		
		// With entries left, CLEAR_TOP brings back the CheckoutActivity below and tells it which
		// position was deleted; with none left the user goes to the cart instead.
		if(jml>0){
			Intent page=new Intent(this,CheckoutActivity.class);
			page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			page.putExtra("id_toko",id_toko);
			page.putExtra("cart", "delete");
			page.putExtra("posisi", posisi);
			
			startActivity(page);
			finish();
		}else{
			Intent page=new Intent(this,CartActivity.class);
			page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(page);
			finish();
		}
	}
	
	

}
