/*
 * Fills the arguments for the call at MKConstants.HTTP_USER_SURVEY_INIT. role_id, server_id, uuid,
 * token and callbackUrl (as callback_url) are put on every call with no empty checks. Since all
 * fields start null, any unset field goes in as null.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKUserSurveyInitMethod extends MKApiMethod {

	public String role_id;
	public String server_id;
	public String uuid;
	public String token;
	public String callbackUrl;

	public MKUserSurveyInitMethod() {
		method = MKConstants.HTTP_USER_SURVEY_INIT;
	}

	public HashMap<String, String> getArgs() {
		args.put("role_id", role_id);
		args.put("server_id", server_id);
		args.put("uuid", uuid);
		args.put("token", token);
		args.put("callback_url", callbackUrl);
		return args;
	}
}
