/*
 * Exposes WebView script methods that notify the SDK and then press back on the host activity, or
 * ask the host to switch accounts.
 */
package com.android.mk.game.sdk.http.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.ui.MKUserRealInfoWeb;

public class MDJsCenterWrapperApp  extends MKJsWrapper {
	public static String jsClassName="MKGameSdkAppVerify";
	public MDJsCenterWrapperApp(Activity ctx, WebView webView) {
		super(ctx, webView);
	}

	@JavascriptInterface
	public void closeWindow(){
		MKCommplatformSDK.getInstance().closeWindowNotice();
		_ctx.onBackPressed();
	}

	/**
	 * 更新用户信息
	 * @param ssid
	 */
	@JavascriptInterface
	public void refreshUserinfo(String ssid){
		Log.e("MKSDK", "======"+ssid);
		// The new ssid reaches the SDK before the page is closed.
		MKCommplatformSDK.getInstance().refreshSsid(ssid);
		_ctx.onBackPressed();
	}

	@JavascriptInterface
	public void goSwitchAccount(){
		// The host activity must be an MKUserRealInfoWeb; otherwise the cast below throws.
		Log.e("MKSDK", "===goSwitchAccount===");
		((MKUserRealInfoWeb)_ctx).switchAccount();
	}

}
