/*
 * Drives the account screens under Robolectric by filling fields and clicking buttons, with the
 * Backend rule answering as the server and switched offline for the no-answer cases. Later results
 * are awaited with Backend.until given a condition, while field checks are asserted straight after
 * the click. Each test checks toasts, the button's enabled state, the session in SessionManager
 * and the next started activity.
 */
package com.zendenia.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.zendenia.app.Backend;
import com.zendenia.app.HomeActivity;
import com.zendenia.app.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login, register and forgotten password, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Rule
	public final Backend backend = new Backend();

	/**
	 * Waits, through Backend.until, until the latest toast reads exactly text; an earlier toast
	 * with other words does not satisfy it.
	 */
	static void toast(final String text) throws Exception {
		Backend.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Logs in through the login screen as a user would and returns that screen. */
	public static LoginActivity login(String email, String password) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		Backend.fill(activity, R.id.login_email, email);
		Backend.fill(activity, R.id.login_password, password);
		activity.findViewById(R.id.btn_login).performClick();
		return activity;
	}

	@Test
	public void loginStartsTheSessionOrRefuses() throws Exception {
		// A wrong password: right after the click the button is disabled, then the refusal toast
		// appears and the button is usable again.
		final LoginActivity wrong = login("budi@mail.example", "salah");
		assertFalse(wrong.findViewById(R.id.btn_login).isEnabled());
		toast("Login Gagal, tidak menemukan username / password");
		assertTrue(wrong.findViewById(R.id.btn_login).isEnabled());
		assertFalse(new SessionManager(wrong).isLoggedIn());
		wrong.findViewById(R.id.register_b).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(wrong).getNextStartedActivity().getComponent().getClassName());
		wrong.findViewById(R.id.forgot_b).performClick();
		assertEquals(LupaPasswordActivity.class.getName(), shadowOf(wrong).getNextStartedActivity().getComponent().getClassName());

		// Offline, even the right password yields no session; the test waits for the button to
		// come back rather than for a toast.
		backend.offline(true);
		final LoginActivity unanswered = login("budi@mail.example", "budi123");
		Backend.until(() -> unanswered.findViewById(R.id.btn_login).isEnabled());
		assertFalse(new SessionManager(wrong).isLoggedIn());
		backend.offline(false);

		LoginActivity right = login("budi@mail.example", "budi123");
		toast("Selamat datang budi@mail.example");
		SessionManager session = new SessionManager(right);
		assertTrue(session.isLoggedIn());
		assertEquals("Budi Santoso", session.getUserDetails().get("name"));
		assertEquals(32, session.getUserDetails().get("token").length());
		assertEquals(HomeActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
		assertTrue(right.isFinishing());
	}

	@Test
	public void registerChecksEachFieldThenSignsUp() throws Exception {
		final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		final Spinner province = (Spinner) activity.findViewById(R.id.propinsi);
		// The test waits for the province list's four entries before choosing one.
		Backend.until(() -> province.getAdapter() != null && province.getAdapter().getCount() == 4);
		final Spinner city = (Spinner) activity.findViewById(R.id.kota);
		province.setSelection(2);
		// Choosing province 2 brings a four-row city list whose row 1 must read Bandung, which the
		// next test relies on too.
		Backend.until(() -> city.getAdapter() != null && city.getAdapter().getCount() == 4);
		assertEquals("Bandung", city.getAdapter().getItem(1));
		city.setSelection(1);
		Backend.until(() -> activity.findViewById(R.id.register_btn).isEnabled());

		String[][] fields = { { "Nama", "Ani" }, { "Email", "budi@mail.example" }, { "Password", "rahasia" },
				{ "Telepon", "0833" }, { "BBM", "AB12" }, { "Alamat", "Jl. Dago 4" } };
		int[] ids = { R.id.nama, R.id.email, R.id.password, R.id.telp, R.id.bbm, R.id.alamat };
		// Each pass clicks with the remaining fields empty and expects the toast to name the first
		// invalid one, then fills it, so the order of fields and ids fixes the order the screen
		// checks in. Example: the first click reads Nama tidak valid; after Nama is filled, the
		// second reads Email tidak valid.
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(R.id.register_btn).performClick();
			assertEquals(fields[i][0] + " tidak valid", ShadowToast.getTextOfLatestToast());
			Backend.fill(activity, ids[i], fields[i][1]);
		}
		activity.findViewById(R.id.register_btn).performClick();
		// All fields now pass, but the stub already knows this email, so signing up is refused and
		// the button is enabled again.
		toast("Register Gagal, Email sudah terdaftar");
		assertTrue(activity.findViewById(R.id.register_btn).isEnabled());

		Backend.fill(activity, R.id.email, "ani@mail.example");
		backend.offline(true);
		activity.findViewById(R.id.register_btn).performClick();
		// Offline, the progress dialog closes without a result and the screen stays open for
		// another try.
		Backend.until(() -> !RegisterActivity.ringProgressDialog.isShowing());
		assertFalse(activity.isFinishing());
		backend.offline(false);
		activity.findViewById(R.id.register_btn).performClick();
		toast("Berhasil, silahkan login");
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		login("ani@mail.example", "rahasia");
		toast("Selamat datang ani@mail.example");
		assertEquals("Ani", new SessionManager(activity).getUserDetails().get("name"));
	}

	@Test
	public void aCityChosenWhileTheNextProvinceLoadsKeepsItsName() throws Exception {
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		final Spinner province = (Spinner) activity.findViewById(R.id.propinsi);
		final Spinner city = (Spinner) activity.findViewById(R.id.kota);
		Backend.until(() -> city.getAdapter() != null && "-- Pilih Kota --".equals(RegisterActivity.nama_kota_reg));
		province.setSelection(2);
		Backend.until(() -> city.getAdapter() != null && city.getAdapter().getCount() == 4);
		// Backend.holdTasks hands back the list the held tasks land in; the test runs them one by
		// one below.
		final List<Runnable> queued = Backend.holdTasks();
		province.setSelection(1);
		Backend.until(() -> !queued.isEmpty());
		queued.get(0).run();
		// The listener is called directly with row 1 while province 1's answer is pending; the
		// stored name must be Bandung, row 1 of province 2's list.
		city.getOnItemSelectedListener().onItemSelected(city, null, 1, 1);
		assertEquals("Bandung", RegisterActivity.nama_kota_reg);
		// a third province chosen before the second one's cities are shown: each list shows only its own
		province.getOnItemSelectedListener().onItemSelected(province, null, 3, 3);
		queued.get(1).run();
		shadowOf(Looper.getMainLooper()).idle();
		// Three rows is the size expected of province 3's list, the last one chosen.
		assertEquals(3, city.getAdapter().getCount());
	}

	@Test
	public void forgotPasswordChecksTheEmailThenAsksTheBackend() throws Exception {
		final LupaPasswordActivity activity = Robolectric.setupActivity(LupaPasswordActivity.class);
		Backend.fill(activity, R.id.forgot_email, "budi");
		// A value without the form of an email is refused at once, with no wait, before the
		// backend is asked.
		activity.findViewById(R.id.btn_login).performClick();
		assertEquals("Email tidak valid", ShadowToast.getTextOfLatestToast());

		Backend.fill(activity, R.id.forgot_email, "budi@mail.example");
		activity.findViewById(R.id.btn_login).performClick();
		toast("Check Email For New Password");
		assertTrue(activity.isFinishing());
		// The stub records sent mail in server.mails; the first entry must start with the address,
		// a colon and a fixed phrase, and the rest is not checked.
		assertTrue(backend.server.mails.get(0).startsWith("budi@mail.example: password baru "));
	}
}
