// Stand-in for the Umeng share SDK (not served): logs each platform's settings.
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
    /**
     * Each setter only logs, dropping secrets; the Umeng SDK keeps these keys for its platforms.
     */
    private static void set(String what) { Log.i("PlatformConfig", what); }

    public static void setWeixin(String id, String secret) { set("weixin " + id); }
    public static void setWXFileProvider(String authority) { set("weixin provider " + authority); }
    public static void setQQZone(String id, String key) { set("qq " + id); }
    public static void setQQFileProvider(String authority) { set("qq provider " + authority); }
    public static void setSinaWeibo(String key, String secret, String redirectUrl) { set("sina " + key); }
    public static void setSinaFileProvider(String authority) { set("sina provider " + authority); }
    public static void setBytedance(String clientKey, String clientId, String secret, String authority) { set("bytedance " + clientKey); }
}
