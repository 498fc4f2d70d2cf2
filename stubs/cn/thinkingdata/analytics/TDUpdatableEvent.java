// Stand-in for the ThinkingData analytics SDK (not served): an event updated in place by its id.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDUpdatableEvent {
    final String name;
    final JSONObject properties;
    final String eventId;

    public TDUpdatableEvent(String name, JSONObject properties, String eventId) {
        this.name = name;
        this.properties = properties;
        this.eventId = eventId;
    }
}
