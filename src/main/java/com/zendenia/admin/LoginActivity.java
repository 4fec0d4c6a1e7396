/*
 * Signs a user in by sending the entered email and password to a login endpoint and, on success,
 * storing the returned profile in a SessionManager session before opening HomeActivity. loginClick
 * builds the request URL into the url field, then LoginAsync fetches it with XMLHelper on a
 * background thread and reads helper.logins back on the UI thread. The options menu is also
 * handled here, showing or hiding entries by login state and the session's level and routing each
 * selection to another screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenia.app.HomeActivity;
import com.zendenia.app.LoginValue;
import com.zendenia.app.R;
import com.zendenia.app.XMLHelper;
import com.google.android.gcm.GCMRegistrar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("NewApi")
public class LoginActivity extends ActionBarActivity {
	TextView result;
	String url = "";
	Button btn,ok,back,exit;
	SessionManager session;
	/**
	 * Static, so one dialog reference is shared by every instance of this activity; loginClick
	 * sets it and onPostExecute closes it.
	 */
	static ProgressDialog ringProgressDialog;
	String regId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		setTitle("Login");
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		//Initialize SessionManager
		session = new SessionManager(getApplicationContext());	
		// Read once at creation and sent as the regid query parameter; GCMRegistrar returns an
		// empty string when this device has no registration.
		regId = GCMRegistrar.getRegistrationId(this);
		
		btn = (Button)findViewById(R.id.btn_login);
	}
	
	public void registerClick(View v){
		Intent page2 = new Intent(this,RegisterActivity.class);
    	startActivity(page2);
	}
	
	public void forgotClick(View v){
		Intent page2 = new Intent(this,LupaPasswordActivity.class);
    	startActivity(page2);
	}
	
	public void loginClick(View v){
		// Disabled so a second tap cannot start another request; it is re-enabled only on a failed
		// login, because success finishes the activity.
		btn.setEnabled(false); 
		ringProgressDialog = ProgressDialog.show(this, "",
    			"Login Aplikasi", true);
		String email = "";
		String password = "";
		EditText temail = (EditText)findViewById(R.id.login_email);
		// URL-encoding keeps characters such as & or = from breaking the query string; if the
		// catch ever ran, this parameter would stay empty.
		try {
			email = URLEncoder.encode(temail.getText().toString(), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		EditText tpass = (EditText)findViewById(R.id.login_password);
		try {
			password = URLEncoder.encode(tpass.getText().toString(), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Kept in a field because LoginAsync reads it from its background thread after this method
		// has returned.
		url = "http://m.shop.example/gallery28/handphone0120/user/login230394?kopi="+
				email+"&gula="+password+"&regid="+regId;
		new LoginAsync().execute();
    }
 
    class LoginAsync extends AsyncTask<Void, Void, Void> {

		XMLHelper helper;
 
        @Override
        protected Void doInBackground(Void... arg0) {
        	helper = new XMLHelper();            
            helper.get(url);
 
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
 
        	  String id= "";
        	  String nama= "";
        	  String email= "";
        	  String telp= "";
        	  String token= "";
        	  String alamat= "";
        	  String prop= "";
        	  String kab= "";
        	  String level= "";
        	     // If several records come back the last one wins; if none come back every field
        	     // stays empty, so token is "" and the failure branch runs.
        	     for(LoginValue login: helper.logins){
        	    	 id = login.getId_user().trim();
        	    	 nama = login.getNama().trim();
        	    	 email = login.getEmail().trim();
        	    	 telp = login.getTelp().trim();
        	    	 level = login.getLevel().trim();
        	    	 alamat = login.getAlamat().trim();
        	    	 prop = login.getProp().trim();
        	    	 kab = login.getKab().trim();
        	    	 token = login.getToken().trim();
        	     }
        	     
        	ringProgressDialog.dismiss();
    		ringProgressDialog.cancel() ;
    		// A token of "gagal" or an empty token means failure; any other value is taken as a
    		// successful login.
    		if(!token.contentEquals("gagal")&&!token.contentEquals("")){
        	    session.createLoginSession(nama, email,id,telp,token,alamat,prop,kab,level);
       	    	
       	    	Toast.makeText(LoginActivity.this,"Selamat datang "+email, Toast.LENGTH_LONG).show();

       	    	Intent page2 = new Intent(LoginActivity.this,HomeActivity.class);
       	    	startActivity(page2);  
       	    	// finish removes the login screen from the back stack, so Back from HomeActivity
       	    	// does not return here.
       	    	finish();
        	}else{
    			btn.setEnabled(true); 
        		Toast.makeText(LoginActivity.this,"Login Gagal, tidak menemukan username / password", Toast.LENGTH_LONG).show();
        	 		
        	}
  
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true so every handled case reports the item as consumed; only the default
        // branch defers to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            result = true;
            break;
        case R.id.login:
        	Intent pagelogin = new Intent(this,LoginActivity.class);
        	startActivity(pagelogin);
            break;
        case R.id.logout:
			session.logout();
        	
        	Intent logout = new Intent(this,HomeActivity.class);
        	startActivity(logout);
            break;
          
        case R.id.home_b:
        	Intent h = new Intent(this,HomeActivity.class);
        	startActivity(h);
        	finish();
        	break;
        case R.id.promo:
        	// Promo and contact items both open Main, passing the page to load in the "url" extra.
        	Intent pro = new Intent(this,Main.class);
			pro.putExtra("url", "http://m.shop.example/gallery28/page/pm/broadcast");
			startActivity(pro);
        	break;
        case R.id.contact_us:
        	Intent kontak = new Intent(this,Main.class);
			kontak.putExtra("url", "http://m.shop.example/gallery28/page/pm/kontak");
			startActivity(kontak);
        	break;	
        
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        
        if (session.isLoggedIn()) {
        	menu.findItem(R.id.login).setVisible(false);
        	// Any level other than "1" hides user, manajemen_order and konfirmasi, so only level
        	// "1" sessions see those items.
        	if(!session.getUserDetails().get("level").contentEquals("1")){
        		menu.findItem(R.id.user).setVisible(false);
        		menu.findItem(R.id.manajemen_order).setVisible(false);
        		menu.findItem(R.id.konfirmasi).setVisible(false);
        		
        	}
        }else{
        	menu.findItem(R.id.order).setVisible(false);
        	menu.findItem(R.id.profil).setVisible(false);
        	menu.findItem(R.id.logout).setVisible(false);
        	menu.findItem(R.id.user).setVisible(false);
        	menu.findItem(R.id.manajemen_order).setVisible(false);
        	menu.findItem(R.id.konfirmasi).setVisible(false);
        	
        }
        
        // Connects the asearch action view to this activity's searchable configuration so that
        // queries submitted there go to the search target declared for it.
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView =
                    (SearchView) menu.findItem(R.id.asearch).getActionView();
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
            searchView.setBackgroundColor(Color.BLACK);
       
        
        return super.onCreateOptionsMenu(menu);
    }
}
