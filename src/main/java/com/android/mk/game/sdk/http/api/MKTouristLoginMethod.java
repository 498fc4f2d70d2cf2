/*
 * Request for MKConstants.HTTP_TOURIST_LOGIN; getArgs puts only device_id into the inherited args
 * map, empty when unset.
 */
package com.android.mk.game.sdk.http.api;

import com.android.mk.game.sdk.util.MKConstants;

import java.util.HashMap;

public class MKTouristLoginMethod extends MKApiMethod {

	public String device_id = "";

	public MKTouristLoginMethod() {
		method = MKConstants.HTTP_TOURIST_LOGIN;
	}

	public HashMap<String, String> getArgs() {
		args.put("device_id", device_id);
		return args;
	}
}
