/*
 * Request for MKConstants.HTTP_SETTING_INIT that adds no arguments of its own.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

public class MKInitMethod extends MKApiMethod {

	public MKInitMethod() {
		method = MKConstants.HTTP_SETTING_INIT;
	}
}
