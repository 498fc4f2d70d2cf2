// Stand-in for the TopOn ad SDK (not served): logs its init.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ATSDK {
    public static void integrationChecking(Context context) { }
    public static void initCustomMap(Map<String, Object> map) { Log.i("ATSDK", "initCustomMap " + map); }
    /**
     * Only logs; the real init starts the ad SDK.
     */
    public static void init(Context context, String appId, String appKey) { Log.i("ATSDK", "init " + appId); }
}
