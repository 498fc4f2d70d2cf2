/*
 * Bridges a verification page's script to its host MKCodeVerifyWeb. getData parses a JSON result,
 * passes its ticket and randstr to the host to send a phone code, then calls MKActivityManager's
 * finishActivity; cancelData asks the host to close.
 */
package com.android.mk.game.sdk.http.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.mk.game.sdk.ui.MKCodeVerifyWeb;
import com.android.mk.game.sdk.util.MKActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MKJsCodeVerifyWrapperApp extends MKJsWrapper{
	public static String jsClassName="jsBridge";
	public MKJsCodeVerifyWrapperApp(Activity ctx, WebView webView) {
		super(ctx, webView);
	}

	@JavascriptInterface
	public void getData(String code){
		Log.e("MKSDK", "==getData==="+code);
		JSONObject obj = null;
		try {
			obj = new JSONObject(code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Invalid JSON leaves obj null, so no code is sent, but finishActivity still runs.
		if(obj!=null){
			// Missing keys give empty strings, not null.
			String ticket = obj.optString("ticket");
			String randstr = obj.optString("randstr");
			((MKCodeVerifyWeb)_ctx).sendPhoneCode(ticket,randstr);
		}
		MKActivityManager.getAppManager().finishActivity();
	}

	@JavascriptInterface
	public void cancelData(String code) {
		Log.e("MKSDK", "==closewindow===");
		((MKCodeVerifyWeb)_ctx).close();
	}
}
