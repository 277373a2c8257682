/*
 * Stand-in for the game's YQFM back end (user auth, real-name / anti-addiction, orders, device
 * records) and for the stat report server: a small HTTP server on 127.0.0.1 that keeps its state
 * in memory and answers with the JSON the client code parses.
 */
package com.yq.fm.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The YQFM back end: one handler for every path, dispatching on the exact path. All state is
 * guarded by this object's lock, since the app posts from several pool threads.
 */
public class BackendServer {
    private static final String DEFAULT_CONFIG = "src/main/assets/yqfm_developer_config.properties";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final String appKey;
    private final String baseUrl;
    private final int port;
    private HttpServer server;

    private final Map<String, List<Map<String, String>>> received = new HashMap<String, List<Map<String, String>>>();
    /** (platform + "\n" + openid) -> uid. */
    private final Map<String, Integer> uids = new HashMap<String, Integer>();
    /** uid -> the current uToken. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** uid -> isAdult (0|1), present once real-name verification passed. */
    private final Map<String, Integer> realNames = new HashMap<String, Integer>();
    /** cpOrderNo -> whether the order is paid. */
    private final Map<String, Boolean> paid = new HashMap<String, Boolean>();
    private int nextUid = 100001;
    private int nextOrder = 1;

    private int isAuth = 1;
    private int forceAuth = 0;
    private int interval1 = 10;
    private int interval2 = 20;

    public BackendServer(Properties developerConfig) {
        appKey = developerConfig.getProperty("YQFM_APPKEY", "");
        String url = developerConfig.getProperty("YQFM_URL", "http://127.0.0.1:18388");
        baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        try {
            URL u = new URL(baseUrl);
            port = u.getPort() == -1 ? u.getDefaultPort() : u.getPort();
        } catch (IOException e) {
            throw new IllegalArgumentException("bad YQFM_URL: " + url, e);
        }
    }

    public static BackendServer fromConfigFile(String path) {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            props.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read " + path, e);
        }
        return new BackendServer(props);
    }

    /** Binds 127.0.0.1 on YQFM_URL's port and starts serving. */
    public synchronized void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The decoded fields of each request received on the path, in order (a JSON body under "body"). */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        List<Map<String, String>> list = received.get(path);
        if (list != null) {
            for (Map<String, String> fields : list) {
                out.add(new LinkedHashMap<String, String>(fields));
            }
        }
        return out;
    }

    /** Settings reported by /identify/info (interval in seconds of play). */
    public synchronized void setIdentifySettings(int isAuth, int forceAuth, int interval1, int interval2) {
        this.isAuth = isAuth;
        this.forceAuth = forceAuth;
        this.interval1 = interval1;
        this.interval2 = interval2;
    }

    public synchronized boolean isPaid(String cpOrderNo) {
        return Boolean.TRUE.equals(paid.get(cpOrderNo));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
            Map<String, String> fields = new LinkedHashMap<String, String>();
            if ("/stat/report".equals(path)) {
                fields.put("body", body);
            } else {
                parseForm(body, fields);
            }
            String[] answer;
            synchronized (this) {
                List<Map<String, String>> list = received.get(path);
                if (list == null) {
                    list = new ArrayList<Map<String, String>>();
                    received.put(path, list);
                }
                list.add(fields);
                answer = answer(path, fields);
            }
            if (answer == null) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "not found: " + path);
            } else {
                send(exchange, HttpURLConnection.HTTP_OK, answer[0], answer[1]);
            }
        } finally {
            exchange.close();
        }
    }

    /** Returns {content type, body}, or null for an unknown path. Called with the lock held. */
    private String[] answer(String path, Map<String, String> fields) {
        String json = "application/json; charset=utf-8";
        if ("/user/auth".equals(path)) {
            return new String[] {json, auth(fields)};
        } else if ("/identify/info".equals(path)) {
            return new String[] {json, identifyInfo(fields)};
        } else if ("/identify/nameAuth".equals(path)) {
            return new String[] {json, nameAuth(fields)};
        } else if ("/pay/order".equals(path)) {
            return new String[] {json, order(fields)};
        } else if ("/pay/finish".equals(path)) {
            return new String[] {json, finish(fields)};
        } else if ("/index.php/record/index".equals(path)) {
            return new String[] {json, "{\"code\":" + (signOk(fields) ? 0 : 1) + "}"};
        } else if ("/stat/report".equals(path)) {
            return new String[] {json, "{\"code\":0}"};
        } else if ("/h5/realname.html".equals(path)) {
            return new String[] {"text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>\n"
                    + "<h3>实名认证</h3>\n"
                    + "<p>姓名 <input id=\"name\"></p><p>身份证号 <input id=\"id\" maxlength=\"18\"></p>\n"
                    + "<button onclick=\"SDKAPI.analyzeFromH5(JSON.stringify({IDNumber: document.getElementById('id').value,"
                    + " name: document.getElementById('name').value}))\">提交</button>\n"
                    + "<button onclick=\"SDKAPI.closeWindow()\">关闭</button>\n</body></html>\n"};
        } else if ("/h5/antiaddiction.html".equals(path)) {
            return new String[] {"text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>\n"
                    + "<p id=\"msg\"></p><button onclick=\"SDKAPI.closeFCMWindow()\">知道了</button>\n"
                    + "<script>function onlineTime(json) { var o = typeof json == 'string' ? JSON.parse(json) : json;\n"
                    + "  document.getElementById('msg').innerText = '您已累计游戏一段时间，请注意休息。'"
                    + " + (o.createTime == 'true' ? '' : '您尚未实名认证。'); }</script>\n</body></html>\n"};
        }
        return null;
    }

    private String auth(Map<String, String> fields) {
        if (!signOk(fields)) {
            return "{\"code\":1}";
        }
        String extension = decode(nullToEmpty(fields.get("extension")));
        Map<String, String> login = new HashMap<String, String>();
        for (String pair : extension.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                login.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String key = nullToEmpty(login.get("platform")) + "\n" + nullToEmpty(login.get("openid"));
        Integer uid = uids.get(key);
        boolean isRegister = uid == null;
        if (isRegister) {
            uid = nextUid++;
            uids.put(key, uid);
        }
        String uToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(String.valueOf(uid), uToken);
        return "{\"code\":0,\"data\":{\"uid\":" + uid + ",\"uToken\":" + quote(uToken)
                + ",\"isRegister\":\"" + (isRegister ? "1" : "0") + "\",\"extension\":" + quote(extension) + "}}";
    }

    private String identifyInfo(Map<String, String> fields) {
        if (!signOk(fields)) {
            return "{\"code\":1}";
        }
        Integer adult = realNames.get(nullToEmpty(fields.get("userId")));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return "{\"code\":0,\"data\":{\"createTime\":" + (adult == null ? 0 : 1) + ",\"isSwitch\":1,\"isAuth\":" + isAuth
                + ",\"isAdult\":" + (adult == null ? 0 : adult) + ",\"forceAuth\":" + forceAuth
                + ",\"interval\":[" + interval1 + "," + interval2 + "],\"time\":\"" + today + "\"}}";
    }

    private String nameAuth(Map<String, String> fields) {
        if (!signOk(fields)) {
            return "{\"code\":1}";
        }
        String name = nullToEmpty(fields.get("name")).trim();
        Calendar birth = birthDate(nullToEmpty(fields.get("idCard")));
        boolean valid = birth != null && name.length() > 0;
        int adult = 0;
        if (valid) {
            birth.add(Calendar.YEAR, 18);
            adult = birth.after(Calendar.getInstance()) ? 0 : 1;
            realNames.put(nullToEmpty(fields.get("userId")), adult);
        }
        return "{\"code\":0,\"data\":{\"identifyResult\":" + (valid ? 1 : 0) + ",\"isAdult\":" + adult + "}}";
    }

    private String order(Map<String, String> fields) {
        String userId = nullToEmpty(fields.get("userID"));
        if (!signOk(fields) || tokens.get(userId) == null || !tokens.get(userId).equals(fields.get("uToken"))) {
            return "{\"code\":1}";
        }
        String cpOrderNo = "YQ" + System.currentTimeMillis() + String.format("%04d", nextOrder++);
        paid.put(cpOrderNo, Boolean.FALSE);
        String notifyUrl = baseUrl + "/pay/finish";
        String extension = "{\"payWay\":1,\"payStatus\":1,\"notifyUrl\":" + quote(notifyUrl) + "}";
        return "{\"code\":0,\"data\":{\"cpOrderNo\":" + quote(cpOrderNo) + ",\"payWay\":1,\"notifyUrl\":"
                + quote(notifyUrl) + ",\"extension\":" + quote(extension) + "}}";
    }

    private String finish(Map<String, String> fields) {
        String orderId = nullToEmpty(fields.get("orderID"));
        String expected = md5("appID=" + nullToEmpty(fields.get("appID")) + "&channelID=" + nullToEmpty(fields.get("channelID"))
                + "&orderID=" + orderId + appKey);
        if (!expected.equals(fields.get("sign")) || !paid.containsKey(orderId)) {
            return "{\"errorCode\":1}";
        }
        paid.put(orderId, Boolean.TRUE);
        return "{\"errorCode\":0}";
    }

    /** The sign rule: every field but sign, keys ascending, k=v joined by &, app key appended, MD5. */
    private boolean signOk(Map<String, String> fields) {
        TreeMap<String, String> sorted = new TreeMap<String, String>(fields);
        sorted.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(nullToEmpty(e.getValue()));
        }
        return md5(sb.append(appKey).toString()).equals(fields.get("sign"));
    }

    /**
     * The birth date of an 18-character resident ID number whose ISO 7064 MOD 11-2 check digit
     * matches and whose date is real and not in the future; null otherwise.
     */
    private static Calendar birthDate(String id) {
        if (id.length() != 18) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return null;
            }
            sum += (c - '0') * ID_WEIGHTS[i];
        }
        int check = (12 - sum % 11) % 11;
        char last = Character.toUpperCase(id.charAt(17));
        if (last != (check == 10 ? 'X' : (char) ('0' + check))) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(id.substring(6, 14));
            if (date.after(new Date())) {
                return null;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        } catch (ParseException e) {
            return null;
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON string literal. */
    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Starts from the developer config (args[0] or the project's asset) and serves until killed. */
    public static void main(String[] args) {
        BackendServer backend = fromConfigFile(args.length > 0 ? args[0] : DEFAULT_CONFIG);
        backend.start();
        System.out.println("YQFM back end listening on " + backend.baseUrl + " (127.0.0.1:" + backend.port + ")");
    }
}
