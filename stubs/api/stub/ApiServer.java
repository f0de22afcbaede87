/*
 * Stand-in for the app's own API server at http://api.loanhub.example/ (see AppUrl), for tests and
 * local runs. It is an HTTP proxy target: start() points http.proxyHost/http.proxyPort at it, so
 * the app's plain-http POSTs arrive here with absolute-form URIs and are routed by path alone.
 * Every answer is computed from stubs/api/data.json and the request's form parameters; users,
 * SMS codes, logins and feedback are kept in memory only. The SMS gateway is replaced by stdout.
 * The images that data.json names under /img/ are plain placeholder PNGs in stubs/api/img.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ApiServer {
    private static final String DATA_FILE = "stubs/api/data.json";
    private static final DateTimeFormatter NEWS_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.of("Asia/Shanghai"));

    private final JsonObject data;
    private final HttpServer server;
    private final Random random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<String, String>();        // mobile -> last code
    private final Map<String, Integer> codeCounts = new HashMap<String, Integer>(); // mobile -> codes sent
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>(); // by mobile
    private final LinkedHashSet<Integer> loggedIn = new LinkedHashSet<Integer>();   // last = most recent
    private final List<String> feedback = new ArrayList<String>();
    private int nextUserId = 1;

    private ApiServer(JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(u.get("mobile").getAsString(), u);
            nextUserId = Math.max(nextUserId, u.get("id").getAsInt() + 1);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ApiServer start() throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        ApiServer api = new ApiServer(data);
        api.server.start();
        int port = api.server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.out.println("ApiServer stand-in on 127.0.0.1:" + port);
        return api;
    }

    public void stop() {
        String port = String.valueOf(server.getAddress().getPort());
        server.stop(0);
        if (port.equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** Feedback contents received, in order. */
    public synchronized List<String> feedback() {
        return new ArrayList<String>(feedback);
    }

    /** The current user name of that user id, or null. */
    public synchronized String userName(int userId) {
        for (JsonObject u : users.values()) {
            if (u.get("id").getAsInt() == userId) return u.get("username").getAsString();
        }
        return null;
    }

    // ---------------------------------------------------------------- routing

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Path image = Paths.get("stubs/api", path);
        if (path.startsWith("/img/") && Files.isRegularFile(image)) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, Files.size(image));
            try (OutputStream os = ex.getResponseBody()) {
                Files.copy(image, os);
            }
            return;
        }
        int status = 200;
        JsonObject body;
        Map<String, String> p = null;
        try {
            p = params(ex);
        } catch (IllegalArgumentException e) { // malformed %-encoding in the form
            status = 400;
        }
        if (p == null) {
            body = fail(400, "参数格式错误");
        } else {
            try {
                body = route(path, p);
                if (body == null) {
                    status = 404;
                    body = fail(404, "接口不存在");
                }
            } catch (RuntimeException e) {
                status = 500;
                body = fail(500, "服务器内部错误");
            }
        }
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        if ("/admin/index.php/user/User_update".equals(path)) return userUpdate(p);
        String prefix = "/api/v1/";
        if (path == null || !path.startsWith(prefix)) return null;
        switch (path.substring(prefix.length())) {
            case "Super/index":       return superIndex(p);
            case "Index/index":       return home(p);
            case "Message/index":     return notices(p);
            case "NewsList/List":     return news(p);
            case "Product/view":      return product(p);
            case "CreditCard/List":   return creditCards();
            case "Service/index":     return agreement(p);
            case "UserLogin/sendCode": return sendCode(p);
            case "UserLogin/smsLogin": return smsLogin(p);
            case "UserLogin/loginout": return logout(p);
            case "FeedBack/index":    return addFeedback(p);
            default:                  return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject superIndex(Map<String, String> p) {
        String type = p.get("type");
        if (type.isEmpty()) return fail(400, "缺少参数type");
        JsonElement id = data.getAsJsonObject("super").get(type);
        if (id == null) return fail(400, "不支持的客户端类型");
        JsonObject r = ok("请求成功");
        r.addProperty("super_id", id.getAsInt());
        return r;
    }

    private JsonObject home(Map<String, String> p) {
        Integer sid = superId(p);
        if (sid == null) return fail(400, "渠道不存在");
        JsonArray products = new JsonArray();
        for (JsonElement e : bySuper("products", sid, "super_id")) {
            JsonObject prod = e.getAsJsonObject();
            prod.addProperty("id", prod.get("id").getAsString()); // ProductBean.id is a String
            products.add(prod);
        }
        JsonObject r = ok("请求成功");
        r.add("class", bySuper("class", sid));
        r.add("product", products);
        r.add("ad", bySuper("ad", sid, "super_id"));
        return r;
    }

    private JsonObject notices(Map<String, String> p) {
        Integer sid = superId(p);
        if (sid == null) return fail(400, "渠道不存在");
        JsonObject r = ok("请求成功");
        r.add("data", bySuper("notices", sid, "super_id"));
        return r;
    }

    private JsonObject news(Map<String, String> p) {
        Integer sid = superId(p);
        if (sid == null) return fail(400, "渠道不存在");
        JsonArray list = new JsonArray();
        JsonArray slides = new JsonArray();
        for (JsonElement e : bySuper("news", sid)) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("is_slide").getAsInt() == 1) {
                slides.add(n); // SlideBean.addtime stays an int timestamp
            } else {
                long t = n.get("addtime").getAsLong(); // DataBean.addtime is a date string
                n.addProperty("addtime", NEWS_DATE.format(Instant.ofEpochSecond(t)));
                list.add(n);
            }
        }
        JsonObject r = ok("请求成功");
        r.add("data", list);
        r.add("slide", slides);
        return r;
    }

    private JsonObject product(Map<String, String> p) {
        Integer id = toInt(p.get("id"));
        JsonObject prod = id == null ? null : findById("products", id);
        if (prod == null) return fail(400, "产品不存在");
        prod = prod.deepCopy();
        prod.remove("super_id");
        JsonObject r = ok("请求成功");
        r.add("data", prod);
        r.add("loan_details", pick("loan_details", prod.get("loan_details_id").getAsString()));
        r.add("reminder", pick("reminders", prod.get("reminder_id").getAsString()));
        r.add("authentication", pick("authentications", prod.get("authentication_id").getAsString()));
        return r;
    }

    private JsonObject creditCards() {
        JsonObject r = ok("请求成功");
        r.add("data", data.getAsJsonArray("credit_cards").deepCopy());
        return r;
    }

    private JsonObject agreement(Map<String, String> p) {
        Integer sid = superId(p);
        if (sid == null) return fail(400, "渠道不存在");
        JsonElement html = data.getAsJsonObject("service").get(String.valueOf(sid));
        if (html == null) return fail(400, "暂无协议");
        JsonObject r = ok("请求成功");
        r.add("data", html);
        return r;
    }

    private JsonObject sendCode(Map<String, String> p) {
        String mobile = p.get("mobile").trim();
        if (mobile.isEmpty()) return fail(400, "手机号不能为空");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(mobile, code);
        Integer n = codeCounts.get(mobile);
        codeCounts.put(mobile, n == null ? 1 : n + 1);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    private JsonObject smsLogin(Map<String, String> p) {
        String mobile = p.get("mobile").trim();
        String sent = codes.get(mobile);
        if (sent == null || !sent.equals(p.get("code").trim())) return fail(400, "验证码错误");
        JsonObject user = users.get(mobile);
        if (user == null) {
            JsonObject tmpl = data.getAsJsonObject("new_user");
            user = new JsonObject();
            user.addProperty("id", nextUserId++);
            String tail = mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile;
            user.addProperty("username", tmpl.get("username_prefix").getAsString() + tail);
            user.addProperty("mobile", mobile);
            user.add("sex", tmpl.get("sex"));
            user.addProperty("addtime", System.currentTimeMillis() / 1000);
            user.add("is_pass", tmpl.get("is_pass"));
            user.add("super_id", tmpl.get("super_id"));
            users.put(mobile, user);
        }
        user.addProperty("token", p.get("token"));
        user.addProperty("code_num", codeCounts.get(mobile));
        int id = user.get("id").getAsInt();
        loggedIn.remove(id);
        loggedIn.add(id);
        JsonObject r = ok("登录成功");
        r.add("data", user.deepCopy());
        return r;
    }

    private JsonObject logout(Map<String, String> p) {
        Integer id = toInt(p.get("user_id"));
        if (id == null || !loggedIn.remove(id)) return fail(400, "用户未登录");
        return ok("退出成功");
    }

    private JsonObject addFeedback(Map<String, String> p) {
        String content = p.get("content").trim();
        if (content.isEmpty()) return fail(400, "反馈内容不能为空");
        feedback.add(content);
        return ok("提交成功");
    }

    /** The request names no user, so the newest still-logged-in user is renamed. */
    private JsonObject userUpdate(Map<String, String> p) {
        String name = p.get("phone").trim();
        if (name.isEmpty()) return fail(400, "用户名不能为空");
        Integer last = null;
        for (Integer id : loggedIn) last = id;
        if (last == null) return fail(400, "用户未登录");
        for (JsonObject u : users.values()) {
            if (u.get("id").getAsInt() == last) u.addProperty("username", name);
        }
        return ok("修改成功");
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(String messages) {
        return fail(200, messages);
    }

    private static JsonObject fail(int code, String messages) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("messages", messages);
        return r;
    }

    /** The super_id parameter, if it is one the data file knows. */
    private Integer superId(Map<String, String> p) {
        Integer sid = toInt(p.get("super_id"));
        if (sid == null) return null;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("super").entrySet()) {
            if (e.getValue().getAsInt() == sid) return sid;
        }
        return null;
    }

    /** Copies of the rows of a table whose super_id matches, minus the named fields. */
    private JsonArray bySuper(String table, int sid, String... drop) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("super_id").getAsInt() != sid) continue;
            row = row.deepCopy();
            for (String f : drop) row.remove(f);
            out.add(row);
        }
        return out;
    }

    private JsonObject findById(String table, int id) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Copies of the rows named by a comma-separated id list such as "1,2", in that order. */
    private JsonArray pick(String table, String ids) {
        JsonArray out = new JsonArray();
        for (String s : ids.split(",")) {
            Integer id = toInt(s);
            JsonObject row = id == null ? null : findById(table, id);
            if (row != null) out.add(row.deepCopy());
        }
        return out;
    }

    private static Integer toInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Query string and urlencoded body; a missing parameter reads as "". */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        parseForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        }
        parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }
}
