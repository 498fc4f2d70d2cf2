/*
 * Request for MKConstants.HTTP_USER_OLD_SURVEY; getArgs puts uuid, server_id and role_id into the
 * inherited args map and returns it, empty when unset.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKUserOldSurveyMethod extends MKApiMethod {

	public String uuid = "";
	public String server_id = "";
	public String role_id = "";

	public MKUserOldSurveyMethod() {
		method = MKConstants.HTTP_USER_OLD_SURVEY;
	}

	public HashMap<String, String> getArgs() {
		args.put("uuid", uuid);
		args.put("server_id", server_id);
		args.put("role_id", role_id);
		return args;
	}
}
