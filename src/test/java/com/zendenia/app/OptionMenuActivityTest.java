/*
 * Logs Budi in, then clicks the option menu's profile and order buttons and checks the pages their
 * URLs serve.
 */
package com.zendenia.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zendenia.admin.AccountTest;

import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionMenuActivityTest {
	@Rule
	public final Backend backend = new Backend();

	/**
	 * Clicks the button, takes the url extra of the activity it starts and reads that whole page:
	 * the \A delimiter matches only at input start, so next() returns everything.
	 */
	static String page(OptionMenuActivity activity, int button) throws Exception {
		activity.findViewById(button).performClick();
		String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
		return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void opensTheUsersProfileAndOrders() throws Exception {
		AccountTest.login("budi@mail.example", "budi123");
		Backend.until(() -> "Selamat datang budi@mail.example".equals(ShadowToast.getTextOfLatestToast()));
		OptionMenuActivity activity = Robolectric.setupActivity(OptionMenuActivity.class);
		String profile = page(activity, R.id.profil_b);
		// Bandung and Jawa Barat are the names ShopServer gives Budi's city 22 and province 32; a
		// missing or wrong token would yield its Akses ditolak page instead.
		assertTrue(profile, profile.contains("Budi Santoso<br>budi@mail.example<br>0822222222<br>Jl. Braga 2, Bandung, Jawa Barat"));
		assertTrue(page(activity, R.id.list_b).contains("<title>Order Saya</title>"));
	}
}
