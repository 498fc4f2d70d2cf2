/*
 * Runs HTTP requests off the main thread. send posts onStart to the main looper and starts a
 * worker that performs the request. It then posts the outcome back, so onSuccess or onFailure and
 * then onFinish run on the main thread. request does the blocking GET or form POST and turns any
 * non-2xx status into an IOException. No state is kept between calls.
 */
package com.android.mk.game.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each request on a worker thread and hands the result to the handler on the main thread.
 */
public class MKAsyncHttpClient {

	public void get(String url, MKAsyncHttpResponseHandler handler) {
		send(url, null, handler);
	}

	public void post(String url, MKRequestParams params, MKAsyncHttpResponseHandler handler) {
		send(url, params, handler);
	}

	/**
	 * The context is not used; this behaves like the post without it.
	 */
	public void post(Context context, String url, MKRequestParams params,
			MKAsyncHttpResponseHandler handler) {
		send(url, params, handler);
	}

	private void send(final String url, final MKRequestParams params,
			final MKAsyncHttpResponseHandler handler) {
		final Handler main = new Handler(Looper.getMainLooper());
		// onStart is queued before the worker starts, and the result is queued on the same main
		// handler later, so onStart always runs first.
		main.post(new Runnable() {
			@Override
			public void run() {
				handler.onStart();
			}
		});
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				Throwable error = null;
				try {
					// Any Throwable, runtime errors included, ends in onFailure instead of
					// stopping the worker silently.
					body = request(url, params);
				} catch (Throwable e) {
					error = e;
				}
				final String content = body;
				final Throwable failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (failure == null) {
								handler.onSuccess(content);
							} else {
								handler.onFailure(failure);
							}
						} finally {
							// In finally, so onFinish runs even when onSuccess or onFailure
							// throws.
							handler.onFinish();
						}
					}
				});
			}
		});
		// Daemon, so a pending request does not keep the process alive.
		worker.setDaemon(true);
		worker.start();
	}

	private static String request(String url, MKRequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// A null params leaves HttpURLConnection's default GET; any params object, even one
			// with an empty body, makes a POST.
			if (params != null) {
				byte[] data = params.getBody().getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// The length is fixed to the encoded byte count, so the body is streamed, not
				// buffered.
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			// e.g. a 404 throws "HTTP 404 " plus the URL, which reaches onFailure.
			if (code < 200 || code > 299) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buf.write(b, 0, n);
				}
				// Decoded as UTF-8 whatever charset the response names.
				return buf.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			// Disconnects on success and on failure alike.
			conn.disconnect();
		}
	}
}
