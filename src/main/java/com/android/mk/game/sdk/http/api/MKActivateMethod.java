/*
 * Request for MKConstants.HTTP_ACTIVA_SDK that adds no arguments of its own.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

public class MKActivateMethod extends MKApiMethod {

	public MKActivateMethod() {
		method = MKConstants.HTTP_ACTIVA_SDK;
	}
}
