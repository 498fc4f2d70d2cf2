/*
 * Passes each tag and message unchanged to android.util.Log through static calls, rereading
 * MKLoggerConfig.isDEBUG() on every call, so turning debug mode on or off takes effect from the
 * next line logged.
 */
package com.android.mk.game.sdk.util;

import android.util.Log;

import com.android.mk.game.sdk.log.MKLoggerConfig;

/**
 * i and d are written only while MKLoggerConfig.isDEBUG(); e is always written.
 */
public class MKLogger {

	public static void i(String tag, String msg) {
		if (MKLoggerConfig.isDEBUG()) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (MKLoggerConfig.isDEBUG()) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
