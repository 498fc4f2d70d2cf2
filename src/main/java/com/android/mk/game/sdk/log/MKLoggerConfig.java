/*
 * Keeps one process-wide debug flag, on until setDEBUG turns it off.
 */
package com.android.mk.game.sdk.log;

public class MKLoggerConfig {

	private static boolean DEBUG = true;

	public static void setDEBUG(boolean debug) {
		MKLoggerConfig.DEBUG = debug;
	}

	public static boolean isDEBUG() {
		return MKLoggerConfig.DEBUG;
	}

}
