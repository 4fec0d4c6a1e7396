/*
 * Lets a user request a password reset by email. forgotClick shows a modal progress dialog and
 * URL-encodes the entered address into the url field. If the raw input contains "@", it starts
 * ForgotAsync, which fetches that URL off the main thread with XMLHelper, then toasts, dismisses
 * the dialog and closes the activity. The options menu follows the session state: logged-in users
 * lose the login item, others lose order, profil and logout. A search view is bound to the system
 * search service.
 */
package com.zendenia.admin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenia.app.HomeActivity;
import com.zendenia.app.R;
import com.zendenia.app.XMLHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("NewApi")
public class LupaPasswordActivity extends Activity {
	
	Button btn, back, ok, exit;
	SessionManager session;
	TextView result;
	String url="";
	/**
	 * Shared between forgotClick and ForgotAsync; each forgotClick replaces it with a new dialog,
	 * which either the invalid-input branch or onPostExecute later dismisses.
	 */
	static ProgressDialog ringProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass);
		
		session = new SessionManager(getApplicationContext());
		btn = (Button) findViewById(R.id.btn_login);
	    
	
	}
	public void forgotClick(View view)
	{
	  // The dialog appears before the input is checked, so the rejection branch below has to
	  // dismiss it itself or it would stay on screen.
	  ringProgressDialog = ProgressDialog.show(LupaPasswordActivity.this, "", "Reseting Password....", true);
	String email = "";
	EditText temail = (EditText) findViewById(R.id.forgot_email);
	try {
		email = URLEncoder.encode(temail.getText().toString(),"utf-8");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	// Written here and read in doInBackground, so it must be set before execute() is called.
	url  = "http://m.shop.example/gallery28/login/forgot_proses?email="+email;
	// The encoded value has "@" as "%40", so check the raw input
	if (temail.getText().toString().contains("@"))
	{
	new ForgotAsync().execute();
	} else
	{
		ringProgressDialog.dismiss();
		Toast.makeText(LupaPasswordActivity.this, "Email tidak valid",Toast.LENGTH_LONG).show();
	}
	}
	class ForgotAsync extends AsyncTask<Void, Void, Void> {
		XMLHelper helper;
		@Override
		protected Void doInBackground(Void... params){
			helper = new XMLHelper();
			helper.get(url);
			return null;
		}
		@Override
		protected void onPostExecute(Void result){
			Toast.makeText(LupaPasswordActivity.this, "Check Email For New Password",Toast.LENGTH_LONG).show();
			ringProgressDialog.dismiss();
			ringProgressDialog.cancel();
			finish();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up closes the screen, login opens LoginActivity, and logout clears the session before
		// opening HomeActivity; returning true marks the item as handled.
		switch (item.getItemId()) {
		case android.R.id.home: finish(); break;
		case R.id.login:
	    	  Intent pagelogin = new Intent(LupaPasswordActivity.this, LoginActivity.class);
	    	  startActivity(pagelogin);
	    	  break;	
	     case R.id.logout: 
			session.logout();
			Intent logout = new Intent(LupaPasswordActivity.this, HomeActivity.class);
			startActivity(logout);
			break;		  
		default: return super.onOptionsItemSelected(item);
		}
		return true;
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu)  {
		getMenuInflater().inflate(R.menu.main, menu);
		// Items are looked up by id in the inflated main menu, and hidden ones stay in the menu
		// but are not shown.
		if(session.isLoggedIn()){
			MenuItem login = menu.findItem(R.id.login);
			login.setVisible(false);
		} else {
			MenuItem order = menu.findItem(R.id.order);
			order.setVisible(false);
			MenuItem profil = menu.findItem(R.id.profil);
			profil.setVisible(false);
			MenuItem logout = menu.findItem(R.id.logout);
			logout.setVisible(false);
		}
		// Binds the action-bar search view to this activity's searchable configuration so
		// submitted queries go through the system search flow.
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.asearch)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setBackgroundColor(Color.BLACK);
		
		return super.onCreateOptionsMenu(menu);
	}

}
