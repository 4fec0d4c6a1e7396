/*
 * Stand-in for the old GCM client's GCMRegistrar, which no registry serves. Push sign-up can't be
 * had here, so the device is never registered: the registration id is always empty, as the real
 * client answers before registration.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}
}
