/*
 * Request for MKConstants.HTTP_MOBILE_PHONE_TOKEN_LOGIN; getArgs puts only verify_token into the
 * inherited args map, empty when unset.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKMobileTokenLoginMethod extends MKApiMethod {

	public String verify_token = "";

	public MKMobileTokenLoginMethod() {
		method = MKConstants.HTTP_MOBILE_PHONE_TOKEN_LOGIN;
	}

	public HashMap<String, String> getArgs() {
		args.put("verify_token", verify_token);
		return args;
	}
}
