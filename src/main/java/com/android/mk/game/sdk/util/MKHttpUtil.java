/*
 * Builds signed request parameters. Both builders start from common device and SDK fields, then
 * lay caller entries over them, so caller values win on a key clash. The signature is the MD5 of
 * all non-null values joined in ascending key order, followed by the sign key. makeRquest returns
 * a URL-encoded form body, and makePostData returns the map itself. Both read the game id from
 * MKCommplatformSDK's params map and device facts from MKMobileUtil, so the SDK must be set up
 * first.
 */
package com.android.mk.game.sdk.util;

import com.android.mk.game.sdk.MKCommplatformSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MKHttpUtil {

	public static String makeRquest(HashMap<String, String> param, String signKey){
		
		HashMap<String, String> postParam = new HashMap<String, String>();
		postParam.put("device", MKMobileUtil.getAndroidId());
		postParam.put("device_type", MKMobileUtil.getProductType());
		postParam.put("system_version", MKMobileUtil.getSystemSdk() + "");
		postParam.put("game_id", MKCommplatformSDK.getParamsMap().get(MKConstants.MK_GAME_ID));
		// Unix time in whole seconds.
		postParam.put("time", new Date().getTime()/1000 + "");
		postParam.put("channel", MKConstants.MK_CHANNEL);
		postParam.put("mac", MKMobileUtil.getMac());
		postParam.put("sdk_version", MKConstants.MK_SDK_VERSION);
		// pay_version is added only here; makePostData leaves it out.
		postParam.put("server_id", "0");
		postParam.put("pay_version", "1");
		
		for(String key : param.keySet()){
			postParam.put(key, param.get(key));
		}
		
		String sign = "";
		try {
			// The sign is computed before the sign field is added, so it never covers itself; if
			// MD5 is unavailable it stays an empty string and is still sent.
			sign = MKStringUtils.md5(ascendingKey(postParam) + signKey);
			MKLogger.i("", sign);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		postParam.put("sign", sign);
		
		String postString = "";
		for (Map.Entry<String, String> entry : postParam.entrySet()) {
			// Null values are skipped here, just as ascendingKey skips them, so the signed set and
			// the sent set match.
			if(entry.getValue() == null) continue;
			try {
				postString += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8") + "&";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Drops the trailing '&' left after the last pair.
		postString = postString.substring(0, postString.length()-1);
		return postString;
	}
	
	public static HashMap<String, String> makePostData(HashMap<String, String> orgParam, String signKey){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("device", MKMobileUtil.getAndroidId());
		param.put("device_type", MKMobileUtil.getProductType());
		param.put("system_version", MKMobileUtil.getSystemSdk() + "");
		param.put("game_id", MKCommplatformSDK.getParamsMap().get(MKConstants.MK_GAME_ID));
		param.put("time", new Date().getTime()/1000 + "");
		param.put("channel", MKConstants.MK_CHANNEL);
		param.put("mac", MKMobileUtil.getMac());
		param.put("sdk_version", MKConstants.MK_SDK_VERSION);
		param.put("server_id", "0");
		
		// A null orgParam is accepted here and yields only the common fields.
		if(orgParam != null)
		for(String key : orgParam.keySet()){
			param.put(key, orgParam.get(key));
		}
		
		String sign = signMD5(ascendingKey(param) + signKey);
		param.put("sign", sign);
		return param; 
	}
	
	public static String ascendingKey(HashMap<String, String> param){
		// Keys sort in String natural order, which is case-sensitive, and only the values are
		// joined, with no separator; {b=2, a=1} gives "12".
		List list = Arrays.asList(param.keySet().toArray());
		Collections.sort(list);
		String postStr = "";
		for(Object key : list){
			if(param.get(key) == null) continue;
			postStr += param.get(key);
		}
		return postStr;
	}
	
	/**
	 * Returns an empty string when MD5 is unavailable.
	 */
	public static String signMD5(String param){
		String sign = "";
		try {
			sign = MKStringUtils.md5(param);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sign;
	}
}
