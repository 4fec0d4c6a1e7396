/*
 * Offers two account links, profile and own orders, each opened in the Main screen as a web
 * address. onCreate reads the email and token from the session once and appends them as query
 * parameters, so both clicks use the values current when the screen was created.
 */
package com.zendenia.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendenia.admin.Main;
import com.zendenia.admin.SessionManager;

@SuppressLint("NewApi") public class OptionMenuActivity extends Activity{

	SessionManager session;
	String idp,nama,id_toko;
	String posisi="0";
	String email="",token="";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_optionmenu);
        session = new SessionManager(getApplicationContext());	  
        email=session.getUserDetails().get("email");
		token=session.getUserDetails().get("token");
        
    }
	
	
	public void profilClick(View v){

		Intent p = new Intent(this,Main.class);
		// Main receives the page to show through the url extra.
		p.putExtra("url","http://m.shop.example/store/appsmobile290502/user/profil?email="+email+"&token="+token);
		startActivity(p);
		
		 
	}
	
	public void listClick(View v){

		Intent o = new Intent(this,Main.class);
		o.putExtra("url","http://m.shop.example/store/appsmobile290502/manajemen/ordersaya?email="+email+"&token="+token);
		startActivity(o);
		
		 
	}
	
}
