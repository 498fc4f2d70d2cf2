/*
 * Request for MKConstants.HTTP_FCM_CHECK; getArgs fills the inherited args map from the four
 * fields.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKPayFcmCheckMethod extends MKApiMethod {

	public String token = "";
	public String pay_money = "";
	public String uuid = "";
	public String user_name = "";

	public MKPayFcmCheckMethod() {
		method = MKConstants.HTTP_FCM_CHECK;
	}

	/**
	 * token, user_name and pay_money are always sent. uuid is added only when it is non-empty.
	 */
	public HashMap<String, String> getArgs() {
		args.put("token", token);
		args.put("user_name", user_name);
		args.put("pay_money", pay_money);
		
		// e.g. a uuid that is "" or null puts no uuid key, while an empty token is still put.
		if (uuid != null && uuid.length() > 0) {
			args.put("uuid", uuid);
		}

		return args;
	}

}
