// Stand-in for the game platform's login, pay and verification server (HTTPS on 127.0.0.1:443, in memory).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PlatformServer {
    private static final char[] PASS = "standin".toCharArray();
    private static final String DIR = "stubs/standin/";
    private static final int OFF_DAY = 3; // 注销冷静期(天)
    // 受设备限制(error 102)的接口
    private static final List<String> LIMITED = Arrays.asList("/login/stand-alone/v160", "/login/v160",
            "/login/mobile/codeVerify/v160", "/login/mobile/oneClick/v160", "/login/thirdAccount/v160",
            "/person/realname/verify/v160");

    private static HttpsServer server;
    private static final Random rnd = new Random();
    private static final Map<String, Object> overlay = new HashMap<>();
    private static final Set<String> devices = new HashSet<>(), limited = new HashSet<>(), paid = new HashSet<>();
    private static final Map<String, Acct> byUuid = new HashMap<>();
    /** "d:"+device (tourist), "6:"+phone, "4:"/"5:"+open id -> account */
    private static final Map<String, Acct> byKey = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>(), qqTokens = new HashMap<>();
    private static int seq, payError;
    private static String payMsg;
    private static int httpStatus;

    static class Acct {
        String uuid, token, name, realName, idcard;
        int type;
        Set<Integer> binds = new TreeSet<>();
        Set<String> roles = new TreeSet<>();
        boolean fresh = true;
        long cancelAt;
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("stubs/standin.p12")) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS);
            // Conscrypt first in the provider list breaks the JDK's own engine: use Conscrypt's then
            Provider conscrypt = Security.getProvider("Conscrypt");
            SSLContext ctx = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            s.createContext("/", PlatformServer::handle);
            // started from a daemon thread so that the dispatcher thread is a daemon too
            Thread t = new Thread(s::start);
            t.setDaemon(true);
            t.start();
            t.join();
            server = s;
            System.out.println("[standin] platform server on 127.0.0.1:443");
        } catch (BindException e) {
            System.out.println("[standin] port 443 already bound: " + e.getMessage());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server: the SDK then finds no server. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static synchronized void reset() {
        overlay.clear(); devices.clear(); limited.clear(); paid.clear();
        byUuid.clear(); byKey.clear(); codes.clear(); qqTokens.clear();
        payError = 0;
        payMsg = null;
    }

    /** Overlays one init setting (a key of game_other_cfg if it has it, else of game_cfg); "survey_open" sets the survey switch. */
    public static synchronized void setting(String key, Object value) { overlay.put(key, value); }

    public static synchronized void limitDevice(String deviceId) { limited.add(deviceId); }

    public static synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Error code and message of the pay check for every user; 0 answers normally again. */
    public static synchronized void payCheckError(int code, String msg) { payError = code; payMsg = msg; }

    public static synchronized void markPaid(String orderId) { paid.add(orderId); }

    /** Roles reported by every account, "server/role". */
    public static synchronized Set<String> roles() {
        Set<String> r = new TreeSet<>();
        for (Acct a : byUuid.values()) r.addAll(a.roles);
        return r;
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), q);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
        System.out.println("[standin] " + ex.getRequestMethod() + " " + path);
        httpStatus = 200;
        JSONObject r;
        try {
            r = answer(path, q);
        } catch (Exception e) {
            httpStatus = 500;
            r = new JSONObject();
            System.out.println("[standin] " + path + ": " + e);
        }
        if (r == null) {
            httpStatus = 404;
            r = new JSONObject();
        }
        byte[] body = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(String path, Map<String, String> q) throws Exception {
        if (LIMITED.contains(path) && (limited.contains(v(q, "device")) || limited.contains(v(q, "device_id")))) {
            return err(102, "该设备已被限制登录");
        }
        Acct a = acct(q);
        String phone;
        switch (path) {
            case "/device/active/v160":
                devices.add(v(q, "device"));
                return ok(new JSONObject().put("device", v(q, "device")));
            case "/login/android/inits/v160":
                if (!new JSONObject(read("settings.json")).getJSONArray("games").toString().contains("\"" + v(q, "game_id") + "\"")) {
                    return err(1, "游戏不存在");
                }
                return ok(settings());
            case "/login/stand-alone/v160": {
                String id = v(q, "device_id");
                if (id.isEmpty()) return err(1, "设备号为空");
                return login(find("d:" + id, 0));
            }
            case "/login/v160":
                return a == null ? err(1, "登录已失效，请重新登录") : ok(data(a));
            case "/person/vfcode/v160":
                phone = v(q, "mobile");
                if (!phone.matches("1\\d{10}")) return err(1, "手机号格式错误");
                if ("2".equals(q.get("type")) && byKey.containsKey("6:" + phone)) return err(11, "该手机号已绑定其他账号");
                codes.put(phone, String.format("%06d", rnd.nextInt(1000000)));
                System.out.println("[standin] SMS code for " + phone + ": " + codes.get(phone));
                return ok(null);
            case "/login/mobile/codeVerify/v160":
                if (!codeOk(q)) return err(1, "验证码错误");
                return login(find("6:" + v(q, "mobile"), 6));
            case "/login/mobile/oneClick/v160":
                phone = oneClickPhone(q);
                return phone == null ? err(1, "一键登录校验失败") : login(find("6:" + phone, 6));
            case "/login/thirdAccount/v160": {
                String t = v(q, "type"), id = third(q.get("open_id"), q.get("token"), q.get("code"));
                if (!t.equals("4") && !t.equals("5")) return err(1, "不支持的登录方式");
                return id == null ? err(1, "授权失败") : login(find(t + ":" + id, Integer.parseInt(t)));
            }
            case "/person/mobile/bind/v160":
                if (a == null) return err(1, "登录已失效，请重新登录");
                return codeOk(q) ? bind(a, 6, v(q, "mobile")) : err(1, "验证码错误");
            case "/person/oneClick/bind/v160":
                if (a == null) return err(1, "登录已失效，请重新登录");
                phone = oneClickPhone(q);
                return phone == null ? err(1, "一键绑定校验失败") : bind(a, 6, phone);
            case "/login/bindThirdAccount/v160": {
                String t = v(q, "bind_type"), id = third(null, q.get("third_token"), q.get("code"));
                if (a == null) return err(1, "登录已失效，请重新登录");
                if (!t.equals("4") && !t.equals("5")) return err(1, "不支持的绑定方式");
                return id == null ? err(1, "授权失败") : bind(a, Integer.parseInt(t), id);
            }
            case "/person/realname/verify/v160": {
                if (a == null) return err(1, "登录已失效，请重新登录");
                String name = v(q, "name"), id = v(q, "idcard");
                if (name.isEmpty()) return err(1, "请输入姓名");
                if (birth(id) == null) return err(1, "身份证号格式错误");
                a.realName = name;
                a.idcard = id;
                return ok(data(a));
            }
            case "/order/checkFcm":
                if (a == null) return err(1, "登录态已失效,请重新登录");
                return payError != 0 ? err(payError, payMsg) : ok(null);
            case "/order/android/paypage/v161": {
                // 版署包直接下单: the SDK counts any 2xx as paid, so unpaid orders get a non-2xx reply
                String id = v(q, "game_order_id");
                if (a == null || !paid.contains(id)) {
                    httpStatus = a == null ? 401 : 402;
                    return err(1, a == null ? "登录态已失效,请重新登录" : "订单未支付");
                }
                return ok(new JSONObject().put("order_id", id).put("status", 0));
            }
            case "/order/android/recentstatus/v161": {
                if (a == null) return err(1, "登录态已失效,请重新登录");
                String id = v(q, "order_id");
                // 0 paid; 6 no payment notice yet (the SDK then goes by its local pay status)
                return ok(new JSONObject().put("order_id", id).put("status", paid.contains(id) ? 0 : 6));
            }
            case "/login/createRole/v160":
                if (a == null) return err(1, "登录已失效，请重新登录");
                a.roles.add(v(q, "server_id") + "/" + v(q, "role_id"));
                return ok(null);
            case "/survey/isOpen": {
                Object open = overlay.containsKey("survey_open") ? overlay.get("survey_open") : surveys().opt("is_open");
                return ok(new JSONObject().put("is_open", open));
            }
            case "/survey/getSurvey": {
                if (a == null) return err(2, "登录已失效，请重新登录");
                JSONArray in = surveys().getJSONArray("survey"), out = new JSONArray();
                for (int i = 0; i < in.length(); i++) {
                    JSONObject s = in.getJSONObject(i);
                    long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.getString("end_time")).getTime()
                            - System.currentTimeMillis()) / 1000;
                    if (left > 0) out.put(s.put("countdown", String.valueOf(left)));
                }
                return out.length() == 0 ? err(1, "暂无问卷") : ok(new JSONObject().put("survey", out));
            }
            case "/survey/getOldSurvey":
                if (!byUuid.containsKey(v(q, "uuid"))) return err(1, "用户不存在");
                return ok(new JSONObject().put("survey", surveys().getJSONArray("old_survey")));
            case "/login/checkDeleteAccount":
            case "/login/deleteAccount": {
                if (a == null) return err(1, "登录已失效，请重新登录");
                String id = v(q, "idcard");
                if (birth(id) == null) return err(1, "身份证号格式错误");
                if (a.idcard != null && !(id.equalsIgnoreCase(a.idcard) && v(q, "realname").equals(a.realName))) {
                    return err(1, "姓名或身份证号与实名信息不一致");
                }
                if (path.equals("/login/checkDeleteAccount")) return ok(null);
                if (a.cancelAt == 0) a.cancelAt = System.currentTimeMillis();
                return ok(new JSONObject().put("off_day", OFF_DAY)
                        .put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.cancelAt))));
            }
            case "/login/cancelDeleteAccount":
                if (a == null) return err(1, "登录已失效，请重新登录");
                if (a.cancelAt == 0) return err(1, "账号未申请注销");
                a.cancelAt = 0;
                return ok(null);
            case "/login/getAccountCancelTime": {
                if (a == null) return err(1, "登录已失效，请重新登录");
                long left = a.cancelAt == 0 ? 0 : Math.max(0, (a.cancelAt - System.currentTimeMillis()) / 1000 + OFF_DAY * 86400L);
                return ok(new JSONObject().put("status", a.cancelAt == 0 ? 0 : 1).put("time", left));
            }
            default:
                return null;
        }
    }

    /** The init reply: the data file, the overlays, the current time and the app ids wrapped as the protocol sends them. */
    private static JSONObject settings() throws Exception {
        JSONObject s = new JSONObject(read("settings.json"));
        JSONObject cfg = s.getJSONObject("game_cfg"), other = s.getJSONObject("game_other_cfg");
        for (Map.Entry<String, Object> e : overlay.entrySet()) {
            (other.has(e.getKey()) ? other : cfg).put(e.getKey(), e.getValue());
        }
        s = new JSONObject(s.toString());
        s.getJSONObject("game_cfg").put("current_timestamp", System.currentTimeMillis());
        JSONArray logins = s.getJSONObject("game_other_cfg").optJSONArray("third_login");
        for (int i = 0; logins != null && i < logins.length(); i++) {
            JSONObject p = logins.getJSONObject(i);
            if (p.has("appid")) {
                // six characters either side of the id, then Base64
                String pad = UUID.randomUUID().toString().replace("-", "");
                String wrapped = pad.substring(0, 6) + p.getString("appid") + pad.substring(6, 12);
                p.put("appid", Base64.getEncoder().encodeToString(wrapped.getBytes(StandardCharsets.UTF_8)));
            }
        }
        return s;
    }

    private static JSONObject surveys() throws Exception { return new JSONObject(read("surveys.json")); }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DIR + name)), StandardCharsets.UTF_8);
    }

    /** The account whose uuid and current token the request carries. */
    private static Acct acct(Map<String, String> q) {
        Acct a = byUuid.get(v(q, "uuid"));
        return a != null && a.token.equals(q.get("token")) ? a : null;
    }

    private static Acct find(String key, int type) {
        Acct a = byKey.get(key);
        if (a == null) {
            a = new Acct();
            a.uuid = UUID.randomUUID().toString().replace("-", "");
            a.type = type;
            if (type != 0) a.binds.add(type);
            a.name = type == 6 ? key.substring(2, 5) + "****" + key.substring(9) : "mk" + (100000 + ++seq);
            byUuid.put(a.uuid, a);
            byKey.put(key, a);
        }
        return a;
    }

    /** A login answer with a fresh token; isNew is 1 on the account's first login only. */
    private static JSONObject login(Acct a) throws JSONException {
        a.token = UUID.randomUUID().toString().replace("-", "");
        JSONObject d = data(a).put("isNew", a.fresh ? 1 : 0);
        a.fresh = false;
        return ok(d);
    }

    private static JSONObject bind(Acct a, int type, String id) throws JSONException {
        Acct o = byKey.get(type + ":" + id);
        if (o != null) return err(o == a ? 10 : 11, o == a ? "该账号已绑定" : "该账号已绑定其他用户");
        if (a.binds.contains(type)) return err(10, "当前账号已绑定同类账号");
        byKey.put(type + ":" + id, a);
        a.binds.add(type);
        if (a.type == 0) a.type = type;
        return ok(data(a));
    }

    private static JSONObject data(Acct a) throws JSONException {
        LocalDate b = birth(a.idcard);
        return new JSONObject().put("uuid", a.uuid).put("token", a.token).put("showName", a.name)
                .put("displayName", a.name).put("third_login_type", a.type)
                .put("bind_third_login_type", new JSONArray(a.binds))
                .put("idCardState", b == null ? 0 : Period.between(b, LocalDate.now()).getYears() >= 18 ? 3 : 2)
                .put("birthday", b == null ? "" : a.idcard.substring(6, 14))
                .put("gender", b == null ? "" : (a.idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女");
    }

    /** Birth date of an 18-character id number (yyyyMMdd at positions 7-14), or null when malformed. */
    private static LocalDate birth(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return null;
        try {
            LocalDate d = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return d.isAfter(LocalDate.now()) ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean codeOk(Map<String, String> q) {
        String c = codes.get(v(q, "mobile"));
        return c != null && c.equals(q.get("code"));
    }

    /** The phone behind a one-click token: stable per device for the tokens of the JVerification stand-in. */
    private static String oneClickPhone(Map<String, String> q) {
        String t = v(q, "verify_token");
        if (t.isEmpty()) return null;
        long h = (t.replaceAll("\\d+$", "") + "@" + v(q, "device")).hashCode() & 0x7fffffffL;
        return "170" + String.format("%08d", h % 100000000L);
    }

    /** Open id of a third account: the given one, else the one of this QQ token (as QQ would tell), else the WeChat code. */
    private static String third(String openId, String token, String code) {
        if (openId != null && !openId.isEmpty()) {
            if (token != null && !token.isEmpty()) qqTokens.put(token, openId);
            return openId;
        }
        if (token != null && !token.isEmpty()) return qqTokens.getOrDefault(token, token.replaceFirst("^qq-token-\\d+-", ""));
        return code == null || code.isEmpty() ? null : code;
    }

    private static String v(Map<String, String> q, String k) {
        String s = q.get(k);
        return s == null ? "" : s;
    }

    private static void parse(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) return;
        for (String p : s.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        JSONObject r = new JSONObject().put("error", 0).put("msg", "success");
        return data == null ? r : r.put("data", data);
    }

    private static JSONObject err(int code, String msg) throws JSONException {
        return new JSONObject().put("error", code).put("msg", msg);
    }
}
