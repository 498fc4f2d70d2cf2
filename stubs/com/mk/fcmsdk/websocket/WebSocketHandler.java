// Stand-in for the maker's websocket client library (not served): makes and keeps the default connection.
package com.mk.fcmsdk.websocket;

public class WebSocketHandler {
    private static WebSocketManager defaultManager;

    /** A new default connection; a previous one is closed. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (defaultManager != null) defaultManager.destroy();
        defaultManager = new WebSocketManager(setting);
        return defaultManager;
    }

    public static synchronized WebSocketManager getDefault() { return defaultManager; }
}
