/*
 * Builds each screen's options menu under Robolectric and reads back the titles of its visible
 * items, clicks items to read the page URL or screen they start, checks the manifest's search
 * wiring, and exercises SessionManager's login and logout. login writes a session through the
 * application context before the screens are set up, so they build their menus for that user and
 * level.
 */
package com.zendenia.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import com.zendenia.app.CartActivity;
import com.zendenia.app.HomeActivity;
import com.zendenia.app.KategoriActivity;
import com.zendenia.app.R;
import com.zendenia.app.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The options menu of the screens, by login state and level, and the session behind it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static void login(String level) {
		// Fixed user data with only the level varying; the fifth argument is the token, tok, which
		// the URL and session checks expect.
		new SessionManager(context()).createLoginSession("Budi", "budi@mail.example", "2", "0822", "tok", "Jl", "32",
				"22", level);
	}

	static String shown(Activity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Every screen's menu must carry a SearchView as the search item's action view, whatever
		// the login state.
		assertTrue(menu.findItem(R.id.asearch).getActionView() instanceof SearchView);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).isVisible()) {
				// Only visible items count, each followed by a comma, so a menu showing Cari and
				// Home gives Cari,Home, with a trailing comma.
				titles.append(menu.getItem(i).getTitle()).append(',');
			}
		}
		return titles.toString();
	}

	static String url(Activity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		// The page to open travels as the url extra of the started intent.
		return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
	}

	@Test
	public void itemsFollowLoginStateAndLevel() {
		// Logged out, the home, category and login screens all show the same five items.
		String loggedOut = "Cari,Home,Login,Promo,Kontak,";
		assertEquals(loggedOut, shown(Robolectric.setupActivity(HomeActivity.class)));
		assertEquals(loggedOut, shown(Robolectric.setupActivity(KategoriActivity.class)));
		assertEquals(loggedOut, shown(Robolectric.setupActivity(LoginActivity.class)));
		login("2");
		assertEquals("Cari,Home,Profil,Order Saya,Promo,Kontak,Logout,", shown(Robolectric.setupActivity(HomeActivity.class)));
		// Once logged in, even the forgot-password screen hides Login.
		assertFalse(shown(Robolectric.setupActivity(LupaPasswordActivity.class)).contains("Login"));
		login("1");
		// Level 1 shows three items more than level 2, placed after Order Saya.
		assertEquals("Cari,Home,Profil,Order Saya,Manajemen User,Manajemen Order,Konfirmasi,Promo,Kontak,Logout,",
				shown(Robolectric.setupActivity(KategoriActivity.class)));
	}

	@Test
	public void itemsOpenTheirPagesWithEmailAndToken() {
		login("1");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		String store = "http://m.shop.example/store/";
		// The profile and own-orders pages carry the email, with @ encoded as %40, and the token;
		// the other pages carry neither.
		assertEquals(store + "appsmobile290502/user/profil?email=budi%40mail.example&token=tok", url(home, R.id.profil));
		assertEquals(store + "appsmobile290502/manajemen/ordersaya?email=budi%40mail.example&token=tok", url(home, R.id.order));
		assertEquals(store + "appsmobile290502/manajemen/user", url(home, R.id.user));
		assertEquals(store + "appsmobile290502/manajemen/order_27069127/0", url(home, R.id.manajemen_order));
		assertEquals(store + "appsmobile290502/manajemen/konfirmasi_27069127/0", url(home, R.id.konfirmasi));
		assertEquals(store + "page/pm/broadcast", url(home, R.id.promo));
		assertEquals(store + "page/pm/kontak", url(home, R.id.contact_us));

		CartActivity cart = Robolectric.setupActivity(CartActivity.class);
		// Logout from the cart screen ends the session and returns to the home screen.
		shadowOf(cart).clickMenuItem(R.id.logout);
		assertFalse(new SessionManager(context()).isLoggedIn());
		assertEquals(HomeActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		LupaPasswordActivity forgot = Robolectric.setupActivity(LupaPasswordActivity.class);
		shadowOf(forgot).clickMenuItem(R.id.login);
		assertEquals(LoginActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchBoxQueriesGoToSearchActivity() throws Exception {
		PackageManager pm = context().getPackageManager();
		Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(context().getPackageName());
		// A search intent in this package must resolve to SearchActivity, and the application's
		// default_searchable meta-data must name it, so queries typed in the menu's SearchView go
		// there.
		assertEquals(SearchActivity.class.getName(), pm.queryIntentActivities(search, 0).get(0).activityInfo.name);
		assertEquals(".SearchActivity", pm.getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA)
				.metaData.getString("android.app.default_searchable"));
	}

	@Test
	public void sessionKeepsTheUserUntilLogout() {
		SessionManager session = new SessionManager(context());
		assertFalse(session.isLoggedIn());
		login("2");
		session = new SessionManager(context());
		assertTrue(session.isLoggedIn());
		assertEquals("budi@mail.example", session.getUserDetails().get(SessionManager.KEY_EMAIL));
		assertEquals("2", session.getUserDetails().get(SessionManager.KEY_LEVEL));
		assertEquals("tok", session.getUserDetails().get(SessionManager.KEY_TOKEN));
		// logout clears the login flag and leaves the token as an empty string, not null;
		// logoutUser then starts the login screen from the application context with
		// FLAG_ACTIVITY_CLEAR_TOP.
		session.logout();
		assertFalse(session.isLoggedIn());
		assertEquals("", session.getUserDetails().get(SessionManager.KEY_TOKEN));
		session.logoutUser();
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
