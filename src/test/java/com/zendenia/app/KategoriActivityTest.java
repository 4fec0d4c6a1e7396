/*
 * Drives the category screen against the Backend rule. It checks how parent and child rows are
 * drawn, and that tapping a row starts SearchActivity with the category's id and parent. It also
 * checks that recreating the screen mid-load lists no category twice. The expected rows follow the
 * six categories ShopServer seeds, in its insertion order: Pakaian, Kaos, Kemeja, Elektronik,
 * Handphone, Aksesoris.
 */
package com.zendenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KategoriActivityTest {
	@Rule
	public final Backend backend = new Backend();

	@Test
	public void listsParentsAndChildrenAndOpensTheirProducts() throws Exception {
		KategoriActivity activity = Robolectric.setupActivity(KategoriActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.ktlist);
		// The assertions below read rows by index, so the test first waits until all six category
		// rows are laid out.
		Backend.until(() -> list.getChildCount() == 6);

		View parent = list.getChildAt(0);
		Spanned title = (Spanned) ((TextView) parent.findViewById(R.id.item)).getText();
		assertEquals("Pakaian", title.toString());
		// 0xffffffff is opaque white as an ARGB int, so a parent title must carry a white
		// foreground span.
		assertEquals(0xffffffff, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		assertEquals(R.drawable.bbutton_ok, shadowOf(parent.getBackground()).getCreatedFromResId());

		View child = list.getChildAt(1);
		assertEquals("Kaos", ((TextView) child.findViewById(R.id.item)).getText().toString());
		assertNull(child.getBackground());
		// A child row such as Kaos (parent 1 in ShopServer) shows no background and a 60 px left
		// indent.
		assertEquals(60, child.getPaddingLeft());
		final ImageView icon = (ImageView) child.findViewById(R.id.icon);
		Backend.until(() -> icon.getDrawable() instanceof BitmapDrawable);

		// Position 3 is Elektronik, id 2 with parent 0, which become the idk and induk extras
		// asserted below.
		list.performItemClick(list.getChildAt(3), 3, 0);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("2", search.getStringExtra("idk"));
		assertEquals("0", search.getStringExtra("induk"));
	}

	@Test
	public void aScreenRecreatedWhileLoadingListsEachCategoryOnce() throws Exception {
		Backend.recreatedWhileLoading(KategoriActivity.class, null);
		assertEquals(6, KategoriActivity.idk.size());
	}
}
