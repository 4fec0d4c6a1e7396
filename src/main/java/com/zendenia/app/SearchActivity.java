/*
 * Lists products from the shop's server page by page, either for a category, when the launching
 * intent carries an idk extra, or for a search query delivered as ACTION_SEARCH. ProductLoader
 * builds the request address from idk, induk, pencarian and page on a background thread, parses it
 * with XMLHelper, and createItems appends each product's fields to the static parallel lists.
 * onPostExecute adds the titles to the EndlessListView, which calls loadData again when it needs
 * more rows, and each load advances page. Tapping a row opens DetailActivity with that product's
 * id, and the options menu leads to account and shop pages.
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
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendenia.admin.LoginActivity;
import com.zendenia.admin.Main;
import com.zendenia.admin.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ActionBarActivity implements
		EndlessListView.EndlessListener {

	private static final int ITEM_PER_REQUEST = 50;
	/**
	 * Set from the tapped row just before DetailActivity opens; being public static, they can be
	 * read without an instance of this screen.
	 */
	public static String url_load = "", toko_load = "", idp_load = "";
	/**
	 * dataload is given to the adapter. The lists below are parallel, so index i in each describes
	 * the same product. Being static, they outlive this screen and are cleared before each new
	 * listing.
	 */
	static List<String> dataload = new ArrayList<String>();
	static List<String> idp = new ArrayList<String>();
	static List<String> harga = new ArrayList<String>();
	static List<String> prop = new ArrayList<String>();
	static List<String> toko = new ArrayList<String>();
	static List<String> link = new ArrayList<String>();
	static List<String> gambar = new ArrayList<String>();
	static List<String> waktu = new ArrayList<String>();
	static List<String> title = new ArrayList<String>();
	static List<String> qty = new ArrayList<String>();
	/**
	 * Replaced on every load; createItems reads its posts right after the fetch.
	 */
	static XMLHelper helper;
	ProductLoader loader;
	ProgressBar p;
	TextView tv;
	EndlessListView lv2;
	String url;
	SessionManager session;
	int mult = 1;
	String td = "0";

	/**
	 * Next page to request. It starts at 1 and is raised each time a request address is built.
	 */
	public int page = 1;
	private TextView txtQuery;
	/**
	 * A single space means no query, so onCreateOptionsMenu shows the title and hint only when it
	 * differs.
	 */
	public String pencarian = " ";
	/**
	 * Empty means search mode; otherwise it holds the category id, and induk "0" picks the
	 * parent-category endpoint.
	 */
	public String idk = "";
	public String induk = "";
	String email="",token="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		/**
		 * INISIALISAI SESSION MANAGEMENT
		 */
		session = new SessionManager(getApplicationContext());
		
		email=session.getUserDetails().get("email");
		token=session.getUserDetails().get("token");
		/**
		 * END INISIALISAI SESSION MANAGEMENT
		 */

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
		getSupportActionBar().setHomeButtonEnabled(true);
		p = (ProgressBar) findViewById(R.id.progressBarsearch);
		tv = (TextView) findViewById(R.id.not_found);
		int total = 0;
		for (int a = 0; a < CheckoutActivity.items.size(); a++) {

			total += Integer.parseInt(CheckoutActivity.items.get(a).getQty());
		}
		Intent i = getIntent();
		Bundle extras = i.getExtras();

		// The static lists may still hold a previous listing, so they are emptied to make row
		// positions start at 0 for this one.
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

		// Opened from a category: list that category, otherwise handle a search query
		if (extras.containsKey("idk")) {
			idk = i.getStringExtra("idk");
			induk = i.getStringExtra("induk");
			lv2 = (EndlessListView) findViewById(R.id.ln);
			// The first page is requested here. setListener lets the list ask for later pages
			// through loadData.
			EndlessAdapter adp = new EndlessAdapter(this, dataload,
			R.layout.row_layout);
			lv2.setLoadingView(R.layout.loading_layout);
			loadData();
			lv2.setAdapter(adp);
			lv2.setListener(SearchActivity.this);

			lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// position indexes the parallel lists; link and store are kept in the statics,
					// while only the product id travels in the intent.
					url_load = link.get(position);
					toko_load = toko.get(position);
					idp_load = idp.get(position);

					Intent page2 = new Intent(SearchActivity.this,
							DetailActivity.class);
					page2.putExtra("idp_load", idp_load);
					startActivity(page2);

				}
			});
		} else {
			handleIntent(getIntent());
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return the new search.
		setIntent(intent);
		// a new search starts again at its first page, in empty lists
		page = 1;
		// Cleared so the loader builds a search address rather than a category one.
		idk = "";
		dataload.clear(); idp.clear(); harga.clear(); prop.clear(); toko.clear();
		link.clear(); gambar.clear(); waktu.clear(); title.clear(); qty.clear();
		// Hides the not-found text left by an earlier empty result.
		tv.setVisibility(View.GONE);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {

		// Only ACTION_SEARCH intents load anything; any other action leaves the list as it is.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

			// The query becomes pencarian, which the loader puts in the address and
			// onCreateOptionsMenu uses for the title.
			pencarian = intent.getStringExtra(SearchManager.QUERY);

			lv2 = (EndlessListView) findViewById(R.id.ln);
			EndlessAdapter adp = new EndlessAdapter(this, dataload,
			R.layout.row_layout);
			lv2.setLoadingView(R.layout.loading_layout);
			loadData();
			lv2.setAdapter(adp);
			lv2.setListener(SearchActivity.this);

			lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					url_load = link.get(position);
					toko_load = toko.get(position);
					idp_load = idp.get(position);

					Intent page2 = new Intent(SearchActivity.this,
							DetailActivity.class);
					page2.putExtra("idp_load", idp_load);
					startActivity(page2);

				}
			});

		}

	}

	/**
	 * Runs on the loader's background thread. For each parsed post it appends the trimmed fields
	 * to the static lists and returns only the titles for the adapter. It appends without
	 * clearing, so pages accumulate. Location is not trimmed; runs of whitespace are collapsed
	 * instead, so "Kota\n  Baru" becomes "Kota Baru".
	 */
	private static List<String> createItems() {

		List<String> result = new ArrayList<String>();

		for (PostValue post : helper.posts) {

			String idproduk = post.getIdp().trim();
			String judul = post.getJudul().trim();
			String sharga = post.getHarga().trim();
			String sprop = post.getLokasi().replaceAll("\\s+", " ");
			String slink = post.getLink().trim();
			String stoko = post.getToko().trim();
			String sgbr = post.getGambar().trim();
			String swkt = post.getWaktu().trim();
			String sqty = post.getQty().trim();

			result.add(judul);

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
		super.onDestroy();
		// a screen recreated while loading loads again; this one's load must not add to the shared lists
		if (loader != null) loader.cancel(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		// For logged-in users the email and token are URL-encoded before going into the profile
		// and order addresses, so characters such as + or @ reach the server intact. If encoding
		// throws, the values read in onCreate stay.
		if (session.isLoggedIn()) {
			try {
				email = URLEncoder.encode(session.getUserDetails().get("email"),"utf-8");
				token = URLEncoder.encode(session.getUserDetails().get("token"),"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		
		// Handle presses on the action bar items
		switch (item.getItemId()) {

		case android.R.id.home:
			// Finishing returns to the screen below.
			finish();
			return true;
		case R.id.manajemen_order:
			Intent m = new Intent(this,Main.class);
			m.putExtra("url","http://m.shop.example/store/appsmobile290502/manajemen/order_27069127/0");
			startActivity(m);
			return true;
		case R.id.profil:
			Intent p = new Intent(this,Main.class);
			p.putExtra("url","http://m.shop.example/store/appsmobile290502/user/profil?email="+email+"&token="+token);
			startActivity(p);
			return true;
		case R.id.konfirmasi:
			Intent k = new Intent(this,Main.class);
			k.putExtra("url","http://m.shop.example/store/appsmobile290502/manajemen/konfirmasi_27069127/0");
			startActivity(k);
			return true;
		case R.id.order:
			Intent o = new Intent(this,Main.class);
			o.putExtra("url","http://m.shop.example/store/appsmobile290502/manajemen/ordersaya?email="+email+"&token="+token);
			startActivity(o);
			return true;
		case R.id.login:

			 Intent pagelogin=new Intent(this,LoginActivity.class);
			 startActivity(pagelogin);
		
			return true;
		case R.id.promo:
			Intent pro = new Intent(this,Main.class);
			pro.putExtra("url","http://m.shop.example/store/page/pm/broadcast");
			startActivity(pro);
			
			return true;
			
		case R.id.contact_us:
			Intent kontak = new Intent(this,Main.class);
			kontak.putExtra("url","http://m.shop.example/store/page/pm/kontak");
			startActivity(kontak);
			return true;
			
		case R.id.user:
			Intent u = new Intent(this,Main.class);
			u.putExtra("url","http://m.shop.example/store/appsmobile290502/manajemen/user");
			startActivity(u);
			return true;
		case R.id.logout:
			 
			// The session is cleared before HomeActivity opens; unlike home_b, this screen stays
			// on the stack.
			session.logout();
			
			Intent logout=new Intent(this,HomeActivity.class);
			 startActivity(logout);
			return true;
		case R.id.home_b:
			Intent h=new Intent(this,HomeActivity.class);
			startActivity(h);
			finish();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		getMenuInflater().inflate(R.menu.main, menu);
		
		
		// Logged-in users lose the login item, and those whose level is not "1" also lose user,
		// order management and confirmation. Guests see none of the account items.
		if (session.isLoggedIn() ) {
			menu.findItem(R.id.login).setVisible(false);
			
			if (!session.getUserDetails().get("level").contentEquals("1")) {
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
		SearchView searchView = (SearchView) menu.findItem(
				R.id.asearch).getActionView();
		// Binding the searchable info sends a submitted query as ACTION_SEARCH to the searchable
		// activity configured for this component.
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setBackgroundColor(Color.BLACK);

		// After a search the action bar title and hint show the current query.
		if (!pencarian.contentEquals(" ")) {
			setTitle(" " + pencarian);
			searchView.setQueryHint(pencarian);
		}

		return super.onCreateOptionsMenu(menu);
	}
	
	public void cartClick(View v) {

		Intent page2 = new Intent(SearchActivity.this, CartActivity.class);
		startActivity(page2);

	}

	/**
	 * Each execution fetches one page; loadData starts one per call.
	 */
	private class ProductLoader extends
			AsyncTask<String, Void, List<String>> {

		@Override
		protected List<String> doInBackground(String... params) {

			// The space replacement is the fallback if encoding throws. URLEncoder turns spaces
			// into +, and since the query sits in a path segment, + is turned into %20, so "hp
			// murah" becomes hp%20murah.
			String textcari = pencarian.replaceAll(" ", "%20");
			try {
				textcari = URLEncoder.encode(pencarian, "utf-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Empty idk selects the search path, induk "0" the parent-category path, and any other
			// value the subcategory path. page goes last, e.g. .../cariproduk/hp/2 for the second
			// page.
			if (idk.contentEquals("")) {
				url = "http://m.shop.example/store/handphone0120/produk/cariproduk/"
						+ textcari + "/" + page;
			} else {

				if (induk.contentEquals("0")) {

					url = "http://m.shop.example/store/handphone0120/produk/carikategoriparent/"
							+ idk + "/" + page;
				} else {
					url = "http://m.shop.example/store/handphone0120/produk/carikategori/"
							+ idk + "/" + page;

				}

			}

			// page is raised before the fetch, so the next loadData asks for the following page
			// even when this one returns nothing.
			page += 1;
			helper = new XMLHelper();
			helper.get(url);
			return createItems();
		}

		@Override
		protected void onPostExecute(List<String> result) {
			super.onPostExecute(result);
			// Runs on the UI thread and hands the new titles to the list. Because idp holds every
			// page loaded so far, the not-found text appears only when no product has been loaded
			// at all.
			lv2.addNewData(result);

			if (idp.size() < 1) {
				p.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
			} else {
				p.setVisibility(View.GONE);
			}
		}

	}

}
