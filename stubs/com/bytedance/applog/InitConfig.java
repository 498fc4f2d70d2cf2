// Stand-in for the ByteDance AppLog SDK (not served): its init settings.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Every setter ignores its argument, unlike AppLog's.
     */
    public void setUriConfig(int config) { }
    public void setImeiEnable(boolean on) { }
    public void setAutoTrackEnabled(boolean on) { }
    public void setLogEnable(boolean on) { }
    public void setEnablePlay(boolean on) { }
}
