/*
 * Checks SearchActivity's paged product list for text searches and for category listings, reading
 * its static dataload and title lists. Every query is matched against ShopServer's twelve
 * products, served six to a page, so the expected counts and titles follow from that data. The
 * tests also cover row reuse, a new search on the same screen, recreation while loading and the
 * not-found view.
 */
package com.zendenia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	@Rule
	public final Backend backend = new Backend();

	static SearchActivity open(Intent intent) {
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	static Intent category(String idk, String induk) {
		return new Intent().putExtra("pencarian", "kategori").putExtra("idk", idk).putExtra("induk", induk);
	}

	static Intent search(String text) {
		return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, text);
	}

	/**
	 * Builds a fresh row from the adapter with no view to reuse, so the title does not depend on
	 * which rows are laid out.
	 */
	static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.judul)).getText().toString();
	}

	@Test
	public void searchLoadsTheNextPageAtTheListsEndAndOpensTheDetail() throws Exception {
		SearchActivity activity = open(search("a"));
		final ListView list = (ListView) activity.findViewById(R.id.ln);
		Backend.until(() -> SearchActivity.dataload.size() == 6);
		assertEquals("Kaos Polos Hitam", title(list, 0));
		// a reused row of a discounted product shows no discount for one without
		View discounted = list.getAdapter().getView(0, null, list);
		assertEquals("", HomeActivityTest.text(list.getAdapter().getView(1, discounted, list), R.id.diskon));

		// All twelve titles contain an a, so page 1 holds products 1 to 6; moving to the last row
		// asks for page 2.
		list.setSelection(5);
		Backend.until(() -> SearchActivity.dataload.size() == 12);
		assertEquals("Powerbank", title(list, 11));
		list.setSelection(11);
		// Page 3 of twelve results is empty, so the footer goes away while the count stays at 12.
		Backend.until(() -> list.getFooterViewsCount() == 0);
		assertEquals(12, SearchActivity.dataload.size());
		assertEquals(View.GONE, activity.findViewById(R.id.not_found).getVisibility());

		list.performItemClick(list.getChildAt(0), 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("idp_load"));
	}

	@Test
	public void aNewSearchOnThisScreenStartsAgainAtItsFirstPage() throws Exception {
		ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, search("a")).setup();
		Backend.until(() -> SearchActivity.dataload.size() == 6);
		// Only Kemeja Flanel, Kemeja Batik and Kemeja Putih Polos contain kemeja, so a count of
		// three shows the old six were replaced, not appended to.
		screen.newIntent(search("kemeja"));
		Backend.until(() -> SearchActivity.dataload.size() == 3);
		assertEquals("Kemeja Flanel", SearchActivity.dataload.get(0));
		assertEquals("Kemeja Flanel", SearchActivity.title.get(0));
	}

	@Test
	public void aScreenRecreatedWhileLoadingListsEachProductOnce() {
		Backend.recreatedWhileLoading(SearchActivity.class, search("a"));
		assertEquals(6, SearchActivity.dataload.size());
	}

	@Test
	public void listsAParentCategoryThroughItsChildren() throws Exception {
		// Parent 2 covers categories 5 and 6, giving products 5, 6, 7, 8, 9 and 12 in that order.
		open(category("2", "0"));
		Backend.until(() -> SearchActivity.dataload.size() == 6);
		assertEquals("Handphone Android A1", SearchActivity.dataload.get(0));
		assertEquals("Powerbank", SearchActivity.dataload.get(5));
	}

	@Test
	public void listsAChildCategory() throws Exception {
		open(category("4", "1"));
		Backend.until(() -> SearchActivity.dataload.size() == 3);
		assertEquals("Kemeja Flanel", SearchActivity.dataload.get(0));
	}

	@Test
	public void showsNotFoundWhenNothingCame() throws Exception {
		final SearchActivity activity = open(search("tidak ada"));
		Backend.until(() -> activity.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
		assertEquals(0, SearchActivity.dataload.size());
	}
}
