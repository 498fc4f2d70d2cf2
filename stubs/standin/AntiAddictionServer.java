// Stand-in for the anti-addiction service's websocket server (ws://api-prevent.game.example:9012 -> 127.0.0.1:9012).
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Answers each message of a player ({"uid": ...}) with {"onlinetime": seconds this connection has been open,
 * "playtime": 4 while the uid's time over all its connections is within the allowance, else 1}.
 */
public class AntiAddictionServer {
    private static Ws server;
    private static final Map<String, Long> played = new HashMap<>(); // uid -> ms of closed connections
    private static long allowance = 3600_000;

    /** A connection: when it opened and whose it is. */
    private static class Conn {
        final long opened = System.currentTimeMillis();
        String uid;
    }

    public static synchronized void start() {
        if (server != null) return;
        Ws s = new Ws();
        s.start();
        try {
            s.up.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!s.bound) return;
        server = s;
        System.out.println("[standin] anti-addiction server on 127.0.0.1:9012");
    }

    /** Stops the server: the SDK's socket then cannot connect. */
    public static synchronized void stop() throws InterruptedException {
        if (server != null) server.stop(1000);
        server = null;
    }

    /** Seconds a uid may play in all; the default is an hour. */
    public static synchronized void allowance(int seconds) { allowance = seconds * 1000L; }

    private static class Ws extends WebSocketServer {
        private final CountDownLatch up = new CountDownLatch(1);
        private volatile boolean bound;

        Ws() {
            super(new InetSocketAddress("127.0.0.1", 9012));
            setReuseAddr(true);
            setDaemon(true);
        }

        @Override
        public void onStart() {
            bound = true;
            up.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) { conn.setAttachment(new Conn()); }

        @Override
        public void onMessage(WebSocket conn, String message) {
            Conn c = conn.getAttachment();
            long now = System.currentTimeMillis();
            try {
                c.uid = new JSONObject(message).getString("uid");
                long used;
                synchronized (AntiAddictionServer.class) {
                    used = played.getOrDefault(c.uid, 0L) + now - c.opened;
                }
                conn.send(new JSONObject().put("onlinetime", (now - c.opened) / 1000).put("playtime", used < allowance ? 4 : 1).toString());
            } catch (Exception e) {
                System.out.println("[standin] anti-addiction: " + e + " in " + message);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Conn c = conn.getAttachment();
            if (c == null || c.uid == null) return;
            synchronized (AntiAddictionServer.class) {
                played.merge(c.uid, System.currentTimeMillis() - c.opened, Long::sum);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception e) {
            // no connection: the server could not start (e.g. the port is taken)
            if (conn == null) {
                System.out.println("[standin] anti-addiction server: " + e);
                up.countDown();
            }
        }
    }
}
