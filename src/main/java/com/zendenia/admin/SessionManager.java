package com.zendenia.admin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
	// Shared Preferences
	SharedPreferences pref; 
	// Editor for Shared preferences
	SharedPreferences.Editor editor; 
	// Context
	Context _context; 
	// Shared pref mode
	int PRIVATE_MODE = 0; 
	// Sharedpref file name
	private static final String PREF_NAME = "AndroidHivePref"; 
	// All Shared Preferences Keys
	private static final String IS_LOGIN = "IsLoggedIn"; 
	// User name (make variable public to access from outside)
	public static final String KEY_NAME = "name"; 
	// Email address (make variable public to access from outside)
	public static final String KEY_EMAIL = "email";
	public static final String KEY_TELP = "telp";
	
	// Email address (make variable public to access from outside)
	public static final String KEY_EMAILGCM = "email_gcm"; 
	public static final String KEY_REGID = "regId";
	
	public static final String KEY_ID = "id_user";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_ALAMAT = "alamat";
	public static final String KEY_PROP = "prop";
	public static final String KEY_KAB = "kab"; 

	// Constructor
	public SessionManager(Context context){
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	} 
	/**
	* Create login session
	* */
	public void createLoginSession(String name, String email, String id, String telp, String token, String alamat, String prop, String kab, String level){
		// Storing login value as TRUE
		editor.putBoolean(IS_LOGIN, true); 
		// Storing name in pref
		editor.putString(KEY_NAME, name);
		// Storing email in pref
		editor.putString(KEY_EMAIL, email); 
		
		editor.putString(KEY_ID, id);
		editor.putString(KEY_LEVEL, level);
		editor.putString(KEY_TELP, telp);
		editor.putString(KEY_TOKEN, token);
		editor.putString(KEY_ALAMAT, alamat);
		editor.putString(KEY_PROP, prop);
		editor.putString(KEY_KAB, kab);
		// commit changes
		editor.commit();
	} 
	
public void createGCMSession(String email, String regId){ 
		// Storing email and registration id
		editor.putString(KEY_EMAILGCM, email);  
		editor.putString(KEY_REGID, regId);  
		
		// commit changes
		editor.commit();
	} 
	
	/**
	* Clear session details
	* */
	public void logout(){
		// Resetting login values in Shared Preferences
		editor.putBoolean(IS_LOGIN, false); 
		// Storing name in pref
		editor.putString(KEY_NAME, ""); 
		// Storing email in pref
		editor.putString(KEY_EMAIL, "");  
		editor.putString(KEY_TELP, ""); 
		
		editor.putString(KEY_ID, ""); 
		editor.putString(KEY_LEVEL, "");
		editor.putString(KEY_TOKEN, "");
		editor.putString(KEY_ALAMAT, "");
		editor.putString(KEY_PROP, "");
		editor.putString(KEY_KAB, "");
		editor.commit();
	} 
	/**
	* Quick check for login
	* **/
	public void checkLogin(){
		// Check login status
		if(!this.isLoggedIn()){ 
			// user is not logged in redirect him to Login Activity
			Intent i = new Intent(_context, LoginActivity.class); 
			// Closing all the Activities from stack
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Add new Flag to start new Activity
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			// Staring Login Activity
			_context.startActivity(i);
		}
	}

	/**
	* Get stored session data
	* **/
	public HashMap<String, String> getUserDetails(){
		HashMap<String, String> user = new HashMap<String, String>();
		// user name
		user.put(KEY_NAME, pref.getString(KEY_NAME, null)); 
		// user email id
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
		user.put(KEY_TELP, pref.getString(KEY_TELP, null));
		
		user.put(KEY_ID, pref.getString(KEY_ID, null));
		user.put(KEY_TOKEN, pref.getString(KEY_TOKEN, null));
		user.put(KEY_LEVEL, pref.getString(KEY_LEVEL, null));
		// return user
		return user;
	}
	/**
	* Clear session details
	* **/
	public void logoutUser(){
		// Clearing all data from Shared Preferences
		editor.clear();
		editor.commit(); 
		// After logout redirect user to Login Activity
		Intent i = new Intent(_context, LoginActivity.class); 
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		// Add new Flag to start new Activity
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		// Staring Login Activity
		_context.startActivity(i);
	}
	
	/**
	* Quick check for login
	* **/
	// Get Login State
	public boolean isLoggedIn(){
		return pref.getBoolean(IS_LOGIN, false);
	}
	}
