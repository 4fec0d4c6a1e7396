/*
 * Lets the user choose a file name, then queues a download of every image address in
 * DetailActivity.imglist. onCreate fills the name field from the namafile extra after stripping
 * HTML. saveClick reads the edited name, hands one request per image to the system
 * DownloadManager, and closes the screen. Cancel only closes it.
 */
package com.zendenia.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

@SuppressLint("NewApi") public class OptionSaveActivity extends Activity{

	
	String namafile,img;
	
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_optionsave);
        
        Intent i=getIntent();
        namafile=i.getStringExtra("namafile");
        EditText et=(EditText) findViewById(R.id.fnama);
        // Html.fromHtml turns markup and entities into plain text, so "A &amp; B" shows as "A &
        // B".
        namafile=Html.fromHtml(namafile).toString();
        
        et.setText(namafile);
        
    }
	
	
	public void saveClick(View v){
		EditText et=(EditText) findViewById(R.id.fnama);
		String name=et.getText().toString();

		// Each image is saved as the name plus its list index: name "foto" with three images gives
		// foto0.jpg, foto1.jpg and foto2.jpg in a folder named after the app under the public
		// Pictures directory.
		for (int i = 0;i<DetailActivity.imglist.size(); i++) {
		      final String url = DetailActivity.imglist.get(i);

		      String dir = getResources().getString(R.string.app_name);
		      File direct = new File(Environment.getExternalStorageDirectory()
					+ "/"+dir);

		      if (!direct.exists()) {
		          // mkdirs also creates any missing parent folders.
		          direct.mkdirs();
		      }
		      DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		      Uri downloadUri = Uri.parse(url);
		      DownloadManager.Request request = new DownloadManager.Request(
		              downloadUri);

		      request.setAllowedNetworkTypes(
		              DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
		              .setAllowedOverRoaming(false).setTitle("DEMO")
		              .setDescription(namafile)
		              .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, dir+"/"+name+i+".jpg");

		      
		      // enqueue only queues the request and the system service runs the download, so the
		      // toast below appears before any file has finished.
		      mgr.enqueue(request);

		  }
		Toast.makeText(this, "Download "+name+" Berhasil", Toast.LENGTH_LONG).show();
		finish();
	}
	
	public void cancelClick(View v){
		finish();
	}
	
	

}
