// Stand-in for the JVerification one-key login SDK (not served): init, pre-login and the auth page succeed.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.util.Log;

public class JVerificationInterface {
    /** The last token the auth page answered ("jv-token-" + a counter). */
    public static String lastToken;
    private static int tokens;

    public static void setDebugMode(boolean debug) { }
    public static void init(Context context, RequestCallback<String> callback) { callback.onResult(8000, "init success"); }
    public static boolean checkVerifyEnable(Context context) { return true; }
    public static void preLogin(Context context, int timeout, PreLoginListener listener) { listener.onResult(7000, "preLogin success"); }
    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) { }

    /** The auth page: the user confirms the local number at once. */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        synchronized (JVerificationInterface.class) {
            lastToken = "jv-token-" + (++tokens);
        }
        Log.i("JVerification", "loginAuth " + lastToken);
        listener.onResult(6000, lastToken, "CM");
    }

    public static void clearPreLoginCache() { }
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) { }
}
