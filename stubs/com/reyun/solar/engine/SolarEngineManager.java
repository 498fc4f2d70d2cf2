// Stand-in for the SolarEngine SDK (not served): records what it is given.
package com.reyun.solar.engine;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SolarEngineManager {
    /** Everything reported, one "call args" line each, for tests to read. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();
    private JSONObject attribution;

    public static SolarEngineManager getInstance() { return INSTANCE; }

    private static void record(String s) {
        EVENTS.add(s);
        Log.i("SolarEngine", s);
    }

    /** What getAttribution answers (null: none yet); given to the init listener when set. */
    public void setAttribution(JSONObject attribution) { this.attribution = attribution; }

    public JSONObject getAttribution() { return attribution; }

    public void setChannel(String channel) { record("setChannel " + channel); }

    /**
     * Only records; the listener hears at once, on this thread, and only if setAttribution ran
     * first, while the real SDK fetches attribution later; onAttributionFail never comes.
     */
    public void initialize(Context context, String appKey, String userCode, SolarEngineConfig config) {
        record("initialize " + appKey + " " + userCode);
        if (attribution != null && config.listener != null) {
            config.listener.onAttributionSuccess(attribution);
        }
    }

    public void setVisitorID(String id) { record("setVisitorID " + id); }
    public void setSuperProperties(Context context, String key, Object value) { record("setSuperProperties " + key + " " + value); }
    public void login(String accountId) { record("login " + accountId); }
    public void trackAppLogin(String type, String status, JSONObject p) { record("trackAppLogin " + type + " " + status + " " + p); }
    public void trackAppRegister(String type, String status, JSONObject p) { record("trackAppRegister " + type + " " + status + " " + p); }
    public void track(String event, JSONObject p) { record("track " + event + " " + p); }

    public void track(String orderId, double amount, String currency, String payType, String status, JSONObject p) {
        record("trackIAP " + orderId + " " + amount + " " + currency + " " + payType + " " + status + " " + p);
    }

    /**
     * appId, rendered and p are left out of the record.
     */
    public void track(String adn, String mediation, int adType, String appId, String placementId, double ecpm, String currency, boolean rendered, JSONObject p) {
        record("trackAdImpression " + adn + " " + mediation + " " + adType + " " + placementId + " " + ecpm + " " + currency);
    }

    public void track(String adn, String mediation, int adType, String placementId, JSONObject p) {
        record("trackAdClick " + adn + " " + mediation + " " + adType + " " + placementId);
    }
}
