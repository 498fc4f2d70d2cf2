// Stand-in for the ThinkingData analytics SDK (not served): records what it is given.
package cn.thinkingdata.analytics;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TDAnalytics {
    /** Everything reported, one "call args" line each, for tests to read. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static String distinctId;

    static void record(String s) {
        EVENTS.add(s);
        Log.i("TDAnalytics", s);
    }

    /**
     * Only records; the real init starts an instance that uploads events to serverUrl.
     */
    public static void init(TDConfig config) { record("init " + config.appId + " " + config.serverUrl); }
    /**
     * Only records; the real SDK fetches the time from this NTP server to correct event times.
     */
    public static void calibrateTimeWithNtp(String server) { record("calibrateTimeWithNtp " + server); }
    public static void calibrateTime(long time) { record("calibrateTime " + time); }
    public static void setSuperProperties(JSONObject p) { record("setSuperProperties " + p); }
    public static void enableAutoTrack(int types) { record("enableAutoTrack " + types); }

    public static void setDistinctId(String id) {
        distinctId = id;
        record("setDistinctId " + id);
    }

    public static String getDistinctId() { return distinctId; }
    public static TDPresetProperties getPresetProperties() { return new TDPresetProperties(distinctId); }
    public static void login(String accountId) { record("login " + accountId); }
    public static void track(String event, JSONObject p) { record("track " + event + " " + p); }
    public static void track(TDFirstEvent e) { record("trackFirst " + e.name + " " + e.properties); }
    public static void track(TDUpdatableEvent e) { record("trackUpdatable " + e.name + " " + e.eventId + " " + e.properties); }
    public static void userSet(JSONObject p) { record("userSet " + p); }
    public static void userSetOnce(JSONObject p) { record("userSetOnce " + p); }
    public static void userAdd(JSONObject p) { record("userAdd " + p); }
}
