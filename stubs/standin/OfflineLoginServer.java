// Stand-in for the login server OfflineUser posts to (HTTP on 127.0.0.1:18080/sdk/login, in memory).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OfflineLoginServer {
    public static final String URL = "http://127.0.0.1:18080/sdk/login";
    private static HttpServer server;
    /** name -> {salt, salted SHA-256 of the password, sdkUserID} */
    private static final Map<String, String[]> users = new HashMap<>();
    /** remember token -> name */
    private static final Map<String, String> tokens = new HashMap<>();
    private static int seq, posts;

    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
            s.createContext("/sdk/login", OfflineLoginServer::handle);
            // started from a daemon thread so that the dispatcher thread is a daemon too
            Thread t = new Thread(s::start);
            t.setDaemon(true);
            t.start();
            t.join();
            server = s;
        } catch (BindException e) {
            System.out.println("[standin] port 18080 already bound: " + e.getMessage());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Unreachable until the next start(). */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static synchronized void reset() {
        users.clear();
        tokens.clear();
        seq = posts = 0;
    }

    /** Posts answered since reset(). */
    public static synchronized int posts() { return posts; }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        posts++;
        Map<String, String> q = new HashMap<>();
        for (String p : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        String name = q.getOrDefault("username", ""), pass = q.get("password");
        String[] u = users.get(name);
        String msg = null;
        if (q.containsKey("remember")) {
            if (u == null || !name.equals(tokens.get(q.get("remember")))) msg = "Your session has expired. Please sign in again.";
        } else if ("1".equals(q.get("register"))) {
            if (u != null) msg = "That username is taken.";
            else {
                String salt = UUID.randomUUID().toString();
                u = new String[] {salt, hash(salt, pass), String.valueOf(10001 + seq++)};
                users.put(name, u);
            }
        } else if (u == null || !u[1].equals(hash(u[0], pass))) {
            msg = "Wrong username or password.";
        }
        System.out.println("[standin] offline login " + name + ": " + (msg == null ? "ok" : msg));
        JSONObject r = new JSONObject();
        try {
            if (msg != null) r.put("state", 0).put("msg", msg);
            else {
                String token = UUID.randomUUID().toString();
                tokens.values().remove(name);
                tokens.put(token, name);
                r.put("state", 1).put("username", name).put("sdkUserID", u[2])
                        .put("sdkToken", UUID.randomUUID().toString()).put("rememberToken", token);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String hash(String salt, String pass) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + pass).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
