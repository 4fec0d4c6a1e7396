/*
 * Each screen is built from the class named in the intent that led to it, so the run follows the
 * manifest's launcher and the splash screen's own choice of successor rather than fixed classes.
 */
package com.zendenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, the Android host here: starts the stub backend, launches the
 * launcher activity as Android does, follows the splash to the home screen and prints what it shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Rule
	public final Backend backend = new Backend();

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		System.out.println("Started " + splash.getLocalClassName());
		// Two seconds of main-looper time covers the splash delay, which SplashScreenTest places
		// between 1.9 and 2.1 seconds; with less, getNextStartedActivity would give null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		Intent next = shadowOf(splash).getNextStartedActivity();
		final Activity home = Robolectric.buildActivity(activityClass(next), next).setup().get();
		System.out.println("Opened " + home.getLocalClassName());
		final ListView list = (ListView) home.findViewById(R.id.ln);
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Only rows laid out as list children are printed, which can be fewer than the adapter's
		// count.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println("  " + ((TextView) row.findViewById(R.id.judul)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.harga)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.diskon)).getText());
		}
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// The intent must name an explicit component whose class extends Activity; the cast is
		// unchecked, so a class that is no Activity is not caught here.
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}
}
