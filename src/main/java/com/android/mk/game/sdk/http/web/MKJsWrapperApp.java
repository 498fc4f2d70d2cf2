/*
 * Bridges a payment page's script to its host activity, which must be an MKPayWeb for the order
 * and pay calls. Script reports the order id, hands alipay or weixin order strings to the host,
 * and can close the page or rewind the WebView history.
 */
package com.android.mk.game.sdk.http.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.mk.game.sdk.ui.MKPayWeb;

public class MKJsWrapperApp extends MKJsWrapper {
	public static String jsClassName = "MDGameSdkApp";

	public MKJsWrapperApp(Activity ctx, WebView webView) {
		super(ctx, webView);
	}

	/**
	 * The int argument is ignored; closing always presses back on the host.
	 */
	@JavascriptInterface
	public void closeWindow(int i) {
		_ctx.onBackPressed();
	}

	@JavascriptInterface
	public void goFirstPage() {
		// Steps back one entry at a time until no back history is left, on the UI thread.
		_webView.post(new Runnable() {
			@Override
			public void run() {
				while (_webView.canGoBack()) {
					_webView.goBack();
				}
			}
		});
	}

	// 获取订单号
	@JavascriptInterface
	public void setOrderId(String id) {
		Log.e("MKSDK", "==setOrderId===" + id);
		if (id != null) {
			((MKPayWeb) _ctx).setOrderId(id);
		}
	}

	// 支付宝支付
	@JavascriptInterface
	public void aliPayOnclick(String order) {
		Log.e("ALIPAY", "=====" + order);
		// Null or empty order strings are dropped without notice, as are null order ids above.
		if (order != null && !order.isEmpty()) {
			((MKPayWeb) _ctx).aliPay(order);
		}
	}

	// 微信支付
	@JavascriptInterface
	public void weixinPayOnclick(String weixin) {
		Log.e("WEIXIN", "=====" + weixin);
		if (weixin != null && !weixin.isEmpty()) {
			((MKPayWeb) _ctx).weixinPay(weixin);
		}
	}

}
