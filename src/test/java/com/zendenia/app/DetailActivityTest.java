/*
 * Opens DetailActivity for product ids in the stub data and checks how each one is shown: prices,
 * stock text, photo pager, option spinners and the description page. open waits until the
 * progressBardetail view is GONE, which marks the product load as done. The order button must
 * build a CheckoutActivity intent with the same extras Backend.order produces.
 */
package com.zendenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	@Rule
	public final Backend backend = new Backend();

	/**
	 * idp_load is the id of the product the screen loads.
	 */
	static DetailActivity open(String idp) throws Exception {
		final DetailActivity activity = Robolectric
				.buildActivity(DetailActivity.class, new Intent().putExtra("idp_load", idp)).setup().get();
		Backend.until(() -> activity.findViewById(R.id.progressBardetail).getVisibility() == View.GONE);
		return activity;
	}

	static String text(DetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheProductAndOrdersIt() throws Exception {
		DetailActivity activity = open("3");
		assertEquals("Kemeja Flanel", text(activity, R.id.djudul));
		// The price uses comma grouping. The normal price is struck through, and product 2 gets an
		// empty text there.
		assertEquals("Rp.120,000", text(activity, R.id.dharga));
		TextView normal = (TextView) activity.findViewById(R.id.dharga_normal);
		assertEquals("150,000", normal.getText().toString());
		assertTrue((normal.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// A stock of 5 shows as a number. Product 4 shows SOLD OUT, and product 7 shows Avaliable,
		// spelled as the screen spells it.
		assertEquals("Stock :5", text(activity, R.id.dstok));
		// Product 3 has six photos and shows its right arrow, while product 2 hides its arrows.
		assertEquals(6, ((ViewPager) activity.findViewById(R.id.view_pager2)).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.arr_right).getVisibility());
		Spinner qty = (Spinner) activity.findViewById(R.id.sp_qty);
		// The quantity spinner offers 5 entries, the same number as the stock.
		assertEquals(5, qty.getAdapter().getCount());
		assertEquals("XL", ((Spinner) activity.findViewById(R.id.sp_ukuran)).getAdapter().getItem(2));
		assertTrue(activity.findViewById(R.id.buttonPesan).isEnabled());
		assertEquals("http://m.shop.example/store/appsmobile290502/produk/deskripsi/3",
				shadowOf((WebView) activity.findViewById(R.id.myWebView)).getLastLoadedUrl());

		activity.findViewById(R.id.cart_b).performClick();
		assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// namafile joins id, title and price with dashes, followed by a short HTML description.
		activity.findViewById(R.id.save_b).performClick();
		assertEquals("3-Kemeja Flanel-120000 <b>Kemeja Flanel</b> dari Toko Zendenia, berat 400 gram.",
				shadowOf(activity).getNextStartedActivity().getStringExtra("namafile"));

		// Quantity index 1 means 2 and colour index 1 means Biru. Size stays at its first entry,
		// M.
		qty.setSelection(1);
		((Spinner) activity.findViewById(R.id.sp_warna)).setSelection(1);
		activity.findViewById(R.id.buttonPesan).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(CheckoutActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("2", order.getStringExtra("qty"));
		assertEquals("M", order.getStringExtra("ukuran"));
		assertEquals("Biru", order.getStringExtra("warna"));
		assertEquals("1", order.getStringExtra("id_toko"));
		assertEquals("Toko Zendenia", order.getStringExtra("toko"));
		assertEquals("151", order.getStringExtra("kota"));
		assertEquals("400", order.getStringExtra("berat"));
		// cart=no marks a direct order, and the detail screen finishes once it has sent it.
		assertEquals("no", order.getStringExtra("cart"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hidesEmptySizeAndColourRowsAndTheArrowsOfOnePhoto() throws Exception {
		DetailActivity first = open("3");
		// Opening another product must leave the first screen's pager unchanged.
		DetailActivity activity = open("2");
		// the detail screen left behind keeps its own six photos
		assertEquals(6, ((ViewPager) first.findViewById(R.id.view_pager2)).getAdapter().getCount());
		// Product 2 has no colours, so that row is hidden, while its sizes keep the size row
		// visible.
		assertEquals(View.GONE, activity.findViewById(R.id.swrn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sukr).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.arr_left).getVisibility());
		assertEquals("", text(activity, R.id.dharga_normal));
	}

	@Test
	public void soldOutDisablesOrdering() throws Exception {
		DetailActivity activity = open("4");
		assertEquals("SOLD OUT", text(activity, R.id.dstok));
		Button order = (Button) activity.findViewById(R.id.buttonPesan);
		assertFalse(order.isEnabled());
		assertEquals("PRODUCT SOLD OUT", order.getText().toString());
		// Sold out disables ordering, relabels the button and raises a toast.
		assertEquals("Stok Habis", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void largeStockShowsAvailable() throws Exception {
		assertEquals("Avaliable", text(open("7"), R.id.dstok));
	}

	@Test
	public void anUnknownProductClosesTheScreen() throws Exception {
		// Product 99 is not in the stub data, so the screen must close itself once the load
		// returns.
		final DetailActivity activity = Robolectric
				.buildActivity(DetailActivity.class, new Intent().putExtra("idp_load", "99")).setup().get();
		Backend.until(() -> activity.isFinishing());
	}
}
