// Stand-in for the maker's websocket client library (not served): the listener, every callback a no-op.
package com.mk.fcmsdk.websocket;

import com.mk.fcmsdk.websocket.response.ErrorResponse;

import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

public abstract class SimpleListener {
    public void onConnected() { }
    public void onConnectFailed(Throwable e) { }
    public void onDisconnect() { }
    public void onSendDataError(ErrorResponse errorResponse) { }
    public <T> void onMessage(String message, T data) { }
    public <T> void onMessage(ByteBuffer bytes, T data) { }
    public void onPing(Framedata framedata) { }
    public void onPong(Framedata framedata) { }
}
