/*
 * Tests how order intents change the static cart that CheckoutActivity keeps. items holds every
 * cart row, and checkout holds only the rows of the shop being checked out. kaos and phone build
 * order intents for two products of two different shops. Each expected total adds the activity's
 * random rand to the sum of the items.
 */
package com.zendenia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart's rules: merging an ordered item, and a cart that holds two shops' items. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {
	@Rule
	public final Backend backend = new Backend();

	/**
	 * Product, colour and shop stay fixed, and only quantity and size vary. This is what decides
	 * between replacing a row and adding a new one.
	 */
	static Intent kaos(String qty, String ukuran) {
		return Backend.order("1", "Kaos Polos Hitam", "50000", qty, ukuran, "Hitam", "1", "Toko Zendenia");
	}

	static Intent phone() {
		return Backend.order("6", "Handphone Lipat", "2500000", "1", "", "", "2", "Toko Bandung");
	}

	@Test
	public void sameProductSizeAndColourReplacesTheCartItem() throws Exception {
		CheckoutActivityTest.open(phone());
		CheckoutActivityTest.open(kaos("1", "S"));
		// Ordering size S again with qty 3 replaces the qty-1 row, so two items remain. The total
		// becomes 3 x 50000 = 150000 plus rand.
		CheckoutActivity again = CheckoutActivityTest.open(kaos("3", "S"));
		assertEquals(2, CheckoutActivity.items.size());
		assertEquals("3", CheckoutActivity.items.get(1).getQty());
		assertEquals(1, CheckoutActivity.checkout.size());
		assertEquals(150000 + again.rand, again.total);

		// Size M counts as a different item, so a third row is added and shop 1 now has two
		// checkout rows.
		CheckoutActivityTest.open(kaos("1", "M"));
		assertEquals(3, CheckoutActivity.items.size());
		assertEquals(2, CheckoutActivity.checkout.size());
	}

	@Test
	public void deleteInACheckoutRemovesThatShopsItem() throws Exception {
		CheckoutActivityTest.open(kaos("1", "S"));
		CheckoutActivityTest.open(phone());
		// Shop 1 has the shirt at 50000 and the flannel at 120000, giving 170000 plus rand. The
		// shop-2 phone is not counted.
		CheckoutActivity checkout = CheckoutActivityTest.open(
				Backend.order("3", "Kemeja Flanel", "120000", "1", "M", "Biru", "1", "Toko Zendenia"));
		assertEquals(2, CheckoutActivity.checkout.size());
		assertEquals(170000 + checkout.rand, checkout.total);

		ListView list = (ListView) checkout.findViewById(R.id.checkoutlist);
		// Row 1 of this checkout is the flannel. Deleting it leaves the shirt and the phone in
		// items.
		list.performItemClick(list.getChildAt(1), 1, 0);
		OptionActivity option = Robolectric.buildActivity(OptionActivity.class,
				shadowOf(checkout).getNextStartedActivity()).setup().get();
		option.findViewById(R.id.delete_b).performClick();
		assertEquals(2, CheckoutActivity.items.size());
		assertEquals("Handphone Lipat", CheckoutActivity.items.get(1).getNama());
		// After the delete, the option screen reopens the checkout with cart=delete. That checkout
		// shows the shop's one remaining item.
		Intent reopened = shadowOf(option).getNextStartedActivity();
		assertEquals("delete", reopened.getStringExtra("cart"));
		assertEquals(1, CheckoutActivityTest.open(reopened).checkout.size());

		// An option screen built by hand for the shirt at position 0 of shop 1. Deleting the
		// shop's last item leads to the cart instead of a checkout.
		option = Robolectric.buildActivity(OptionActivity.class, new Intent().putExtra("idp_load", "1")
				.putExtra("idtoko_load", "1").putExtra("posisi", "0")).setup().get();
		option.findViewById(R.id.delete_b).performClick();
		assertEquals(CartActivity.class.getName(), shadowOf(option).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, CheckoutActivity.items.size());
		assertEquals("Handphone Lipat", CheckoutActivity.items.get(0).getNama());
	}
}
