/*
 * Exercises HomeActivity against the stub backend: the featured product list, the buttons to other
 * screens, and whether login or profile is shown. Rows and their images load in the background, so
 * the test waits with Backend.until before reading them. Further tests cover a screen recreated
 * mid-load, an XML parse from a file URL, and a stored login session.
 */
package com.zendenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenia.admin.LoginActivity;
import com.zendenia.admin.Main;
import com.zendenia.admin.SessionManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Rule
	public final Backend backend = new Backend();

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsFeaturedProductsAndOpensEachScreen() throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		final ListView list = (ListView) home.findViewById(R.id.ln);
		// Six featured products are expected once the load is done.
		Backend.until(() -> list.getChildCount() == 6);
		View row = list.getChildAt(0);
		assertEquals("Kaos Polos Hitam", text(row, R.id.judul));
		// Prices show with Rp. and no grouping, next to a discount label. A sold-out product shows
		// SOLD OUT and an empty discount.
		assertEquals("Rp. 50000", text(row, R.id.harga));
		assertEquals("disc 23%", text(row, R.id.diskon));
		assertEquals("SOLD OUT", text(list.getChildAt(2), R.id.harga));
		assertEquals("", text(list.getChildAt(2), R.id.diskon));
		// Passes row 0's view in as the recycled view for position 2. The adapter must clear the
		// discount text rather than keep the old label.
		assertEquals("", text(list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list), R.id.diskon));
		final ImageView picture = (ImageView) row.findViewById(R.id.imageView);
		// Images arrive after the rows. The stub picture must be shown 40 pixels wide.
		Backend.until(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		assertEquals("http://m.shop.example/store/home/slider",
				shadowOf((WebView) home.findViewById(R.id.myWebView)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, home.findViewById(R.id.login_b).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.profil_b).getVisibility());
		// Without a session, login is shown, profile is hidden and a toast invites the user to log
		// in.
		assertEquals("Silahkan Login Untuk Mempermudah Transaksi", ShadowToast.getTextOfLatestToast());

		assertEquals(CartActivity.class.getName(), Backend.click(home, R.id.cart_b).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), Backend.click(home, R.id.login_b).getComponent().getClassName());
		assertEquals(KategoriActivity.class.getName(), Backend.click(home, R.id.shop_b).getComponent().getClassName());
		// profil_b is hidden, but performClick still runs its listener.
		assertEquals(OptionMenuActivity.class.getName(), Backend.click(home, R.id.profil_b).getComponent().getClassName());
		Intent page = Backend.click(home, R.id.konfirmasi_b);
		assertEquals(Main.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.shop.example/store/page/konfirmasim", page.getStringExtra("url"));
		// Each page button opens Main with that page's URL.
		assertEquals("http://m.shop.example/store/page/pm/cara-belanja", Backend.click(home, R.id.beli_b).getStringExtra("url"));

		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// The second row is product 3.
		assertEquals("3", detail.getStringExtra("idp_load"));

		// a new home screen replaces this one, whose lists it refills
		shadowOf(home).clickMenuItem(android.R.id.home);
		// The started intent names HomeActivity itself.
		assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void aScreenRecreatedWhileLoadingListsEachProductOnce() {
		// Started with no intent. Each load brings six products, so the static dataload list must
		// hold six, not twelve, after both finish.
		Backend.recreatedWhileLoading(HomeActivity.class, null);
		assertEquals(6, HomeActivity.dataload.size());
	}

	@Test
	public void xmlFieldsKeepTextTheParserDeliversInPieces() throws Exception {
		File xml = File.createTempFile("respon", ".xml");
		// The &amp; entity can split the title into several text callbacks. The helper must join
		// the pieces and trim the outer spaces.
		Files.write(xml.toPath(), "<respon><data><judul> Kaos &amp; Topi </judul></data></respon>".getBytes("UTF-8"));
		XMLHelper helper = new XMLHelper();
		// get takes a URL string, so a file: URI works without any server.
		helper.get(xml.toURI().toString());
		assertEquals("Kaos & Topi", helper.posts.get(0).getJudul());
	}

	@Test
	public void loggedInShowsProfileInsteadOfLogin() {
		// A stored session makes the screen show profile instead of login, with no toast.
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Budi", "budi@mail.example", "2",
				"0822", "tok", "Jl", "32", "22", "2");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		assertEquals(View.GONE, home.findViewById(R.id.login_b).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.profil_b).getVisibility());
		assertTrue(ShadowToast.shownToastCount() == 0);
	}
}
