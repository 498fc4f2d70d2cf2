/*
 * Base for API calls. A subclass sets method to an endpoint path and fills args through getArgs. A
 * send method then joins the fixed API base with method and hands the URL to a new
 * MKAsyncHttpClient along with the caller's handler. GET variants put the arguments prepared by
 * MKHttpUtil in the query string, and POST variants wrap them in MKRequestParams. The preparation
 * uses either the game_key or the game_secret entry from MKCommplatformSDK's params map.
 */
package com.android.mk.game.sdk.http.api;

import android.content.Context;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.MKAsyncHttpClient;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKRequestParams;
import com.android.mk.game.sdk.util.MKHttpUtil;
import com.android.mk.game.sdk.util.MKLogger;

import java.util.HashMap;

public class MKApiMethod {

	private static String TAG = "MKSDK";

	public String method = "";

	/**
	 * Each instance has one map. Subclasses put into it on every getArgs call and nothing clears
	 * it, so a key added on an earlier call stays in later requests.
	 */
	protected HashMap<String, String> args = new HashMap<String, String>();

	public HashMap<String, String> getArgs() {
		return args;
	}

	public String getUrl() {
		String url = "https://api.gameservice.example" + method + "?";
		url += MKHttpUtil.makeRquest(getArgs(), MKCommplatformSDK
				.getParamsMap().get("game_key"));
		return url;
	}

	public void get(MKAsyncHttpResponseHandler responseHandler) {
		MKAsyncHttpClient request = new MKAsyncHttpClient();
		String url = "https://api.gameservice.example" + method + "?";
		url += MKHttpUtil.makeRquest(getArgs(), MKCommplatformSDK
				.getParamsMap().get("game_key"));
		MKLogger.i(TAG, "https://api.gameservice.example" + method);

		request.get(url, responseHandler);
	}

	/**
	 * Unlike get, the caller supplies the whole query string in path. The args map and MKHttpUtil
	 * are not used here.
	 */
	public void getOrder(MKAsyncHttpResponseHandler responseHandler, String path) {
		MKAsyncHttpClient request = new MKAsyncHttpClient();
		String url = "https://api.gameservice.example" + method + "?";
		url += path;
		MKLogger.d("url", "https://api.gameservice.example" + method);
		request.get(url, responseHandler);
	}

	public void post(MKAsyncHttpResponseHandler responseHandler) {
		MKAsyncHttpClient request = new MKAsyncHttpClient();
		String url = "https://api.gameservice.example" + method;
		MKRequestParams param = new MKRequestParams(
				MKHttpUtil.makePostData(getArgs(), MKCommplatformSDK
						.getParamsMap().get("game_key")));
		MKLogger.i(TAG, url);
		request.post(url, param, responseHandler);
	}

	/**
	 * Works like post(responseHandler), except that makePostData receives the game_secret value
	 * instead of game_key.
	 */
	public void postOrder(MKAsyncHttpResponseHandler responseHandler) {
		MKAsyncHttpClient request = new MKAsyncHttpClient();
		String url = "https://api.gameservice.example" + method;
		MKRequestParams param = new MKRequestParams(
				MKHttpUtil.makePostData(getArgs(), (String) MKCommplatformSDK
						.getParamsMap().get("game_secret")));
		MKLogger.i(TAG, url);
		request.post(url, param, responseHandler);
	}

	public void post(Context context, MKAsyncHttpResponseHandler responseHandler) {
		MKAsyncHttpClient request = new MKAsyncHttpClient();
		String url = "https://api.gameservice.example" + method;
		MKRequestParams param = new MKRequestParams(
				MKHttpUtil.makePostData(getArgs(), MKCommplatformSDK
						.getParamsMap().get("game_key")));
		MKLogger.i("url", url);

		request.post(context, url, param, responseHandler);
	}
}
