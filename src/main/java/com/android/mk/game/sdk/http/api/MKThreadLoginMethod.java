/*
 * Request for MKConstants.HTTP_THREAD_LOGIN; getArgs puts open_id, token, code and type into the
 * inherited args map and returns it, empty when unset.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKThreadLoginMethod extends MKApiMethod {

	public String open_id = "";
	public String token = "";
	public String code = "";
	public String type = "";

	public MKThreadLoginMethod() {
		method = MKConstants.HTTP_THREAD_LOGIN;
	}

	public HashMap<String, String> getArgs() {
		args.put("open_id", open_id);
		args.put("token", token);
		args.put("code", code);
		args.put("type", type);
		return args;
	}
}
