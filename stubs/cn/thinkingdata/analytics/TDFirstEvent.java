// Stand-in for the ThinkingData analytics SDK (not served): a first-time event.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDFirstEvent {
    final String name;
    final JSONObject properties;

    public TDFirstEvent(String name, JSONObject properties) {
        this.name = name;
        this.properties = properties;
    }
}
