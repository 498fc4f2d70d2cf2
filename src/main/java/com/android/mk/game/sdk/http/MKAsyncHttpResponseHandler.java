/*
 * Base for request callbacks with empty bodies; subclasses override only those they need.
 */
package com.android.mk.game.sdk.http;

/**
 * Callbacks of MKAsyncHttpClient, all on the main thread: onStart, then onSuccess or onFailure,
 * then onFinish.
 */
public class MKAsyncHttpResponseHandler {

	public MKAsyncHttpResponseHandler() {
	}

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error) {
	}
}
