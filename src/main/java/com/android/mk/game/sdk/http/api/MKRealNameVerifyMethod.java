/*
 * Request for MKConstants.HTTP_REAL_NAME; getArgs puts name, idcard, uuid and token into the
 * inherited args map and returns it, empty when unset.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKRealNameVerifyMethod extends MKApiMethod {

	public String name = "";
	public String idcard = "";
	public String uuid = "";
	public String token = "";

	public MKRealNameVerifyMethod() {
		method = MKConstants.HTTP_REAL_NAME;
	}

	public HashMap<String, String> getArgs() {
		args.put("name", name);
		args.put("idcard", idcard);
		args.put("uuid", uuid);
		args.put("token", token);
		return args;
	}
}
