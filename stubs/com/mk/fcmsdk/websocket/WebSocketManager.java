// Stand-in for the maker's websocket client library (not served): one connection over Java-WebSocket, no reconnect.
package com.mk.fcmsdk.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mk.fcmsdk.websocket.response.ErrorResponse;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class WebSocketManager {
    private static final String TAG = "WebSocketManager";
    private final WebSocketSetting setting;
    private final List<SimpleListener> listeners = new CopyOnWriteArrayList<>();
    private final WebSocketClient client;
    private volatile boolean opened, destroyed;
    private Exception lastError;
    private boolean sendFailing;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
        client = new WebSocketClient(URI.create(setting.connectUrl), new Draft_6455(), null, setting.connectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                opened = true;
                each(l -> l.onConnected());
            }

            @Override
            public void onMessage(String message) { each(l -> l.onMessage(message, null)); }

            @Override
            public void onMessage(ByteBuffer bytes) { each(l -> l.onMessage(bytes, null)); }

            @Override
            public void onWebsocketPing(WebSocket conn, Framedata f) {
                super.onWebsocketPing(conn, f);
                each(l -> l.onPing(f));
            }

            @Override
            public void onWebsocketPong(WebSocket conn, Framedata f) { each(l -> l.onPong(f)); }

            @Override
            public void onError(Exception e) {
                Log.w(TAG, "error", e);
                lastError = e;
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.i(TAG, "closed " + code + " " + reason);
                if (opened) {
                    each(l -> l.onDisconnect());
                } else {
                    Throwable e = lastError != null ? lastError : new Exception(code + " " + reason);
                    each(l -> l.onConnectFailed(e));
                }
            }
        };
        client.setConnectionLostTimeout(setting.connectionLostTimeout);
    }

    /** The first listener starts the connection, so it sees every callback. */
    public synchronized void addListener(SimpleListener listener) {
        listeners.add(listener);
        if (listeners.size() == 1 && !destroyed && client.getReadyState() == ReadyState.NOT_YET_CONNECTED) {
            Log.i(TAG, "connecting " + setting.connectUrl);
            client.connect();
        }
    }

    public void removeListener(SimpleListener listener) { listeners.remove(listener); }

    /** Before the connection is open (or after it closed) the listeners get onSendDataError. */
    public void send(String text) {
        if (destroyed) return;
        try {
            client.send(text);
        } catch (Exception e) {
            // a resend from inside onSendDataError is dropped, so the two cannot loop
            if (sendFailing) return;
            sendFailing = true;
            try {
                for (SimpleListener l : listeners) l.onSendDataError(new ErrorResponse(text, e));
            } finally {
                sendFailing = false;
            }
        }
    }

    public void destroy() {
        destroyed = true;
        listeners.clear();
        client.close();
    }

    private void each(Consumer<SimpleListener> event) {
        if (destroyed) return;
        Runnable r = () -> {
            for (SimpleListener l : listeners) event.accept(l);
        };
        if (setting.processDataOnBackground) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
