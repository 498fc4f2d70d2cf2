// Stand-in for the U8 channel framework (not served): the channel params a plug-in reads.
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private final Map<String, String> values = new HashMap<>();

    public SDKParams() { }

    public SDKParams(Map<String, String> values) { this.values.putAll(values); }

    public SDKParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public boolean contains(String key) { return values.containsKey(key); }

    /** null when absent. */
    public String getString(String key) { return values.get(key); }

    /** 0 when absent or not a number. */
    public int getInt(String key) {
        try {
            return Integer.parseInt(values.get(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** false when absent. */
    public Boolean getBoolean(String key) { return Boolean.parseBoolean(values.get(key)); }
}
