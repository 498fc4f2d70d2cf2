/*
 * Fills the arguments for the call at MKConstants.HTTP_ACCOUNT_BIND. token, uuid and the type
 * field, sent as bind_type, are always put. third_token, code, server_id and role_id are put only
 * when non-null and non-empty.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKThreadBindMethod extends MKApiMethod {

	/**
	 * Every field starts as null, so token, uuid and type go into args as null values unless they
	 * are assigned before getArgs.
	 */
	public String token;
	public String uuid;
	public String code;
	public String type;
	public String third_token;

	public String serverID;
	public String roleID;

	public MKThreadBindMethod() {
		method = MKConstants.HTTP_ACCOUNT_BIND;
	}

	public HashMap<String, String> getArgs() {
		args.put("token", token);
		args.put("uuid", uuid);
		args.put("bind_type", type);

		if (third_token!=null && third_token.length() > 0) {
			args.put("third_token", third_token);
		}

		if (code!=null && code.length() > 0) {
			args.put("code", code);
		}

		if (serverID != null && serverID.length() > 0) {
			args.put("server_id", serverID);
		}

		if (roleID != null && roleID.length() > 0) {
			args.put("role_id", roleID);
		}

		return args;
	}

}
