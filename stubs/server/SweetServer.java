// Stands in for the app's server (api.sweetapp.example): every ApiService path, in memory, on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's server, small but working: settings and ad slots from /server/settings.json, dramas from
 * /catalogue/dramas.json, users, SMS codes, tokens, history, gold and reports in memory.
 * Paths are those of {@code com.meldemex.hongtang.utils.URL}, with or without the {@code /api/} prefix.
 * Answers are always HTTP 200 with the envelope {@code {"code":1|0|4001,"msg":..,"data":..}}.
 * Start: {@code java -cp <classes>:<gson>:stubs server.SweetServer 8080}; the app then needs
 * {@code -Dhongtang.api.base=http://127.0.0.1:8080/api/}.
 */
public final class SweetServer {

    public static final int OK = 1, FAIL = 0, NO_LOGIN = 4001;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final JsonObject settings;
    private final JsonObject rules;
    private final JsonArray categories;
    private final List<JsonObject> dramas = new ArrayList<>();

    // in-memory state, guarded by "this"
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> byMobile = new HashMap<>();
    private final Map<String, Integer> byWx = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();      // mobile -> {code, expiry millis}
    private final Map<String, LinkedList<String>> history = new HashMap<>(); // "u:<id>" / "d:<uuid>" -> drama ids, newest first
    private final Map<String, Integer> views = new HashMap<>();          // drama id -> info calls
    private final List<JsonObject> ecpmReports = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private int nextUserId = 10001;

    static final class User {
        int id;
        String mobile = "", wxCode = "", nickname = "", username = "", avatar = "", vi = "";
        String aliName = "", aliAccount = "", inviteCode = "";
        long money, createtime;
        int playcount;
        boolean newcomerPaid;
    }

    private SweetServer(int port) throws IOException {
        settings = readJson("/server/settings.json", "stubs/server/settings.json");
        rules = settings.has("rules") ? settings.getAsJsonObject("rules") : new JsonObject();
        JsonObject catalogue = readJson("/catalogue/dramas.json", "stubs/catalogue/dramas.json");
        categories = catalogue.getAsJsonArray("categories");
        for (JsonElement e : catalogue.getAsJsonArray("dramas")) dramas.add(e.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sweet-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static SweetServer start(int port) {
        try {
            return new SweetServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL for {@code hongtang.api.base}. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    /** The last SMS code sent to this number (as the gateway would have delivered it), or null. */
    public static String lastCode(String phone) { return LAST_CODES.get(phone); }

    /** The client error reports kept by guanggaowei/recordError. */
    public synchronized List<String> errors() { return new ArrayList<>(errors); }

    /** The decrypted (logged-in) and plain (device) eCPM reports received. */
    public synchronized List<JsonObject> ecpmReports() { return new ArrayList<>(ecpmReports); }

    public static void main(String[] args) {
        SweetServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening on " + s.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/api/")) path = path.substring(5);
            else if (path.startsWith("/")) path = path.substring(1);
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Req req = new Req(ex);
            synchronized (this) {
                reply = route(path, req);
            }
            if (reply == null) {
                status = 404;
                reply = envelope(FAIL, "接口不存在: " + path, null);
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            reply = envelope(FAIL, "服务器错误", null);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query, form and JSON-body parameters in one map, plus the headers the app sends. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final String token, device;

        Req(HttpExchange ex) throws IOException {
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (type.contains("x-www-form-urlencoded") || body.contains("=")) {
                parseForm(body, p);
            }
            String t = ex.getRequestHeaders().getFirst("token");
            token = t != null && !t.isEmpty() ? t : p.getOrDefault("token", "");
            String d = ex.getRequestHeaders().getFirst("useruuid");
            device = d == null ? "" : d;
        }

        String get(String name) {
            String v = p.get(name);
            return v == null ? "" : v.trim();
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            if (!k.isEmpty()) into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static JsonObject readJson(String resource, String file) throws IOException {
        InputStream in = SweetServer.class.getResourceAsStream(resource);
        if (in == null) {
            Path f = Paths.get(file);
            if (!Files.exists(f)) throw new IOException("missing " + resource + " (classpath) and " + file);
            in = Files.newInputStream(f);
        }
        try (InputStream is = in) {
            return JsonParser.parseString(new String(readAll(is), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        // failures carry data null: any data type of the app's beans reads it (a "" would break object-typed answers)
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(String msg, Object data) { return envelope(OK, msg, data); }

    private static JsonObject fail(String msg) { return envelope(FAIL, msg, null); }

    private static JsonObject noLogin() { return envelope(NO_LOGIN, "登录已失效，请重新登录", null); }

    private static void log(String s) { System.out.println("[SweetServer] " + s); }

    // ------------------------------------------------------------------ routes

    private JsonObject route(String path, Req r) {
        switch (path) {
            case "index/sys_config": return ok("ok", settings.getAsJsonObject("sys_config"));
            case "guanggaowei/info": return adSlot(r, false);
            case "guanggaowei/getadlist": return adSlot(r, true);
            case "sms/send": return sendSms(r);
            case "user/mobilelogin": return mobileLogin(r);
            case "user/wxlogin": return wxLogin(r);
            case "user/index": { User u = user(r); return u == null ? noLogin() : ok("ok", loginData(u, r.token)); }
            case "user/profile": return bindAli(r);
            case "fuli/xinren": return newcomer(r);
            case "jiekou/mingming": return ecpm(r);
            case "jiekou/cweiofcddfehjkld": return deviceEcpm(r, false);
            case "user/nologingold": return deviceEcpm(r, true);
            case "user/shortplayUnlock": return unlock(r);
            case "guanggaowei/recordError": return recordError(r);
            case "shortplay/category": return ok("ok", categoryList());
            case "shortplay/list": return list(r);
            case "shortplay/search": return search(r);
            case "shortplay/hot_list": return hotList(r);
            case "shortplay/info": return info(r);
            case "shortplay/history": return historyList(r);
            case "shortplay/delHistory": return delHistory(r);
            default: return null;
        }
    }

    private JsonObject adSlot(Req r, boolean all) {
        String type = r.get("type");
        JsonObject slots = settings.getAsJsonObject("ad_slots");
        JsonArray list = slots == null ? null : slots.getAsJsonArray(type);
        if (list == null || list.size() == 0) return fail("广告位不存在: " + type);
        if (all) return ok("ok", list);
        JsonObject one = list.get(0).getAsJsonObject().deepCopy();
        one.addProperty("log_id", hex(16));
        return ok("ok", one);
    }

    // --- accounts

    private User user(Req r) {
        Integer id = r.token.isEmpty() ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.createtime = System.currentTimeMillis() / 1000;
        u.vi = Base64.getEncoder().encodeToString(randomKey().getBytes(StandardCharsets.US_ASCII));
        u.playcount = intRule("new_user_playcount", 3);
        users.put(u.id, u);
        return u;
    }

    private String issueToken(User u) {
        String t = hex(16);
        tokens.put(t, u.id);
        return t;
    }

    private JsonObject loginData(User u, String token) {
        JsonObject i = new JsonObject();
        i.addProperty("id", u.id);
        i.addProperty("user_id", u.id);
        i.addProperty("username", u.username);
        i.addProperty("nickname", u.nickname);
        i.addProperty("mobile", u.mobile);
        i.addProperty("avatar", u.avatar);
        i.addProperty("money", String.valueOf(u.money));
        i.addProperty("is_new", u.newcomerPaid ? "1" : "0"); // the app shows the newcomer packet while "0"
        i.addProperty("vi", u.vi);
        i.addProperty("vip_endtime", "0");
        i.addProperty("token", token);
        i.addProperty("createtime", String.valueOf(u.createtime));
        i.addProperty("expiretime", "");
        i.addProperty("expires_in", rules.has("token_expires_in") ? rules.get("token_expires_in").getAsString() : "30 天");
        i.addProperty("bind_ali_name", u.aliName);
        i.addProperty("bind_ali_account", u.aliAccount);
        i.addProperty("promocode", String.valueOf(u.id));
        i.addProperty("is_vip", 0);
        i.addProperty("register_code_url", "");
        i.addProperty("agent_switch", intRule("agent_switch", 0));
        i.addProperty("playcount", u.playcount);
        JsonObject o = new JsonObject();
        o.add("userinfo", i);
        return o;
    }

    private JsonObject sendSms(Req r) {
        String mobile = r.get("mobile");
        if (!PHONE.matcher(mobile).matches()) return fail("手机号格式不正确");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        long ttl = intRule("sms_code_ttl_seconds", 300) * 1000L;
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + ttl)});
        LAST_CODES.put(mobile, code);
        log("SMS to " + mobile + " (" + r.get("event") + "): 验证码 " + code);
        return ok("发送成功", new JsonObject());
    }

    private JsonObject mobileLogin(Req r) {
        String mobile = r.get("mobile");
        String captcha = r.get("captcha");
        if (!PHONE.matcher(mobile).matches()) return fail("手机号格式不正确");
        String[] kept = smsCodes.get(mobile);
        if (kept == null) return fail("请先获取验证码");
        if (System.currentTimeMillis() > Long.parseLong(kept[1])) {
            smsCodes.remove(mobile);
            return fail("验证码已过期，请重新获取");
        }
        if (!kept[0].equals(captcha)) return fail("验证码不正确");
        smsCodes.remove(mobile);
        Integer id = byMobile.get(mobile);
        User u;
        if (id == null) {
            u = newUser();
            u.mobile = mobile;
            u.username = mobile;
            u.nickname = "用户" + mobile.substring(7);
            u.inviteCode = r.get("invite_code");
            byMobile.put(mobile, u.id);
        } else {
            u = users.get(id);
        }
        return ok("登录成功", loginData(u, issueToken(u)));
    }

    private JsonObject wxLogin(Req r) {
        String code = r.get("code");
        if (code.isEmpty()) return fail("微信授权失败");
        Integer id = byWx.get(code);
        User u;
        if (id == null) {
            u = newUser();
            u.wxCode = code;
            u.username = "wx" + u.id;
            u.nickname = "微信用户" + u.id;
            u.inviteCode = r.get("invite_code");
            byWx.put(code, u.id);
        } else {
            u = users.get(id);
        }
        return ok("登录成功", loginData(u, issueToken(u)));
    }

    private JsonObject bindAli(Req r) {
        User u = user(r);
        if (u == null) return noLogin();
        String name = r.get("bind_ali_name"), account = r.get("bind_ali_account");
        if (name.isEmpty() || account.isEmpty()) return fail("请填写支付宝姓名和账号");
        u.aliName = name;
        u.aliAccount = account;
        return ok("绑定成功", loginData(u, r.token));
    }

    // --- gold

    private JsonObject newcomer(Req r) {
        User u = user(r);
        if (u == null) return noLogin();
        if (u.newcomerPaid) return fail("您已领取过新人奖励");
        int gold = intRule("newcomer_gold", 500);
        u.newcomerPaid = true;
        u.money += gold;
        return ok("领取成功，获得" + gold + "金币", String.valueOf(gold));
    }

    private long goldFor(String ecpm) {
        try {
            double v = Double.parseDouble(ecpm);
            double rate = rules.has("ecpm_gold_rate") ? rules.get("ecpm_gold_rate").getAsDouble() : 1.0;
            return v > 0 ? Math.max(1, Math.round(v * rate)) : 0;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private JsonObject ecpm(Req r) {
        User u = user(r);
        if (u == null) return noLogin();
        JsonObject bean;
        try {
            bean = JsonParser.parseString(openEcpm(u.vi, r.get("m"))).getAsJsonObject();
        } catch (Exception e) {
            return fail("数据校验失败");
        }
        long gold = goldFor(s(bean, "ecpm"));
        u.money += gold;
        bean.addProperty("server_user_id", u.id);
        bean.addProperty("gold", gold);
        ecpmReports.add(bean);
        JsonObject data = new JsonObject();
        data.addProperty("gold", String.valueOf(gold));
        return ok("ok", data);
    }

    private JsonObject deviceEcpm(Req r, boolean reward) {
        String device = r.device.isEmpty() ? "unknown" : r.device;
        JsonObject report = GSON.toJsonTree(r.p).getAsJsonObject();
        report.addProperty("useruuid", device);
        long gold = reward ? goldFor(r.get("ecpm")) : 0;
        report.addProperty("gold", gold);
        ecpmReports.add(report);
        if (!reward) return ok("ok", "");
        JsonObject data = new JsonObject();
        data.addProperty("gold", String.valueOf(gold));
        return ok("获得" + gold + "金币", data);
    }

    private JsonObject unlock(Req r) {
        User u = user(r);
        if (u == null) return noLogin();
        if (drama(r.get("shortplay_id")) == null && drama(r.get("third_movie_id")) == null) return fail("短剧不存在");
        int count = r.num("count", 1);
        if (count < 1) return fail("解锁数量不正确");
        if (u.playcount < count) return fail("解锁次数不足");
        u.playcount -= count;
        return ok("解锁成功", loginData(u, r.token));
    }

    private JsonObject recordError(Req r) {
        String s = r.get("errorStr");
        errors.add(s);
        log("client error (" + (r.device.isEmpty() ? "-" : r.device) + "): " + s);
        return ok("ok", "");
    }

    // --- dramas

    private JsonObject drama(String id) {
        if (id.isEmpty()) return null;
        for (JsonObject d : dramas) {
            if (id.equals(s(d, "id")) || id.equals(s(d, "third_movie_id"))) return d;
        }
        return null;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonArray categoryList() {
        JsonArray out = new JsonArray();
        int weigh = categories.size();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", s(c, "id"));
            o.addProperty("tag_name", s(c, "tag_name"));
            o.addProperty("third_category_id", s(c, "id"));
            o.addProperty("is_display", "1");
            o.addProperty("weigh", String.valueOf(weigh--));
            o.addProperty("createtime", "1720000000");
            o.addProperty("updatetime", "1720000000");
            out.add(o);
        }
        return out;
    }

    private JsonObject item(JsonObject d) {
        String id = s(d, "id");
        String hot = s(d, "is_hot").equals("1") ? "1" : "0";
        String time = String.valueOf(1720000000L + dramas.indexOf(d) * 86400L);
        JsonObject o = new JsonObject();
        o.addProperty("isgg", false);
        o.addProperty("id", id);
        o.addProperty("icon_id", "1");
        o.addProperty("movie_id", s(d, "third_movie_id"));
        o.addProperty("display_name", s(d, "display_name"));
        o.addProperty("thumb_image", s(d, "thumb_image"));
        o.addProperty("recommend", hot);
        o.addProperty("intro", s(d, "intro"));
        o.addProperty("total_count", s(d, "total_count"));
        o.addProperty("follow_num", "0");
        o.addProperty("hot_num", String.valueOf(views.getOrDefault(id, 0)));
        o.addProperty("is_finished", s(d, "is_finished"));
        o.addProperty("category_tags", s(d, "category_tags"));
        o.addProperty("player_type", "");
        o.addProperty("channel_id", "");
        o.addProperty("third_movie_id", s(d, "third_movie_id"));
        o.addProperty("is_hot_switch", hot);
        o.addProperty("is_shelf", "1");
        o.addProperty("create_time", time);
        o.addProperty("createtime", time);
        o.addProperty("updatetime", time);
        o.addProperty("deletetime", "");
        o.addProperty("icon_id_text", "");
        o.addProperty("player_type_text", "");
        o.addProperty("is_hot_switch_text", hot.equals("1") ? "是" : "否");
        // catalogue fields the duanju side maps as well
        o.addProperty("category_id", s(d, "category_id"));
        o.addProperty("free_count", s(d, "free_count"));
        o.addProperty("icp", s(d, "icp"));
        return o;
    }

    /** ShortPlayListBean of one page of the given dramas. */
    private JsonObject page(List<JsonObject> all, Req r) {
        int limit = Math.max(1, Math.min(100, r.num("limit", intRule("page_size", 10))));
        int page = Math.max(1, r.num("page", 1));
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), from + limit);
        JsonArray data = new JsonArray();
        for (JsonObject d : all.subList(from, to)) data.add(item(d));
        JsonObject o = new JsonObject();
        o.addProperty("total", String.valueOf(all.size()));
        o.addProperty("per_page", String.valueOf(limit));
        o.addProperty("current_page", String.valueOf(page));
        o.addProperty("last_page", String.valueOf(Math.max(1, (all.size() + limit - 1) / limit)));
        o.add("data", data);
        return ok("ok", o);
    }

    private JsonObject list(Req r) {
        String cat = r.get("category_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : dramas) {
            if (cat.isEmpty() || cat.equals("0") || cat.equals(s(d, "category_id"))) out.add(d);
        }
        return page(out, r);
    }

    private JsonObject search(Req r) {
        String q = r.get("keywords").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        if (!q.isEmpty()) {
            for (JsonObject d : dramas) {
                String hay = (s(d, "display_name") + " " + s(d, "category_tags") + " " + s(d, "intro")).toLowerCase(Locale.ROOT);
                if (hay.contains(q)) out.add(d);
            }
        }
        return page(out, r);
    }

    private JsonObject hotList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : dramas) if (s(d, "is_hot").equals("1")) out.add(d);
        for (JsonObject d : dramas) if (!s(d, "is_hot").equals("1")) out.add(d);
        return page(out, r);
    }

    /** History key: the signed-in user, else the device; null when the token is unknown or nothing identifies the caller. */
    private String historyKey(Req r) {
        User u = user(r);
        if (u != null) return "u:" + u.id;
        if (!r.token.isEmpty() || r.device.isEmpty()) return null;
        return "d:" + r.device;
    }

    private JsonObject info(Req r) {
        JsonObject d = drama(r.get("id"));
        if (d == null) return fail("短剧不存在");
        String id = s(d, "id");
        views.merge(id, 1, Integer::sum);
        String key = historyKey(r);
        if (key != null) {
            LinkedList<String> h = history.computeIfAbsent(key, k -> new LinkedList<>());
            h.remove(id);
            h.addFirst(id);
        }
        JsonObject o = item(d);
        for (String k : new String[]{"isgg", "channel_id", "is_hot_switch", "create_time", "createtime", "updatetime",
                "deletetime", "icon_id_text", "player_type_text", "is_hot_switch_text"}) o.remove(k);
        JsonArray eps = new JsonArray();
        int total = Integer.parseInt(s(d, "total_count").isEmpty() ? "0" : s(d, "total_count"));
        for (int n = 1; n <= total; n++) {
            JsonObject e = new JsonObject();
            e.addProperty("value", String.valueOf(n));
            e.addProperty("name", "第" + n + "集");
            e.addProperty("player_url", "");
            e.addProperty("player_type", "");
            e.addProperty("third_movie_id", s(d, "third_movie_id"));
            eps.add(e);
        }
        o.add("catalogue", eps);
        return ok("ok", o);
    }

    private JsonObject historyList(Req r) {
        String key = historyKey(r);
        if (key == null) return noLogin();
        List<JsonObject> out = new ArrayList<>();
        for (String id : history.getOrDefault(key, new LinkedList<>())) {
            JsonObject d = drama(id);
            if (d != null) out.add(d);
        }
        return page(out, r);
    }

    private JsonObject delHistory(Req r) {
        String key = historyKey(r);
        if (key == null) return noLogin();
        history.remove(key);
        return ok("删除成功", "");
    }

    // ------------------------------------------------------------------ helpers

    private int intRule(String k, int def) {
        return rules.has(k) ? rules.get(k).getAsInt() : def;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String randomKey() {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(abc.charAt(RANDOM.nextInt(abc.length())));
        return sb.toString();
    }

    private static Cipher cipher(int mode, String vi) throws Exception {
        byte[] key = new String(Base64.getDecoder().decode(vi), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return c;
    }

    /**
     * Opens the app's eCPM report m = Base64(URLEncode(AesUtil.cbcEncode(decodeString(vi), json))), where
     * cbcEncode = URLEncode(Base64(AES/CBC/PKCS5(key = iv = decodeString(vi)))). URL-decoding repeats while
     * '%' escapes remain, so one or two URL-encodings are both accepted.
     */
    private static String openEcpm(String vi, String m) throws Exception {
        String s = new String(Base64.getMimeDecoder().decode(m), StandardCharsets.UTF_8).trim();
        while (s.contains("%")) s = URLDecoder.decode(s, StandardCharsets.UTF_8);
        s = s.replace(' ', '+');
        byte[] plain = cipher(Cipher.DECRYPT_MODE, vi).doFinal(Base64.getMimeDecoder().decode(s));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
