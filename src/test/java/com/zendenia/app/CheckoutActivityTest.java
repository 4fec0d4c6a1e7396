/*
 * Drives CheckoutActivity against the stub backend, from order intent to invoice. The order intent
 * fills the cart, and the province, city and shipping spinners load from the server. Saving posts
 * the order and opens the invoice in Main. Each spinner choice starts a background load whose
 * result is posted to the main looper, so helpers wait for the next adapter before choosing again.
 * Totals include the activity's random rand, so expected texts are built from it.
 */
package com.zendenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zendenia.admin.AccountTest;
import com.zendenia.admin.Main;
import com.zendenia.admin.SessionManager;

import java.io.InputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {
	@Rule
	public final Backend backend = new Backend();

	/**
	 * Waits, using Backend.until, for the proprop view to be GONE. Backend.until idles the main
	 * looper until the condition holds, or fails after 15 seconds.
	 */
	static CheckoutActivity open(Intent intent) throws Exception {
		final CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
		Backend.until(() -> activity.findViewById(R.id.proprop).getVisibility() == View.GONE);
		return activity;
	}

	static Spinner spinner(CheckoutActivity activity, int id) {
		return (Spinner) activity.findViewById(id);
	}

	static String total(CheckoutActivity activity) {
		return ((TextView) activity.findViewById(R.id.total_transaksi)).getText().toString();
	}

	/**
	 * Builds the expected total line with the default locale's grouping; for example, 240000
	 * becomes 240,000 in an English locale.
	 */
	static String rupiah(int value) {
		return "Total Transaksi : Rp. " + NumberFormat.getInstance().format(value);
	}

	static void fillBuyer(CheckoutActivity activity) {
		Backend.fill(activity, R.id.fnama, "Ani");
		Backend.fill(activity, R.id.femail, "ani@mail.example");
		Backend.fill(activity, R.id.ftelp, "0833");
		Backend.fill(activity, R.id.falamat, "Jl. Asia Afrika 3");
	}

	/**
	 * The city spinner gets an adapter only after the province load returns, and the shipping
	 * spinner only after the city load. An ongkir above 0 shows that a rate was applied.
	 */
	static void chooseCity(final CheckoutActivity activity, int province, int city) throws Exception {
		spinner(activity, R.id.propinsi).setSelection(province);
		Backend.until(() -> spinner(activity, R.id.kota).getAdapter() != null);
		spinner(activity, R.id.kota).setSelection(city);
		Backend.until(() -> spinner(activity, R.id.ongkir).getAdapter() != null && activity.ongkir > 0);
	}

	@Test
	public void ordersWithShippingAndOpensTheInvoice() throws Exception {
		final CheckoutActivity activity = open(Backend.order("3", "Kemeja Flanel", "120000", "2", "M", "Biru", "1", "Toko Zendenia"));
		assertEquals(1, ((ListView) activity.findViewById(R.id.checkoutlist)).getAdapter().getCount());
		// rand is expected to be from 10 to 509.
		assertTrue(activity.rand >= 10 && activity.rand <= 509);
		// Two shirts at 120000 give 240000 before shipping.
		assertEquals(rupiah(240000 + activity.rand), total(activity));
		assertEquals(4, spinner(activity, R.id.propinsi).getAdapter().getCount());

		CheckBox pickUp = (CheckBox) activity.findViewById(R.id.ambiltoko);
		// Toggling pick-up on and off before a city is chosen must leave save disabled, because no
		// shipping rate is known yet.
		pickUp.setChecked(true);
		pickUp.setChecked(false);
		assertFalse(activity.findViewById(R.id.save_transaksi).isEnabled());

		// Province index 2 and city index 1 yield JNE REG at 12000, which raises the total to
		// 252000 plus rand.
		chooseCity(activity, 2, 1);
		assertEquals("JNE, REG, 12000", spinner(activity, R.id.ongkir).getSelectedItem());
		assertEquals(rupiah(252000 + activity.rand), total(activity));

		// Pick-up hides the shipping block and drops the 12000. Unchecking it adds the 12000 back.
		pickUp.setChecked(true);
		assertEquals(View.GONE, activity.findViewById(R.id.pengiriman).getVisibility());
		assertEquals(rupiah(240000 + activity.rand), total(activity));
		pickUp.setChecked(false);
		assertEquals(rupiah(252000 + activity.rand), total(activity));
		assertTrue(activity.findViewById(R.id.save_transaksi).isEnabled());

		// Saving with empty buyer fields only shows a toast. Its text, including the misspelling,
		// must match exactly.
		activity.findViewById(R.id.save_transaksi).performClick();
		assertEquals("Lengkapi Nama, Eemail, Telepon dan Alamat", ShadowToast.getTextOfLatestToast());

		fillBuyer(activity);
		activity.findViewById(R.id.save_transaksi).performClick();
		// The save runs in the background. On success the screen finishes, starts Main with both
		// invoice URLs and empties the cart.
		Backend.until(() -> activity.isFinishing());
		Intent invoice = shadowOf(activity).getNextStartedActivity();
		assertEquals(Main.class.getName(), invoice.getComponent().getClassName());
		assertEquals("http://m.shop.example/gallery28/appsmobile290502/manajemen/invoice/1001", invoice.getStringExtra("url"));
		assertEquals("http://m.shop.example/gallery28/handphone0120/invoice/email/1001", invoice.getStringExtra("url_email"));
		assertTrue(CheckoutActivity.items.isEmpty());

		// URL.openStream goes through the proxy properties that Backend set, so the stub serves
		// the invoice. It must list the line and the same total the screen showed.
		InputStream page = new URL(invoice.getStringExtra("url")).openStream();
		String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
		assertTrue(html, html.contains("Kemeja Flanel x 2 @ Rp. 120000 ukuran M warna Biru"));
		assertTrue(html, html.contains("Total: Rp. " + (252000 + activity.rand)));
	}

	@Test
	public void backendRefusalKeepsTheCart() throws Exception {
		// Five phones are ordered with pick-up, so no shipping load is needed. The stub refuses
		// the order, naming 3 left, and the screen must stay open with its item.
		final CheckoutActivity activity = open(Backend.order("6", "Handphone Lipat", "2500000", "5", "", "", "2", "Toko Bandung"));
		((CheckBox) activity.findViewById(R.id.ambiltoko)).setChecked(true);
		fillBuyer(activity);
		activity.findViewById(R.id.save_transaksi).performClick();
		Backend.until(() -> "Stok Handphone Lipat tidak cukup, sisa 3".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals(1, CheckoutActivity.items.size());
	}

	@Test
	public void loggedInFillsTheFormAndPreselectsTheCity() throws Exception {
		// Logs a stub user in and waits until the session is stored before opening the checkout.
		AccountTest.login("budi@mail.example", "budi123");
		Backend.until(() -> new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
		final CheckoutActivity activity = open(Backend.order("1", "Kaos Polos Hitam", "50000", "1", "S", "Hitam", "1", "Toko Zendenia"));
		assertEquals("Budi Santoso", ((EditText) activity.findViewById(R.id.fnama)).getText().toString());
		assertEquals("Jl. Braga 2", ((EditText) activity.findViewById(R.id.falamat)).getText().toString());
		// The user's saved city is preselected and its rate loads without any spinner click: 50000
		// + 12000 + rand.
		Backend.until(() -> activity.ongkir > 0);
		assertEquals("Jawa Barat", spinner(activity, R.id.propinsi).getSelectedItem());
		assertEquals("Bandung", spinner(activity, R.id.kota).getSelectedItem());
		assertEquals(rupiah(50000 + 12000 + activity.rand), total(activity));
	}

	@Test
	public void unansweredRequestsKeepTheSessionAndTheCart() throws Exception {
		// Storing the session directly needs no server, so it still works after the backend goes
		// offline.
		SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
		session.createLoginSession("Budi Santoso", "budi@mail.example", "2", "0822222222", "tok", "Jl. Braga 2", "32", "22", "2");
		// Port 1 has nothing listening, so requests fail.
		backend.offline(true);
		final CheckoutActivity activity = open(Backend.order("1", "Kaos Polos Hitam", "50000", "1", "S", "Hitam", "1", "Toko Zendenia"));
		// A failed request must not clear the stored login.
		assertEquals("Budi Santoso", session.getUserDetails().get("name"));
		((CheckBox) activity.findViewById(R.id.ambiltoko)).setChecked(true);
		fillBuyer(activity);
		activity.findViewById(R.id.save_transaksi).performClick();
		// Waits for the static progress dialog to close after the failed save.
		Backend.until(() -> !CheckoutActivity.ringProgressDialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(1, CheckoutActivity.items.size());
	}

	@Test
	public void aShopWithNoItemsLeftClosesTheCheckout() {
		// cart=delete for a shop with no rows (the cart is empty) must finish the screen during
		// setup.
		Intent deleted = new Intent().putExtra("cart", "delete").putExtra("id_toko", "1");
		assertTrue(Robolectric.buildActivity(CheckoutActivity.class, deleted).setup().get().isFinishing());
	}

	@Test
	public void noShippingServicesLeaveSaveOff() throws Exception {
		final CheckoutActivity activity = open(Backend.order("3", "Kemeja Flanel", "120000", "1", "M", "Biru", "1", "Toko Zendenia"));
		spinner(activity, R.id.propinsi).setSelection(2);
		Backend.until(() -> spinner(activity, R.id.kota).getAdapter() != null);
		// The province's cities load first. Then the backend goes offline, so the city's shipping
		// load fails and save must stay off even though an adapter is set.
		backend.offline(true);
		spinner(activity, R.id.kota).setSelection(1);
		Backend.until(() -> spinner(activity, R.id.ongkir).getAdapter() != null);
		assertFalse(activity.findViewById(R.id.save_transaksi).isEnabled());
	}

	@Test
	public void aCityChosenWhileTheNextProvinceLoadsKeepsItsId() throws Exception {
		final CheckoutActivity activity = open(Backend.order("3", "Kemeja Flanel", "120000", "1", "M", "Biru", "1", "Toko Zendenia"));
		spinner(activity, R.id.propinsi).setSelection(2);
		Backend.until(() -> spinner(activity, R.id.kota).getAdapter() != null);
		// From here on, background tasks queue in this list instead of running, so the test
		// decides when each one runs.
		final List<Runnable> queued = Backend.holdTasks();
		spinner(activity, R.id.propinsi).setSelection(1);
		Backend.until(() -> !queued.isEmpty());
		// Runs the first held task without idling the looper, so its result has not reached the
		// screen when a city is picked.
		queued.get(0).run();
		Spinner city = spinner(activity, R.id.kota);
		// Calls the city listener directly, as a tap would, while that result is still pending.
		city.getOnItemSelectedListener().onItemSelected(city, null, 1, 1);
		assertEquals("22", CheckoutActivity.id_kota_url);
		Spinner province = spinner(activity, R.id.propinsi);
		province.getOnItemSelectedListener().onItemSelected(province, null, 3, 3);
		// Runs the third held task and idles the looper so pending results are delivered. The city
		// list must end with three entries.
		queued.get(2).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, city.getAdapter().getCount());
	}
}
