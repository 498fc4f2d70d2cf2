/*
 * Keeps one process-wide WebSocket connection for the SDK. wsInit stores a single outgoing
 * message, configures and starts the connection, and registers one listener. The listener sends
 * that message on connect and again on every ping, pong and send error. Text frames are handed to
 * MKCommplatformSDK on the main thread. A failed or dropped connection can finish login once
 * through the SDK's login listener.
 */
package com.android.mk.game.sdk.util;

import android.content.Context;
import android.util.Log;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.mk.fcmsdk.websocket.SimpleListener;
import com.mk.fcmsdk.websocket.WebSocketHandler;
import com.mk.fcmsdk.websocket.WebSocketManager;
import com.mk.fcmsdk.websocket.WebSocketSetting;
import com.mk.fcmsdk.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;

public class WebSocketUtil {

    private static WebSocketUtil instance;
    private WebSocketManager manager;
    private Context mContext;
    private static String TAG = "MKSDK";
    private String sendMsg;

    /**
     * The instance is created lazily on first use, and every later call returns that same object.
     */
    public static WebSocketUtil getInstance() {
        if (instance == null) {
            instance = new WebSocketUtil();
        }
        return instance;
    }

    private SimpleListener simpleListener = new SimpleListener() {
        @Override
        public void onConnected() {
            Log.e(TAG, "===onConnected===" + sendMsg);
            // It sends whatever message the most recent wsInit stored, so each new connection
            // repeats the same payload.
            manager.send(sendMsg);
        }

        @Override
        public void onConnectFailed(Throwable e) {
            Log.e(TAG, "===onConnectFailed===");
            // Login is completed at most once on this path, because setFirst(true) makes this
            // check fail on later failures or disconnects. No call is made while the SDK reports
            // an id-card state of 3. onDisconnect below applies the same rule.
            if (!MKCommplatformSDK.getInstance().getFirst() && MKCommplatformSDK.getInstance().getIdCardState() != 3) {
                MKCommplatformSDK.getInstance().setFirst(true);
                MKCommplatformSDK.getInstance().getOnLoginStateListener().loginSuccess(MKCommplatformSDK.getInstance().getUuid(), MKCommplatformSDK.getInstance().getVisitor());
            }
        }

        @Override
        public void onDisconnect() {
            Log.e(TAG, "===onDisconnect===");
            if (!MKCommplatformSDK.getInstance().getFirst() && MKCommplatformSDK.getInstance().getIdCardState() != 3) {
                MKCommplatformSDK.getInstance().setFirst(true);
                MKCommplatformSDK.getInstance().getOnLoginStateListener().loginSuccess(MKCommplatformSDK.getInstance().getUuid(), MKCommplatformSDK.getInstance().getVisitor());
            }
        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            Log.e(TAG, "===onSendDataError===");
            errorResponse.release();
            // The failed response is released before resending the stored message, rather than
            // retrying the failed payload itself.
            manager.send(sendMsg);
        }

        @Override
        public  <T> void onMessage(String message, T data) {
            Log.e(TAG, "===onMessage==message=");
            MKCommplatformSDK.getInstance().runOnMainThead(message);

        }

        @Override
        public  <T> void onMessage(ByteBuffer bytes, T data) {
            Log.e(TAG, "===onMessage===");
        }

        @Override
        public void onPing(Framedata framedata) {
            Log.e(TAG, "===onPing===");
            // The stored message is resent on each ping and on each pong below, so keep-alive
            // traffic also carries it.
            manager.send(sendMsg);
        }

        @Override
        public void onPong(Framedata framedata) {
            Log.e(TAG, "===onPong===");
            manager.send(sendMsg);
        }
    };

    public void wsInit(Context context, String connectUrl, String message) {
        mContext = context;
        // The message is stored before the manager starts, so onConnected already has it when the
        // connection opens.
        sendMsg = message;
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl(connectUrl);//必填,设置连接的url
        // The connect timeout is 10 * 1000 = 10000, which is milliseconds if the setting follows
        // the usual Java timeout convention.
        setting.setConnectTimeout(10 * 1000);//设置连接超时时间,按需求设置
        setting.setConnectionLostTimeout(60);//设置心跳间隔时间,按需求设置,为了保障长连接,这个时间尽量短一点;
        setting.setReconnectFrequency(5);
        setting.setProcessDataOnBackground(true);
        setting.setReconnectWithNetworkChanged(true);

        manager = WebSocketHandler.init(setting);
        WebSocketHandler.getDefault().addListener(simpleListener);
    }

    /**
     * If wsInit was never called there is no manager, and the call does nothing. Otherwise the
     * listener is detached before the manager is destroyed, so no callback tries to send on a
     * torn-down connection.
     */
    public void onDestroy(){
        if (manager != null) {
            manager.removeListener(simpleListener);
            manager.destroy();
        }
    }
}
