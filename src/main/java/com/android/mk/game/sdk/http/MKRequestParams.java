/*
 * Turns a map of strings into the form body that MKAsyncHttpClient.request sends for a POST.
 */
package com.android.mk.game.sdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Form parameters. Entries with a null value are left out of the body.
 */
public class MKRequestParams {

	/**
	 * The caller's map itself, not a copy, so later changes show in the body; it may be null.
	 */
	private final HashMap<String, String> params;

	public MKRequestParams(HashMap<String, String> params) {
		this.params = params;
	}

	/**
	 * The x-www-form-urlencoded body, UTF-8.
	 */
	String getBody() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			// Order follows HashMap iteration, not insertion; e.g. {a="1 2", b=null} gives a=1+2,
			// with spaces encoded as +. A null map gives an empty body.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getKey() == null || e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
