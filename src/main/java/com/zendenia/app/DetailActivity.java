/*
 * Shows one product, fetched by the id in the launching intent's "idp_load" extra, and lets the
 * user pick quantity, size and colour before ordering. onCreate looks up the spinners, creates
 * their empty adapters, clears the shared image list and starts DetailAsync. DetailAsync fetches
 * the record off the main thread, then on the UI thread copies its fields into the string fields
 * below and fills the image pager, prices, stock text and spinners, and loads a description page
 * into the WebView. pesanClick and saveClick read those fields afterwards, so they hold their
 * defaults until the fetch has finished. The options menu opens pages in Main or other activities,
 * with the session deciding which items are visible.
 */
package com.zendenia.app;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenia.adapter.ImageAdapter;
import com.zendenia.admin.LoginActivity;
import com.zendenia.admin.Main;
import com.zendenia.admin.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DetailActivity extends ActionBarActivity {
	/**
	 * Set from the intent extra in onCreate and appended to the product detail request path in
	 * DetailAsync.
	 */
	public String idp_load="";
	/**
	 * All start empty (idproduk as "0") and are overwritten in onPostExecute from the fetched
	 * record; the click handlers forward whatever they hold at that moment.
	 */
	String idproduk="0", sjudul="", sharga="", sprop="", slink="", sukuran="", 
	swarna="", skategori="", stoko="", sgbr1="", sgbr2="",sgbr3="",sgbr4="",sgbr5="",sgbr6="", swkt="", sberat="", skota="", sid_kota="", sid_toko="", sdeskripsi="",
	sqty="", email="", token="";

	ListView list;
	/**
	 * adapter1 feeds the quantity spinner, adapter2 sizes and adapter3 colours; each is created
	 * empty in onCreate and filled only in onPostExecute.
	 */
	ArrayAdapter adapter1,adapter2,adapter3;
	Bitmap bitmap;	TextView tvResponse;
	/**
	 * Static, so one list is shared by every instance of this activity; onCreate clears it so
	 * photos from a product shown earlier are not added to this one.
	 */
	static List<String> imglist = new ArrayList<String>();
	ViewPager viewPager;
	ImageView imgView1;
	WebView web;
	/**
	 * Source of login state and of the email, token and level values used by the menu code.
	 */
	SessionManager session;
	private Spinner sp_qty,sp_ukuran,sp_warna;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		session =new SessionManager(getApplicationContext());
	    // Read unencoded here; onOptionsItemSelected replaces them with URL-encoded copies when
	    // the user is logged in.
	    email=session.getUserDetails().get("email");
	    token=session.getUserDetails().get("token");
		
		
	    Button btn=(Button) findViewById(R.id.buttonPesan);
		// Stays disabled until onPostExecute finds stock above zero.
		btn.setEnabled(false);
		imglist.clear();
		sp_qty=(Spinner)findViewById(R.id.sp_qty);
		sp_ukuran=(Spinner)findViewById(R.id.sp_ukuran);
		sp_warna=(Spinner)findViewById(R.id.sp_warna);
		adapter1 = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item);
		adapter2 = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item);
		adapter3 = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item);
		idp_load=getIntent().getStringExtra("idp_load");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The network fetch runs in the background; every view update waits for onPostExecute on
		// the UI thread.
		new DetailAsync().execute();
		
		// Adds up the qty of each entry in CheckoutActivity.items, e.g. "2" and "3" give 5;
		// Integer.parseInt throws NumberFormatException if any qty is not a whole number.
		int total=0;
		for(int a=0;a<CheckoutActivity.items.size();a++){
			total=total+Integer.parseInt(CheckoutActivity.items.get(a).getQty()); 
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Email and token are re-read and URL-encoded so they can sit in query strings; when
		// logged out they keep the values set in onCreate.
		if (session.isLoggedIn()==true){
			try {
				email = URLEncoder.encode(session.getUserDetails().get("email"), "utf-8");
				token = URLEncoder.encode(session.getUserDetails().get("token"), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
		// Each handled case starts its screen and returns true to mark the item as consumed; other
		// ids go to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			// Do stuff to return to parent activity
			finish();
			return true;
		case R.id.profil:
			Intent p = new Intent(this, Main.class);
			// The profile and own-order pages carry the encoded email and token as query
			// parameters, so they depend on the encoding step above.
			p.putExtra("url",
					"http://m.shop.example/store/appsmobile290502/user/profil?email="
							+ email + "&token=" + token + "");
			startActivity(p);
			return true;
		case R.id.order:
			Intent o = new Intent(this, Main.class);
			o.putExtra("url",
					"http://m.shop.example/store/appsmobile290502/manajemen/ordersaya?email="
							+ email + "&token=" + token + "");
			startActivity(o);
			return true;
		case R.id.manajemen_order:
			Intent m = new Intent(this, Main.class);
			m.putExtra("url",
					"http://m.shop.example/store/appsmobile290502/manajemen/order_27069127/0");
			startActivity(m);
			return true;
		case R.id.konfirmasi:
			Intent k = new Intent(this, Main.class);
			k.putExtra(
					"url",
					"http://m.shop.example/store/appsmobile290502/manajemen/konfirmasi_27069127/0");
			startActivity(k);
			return true;
		case R.id.user:
			Intent u = new Intent(this, Main.class);
			u.putExtra("url",
					"http://m.shop.example/store/appsmobile290502/manajemen/user");
			startActivity(u);
			return true;
		case R.id.logout:
			// After logout HomeActivity is started, but this activity stays on the back stack,
			// unlike the home_b case which also finishes it.
			session.logout();
			Intent logout = new Intent(this, HomeActivity.class);
			startActivity(logout);
			return true;
		case R.id.home_b:
			Intent h = new Intent(this, HomeActivity.class);
			startActivity(h);
			finish();
			return true;
		case R.id.login:
			Intent pagelogin = new Intent(this, LoginActivity.class);
			startActivity(pagelogin);
			return true;
		case R.id.promo:
			Intent pro = new Intent(this, Main.class);
			pro.putExtra("url",
			"http://m.shop.example/store/page/pm/broadcast");
			startActivity(pro);
			return true;
		case R.id.contact_us:
			Intent kontak = new Intent(this, Main.class);
			kontak.putExtra("url",
			"http://m.shop.example/store/page/pm/kontak");
			startActivity(kontak);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Logged-in users lose the login item, and users whose level is not "1" also lose the
		// user, manajemen_order and konfirmasi items; logged-out users keep login but lose every
		// account and management item.
		if (session.isLoggedIn()==true){
			 MenuItem login=menu.findItem(R.id.login);
			 login.setVisible(false);
			 if (!session.getUserDetails().get("level").contentEquals("1")){
				 MenuItem user=menu.findItem(R.id.user);
				  MenuItem order=menu.findItem(R.id.manajemen_order);
				  MenuItem konfirmasi=menu.findItem(R.id.konfirmasi);
				 user.setVisible(false);
				 order.setVisible(false);
				 konfirmasi.setVisible(false);
			 }
			 
			}else{
				
				 MenuItem order=menu.findItem(R.id.order);
				 MenuItem profil=menu.findItem(R.id.profil);
				  MenuItem logout=menu.findItem(R.id.logout); MenuItem user=menu.findItem(R.id.user);
				  MenuItem orderr=menu.findItem(R.id.manajemen_order);
				  MenuItem konfirmasi=menu.findItem(R.id.konfirmasi);
				 order.setVisible(false);
				  profil.setVisible(false); logout.setVisible(false);user.setVisible(false);
				 orderr.setVisible(false);
				 konfirmasi.setVisible(false);
				 
			}
		 // Connects the search action view to this activity's searchable configuration so
		 // submitted queries go through SearchManager.
		 SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		    SearchView searchView = 
		(SearchView) menu.findItem(R.id.asearch).getActionView();
		    searchView.setSearchableInfo(
		searchManager.getSearchableInfo(getComponentName()));
		    searchView.setBackgroundColor(Color.BLACK);
			return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * helper is created in doInBackground and read in onPostExecute, so it is only valid once the
	 * background step has returned.
	 */
	class DetailAsync extends AsyncTask<Void, Void, Void> {
		XMLHelper helper;

		@Override
		protected Void doInBackground(Void... params) {
			String url = "http://m.shop.example/store/handphone0120/produk/detail/"
					+ idp_load;
			helper = new XMLHelper();
			helper.get(url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {


			// Each pass overwrites the same fields, so if several records come back the last one
			// wins; sprop alone is not trimmed, and each run of whitespace in it becomes one space
			// instead.
			for (DetailValue produk : helper.details) {
				idproduk = produk.getIdp().trim();
				sjudul = produk.getJudul().trim();
				sharga = produk.getHarga().trim();
				sprop = produk.getLokasi().replaceAll("\\s+", " ");
				stoko = produk.getToko().trim();
				sgbr1 = produk.getFoto1().trim();
				sgbr2 = produk.getFoto2().trim();
				sgbr3 = produk.getFoto3().trim();
				sgbr4 = produk.getFoto4().trim();
				sgbr5 = produk.getFoto5().trim();
				sgbr6 = produk.getFoto6().trim();
				swkt = produk.getWaktu().trim();
				sberat = produk.getBerat().trim();
				sukuran = produk.getUkuran().trim();
				swarna = produk.getWarna().trim();
				skategori = produk.getKategori().trim();
				skota = produk.getKota().trim();
				sid_kota = produk.getId_kota().trim();
				sid_toko = produk.getId_toko().trim();
				sdeskripsi= produk.getDeskripsi().trim();
				sqty= produk.getQty().trim();
			}
			// no product came (failed request or unknown id): nothing to show or order
			if (helper.details.isEmpty()) {
				finish();
				return;
			}
			// Only non-empty photo names are added, in order from 1 to 6, so the pager shows
			// between zero and six images.
			if (!sgbr1.contentEquals("")) {
				imglist.add(sgbr1);
			}
			if (!sgbr2.contentEquals("")) {
				imglist.add(sgbr2);
			}
			if (!sgbr3.contentEquals("")) {
				imglist.add(sgbr3);
			}
			if (!sgbr4.contentEquals("")) {
				imglist.add(sgbr4);
			}
			if (!sgbr5.contentEquals("")) {
				imglist.add(sgbr5);
			}
			if (!sgbr6.contentEquals("")) {
				imglist.add(sgbr6);
			}

			viewPager = (ViewPager) findViewById(R.id.view_pager2);

			ImageAdapter adapter = new ImageAdapter(DetailActivity.this,
					imglist);
			viewPager.setAdapter(adapter);
			// With zero or one image there is nothing to page to, so both arrows are hidden.
			if (imglist.size()<2){
				ImageView img1=(ImageView) findViewById(R.id.arr_right);
				ImageView img2=(ImageView) findViewById(R.id.arr_left);
				img1.setVisibility(View.GONE);
				img2.setVisibility(View.GONE);
			}
			ProgressBar pro = (ProgressBar) DetailActivity.this
					.findViewById(R.id.progressBardetail);
			pro.setVisibility(View.GONE);

			TextView judul = (TextView) DetailActivity.this
					.findViewById(R.id.djudul);
			judul.setText(sjudul);
			TextView harga = (TextView) DetailActivity.this
					.findViewById(R.id.dharga);
			// Formats with the default locale's grouping, e.g. "150000" becomes "Rp.150,000" in an
			// English locale.
			NumberFormat nf=NumberFormat.getInstance();
			
			harga.setText("Rp."+nf.format(Double.parseDouble(sharga)));
			TextView normal = (TextView) DetailActivity.this
					.findViewById(R.id.dharga_normal);
			// The struck-through sprop price is set only when that field is non-empty; otherwise
			// the view keeps its layout text.
			if(!sprop.contentEquals("")){
				normal.setText(nf.format(Double.parseDouble(sprop)));
				normal.setPaintFlags(normal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			TextView stok = (TextView) DetailActivity.this
					.findViewById(R.id.dstok);
			// Stock text by sqty: 0 or less gives "SOLD OUT", above 1500 gives "Avaliable",
			// anything else shows the count, e.g. "12" gives "Stock :12".
			if (Integer.parseInt(sqty)<=0){
				stok.setText("SOLD OUT");
			}else{
				if(Integer.parseInt(sqty)>1500){
					stok.setText("Avaliable");
				}else{
					stok.setText("Stock :"+sqty);
				}
				
			}
			// The quantity spinner offers 1 through sqty, e.g. "3" gives "1", "2", "3"; with no
			// stock it gets no adapter and the button is relabelled instead.
			if (Integer.parseInt(sqty)>0){
				String[] item = new String[Integer.parseInt(sqty)];
				for (int i = 0; i < Integer.parseInt(sqty); i++) {
				item[i] = "" + (i + 1);
				}
				adapter1.addAll(item);
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_qty.setAdapter(adapter1);
			}else{
				Button btn=(Button) DetailActivity.this.findViewById(R.id.buttonPesan);
				btn.setEnabled(false);
				btn.setText("PRODUCT SOLD OUT");
			}
			// Splitting an empty sukuran still yields one empty string, so the row is hidden but
			// the spinner gets a single blank entry and pesanClick reads "" rather than null.
			String[] ukr = sukuran.split(",");
			if (sukuran.contentEquals("")) {
				LinearLayout sukr = (LinearLayout) DetailActivity.this
						.findViewById(R.id.sukr);
				sukr.setVisibility(View.GONE);
			}

			adapter2.addAll(ukr);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_ukuran.setAdapter(adapter2);

			// Same rule as sizes: an empty swarna hides the colour row and leaves one blank
			// spinner entry.
			String[] wrn = swarna.split(",");
			if (swarna.contentEquals("")) {
				LinearLayout swrn = (LinearLayout) DetailActivity.this
						.findViewById(R.id.swrn);
				swrn.setVisibility(View.GONE);
			}
			adapter3.addAll(wrn);
			adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_warna.setAdapter(adapter3);
			
			// Enabling the order button only with positive stock guarantees the quantity spinner
			// has a selection when pesanClick runs.
			if(Integer.parseInt(sqty)>0){
				Button btn=(Button) DetailActivity.this.findViewById(R.id.buttonPesan);
				btn.setEnabled(true);
			}else{
				Toast.makeText(DetailActivity.this, "Stok Habis", Toast.LENGTH_LONG).show();
			}
			
			// The description is loaded as a separate page keyed by idproduk, with JavaScript
			// enabled and myWebClient handling navigation.
			String url = "http://m.shop.example/store/appsmobile290502/produk/deskripsi/"+idproduk;
			web = (WebView) findViewById(R.id.myWebView);
			web.setWebViewClient(new myWebClient());
			web.getSettings().setJavaScriptEnabled(true);
			web.loadUrl(url);
			
		}
	}
	
	/**
	 * Expects every spinner to have a selected item; for quantity this holds because the button is
	 * enabled only when stock is positive.
	 */
	public void pesanClick(View v) {
		
		Spinner s = (Spinner) findViewById(R.id.sp_qty);
		String qty = s.getSelectedItem().toString();
		 s = (Spinner) findViewById(R.id.sp_ukuran);
		String ukuran = s.getSelectedItem().toString();
		 s = (Spinner) findViewById(R.id.sp_warna);
		 
		String warna = s.getSelectedItem().toString();
		
		Intent page2 = new Intent(this, CheckoutActivity.class);
		page2.putExtra("idp", idproduk);
		page2.putExtra("judul", sjudul);
		page2.putExtra("harga", sharga);
		page2.putExtra("kota", sid_kota);
		page2.putExtra("qty", qty);
		page2.putExtra("ukuran", ukuran);
		page2.putExtra("warna", warna);
		page2.putExtra("berat", sberat);
		page2.putExtra("id_toko", sid_toko);
		page2.putExtra("toko", stoko);
		page2.putExtra("gambar", sgbr1);
		page2.putExtra("cart", "no");
		startActivity(page2);
		// Finishing removes this screen from the back stack, so Back from checkout does not return
		// here.
		finish();
	}
	
	public void cartClick(View v){	
		Intent page2 = new Intent(this, CartActivity.class);
		startActivity(page2);
	
		
}
	public void saveClick(View v){
		// Joins id, title and price with "-", then a space and the description, e.g. "7", "Shoe",
		// "50000", "Red" gives "7-Shoe-50000 Red".
		String namafile=idproduk+"-"+sjudul+"-"+sharga+" "+sdeskripsi;
		Intent page2 = new Intent(this, OptionSaveActivity.class);
		page2.putExtra("namafile", namafile);
		startActivity(page2);
	}
	/**
	 * Keeps link navigation inside the description WebView and hides its progress bar once a page
	 * has loaded.
	 */
	public class myWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every clicked link into the same view and returns true so the system does not
			// hand the URL to another app.
			view.loadUrl(url);

			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after each page load; the first call hides the bar and later calls leave it
			// hidden.
			ProgressBar pro = (ProgressBar) findViewById(R.id.progressBarweb);
			pro.setVisibility(View.GONE);
		}

	}
	
}
