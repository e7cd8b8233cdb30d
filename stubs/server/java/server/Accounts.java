// Stands in for the app's backend (accounts part): SMS and image-captcha codes, phone, WeChat and
// audit-account login, tokens, user detail with the IM account, account switching, change of mobile,
// profile, provinces, app version, page-access collection, file upload/transcode and OSS STS tokens.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static server.BackendServer.*;

final class Accounts {
    /** A second SMS request for a phone within this window needs an image captcha (V1027/V1028). */
    static final long CAPTCHA_WINDOW_MS = 10 * 60 * 1000;
    static final long SMS_VALID_MS = 5 * 60 * 1000;

    private final BackendServer s;
    final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, Long> lastSmsAt = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> wechatCodes = new HashMap<>();
    private final Map<String, String> tickets = new HashMap<>();
    private final Map<String, Long> ossTokens = new HashMap<>();

    Accounts(BackendServer s) {
        this.s = s;
        s.on("GET", "/api/udb/verifycode/get/smscode", true, this::smsCode);
        s.on("GET", "/api/udb/verifycode/get/imagecode", true, r -> imageCode());
        s.on("POST", "/api/udb/login/phone/login", true, this::phoneLogin);
        s.on("POST", "/api/udb/login/app/wechat", true, this::wechatLogin);
        s.on("POST", "/api/udb/login/wechat/bindphone", true, this::bindWechatPhone);
        s.on("POST", "/xiaoka/api/user/udb/xk/synchronize/info", true, this::synchronize);
        s.on("POST", "/xiaoka/api/user/app/submit/audit/login", true, this::auditLogin);
        s.on("GET", "/xiaoka/api/user/app/submit/audit/config", true, r -> s.db.get("auditConfig"));
        s.on("GET", "/xiaoka/api/user/app/version/newest", true, r -> s.db.get("version"));
        s.on("GET", "/res/code/china-area-data.json", true, r -> json(s.db.get("provinces")));
        s.post("/xiaoka/api/user/udb/xk/user/change/mobile", this::changeMobile);
        s.post("/api/udb/user/account/list", this::accountList);
        s.post("/xiaoka/api/user/udb/xk/user/account/list", this::accountDetails);
        s.post("/api/udb/login/account", this::switchAccount);
        s.get("/xiaoka/api/user/custom/info", r -> customInfo(r.user));
        s.post("/xiaoka/api/user/custom/info", this::saveCustomInfo);
        s.post("/xiaoka/api/study/app/page/collect", this::collectPage);
        s.post("/xiaoka/api/common/file/upload", this::upload);
        s.post("/xiaoka/api/common/file/videoTranscode", this::transcode);
        s.get("/xiaoka/api/common/oss/stsToken", r -> stsToken());
    }

    // ---- codes ----

    private Object smsCode(BackendServer.Req r) throws Fail {
        String phone = phone(r.p("phone"));
        String type = r.p("smsType") == null ? "1" : r.p("smsType");
        long now = System.currentTimeMillis();
        Long last = lastSmsAt.get(phone);
        if (last != null && now - last < CAPTCHA_WINDOW_MS) {
            if (r.p("imageCode") == null || r.p("uniqueId") == null) {
                throw new Fail("V1027", "请输入图形验证码");
            }
            String expected = captchas.remove(r.p("uniqueId"));
            if (expected == null || !expected.equalsIgnoreCase(r.p("imageCode"))) {
                throw new Fail("V1028", "图形验证码错误，请重新输入");
            }
        }
        String code = randomDigits(4);
        smsCodes.put(phone + "|" + type, new String[]{code, String.valueOf(now)});
        lastSmsAt.put(phone, now);
        s.lastSms = code;
        System.out.println("[backend] SMS code for " + phone + " (smsType " + type + "): " + code);
        return null;
    }

    private Object imageCode() {
        String code = randomDigits(4);
        String id = randomId(16);
        captchas.put(id, code);
        s.lastImage = code;
        System.out.println("[backend] image captcha " + id + ": " + code);
        return o("base64Image", Base64.getEncoder().encodeToString(captcha(code)), "uniqueId", id);
    }

    /** 5x7 digit glyphs, one row per 5 bits. */
    private static final String[] GLYPHS = {
            "0E11131519110E", "040C040404040E", "0E11010204081F", "1F02040201110E", "02060A121F0202",
            "1F101E0101110E", "0608101E11110E", "1F010204080808", "0E11110E11110E", "0E11110F01020C"};

    /** A PNG showing the code in scaled 5x7 digits, on a light background with noise. */
    static byte[] captcha(String code) {
        int w = 130, h = 48, scale = 4;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xEEF2F7);
        for (int i = 0; i < 220; i++) px[RANDOM.nextInt(px.length)] = 0x9AA5B8;
        for (int d = 0; d < code.length(); d++) {
            String g = GLYPHS[code.charAt(d) - '0'];
            int x0 = 10 + d * 29, y0 = 4 + RANDOM.nextInt(12), color = 0x1B3A6B + RANDOM.nextInt(0x30) * 0x10000;
            for (int row = 0; row < 7; row++) {
                int bits = Integer.parseInt(g.substring(row * 2, row * 2 + 2), 16);
                for (int col = 0; col < 5; col++) {
                    if ((bits & (0x10 >> col)) == 0) continue;
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) px[(y0 + row * scale + dy) * w + x0 + col * scale + dx] = color;
                    }
                }
            }
        }
        for (int x = 0, y = RANDOM.nextInt(h); x < w; x++) px[Math.floorMod(y + x / 9, h) * w + x] = 0x5C6B86;
        return png(w, h, px);
    }

    private void checkSms(String phone, String type, String code) throws Fail {
        String[] c = smsCodes.get(phone + "|" + type);
        if (c == null || code == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_VALID_MS) {
            throw new Fail("验证码错误或已过期");
        }
        smsCodes.remove(phone + "|" + type);
    }

    /** "86-13800000001" or "13800000001" to "13800000001"; anything else is refused. */
    static String phone(String raw) throws Fail {
        String p = raw == null ? "" : raw.trim().replaceFirst("^(\\+?86-?)(?=1\\d{10}$)", "");
        if (!p.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        return p;
    }

    // ---- login ----

    private Object phoneLogin(BackendServer.Req r) throws Fail {
        String phone = phone(r.p("phone"));
        checkSms(phone, "1", r.p("code"));
        JsonObject user = usualUserOf(phone);
        boolean created = user == null;
        if (created) user = newUser(phone);
        return tzLogin(user, created);
    }

    String wechatCode(String openId) {
        String code = "wx" + randomId(20);
        wechatCodes.put(code, openId);
        return code;
    }

    private Object wechatLogin(BackendServer.Req r) throws Fail {
        // Here the code resolves to an openId through this map and stays valid until it is used. A
        // real WeChat auth code is instead exchanged with WeChat's OAuth API for the openId, and
        // it also expires after a short time.
        String openId = wechatCodes.remove(String.valueOf(r.p("code")));
        if (openId == null) throw new Fail("微信授权已失效，请重新登录");
        JsonObject user = find(users(), "openId", openId);
        if (user == null) {
            String ticket = "tk" + randomId(20);
            tickets.put(ticket, openId);
            throw new Fail("V1010", ticket);
        }
        return tzLogin(user, false);
    }

    private Object bindWechatPhone(BackendServer.Req r) throws Fail {
        String openId = tickets.get(String.valueOf(r.p("ticket")));
        if (openId == null) throw new Fail("绑定已失效，请重新微信登录");
        String phone = phone(r.p("phone"));
        checkSms(phone, "5", r.p("code"));
        JsonObject user = usualUserOf(phone);
        boolean created = user == null;
        if (created) {
            user = newUser(phone);
        } else if (str(user, "openId") != null && !openId.equals(str(user, "openId"))) {
            throw new Fail("该手机号已绑定其他微信");
        }
        user.addProperty("openId", openId);
        tickets.remove(r.p("ticket"));
        return tzLogin(user, created);
    }

    private JsonObject tzLogin(JsonObject user, boolean created) {
        return o("token", issue(user), "isNewUser", created, "user", o("uid", str(user, "uid"), "account", str(user, "account"),
                "phone", str(user, "phone"), "nickname", str(user, "nickname"), "headImg", str(user, "headimgurl")));
    }

    private Object synchronize(BackendServer.Req r) throws Fail {
        String token = r.ds("token") != null ? r.ds("token") : r.header("token");
        JsonObject user = userOf(token);
        if (user == null) throw new Fail("V108", "登录过期");
        return o("userDetail", detail(user, token), "needCareWxPub", 0, "tempFragment", "");
    }

    private Object auditLogin(BackendServer.Req r) {
        String name = first(r.ds("phone"), r.ds("mobile"), r.ds("account"), r.ds("userName"));
        String password = first(r.ds("password"), r.ds("pwd"), r.ds("passWord"));
        for (JsonObject u : objs(users())) {
            if (str(u, "password") != null && (str(u, "password").equals(password))
                    && (Objects.equals(str(u, "phone"), name) || Objects.equals(str(u, "account"), name))) {
                return o("userDetail", detail(u, issue(u)));
            }
        }
        return o("userDetail", o("status", 0, "failMsg", "账号或密码错误"));
    }

    private static String first(String... values) {
        for (String v : values) if (v != null) return v;
        return null;
    }

    /** The user detail the app stores (UserDetailBean), with the IM account, token and app key. */
    private JsonObject detail(JsonObject u, String token) {
        return o("uid", str(u, "uid"), "account", str(u, "account"), "phone", str(u, "phone"), "nickname", str(u, "nickname"),
                "headImg", str(u, "headimgurl"), "gender", str(u, "sex") == null ? null : Integer.parseInt(str(u, "sex")),
                "birthday", str(u, "birthDate"), "gradeName", str(u, "gradeName"), "token", token, "accid", str(u, "accid"),
                "staticToken", str(u, "imToken"), "appKey", str(s.db, "imAppKey"), "isBindWechat", str(u, "openId") != null,
                "isBindMobile", str(u, "phone") != null, "status", 1);
    }

    // ---- tokens and users ----

    String issue(JsonObject user) {
        String token = "t" + randomId(31);
        tokens.put(token, str(user, "uid"));
        return token;
    }

    String tokenFor(String account) {
        JsonObject u = find(users(), "account", account);
        if (u == null) throw new IllegalArgumentException("no seeded account " + account);
        return issue(u);
    }

    JsonObject userOf(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : find(users(), "uid", uid);
    }

    JsonArray users() { return arr(s.db, "users"); }

    /** Of the accounts tied to a phone, the one marked usual (else the first). */
    private JsonObject usualUserOf(String phone) {
        JsonObject found = null;
        for (JsonObject u : objs(users())) {
            if (phone.equals(str(u, "phone")) && str(u, "password") == null) {
                if (found == null || flag(u, "usual")) found = u;
            }
        }
        return found;
    }

    private JsonObject newUser(String phone) {
        int uid = 10001;
        for (JsonObject u : objs(users())) uid = Math.max(uid, Integer.parseInt(str(u, "uid")) + 1);
        JsonObject u = o("uid", "" + uid, "account", "xk" + uid, "phone", phone, "nickname", "学员" + phone.substring(7),
                "headimgurl", s.baseUrl() + "media/avatar-" + uid + ".png", "accid", "stu" + uid, "imToken", randomId(24), "usual", true);
        users().add(u);
        System.out.println("[backend] new account " + uid + " for " + phone);
        return u;
    }

    // ---- account list, switching, mobile ----

    private Object changeMobile(BackendServer.Req r) throws Fail {
        String newPhone = phone(r.ds("changeMobile"));
        checkSms(newPhone, "3", r.ds("code"));
        String old = r.ds("mobile");
        if (old != null && !old.replaceFirst("^86-", "").equals(str(r.user, "phone"))) throw new Fail("原手机号不正确");
        if (newPhone.equals(str(r.user, "phone"))) throw new Fail("新手机号与原手机号相同");
        r.user.addProperty("phone", newPhone);
        return true;
    }

    private Object accountList(BackendServer.Req r) throws Fail {
        String phone = r.p("phone") == null ? str(r.user, "phone") : phone(r.p("phone"));
        if (!phone.equals(str(r.user, "phone"))) throw new Fail("只能查看本人手机号下的账号");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : objs(users())) {
            if (phone.equals(str(u, "phone")) && str(u, "password") == null) list.add(account(u));
        }
        return o("userList", list, "isXkDate", true);
    }

    private Object accountDetails(BackendServer.Req r) {
        JsonArray uids = r.data.isJsonArray() ? r.data.getAsJsonArray() : null;
        for (Map.Entry<String, JsonElement> e : r.d().entrySet()) {
            if (e.getValue().isJsonArray()) uids = e.getValue().getAsJsonArray();
        }
        List<JsonObject> list = new ArrayList<>();
        if (uids != null) {
            for (JsonElement uid : uids) {
                JsonObject u = find(users(), "uid", uid.isJsonObject() ? str(uid.getAsJsonObject(), "uid") : uid.getAsString());
                if (u != null && Objects.equals(str(u, "phone"), str(r.user, "phone"))) list.add(account(u));
            }
        }
        return list;
    }

    private Object switchAccount(BackendServer.Req r) throws Fail {
        JsonObject target = find(users(), "account", r.p("account"));
        if (target == null || !Objects.equals(str(target, "phone"), str(r.user, "phone")) || str(target, "password") != null) {
            throw new Fail("无法切换到该账号");
        }
        for (JsonObject u : objs(users())) {
            if (Objects.equals(str(u, "phone"), str(target, "phone"))) u.addProperty("usual", u == target);
        }
        return o("token", issue(target), "user", account(target));
    }

    private static JsonObject account(JsonObject u) {
        return o("uid", str(u, "uid"), "account", str(u, "account"), "nick", str(u, "nickname"),
                "headIcon", str(u, "headimgurl"), "isUsually", flag(u, "usual"));
    }

    // ---- profile ----

    private static final String[] PROFILE = {"nickname", "headimgurl", "sex", "birthDate", "province", "provinceCode",
            "city", "cityCode", "country", "countryCode"};

    private static JsonObject customInfo(JsonObject u) {
        JsonObject out = o("uid", str(u, "uid"), "account", str(u, "account"));
        for (String k : PROFILE) if (str(u, k) != null) out.addProperty(k, str(u, k));
        return out;
    }

    private Object saveCustomInfo(BackendServer.Req r) throws Fail {
        JsonObject d = r.d();
        String nick = str(d, "nickname");
        if (nick != null && (nick.trim().length() < 2 || nick.trim().length() > 16)) throw new Fail("昵称需为2-16个字");
        if (str(d, "sex") != null && !str(d, "sex").matches("[01]")) throw new Fail("性别不正确");
        if (str(d, "birthDate") != null) {
            try {
                if (LocalDate.parse(str(d, "birthDate"), DateTimeFormatter.ofPattern("yyyy-M-d")).isAfter(today())) throw new Fail("出生日期不正确");
            } catch (java.time.format.DateTimeParseException e) {
                throw new Fail("出生日期不正确");
            }
        }
        if (str(d, "headimgurl") != null && !str(d, "headimgurl").startsWith("http")) throw new Fail("头像地址不正确");
        if (str(d, "provinceCode") != null || str(d, "cityCode") != null) {
            JsonObject prov = find(s.db.getAsJsonArray("provinces"), "id", str(d, "provinceCode"));
            if (prov == null || find(arr(prov, "children"), "id", str(d, "cityCode")) == null) throw new Fail("地区不正确");
        }
        for (String k : PROFILE) {
            if (str(d, k) != null) r.user.addProperty(k, k.equals("nickname") ? nick.trim() : str(d, k));
        }
        return true;
    }

    private Object collectPage(BackendServer.Req r) throws Fail {
        String page = r.ds("pageCode");
        if (page == null) throw new Fail("pageCode不能为空");
        JsonObject visits = obj(obj(s.db, "pageVisits"), str(r.user, "uid"));
        visits.addProperty(page, num(visits, page) + 1);
        return null;
    }

    // ---- files ----

    private Object upload(BackendServer.Req r) throws Fail {
        BackendServer.Blob file = r.parts.get("file");
        if (file == null || file.bytes.length == 0) throw new Fail("请选择文件");
        String name = r.partNames.get("file");
        if ("1".equals(r.p("fileType")) && !guessType(name).startsWith("image/") && !file.type.startsWith("image/")) {
            throw new Fail("仅支持图片文件");
        }
        String url = s.keep(name, file.type.equals("application/octet-stream") ? guessType(name) : file.type, file.bytes);
        System.out.println("[backend] file uploaded: " + url + " (" + file.bytes.length + " bytes)");
        return url;
    }

    private Object transcode(BackendServer.Req r) throws Fail {
        String url = r.ds("url");
        BackendServer.Blob source = s.blobAt(url);
        if (source == null) throw new Fail("视频不存在");
        String name = stripQuery(url.substring(url.lastIndexOf('/') + 1)).replaceFirst("\\.[^.]*$", "") + ".mp4";
        return s.keep(java.net.URLDecoder.decode(name, java.nio.charset.StandardCharsets.UTF_8), "video/mp4", source.bytes);
    }

    private Object stsToken() {
        // The key id, secret and token are random strings known only to this server, and the
        // endpoint is this server's "oss" path. Alibaba Cloud STS issues real ones, and OSS needs
        // the secret to sign each request.
        String token = randomId(40);
        long expires = System.currentTimeMillis() + 3600_000;
        ossTokens.put(token, expires);
        return o("bucket", "xiaoka-answers", "accessKeyId", "STS." + randomId(16), "accessKeySecret", randomId(30),
                "securityToken", token, "endpoint", s.baseUrl() + "oss", "assetsDomain", s.baseUrl() + "oss/xiaoka-answers",
                "expiration", java.time.Instant.ofEpochMilli(expires).toString());
    }

    boolean ossTokenValid(String token) {
        synchronized (s) {
            Long expires = token == null ? null : ossTokens.get(token);
            return expires != null && expires > System.currentTimeMillis();
        }
    }
}
