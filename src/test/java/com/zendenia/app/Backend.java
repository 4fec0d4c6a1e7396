package com.zendenia.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import shop.ShopServer;

/**
 * Starts the stub backend on a free port for each test, points the app at it, and starts with an
 * empty cart; the static helpers wait for the app's work and drive its screens.
 */
public class Backend extends ExternalResource {

	public ShopServer server;
	int port;

	@Override
	protected void before() throws Exception {
		server = new ShopServer();
		port = server.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		CheckoutActivity.items.clear();
		CheckoutActivity.itemstr.clear();
		CheckoutActivity.checkout.clear();
		CheckoutActivity.chekoutstr.clear();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Points the app at a port where nothing answers, as when the network is down, or back at the stub. */
	public void offline(boolean down) {
		System.setProperty("http.proxyPort", down ? "1" : String.valueOf(port));
	}

	/** The intent DetailActivity's order button sends for a product of the stub's data. */
	public static Intent order(String idp, String judul, String harga, String qty, String ukuran, String warna,
			String idToko, String toko) {
		return new Intent().putExtra("idp", idp).putExtra("judul", judul).putExtra("harga", harga)
				.putExtra("kota", "151").putExtra("qty", qty).putExtra("ukuran", ukuran).putExtra("warna", warna)
				.putExtra("berat", "400").putExtra("id_toko", idToko).putExtra("toko", toko)
				.putExtra("gambar", "http://m.shop.example/store/img/produk-" + idp + "-1.png").putExtra("cart", "no");
	}

	public static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view and returns the intent of the screen it started. */
	public static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Holds the screens' background tasks back: each waits in the list until the test runs it. */
	public static List<Runnable> holdTasks() {
		List<Runnable> queued = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		return queued;
	}

	/** Starts the screen, recreates it (as a rotation does) before its first load comes in, then lets both loads finish. */
	public static void recreatedWhileLoading(Class<? extends Activity> screen, Intent intent) {
		List<Runnable> queued = holdTasks();
		Robolectric.buildActivity(screen, intent).setup().recreate();
		for (Runnable task : queued) {
			task.run();
		}
		shadowOf(Looper.getMainLooper()).idle();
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
