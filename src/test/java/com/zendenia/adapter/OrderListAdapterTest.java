/*
 * Builds an OrderListAdapter from six one-element lists, renders row 0 and checks how the row's
 * three text views combine those values.
 */
package com.zendenia.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zendenia.app.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

	@Test
	public void showsAnOrderRow() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		OrderListAdapter adapter = new OrderListAdapter(activity, Arrays.asList("1001"), Arrays.asList("Ani"),
				Arrays.asList("ani@mail.example"), Arrays.asList("Menunggu Pembayaran"), Arrays.asList("Belum Lunas"),
				Arrays.asList("252123"));
		// No view to reuse and no parent are given.
		View row = adapter.getView(0, null, null);
		// invoice reads: the first list's value, a space and a comma, the third list's value, a
		// dash, then the second list's value.
		assertEquals("1001 ,ani@mail.example-Ani", ((TextView) row.findViewById(R.id.invoice)).getText().toString());
		// lunas joins the fifth value, a space and Rp. directly followed by the sixth; sts shows
		// the fourth unchanged.
		assertEquals("Belum Lunas Rp.252123", ((TextView) row.findViewById(R.id.lunas)).getText().toString());
		assertEquals("Menunggu Pembayaran", ((TextView) row.findViewById(R.id.sts)).getText().toString());
	}
}
