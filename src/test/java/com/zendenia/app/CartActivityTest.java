/*
 * Checks the cart screen with the Backend rule, which clears CheckoutActivity's static cart lists
 * before each test. Items reach the cart by opening CheckoutActivity with order intents.
 * CartActivity lists them, and its Next button opens a checkout for the first row's shop. Each
 * row's option screen can view the product, proceed with it or delete it.
 */
package com.zendenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
	@Rule
	public final Backend backend = new Backend();

	@Test
	public void emptyCartCannotCheckOut() {
		// With the lists emptied by the rule, Next is disabled and labelled as an empty cart.
		Button next = (Button) Robolectric.setupActivity(CartActivity.class).findViewById(R.id.buttonLanjut);
		assertFalse(next.isEnabled());
		assertEquals("Keranjang Belanja Kosong", next.getText().toString());
	}

	@Test
	public void listsTheCartAndProceedsOrDeletesARow() throws Exception {
		// Opening a checkout with cart=no puts the item into the shared cart. These two items
		// belong to different shops.
		CheckoutActivityTest.open(Backend.order("1", "Kaos Polos Hitam", "50000", "2", "S", "Hitam", "1", "Toko Zendenia"));
		CheckoutActivityTest.open(Backend.order("6", "Handphone Lipat", "2500000", "1", "", "", "2", "Toko Bandung"));
		CartActivity cart = Robolectric.setupActivity(CartActivity.class);
		ListView list = (ListView) cart.findViewById(R.id.cartlist);
		assertEquals(2, list.getChildCount());
		assertEquals("QTY :2", ((TextView) list.getChildAt(0).findViewById(R.id.des)).getText().toString());

		// Next opens a checkout for the first row's shop (id_toko 1) with cart=yes.
		Intent next = Backend.click(cart, R.id.buttonLanjut);
		assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id_toko"));
		assertEquals("yes", next.getStringExtra("cart"));

		// Row 1 is the phone from shop 2, so its option screen carries product 6 and shop 2.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent option = shadowOf(cart).getNextStartedActivity();
		OptionCartActivity row = Robolectric.buildActivity(OptionCartActivity.class, option).setup().get();
		assertEquals("6", Backend.click(row, R.id.lihat_b).getStringExtra("idp_load"));
		Intent proceed = Backend.click(row, R.id.proses_b);
		assertEquals("2", proceed.getStringExtra("id_toko"));
		// Proceeding from the row leaves a checkout holding only shop 2's one item.
		assertEquals(1, CheckoutActivityTest.open(proceed).checkout.size());

		// Delete returns to the cart and removes only the phone row.
		assertEquals(CartActivity.class.getName(), Backend.click(row, R.id.delete_b).getComponent().getClassName());
		assertEquals(1, CheckoutActivity.items.size());
		assertEquals("Kaos Polos Hitam", CheckoutActivity.items.get(0).getNama());
	}
}
