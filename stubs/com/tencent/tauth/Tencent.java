// Stand-in for the QQ open SDK (not served): login answers with an openid and access token.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The openid login answers with; the access token is "qq-token-" + a counter + "-" + the openid. */
    public static String openId = "qq-openid-1";
    private static int tokens;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) { return new Tencent(appId); }
    public static void setIsPermissionGranted(boolean granted) { }
    /**
     * Never calls the listener, unlike the real SDK.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) { return false; }

    /**
     * Answers at once on the main thread, with no QQ sign-in screen as in the real SDK.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            synchronized (Tencent.class) {
                answer.put("access_token", "qq-token-" + (++tokens) + "-" + openId);
            }
            answer.put("expires_in", "7776000");
            answer.put("pfkey", "qq-pfkey");
            answer.put("msg", "");
        } catch (JSONException e) {
        }
        Log.i("Tencent", "login " + appId + " " + answer);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
        return 0;
    }
}
