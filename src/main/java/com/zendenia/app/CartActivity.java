/*
 * Shows the shopping cart kept in the static list CheckoutActivity.items through CartListAdapter,
 * and lets the user open one entry or go on to checkout. Tapping a row sends that entry's fields
 * and its position to OptionCartActivity. The continue handler sends the first entry's fields to
 * CheckoutActivity and closes this screen. The options menu is shaped by the SessionManager's
 * login state and level, and most of its items open web pages in Main, some with the email and
 * token as query parameters.
 */
package com.zendenia.app;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenia.adapter.CartListAdapter;
import com.zendenia.admin.LoginActivity;
import com.zendenia.admin.Main;
import com.zendenia.admin.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("NewApi")
public class CartActivity extends ActionBarActivity {
	ListView list, listbarang;
	ItemValue item;
	TextView txtTotal;
    SessionManager session;
    
   
     
    int total=0;
    /**
     * Start empty and are first filled with raw session values in onCreate; onOptionsItemSelected
     * replaces them with URL-encoded forms whenever the user is logged in.
     */
    String email="";
    String token="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
        session = new SessionManager(getApplicationContext());
        email= session.getUserDetails().get("email");
        token= session.getUserDetails().get("token");
		
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		 // An empty cart disables and relabels the continue button, since lanjutClick reads entry
		 // 0, which an empty list does not have.
		 if(CheckoutActivity.items.size()<=0){
		Button btn = (Button) findViewById(R.id.buttonLanjut);
        btn.setEnabled(false);
      	btn.setText("Keranjang Belanja Kosong");
		 }
		
		CartListAdapter adapter = new CartListAdapter(this); 
		listbarang =(ListView)findViewById(R.id.cartlist); 
		listbarang.setAdapter(adapter);
		
		// Capture listview menu item click
		listbarang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	 
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // The row position indexes CheckoutActivity.items directly, so list rows must
				 // follow that list's order; "posisi" is passed as a String and "cart" set to
				 // "yes" marks the entry as coming from the cart.
				 Intent page2 =new 	Intent(CartActivity.this, OptionCartActivity.class);
		            	
		            	 page2.putExtra("idp",  CheckoutActivity.items.get(position).getId());
		            	 page2.putExtra("judul", CheckoutActivity.items.get(position).getNama());
		            	 page2.putExtra("harga", CheckoutActivity.items.get(position).getHarga());
		            	 page2.putExtra("kota", CheckoutActivity.items.get(position).getKota());
		 	 			 page2.putExtra("qty", CheckoutActivity.items.get(position).getQty());
		 	 			 page2.putExtra("berat", CheckoutActivity.items.get(position).getBerat());
		 	 			 page2.putExtra("id_toko", CheckoutActivity.items.get(position).getId_toko());
		 	 			page2. putExtra("toko", CheckoutActivity.items.get(position).getToko());
		 	 			page2. putExtra("gambar", CheckoutActivity.items.get(position).getGambar());
		 	 		page2.putExtra("cart", "yes");
		 	 			page2.putExtra("posisi", String.valueOf(position));
		            		startActivity(page2);
						}
		});

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	
		if(session.isLoggedIn()){
			try {
				email= URLEncoder.encode(session.getUserDetails().get("email"), "utf-8");
				token= URLEncoder.encode(session.getUserDetails().get("token"), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		 switch (item.getItemId()) {
	        case android.R.id.home:
	        	  // Home goes to HomeActivity and shows a short toast.
	        	  Intent page2 =new 	Intent(this, HomeActivity.class);
	        	startActivity(page2);
	        	Toast.makeText(this, "Home", Toast.LENGTH_SHORT).show();
	            return true;
	            
	        case R.id.login:
	        	 Intent pagelogin =new 	Intent(this, LoginActivity.class);
		            startActivity(pagelogin);
		            return true;
		            
		        // The order and profile pages get email and token as query parameters; these items
		        // are hidden when logged out, so the encoded values are what they normally carry.
		        case R.id.order:
		        	 Intent o =new 	Intent(this, Main.class);
		        	 o.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/ordersaya?email="+email+"&token="+token);
		            startActivity(o);
		            return true;
		            
		        case R.id.profil:
		        	 Intent p =new 	Intent(this, Main.class);
		        	 p.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/user/profil?email="+email+"&token="+token);
		            startActivity(p);
		            return true;

	            // The admin order page and the user page below carry no credentials in their URLs.
	            case R.id.manajemen_order:
		        	 Intent m =new 	Intent(this, Main.class);
		        	 m.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/order");
		            startActivity(m);
		            return true;
		            
	            case R.id.logout:
	            	 // The session is cleared before HomeActivity starts, so the next screen sees
	            	 // the user logged out.
	            	 session.logout();
		        	 Intent logout =new 	Intent(this, HomeActivity.class);
		            startActivity(logout);
		        	return true;
		            
		            case R.id.contact_us:
			        	 Intent kontak =new 	Intent(this, Main.class);
			        	 kontak.putExtra("url", "http://m.shop.example/gallery28/page/pm/kontak");
			            startActivity(kontak);
			            return true;

			            case R.id.promo:
				        	 Intent pro =new 	Intent(this, Main.class);
				        	 pro.putExtra("url", "http://m.shop.example/gallery28/page/pm/broadcast");
				            startActivity(pro);
				            return true;
				            
				        case R.id.user:
					        	 Intent u =new 	Intent(this, Main.class);
					        	 u.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/user");
					            startActivity(u);
					            return true;

									               
					   // Unhandled ids fall through to the superclass.
					   default:
						                return super.onOptionsItemSelected(item);
	    }
	}
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater().inflate(R.menu.main, menu);
		     // Logged in hides login, and any level other than "1" also hides the user and
		     // order-management items; logged out hides every account item, including konfirmasi.
		     if(session.isLoggedIn()){
		    	 menu.findItem(R.id.login).setVisible(false);
		    	 String level=session.getUserDetails().get("level");
					 if(!level.contentEquals("1")){
						 menu.findItem(R.id.user).setVisible(false);
						 menu.findItem(R.id.manajemen_order).setVisible(false);
					}
					
		     }else{
		    	 menu.findItem(R.id.order).setVisible(false);
		    	 menu.findItem(R.id.profil).setVisible(false);
		    	 menu.findItem(R.id.logout).setVisible(false);
		    	 menu.findItem(R.id.user).setVisible(false);
		    	 menu.findItem(R.id.manajemen_order).setVisible(false);
		    	 menu.findItem(R.id.konfirmasi).setVisible(false);
		     }
		     // Binds the search action view to this activity's searchable configuration so queries
		     // go to the search handler.
		     SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		        SearchView searchView = (SearchView) menu.findItem(R.id.asearch).getActionView();
		        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		        searchView.setBackgroundColor(Color.BLACK);
		        return super.onCreateOptionsMenu(menu);
		    }

	
	/**
	 * Only the first cart entry, index 0, is sent to CheckoutActivity, with size and colour as
	 * well; finish() removes the cart from the back stack, so Back from checkout does not return
	 * here.
	 */
	public void lanjutClick(View v){
		 Intent page2 =new 	Intent(CartActivity.this, CheckoutActivity.class);
     	
     	 page2.putExtra("idp",  CheckoutActivity.items.get(0).getId());
     	 page2.putExtra("judul", CheckoutActivity.items.get(0).getNama());
     	 page2.putExtra("harga", CheckoutActivity.items.get(0).getHarga());
     	 page2.putExtra("kota", CheckoutActivity.items.get(0).getKota());
	 	 page2.putExtra("qty", CheckoutActivity.items.get(0).getQty());
	 	 page2.putExtra("berat", CheckoutActivity.items.get(0).getBerat());
	 	 page2.putExtra("id_toko", CheckoutActivity.items.get(0).getId_toko());
	 	page2. putExtra("toko", CheckoutActivity.items.get(0).getToko());
	 	page2. putExtra("qty", CheckoutActivity.items.get(0).getQty());
	 	page2. putExtra("gambar", CheckoutActivity.items.get(0).getGambar());
	 	page2. putExtra("ukuran", CheckoutActivity.items.get(0).getUkuran());
	 	page2. putExtra("warna", CheckoutActivity.items.get(0).getWarna());
	 	page2.putExtra("cart", "yes");

     		startActivity(page2);
     		finish();

}

}
