// Stands in for the app's backend, which can't be had here: an in-process HTTP server (JDK
// com.sun.net.httpserver + Gson) serving the endpoints of network/api/*.java and the video-call API,
// with its state seeded from the classpath resource /data.json. This file holds the server itself,
// its own side for tests and the start runner, request parsing, the envelope, files and media.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static BackendServer instance;

    private final HttpServer http;
    private final String base;
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Map<String, Route> routes = new HashMap<>();
    /** Uploaded files and OSS objects by their path on this server ("files/..", "oss/.."). */
    final Map<String, Blob> blobs = new ConcurrentHashMap<>();
    JsonObject db;
    Accounts accounts;
    Study study;
    Services services;
    volatile String lastSms;
    volatile String lastImage;

    interface Handler { Object handle(Req r) throws Fail; }

    static final class Route {
        final boolean open;
        final Handler handler;
        Route(boolean open, Handler handler) { this.open = open; this.handler = handler; }
    }

    /** An error answer: the envelope carries this status and message and no data. */
    static final class Fail extends Exception {
        final String status;
        Fail(String status, String message) { super(message); this.status = status; }
        Fail(String message) { this("1", message); }
    }

    /** A response that is not an envelope (a bare list, a file, an HTTP error). */
    static final class Raw {
        final int code;
        final String type;
        final byte[] body;
        Raw(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    static final class Blob {
        final String type;
        final byte[] bytes;
        Blob(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.start();
    }

    // ---- own side, for tests and the start runner ----

    /** Starts the server once per class loader, seeded from /data.json. */
    public static synchronized BackendServer get() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() { return base; }

    /** Re-seeds every piece of state from /data.json: users, progress, bookings, tokens, codes, files. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            db = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("data.json not on the class path", e);
        }
        blobs.clear();
        lastSms = null;
        lastImage = null;
        routes.clear();
        accounts = new Accounts(this);
        study = new Study(this);
        new Homework(this);
        services = new Services(this);
    }

    /** The SMS code the server made last (also printed on System.out). */
    public String lastSmsCode() { return lastSms; }

    /** The code shown in the last image captcha (also printed on System.out). */
    public String lastImageCode() { return lastImage; }

    /** Requests being served right now. */
    public int inFlight() { return inFlight.get(); }

    /**
     * A one-time WeChat auth code for the WeChat identity openId, as the WeChat app hands it back in
     * SendAuth.Resp.code. The seeded student's openId logs in directly; any other openId gets
     * V1010 and must bind a phone.
     */
    public synchronized String wechatCode(String openId) { return accounts.wechatCode(openId); }

    /** Makes a token unknown, so every call with it answers V108. */
    public synchronized void forgetToken(String token) { accounts.tokens.remove(token); }

    /** Issues a session token for a seeded account, as a login would. */
    public synchronized String tokenFor(String account) { return accounts.tokenFor(account); }

    // ---- routing ----

    void on(String method, String path, boolean open, Handler h) {
        routes.put(method + " " + path, new Route(open, h));
    }

    void get(String path, Handler h) { on("GET", path, false, h); }

    void post(String path, Handler h) { on("POST", path, false, h); }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            Raw out;
            try {
                out = dispatch(new Req(ex));
            } catch (Exception e) {
                e.printStackTrace();
                out = envelope("1", "服务器异常", null);
            }
            ex.getResponseHeaders().set("Content-Type", out.type);
            ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
            if (out.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out.body);
                }
            }
        } finally {
            ex.close();
            inFlight.decrementAndGet();
        }
    }

    private Raw dispatch(Req r) throws Exception {
        Object result;
        synchronized (this) {
            Route route = routes.get(r.method + " " + r.path);
            if (route == null) {
                return serveBlob(r);
            }
            if (!route.open) {
                r.user = accounts.userOf(r.header("token"));
                if (r.user == null) {
                    return envelope("V108", "登录过期", null);
                }
            }
            try {
                result = route.handler.handle(r);
            } catch (Fail f) {
                return envelope(f.status, f.getMessage(), null);
            }
        }
        return result instanceof Raw ? (Raw) result : envelope("0", "操作成功", result);
    }

    static Raw envelope(String status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", el(data));
        return new Raw(200, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Raw json(JsonElement e) {
        return new Raw(200, "application/json; charset=UTF-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    // ---- files: uploads, OSS objects, generated media ----

    /** Keeps bytes under a new path "files/ID/name" and returns its absolute URL. */
    String keep(String name, String type, byte[] bytes) {
        String dir = "files/" + (blobs.size() + 1) + randomId(4) + "/";
        blobs.put(dir + name, new Blob(type, bytes));
        return base + dir + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** The blob an absolute URL of this server points at (encoded or not), or null. */
    Blob blobAt(String url) {
        if (url == null || !url.startsWith(base)) return null;
        String path = stripQuery(url.substring(base.length()));
        return blobs.get(path.contains("%") ? URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8) : path);
    }

    static String stripQuery(String s) {
        int q = s.indexOf('?');
        return q < 0 ? s : s.substring(0, q);
    }

    private Raw serveBlob(Req r) {
        String path = r.path.substring(1);
        if (r.method.equals("PUT") && path.startsWith("oss/")) {
            if (!accounts.ossTokenValid(r.header("x-oss-security-token"))) {
                return new Raw(403, "text/plain", "AccessDenied".getBytes(StandardCharsets.UTF_8));
            }
            String type = r.header("Content-Type");
            blobs.put(path, new Blob(type == null ? guessType(path) : type, r.body));
            System.out.println("[backend] OSS object stored: " + base + path + " (" + r.body.length + " bytes)");
            return new Raw(200, "text/plain", new byte[0]);
        }
        if (r.method.equals("GET") || r.method.equals("HEAD")) {
            Blob b = blobs.get(path);
            if (b != null) {
                return new Raw(200, b.type, r.method.equals("HEAD") ? new byte[0] : b.bytes);
            }
            if (path.startsWith("media/")) {
                return media(path.substring(6));
            }
        }
        return new Raw(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    /** Seeded media (covers, avatars, lesson videos, voice clips) made from their names. */
    private static Raw media(String name) {
        String type = guessType(name);
        int rgb = 0x406080 + (name.hashCode() & 0x7f7f7f);
        if (type.startsWith("image/")) {
            int[] px = new int[96 * 96];
            java.util.Arrays.fill(px, rgb);
            return new Raw(200, "image/png", png(96, 96, px));
        }
        if (type.startsWith("audio/")) {
            return new Raw(200, "audio/wav", wav(3));
        }
        // A video container header only: the players here are stand-ins that never decode.
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        return new Raw(200, type, ftyp);
    }

    static String guessType(String name) {
        String n = stripQuery(name).toLowerCase(Locale.ROOT);
        String ext = n.substring(n.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "aac": case "m4a": return "audio/aac";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "avi": return "video/x-msvideo";
            case "mpeg": return "video/mpeg";
            case "pdf": return "application/pdf";
            default: return "application/octet-stream";
        }
    }

    /** A mono 8 kHz 16-bit WAV of a 440 Hz tone, seconds long. */
    static byte[] wav(int seconds) {
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / 8000.0) * 8000));
        }
        return b.array();
    }

    /** Encodes 0xRRGGBB pixels as an 8-bit RGB PNG. */
    static byte[] png(int w, int h, int[] px) {
        byte[] raw = new byte[h * (1 + w * 3)];
        int k = 0;
        for (int y = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                raw[k++] = (byte) (c >> 16);
                raw[k++] = (byte) (c >> 8);
                raw[k++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- requests ----

    /** One request: method, path, query/form parameters, the JSON body's data, uploaded parts. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Blob> parts = new LinkedHashMap<>();
        final Map<String, String> partNames = new HashMap<>();
        final byte[] body;
        final HttpExchange ex;
        JsonElement data = JsonNull.INSTANCE;
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = URLDecoder.decode(ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/").replace("+", "%2B"), StandardCharsets.UTF_8);
            parse(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(header("Content-Type")).toLowerCase(Locale.ROOT);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                if (!method.equals("POST")) {
                    return;
                } else if (type.contains("multipart/form-data")) {
                    multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
                } else if (type.contains("x-www-form-urlencoded")) {
                    parse(text);
                } else if (text.startsWith("{") || text.startsWith("[")) {
                    JsonElement root = new JsonParser().parse(text);
                    data = root.isJsonObject() && root.getAsJsonObject().has("data") ? root.getAsJsonObject().get("data") : root;
                }
            } catch (RuntimeException malformed) {
                System.out.println("[backend] unreadable " + method + " body for " + path);
            }
        }

        private void parse(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, sep, 0);
            while (at >= 0) {
                int start = at + sep.length + 2;
                int next = indexOf(body, sep, start);
                if (next < 0 || start >= body.length) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name"), file = attr(head, "filename");
                String ctype = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) ctype = line.substring(13).trim();
                }
                if (file != null) {
                    parts.put(name, new Blob(ctype == null ? guessType(file) : ctype, content));
                    partNames.put(name, file);
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** A query or form parameter; null when absent or empty. */
        String p(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int pi(String name, int dflt) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return dflt;
            }
        }

        /** The body's data as an object (empty when it is something else). */
        JsonObject d() { return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject(); }

        /** A string field of the body's data; null when absent or empty. */
        String ds(String name) {
            String v = str(d(), name);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    // ---- JSON helpers shared by the areas ----

    /** An object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(el(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static boolean flag(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    /** The array under k, created empty when missing. */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** The object under k, created empty when missing. */
    static JsonObject obj(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static List<String> strs(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /** The first object of a with field k equal to v, or null. */
    static JsonObject find(JsonArray a, String k, String v) {
        if (v == null) return null;
        for (JsonElement e : a) {
            if (v.equals(str(e.getAsJsonObject(), k))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A page object {list, pageIndex, pageSize, total, totalPage, maxSize} of items (1-based index). */
    static JsonObject page(List<?> items, int index, int size) {
        index = Math.max(index, 1);
        size = size <= 0 ? 10 : size;
        int from = Math.min((index - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        int pages = (items.size() + size - 1) / size;
        return o("list", new ArrayList<>(items.subList(from, to)), "pageIndex", index, "pageSize", size,
                "total", items.size(), "totalPage", pages, "maxSize", items.size());
    }

    static String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String randomId(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(32)));
        return b.toString();
    }

    static LocalDate today() { return LocalDate.now(); }

}
