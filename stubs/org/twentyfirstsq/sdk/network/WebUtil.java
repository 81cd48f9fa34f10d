/*
 * Stand-in for the network part of the maker's SDK org.twentyfirstsq.sdk, which no registry
 * serves: only the members the app calls, written from its callers.
 */
package org.twentyfirstsq.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class WebUtil {

	/**
	 * True when the active network is connected.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Requests url with the method ("get" or "post"), params as query or form body, and headers;
	 * returns the body as UTF-8 text, or null when the request fails.
	 */
	public static String getContentFromUrl(Context context, String url,
			Map<String, String> params, String requestMethod,
			Map<String, String> headers, int connectTimeout, int readTimeout) {
		try {
			String query = null;
			if (params != null) {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, String> param : params.entrySet()) {
					sb.append(sb.length() == 0 ? "" : "&")
							.append(URLEncoder.encode(param.getKey(), "UTF-8"))
							.append('=')
							.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
				query = sb.toString();
			}
			boolean post = "post".equalsIgnoreCase(requestMethod);
			if (query != null && !post) {
				url += (url.indexOf('?') == -1 ? "?" : "&") + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(post ? "POST" : "GET");
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (query != null && post) {
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.write(query.getBytes("UTF-8"));
				os.close();
			}
			if (conn.getResponseCode() / 100 != 2) {
				conn.disconnect();
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			is.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
