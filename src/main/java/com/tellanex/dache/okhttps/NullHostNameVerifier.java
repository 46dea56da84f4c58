/*
 * Defers to the platform's default HttpsURLConnection hostname check, logs an info line only when
 * it passes, and returns that check's result unchanged.
 */
package com.tellanex.dache.okhttps;

import android.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {
	
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// Delegates to the platform's default hostname check
		boolean verified = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		if (verified) {
			Log.i("RestUtilImpl", "Approving certificate for " + hostname);
		}
		return verified;
	}
}
