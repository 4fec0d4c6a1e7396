/*
 * Follows the save button from product 1's detail screen to OptionSaveActivity. It checks the
 * proposed file name and that saving queues one download per photo, then checks that cancel closes
 * the screen.
 */
package com.zendenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionSaveActivityTest {
	@Rule
	public final Backend backend = new Backend();

	@Test
	public void savesEachPhotoOfTheProduct() throws Exception {
		DetailActivity detail = DetailActivityTest.open("1");
		detail.findViewById(R.id.save_b).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		OptionSaveActivity activity = Robolectric.buildActivity(OptionSaveActivity.class, intent).setup().get();
		EditText name = (EditText) activity.findViewById(R.id.fnama);
		// The default name joins id, title and price with dashes, then adds the description
		// without its HTML tags; ShopServer's description wraps the title in <b>.
		assertEquals("1-Kaos Polos Hitam-50000 Kaos Polos Hitam dari Toko Zendenia, berat 200 gram.", name.getText().toString());

		name.setText("kaos");
		activity.findViewById(R.id.save_b).performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		// Product 1 has three photos in ShopServer, so three requests are queued; the third points
		// at photo 3 and is saved under the entered name plus suffix 2.
		assertEquals(3, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest third = shadowOf(downloads.getRequest(2));
		assertEquals("http://m.shop.example/store/img/produk-1-3.png", third.getUri().toString());
		assertTrue(third.getDestination().toString().endsWith("/Pictures/shopapp/kaos2.jpg"));
		assertEquals("Download kaos Berhasil", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelCloses() {
		OptionSaveActivity activity = Robolectric.buildActivity(OptionSaveActivity.class,
				new Intent().putExtra("namafile", "x")).setup().get();
		activity.findViewById(R.id.cancel_b).performClick();
		assertTrue(activity.isFinishing());
	}
}
