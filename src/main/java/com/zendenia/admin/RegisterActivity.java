/*
 * Runs a registration form that loads a province list, then a city list for the chosen province,
 * then sends the entered fields as a GET query. onCreate disables the register button and starts
 * DataAsync, which fills sp_prop. Selecting a province starts KotaAsync, which fills sp_kota, and
 * selecting a city enables the button. registerClick checks the fields, builds p and url, and
 * starts RegisterAsync, whose returned token decides between retrying and opening LoginActivity.
 * The static id_prop_reg, id_kota_reg, nama_prop_reg and nama_kota_reg fields are set by the
 * spinner listeners and read when the query is built; the options menu is shaped by the
 * SessionManager login state and level.
 */
package com.zendenia.admin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenia.app.HomeActivity;
import com.zendenia.app.LocationValue;
import com.zendenia.app.LoginValue;
import com.zendenia.app.R;
import com.zendenia.app.XMLHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class RegisterActivity extends ActionBarActivity {
	
	Button ok, back, exit; 
	TextView result;
	/**
	 * Shown in registerClick and dismissed in RegisterAsync.onPostExecute; being static, one slot
	 * is shared by every instance of this activity.
	 */
	static ProgressDialog ringProgressDialog;
	SessionManager session;

	private Spinner sp_prop, sp_kota, sp_ongkir;
	ArrayAdapter adapter1, adapter2, adapter3;
	String url="";
	/**
	 * idprop/namaprop and idkota/namakota are parallel lists: index i in each matches spinner
	 * position i, so a selected position yields both the id and the name.
	 */
	List<String> idprop = new ArrayList<String>();
	List<String> namaprop = new ArrayList<String>();
	List<String> idkota = new ArrayList<String>();
	List<String> namakota = new ArrayList<String>();
	/**
	 * Start as "0" and "" and keep their values across instances in the same process because they
	 * are static; the spinner listeners overwrite them on each selection.
	 */
	static String id_prop_reg = "0";
	static String id_kota_reg = "0";
	static String nama_prop_reg = "";
	static String nama_kota_reg = "";
	/**
	 * Query string that starts with "?" and is appended to the register endpoint in registerClick.
	 */
	static String p = "";
	String nama = "";
	String email = "";
	String password = "";
	String nama_toko = "";
	String ktp = "";
	String alamat = "";
	String telepon = "";
	String bbm = "";
	String ket = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitle("Register");
		Button btn = (Button) findViewById(R.id.register_btn);
		// Kept disabled until a city is selected in KotaAsync's listener, so a registration cannot
		// be sent before both location ids are set.
		btn.setEnabled(false);
		// Enabling Up / Back navigation
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// Session class instance
        session = new SessionManager(getApplicationContext());
        
        sp_prop = (Spinner) findViewById(R.id.propinsi);
        
		// Created empty here and filled only when DataAsync finishes.
		adapter1 = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		
		DataAsync datas = new DataAsync();
		datas.execute();
        
	}
	
	/**
	 * Fields are checked in a fixed order, and only the first failure shows a toast. Email only
	 * needs to contain "@"; bbm must be non-empty, though the query includes only the fields
	 * appended below.
	 */
	public void registerClick(View view) throws UnsupportedEncodingException { 
		 
      EditText tnama = (EditText) findViewById(R.id.nama);
      nama = tnama.getText().toString();
      
      EditText temail = (EditText) findViewById(R.id.email);
      email = temail.getText().toString();
      
      EditText tpass = (EditText) findViewById(R.id.password);
      password = tpass.getText().toString();
      
      
	  EditText ttelp = (EditText) findViewById(R.id.telp);
	  telepon = ttelp.getText().toString();
	  
      EditText tbbm = (EditText) findViewById(R.id.bbm);
      bbm = tbbm.getText().toString();
      
      EditText talamat = (EditText) findViewById(R.id.alamat);
      alamat = talamat.getText().toString();
      
      
      if (nama.contentEquals("")) { 
      
        Toast.makeText(RegisterActivity.this,"Nama tidak valid",Toast.LENGTH_SHORT).show();
      
      } else if (!(email.contains("@"))) { 
      
        Toast.makeText(RegisterActivity.this,"Email tidak valid",Toast.LENGTH_SHORT).show();
      
      } else if (password.contentEquals("")) { 
      
        Toast.makeText(RegisterActivity.this,"Password tidak valid",Toast.LENGTH_SHORT).show();
      
      }  else if (telepon.contentEquals("")) { 
    	      
        Toast.makeText(RegisterActivity.this,"Telepon tidak valid",Toast.LENGTH_SHORT).show();
      
      } else if (bbm.contentEquals("")) { 
    	      
          Toast.makeText(RegisterActivity.this,"BBM tidak valid",Toast.LENGTH_SHORT).show();
        
      } else if (alamat.contentEquals("")) { 
    	
    	  Toast.makeText(RegisterActivity.this,"Alamat tidak valid",Toast.LENGTH_SHORT).show();
      
      } else {
    	  Button btn = (Button) findViewById(R.id.register_btn);
    	  // Disabled while RegisterAsync runs to block a second submit; the failure branch in
    	  // RegisterAsync enables it again.
    	  btn.setEnabled(false);
    	  
    	  // Each value is URL-encoded as UTF-8 so separators survive, e.g. "a b&c" becomes
    	  // "a+b%26c" instead of splitting into a new parameter.
    	  p = "?nama="+URLEncoder.encode(nama, "utf-8");
    	  p += "&pass="+URLEncoder.encode(password, "utf-8");  
    	  p += "&id_prop="+URLEncoder.encode(id_prop_reg, "utf-8");
    	  p += "&nama_prop="+URLEncoder.encode(nama_prop_reg, "utf-8");
    	  p += "&id_kota="+URLEncoder.encode(id_kota_reg, "utf-8");
    	  p += "&nama_kota="+URLEncoder.encode(nama_kota_reg, "utf-8");
    	  p += "&alamat="+URLEncoder.encode(alamat, "utf-8");
    	  p += "&email="+URLEncoder.encode(email, "utf-8");
    	  p += "&telepon="+URLEncoder.encode(telepon, "utf-8"); 
    	  
    	  url="http://m.store.example/gallery28/handphone0120/user/register"+p;
    	  
    	  // Indeterminate and cancelable; RegisterAsync.onPostExecute dismisses it once the server
    	  // reply has been read.
    	  ringProgressDialog = ProgressDialog.show(RegisterActivity.this, "", "Menyimpan pendaftaran", true);
	      RegisterAsync task = new RegisterAsync();
	      task.execute(); 
	      
      } 
      
       
		   
    }
	
	
	/**
	 * Fetches the province list off the UI thread; helper.locations is read only in onPostExecute,
	 * after the fetch completes.
	 */
	class DataAsync extends AsyncTask<Void, Void, Void> {
		XMLHelper helper;

		@Override
		protected Void doInBackground(Void... voids) { 
			String url = "http://store.example/handphone0120/produk/propinsi";			 
			helper = new XMLHelper();
			helper.get(url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Mengisi spinner propinsi
			String sid = "",snama = "";
			
			
			// Ids and names are trimmed and appended in the same order, which keeps the two lists
			// aligned with adapter positions.
			for(LocationValue p : helper.locations){
				sid = p.getIdp().trim();
			    snama = p.getNama().trim();
			    
			    idprop.add(sid);
			    namaprop.add(snama); 
			}
			
		    adapter1.addAll(namaprop);
		    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    sp_prop.setAdapter(adapter1); 
			
			// Android normally reports the initial selection too, so cities for the first province
			// are loaded without the user touching the spinner.
			sp_prop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					// The position indexes the parallel lists filled above.
					id_prop_reg = idprop.get(position);
					nama_prop_reg = namaprop.get(position);
					
			
					// A new task is needed for every selection because an AsyncTask can run only
					// once.
					KotaAsync datas = new KotaAsync();
					datas.execute();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
			  
				}
			});
		}
		
	}
	
	
	/**
	 * Loads the cities of the province currently held in id_prop_reg and rebuilds sp_kota.
	 */
	class KotaAsync extends AsyncTask<Void, Void, Void> {
		XMLHelper helperkota; 

		@Override
		protected Void doInBackground(Void... voids) { 
			// id_prop_reg is read when this runs, so a fast change of province fetches the newest
			// choice.
			String url = "http://store.example/handphone0120/produk/kota/"+id_prop_reg;
			sp_kota = (Spinner) findViewById(R.id.kota);
			
			helperkota = new XMLHelper(); 
			
			// Empties the locations list before the fetch so it holds only this province's cities.
			helperkota.locations.clear();
			helperkota.get(url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Mengisi spinner kota
			String sid = "",snama = "";
			
			// A fresh adapter per run replaces the previous province's cities rather than adding
			// to them.
			adapter2 = new ArrayAdapter(RegisterActivity.this,
			android.R.layout.simple_spinner_item);
			adapter2.clear(); 
			// Cleared so the indices restart at 0 and match adapter2 positions; without this,
			// positions would map to ids from an earlier province.
			namakota.clear();
			idkota.clear();
			for(LocationValue p : helperkota.locations){
				sid = p.getIdp().trim();
			    snama = p.getNama().trim();
			    
			    idkota.add(sid);
			    namakota.add(snama); 
			}
			
		    adapter2.addAll(namakota);
		    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    sp_kota.setAdapter(adapter2); 
			
		    sp_kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					id_kota_reg = idkota.get(position);
					nama_kota_reg = namakota.get(position);
					
					// Choosing a city is what enables registration.
					Button btn = (Button) findViewById(R.id.register_btn);
					btn.setEnabled(true);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
			  
				}
			});
	    	
		}
		
	}
	
	/**
	 * Sends the query stored in url and turns the returned login record into a success or failure
	 * outcome.
	 */
	class RegisterAsync extends AsyncTask<Void, Void, Void> {
		XMLHelper helper;

		@Override
		protected Void doInBackground(Void... voids) {
			helper = new XMLHelper();
			helper.get(url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			String sid_user = "",snama = "",semail = "",sidp = "", token="";
			
			
			// If several records come back, the last one's values win; if none come back, token
			// stays "" and the failure branch runs.
			for(LoginValue p : helper.logins){
				sid_user = p.getId_user().trim();
			    snama = p.getNama().trim(); 
			    semail = p.getEmail().trim();
			    sidp = p.getTelp().trim(); 
				token = p.getToken().trim();
			} 
			
			ringProgressDialog.dismiss();
            ringProgressDialog.cancel();
			
        	// A token of "gagal" or an empty token is treated as failure. Any other token leads to
        	// LoginActivity, and finish() removes this screen from the back stack.
        	if (token.contentEquals("gagal")||token.contentEquals("")) {
				Button btn = (Button) findViewById(R.id.register_btn);
				btn.setEnabled(true);
				Toast.makeText(RegisterActivity.this,"Register Gagal, Email sudah terdaftar",Toast.LENGTH_LONG).show();
        	} else {
				Toast.makeText(RegisterActivity.this,"Berhasil, silahkan login",Toast.LENGTH_LONG).show();
	        	Intent page2 = new Intent(RegisterActivity.this,LoginActivity.class);
				RegisterActivity.this.startActivity(page2); 
				finish();
			}
			
		}
		
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {  
	 // The Up arrow closes this screen before any menu id is checked.
	 if (item.getItemId() == android.R.id.home) {
	        finish();
	        return true;
	    }  
	    switch (item.getItemId()) {

	    case R.id.logout:	    
	    	// Clears the stored session fields, then opens HomeActivity while this screen stays on
	    	// the stack.
	    	session.logout(); 
	    	Intent logout = new Intent(RegisterActivity.this,HomeActivity.class);
            startActivity(logout); 
	        return true;
	    case R.id.login:	    
	    	
	    	Intent pagelogin = new Intent(RegisterActivity.this,LoginActivity.class);
            startActivity(pagelogin); 
	        return true;
	    // Unlike the other menu entries, this one also finishes this activity.
	    case R.id.home_b:	  
	    	Intent h = new Intent(RegisterActivity.this,HomeActivity.class);
    		startActivity(h); 
    		finish();
    		
	        return true;
	            
	    // Main receives the page to open through the "url" extra.
	    case R.id.manajemen_order:	    
	    	Intent m = new Intent(RegisterActivity.this,Main.class); 
     	    m.putExtra("url", "http://m.store.example/gallery28/appsmobile290502/manajemen/order");
	    	startActivity(m); 
	        return true;
	    case R.id.promo:	    
	    	Intent pro = new Intent(RegisterActivity.this,Main.class); 
     	    pro.putExtra("url", "http://m.store.example/gallery28/page/pm/broadcast");
	    	startActivity(pro); 
	        return true;
	    case R.id.user:	    
	    	Intent u = new Intent(RegisterActivity.this,Main.class); 
     	    u.putExtra("url", "http://m.store.example/gallery28/appsmobile290502/manajemen/user");
	    	startActivity(u); 
	        return true;
	    case R.id.contact_us:	    
	    	Intent kontak = new Intent(RegisterActivity.this,Main.class); 
     	    kontak.putExtra("url", "http://m.store.example/gallery28/page/pm/kontak");
	    	startActivity(kontak); 
	        return true;
	        
	  }

	  return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Logged-in users lose the login entry, and the admin entries are also hidden unless the
		// stored level is "1".
		if (session.isLoggedIn()){
			menu.findItem(R.id.login).setVisible(false);
			HashMap<String, String> user = session.getUserDetails(); 			
			String klevel = user.get(SessionManager.KEY_LEVEL);
			
			if (!klevel.contentEquals("1")) {
				menu.findItem(R.id.user).setVisible(false);
				menu.findItem(R.id.manajemen_order).setVisible(false);
				menu.findItem(R.id.konfirmasi).setVisible(false);
				
			}
		} else {
			// Guests see none of the entries that need a session.
			menu.findItem(R.id.order).setVisible(false);
			menu.findItem(R.id.profil).setVisible(false);
			menu.findItem(R.id.logout).setVisible(false);
			menu.findItem(R.id.user).setVisible(false);
			menu.findItem(R.id.manajemen_order).setVisible(false);
			menu.findItem(R.id.konfirmasi).setVisible(false);
		}
		// Get the SearchView and set the searchable configuration
	    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
	    // Binds the action-bar search to this activity's searchable configuration.
	    SearchView searchView = (SearchView) menu.findItem(R.id.asearch).getActionView();
	    // Assumes current activity is the searchable activity
	    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
	    searchView.setBackgroundColor(Color.BLACK);
		return super.onCreateOptionsMenu(menu);
	}

}
