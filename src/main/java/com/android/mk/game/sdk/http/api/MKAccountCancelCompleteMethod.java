/*
 * Request for MKConstants.HTTP_GET_ACCOUNT_CANCEL_COMPLETE; getArgs puts uuid, token, realname and
 * idcard into the inherited args map and returns it.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKAccountCancelCompleteMethod extends MKApiMethod {

	/**
	 * Fields start empty, so unset ones are put as empty strings, not null.
	 */
	public String uuid = "";
	public String token = "";
	public String realname = "";
	public String idcard = "";

	public MKAccountCancelCompleteMethod() {
		method = MKConstants.HTTP_GET_ACCOUNT_CANCEL_COMPLETE;
	}

	public HashMap<String, String> getArgs() {
		args.put("uuid", uuid);
		args.put("token", token);
		args.put("realname", realname);
		args.put("idcard", idcard);
		return args;
	}
}
