/*
 * Fills the arguments for the call at MKConstants.HTTP_MOBILE_PHONE_TOKEN_BIND. verify_token,
 * verify_channel, uuid, token and user_name are always put, even when empty. server_id and role_id
 * are added only when serverID and roleID are non-null and non-empty.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKMobileTokenBindMethod extends MKApiMethod {

	public String verify_token = "";
	public String verify_channel = "";
	public String uuid = "";
	public String token = "";
	public String user_name = "";
	public String serverID = "";
	public String roleID = "";

	public MKMobileTokenBindMethod() {
		method = MKConstants.HTTP_MOBILE_PHONE_TOKEN_BIND;
	}

	/**
	 * Because args is kept between calls, putting a key that is already there replaces its value.
	 */
	public HashMap<String, String> getArgs() {
		args.put("verify_token", verify_token);
		args.put("verify_channel", verify_channel);
		args.put("uuid", uuid);
		args.put("token", token);
		args.put("user_name", user_name);

		if (serverID != null && serverID.length() > 0) {
			args.put("server_id", serverID);
		}

		if (roleID != null && roleID.length() > 0) {
			args.put("role_id", roleID);
		}

		return args;
	}
}
