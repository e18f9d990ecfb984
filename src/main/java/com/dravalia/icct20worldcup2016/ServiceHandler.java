/*
 * Opens a connection to the URL, reads the whole response into memory in 2 KB chunks and decodes
 * it as UTF-8, logging and returning null when any IOException occurs.
 */
package com.dravalia.icct20worldcup2016;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the body of a URL for the list's background tasks.
 */
public class ServiceHandler {

	/**
	 * Makes the request and returns the body, or null when none comes back. Method 1, the only
	 * one that the callers use, is GET.
	 */
	public String makeServiceCall(String url, int method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// HttpURLConnection's getInputStream throws for an error status such as 404, so such a
			// response also ends in the catch and gives null.
			try (InputStream input = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048];
				int count;
				while ((count = input.read(buffer)) != -1) {
					body.write(buffer, 0, count);
				}
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e("ServiceHandler", "request failed: " + url, e);
			return null;
		}
	}
}
