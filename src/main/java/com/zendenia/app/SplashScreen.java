package com.zendenia.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;

public class SplashScreen extends Activity {

	// Splash screen timer
	private static int SPLASH_TIME_OUT =2000;
	 
	    /** Called when the activity is first created. */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) { 
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_splash);
	 
	        new Handler().postDelayed(new Runnable() {
	 
	            /*
	             * Showing splash screen with a timer. This will be useful when you
	             * want to show case your app logo / company
	             */
	 
	            @Override
	            public void run() {
	                // This method will be executed once the timer is over
	                // Start your app main activity
	                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
				    String name="";
					String email="shop@mail.example";
					String email_user="";
					
		            i.putExtra("name", name);
		            i.putExtra("email", email);
		            i.putExtra("email_user",email_user);
	                startActivity(i);
	 
	                // close this activity
	                finish();
	            }
	        }, SPLASH_TIME_OUT);
	 
}
	    	private Drawable LoadImageFromWebOperations(String url) {
	    		try {
	    			InputStream is = (InputStream) new URL(url).getContent();
    				Drawable d = Drawable.createFromStream(is, "src name");
    				return d;
    			} 
	    		catch (Exception e) {
    				System.out.println("Exc=" + e);
    				return null;
    			}
    		}
	

}
