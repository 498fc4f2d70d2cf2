// Stand-in for the Tencent GDT action SDK (not served): records the reports.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {
    /** Every report (also ActionUtils'), one "call args" line each, for tests to read. */
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());

    static void record(String s) {
        REPORTS.add(s);
        Log.i("GDTAction", s);
    }

    /**
     * Drops appSecretKey and only records; the real init sets up action reporting.
     */
    public static void init(Context context, String userActionSetId, String appSecretKey, ChannelType type, String channelId) {
        record("init " + userActionSetId + " " + type + " " + channelId);
    }

    public static void start() { record("start"); }
    public static void logAction(String action) { record("logAction " + action); }
}
