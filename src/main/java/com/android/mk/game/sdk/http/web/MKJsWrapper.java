/*
 * Base for the WebView script bridges, holding the host activity and WebView that subclasses use
 * to act on the page or close it.
 */
package com.android.mk.game.sdk.http.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

public class MKJsWrapper {

	protected WebView _webView;
	protected Activity _ctx;
	
	protected MKJsWrapper(Activity ctx, WebView webView){
		_webView = webView;
		_ctx = ctx;
	}
	
	protected void setWebView(WebView _webView) {
		this._webView = _webView;
	}
	
	protected boolean jsAuth(){
		String url = _webView.getUrl();
		return jsAuth(url);
	}
	
	/**
	 * Shows a dialog titled with str whose single button, labelled cancelButton, finishes the host
	 * activity.
	 */
	public void showAlert(String str,String cancelButton){
		AlertDialog alertDialog = new AlertDialog.Builder(_ctx).create();
		alertDialog.setTitle(str);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,cancelButton,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_ctx.finish();
					}
				});
		alertDialog.show();
	}
	
	protected boolean jsAuth(String url){
		return false;
	}

}
