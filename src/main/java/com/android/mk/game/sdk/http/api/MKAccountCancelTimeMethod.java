/*
 * Request for MKConstants.HTTP_GET_ACCOUNT_CANCEL_TIME; getArgs puts uuid and token into the
 * inherited args map and returns it, empty when unset.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKAccountCancelTimeMethod extends MKApiMethod {

	public String uuid = "";
	public String token = "";

	public MKAccountCancelTimeMethod() {
		method = MKConstants.HTTP_GET_ACCOUNT_CANCEL_TIME;
	}

	public HashMap<String, String> getArgs() {
		args.put("uuid", uuid);
		args.put("token", token);
		return args;
	}
}
