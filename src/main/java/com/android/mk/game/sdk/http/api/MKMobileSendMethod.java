/*
 * Fills the arguments for the call at MKConstants.HTTP_USER_MOBILE_SEND. mobile and type are
 * always included. uuid, token, ticket and randstr are added only when non-null and non-empty.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKMobileSendMethod extends MKApiMethod {

	public String mobile = "";
	public String type = "";
	public String token = "";
	public String uuid = "";
	
	/**
	 * Unlike the other fields, ticket and randstr start as null. The null checks in getArgs keep
	 * both out of the map until they are set.
	 */
	public String ticket;
	
	public String randstr;

	public MKMobileSendMethod() {
		method = MKConstants.HTTP_USER_MOBILE_SEND;
	}

	public HashMap<String, String> getArgs() {
		args.put("mobile", mobile);
		args.put("type", type);

		if (uuid != null && uuid.length() > 0) {
			args.put("uuid", uuid);
		}
		if (token != null && token.length() > 0) {
			args.put("token", token);
		}
		
		
		if (ticket != null && ticket.length() > 0) {
			args.put("ticket", ticket);
		}
		
		if (randstr != null && randstr.length() > 0) {
			args.put("randstr", randstr);
		}

		return args;
	}

}
