// Stand-in for the Gravity Engine SDK (not served): records what it is given.
package cn.gravity.android;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GravityEngineSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_END, APP_CRASH, APP_START }

    /** Everything reported, one "call args" line each, for tests to read. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    /** Target the pay dry run picks ("bytedance", "tencent", ...); null answers onEmpty. */
    public static String dryRunTarget;
    private int payAmount;

    private static void record(String s) {
        EVENTS.add(s);
        Log.i("GravityEngine", s);
    }

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        record("setupAndStart " + config.accessToken);
        return new GravityEngineSDK();
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) { record("enableAutoTrack " + types); }

    public void initialize(String accessToken, String clientId, String name, String channel, InitializeCallback callback, boolean debug) {
        record("initialize " + clientId + " " + channel);
        // Answers success at once with empty configs; the real SDK contacts its server first and
        // can answer onFailed.
        callback.onSuccess(new JSONObject(), new JSONObject());
    }

    public void track(String event, JSONObject p) { record("track " + event + " " + p); }
    /**
     * Does nothing; the real flush uploads queued events.
     */
    public void flush() { }
    public void setSuperProperties(JSONObject p) { record("setSuperProperties " + p); }
    public void trackLoginEvent() { record("trackLoginEvent"); }
    public void trackRegisterEvent() { record("trackRegisterEvent"); }

    public String trackPayEvent(int amount, String currency, String orderId, String reason, String method) {
        record("trackPayEvent " + amount + " " + currency + " " + orderId + " " + reason + " " + method);
        payAmount = amount;
        return "$PayEvent";
    }

    public void dryRunEventWithCallback(String event, JSONObject p, DryRunEventCallback callback) {
        record("dryRun " + event + " " + p);
        if (dryRunTarget == null) {
            callback.onEmpty();
        } else {
            callback.onTrackPay(dryRunTarget, payAmount, "CNY", p);
        }
    }

    public void trackAdShowEvent(String platform, String placementId, String sourceId, String type, String adn, float ecpm) {
        record("trackAdShowEvent " + platform + " " + placementId + " " + type + " " + adn + " " + ecpm);
    }

    public void trackAdClickEvent(String platform, String placementId, String sourceId, String type, String adn, float ecpm) {
        record("trackAdClickEvent " + platform + " " + placementId + " " + type + " " + adn + " " + ecpm);
    }
}
