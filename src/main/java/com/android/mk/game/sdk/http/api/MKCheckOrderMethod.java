/*
 * Requests the recent order status at /order/android/recentstatus/v161, sending order_id, uuid and
 * the ssid value under the key token.
 */
package com.android.mk.game.sdk.http.api;

import android.content.Context;
import android.util.Log;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.MKAsyncHttpClient;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKRequestParams;
import com.android.mk.game.sdk.util.MKHttpUtil;

import java.util.HashMap;

public class MKCheckOrderMethod extends MKApiMethod {

	public String uuid = "";
	public String ssid = "";
	public String order_id = "";

	public MKCheckOrderMethod() {
		method = "/order/android/recentstatus/v161";
	}

	/**
	 * All three keys are always put, even when a field is still the empty string.
	 */
	public HashMap<String, String> getArgs() {

		args.put("order_id", order_id);
		args.put("uuid", uuid);
		args.put("token", ssid);
		return args;
	}

	/**
	 * Overrides the base context post only to prepare the data with game_secret instead of
	 * game_key, as postOrder does. The URL is logged at error level.
	 */
	@Override
	public void post(Context context, MKAsyncHttpResponseHandler responseHandler) {
		MKAsyncHttpClient request = new MKAsyncHttpClient();
		String url = "https://api.gameservice.example" + method;
		MKRequestParams param = new MKRequestParams(
				MKHttpUtil.makePostData(getArgs(), (String) MKCommplatformSDK
						.getParamsMap().get("game_secret")));
		Log.e("MKSDK", url);
		request.post(context, url, param, responseHandler);
	}
}
