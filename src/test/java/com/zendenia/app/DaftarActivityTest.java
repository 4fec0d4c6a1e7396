/*
 * Checks the registration screen. Without an active network it raises an alert dialog. With a
 * network, the register button checks the email and then the name before opening HomeActivity. No
 * Backend rule is used, so no stub server runs for these tests.
 */
package com.zendenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaftarActivityTest {

	@Test
	public void withoutConnectionShowsTheAlert() {
		// A null active network stands for no connection, and the alert is expected as soon as
		// setup completes.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.setupActivity(DaftarActivity.class);
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Internet Connection Error", alert.getTitle().toString());
		assertEquals("Please connect to working Internet connection", alert.getMessage().toString());
	}

	@Test
	public void checksEmailAndNameThenOpensHome() {
		DaftarActivity activity = Robolectric.setupActivity(DaftarActivity.class);
		// Email is checked first, so an empty form reports only the missing email.
		activity.findViewById(R.id.btnRegister).performClick();
		assertEquals("Email Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
		Backend.fill(activity, R.id.txtEmail, "ani@mail.example");
		activity.findViewById(R.id.btnRegister).performClick();
		assertEquals("Nama Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());

		Backend.fill(activity, R.id.txtName, "Ani");
		activity.findViewById(R.id.btnRegister).performClick();
		// With both fields filled, HomeActivity gets the name and the entered address as
		// email_user. It also gets a fixed address under email, and the screen finishes.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("Ani", home.getStringExtra("name"));
		assertEquals("shop@mail.example", home.getStringExtra("email"));
		assertEquals("ani@mail.example", home.getStringExtra("email_user"));
		assertTrue(activity.isFinishing());
	}
}
