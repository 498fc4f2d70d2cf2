// Stand-in for the JVerification one-key login SDK (not served): init, pre-login and the auth page succeed.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

public class JVerificationInterface {
    /** The last token the auth page answered ("jv-token-" + a counter). */
    public static String lastToken;
    /** The custom button (by its text) the player taps on the next auth page instead of confirming. */
    public static String tap;
    private static int tokens;
    private static JVerifyUIConfig page;

    public static void setDebugMode(boolean debug) { }
    public static void init(Context context, RequestCallback<String> callback) { callback.onResult(8000, "init success"); }
    /**
     * Always true here; the real check depends on the device's network.
     */
    public static boolean checkVerifyEnable(Context context) { return true; }
    public static void preLogin(Context context, int timeout, PreLoginListener listener) { listener.onResult(7000, "preLogin success"); }
    /**
     * Keeps only the portrait config; the real SDK uses the landscape one when the screen is in
     * landscape.
     */
    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) { page = portrait; }

    /** The auth page: the user confirms the local number at once, or taps the custom button named by tap. */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        String t = tap;
        tap = null;
        for (Map.Entry<View, JVerifyUIClickCallback> e : t == null || page == null ? Collections.<View, JVerifyUIClickCallback>emptyMap().entrySet() : page.custom.entrySet()) {
            if (e.getKey() instanceof TextView && t.contentEquals(((TextView) e.getKey()).getText()) && e.getValue() != null) {
                Log.i("JVerification", "loginAuth: tapped " + t);
                e.getValue().onClicked(context, e.getKey());
                return;
            }
        }
        synchronized (JVerificationInterface.class) {
            lastToken = "jv-token-" + (++tokens);
        }
        Log.i("JVerification", "loginAuth " + lastToken);
        listener.onResult(6000, lastToken, "CM");
    }

    public static void clearPreLoginCache() { }
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) { }
}
