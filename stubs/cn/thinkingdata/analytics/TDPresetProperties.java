// Stand-in for the ThinkingData analytics SDK (not served): the preset properties it reports.
package cn.thinkingdata.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class TDPresetProperties {
    private final String distinctId;

    TDPresetProperties(String distinctId) {
        this.distinctId = distinctId;
    }

    public JSONObject toEventPresetProperties() {
        JSONObject json = new JSONObject();
        try {
            // Holds only the distinct id; the real preset properties also carry device and OS
            // fields.
            json.put("#distinct_id", distinctId);
        } catch (JSONException e) {
        }
        return json;
    }
}
