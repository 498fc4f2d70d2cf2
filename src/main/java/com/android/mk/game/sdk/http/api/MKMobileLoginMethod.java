/*
 * Request for MKConstants.HTTP_MOBILE_PHONE_LOGIN; getArgs puts mobile, code and user_name into
 * the inherited args map and returns it, empty when unset.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKMobileLoginMethod extends MKApiMethod {

	public String mobile = "";
	public String code = "";
	public String user_name = "";

	public MKMobileLoginMethod() {
		method = MKConstants.HTTP_MOBILE_PHONE_LOGIN;
	}

	public HashMap<String, String> getArgs() {
		args.put("mobile", mobile);
		args.put("code", code);
		args.put("user_name", user_name);
		return args;
	}
}
