/*
 * Builds the store's home screen. It shows a slider page in a WebView, fetches a product feed in
 * the background, appends the product titles to an endless list, and routes menu and button taps
 * to other screens. A ProductLoader task parses the feed through the shared XMLHelper. createItems
 * then copies each post into static parallel lists, so index i in every list describes the same
 * product, and a row click reads those lists by position. onCreate clears the lists before the
 * first load, and the login state from SessionManager decides which buttons and menu items are
 * visible.
 */
package com.zendenia.app;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zendenia.admin.LoginActivity;
import com.zendenia.admin.Main;
import com.zendenia.admin.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class HomeActivity extends ActionBarActivity  implements EndlessListView_home.EndlessListener {
	
	ProductLoader loader;
	ListView list;
	 TextView lblMessage;
	 TextView tvResponse;

	   WebView web;  
	   /**
	    * Static so that the static createItems can read the posts that ProductLoader's
	    * doInBackground has just fetched; each load replaces it.
	    */
	   static XMLHelper helper;
	   /**
	    * These three are set from the tapped row just before DetailActivity starts. Being public
	    * static, they keep the last tapped product's values after this instance ends.
	    */
	   public static  String url_load ="";
	   public static  String toko_load ="";
	   public static  String idp_load ="";
	   EndlessListView_home lv2;
	   SessionManager session;
	   
	   /**
	    * Only SwipeGestureDetector reads these two thresholds: a fling counts only if it travels
	    * more than 20 along x and moves faster than 20 along x.
	    */
	   private static final int SWIPE_MIN_DISTANCE = 20;
	   private static final int SWIPE_THRESHOLD_VELOCITY = 20;
	   int mult = 1;
	   String td = "0";
	   public int page = 1;
	   public String pencarian = " ";
	   public String idk = "";
	   public String induk = "";
	  
	   private ViewFlipper mViewFlipper;
	    private Context mContext;
	    private Animation.AnimationListener mAnimationListener; 
		
	    String email="";
	    String token="";
	    boolean doubleBackToExitPressedOnce = false;
		AlertDialogManager alert = new AlertDialogManager(); 
	 
		ScrollView sv;
		ProgressBar p;
		
		ConnectionDetector cd;
		AsyncTask<Void, Void, Void> mRegisterTask; 	 
		
		 /**
		  * Static, so these lists outlive any one instance of the screen. dataload is the list
		  * handed to the adapter, and createItems fills the others in step so that one index gives
		  * one product's fields.
		  */
		 static List<String> dataload 	= new ArrayList<String>();
	     static List<String> idp 	= new ArrayList<String>(); 
		 static List<String> harga 	= new ArrayList<String>(); 
		 static List<String> prop 	= new ArrayList<String>();
		 static List<String> toko 	= new ArrayList<String>();
		 static List<String> link 	= new ArrayList<String>();
		 static List<String> gambar 	= new ArrayList<String>(); 
		 static List<String> waktu 	= new ArrayList<String>(); 
		 static List<String> title 	= new ArrayList<String>();
		 static List<String> qty 	= new ArrayList<String>(); 

		String url;
		
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_home);
	        
	        // Clearing comes first because the lists are static; without it, a new home screen
	        // would start out holding the previous instance's products.
	        dataload.clear();
	        idp.clear(); 
			harga.clear(); 
			prop.clear();
			toko.clear();
			link.clear();
			gambar.clear(); 
			waktu.clear(); 
			title.clear();
			qty.clear();
			
			p = (ProgressBar) findViewById(R.id.progressBarsearch);  
			sv = (ScrollView) findViewById(R.id.scrollView1);
			
		    session = new SessionManager(getApplicationContext());   
		    
		    // Only one of the two header buttons stays visible: logged-in users lose the login
		    // button, while guests lose the profile button and get a short toast.
		    if(session.isLoggedIn()){
			  Button login= (Button) findViewById(R.id.login_b);
			        login.setVisibility(View.GONE); 
			}else{
				  Button profil= (Button) findViewById(R.id.profil_b);
			        profil.setVisibility(View.GONE); 
			       Toast.makeText(getApplicationContext(), "Silahkan Login Untuk Mempermudah Transaksi", Toast.LENGTH_SHORT).show();
			       
			}
	         // These are read raw here; onOptionsItemSelected reads them again and URL-encodes
	         // them before building links.
	         email = session.getUserDetails().get("email");
			 token = session.getUserDetails().get("token");
			
			 
			 getSupportActionBar().setDisplayShowHomeEnabled(true); 
			 getSupportActionBar().setIcon(R.drawable.ic_launcher);
			 getSupportActionBar().setHomeButtonEnabled(true);  
		
			
			 mContext = this;
			 lv2 = (EndlessListView_home) findViewById(R.id.ln);
	        //Endless list adapter
	       EndlessAdapter_home adp = new EndlessAdapter_home(HomeActivity.this, dataload, R.layout.row_layout);
	       	
	       //view shown at the end of the list while more items load
	       lv2.setLoadingView(R.layout.loading_layout);

	        // loadData starts before the adapter is attached. This is fine because the task's
	        // onPostExecute is posted to the main thread and cannot run until onCreate has
	        // returned.
	        loadData();
	        //finally attach adapter to listview
	        lv2.setAdapter(adp);
 	
	        //this activity loads more data when the list reaches its end
	        lv2.setListener(HomeActivity.this);
	         
	      //on itemclick listview  

			lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					 // The position indexes the parallel lists directly, so this relies on the
					 // list rows matching the order in which createItems added the products.
					 url_load =link.get(position);
					 toko_load =toko.get(position);
					 idp_load =idp.get(position);

                     // Only the product id goes into the intent; the link and shop stay in the
                     // static fields.
                     Intent page2 = new Intent(HomeActivity.this,DetailActivity.class);
                     page2.putExtra("idp_load", idp_load);
                     startActivity(page2);
				}
			});
	        
	        // This local shadows the url field. The slider page loads in the WebView with
	        // JavaScript on, and myWebClient hides its progress bar when the page finishes.
	        String url="http://m.shop.example/store/home/slider";
	        web = (WebView)findViewById(R.id.myWebView);   
	        web.setWebViewClient(new myWebClient());
	        web.getSettings().setJavaScriptEnabled(true);
	        web.loadUrl(url);  
	    }
	    
	    
	    /**
	     * Runs on the loader's background thread. For each post in helper.posts it trims the
	     * fields, appends them to the static lists at the same index, and returns the titles in
	     * order for the loader to pass to the list. With no posts it returns an empty list and
	     * leaves the static lists unchanged.
	     */
	    private static List<String> createItems() {
	    	
	    	List<String> result = new ArrayList<String>();
	        
	    	for(PostValue post:helper.posts) {
	             
	 			  String idproduk = post.getIdp();
	 			  String judul = post.getJudul();
	 			 String sharga = post.getHarga();
	 			 String sprop     = post.getLokasi();
	 			 String slink  = post.getLink();
	 			 String stoko     = post.getToko();
	 			  String sgbr     = post.getGambar();
	 			 String swkt     = post.getWaktu();
	 			 String sqty     = post.getQty();
				
	 			
	 			 
	 			 idproduk=idproduk.trim();
	 	    	 judul=judul.trim();
	 	    	 sharga=sharga.trim();
	 	    	 // The location is not trimmed. Instead, every run of whitespace becomes one
	 	    	 // space, so " a \n  b " turns into " a b ", keeping a single space at each end.
	 	    	 sprop=sprop.replaceAll("\\s+"," ");
	 	    	 slink=slink.trim();
	 	    	 stoko=stoko.trim();
	 	    	 sgbr =sgbr.trim();
	 	    	 swkt=swkt.trim();
	 	    	 sqty =sqty.trim();
	 	    
				   
	 	   		  // adds the product fields into the lists
	 	    	result.add(judul);
	 	    	// The title also goes into title, so the returned list and title hold the same
	 	    	// strings in the same order.
	 	    	idp.add(idproduk);
	 	    	harga.add(sharga);
				 prop.add(sprop);
				 toko.add(stoko);
				 link.add(slink);
				 gambar.add(sgbr);
				 waktu.add(swkt);
				 title.add(judul);
				 qty.add(sqty);
				
				 
	             
			}

	    	return result;
	    }
	    
	   
	    
	    @Override
	    public void loadData() {
	    loader = new ProductLoader();
         loader.execute();

	    }

	    @Override
	    protected void onDestroy() {
	    	// cancel(false) does not interrupt a fetch already in progress. A cancelled AsyncTask
	    	// skips onPostExecute, so the list and progress bar of a destroyed screen are not
	    	// touched.
	    	super.onDestroy();
	    	// a screen recreated while loading loads again; this one's load must not add to the shared lists
	    	if (loader != null) loader.cancel(false);
	    }
	    

		/**
		 * Fetches the product feed off the main thread and returns the titles; execute is called
		 * with no arguments, so params is empty.
		 */
		private class ProductLoader extends AsyncTask<String, Void, List<String>> {
	    	@Override
	    	protected List<String> doInBackground(String... params) {
	    		
	    		// The feed address is fixed and is stored in the activity's url field from the
	    		// background thread.
	    		url="http://m.shop.example/store/handphone0120/produk/andalan/";
	    		helper = new XMLHelper();
	    		helper.get(url);
	    		  
				// createItems reads helper, so helper must be assigned and its get call finished
				// before this line.
				return createItems();
	    	}

	    	@Override
	    	protected void onPostExecute(List<String> result) {
	    		super.onPostExecute(result);
	    		// Runs on the main thread, so adding rows and hiding the progress bar are allowed
	    		// here. Scrolling to 0,0 puts the outer ScrollView back at the top after the list
	    		// grows.
	    		lv2.addNewData(result);
	    		 p.setVisibility(View.GONE);   //hide progress bar 
	    		  sv.scrollTo(0, 0);
	    		  
	    		 
	    	}
	    }
		
	    
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			 getMenuInflater().inflate(R.menu.main, menu);
			// Menu items start visible and are hidden according to login state. A logged-in user
			// whose level is not "1" loses the three management items, and a guest loses six
			// items, including order, profile and logout.
			if(session.isLoggedIn()){
		        menu.findItem(R.id.login).setVisible(false);
		        
		        String role= session.getUserDetails().get("level");
		        
		        if(!role.contentEquals("1")){	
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
			
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			// The search action view is given this activity's searchable configuration from the
			// SearchManager.
			SearchView searchView = (SearchView) menu.findItem(R.id.asearch).getActionView();
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
			searchView.setBackgroundColor(Color.BLACK);    
			
			return super.onCreateOptionsMenu(menu);
		}

	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	// The links built below carry email and token as query values, so they are URL-encoded
	    	// first; for example, "a+b@c" becomes "a%2Bb%40c". Guests keep the values from
	    	// onCreate, but the items that use them are hidden for guests.
	    	if (session.isLoggedIn()) {
	    		
    			try {
    			email=URLEncoder.encode(session.getUserDetails().get("email"),"utf-8");
    	         token=URLEncoder.encode(session.getUserDetails().get("token"),"utf-8");
    			} catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    			}
    	         
    		}
	        switch (item.getItemId()) {
	            // Going home starts a new HomeActivity and finishes this one, so the home screen
	            // is rebuilt and its static lists are cleared.
	            case R.id.home_b:
	            	Intent h = new Intent(this,HomeActivity.class); 
                startActivity(h);
                finish(); 
	            	
		            return true;
		            
	            case R.id.promo:
	            	Intent pro = new Intent(this,Main.class);
	            	pro.putExtra("url","http://m.shop.example/store/page/pm/broadcast");
				startActivity(pro);
	            	return true;
			        
	            case R.id.profil:
	            	Intent p = new Intent(this,Main.class);
            		p.putExtra("url","http://m.shop.example/store/appsmobile290502/user/profil?email="+email+"&token="+token);
    			startActivity(p);
        	    	return true;
	            		            
	            case R.id.user:
	            	Intent u = new Intent(this,Main.class); 
	            	u.putExtra("url","http://m.shop.example/store/appsmobile290502/manajemen/user");
	            	startActivity(u);
        	    	return true; 
        	    	
	            case R.id.order:
	            	Intent o = new Intent(this,Main.class);
	            	o.putExtra("url","http://m.shop.example/store/appsmobile290502/manajemen/ordersaya?email="+email+"&token="+token);
	    			startActivity(o);
	        	    	return true;
	            
        	    	
	            case R.id.manajemen_order:
	            	Intent m = new Intent(this,Main.class); 
	            	m.putExtra("url","http://m.shop.example/store/appsmobile290502/manajemen/order_27069127/0");
	            	startActivity(m);
        	    	return true; 
        	    	
	            case R.id.konfirmasi:
	            	Intent k = new Intent(this,Main.class);
	            	k.putExtra("url","http://m.shop.example/store/appsmobile290502/manajemen/konfirmasi_27069127/0");
	            	startActivity(k);
        	    	return true; 	
	            	
	            case R.id.contact_us:
	            	Intent kontak = new Intent(this,Main.class);
	            	kontak.putExtra("url","http://m.shop.example/store/page/pm/kontak");
				startActivity(kontak);
	            	return true;
        	    
	            	
        	    	
	            case R.id.login:
	            	Intent pagelogin = new Intent(this,LoginActivity.class);
				startActivity(pagelogin);
	            	return true;
        	    
	    		// After the session is cleared, a fresh HomeActivity starts and takes the
	    		// logged-out branches in onCreate and the menu; this instance is finished.
	    		case R.id.logout:
	    			session.logout();
	    			Intent logout = new Intent(this,HomeActivity.class);
	    			startActivity(logout);
	    			finish();
	    				return true;
	            
	        	    	
	        	    // The action-bar icon behaves like home_b, and also shows a short toast.
	        	    case android.R.id.home:
	                 Intent page = new Intent(this,HomeActivity.class);

	                 startActivity(page);
	                 finish();
	                 Toast.makeText(this, "Home", Toast.LENGTH_SHORT).show();
	                 return true;

	             default:
	                 return super.onOptionsItemSelected(item);
	         }  
	    }
	    
	    
	    
	    /**
	     * Treats a fling as a swipe when both the x distance and the x speed exceed the
	     * thresholds. A leftward fling, for example from x 300 to 250 (distance 50) at speed 500,
	     * shows the next flipper child with the left animations; a rightward fling shows the
	     * previous child with the right animations. Any exception is printed, and the fling is
	     * reported as not handled.
	     */
	    class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	            try {
	                // right to left swipe
	                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                    // set the required Animation type to ViewFlipper
	                    // The Next screen will come in form Right Side
	                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
	                    // Current Screen will go OUT from the Left Side when Swiped.
	                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
	                    // Show the next Screen
	                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
	                    mViewFlipper.showNext();
	                    return true;
	                }
	                
	                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                     // set the required Animation type to ViewFlipper
	                    // The Next screen will come in form Left Side
	                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
	                    // Current Screen will go OUT from the Right Side when Swiped.
	                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
	                    // Show The Previous Screen
	                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
	                    mViewFlipper.showPrevious();
	                    return true;
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return false;
	        }
	    } 

	 		/**
	 		 * Keeps navigation inside the slider WebView: every link loads in the same view, and
	 		 * returning true tells the WebView the URL has been handled here.
	 		 */
	 		public class myWebClient extends WebViewClient {            @Override
	 	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	 	        super.onPageStarted(view, url, favicon); 
	 	    }
	 	   
	 	    @Override
	 	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	 	        view.loadUrl(url);
	 	        return true;
	 	    }
	 	    
	 	   
	 	    @Override
	 	    public void onPageFinished(WebView view, String url) {
	 	     
	 	    	  super.onPageFinished(view, url);
	            
	              // This local p is the WebView's progress bar, not the list's progress bar held
	              // in the field p.
	              ProgressBar p = (ProgressBar) findViewById(R.id.progressBarweb);  
	              p.setVisibility(View.GONE);   //hide progress bar 
	              
	 	    }
	 	}
	 		
	 	/**
	 	 * These public void methods that take one View have the form a layout onClick attribute
	 	 * needs. Each starts another screen, and some pass a page address to Main.
	 	 */
	 	public void cartClick(View v) { 
	 	    
	 		Intent page2 = new Intent(this,CartActivity.class);
	 		startActivity(page2);
   } 
	 	public void loginClick(View v) {
	 		
	 		Intent page2 = new Intent(this,LoginActivity.class);
	 		
	 		startActivity(page2);
	} 
	 	
	 	public void konfirmasiClick(View v) {
	 		
	 		Intent p = new Intent(this,Main.class);
	 		p.putExtra("url","http://m.shop.example/store/page/konfirmasim");
	 		startActivity(p);
	} 
	 	public void shopClick(View v) {
	 		
	 		Intent page = new Intent(this,KategoriActivity.class);
	 		
	 		startActivity(page);
	} 
	 	public void profilClick(View v) {
	 		
	 		Intent p = new Intent(this,OptionMenuActivity.class);
	 		startActivity(p);
	} 
	 	
	 	public void beliClick(View v) {
	 		
	 		Intent p = new Intent(this,Main.class);
	 		p.putExtra("url","http://m.shop.example/store/page/pm/cara-belanja");
	 		startActivity(p);
	} 
}
