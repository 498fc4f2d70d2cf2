/*
 * Fills the arguments for the call at MKConstants.HTTP_CREATE_ROLE. uuid and token are always
 * sent; server_id and role_id are sent only when non-null and non-empty.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKCreateRoleMethod extends MKApiMethod {

	/**
	 * The fields default to empty strings, so an unset uuid or token is sent as "" rather than
	 * left out.
	 */
	public String token = "";
	public String uuid = "";
	public String server_id = "";
	public String role_id = "";

	public MKCreateRoleMethod() {
		method = MKConstants.HTTP_CREATE_ROLE;
	}

	public HashMap<String, String> getArgs() {
		args.put("uuid", uuid);
		args.put("token", token);

		if (server_id != null && server_id.length() > 0) {
			args.put("server_id", server_id);
		}
		if (role_id != null && role_id.length() > 0) {
			args.put("role_id", role_id);
		}
		return args;
	}

}
