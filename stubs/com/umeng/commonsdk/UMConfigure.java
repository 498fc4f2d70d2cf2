// Stand-in for the Umeng common SDK (the served one fails JVM verification): records what it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    /** Everything it was given, one "call args" line each, for tests to read. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String s) {
        EVENTS.add(s);
        Log.i("UMConfigure", s);
    }

    public static void setLogEnabled(boolean on) { record("setLogEnabled " + on); }
    public static void preInit(Context context, String appKey, String channel) { record("preInit " + appKey + " " + channel); }

    /**
     * Only records the call, ignoring pushSecret; the Umeng SDK initialises itself here.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        record("init " + appKey + " " + channel + " " + deviceType);
    }
}
