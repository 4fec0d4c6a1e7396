/*
 * Hosts a web page in a WebView. onCreate reads the "url" extra, enables JavaScript and registers
 * GambarJS under the name "KitKatWebview"; when a "url_email" extra is present, it loads that
 * address into a second WebView. Page script calls chooseImg to launch ImageSelectActivity for a
 * result. onActivityResult decodes each chosen file at reduced size, re-encodes it as base64 JPEG
 * and passes the list as JSON to the page's KitKatWebviewChooseImgResult function. Menu items open
 * new Main instances on other URLs, some carrying the session email and token, and myWebClient
 * toggles the progress bar around page loads and sends tel: links to the dialer.
 */
package com.zendenia.admin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zendenia.app.HomeActivity;
import com.zendenia.app.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class Main extends ActionBarActivity {
	
	WebView myWebView;
	/**
	 * Request code used both by GambarJS.startActivityForResult and by the check in
	 * onActivityResult; the two must match for image results to be handled here.
	 */
	int PICK_PHOTO = 100;
	String sInitURL = "";
	SessionManager session;
	String email = "";
	String token = "";
	String url_email = "";
	WebView webmail;
	ProgressBar p;
	
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		session = new SessionManager(getApplicationContext());
		// Read raw once at creation; onOptionsItemSelected re-reads and URL-encodes them before
		// putting them into query strings.
		email = session.getUserDetails().get("email");
		token = session.getUserDetails().get("token");
		
		p = (ProgressBar) findViewById(R.id.progressBarpertama);
		
	    final Intent i = getIntent();
	    final Bundle extras = i.getExtras();
	    final String url = i.getStringExtra("url");
	    sInitURL = url;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);	
		getSupportActionBar().setHomeButtonEnabled(true);
		
		myWebView = (WebView) findViewById(R.id.myWebView);
		myWebView.setWebViewClient(new myWebClient());
		myWebView.setWebChromeClient(new WebChromeClient());
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setAllowFileAccess(true);
		// Page scripts reach this object as KitKatWebview, so a page calls
		// KitKatWebview.chooseImg(min, max) to start image selection.
		myWebView.addJavascriptInterface(new GambarJS(this,PICK_PHOTO), "KitKatWebview");
		
		myWebView.loadUrl(sInitURL);
		
		// The second WebView is configured and loaded only when the launching intent carries
		// url_email; otherwise it is left as inflated.
		if(extras.containsKey("url_email")){
			url_email = i.getStringExtra("url_email");
			webmail = (WebView) findViewById(R.id.webmail);
			webmail.setWebViewClient(new myWebClient());
			webmail.setWebChromeClient(new WebChromeClient());
			webmail.loadUrl(url_email);
		}
		
		
 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back steps through the page history first, and only when there is none does the default
	    // behaviour close the activity.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
	    	myWebView.goBack();
	        return true;
	    }
	
	    return super.onKeyDown(keyCode, event);
	}
	
	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK) {
			ArrayList<ImageData> list = intent
					.getParcelableArrayListExtra("android.intent.extra.TEXT");
			ArrayList<ImagePath> lstPath = new ArrayList<ImagePath>();
			for (ImageData image : list) {
				String uriPath = "content://media/external/images/media/"
						+ Long.toString(image.getId());
				BitmapFactory.Options op = new BitmapFactory.Options();
				// A sample size of 4 decodes at a quarter of width and height, so a 4000x3000
				// photo becomes 1000x750, keeping the base64 payload smaller.
				op.inSampleSize = 4;
				Bitmap bm = BitmapFactory.decodeFile(image.getPath(), op);
				// Files that fail to decode are skipped, so the JSON list can be shorter than the
				// selection, or empty.
				if (bm == null) continue;
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();            
			    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
			    byte[] imageBytes = baos.toByteArray(); 
				// Base64.DEFAULT inserts line breaks, which Gson escapes inside the JSON string.
				String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT); 
				
				ImagePath oPath = new ImagePath(image.getId(), uriPath, image.getPath(), encodedImage);
				lstPath.add(oPath);
			}
			// Hand the chosen images back to the page as JSON
			Type typeImagePath = new TypeToken<ArrayList<ImagePath>>(){}.getType();
			Gson gson = new Gson();
			String sJSON = gson.toJson(lstPath, typeImagePath);
			// The JSON is spliced in as the call's argument, so the page function receives an
			// array of objects rather than a string.
			myWebView.loadUrl("javascript:KitKatWebviewChooseImgResult(" + sJSON + ")");
		} else
			super.onActivityResult(requestCode, resultCode, intent);
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Email and token are refreshed and encoded only when logged in; otherwise they keep the
		// values read in onCreate.
		if(session.isLoggedIn()){ 
		try {
			email = URLEncoder.encode(session.getUserDetails().get("email"),"utf-8");
			token = URLEncoder.encode(session.getUserDetails().get("token"),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		}
		// Most items start a fresh Main on top of this one with a different url extra; order and
		// profil append the encoded email and token.
		switch (item.getItemId()) {
		case android.R.id.home: finish(); break;
		case R.id.user:
	        Intent u = new Intent(Main.this, Main.class);
	        u.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/user");
	        startActivity(u);
	        break;
		case R.id.order:
	        Intent o = new Intent(Main.this, Main.class);
	        o.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/ordersaya?email="+email+"&token="+token);
	        startActivity(o);
	        break;
		case R.id.konfirmasi:
	        Intent k = new Intent(Main.this, Main.class);
	        k.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/konfirmasi_27069127/0");
	        startActivity(k);
	        break;
		case R.id.manajemen_order:
	        Intent m = new Intent(Main.this, Main.class);
	        m.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/order_27069127/0");
	        startActivity(m);
	        break;
		case R.id.contact_us:
	        Intent kontak = new Intent(Main.this, Main.class);
	        kontak.putExtra("url", "http://m.shop.example/gallery28/page/pm/kontak");
	        startActivity(kontak);
	        break;
		case R.id.promo:
	        Intent pro = new Intent(Main.this, Main.class);
	        pro.putExtra("url", "http://m.shop.example/gallery28/page/pm/broadcast");
	        startActivity(pro);
	        break;
		case R.id.profil:
	        Intent p = new Intent(Main.this, Main.class);
	        p.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/user/profil?email="+email+"&token="+token);
	        startActivity(p);
	        break;
	    case R.id.login:
	    	  Intent pagelogin = new Intent(Main.this, LoginActivity.class);
	    	  startActivity(pagelogin);
	    	  break;	
	    case R.id.home_b:
	    	  Intent h = new Intent(Main.this, HomeActivity.class);
	    	  startActivity(h);
	    	  // Unlike login and logout, home_b also finishes this Main after opening
	    	  // HomeActivity, so it is removed from the back stack.
	    	  finish();
	    	  break;	
	     case R.id.logout: 
			session.logout();
			Intent logout = new Intent(Main.this, HomeActivity.class);
			startActivity(logout);
			break;		  
		default: return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		if(session.isLoggedIn()){
			MenuItem login = menu.findItem(R.id.login);
			login.setVisible(false);
			
			// Only level "1" keeps the user, manajemen_order and konfirmasi items; any other level
			// hides all three.
			if(!session.getUserDetails().get("level").contentEquals("1")){
				MenuItem user = menu.findItem(R.id.user);
				user.setVisible(false);
				MenuItem adm_order = menu.findItem(R.id.manajemen_order);
				adm_order.setVisible(false);
				MenuItem konfirmasi = menu.findItem(R.id.konfirmasi);
				konfirmasi.setVisible(false);
			} 
		} else {
			MenuItem order = menu.findItem(R.id.order);
			order.setVisible(false);
			MenuItem profil = menu.findItem(R.id.profil);
			profil.setVisible(false);
			MenuItem logout = menu.findItem(R.id.logout);
			logout.setVisible(false);
			MenuItem user = menu.findItem(R.id.user);
			user.setVisible(false);
			MenuItem adm_order = menu.findItem(R.id.manajemen_order);
			adm_order.setVisible(false);
			MenuItem konfirmasi = menu.findItem(R.id.konfirmasi);
			konfirmasi.setVisible(false);
		}
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.asearch)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setBackgroundColor(Color.BLACK);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * Carries the activity and request code so the page can start image selection; WebView calls
	 * JavascriptInterface methods on its own thread, not the UI thread.
	 */
	public class GambarJS {
		private Activity activity;
		private int requestCode;

		public GambarJS(Activity activity, int requestCode) {
			this.activity = activity;
			this.requestCode = requestCode;
		}

		@JavascriptInterface
		public void chooseImg(int minSelect, int maxSelect) {
			Intent intent = new Intent(this.activity, ImageSelectActivity.class);
			// The selection bounds from the page are passed through unchanged as extras for
			// ImageSelectActivity.
			intent.putExtra("max_select", maxSelect);
			intent.putExtra("min_select", minSelect);
			this.activity.startActivityForResult(intent, this.requestCode);
		}
	}
	
	public class myWebClient extends WebViewClient {
	    
		 @Override
	     public void onPageStarted(WebView view, String url, Bitmap favicon)
	     {
	             super.onPageStarted(view, url, favicon);
	             // Both WebViews use this client type, so loads in either one show and hide the
	             // same progress bar.
	             p.setVisibility(View.VISIBLE);
	     }
	
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
	    {
	        // Only URLs that start with "tel:" open the dialer; a URL that contains "tel:"
	        // elsewhere is neither dialled nor loaded.
	        if (url.contains("tel:")){
	            if (url.startsWith("tel:")) {
	                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
	                Main.this.startActivity(intent);
	            }
	        }else{
	            view.loadUrl(url);
	        }

	        // Returning true after loadUrl keeps every other navigation inside this WebView
	        // instead of handing it to another app.
	        return true;
	    }
	    
	    @Override
        public void onPageFinished(WebView view, String url)
        {
                super.onPageFinished(view, url);
                p.setVisibility(View.GONE);
        }
	}
	
}
