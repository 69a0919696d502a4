// Stands in for the app's own REST server (the "webapi/..." endpoints behind com.evranix.api.APIManager):
// an in-process HTTP server on this machine with its state in memory. Bodies on the encrypting client
// (header Content-Encoding: gzip) are read and answered through com.evranix.api.SimpleProtector.
package backend;

import com.android.vending.billing.IInAppBillingService;
import com.evranix.api.SimpleProtector;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;

public final class BackendStub {
    public static final String URL_PROPERTY = "evranix.server.url";
    public static final int OTP_DAILY_LIMIT = 5;
    static final int PAGE = 20;
    static final Gson GSON = new Gson();
    static final String DATE_FMT = "dd MMMM, yyyy hh:mm a";

    /** A user as the server keeps it; profile keys are the app's contact keys. */
    public static final class User {
        public final String chatId;
        public final JsonObject profile = new JsonObject();
        public String mobile, username, sipPassword, deviceId;
        public String password; // MD5 given at username sign-up
        public int status, featured, imageStatus, userType;
        public double balance;
        public String adStatus = "0";
        public final List<JsonObject> transactions = new ArrayList<>();
        public final List<Map<String, String>> notifications = new ArrayList<>();
        public JsonObject subscription;
        User(String id) { chatId = id; }
        public String get(String k) { JsonElement e = profile.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    }

    /** A billing request; paid only on the billing flow's own proof or a test's call to markPaid. */
    public static final class Purchase {
        public int id; public String chatId, mobile; public JsonObject pack, tx; public boolean paid;
    }

    static HttpServer server;
    static String base;
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Set<String> favs = new LinkedHashSet<>(), blocks = new LinkedHashSet<>();
    static final Map<String, LinkedHashSet<String>> checkedBy = new HashMap<>();
    static final Map<String, List<Double>> ratings = new HashMap<>();
    public static final List<String[]> reports = new ArrayList<>();
    public static final List<JsonObject> campaigns = new ArrayList<>();
    static final Map<String, Integer> otpCount = new HashMap<>();
    static final Map<String, String> smsOut = new HashMap<>();
    static final Map<String, String> signUpCampaign = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, String> heMsisdn = new HashMap<>();
    static final List<JsonObject> packs = new ArrayList<>();
    static final List<Purchase> purchases = new ArrayList<>();
    static final Set<String> playTokens = new HashSet<>();
    static String helpText = "Talk to your friends: add calling minutes now!", helpImage = "";
    static int latestVersion = 0, nextId = 1001, nextFile = 1;
    static final Map<String, Function<Req, Object>> routes = new HashMap<>();

    // ---- lifecycle ----
    public static synchronized String start(int port) throws java.io.IOException {
        if (server != null) return base;
        if (port == 0) {
            if (System.getProperty(URL_PROPERTY) == null)
                try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                    System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + free.getLocalPort() + "/");
                }
            // Config reads the setting once per class loader: serve where the app already points
            port = java.net.URI.create(com.evranix.applicationmain.Config.production_url).getPort();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendStub::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(URL_PROPERTY, base);
        if (packs.isEmpty()) seedPacks();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static String baseUrl() { return base; }

    public static synchronized void reset() {
        users.clear(); favs.clear(); blocks.clear(); checkedBy.clear(); ratings.clear(); reports.clear();
        campaigns.clear(); otpCount.clear(); smsOut.clear(); files.clear(); heMsisdn.clear(); packs.clear();
        purchases.clear(); signUpCampaign.clear(); playTokens.clear(); nextId = 1001; latestVersion = 0; seedPacks();
    }

    // ---- calls for tests and the start example ----
    public static synchronized User user(String chatId) { return users.get(chatId); }
    public static synchronized User userByMobile(String mobile) {
        String m = digits(mobile);
        for (User u : users.values()) if (m != null && m.equals(u.mobile)) return u;
        return null;
    }
    /** Adds another user as the app's sign-up would (gender "M"/"F"); returns the chat id. */
    public static synchronized String addUser(String mobile, String name, String gender, String age, String city) {
        User u = newUser(digits(mobile));
        u.profile.addProperty(K_NAME, name); u.profile.addProperty(K_GENDER, gender);
        u.profile.addProperty(K_AGE, age); u.profile.addProperty(K_CITY, city);
        return u.chatId;
    }
    public static synchronized void setStatus(String chatId, int status) { users.get(chatId).status = status; }
    public static synchronized void setFeatured(String chatId, boolean f) { users.get(chatId).featured = f ? 1 : 0; }
    public static synchronized void setHelpText(String text, String image) { helpText = text; helpImage = image; }
    public static synchronized void setHeaderMsisdn(String operatorCode, String msisdn) { heMsisdn.put(operatorCode, msisdn); }
    public static synchronized void setLatestVersion(int v) { latestVersion = v; }
    public static synchronized String lastSms(String mobile) { return smsOut.get(digits(mobile)); }
    /** The campaign data webapi/sms1 brought with this number's sign-up. */
    public static synchronized String signUpCampaign(String mobile) { return signUpCampaign.get(digits(mobile)); }
    public static synchronized List<Purchase> purchases() { return new ArrayList<>(purchases); }
    public static synchronized boolean isFavourite(String a, String b) { return favs.contains(a + "|" + b); }
    public static synchronized boolean isBlocked(String a, String b) { return blocks.contains(a + "|" + b); }
    public static synchronized List<Map<String, String>> notifications(String chatId) { return users.get(chatId).notifications; }
    public static synchronized JsonObject addPack(JsonObject pack) { packs.add(pack); return pack; }

    /** As the billing provider's confirmation would: marks a pending purchase paid and credits it. */
    public static synchronized boolean markPaid(int purchaseId) {
        for (Purchase p : purchases) if (p.id == purchaseId && !p.paid) { pay(p); return true; }
        return false;
    }

    // ---- HTTP ----
    static final class Req {
        String method, path, text; boolean enc; Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject(); Map<String, Object> parts = new HashMap<>();
        String s(String... keys) { return str(body, keys); }
    }
    static final class Reply { final int code; final Object body; Reply(int c, Object b) { code = c; body = b; } }

    static void handle(HttpExchange x) throws java.io.IOException {
        int code = 200; byte[] out; String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.method = x.getRequestMethod();
            r.path = x.getRequestURI().getPath().replaceAll("^/+", "");
            String q = x.getRequestURI().getRawQuery();
            if (q != null) r.query = form(q);
            byte[] raw = readAll(x.getRequestBody());
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            r.enc = "gzip".equalsIgnoreCase(x.getRequestHeaders().getFirst("Content-Encoding"));
            if (ct.startsWith("multipart/")) parseMultipart(r, raw, ct);
            else {
                r.text = new String(raw, StandardCharsets.UTF_8);
                if (r.enc) r.text = SimpleProtector.decrypt(r.text);
                if (r.text.trim().startsWith("{")) r.body = JsonParser.parseString(r.text).getAsJsonObject();
            }
            Object res;
            synchronized (BackendStub.class) {
                Function<Req, Object> h = routes.get(r.method + " " + r.path);
                if (h == null) h = routes.get(r.method + " " + r.path.replaceAll("/[^/]*$", "/*"));
                res = h == null ? new Reply(404, "not found") : h.apply(r);
            }
            if (res instanceof Reply) { code = ((Reply) res).code; res = ((Reply) res).body; }
            if (res instanceof byte[]) { out = (byte[]) res; type = "application/octet-stream"; }
            else {
                String s = res instanceof String ? (String) res : GSON.toJson(res);
                if (!(res instanceof JsonElement)) type = s.startsWith("<!DOCTYPE html>") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
                if (r.enc && code / 100 == 2) { s = SimpleProtector.encrypt(s); type = "text/plain; charset=utf-8"; }
                out = s.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500; out = String.valueOf(e).getBytes(StandardCharsets.UTF_8); type = "text/plain";
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) { os.write(out); }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream(); byte[] buf = new byte[8192]; int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** Fields as Strings, files as byte[] (with the file name under name + ".filename"). */
    static void parseMultipart(Req r, byte[] raw, String ct) {
        String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                r.parts.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
                r.parts.put(name + ".filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else r.parts.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- helpers ----
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }
    static String digits(String m) { return m == null ? null : m.replaceAll("[^0-9]", ""); }
    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }
    static int num(String s, int d) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return d; } }
    static String now(long plusDays) { return new SimpleDateFormat(DATE_FMT, Locale.ENGLISH).format(new Date(System.currentTimeMillis() + plusDays * 86400000L)); }

    static User newUser(String mobile) {
        User u = new User(String.valueOf(nextId++));
        u.mobile = mobile; u.status = 1; u.sipPassword = Integer.toHexString(new Random().nextInt(1 << 30));
        users.put(u.chatId, u);
        return u;
    }

    /** The chat id a request names: "imsi", "chatid", "chat_id" or "chatId". */
    static User me(Req r) { String id = r.s("chat_id", "chatid", "chatId", "imsi"); return id == null ? null : users.get(id.trim()); }

    static boolean blockedEither(String a, String b) { return blocks.contains(a + "|" + b) || blocks.contains(b + "|" + a); }

    /** Queues a push for a user, as the FCM data map the app reads (MyFirebaseMessagingService). */
    static void notify(String to, String from, String type, String text) {
        User u = users.get(to), f = from == null ? null : users.get(from);
        if (u == null) return;
        Map<String, String> n = new LinkedHashMap<>();
        n.put("message", text); n.put("Message_type", type); n.put("messageid", String.valueOf(System.nanoTime()));
        if (f != null) { n.put("chatid", f.chatId); n.put("imsi", f.chatId); n.put("name", f.get(K_NAME)); n.put("image", f.get(K_IMAGE)); n.put("City", f.get(K_CITY)); }
        u.notifications.add(n);
    }

    static void check(String viewer, String target) {
        if (!viewer.equals(target) && checkedBy.computeIfAbsent(target, k -> new LinkedHashSet<>()).add(viewer))
            notify(target, viewer, "checked", users.get(viewer).get(K_NAME) + " checked your profile");
    }

    // ---- the app's contact JSON (keys of models.contact.ContactAPI) ----
    static final String K_CHATID = "chatid", K_IMSI = "imsi", K_NAME = "name", K_IMAGE = "image", K_AGE = "age",
            K_CITY = "city", K_GENDER = "gender", K_TAGLINE = "tag_line", K_AUDIO = "audio_url", K_LAT = "latitude",
            K_LON = "longitute", K_LANG = "known_language", K_CC = "country_code", K_NEAR = "near_location",
            K_FFLAG = "isfav", K_LOGIN = "islogin", K_FEATURED = "featured", K_BLOCK = "isblock",
            K_IMGSTATUS = "image_status", K_STATUS = "user_status", K_TYPE = "user_type", K_MOBILE = "mobile",
            K_USERNAME = "username";

    static JsonObject contact(User u, String viewer) {
        JsonObject c = u.profile.deepCopy();
        c.addProperty(K_CHATID, u.chatId); c.addProperty(K_IMSI, u.chatId);
        c.addProperty(K_MOBILE, u.mobile); c.addProperty(K_USERNAME, u.username);
        c.addProperty(K_STATUS, u.status); c.addProperty(K_LOGIN, u.status > 0 ? 1 : 0);
        c.addProperty(K_FEATURED, u.featured); c.addProperty(K_IMGSTATUS, u.imageStatus); c.addProperty(K_TYPE, u.userType);
        c.addProperty(K_FFLAG, viewer != null && favs.contains(viewer + "|" + u.chatId) ? 1 : 0);
        c.addProperty(K_BLOCK, viewer != null && blocks.contains(viewer + "|" + u.chatId) ? 1 : 0);
        return c;
    }

    static JsonArray list(Collection<User> us, String viewer) {
        JsonArray a = new JsonArray();
        for (User u : us) a.add(contact(u, viewer));
        return a;
    }

    /** RegisterAPI fields (request keys) copied onto the profile (contact keys). */
    static void applyProfile(User u, Req r) {
        String[][] map = {{K_NAME, "name"}, {K_AGE, "age"}, {K_GENDER, "gender"}, {K_CITY, "city"},
                {K_TAGLINE, "tagline", "tag_line"}, {K_IMAGE, "image"}, {K_LAT, "latitude"}, {K_LON, "longitute"},
                {K_LANG, "known_language", "knownLanguage"}, {K_CC, "country_code", "countryCode"},
                {K_NEAR, "near_location", "nearLocation"}, {K_AUDIO, "audio_url", "audioUrl"}};
        for (String[] m : map) {
            String v = r.s(Arrays.copyOfRange(m, 1, m.length));
            if (v != null) u.profile.addProperty(m[0], v);
        }
        String v;
        if ((v = r.s("deviceid", "deviceId")) != null) u.deviceId = v;
        if (!empty(v = r.s("username"))) u.username = v;
        if (!empty(v = r.s("u_password"))) u.password = v;
    }

    /** Other users the viewer may see, filtered as ContactParams asks (gender "B" = both, age range). */
    static List<User> visible(Req r, User me) {
        String g = r.s("gender"); int from = num(r.s("startage"), 0), to = num(r.s("endage"), 999);
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (me != null && (u == me || blockedEither(me.chatId, u.chatId))) continue;
            String ug = u.get(K_GENDER);
            if (!empty(g) && !g.equalsIgnoreCase("B") && (ug == null || !ug.substring(0, 1).equalsIgnoreCase(g.substring(0, 1)))) continue;
            int age = num(u.get(K_AGE), -1);
            if (age >= 0 && (age < from || age > to)) continue;
            out.add(u);
        }
        return out;
    }

    static List<User> page(List<User> us, String after) {
        int a = num(after, 0); List<User> out = new ArrayList<>();
        for (User u : us) if (num(u.chatId, 0) > a && out.size() < PAGE) out.add(u);
        return out;
    }

    static List<User> related(Set<String> pairs, String id, boolean asFirst) {
        List<User> out = new ArrayList<>();
        for (String p : pairs) {
            String[] ab = p.split("\\|");
            String other = asFirst ? (ab[0].equals(id) ? ab[1] : null) : (ab[1].equals(id) ? ab[0] : null);
            if (other != null && users.containsKey(other)) out.add(users.get(other));
        }
        return out;
    }

    // ---- billing ----
    static void seedPacks() {
        packs.add(pack(1, "100 FC minutes", 1, 1, "0.99", "USD", 100, 0, 0, "fc_minutes_100"));
        packs.add(pack(2, "Weekly 300 FC minutes", 2, 2, "1.50", "USD", 300, 7, 1, "WEEK300"));
        packs.add(pack(3, "SMS 50 FC minutes", 3, 1, "0.50", "USD", 50, 0, 0, "FC50"));
        packs.add(pack(4, "Daily 60 FC minutes", 4, 2, "1.00", "MYR", 60, 1, 1, "DAY60"));
        JsonObject web = pack(5, "Operator web 200 FC minutes", 2, 8, "2.00", "IDR", 200, 30, 1, "WEB200"), vf = pack(6, "Vodafone 150 FC minutes", 7, 2, "1.20", "EUR", 150, 30, 1, "VF150");
        JsonObject m = vf.getAsJsonObject("productMetaData");
        m.addProperty("url", base + "webapi/fclp/pay"); m.addProperty("appid", "standin");
        m.addProperty("success_message", "Your subscription is active."); m.addProperty("failed_message", "Your subscription was not paid.");
        vf.addProperty("billing_info", GSON.toJson(m));
        for (JsonObject p : new JsonObject[]{web, vf}) { p.addProperty("operator_code", "62001"); packs.add(p); }
    }

    static JsonObject pack(int id, String name, int billingType, int itemType, String amount, String currency,
                           int minutes, int days, int autoRenew, String sku) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id); p.addProperty("product_id", id); p.addProperty("product_name", name); p.addProperty("billing_type", billingType);
        p.addProperty("item_type", itemType); p.addProperty("amount", amount); p.addProperty("price", amount);
        p.addProperty("currency", currency); p.addProperty("minutes", String.valueOf(minutes * 60)); // seconds, as the card reads them
        p.addProperty("bal_minutes", minutes); p.addProperty("minute_text", minutes + " FC minutes"); p.addProperty("credit", String.valueOf(minutes)); p.addProperty("duration", days); p.addProperty("auto_renew", autoRenew);
        p.addProperty("sub_type", sku); p.addProperty("country_code", ""); p.addProperty("operator_code", "");
        JsonObject meta = new JsonObject();
        meta.addProperty("shortcode", "3" + id + "00"); meta.addProperty("sub_keyword", billingType == 1 ? sku : "ON " + sku);
        meta.addProperty("unsub_keyword", "OFF " + sku); meta.addProperty("pack_description_sub", name);
        meta.addProperty("pack_description_unsub", "Send OFF " + sku + " to unsubscribe");
        p.add("productMetaData", meta); p.addProperty("billing_info", GSON.toJson(meta));
        return p;
    }

    static JsonObject findPack(String id) {
        for (JsonObject p : packs) if (p.get("id").getAsString().equals(String.valueOf(num(id, -1)))) return p;
        return null;
    }

    /** Google Play's server check says this pack was bought: the Play stand-in sold its SKU under the token, not yet credited. */
    static boolean googleSaysPaid(String purchaseJson, JsonObject pack) {
        if (empty(purchaseJson)) return false;
        try {
            JsonObject o = JsonParser.parseString(purchaseJson).getAsJsonObject();
            String orig = str(o, "mOriginalJson", "originalJson");
            if (orig != null && orig.trim().startsWith("{")) o = JsonParser.parseString(orig).getAsJsonObject();
            String sku = pack.getAsJsonObject("productMetaData").get("sub_keyword").getAsString(), token = str(o, "purchaseToken");
            return token != null && sku.equals(IInAppBillingService.getInstance().productOf(token)) && playTokens.add(token);
        } catch (Exception e) { return false; }
    }

    static Purchase purchase(User u, JsonObject pk, String mobile) {
        Purchase p = new Purchase();
        p.id = purchases.size() + 1; p.chatId = u.chatId; p.pack = pk; p.mobile = mobile;
        purchases.add(p);
        p.tx = transaction(pk, "2"); u.transactions.add(0, p.tx);
        return p;
    }

    /** The operator's payment page as the WebView shows it: this stand-in takes no payment itself. */
    static String payPage(Purchase p) {
        return "<!DOCTYPE html><html><body><h3>" + p.pack.get("product_name").getAsString() + "</h3><p>Purchase " + p.id + (p.paid
                ? ": paid." : ": not paid. This billing stand-in takes no payment; the purchase stays unpaid until the operator confirms it.")
                + "</p></body></html>";
    }

    static Map<String, String> form(String text) {
        Map<String, String> f = new HashMap<>();
        for (String kv : String.valueOf(text).split("&")) {
            int i = kv.indexOf('=');
            try { if (i > 0) f.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8")); } catch (java.io.UnsupportedEncodingException e) { }
        }
        return f;
    }

    static JsonObject transaction(JsonObject pk, String status) {
        JsonObject t = new JsonObject();
        int days = pk.get("duration").getAsInt();
        t.addProperty("product_name", pk.get("product_name").getAsString());
        t.addProperty("price", pk.get("price").getAsString()); t.addProperty("currency", pk.get("currency").getAsString());
        t.addProperty("minutes", pk.get("bal_minutes").getAsInt() * 60); t.addProperty("validity_days", days);
        t.addProperty("billing_type", pk.get("billing_type").getAsInt()); t.addProperty("auto_renew", pk.get("auto_renew").getAsInt());
        t.addProperty("start_ts", now(0)); t.addProperty("subscription_ts", now(0)); t.addProperty("expire_ts", now(days));
        t.addProperty("status", status);
        return t;
    }

    static void pay(Purchase p) {
        p.paid = true;
        User u = users.get(p.chatId);
        if (u == null) return;
        JsonObject fresh = transaction(p.pack, "1");
        for (String k : fresh.keySet()) p.tx.add(k, fresh.get(k));
        u.balance += p.pack.get("bal_minutes").getAsInt();
        if (p.pack.get("duration").getAsInt() > 0) { u.subscription = p.tx; p.tx.add("pack", p.pack); }
    }

    static JsonObject accountInfo(User u) {
        JsonObject a = new JsonObject();
        JsonObject s = u.subscription;
        a.addProperty("status", s == null ? 3 : expired(s) ? 0 : s.get("status").getAsInt());
        a.addProperty("current_balance", fmt(u.balance));
        if (s != null) {
            a.addProperty("start_ts", s.get("start_ts").getAsString()); a.addProperty("subscription_ts", s.get("subscription_ts").getAsString());
            a.addProperty("expire_ts", s.get("expire_ts").getAsString()); a.addProperty("billing_type", s.get("billing_type").getAsInt());
            a.add("productBean", s.get("pack"));
        }
        return a;
    }

    static boolean expired(JsonObject t) {
        try { return new SimpleDateFormat(DATE_FMT, Locale.ENGLISH).parse(t.get("expire_ts").getAsString()).getTime() < System.currentTimeMillis(); }
        catch (Exception e) { return false; }
    }

    static String fmt(double d) { return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d); }

    static JsonArray one(JsonObject o) { JsonArray a = new JsonArray(); a.add(o); return a; }

    static Object upload(Req r, boolean audio) {
        byte[] data = (byte[]) r.parts.get("file");
        if (data == null) return new Reply(400, "no file");
        String fn = String.valueOf(r.parts.get("file.filename")).replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (nextFile++) + "_" + fn;
        files.put(name, data);
        String url = base + "files/" + name;
        User u = users.get(String.valueOf(r.parts.get("imsi")).trim());
        if (u != null) { u.profile.addProperty(audio ? K_AUDIO : K_IMAGE, url); if (!audio) u.imageStatus = 0; }
        return audio ? "success: " + url : "File successfully saved: " + url;
    }

    static { routes(); }

    static void routes() {
        Map<String, Function<Req, Object>> m = routes;
        m.put("GET files/*", r -> { byte[] b = files.get(r.path.substring(6)); return b == null ? new Reply(404, "") : b; });
        m.put("POST webapi/sms1", r -> {
            String mobile = digits(r.s("mobileNo"));
            if (empty(mobile)) return new Reply(400, "mobileNo");
            String key = mobile + "@" + LocalDate.now();
            int n = otpCount.merge(key, 1, Integer::sum);
            if (n > OTP_DAILY_LIMIT) return new Reply(522, "daily OTP limit");
            signUpCampaign.put(mobile, r.s("campaignData"));
            JsonObject o = new JsonObject();
            o.addProperty("responseCode", "1");
            User u = userByMobile(mobile);
            if (u != null) o.add("voiceChatBean", contact(u, null));
            return o;
        });
        m.put("POST webapi/sms", r -> {
            String mobile = digits(r.s("mobileNo"));
            if (empty(mobile)) return new Reply(400, "mobileNo");
            smsOut.put(mobile, "Your OTP is: " + r.s("otp") + " for Smart Voice Chat"); // a form boardcastReceiver.SmsReceiver reads
            return "success";
        });
        m.put("POST webapi/savedigitotplogs", r -> { JsonObject o = new JsonObject(); o.addProperty("status", "success"); return o; });
        m.put("POST webapi/voicechat", r -> {
            String mobile = digits(r.s("mobile", "mobile_number", "mobileNo"));
            String username = r.s("username");
            User u = empty(mobile) ? null : userByMobile(mobile);
            if (u == null && !empty(username)) for (User x : users.values()) if (username.equals(x.username)) u = x;
            JsonObject o = new JsonObject();
            if (u == null && empty(mobile) && empty(username)) {
                o.addProperty("shortcode_type", "0"); o.addProperty("chatID", -1); o.addProperty("credit", "0");
                return one(o);
            }
            if (u == null) u = newUser(mobile);
            applyProfile(u, r);
            u.status = Math.max(u.status, 1);
            o.addProperty("shortcode_type", String.valueOf(u.userType)); o.addProperty("chatID", u.chatId);
            o.addProperty("credit", fmt(u.balance)); o.addProperty("password", u.sipPassword);
            return one(o);
        });
        m.put("POST webapi/updateProfile", r -> {
            User u = me(r);
            if (u == null) return "failure";
            applyProfile(u, r);
            return "success";
        });
        m.put("POST webapi/loginviausername", r -> {
            User u = null;
            for (User x : users.values()) if (x.username != null && x.username.equalsIgnoreCase(r.s("username"))) u = x;
            boolean ok = u != null && u.password != null && u.password.equals(r.s("password"));
            JsonObject o = new JsonObject();
            o.addProperty("status", ok ? "success" : u == null ? "new_user" : "validate_failed");
            if (ok) {
                JsonObject c = contact(u, null);
                c.addProperty("credit", fmt(u.balance)); c.addProperty("password", u.sipPassword);
                o.add("voiceChatBean", c);
            }
            return o;
        });
        m.put("POST webapi/loginviausername/check_username", r -> {
            String name = r.s("username"); boolean taken = false;
            for (User u : users.values()) taken |= name != null && name.equalsIgnoreCase(u.username);
            JsonObject o = new JsonObject(); o.addProperty("status", String.valueOf(taken)); return o;
        });
        m.put("POST webapi/voicechat/upload", r -> upload(r, false));
        m.put("POST webapi/voicechat/uploadaudio", r -> upload(r, true));
        m.put("POST webapi/voicechat/deleteaudio", r -> {
            User u = me(r);
            if (u == null) return "failure";
            u.profile.remove(K_AUDIO); // no intro: the profile has no audio_url, which the app reads as null
            return "success";
        });
        m.put("POST webapi/addFav", r -> {
            String a = r.s("imsiA"), b = r.s("imsiB"); int flag = num(r.s("flag"), 0);
            JsonObject o = new JsonObject(); o.addProperty("flag", String.valueOf(flag));
            if (!users.containsKey(a) || !users.containsKey(b) || a.equals(b)) { o.addProperty("response", "failure"); return one(o); }
            if (flag == 1 && favs.add(a + "|" + b)) notify(b, a, "favourite", users.get(a).get(K_NAME) + " added you as a favourite");
            if (flag == 0) favs.remove(a + "|" + b);
            o.addProperty("response", "success");
            return one(o);
        });
        m.put("POST webapi/blockUser", r -> {
            String a = r.s("imsiA"), b = r.s("imsiB");
            if (!users.containsKey(a) || !users.containsKey(b) || a.equals(b)) return "failure";
            if (num(r.s("flag"), 0) == 1) { blocks.add(a + "|" + b); favs.remove(a + "|" + b); } else blocks.remove(a + "|" + b);
            return "success";
        });
        m.put("POST webapi/reportabuse", r -> {
            String a = r.s("imsiA"), b = r.s("imsiB");
            if (!users.containsKey(b)) return "failure";
            reports.add(new String[]{a, b, r.s("reason")});
            return "success";
        });
        m.put("POST webapi/checklogs", r -> {
            String a = r.s("imsiA"), b = r.s("imsiB");
            if (!users.containsKey(a) || !users.containsKey(b)) return "failure";
            check(a, b);
            return "success";
        });
        m.put("POST webapi/GetProfile/withflag", r -> {
            String[] ids = String.valueOf(r.s("imsi")).split("-", 2);
            User u = users.get(ids[0].trim()); String viewer = ids.length > 1 ? ids[1].trim() : null;
            JsonArray a = new JsonArray();
            if (u == null || (viewer != null && blocks.contains(u.chatId + "|" + viewer))) return a;
            if ("true".equals(r.s("flag")) && users.containsKey(viewer)) check(viewer, u.chatId);
            a.add(contact(u, viewer));
            return a;
        });
        m.put("GET webapi/FavProfile/*", r -> { String id = r.path.substring(r.path.lastIndexOf('/') + 1); return list(related(favs, id, true), id); });
        m.put("POST webapi/BlockedProfile", r -> { User u = me(r); return u == null ? new JsonArray() : list(related(blocks, u.chatId, true), u.chatId); });
        m.put("POST webapi/WhoFevMe", r -> { User u = me(r); return u == null ? new JsonArray() : list(related(favs, u.chatId, false), u.chatId); });
        m.put("POST webapi/WhoChecked", r -> {
            User u = me(r); List<User> out = new ArrayList<>();
            if (u != null) for (String id : checkedBy.getOrDefault(u.chatId, new LinkedHashSet<>()))
                if (users.containsKey(id) && !blockedEither(id, u.chatId)) out.add(users.get(id));
            return list(out, u == null ? null : u.chatId);
        });
        m.put("POST webapi/onlinecontacts", r -> {
            User me = me(r); List<User> out = new ArrayList<>();
            for (User u : visible(r, me)) if (u.status > 0) out.add(u);
            return list(out, me == null ? null : me.chatId);
        });
        m.put("POST webapi/Featured", r -> {
            User me = me(r); List<User> out = new ArrayList<>();
            for (User u : visible(r, me)) if (u.featured == 1) out.add(u);
            return list(out, me == null ? null : me.chatId);
        });
        m.put("POST webapi/search", r -> {
            User me = me(r); String kw = String.valueOf(r.s("keyword")).toLowerCase(); List<User> out = new ArrayList<>();
            for (User u : visible(r, me)) if (String.valueOf(u.get(K_NAME)).toLowerCase().contains(kw)) out.add(u);
            return list(page(out, r.s("limit_chatid")), me == null ? null : me.chatId);
        });
        m.put("POST webapi/discoverlist/new", r -> {
            User me = me(r);
            List<User> pg = page(visible(r, me), r.s("limit_chatid"));
            JsonObject o = new JsonObject();
            o.addProperty("limit_chatid", pg.isEmpty() ? String.valueOf(r.s("limit_chatid")) : pg.get(pg.size() - 1).chatId);
            o.addProperty("limit_chatid_opp", "0"); o.addProperty("seq_category", r.s("seq_category"));
            o.addProperty("bucket_name", "all"); o.addProperty("criteria_id", r.s("criteria_id"));
            o.addProperty("status", pg.size() == PAGE ? "1" : "0"); o.addProperty("countries_used", r.s("countries_used"));
            o.add("list", list(pg, me == null ? null : me.chatId));
            return o;
        });
        m.put("POST webapi/get_user_profile", r -> {
            User u = me(r);
            if (u == null) return new Reply(404, "unknown user");
            JsonObject o = contact(u, null); o.addProperty("ad_status", u.adStatus); o.addProperty("credit", fmt(u.balance));
            return o;
        });
        m.put("POST webapi/appUpdate", r -> {
            int v = num(r.s("versioncode", "version_code"), 0);
            return v < latestVersion ? new Reply(517, "update") : new JsonObject();
        });
        m.put("POST webapi/update_user_status", r -> {
            User u = me(r);
            if (u == null) return new Reply(404, "unknown user");
            u.status = num(r.s("status"), u.status);
            JsonObject o = new JsonObject(); o.addProperty("status", String.valueOf(u.status)); o.addProperty("response", "success");
            return o;
        });
        m.put("POST webapi/help_screen", r -> { JsonObject o = new JsonObject(); o.addProperty("text", helpText); o.addProperty("image", helpImage); return o; });
        m.put("POST webapi/sendPushNotification", r -> {
            String b = r.s("b_chatid"); boolean ok = users.containsKey(b);
            if (ok) notify(b, null, String.valueOf(r.s("event_type")), "Welcome! Find friends to talk to.");
            JsonObject o = new JsonObject(); o.addProperty("status", String.valueOf(ok)); return o;
        });
        m.put("GET webapi/sendPushNotification", r -> {
            String b = r.query.get("b_chatid");
            if (!users.containsKey(b)) return "failure";
            notify(b, null, r.query.get("message_type"), "Someone tried to reach you");
            return "success";
        });
        m.put("POST webapi/setuserrating", r -> {
            String a = r.s("chatId", "chat_id"), b = r.s("b_chatid");
            if (!users.containsKey(b)) return "failure";
            ratings.computeIfAbsent(a + "|" + b, k -> new ArrayList<>()).add(Double.parseDouble(r.s("rating")));
            return "success";
        });
        m.put("POST webapi/getuserrating", r -> {
            List<Double> l = ratings.getOrDefault(r.s("chatId", "chat_id") + "|" + r.s("b_chatid"), Collections.emptyList());
            JsonObject o = new JsonObject(); o.addProperty("count", l.size()); return o;
        });
        m.put("POST webapi/headerenrichment/headerUrl", r -> {
            String op = r.s("operatorCode", "operator_code"); JsonObject o = new JsonObject();
            boolean has = heMsisdn.containsKey(op);
            o.addProperty("heurl", has ? base + "webapi/heurl?operator=" + op : ""); o.addProperty("statusCode", has ? "100" : "101");
            return o;
        });
        m.put("GET webapi/heurl", r -> {
            String ms = heMsisdn.get(r.query.get("operator")); JsonObject o = new JsonObject();
            o.addProperty("msisdn", ms == null ? "" : ms); o.addProperty("statusCode", ms == null ? "101" : "100");
            return o;
        });
        m.put("GET webapi/GetMinutes/*", r -> { User u = users.get(r.path.substring(r.path.lastIndexOf('/') + 1)); return u == null ? new Reply(404, "") : fmt(u.balance); });
        m.put("POST webapi/BillingPackUpgraded", r -> {
            String cc = r.s("country"), op = r.s("operator"); JsonArray a = new JsonArray();
            for (JsonObject p : packs) {
                String pc = p.get("country_code").getAsString(), po = p.get("operator_code").getAsString();
                if ((pc.isEmpty() || pc.equalsIgnoreCase(cc)) && (po.isEmpty() || po.equals(op))) a.add(p);
            }
            return a;
        });
        m.put("POST webapi/BillingRequest", r -> {
            User u = me(r); JsonObject pk = findPack(r.s("product_id", "productId"));
            JsonObject o = new JsonObject();
            if (u == null || pk == null) {
                o.addProperty("response", "failure"); o.addProperty("responseCode", 0);
                o.addProperty("responseText", "Unknown user or pack"); o.addProperty("credit", "0");
                return one(o);
            }
            Purchase p = purchase(u, pk, digits(r.s("mobile")));
            if (googleSaysPaid(r.s("purchased_product"), pk)) pay(p);
            o.addProperty("id", p.id);
            o.addProperty("response", p.paid ? "success" : pk.get("item_type").getAsInt() == 8 ? base + "webapi/operatorpay?id=" + p.id : "pending");
            o.addProperty("responseCode", p.paid ? 1 : 0);
            o.addProperty("responseText", p.paid ? "Your purchase is successful." : "Your request has been submitted and awaits payment.");
            o.addProperty("credit", fmt(u.balance)); o.addProperty("status", p.paid ? "success" : "pending");
            return one(o);
        });
        m.put("GET webapi/operatorpay", r -> {
            for (Purchase p : purchases) if (String.valueOf(p.id).equals(r.query.get("id"))) return payPage(p);
            return new Reply(404, "no such purchase");
        });
        m.put("POST webapi/fclp/pay", r -> { // the Vodafone form: appkey, pid, hash, os, txnid, chatid, version
            Map<String, String> f = form(r.text); User u = users.get(String.valueOf(f.get("chatid")).trim()); JsonObject pk = findPack(f.get("pid"));
            return u == null || pk == null ? new Reply(404, "unknown user or pack") : payPage(purchase(u, pk, null));
        });
        m.put("POST webapi/transaction_details", r -> {
            User u = me(r); JsonArray a = new JsonArray();
            if (u != null) for (JsonObject t : u.transactions) { JsonObject c = t.deepCopy(); c.remove("pack"); a.add(c); }
            return a;
        });
        m.put("POST webapi/active_subscription_details", r -> { User u = me(r); return u == null ? new Reply(404, "unknown user") : accountInfo(u); });
        m.put("POST webapi/unsubscribe_subscription", r -> {
            User u = me(r);
            if (u == null) return new Reply(404, "unknown user");
            if (u.subscription != null && u.subscription.get("pack").getAsJsonObject().get("id").getAsString().equals(r.s("product_id"))) {
                u.subscription.addProperty("status", "0"); u.subscription = null;
            }
            return accountInfo(u);
        });
        m.put("POST webapi/DeleteProfile", r -> {
            User u = me(r); JsonObject o = new JsonObject();
            if (u == null) { o.addProperty("result", "failure"); return o; }
            users.remove(u.chatId);
            String p = u.chatId + "|";
            favs.removeIf(s -> s.startsWith(p) || s.endsWith("|" + u.chatId));
            blocks.removeIf(s -> s.startsWith(p) || s.endsWith("|" + u.chatId));
            checkedBy.remove(u.chatId);
            o.addProperty("result", "success");
            return o;
        });
        m.put("POST webapi/campaign_callback", r -> {
            campaigns.add(r.body);
            JsonObject o = new JsonObject(); o.addProperty("status", "success"); return o;
        });
    }
}
