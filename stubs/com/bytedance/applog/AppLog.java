// Stand-in for the ByteDance AppLog SDK (not served): logs its init.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    public static AppLog getInstance() { return INSTANCE; }
    /**
     * Ignored here; the real AppLog switches upload encryption.
     */
    public static void setEncryptAndCompress(boolean on) { }
    public static void init(Context context, InitConfig config) { Log.i("AppLog", "init " + config.appId + " " + config.channel); }
}
