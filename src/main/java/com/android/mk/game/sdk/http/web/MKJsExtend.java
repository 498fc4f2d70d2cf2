/*
 * Lets page script store strings under keys and read them back; a repeated key overwrites, and an
 * unknown key reads as null.
 */
package com.android.mk.game.sdk.http.web;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

public class MKJsExtend {
	public static String jsClassName="MKJsExtend";
	private Map<String, String> valueMap = new HashMap<String, String>();
	
	@JavascriptInterface
	public void set(String key, String value) {
		valueMap.put(key, value);
	}
	
	@JavascriptInterface
	public String get(String key) {
		return valueMap.get(key);
	}
}
