/*
 * Picks the resultStatus and result entries out of a raw result map; both stay null when the map
 * is null or lacks those keys.
 */
package com.android.mk.game.sdk.util;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class MKPayResult {

	private String resultStatus;
	private String result;

	public MKPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
