/*
 * Checks the web-page activity Main and the picture picker it starts. Main is started with URL
 * extras, and the test reads what each WebView loaded. The page client's callbacks and the back
 * key are fed to it by hand. The picture tests seed the media store through gallery, then call the
 * page's JavaScript object to start ImageSelectActivity. They play the picker and return its
 * result to Main, which answers the page with a javascript: URL that carries JSON.
 */
package com.zendenia.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zendenia.app.R;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Main's web pages, and the picture picking that a page starts through its JavaScript object. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	/**
	 * setup() runs the activity through create, start and resume, so the pages have loaded their
	 * starting URLs before any assertion.
	 */
	static Main open(Intent intent) {
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	/**
	 * The shadow records the last loaded URL, the WebView client and the JavaScript objects added
	 * to the view, which the tests read back.
	 */
	static ShadowWebView web(Activity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id));
	}

	@Test
	public void loadsThePagesAndHandlesLinksAndBack() {
		// The url extra is expected in the main WebView and url_email in the second one.
		Main main = open(new Intent().putExtra("url", "http://m.shop.example/gallery28/appsmobile290502/manajemen/invoice/1001")
				.putExtra("url_email", "http://m.shop.example/gallery28/handphone0120/invoice/email/1001"));
		WebView page = (WebView) main.findViewById(R.id.myWebView);
		assertEquals("http://m.shop.example/gallery28/appsmobile290502/manajemen/invoice/1001", shadowOf(page).getLastLoadedUrl());
		assertEquals("http://m.shop.example/gallery28/handphone0120/invoice/email/1001", web(main, R.id.webmail).getLastLoadedUrl());

		View progress = main.findViewById(R.id.progressBarpertama);
		// The shadow WebView does not fetch pages, so the test calls onPageStarted and
		// onPageFinished itself. The progress bar must appear and then be GONE rather than
		// INVISIBLE.
		shadowOf(page).getWebViewClient().onPageStarted(page, "http://m.shop.example/x", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://m.shop.example/x");
		assertEquals(View.GONE, progress.getVisibility());

		// A tel: link must be consumed (true) and turned into an ACTION_DIAL intent with the same
		// URI. An http link is instead loaded into the same WebView.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:0811111111"));
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0811111111", dial.getDataString());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://m.shop.example/store/page/pm/kontak");
		assertEquals("http://m.shop.example/store/page/pm/kontak", shadowOf(page).getLastLoadedUrl());

		// With history available, the back key must call goBack exactly once and leave the
		// activity running.
		shadowOf(page).setCanGoBack(true);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(main.isFinishing());
	}

	/** Puts pictures of the given colours into the device's gallery, as a camera app would. */
	static void gallery(int... colors) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (int color : colors) {
			ContentValues values = new ContentValues();
			// Integer.toHexString(Color.RED) is ffff0000, so the red picture is named
			// fotoffff0000.png. The colour check at the end of the JSON test relies on this name.
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "foto" + Integer.toHexString(color) + ".png");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			// Inserting the row yields a content URI, and the PNG is written through it so the
			// picker finds real image bytes.
			OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
			// A 32x32 bitmap of one colour lets any single pixel stand for the whole picture after
			// decoding.
			Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	@Test
	public void pageChoosesPicturesAndGetsThemBackAsJson() throws Exception {
		// Red then blue, so the picker must list exactly two rows.
		gallery(Color.RED, Color.BLUE);

		Main main = open(new Intent().putExtra("url", "http://m.shop.example/store/page/konfirmasim"));
		// The object is looked up by the name it was added under. chooseImg must carry
		// @JavascriptInterface, because a WebView exposes only annotated methods to the page.
		Object js = web(main, R.id.myWebView).getJavascriptInterface("KitKatWebview");
		assertTrue(js.getClass().getMethod("chooseImg", int.class, int.class).isAnnotationPresent(JavascriptInterface.class));
		((Main.GambarJS) js).chooseImg(1, 3);
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageSelectActivity.class.getName(), request.getComponent().getClassName());
		// The second argument of chooseImg is expected to become max_select. The first argument is
		// not checked here.
		assertEquals(3, request.getIntExtra("max_select", 0));

		ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, request).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.imagelist);
		assertEquals(2, list.getCount());
		// Selects only the second row. Which colour that row holds depends on the picker's
		// ordering, so the final check reads the colour from its path.
		list.performItemClick(list.getChildAt(1), 1, 0);
		picker.findViewById(R.id.done_b).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		// Writing the result intent to a Parcel and reading it back sends the ImageData list
		// through a real parcel round trip before Main sees it.
		Parcel parcel = Parcel.obtain();
		shadowOf(picker).getResultIntent().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// receiveResult passes the original request and the result to Main, which is expected to
		// answer by loading a javascript: URL into the page.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
		String url = web(main, R.id.myWebView).getLastLoadedUrl();
		String prefix = "javascript:KitKatWebviewChooseImgResult(";
		assertTrue(url.startsWith(prefix));
		// Cutting off the prefix and the closing parenthesis leaves the JSON array. Gson reads
		// untyped numbers as doubles, so the id is compared as a double.
		List<Map<String, Object>> images = new Gson().fromJson(url.substring(prefix.length(), url.length() - 1), List.class);
		assertEquals(1, images.size());
		ImageData chosen = picker.images.get(1);
		assertEquals((double) chosen.getId(), images.get(0).get("id"));
		// The uri is the external images content URI followed by the media row id.
		assertEquals("content://media/external/images/media/" + chosen.getId(), images.get(0).get("uri"));
		assertEquals(chosen.getPath(), images.get(0).get("path"));
		// The base64 field must decode to JPEG bytes, which start with 0xFF 0xD8, even though the
		// gallery stored PNGs.
		byte[] jpeg = Base64.decode((String) images.get(0).get("base64"), Base64.DEFAULT);
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		int color = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(4, 4);
		// JPEG is lossy, so red is compared within 8. A red pick (path containing ffff0000)
		// expects about 255 and a blue pick about 0.
		assertEquals(chosen.getPath().contains("ffff0000") ? 255 : 0, Color.red(color), 8);
	}

	@Test
	public void pickerRefusesTooFewOrTooManyPictures() throws Exception {
		// Three pictures, one more than max_select 2 allows.
		gallery(Color.RED, Color.GREEN, Color.BLUE);
		ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class,
				new Intent().putExtra("min_select", 1).putExtra("max_select", 2)).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.imagelist);
		// Done with nothing selected is below min_select 1, so the range toast appears.
		picker.findViewById(R.id.done_b).performClick();
		assertEquals("Pilih 1 sampai 2 gambar", ShadowToast.getTextOfLatestToast());
		// Clicking all three rows selects three.
		for (int i = 0; i < 3; i++) {
			list.performItemClick(list.getChildAt(i), i, 0);
		}
		// Clearing the toast record makes the next assertion see a toast from this click, not the
		// one left from the empty Done.
		ShadowToast.reset();
		picker.findViewById(R.id.done_b).performClick();
		assertEquals("Pilih 1 sampai 2 gambar", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		// Clicking the first row again deselects it. The two that remain are accepted, the picker
		// finishes, and both return under EXTRA_TEXT.
		list.performItemClick(list.getChildAt(0), 0, 0);
		picker.findViewById(R.id.done_b).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(2, shadowOf(picker).getResultIntent().<ImageData>getParcelableArrayListExtra(Intent.EXTRA_TEXT).size());
	}
}
