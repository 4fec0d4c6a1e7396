/*
 * Shows the store's product categories. onCreate clears four static parallel lists and starts
 * KategoriAsync. Its background step fetches the category feed, and its main-thread step fills the
 * lists, builds the adapter and wires the row clicks. A tapped row opens SearchActivity in
 * category mode with that row's id and slug. The menu follows the same login-state rules as the
 * home screen, and the selected items open web pages in Main or other screens.
 */
package com.zendenia.app;

import android.annotation.SuppressLint;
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
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zendenia.adapter.CustomListAdapter;
import com.zendenia.admin.LoginActivity;
import com.zendenia.admin.Main;
import com.zendenia.admin.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class KategoriActivity extends ActionBarActivity{
	
	ListView list;
	static XMLHelper helperkategori; 
	TextView tvResponse; 
	
	 /**
	  * Index i of all four lists belongs to one category. The lists are static, so they outlive
	  * the activity and must be cleared before they are refilled.
	  */
	 static List<String> idk 	= new ArrayList<String>(); 
		 static List<String> nama_kategori 	= new ArrayList<String>(); 
		 static List<String> slug 	= new ArrayList<String>();
		 static List<String> foto 	= new ArrayList<String>();
		 
		 SessionManager session;
		 String email="";
		 String token="";
		
		
		  
	   private static final int SWIPE_MIN_DISTANCE = 120;
	   private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	   
		   private ViewFlipper mViewFlipper; 
		    private Context mContext;
		    private Animation.AnimationListener mAnimationListener; 
		
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_kategori);
	        setTitle("KATEGORI");
	        session = new SessionManager(getApplicationContext());
	        
	        // These are raw values for now; onOptionsItemSelected replaces them with URL-encoded
	        // ones when the user is logged in.
	        email = session.getUserDetails().get("email");
			 token = session.getUserDetails().get("token");
			  idk.clear();
				 foto.clear();
				 slug.clear();
				 nama_kategori.clear();
				
		        // With home-as-up enabled, tapping the icon sends android.R.id.home, which just
		        // finishes this screen.
		        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  
				 getSupportActionBar().setDisplayShowHomeEnabled(true); 
				 getSupportActionBar().setIcon(R.drawable.ic_launcher);
				 getSupportActionBar().setHomeButtonEnabled(true); 
	 	// Starts the fetch. The lists stay empty until onPostExecute fills them, and only then
	 	// does the list view get its adapter.
	 	new KategoriAsync().execute();
	    }
	    
	    
	   
	    /**
	     * The task keeps its own XMLHelper, so the parsed categories are read from this task's
	     * instance rather than from a shared field.
	     */
	    class KategoriAsync extends AsyncTask<Void,Void,Void>{
	    	XMLHelper helper;
	    	@Override
	    	protected Void doInBackground(Void... params) {
	    		
	    		  
	    	       String url = "http://m.shop.example/store/handphone0120/produk/kategori";  
	    		 helper = new XMLHelper(); 
	 	 		 helper.get(url);
	 	 		
	 	 		 
	    	return null;
	    	}
	        
	    	
	    	
	    	@Override
			protected void onPostExecute(Void result) {
				
				
					
				// a screen recreated while loading runs a second load into the same lists
				idk.clear();
				 slug.clear();
				 nama_kategori.clear();
				 foto.clear();
				// Filling happens in onPostExecute on the main thread, so the lists the adapter
				// reads never change during a background step. Each value is trimmed, and with no
				// categories the adapter is built over empty lists.
				for(KategoriValue kategori:helper.categories)
						{
					 
					
					String sid = kategori.getId(); 
					String sslug = kategori.getSlug();
					String snama_kategori = kategori.getNama_kategori();
					String sfoto = kategori.getFoto();
					
					 
					 sid=sid.trim();
					 sslug=sslug.trim();
					 snama_kategori=snama_kategori.trim();
					 sfoto=sfoto.trim();
					
					idk.add(sid);
					 slug.add(sslug);
					 nama_kategori.add(snama_kategori);
					 foto.add(sfoto);
			 		
			 	}
				// Hidden only after the lists are filled, so the spinner stays up for the whole
				// fetch and parse.
				ProgressBar p = (ProgressBar) findViewById(R.id.progressBarhome);  
	             p.setVisibility(View.GONE);   //hide progress bar
				
	 	 		 // The adapter gets all four parallel lists in the same order in which they were
	 	 		 // filled.
	 	 		 CustomListAdapter adapter = new CustomListAdapter(KategoriActivity.this, idk, slug, nama_kategori , foto);
	  	        
	  	        
	  	        
	  	        list=(ListView)findViewById(R.id.ktlist);
	  			list.setAdapter(adapter);
	  			 
	  			//on itemclick listview
	  		
	  			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	  				@Override
	  				public void onItemClick(AdapterView<?> parent, View view,
	  						int position, long id) {
	  					 // The row position indexes idk and slug, which relies on the adapter
	  					 // showing rows in list order. SearchActivity gets "kategori" as
	  					 // pencarian, plus the id and slug as idk and induk.
	  					 String  selectedItem = idk.get(position);
	  					 
	  					 String  induk = slug.get(position);
	  					 
	  					 Intent page = new Intent(KategoriActivity.this,SearchActivity.class);
	  					 page.putExtra("pencarian", "kategori");
		                 page.putExtra("idk", selectedItem);
		                 page.putExtra("induk", induk);
		                 startActivity(page);
	  					 
	  								
	  				}
	  			});
			}	
	    }
	    
		    
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			 getMenuInflater().inflate(R.menu.main, menu);
			
			 // Same rules as the home screen menu: a logged-in user whose level is not "1" loses
			 // the three management items, and a guest loses six items.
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
				SearchView searchView = (SearchView) menu.findItem(R.id.asearch).getActionView();
				
				searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
				searchView.setBackgroundColor(Color.BLACK);   
				return super.onCreateOptionsMenu(menu);
			}

	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	
	    	// Encodes the session email and token for use as query values in the profile and order
	    	// links. Guests keep the values from onCreate, but those items are hidden for them.
	    	if (session.isLoggedIn()) {
	    		
	    		try {
	    		
	    			
	    			email=URLEncoder.encode(session.getUserDetails().get("email"),"utf-8");
	    	         token=URLEncoder.encode(session.getUserDetails().get("token"),"utf-8");
	    			} catch (UnsupportedEncodingException e) {  
	    				e.printStackTrace();
	    			}
	    	
			}
	    	
	        switch (item.getItemId()) {
	            // Starts a new home screen and finishes this one, so pressing back will not return
	            // here.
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
        	    
	    		// Clears the session and starts the home screen, but unlike home_b this screen is
	    		// not finished, so pressing back returns to it.
	    		case R.id.logout:
	    			session.logout();
	    			Intent logout = new Intent(this,HomeActivity.class);
	    			startActivity(logout);
	    				return true;
	            	
	        	    	
	        	    	
	        	    // Up only finishes, which returns to whichever screen started this one.
	        	    case android.R.id.home:  
	        	    	finish();
		                 return true;

	                   
	             default: 
	                 return super.onOptionsItemSelected(item);
	         }  
	    }
	    
	    /**
	     * Has the form a layout onClick attribute needs; it opens the cart screen.
	     */
	    public void cartClick(View v) {
	 		
	 		Intent page2 = new Intent(KategoriActivity.this,CartActivity.class);
	 		startActivity(page2);
  } 
	}
