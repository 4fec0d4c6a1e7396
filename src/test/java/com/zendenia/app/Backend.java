package com.zendenia.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

import shop.ShopServer;

/** Starts the stub backend on a free port, points the app at it, and waits for the app's work. */
public class Backend {

	public static ShopServer start() throws Exception {
		ShopServer server = new ShopServer();
		int port = server.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		CheckoutActivity.items.clear();
		CheckoutActivity.itemstr.clear();
		CheckoutActivity.checkout.clear();
		CheckoutActivity.chekoutstr.clear();
		return server;
	}

	/** The intent DetailActivity's order button sends for a product of the stub's data. */
	public static Intent order(String idp, String judul, String harga, String qty, String ukuran, String warna,
			String idToko, String toko) {
		return new Intent().putExtra("idp", idp).putExtra("judul", judul).putExtra("harga", harga)
				.putExtra("kota", "151").putExtra("qty", qty).putExtra("ukuran", ukuran).putExtra("warna", warna)
				.putExtra("berat", "400").putExtra("id_toko", idToko).putExtra("toko", toko)
				.putExtra("gambar", "http://m.shop.example/store/img/produk-" + idp + "-1.png").putExtra("cart", "no");
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
