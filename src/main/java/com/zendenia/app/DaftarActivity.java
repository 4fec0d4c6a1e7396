package com.zendenia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zendenia.admin.SessionManager;

@SuppressLint("NewApi")
public class DaftarActivity extends ActionBarActivity {
	// alert dialog manager
	AlertDialogManager alert = new AlertDialogManager();

	// session manager
	SessionManager session;

	// Internet detector
	ConnectionDetector cd;

	// UI elements
	EditText txtName, txtEmail;
	Button btnRegister;
	String email = "";
	String token = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daftar);
		setTitle("Register - shopapp APPS");
	
   	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
   	getSupportActionBar().setDisplayShowHomeEnabled(true);
   	getSupportActionBar().setIcon(R.drawable.ic_launcher);
   	getSupportActionBar().setHomeButtonEnabled(true);

		session = new SessionManager(getApplicationContext());
		
		cd = new ConnectionDetector(getApplicationContext());

		// Check if Internet present
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(DaftarActivity.this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);
			// stop executing code by return
			return;
		}

		// Check if GCM configuration is set
		if (CommonUtilities.SERVER_URL == null || CommonUtilities.SENDER_ID == null
				|| CommonUtilities.SERVER_URL.length() == 0
				|| CommonUtilities.SENDER_ID.length() == 0) {
			// GCM sender id / server url is missing
			alert.showAlertDialog(DaftarActivity.this, "Configuration Error!",
					"Please set your Server URL and GCM Sender ID", false);
			// stop executing code by return
			return;
		}

		txtName = (EditText) findViewById(R.id.txtName);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		btnRegister = (Button) findViewById(R.id.btnRegister);

		/*
		 * Click event on Register button
		 */
		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Read EditText data
				String name = txtName.getText().toString();
				String email = "shop@mail.example";
				String email_user = txtEmail.getText().toString();
				if (! email_user.contentEquals("")){
					if (! name.contentEquals("")){
					// Check if user filled the form
					if (name.trim().length() > 0 && email_user.trim().length() > 0) {
						// Launch Main Activity
						Intent i = new Intent(getApplicationContext(),
								HomeActivity.class);

						// Sending registration details to HomeActivity
						i.putExtra("name", name);
						i.putExtra("email", email);
						i.putExtra("email_user", email_user);
						startActivity(i);
						// Close Register Screen
						finish();
					} else {
						// user didn't fill in the data
						// ask him to fill the form
						Toast.makeText(DaftarActivity.this,
								"Periksa Kembali Email dan Nama Anda",
								Toast.LENGTH_LONG).show();

					}
				}else{Toast.makeText(DaftarActivity.this,
						"Nama Tidak Boleh Kosong",
						Toast.LENGTH_LONG).show();}

				}else{Toast.makeText(DaftarActivity.this,
						"Email Tidak Boleh Kosong",
						Toast.LENGTH_LONG).show();}

			}
		});
	}
}
