/*
 * A stand-in for the app's backend, which can't be had here. It is a small working HTTP server
 * (JDK com.sun.net.httpserver, bound to 127.0.0.1 on an ephemeral port) that speaks the app's API:
 * form-encoded requests in, {"code":N,"msg":"...","data":...} JSON out (1000 success, 1001 a
 * failure with the reason in msg, 1002 an unknown token, 250 an unbound WeChat account). There are
 * no canned answers: every reply is computed from the request and the state the server holds
 * (accounts, tokens, SMS codes, captchas, shops, tasks, notices, the published version). The
 * starting data (hot cities, tasks, a notice) comes from backend/seed.json on the classpath.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 10;
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /** Routes that need a known "Authorization: Bearer <token>". */
    private static final Set<String> AUTH_ROUTES = new HashSet<>(Arrays.asList(
            "GET api/profile", "POST api/profile/update", "POST api/mobile/update/check",
            "POST api/mobile/update", "POST api/pay/bind", "POST api/feedback", "GET api/agent/home",
            "GET api/notice/news", "POST api/shop/lists"));

    private static BackendServer instance;

    private final HttpServer server;
    private final String root;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new LinkedHashMap<>();      // by mobile
    private final Map<String, Account> tokens = new HashMap<>();              // access token -> account
    private final Map<String, String> liveCodes = new HashMap<>();            // mobile|scene -> unused code
    private final Map<String, String> lastCodes = new HashMap<>();            // mobile|scene -> last code made
    private final Map<String, String> captchas = new HashMap<>();             // captcha key -> text
    private final List<String> cities = new ArrayList<>();
    private final Map<Integer, String> openTasks = new LinkedHashMap<>();
    private final Map<Integer, String> takenTasks = new LinkedHashMap<>();
    private final Map<Integer, String> notices = new LinkedHashMap<>();       // in the order added
    private int nextAccountId = 1001;
    private int nextShopId = 1;
    private int nextNoticeId = 1;
    private String version;
    private String versionNote;
    private boolean versionForced;

    /** Starts the single server of this JVM once, points jhagent.api at it and returns its root URL. */
    public static synchronized String start() {
        if (instance == null) {
            System.setProperty("java.awt.headless", "true");
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("jhagent.api", instance.root);
            System.out.println("[backend] listening at " + instance.root);
        }
        return instance.root;
    }

    /** The running server, started first if need be. */
    public static synchronized BackendServer get() {
        start();
        return instance;
    }

    private BackendServer() throws IOException {
        loadSeed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes the daemon flag of the thread that starts it, so starting it
        // from a daemon thread keeps the server from holding the JVM open.
        Thread starter = new Thread(server::start, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static final class Seed {
        List<String> cities;
        List<SeedTask> tasks;
        List<String> notices;
    }

    private static final class SeedTask {
        int id;
        String title;
    }

    private void loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IOException("backend/seed.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = GSON.fromJson(reader, Seed.class);
            cities.addAll(seed.cities);
            for (SeedTask task : seed.tasks) {
                openTasks.put(task.id, task.title);
            }
            for (String title : seed.notices) {
                notices.put(nextNoticeId++, title);
            }
        }
    }

    // ---------------------------------------------------------------- Java calls for tests and the start

    /** The last code made for (mobile, scene), used or not; null if none was made. */
    public synchronized String smsCode(String mobile, String scene) {
        return lastCodes.get(mobile + "|" + scene);
    }

    /** The text of the captcha image made under key; null if none was made or it was used. */
    public synchronized String captchaText(String key) {
        return captchas.get(key);
    }

    /** Adds a shop to the account of mobile and returns its id. */
    public synchronized int addShop(String mobile, String name, int verifyStatus, int orders) {
        Account a = existing(mobile);
        int id = nextShopId++;
        a.shops.add(new Account.Shop(id, name, verifyStatus, orders));
        return id;
    }

    /** Adds a notice; the newest one is what api/notice/news answers. */
    public synchronized void addNotice(String title) {
        notices.put(nextNoticeId++, title);
    }

    /** Publishes a version for api/common/version and its APK for download/app-&lt;version&gt;.apk. */
    public synchronized void publishVersion(String version, String note, boolean forced) {
        this.version = version;
        this.versionNote = note;
        this.versionForced = forced;
    }

    /** Sets the membership fields of the account of mobile (level 0-3, status 1 real-name verified). */
    public synchronized void setMember(String mobile, int level, long validTimeSeconds, int status, String money) {
        Account a = existing(mobile);
        a.level = level;
        a.validTime = validTimeSeconds;
        a.status = status;
        a.money = new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Moves an open task to the taken ones (task/myitems). */
    public synchronized void takeTask(int id) {
        String title = openTasks.remove(id);
        if (title == null) {
            throw new IllegalArgumentException("no open task " + id);
        }
        takenTasks.put(id, title);
    }

    /**
     * A copy of the account of mobile, or null: id, mobile, nickname, sex, avatar, level, status,
     * valid_time, money, sns_id, pay_bindings (channel -> user_id), feedback (note, tel, images).
     */
    public synchronized Map<String, Object> account(String mobile) {
        Account a = accounts.get(mobile);
        if (a == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("mobile", a.mobile);
        m.put("nickname", a.nickname);
        m.put("sex", a.sex);
        m.put("avatar", a.avatar);
        m.put("level", a.level);
        m.put("status", a.status);
        m.put("valid_time", a.validTime);
        m.put("money", a.money);
        m.put("sns_id", a.snsId);
        m.put("pay_bindings", new LinkedHashMap<>(a.payBindings));
        List<Map<String, Object>> feedback = new ArrayList<>();
        for (Map<String, Object> f : a.feedback) {
            Map<String, Object> copy = new LinkedHashMap<>(f);
            copy.put("images", new ArrayList<>((List<?>) f.get("images")));
            feedback.add(copy);
        }
        m.put("feedback", feedback);
        return m;
    }

    /** Whether pass is the password of the account of mobile. */
    public synchronized boolean checkPassword(String mobile, String pass) {
        Account a = accounts.get(mobile);
        return a != null && a.checkPassword(pass);
    }

    private Account existing(String mobile) {
        Account a = accounts.get(mobile);
        if (a == null) {
            throw new IllegalArgumentException("no account for " + mobile);
        }
        return a;
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                params.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            System.out.println("[backend] " + method + " /" + path);
            Reply reply;
            try {
                reply = answer(method, path, params, ex.getRequestHeaders().getFirst("Authorization"));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Reply answer(String method, String path, Map<String, String> p, String authorization) {
        String route = method + " " + path;
        Account me = null;
        if (AUTH_ROUTES.contains(route)) {
            String token = authorization != null && authorization.startsWith("Bearer ")
                    ? authorization.substring("Bearer ".length()).trim() : "";
            me = tokens.get(token);
            if (me == null) {
                return json(1002, "登录已失效", null);
            }
        }
        switch (route) {
            case "POST api/common/sms/send": return smsSend(p);
            case "POST com.captcha/code": return captcha();
            case "POST api/auth/register": return register(p);
            case "POST api/auth/pass/login": return passLogin(p);
            case "POST api/auth/sms/login": return smsLogin(p);
            case "POST api/auth/forget/pass": return forgetPass(p);
            case "POST api/auth/wechat/login": return wechatLogin(p);
            case "POST api/auth/mobile/bind": return bindMobile(p);
            case "GET api/profile": return profile(me);
            case "POST api/profile/update": return updateProfile(me, p);
            case "POST api/mobile/update/check": return mobileCheck(me, p);
            case "POST api/mobile/update": return mobileUpdate(me, p);
            case "POST api/pay/bind": return payBind(me, p);
            case "POST api/feedback": return feedback(me, p);
            case "GET api/common/upload/token": return ok("获取成功", one("token", randomHex(20)));
            case "GET api/agent/home": return agentHome(me);
            case "GET api/notice/news": return news();
            case "POST api/shop/lists": return shops(me, p);
            case "POST task/city": return cityList();
            case "POST task/hall": return taskList(openTasks);
            case "POST task/myitems": return taskList(takenTasks);
            case "GET api/common/version": return versionInfo();
            default: break;
        }
        if ("GET".equals(method) && version != null && path.equals("download/app-" + version + ".apk")) {
            return new Reply(200, "application/vnd.android.package-archive", apk(version));
        }
        return new Reply(404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- endpoints

    private Reply smsSend(Map<String, String> p) {
        String mobile = p.get("mobile");
        String scene = p.get("scene");
        if (!validMobile(mobile)) return fail("手机号格式不正确");
        if (empty(scene)) return fail("短信场景不能为空");
        // Register and password recovery send their code only after the image captcha is read.
        if ((scene.equals("register") || scene.equals("forget_pass"))
                && !p.getOrDefault("captcha_value", "").equalsIgnoreCase(captchas.get(p.get("captcha_key")))) {
            return fail("图片验证码错误");
        }
        captchas.remove(p.get("captcha_key"));
        String code = String.format("%06d", random.nextInt(1000000));
        liveCodes.put(mobile + "|" + scene, code);
        lastCodes.put(mobile + "|" + scene, code);
        System.out.println("[backend] sms code for " + mobile + " (" + scene + "): " + code);
        return ok("发送成功", null);
    }

    private Reply captcha() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        String key = randomHex(16);
        captchas.put(key, text.toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", "data:image/png;base64," + Base64.getEncoder().encodeToString(renderCaptcha(text.toString())));
        data.put("key", key);
        return ok("获取成功", data);
    }

    private Reply register(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!validMobile(mobile)) return fail("手机号格式不正确");
        if (accounts.containsKey(mobile)) return fail("该手机号已注册");
        if (empty(p.get("pass"))) return fail("请输入密码");
        if (!useCode(mobile, "register", p.get("sms_code"))) return fail("验证码错误");
        newAccount(mobile).setPassword(p.get("pass"));
        return ok("注册成功", null);
    }

    private Reply passLogin(Map<String, String> p) {
        Account a = accounts.get(p.get("mobile"));
        if (a == null || !a.checkPassword(p.get("pass"))) return fail("账号或密码错误");
        return login(a);
    }

    private Reply smsLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!validMobile(mobile)) return fail("手机号格式不正确");
        if (!useCode(mobile, "sms_login", p.get("sms_code"))) return fail("验证码错误");
        Account a = accounts.get(mobile);
        return login(a != null ? a : newAccount(mobile));
    }

    private Reply forgetPass(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!validMobile(mobile)) return fail("手机号格式不正确");
        Account a = accounts.get(mobile);
        if (a == null) return fail("该手机号未注册");
        if (empty(p.get("pass"))) return fail("请输入密码");
        if (!useCode(mobile, "forget_pass", p.get("sms_code"))) return fail("验证码错误");
        a.setPassword(p.get("pass"));
        return ok("密码修改成功", null);
    }

    private Reply wechatLogin(Map<String, String> p) {
        String wxCode = p.get("wx_code");
        if (empty(wxCode)) return fail("微信授权失败");
        String snsId = "sns_" + md5Hex(wxCode).substring(0, 16);
        for (Account a : accounts.values()) {
            if (snsId.equals(a.snsId)) {
                return login(a);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 250);
        body.put("msg", "请先绑定手机号");
        body.put("sns_id", snsId);
        return jsonReply(body);
    }

    private Reply bindMobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        String snsId = p.get("sns_id");
        if (!validMobile(mobile)) return fail("手机号格式不正确");
        if (empty(snsId)) return fail("微信授权信息缺失");
        Account a = accounts.get(mobile);
        for (Account other : accounts.values()) {
            if (other != a && snsId.equals(other.snsId)) return fail("该微信已绑定其他手机号");
        }
        if (a != null && a.snsId != null && !a.snsId.equals(snsId)) return fail("该手机号已绑定其他微信");
        if (!useCode(mobile, "bind_mobile", p.get("sms_code"))) return fail("验证码错误");
        if (a == null) a = newAccount(mobile);
        a.snsId = snsId;
        return login(a);
    }

    private Reply profile(Account a) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", a.id);
        user.put("avatar", a.avatar);
        user.put("nickname", a.nickname);
        user.put("create_time", a.createTime);
        user.put("mobile", a.mobile);
        user.put("sex", a.sex);
        user.put("money", a.money);
        user.put("prepaid_money", a.prepaidMoney);
        user.put("level", a.level);
        user.put("status", a.status);
        user.put("valid_time", a.validTime);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        data.put("agent_num", String.format("%06d", a.id));
        return ok("获取成功", data);
    }

    private Reply updateProfile(Account a, Map<String, String> p) {
        String nickname = p.get("nickname");
        int sex = toInt(p.get("sex"), -1);
        if (empty(nickname) || nickname.trim().isEmpty()) return fail("昵称不能为空");
        if (sex != 1 && sex != 2) return fail("性别不正确");
        a.nickname = nickname.trim();
        a.sex = sex;
        if (!empty(p.get("avatar"))) a.avatar = p.get("avatar");
        return ok("修改成功", null);
    }

    private Reply mobileCheck(Account a, Map<String, String> p) {
        if (!useCode(a.mobile, "update_mobile", p.get("sms_code"))) return fail("验证码错误");
        a.checkId = randomHex(12);
        return ok("验证成功", one("id", a.checkId));
    }

    private Reply mobileUpdate(Account a, Map<String, String> p) {
        String mobile = p.get("mobile");
        if (a.checkId == null || !a.checkId.equals(p.get("id"))) return fail("请先验证原手机号");
        if (!validMobile(mobile)) return fail("手机号格式不正确");
        if (mobile.equals(a.mobile)) return fail("新手机号不能与原手机号相同");
        if (accounts.containsKey(mobile)) return fail("该手机号已注册");
        if (!useCode(mobile, "update_mobile", p.get("sms_code"))) return fail("验证码错误");
        accounts.remove(a.mobile);
        a.mobile = mobile;
        accounts.put(mobile, a);
        a.checkId = null;
        return ok("修改成功", null);
    }

    private Reply payBind(Account a, Map<String, String> p) {
        if (empty(p.get("channel")) || empty(p.get("user_id"))) return fail("绑定信息不完整");
        if (!useCode(a.mobile, "bind_alipay", p.get("sms_code"))) return fail("验证码错误");
        a.payBindings.put(p.get("channel"), p.get("user_id"));
        return ok("绑定成功", null);
    }

    private Reply feedback(Account a, Map<String, String> p) {
        String note = p.get("note");
        if (empty(note) || note.trim().isEmpty()) return fail("请填写反馈内容");
        List<String> images = new ArrayList<>();
        if (!empty(p.get("iamges"))) {
            for (String key : p.get("iamges").split(",")) {
                if (!key.trim().isEmpty()) images.add(key.trim());
            }
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("note", note);
        f.put("tel", p.get("tel") == null ? "" : p.get("tel"));
        f.put("images", images);
        a.feedback.add(f);
        return ok("提交成功", null);
    }

    private Reply agentHome(Account a) {
        int pass = 0;
        int notPass = 0;
        int orders = 0;
        for (Account.Shop s : a.shops) {
            if (s.verifyStatus == 1) pass++;
            if (s.verifyStatus == -1 || s.verifyStatus == 2) notPass++;
            orders += s.orders;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pass", pass);
        d.put("not_pass", notPass);
        d.put("total", a.shops.size());
        d.put("money", a.money);
        d.put("order_num", orders);
        return ok("获取成功", one("data", d));
    }

    private Reply news() {
        Map<String, Object> newest = null;
        for (Map.Entry<Integer, String> e : notices.entrySet()) {
            newest = new LinkedHashMap<>();
            newest.put("id", e.getKey());
            newest.put("title", e.getValue());
        }
        return ok("获取成功", newest);
    }

    private Reply shops(Account a, Map<String, String> p) {
        int page = Math.max(1, toInt(p.get("page"), 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < a.shops.size() && i < page * PAGE_SIZE; i++) {
            Account.Shop s = a.shops.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.id);
            m.put("name", s.name);
            m.put("verify_status", s.verifyStatus);
            list.add(m);
        }
        return ok("获取成功", list);
    }

    private Reply cityList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String city : cities) {
            list.add(one("name", city));
        }
        return ok("获取成功", list);
    }

    private Reply taskList(Map<Integer, String> tasks) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : tasks.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.getKey());
            m.put("title", e.getValue());
            list.add(m);
        }
        return ok("获取成功", list);
    }

    private Reply versionInfo() {
        if (version == null) {
            return ok("已是最新版本", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", root + "download/app-" + version + ".apk");
        data.put("version", version);
        data.put("note", versionNote);
        data.put("status", one("name", versionForced ? "强制更新" : "自由更新"));
        return ok("发现新版本", data);
    }

    // ---------------------------------------------------------------- helpers

    private Account newAccount(String mobile) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Account a = new Account(nextAccountId++, mobile, now, randomHex(8));
        accounts.put(mobile, a);
        return a;
    }

    private Reply login(Account a) {
        String token = randomHex(24);
        tokens.put(token, a);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", a.id);
        data.put("access_token", token);
        return ok("登录成功", data);
    }

    /** True when code is the live code for (mobile, scene); a matching code is used up. */
    private boolean useCode(String mobile, String scene, String code) {
        String key = mobile + "|" + scene;
        if (empty(code) || !code.equals(liveCodes.get(key))) {
            return false;
        }
        liveCodes.remove(key);
        return true;
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Reply ok(String msg, Object data) {
        return json(1000, msg, data);
    }

    private static Reply fail(String msg) {
        return json(1001, msg, null);
    }

    private static Reply json(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return jsonReply(body);
    }

    private static Reply jsonReply(Map<String, Object> body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String md5Hex(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> m = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return m;
        }
        try {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                m.put(name, value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private byte[] renderCaptcha(String text) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(110), random.nextInt(110), random.nextInt(110)));
            g.drawString(String.valueOf(text.charAt(i)), 8 + i * 22, 29 + random.nextInt(7) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** An APK stand-in: a small zip naming the version, padded with bytes derived from it. */
    private static byte[] apk(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nApp-Version: " + version + "\r\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            byte[] payload = new byte[4096];
            new Random(version.hashCode()).nextBytes(payload);
            zip.putNextEntry(new ZipEntry("assets/payload.bin"));
            zip.write(payload);
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
