/*
 * Fills the arguments for the call at MKConstants.HTTP_MOBILE_PHONE_BIND. mobile and code are sent
 * every time. uuid, token, user_name, server_id and role_id are added only when each is non-null
 * and non-empty.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKMobileBindMethod extends MKApiMethod {

	public String mobile = "";
	public String code = "";

	public String token = "";
	public String uuid = "";
	public String user_name = "";
	public String serverID = "";
	public String roleID = "";

	public MKMobileBindMethod() {
		method = MKConstants.HTTP_MOBILE_PHONE_BIND;
	}

	public HashMap<String, String> getArgs() {
		args.put("mobile", mobile);
		args.put("code", code);
		if (uuid != null && uuid.length() > 0) {
			args.put("uuid", uuid);
		}
		if (token != null && token.length() > 0) {
			args.put("token", token);
		}
		if (user_name != null && user_name.length() > 0) {
			args.put("user_name", user_name);
		}
		
		// The fields serverID and roleID are sent under the snake-case keys server_id and role_id.
		if (serverID != null && serverID.length() > 0) {
			args.put("server_id", serverID);
		}
		
		if (roleID != null && roleID.length() > 0) {
			args.put("role_id", roleID);
		}
		
		return args;
	}

}
