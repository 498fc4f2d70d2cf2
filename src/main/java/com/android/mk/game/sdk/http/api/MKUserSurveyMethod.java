/*
 * Fills the arguments for the call at MKConstants.HTTP_USER_SURVEY. uuid, server_id, role_id,
 * token and callbackUrl (under callback_url) are put on each getArgs call. Every field starts null
 * and none is filtered.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKUserSurveyMethod extends MKApiMethod {

	public String uuid;
	public String token;
	public String server_id;
	public String role_id;
	public String callbackUrl;

	public MKUserSurveyMethod() {
		method = MKConstants.HTTP_USER_SURVEY;
	}

	public HashMap<String, String> getArgs() {
		args.put("uuid", uuid);
		args.put("server_id", server_id);
		args.put("role_id", role_id);
		args.put("token", token);
		args.put("callback_url", callbackUrl);
		return args;
	}
}
