/*
 * Request for MKConstants.HTTP_TOKEN_LOGIN; getArgs puts uuid and token into the inherited args
 * map, empty strings when unset.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKAutoLoginMethod extends MKApiMethod {

	public String uuid = "";
	public String token = "";

	public MKAutoLoginMethod() {
		method = MKConstants.HTTP_TOKEN_LOGIN;
	}

	public HashMap<String, String> getArgs() {
		args.put("uuid", uuid);
		args.put("token", token);
		return args;
	}
}
