// Stand-in for the ByteDance AppLog game reports (not served): records the reports.
package com.bytedance.applog.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameReportHelper {
    /** Every report, one "call args" line each, for tests to read. */
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String s) {
        REPORTS.add(s);
        Log.i("GameReportHelper", s);
    }

    /**
     * Reports are only recorded and logged here; the real helper uploads them through AppLog.
     */
    public static void onEventRegister(String method, boolean ok) { record("register " + method + " " + ok); }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean ok, int amount) {
        record("purchase " + type + " " + name + " " + id + " " + num + " " + channel + " " + currency + " " + ok + " " + amount);
    }
}
