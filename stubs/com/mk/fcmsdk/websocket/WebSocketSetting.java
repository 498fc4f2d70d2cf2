// Stand-in for the maker's websocket client library (not served): the connection settings.
package com.mk.fcmsdk.websocket;

public class WebSocketSetting {
    String connectUrl;
    int connectTimeout;
    int connectionLostTimeout = 60;
    boolean processDataOnBackground;

    public void setConnectUrl(String url) { connectUrl = url; }
    public void setConnectTimeout(int millis) { connectTimeout = millis; }
    /** Seconds between pings. */
    public void setConnectionLostTimeout(int seconds) { connectionLostTimeout = seconds; }
    /** Not used: the stand-in does not reconnect. */
    public void setReconnectFrequency(int times) { }
    /** True: callbacks run on the socket's thread; false: on the main thread. */
    public void setProcessDataOnBackground(boolean on) { processDataOnBackground = on; }
    public void setReconnectWithNetworkChanged(boolean on) { }
}
