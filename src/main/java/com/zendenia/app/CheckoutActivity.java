/*
 * Builds and submits an order for the cart items that belong to one shop. onCreate merges the
 * product from the launching intent into the static cart `items`, copies the entries of one
 * `id_toko` into `checkout`, joins their fields into "-|-" separated strings, and sums price times
 * quantity plus a random code into `total`. Background tasks then run in a chain: DataAsync fills
 * the province spinner, a province selection starts KotaAsync, and a city selection starts
 * OngkirAsync, whose choice adds the shipping price to the total. saveClick turns the form and
 * these strings into a query and runs CheckoutAsync; on an invoice number, that task removes the
 * ordered entries from the static cart and opens Main.
 */
package com.zendenia.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenia.adapter.ChekoutListAdapter;
import com.zendenia.adapter.ImageLoader;
import com.zendenia.admin.LoginActivity;
import com.zendenia.admin.Main;
import com.zendenia.admin.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The cart lists and several form values are static, so every launch of this activity (including
 * the relaunch from aksidelete) reads and changes the same cart.
 */
@SuppressLint("NewApi")
public class CheckoutActivity extends ActionBarActivity {
	
	/**
	 * Parallel lists: itemstr.get(a) is the name of items.get(a), so every add or remove must
	 * touch both at the same index.
	 */
	public static List<ItemValue> items = new ArrayList<ItemValue>();
	public static List<String> itemstr = new ArrayList<String>();
	
	TextView txtTotal;
	
	/**
	 * Public static, so it refers to the adapter built by the most recently created instance.
	 */
	public static ChekoutListAdapter checkoutAdapter;
	ListView listbarang;
	ListView list; 
	SessionManager session;
	ItemValue item;
	TextView tvResponse;
	public String idp_load="";
	Button btn;
	
	/**
	 * Sum of harga*qty over the checkout entries plus the random code `rand`, built once in
	 * onCreate and never changed afterwards.
	 */
	int total=0;
	/**
	 * Price of the chosen shipping option. It stays 0 until an OngkirAsync option is selected.
	 */
	int ongkir=0;
	/**
	 * Sum of berat*qty over the checkout entries; OngkirAsync puts it into the shipping lookup
	 * URL.
	 */
	int berat=0;
	int totview=0;
	
	String shipping="";
	
    public ImageLoader imageLoader;
    
    /**
     * Shop of the order, set from the first checkout entry near the end of onCreate. Inside
     * onCreate a local `id_toko` shadows it until then.
     */
    String id_toko="";
    String nama_toko="";
    String id_produk="";
    String nama_produk="";
    /**
     * Each of these fields collects one value per checkout entry, joined with "-|-" (see the loop
     * in onCreate), and is sent as one query parameter.
     */
    String qty="";
    String harga="";
    String ukuran="";
    String warna="";
    
    /**
     * The subset of `items` for one shop, with chekoutstr as its parallel name list. Both are
     * cleared and rebuilt on every onCreate.
     */
    public static List<ItemValue> checkout = new ArrayList<ItemValue>();
    public static List<String> chekoutstr = new ArrayList<String>();
    /**
     * Random code added to `total` and sent as unik_kode; it is always between 10 and 509.
     */
    int rand=0;
    
	String p = "";
	String url = "";
	
    	/**
    	 * Parallel id/name lists for each spinner: a spinner position is used directly as an index
    	 * into the matching id list.
    	 */
    	List<String> idprop = new ArrayList<String>();
    	List<String> namaprop = new ArrayList<String>();
    	
    	List<String> idkota = new ArrayList<String>();
    	List<String> namakota = new ArrayList<String>();
    	
    	List<String> namaongkir = new ArrayList<String>();
    	List<String> hargaongkir = new ArrayList<String>();
    	
    	private Spinner sp_prop;
    	private Spinner sp_kota;
    	private Spinner sp_ongkir;
    	/**
    	 * Static ids chosen on the province and city spinners, read by KotaAsync and OngkirAsync
    	 * to build their URLs.
    	 */
    	static String id_prop_url = "0";
    	static String id_kota_url = "0";
    	static int pos =0;
    	
    	ArrayAdapter adapter1;
    	ArrayAdapter adapter2;
    	ArrayAdapter adapter3;
    	
    	/**
    	 * Stays "0" unless the session is logged in; it is sent as the `id` parameter.
    	 */
    	String iduser="0";
    	
    	/**
    	 * Values of the last form submitted by saveClick, filled just before the query is built.
    	 */
    	public static String nama;
    	public static String email_pelanggan;
    	public static String telp;
    	public static String keterangan;
    	
    	public static String rekening;
    	public static String alamat;
    	public static String kota;
    	public static String propinsi;
    	
    	public static String ongkos;
    	
    	/**
    	 * City and province ids taken from the login response; KotaAsync and DataAsync use them to
    	 * preselect the spinners.
    	 */
    	String id_kota = "0";
    	String id_prop ="0";
    	
    	String email = "";
    	String token = "";
    	
    	Bitmap bitmap;
    	ImageView imgView1;
    	
    	
    	/**
    	 * The amount sent as total_transaksi. It is written only by the pickup checkbox listener
    	 * and by the shipping spinner listener, so it stays 0 until one of them runs.
    	 */
    	int total_transaksi=0;
    	
    	
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        
        EditText ttelp = (EditText) findViewById(R.id.ftelp);
        ttelp.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        EditText temail = (EditText) findViewById(R.id.femail);
        temail.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        
        session = new SessionManager(getApplicationContext());
        // With a logged-in session, LoginAsync reloads the profile by email. Otherwise no city or
        // shipping lookup is pending, so their loading indicators are hidden.
        email = session.getUserDetails().get("email");
		token = session.getUserDetails().get("token");
        if(session.isLoggedIn()){
			url = "http://m.shop.example/gallery28/handphone0120/user/loginsess230394?kopi="+email;
			new LoginAsync().execute();
        }
        else{
        	
        	/// pengiriman ///
			ProgressBar p = (ProgressBar) findViewById(R.id.prokota);
			p.setVisibility(View.GONE); 
			
			TextView tp = (TextView) findViewById(R.id.tkota);
			tp.setVisibility(View.GONE); 
			
			ProgressBar o = (ProgressBar) findViewById(R.id.proongkir);
			o.setVisibility(View.GONE); 
			
			TextView to = (TextView) findViewById(R.id.tongkir);
			to.setVisibility(View.GONE); 
        }
        
		// The save button and all three spinners start disabled; the async chain enables them step
		// by step as each list arrives.
		btn = (Button)findViewById(R.id.save_transaksi);
		btn.setEnabled(false);
		
		sp_prop = (Spinner) findViewById(R.id.propinsi); 
		sp_prop.setEnabled(false);

		sp_kota = (Spinner) findViewById(R.id.kota); 
		sp_kota.setEnabled(false);

		sp_ongkir = (Spinner) findViewById(R.id.ongkir); 
		sp_ongkir.setEnabled(false);
		
        CheckBox cb = (CheckBox)  findViewById (R.id.ambiltoko);
            
        // Checked means pickup at the shop: the shipping section is hidden and the total leaves
        // out ongkir. Unchecked adds ongkir back, e.g. total 125037 with ongkir 18000 shows
        // 143037, and the button then needs a shipping choice.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                	
                	
                	if (isChecked) {
            			LinearLayout toview = (LinearLayout) findViewById(R.id.pengiriman);
            			toview.setVisibility(View.GONE); 
						
        				btn.setEnabled(true);
        				
        				txtTotal = (TextView) findViewById(R.id.total_transaksi);
        				
        				totview = total;
        				total_transaksi = total;
        				NumberFormat nf = NumberFormat.getInstance();
        				txtTotal.setText("Total Transaksi : Rp. "+ nf.format(totview));      				
        				
            		} else {
            			
            			LinearLayout toview = (LinearLayout) findViewById(R.id.pengiriman);
            			toview.setVisibility(View.VISIBLE); 
            			btn.setEnabled(sp_ongkir.isEnabled() && sp_ongkir.getSelectedItem() != null);
            			
            			txtTotal = (TextView) findViewById(R.id.total_transaksi);
        				
        				totview = total+ongkir;
        				total_transaksi = total+ongkir;
        				NumberFormat nf = NumberFormat.getInstance();
        				txtTotal.setText("Total Transaksi : Rp. "+ nf.format(totview));   
            		}
                        
                }
            });
		
		Toast.makeText(this, "Lengkapi form untuk simpan transaksi", Toast.LENGTH_LONG).show();
        
        session = new SessionManager(getApplicationContext());
        
        
		if(session.isLoggedIn()){
			
	        
	        // Only logged-in users get a real id; guests keep "0".
	        iduser = session.getUserDetails().get("id_user");
	       
		}
		

		Intent i = getIntent();
		// The "cart" extra must be present, since contentEquals is called on it. "delete" only
		// names the shop to show, "yes" shows the cart unchanged, and any other value merges the
		// incoming product.
		String cart = i.getStringExtra("cart");
		String id_toko ="";
		int a=0;
		
		if(cart.contentEquals("delete")){
			
			id_toko = i.getStringExtra("id_toko");
			
			Toast.makeText(this, "data sukses di delete", Toast.LENGTH_LONG).show();
			
		}
		
		else{
		
			
        String idp = i.getStringExtra("idp");
        String judul = i.getStringExtra("judul");
        String harga = i.getStringExtra("harga");
        String kota = i.getStringExtra("kota");
        String berat = i.getStringExtra("berat");
        id_toko = i.getStringExtra("id_toko");
        String toko = i.getStringExtra("toko");
        String qty = i.getStringExtra("qty");
        String gambar = i.getStringExtra("gambar");
        String ukuran = i.getStringExtra("ukuran");
        String warna = i.getStringExtra("warna");
        
        if(!cart.contentEquals("yes")){
        	 
        	 item = new ItemValue();
        	 
        	 item.setId(idp);
        	 item.setNama(judul);
        	 item.setHarga(harga);
        	 item.setBerat(berat);
        	 item.setQty(qty);
        	 item.setKota(kota);
        	 item.setId_toko(id_toko);
        	 item.setToko(toko);
        	 item.setGambar(gambar);
        	 item.setUkuran(ukuran);
        	 item.setWarna(warna);
        	 // pp becomes "yes" when an entry with the same id, size and colour exists, and `a` is
        	 // left at that entry's index.
        	 String pp = "no";
        	 // look for the same product with the same size and colour
        	 for(a = 0; a < items.size(); a++) {
        		
        		if(idp.contentEquals(items.get(a).getId())&&ukuran.contentEquals(items.get(a).getUkuran())&&warna.contentEquals(items.get(a).getWarna())){
        			pp = "yes";
        			break;
        		}
        		
        	}
        	 
        	 // With cart "no", a product not yet present is appended. A match makes pp differ from
        	 // cart, so the old entry at index a is replaced by moving the new one to the end,
        	 // e.g. [A, B] with a new A gives [B, A].
        	 if(cart.contentEquals(pp)){
        		 items.add(item);
				itemstr.add(judul);
        	 }
        	 else{
				items.remove(a);
				itemstr.remove(a);
				items.add(item);
				itemstr.add(judul);
        	 }
        }
 
		}
		
		// Rebuild the shop's view of the cart: keep, in cart order, only the entries whose shop id
		// matches.
		checkout.clear();
		chekoutstr.clear();
		 int u = 0;
		 
		

		
        for(a = 0; a < items.size(); a++) {
        	
       		if(id_toko.contentEquals(items.get(a).getId_toko())){
       			checkout.add(items.get(a));
       			chekoutstr.add(items.get(a).getNama());
       		}
        	
       		
       	}
        for(u = 0; u < checkout.size(); u++) {
        	
        	// The first entry is added without a separator and later ones get "-|-" before them,
        	// so ids 7 and 9 become "7-|-9".
        	if(u>0){
 
            	
            	id_produk =id_produk+"-|-"+checkout.get(u).getId();
            	nama_produk =nama_produk+"-|-"+checkout.get(u).getNama();
            	qty =qty+"-|-"+checkout.get(u).getQty();
            	harga =harga+"-|-"+checkout.get(u).getHarga();
            	warna =warna+"-|-"+checkout.get(u).getWarna();
            	ukuran =ukuran+"-|-"+checkout.get(u).getUkuran();
            	
        	}
        	
        	else{
        		
        		id_produk =id_produk+checkout.get(u).getId();
        		nama_produk =nama_produk+checkout.get(u).getNama();
        		qty =qty+checkout.get(u).getQty();
        		harga =harga+checkout.get(u).getHarga();
        		warna =warna+checkout.get(u).getWarna();
        		ukuran =ukuran+checkout.get(u).getUkuran();
        		
        	}
        	
        	
      		// harga, berat and qty must be numeric strings; Integer.parseInt throws
      		// NumberFormatException otherwise. For example, 50000 x 2 plus 25000 x 1 gives a total
      		// of 125000.
      		berat=berat+(Integer.parseInt(checkout.get(u).getBerat()))*(Integer.parseInt(checkout.get(u).getQty()));
      		
       		total=total+(Integer.parseInt(checkout.get(u).getHarga()))*(Integer.parseInt(checkout.get(u).getQty()));
       		
       	}
       	
        // random unique code added to the total
        Random r = new Random();
		// nextInt(500) gives 0 to 499, so the code is 10 to 509, e.g. 125000 + 37 = 125037.
		rand = r.nextInt(500)+10;
		total = total+rand;
    	
    	// nothing of this shop is left in the cart (e.g. the screen comes back after a delete)
    	if (checkout.isEmpty()) {
    		finish();
    		return;
    	}
    	// The shop id and name for the order come from the first entry; every entry in checkout
    	// shares that shop id.
    	this.id_toko = checkout.get(0).getId_toko();
    	nama_toko = checkout.get(0).getToko();
        
        txtTotal = (TextView) findViewById(R.id.total_transaksi);
        
		// NumberFormat.getInstance uses the device locale's digit grouping for the displayed
		// amount.
		NumberFormat nf = NumberFormat.getInstance();
        txtTotal.setText("Total Transaksi : Rp. "+ nf.format(total));
		
		
		
		///list
		checkoutAdapter = new ChekoutListAdapter(this);
		
		listbarang = (ListView)findViewById(R.id.checkoutlist);
		listbarang.setAdapter(checkoutAdapter);
		
		listbarang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {

            	// `position` indexes `checkout`, and it is also stored in the static `pos`.
            	// OptionActivity receives the item's id, name, shop and position as strings.
            	pos = position;
            	String idp = checkout.get(pos).getId();
            	String nama = checkout.get(pos).getNama();
            	String id_toko = checkout.get(pos).getId_toko();
            	
            	
			
			Intent page = new Intent(CheckoutActivity.this,OptionActivity.class);
			
			page.putExtra("idp_load", idp);
			page.putExtra("name_load", nama);
			page.putExtra("idtoko_load", id_toko);
			page.putExtra("posisi", String.valueOf(position));
			startActivity(page);
			
            }
        });

		
		
	    // Created empty here so that DataAsync.onPostExecute can add the province names to it
	    // later.
	    adapter1 = new ArrayAdapter(this,
	            android.R.layout.simple_spinner_item);
        
		
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setDisplayShowHomeEnabled(true);
	    getSupportActionBar().setIcon(R.drawable.ic_launcher);
	    getSupportActionBar().setHomeButtonEnabled(true);
	    
	    
	    
	    // Starts the province → city → shipping chain.
	    new DataAsync().execute();
        
        
    }
    
    public void backClick(View v) {
		finish();
    }
    
    /**
     * Reads the form into the static fields. When pickup is not checked, each spinner must have a
     * selection, because toString is called on getSelectedItem().
     */
    public void saveClick(View v) throws UnsupportedEncodingException {
    	
    	EditText tnama = (EditText) findViewById(R.id.fnama);
		nama = tnama.getText().toString();

    	EditText temail = (EditText) findViewById(R.id.femail);
		email_pelanggan = temail.getText().toString();
		
		EditText ttelp = (EditText) findViewById(R.id.ftelp);
		telp = ttelp.getText().toString();
		
		EditText tketerangan = (EditText) findViewById(R.id.fketerangan);
		keterangan = tketerangan.getText().toString();
    	
		EditText talamat = (EditText) findViewById(R.id.falamat);
    	alamat = talamat.getText().toString();
    	
    	String t ="false";
		CheckBox cb = (CheckBox)  findViewById (R.id.ambiltoko);

        if(cb.isChecked()) {
        	t = "true";
        	propinsi ="0";
        	kota = "0";
        	ongkos ="0";
        }
        else{
        	
        Spinner sprop = (Spinner) findViewById(R.id.propinsi); 
        propinsi = sprop.getSelectedItem().toString();
        

        Spinner skota = (Spinner) findViewById(R.id.kota); 
        kota = skota.getSelectedItem().toString();
        
        Spinner songkir = (Spinner) findViewById(R.id.ongkir); 
        ongkos = songkir.getSelectedItem().toString();
        }
    	
    	// Each value is URL-encoded as UTF-8. shipping carries the spinner text "name, service,
    	// price", and rekening is sent empty. The URL is built before validation, so `url` changes
    	// even when the check below fails.
    	p = "?id="+ URLEncoder.encode(iduser, "utf-8");
    	p = p +"&unik_kode="+ URLEncoder.encode(String.valueOf(rand), "utf-8");
    	p = p+"&id_toko="+ URLEncoder.encode(id_toko, "utf-8");
    	p = p+"&nama_toko="+URLEncoder.encode(nama_toko, "utf-8");
    	
    	p = p+"&nama="+ URLEncoder.encode(nama, "utf-8");
    	p = p+"&email="+ URLEncoder.encode(email_pelanggan, "utf-8");
    	p = p+"&hp="+ URLEncoder.encode(telp, "utf-8");
    	p = p+"&rekening=";
    	p = p+"&ambiltoko="+ URLEncoder.encode(t, "utf-8");
    	
    	p = p+"&prop="+ URLEncoder.encode(propinsi, "utf-8");
    	p = p+"&kota="+ URLEncoder.encode(kota, "utf-8");
    	p = p+"&alamat="+ URLEncoder.encode(alamat, "utf-8");
    	p = p+"&keterangan="+ URLEncoder.encode(keterangan, "utf-8");
    	
    	p = p+"&shipping="+ URLEncoder.encode(ongkos, "utf-8");
    	p = p+"&id_produk="+ URLEncoder.encode(id_produk, "utf-8");
    	p = p+"&nama_produk="+ URLEncoder.encode(nama_produk, "utf-8");
    	p = p+"&qty="+ URLEncoder.encode(qty, "utf-8");
    	
    	p = p+"&harga="+ URLEncoder.encode(harga, "utf-8");
    	p = p+"&ukuran="+ URLEncoder.encode(ukuran, "utf-8");
    	p = p+"&warna="+ URLEncoder.encode(warna, "utf-8");
    	p = p+"&total_transaksi="+ URLEncoder.encode(String.valueOf(total_transaksi), "utf-8");

    	url = "http://m.shop.example/gallery28/handphone0120/invoice/setruk230394ku"+p;
    	
    	
    	
    	// Requires non-empty name, phone and address, and an email that contains "@".
    	if(nama.contentEquals("")||!email_pelanggan.contains("@")||telp.contentEquals("")||alamat.contentEquals("")){
			// Tell the user they have an empty field
			Toast.makeText(this, "Lengkapi Nama, Eemail, Telepon dan Alamat", Toast.LENGTH_LONG).show();
		} else {
			// onPostExecute runs on the UI thread only after this method returns, so
			// ringProgressDialog is already assigned by the time the task dismisses it.
			new CheckoutAsync().execute();
			ringProgressDialog = ProgressDialog.show(this, "", "Menyimpan Transaksi",true);
   		    Toast.makeText(this, "Proses Menyimpan Transaksi", Toast.LENGTH_LONG).show();
		}
    	
    	
    	
    }
    
    
	 /**
	  * Sends the order URL in the background, then reads the invoice number and status from the
	  * parsed XMLHelper.saves.
	  */
	 class CheckoutAsync extends AsyncTask<Void, Void, Void>
		{
		 
		 XMLHelper helpers;
		   
			 protected Void doInBackground(Void... urls)
			 {
			  
				 helpers = new XMLHelper();
				 helpers.get(url);
				 
				
				 
				  
				 return null;
				 
			 }
			 protected void onPostExecute(Void result)
			 {
				   
				   
				    
				    String no_invoice ="";
				    String status ="";
				
				    // If several results come back, the last one wins; with none, both strings
				    // stay empty and the failure branch runs.
				    for (SaveValue invoice : helpers.saves) {
				    	
				    	 no_invoice = invoice.getNo_invoice().trim();
						 status = invoice.getStatus().trim();
				    }
				   
				    // An invoice number other than "0" or empty means the order was saved.
				    if(!no_invoice.contentEquals("0")&&!no_invoice.contentEquals("")){
				    	
				    	
				    	
				    	int b =0;
				    	// Removes each ordered entry from the static cart, using object equality
				    	// for items and name equality for itemstr, so entries of other shops stay
				    	// in the cart.
				    	for(b = 0; b < checkout.size(); b++) {

				    		items.remove(checkout.get(b));
				    		itemstr.remove(chekoutstr.get(b));
				    	}

				    	checkout.clear();
						chekoutstr.clear();

						ringProgressDialog.dismiss();
						ringProgressDialog.cancel();
						
						
						Toast.makeText(CheckoutActivity.this, status+" No. Invoice :"+no_invoice, Toast.LENGTH_LONG).show();
						Intent i = new Intent(CheckoutActivity.this, Main.class);

						// Main receives the invoice page and invoice email URLs built from the new
						// invoice number.
						i.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/invoice/"+no_invoice);
						i.putExtra("url_email", "http://m.shop.example/gallery28/handphone0120/invoice/email/"+no_invoice);
						startActivity(i);
						finish();
				    	
				    }
				    else{
				    	ringProgressDialog.dismiss();
				    	Toast.makeText(CheckoutActivity.this, status, Toast.LENGTH_LONG).show();
				    }
				    
				    
			 }
		}
	
	 /**
	  * Static, so the dialog shown by saveClick is reachable from CheckoutAsync.
	  */
	 static ProgressDialog ringProgressDialog;
	    
 

    
    /**
     * pos indexes `items`, not `checkout`. The relaunch uses cart "yes", so no product is added,
     * and the new instance shows the cart for that item's shop.
     */
    public void aksidelete(int pos){
    	Intent page2 = new Intent(CheckoutActivity.this,CheckoutActivity.class);
		page2.putExtra("idp", items.get(pos).getId());
		page2.putExtra("judul", items.get(pos).getNama());
		page2.putExtra("harga", items.get(pos).getHarga());
		page2.putExtra("kota", items.get(pos).getKota());
		page2.putExtra("qty", items.get(pos).getQty());
		page2.putExtra("berat", items.get(pos).getBerat());
		
		page2.putExtra("id_toko", items.get(pos).getId_toko());
		page2.putExtra("toko", items.get(pos).getToko());
		page2.putExtra("gambar", items.get(pos).getGambar());
		page2.putExtra("cart", "yes");
		startActivity(page2);
    }
    
    
    class LoginAsync extends AsyncTask<Void, Void, Void>
	{
	 
	 XMLHelper helper;
	   
		 /**
		  * Fetches the profile by the session email; the response fills helper.logins.
		  */
		 protected Void doInBackground(Void... urls)
		 {
		  
			 helper = new XMLHelper();
			 helper.get(url);
			 
			
			 
			  
			 return null;
			 
		 }
		 protected void onPostExecute(Void result)
		 {
		
		    
		    
		    String id = "";
		    String nama = "";
		    String email = "";
		    String telp = "";
		    String token = "";
		    String alamat = "";
		    String prop = "";
		    String kab = "";
		    String level = "";
		
		    // The last login record wins. "gagal" or an empty token means no profile, and the form
		    // stays blank.
		    for (LoginValue login : helper.logins) {
		    	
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
		    
		    if(!token.contentEquals("gagal")&&!token.contentEquals("")){
		    	
		    	// Refreshes the stored session from the response, fills the form from it, and
		    	// keeps prop/kab for preselection. Preselection only takes effect if this runs
		    	// before DataAsync and KotaAsync finish.
		    	session.createLoginSession(nama, email, id, telp, token, alamat, prop, kab, level);
				
				session = new SessionManager(getApplicationContext());
				
				EditText tnama = (EditText) findViewById(R.id.fnama);
				String snama = session.getUserDetails().get("name");
				tnama.setText(snama);
				
				EditText temail = (EditText) findViewById(R.id.femail);
				String semail = session.getUserDetails().get("email");
				temail.setText(semail);
				
				EditText ttelp = (EditText) findViewById(R.id.ftelp);
				String stelp = session.getUserDetails().get("telp");
				ttelp.setText(stelp);
				
				EditText talamat = (EditText) findViewById(R.id.falamat);
				talamat.setText(alamat);
				
				
				id_kota = kab;
				id_prop = prop;
		    }
		    			
		 }
	               
	}
    
    
    
    //////////propinsi///////////
    class DataAsync extends AsyncTask<Void, Void, Void>
   	{
   	 
   	 XMLHelper helper;
		   
   		 /**
   		  * Loads the province list. The lists are appended without clearing, which relies on this
   		  * task running once per onCreate.
   		  */
   		 protected Void doInBackground(Void... urls)
   		 {
   			 
   			 String url ="http://shop.example/handphone0120/produk/propinsi";
   			 helper = new XMLHelper();
   			 helper.get(url);
   			 
   			
   			 
   			  
   			 return null;
   			 
   		 }
   		 protected void onPostExecute(Void result)
   		 {
   		
   		    
   		    
   		    String sid = "";
   		    String snama = "";
   		   
		
   		    for (LocationValue kategori : helper.locations) {
		    	
		    	sid = kategori.getIdp().trim();
   		    	snama = kategori.getNama().trim();
				idprop.add(sid);
		    	namaprop.add(snama);
		    }
   		    
		    
			
			
			
			adapter1.addAll(namaprop);
			
		   
		   adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   
		   sp_prop.setEnabled(true);
		   sp_prop.setAdapter(adapter1);
		   
		   ProgressBar prop = (ProgressBar) findViewById(R.id.proprop);
		   prop.setVisibility(View.GONE); 
		   
		   TextView tprop = (TextView) findViewById(R.id.tprop);
		   tprop.setVisibility(View.GONE); 
		   
			// Selects the province whose id equals id_prop (the login profile's province, or "0").
			sp_prop.setSelection(idprop.indexOf(id_prop));
			

			sp_prop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		        @Override
		        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		                // Any province change disables the city and shipping spinners and the
		                // button. A non-"0" id then shows the city loader and reloads cities for
		                // that id.
		                id_prop_url = idprop.get(position);
		                sp_kota.setEnabled(false);
		    			sp_ongkir.setEnabled(false);
		    			btn.setEnabled(false);
		                
		                if(!id_prop_url.contentEquals("0")){
		                	
		                	ProgressBar p = (ProgressBar) findViewById(R.id.prokota);
				   			p.setVisibility(View.VISIBLE); 
				   			
				   			TextView tp = (TextView) findViewById(R.id.tkota);
				   			tp.setVisibility(View.VISIBLE);
				   			new KotaAsync().execute();   
		                }
		                
		                
		        }

		        @Override
		        public void onNothingSelected(AdapterView<?> parentView) {
		        }

		    });
			
			
		    
		    			
   		 }
   	               
   	}
   
    //////////kota///////////
   class KotaAsync extends AsyncTask<Void, Void, Void>
  	{
  	 
  	 XMLHelper helperkota;
		   
  		 /**
  		  * Fetches the cities of the province in the static id_prop_url.
  		  */
  		 protected Void doInBackground(Void... urls)
  		 {
  			 
  			 String url ="http://shop.example/handphone0120/produk/kota/"+id_prop_url;
  			 
  			 helperkota = new XMLHelper();
 			helperkota.locations.clear();
 			
 			helperkota.get(url);
 			
  			 
  			
  			 
  			  
  			 return null;
  			 
  		 }
  		 protected void onPostExecute(Void result)
  		 {
  		
  		    
  		    
  		    String sid = "";
  		    String snama = "";
  		   
  			 // A new adapter and cleared lists on each run, so a province change replaces the
  			 // cities instead of adding to them.
  			 adapter2 = new ArrayAdapter(CheckoutActivity.this,
  		                android.R.layout.simple_spinner_item);
 			adapter2.clear();
			namakota.clear();
			idkota.clear();
  		    for (LocationValue kategori : helperkota.locations) {
  		    	
  		    	sid = kategori.getIdp().trim();
  		    	snama = kategori.getNama().trim();
				idkota.add(sid);
		    	namakota.add(snama);
  		    }
  		    
		    
			
			
			adapter2.addAll(namakota);
			
		   
		   adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   
		     
		    
		    sp_kota.setAdapter(adapter2);
		    
		    ProgressBar p = (ProgressBar) findViewById(R.id.prokota);
   			p.setVisibility(View.GONE); 
   			
   			TextView tp = (TextView) findViewById(R.id.tkota);
   			tp.setVisibility(View.GONE); 
  		   
			// Preselects the city from the login profile (id_kota).
			sp_kota.setSelection(idkota.indexOf(id_kota));

			// Enables the province, city and shipping spinners and the save button once the cities
			// arrive.
			sp_prop.setEnabled(true);
  			sp_kota.setEnabled(true);
  			sp_ongkir.setEnabled(true);
  			btn.setEnabled(true);

			sp_kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		        @Override
		        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        	// Same pattern as the province listener: disable the downstream controls, then
		        	// start OngkirAsync for any city id other than "0".
		        	id_kota_url = idkota.get(position);
		            
		            sp_ongkir.setEnabled(false);
		            btn.setEnabled(false);
		            
		            if(!id_kota_url.contentEquals("0")){
		            	
		            	ProgressBar o = (ProgressBar) findViewById(R.id.proongkir);
			   			o.setVisibility(View.VISIBLE); 
			   			
			   			TextView to = (TextView) findViewById(R.id.tongkir);
			   			to.setVisibility(View.VISIBLE); 
			   			new OngkirAsync().execute(); 
		            }
		                
		        }

		        @Override
		        public void onNothingSelected(AdapterView<?> parentView) {
		        }

		    });
			
  			
  		 }
  	               
  	}
   
   
   //////////ongkir///////////
   class OngkirAsync extends AsyncTask<Void, Void, Void>
 	{
 	 
 	 XMLHelper helper;
		   
 		 protected Void doInBackground(Void... urls)
 		 {
 			 
 			 // The lookup URL uses the selected city id and the summed berat of the checkout
 			 // entries.
 			 String url ="http://shop.example/handphone0120/produk/ongkir/54/"+id_kota_url+"/"+berat;
 			helper = new XMLHelper();
			helper.ongkirs.clear();
			
 			helper.get(url);
 			
 			 
 			
 			 
 			  
 			 return null;
 			 
 		 }
 		 protected void onPostExecute(Void result)
 		 {
 		
 		    
 		    
 		    
 		    String snama = "";
 		    String slayanan = "";
 		    String sharga = "";
 		   
 			 adapter3 = new ArrayAdapter(CheckoutActivity.this,
		                android.R.layout.simple_spinner_item);
			adapter3.clear();
			namaongkir.clear();
			hargaongkir.clear();
 		    // hargaongkir keeps the bare price, and namaongkir keeps "name, service, price" at the
 		    // same index for display.
 		    for (OngkirValue ongkir : helper.ongkirs) {
 		    	
 		    	snama = ongkir.getNama().trim();
 		    	slayanan = ongkir.getLayanan().trim();
				sharga = ongkir.getHarga().trim();
				
				hargaongkir.add(sharga);
		    	namaongkir.add(snama+", "+slayanan+", "+sharga);
 		    }
 		    
		    
			
			
			adapter3.addAll(namaongkir);
			
		   
		   adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   
		     
		   
		   sp_ongkir.setAdapter(adapter3);
		  
		   ProgressBar p = (ProgressBar) findViewById(R.id.proongkir);
   		   p.setVisibility(View.GONE); 
   			
   		   TextView tp = (TextView) findViewById(R.id.tongkir);
   		   tp.setVisibility(View.GONE); 
  		   
			
			sp_prop.setEnabled(true);
  			sp_kota.setEnabled(true);
  			sp_ongkir.setEnabled(true);
  			// Saving is allowed only when at least one shipping option exists.
  			btn.setEnabled(sp_ongkir.getSelectedItem() != null);

		   sp_ongkir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		        @Override
		        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        	    // The price string must be numeric. The total becomes total plus ongkir,
		        	    // e.g. 125037 + 18000 = 143037, and the same value is stored in
		        	    // total_transaksi for saveClick.
		        	    shipping=namaongkir.get(position)+","+hargaongkir.get(position);
		        	    ongkir = Integer.parseInt(hargaongkir.get(position));
		        	    
		        	    txtTotal = (TextView) findViewById(R.id.total_transaksi);
		        	    
		        	    
		        	    totview = total+ongkir;
		        	    total_transaksi = total+ongkir;
		        		NumberFormat nf = NumberFormat.getInstance();
		        	    txtTotal.setText("Total Transaksi : Rp. "+ nf.format(totview));
		        	    
		        	    // This local Button refers to the same view as the field `btn`.
		        	    Button btn = (Button) findViewById(R.id.save_transaksi); 
		        	    btn.setEnabled(true); 

		        }

		        @Override
		        public void onNothingSelected(AdapterView<?> parentView) {
		        }

		    });
		    
		    
 			
 		 }
 	               
 	}
   
   /**
    * Routes menu picks to Main with page URLs, to login, to logout, or back. When logged in, email
    * and token are first URL-encoded into the fields, because they are appended raw to the order
    * and profile URLs.
    */
   @Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		if(session.isLoggedIn()){
			
			try {
				email = URLEncoder.encode(session.getUserDetails().get("email"), "utf-8");
				token = URLEncoder.encode(session.getUserDetails().get("token"), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			
			
		}
		
		switch (item.getItemId()) {
		case R.id.login:
			Intent pagelogin = new Intent(this,LoginActivity.class);
			startActivity(pagelogin);

			return true;

		case R.id.konfirmasi:
			Intent k = new Intent(this, Main.class);

			//// sesuaikan URL
			k.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/konfirmasi_27069127/0");
			startActivity(k);

			return true;

		case R.id.order:
			
			Intent o = new Intent(this, Main.class);

			//// sesuaikan URL MMember
			o.putExtra("url","http://m.shop.example/gallery28/appsmobile290502/manajemen/ordersaya?email="+email+"&token="+token);
			startActivity(o);

			return true;

		case R.id.promo:
			
			Intent pro = new Intent(this, Main.class);

			//// sesuaikan URL MMember
			pro.putExtra("url","http://m.shop.example/gallery28/page/pm/broadcast");
			startActivity(pro);

			return true;

		case R.id.user:
			
			Intent u = new Intent(this, Main.class);

			//// sesuaikan URL
			u.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/user");
			startActivity(u);

			return true;

		case R.id.manajemen_order:
			
			Intent m = new Intent(this, Main.class);

			//// sesuaikan URL
			m.putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/order_27069127/0");
			startActivity(m);

			return true;

		case R.id.profil:
			Intent p = new Intent(this, Main.class);

			//// sesuaikan URL Profil
			p.putExtra("url","http://m.shop.example/gallery28/appsmobile290502/user/profil?email="+email+"&token="+token );
			startActivity(p);

			return true;

		case R.id.contact_us:
			
			Intent kontak = new Intent(this, Main.class);

			//// sesuaikan URL MMember
			kontak.putExtra("url","http://m.shop.example/gallery28/page/pm/kontak");
			startActivity(kontak);

			return true;

		case R.id.logout:
			// Clears the session, then opens HomeActivity.
			session.logout();

			Intent logout = new Intent(this, HomeActivity.class);

			startActivity(logout);
			return true;

		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Shows menu items by session state: logged-in users lose the login item, and the user, order
	 * management and confirmation items appear only for level "1". Guests see none of the member
	 * or admin items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		

		if (session.isLoggedIn()) {
			menu.findItem(R.id.login).setVisible(false);

		
			String level = session.getUserDetails().get("level");

			if (!level.contentEquals("1")) {
				MenuItem user = menu.findItem(R.id.user);
				user.setVisible(false);

				MenuItem manajemen_order = menu.findItem(R.id.manajemen_order);
				manajemen_order.setVisible(false);

				MenuItem konfirmasi = menu.findItem(R.id.konfirmasi);
				konfirmasi.setVisible(false);
			}

		} else {
			menu.findItem(R.id.order).setVisible(false);
			menu.findItem(R.id.profil).setVisible(false);
			menu.findItem(R.id.logout).setVisible(false);
			
			MenuItem user = menu.findItem(R.id.user);
			user.setVisible(false);

			MenuItem manajemen_order = menu.findItem(R.id.manajemen_order);
			manajemen_order.setVisible(false);

			MenuItem konfirmasi = menu.findItem(R.id.konfirmasi);
			konfirmasi.setVisible(false);
		}
		
		// Associate searchable configuration with the SearchView
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// Connects the search action view to this activity's searchable configuration.
		SearchView searchView = (SearchView) menu.findItem(R.id.asearch).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setBackgroundColor(Color.BLACK);

		return super.onCreateOptionsMenu(menu);
	}
}
