/*
 * Stand-in for the analytics SDK's server, which can't be had here: a small working replacement on
 * the JDK's HTTP server. It serves every method of com.zoho.apptics.core.network.AppticsService as
 * POST /<methodName> (bearer token in the Authorization header, scalars as query parameters, body
 * as sent), registers devices and users and gives them ids, issues, checks and refreshes bearer
 * tokens, decodes the signed and gzipped bodies with the keys of src/main/res/values/
 * apptics_config.xml (which it reads; the RSA private half is in ServerCodec), keeps what arrives
 * as JSON files under its data folder and in memory, and answers in the envelope AppticsResponse
 * reads: {"result":"success","data":{..}} or {"result":"failure","error_code":".."}.
 * Run: java -cp target/classes:<gson jar> com.zoho.apptics.server.AppticsServer [port] [dataDir]
 */
package com.zoho.apptics.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zoho.apptics.server.ServerCodec.Part;
import com.zoho.apptics.server.ServerCodec.Refusal;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class AppticsServer {

    public static final int DEFAULT_PORT = 8765;
    /** The tokens' lifetime; the client reuses a token for one hour. */
    static final long TOKEN_LIFETIME_MS = 60L * 60 * 1000;
    /** Response field, registration-body key: the ids the server gives device details. */
    private static final String[][] CATALOGS = {
        {"modelid", "model"}, {"osversionid", "osversion"}, {"timezoneid", "timezone"}, {"devicetypeid", "devicetype"}
    };
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static AppticsServer running;

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, String> config = new HashMap<>();
    private final ServerCodec codec;
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> orgGroups = new HashMap<>();
    private final Map<String, Map<String, Integer>> catalogs = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<Long, JsonObject> feedbacks = new HashMap<>();
    private final Map<String, List<String>> records = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, Deque<Long>> windows = new HashMap<>();
    private final Set<String> archivedVersions = new HashSet<>();
    private int throttleLimit = 600;
    private long tokenSerial;
    private long expiredSerial;
    private long lastFeedId;

    private AppticsServer(int port, File dataDir) throws Exception {
        String path = System.getProperty("apptics.server.config", "src/main/res/values/apptics_config.xml");
        NodeList strings = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().parse(new File(path))
                .getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element e = (Element) strings.item(i);
            config.put(e.getAttribute("name"), e.getTextContent().trim());
        }
        codec = new ServerCodec(config.get("apptics_zak"), config.get("apptics_rsa_key"));
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port, new File(args.length > 1 ? args[1] : "target/apptics-server"));
        System.out.println("Listening on http://127.0.0.1:" + port + "/, data in " + running.dataDir.getAbsolutePath());
    }

    /** Starts the server on 127.0.0.1:port, keeping its files in target/apptics-server. */
    public static void start(int port) throws Exception {
        start(port, new File("target/apptics-server"));
    }

    public static synchronized void start(int port, File dataDir) throws Exception {
        stop();
        running = new AppticsServer(port, dataDir);
        running.http.start();
    }

    /** Stops the server; its devices, users, tokens and in-memory records go with it. */
    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    /** What arrived, one JSON object a request: engagements, crashes, nonfatals, logs, tracking, feedback, attachments. */
    public static List<String> records(String kind) {
        AppticsServer s = server();
        synchronized (s) {
            return new ArrayList<>(s.records.getOrDefault(kind, List.of()));
        }
    }

    /** The registered devices (by device id) or users (by user id) as one JSON object. */
    public static String devices() {
        AppticsServer s = server();
        synchronized (s) {
            return GSON.toJson(s.devices);
        }
    }

    public static String users() {
        AppticsServer s = server();
        synchronized (s) {
            return GSON.toJson(s.users);
        }
    }

    /** How many requests came to one method's path, e.g. "getBearerToken". */
    public static int requestCount(String method) {
        AppticsServer s = server();
        synchronized (s) {
            return s.counts.getOrDefault(method, 0);
        }
    }

    /** Requests a path takes in a rolling minute before it answers URL_ROLLING_THROTTLES_LIMIT_EXCEEDED (600). */
    public static void setThrottleLimit(int perMinute) {
        AppticsServer s = server();
        synchronized (s) {
            s.throttleLimit = perMinute;
            s.windows.clear();
        }
    }

    /** Makes every token issued so far expired (SESSION_TOKEN_EXPIRED), as an hour would. */
    public static void expireTokens() {
        AppticsServer s = server();
        synchronized (s) {
            s.expiredSerial = s.tokenSerial;
        }
    }

    /** Marks an app version id archived, which getUpdates reports as versionarchivestatus. */
    public static void setVersionArchived(String appVersionId, boolean archived) {
        AppticsServer s = server();
        synchronized (s) {
            if (archived) s.archivedVersions.add(appVersionId);
            else s.archivedVersions.remove(appVersionId);
        }
    }

    private static synchronized AppticsServer server() {
        if (running == null) throw new IllegalStateException("The server is not started");
        return running;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject answer = new JsonObject();
        int status = 200;
        synchronized (this) {
            counts.merge(method, 1, Integer::sum);
            try {
                if (!"POST".equals(ex.getRequestMethod())) {
                    status = 405;
                    throw new Refusal("METHOD_NOT_ALLOWED");
                }
                throttle(method);
                JsonObject data = route(method, ServerCodec.query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body);
                if (data == null) {
                    status = 404;
                    throw new Refusal("NOT_FOUND");
                }
                answer.addProperty("result", "success");
                answer.add("data", data);
            } catch (Refusal r) {
                answer.addProperty("result", "failure");
                answer.addProperty("error_code", r.code);
            } catch (RuntimeException e) {
                answer.addProperty("result", "failure");
                answer.addProperty("error_code", "INVALID_DATA");
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String method, Map<String, String> q, Headers h, byte[] body) throws Refusal {
        String text = new String(body, StandardCharsets.UTF_8);
        if (method.equals("getBearerToken")) return getBearerToken(q, text);
        if (!List.of("registerOrUpdateDevice", "updateAnonymousDevice", "updateDeviceStatus", "getUpdates", "registerUser",
                "registerUserWithOrgId", "sendEngagements", "sendExceptions", "sendBatchedLogs", "addFeedback", "addAttachment")
                .contains(method)) {
            return null;
        }
        JsonObject token = bearer(h);
        checkApp(q);
        JsonObject data = new JsonObject();
        switch (method) {
            case "registerOrUpdateDevice": return registerOrUpdateDevice(token, q, text);
            case "updateAnonymousDevice": {
                String anon = q.get("anonymousId");
                JsonObject d = devices.values().stream().filter(x -> str(x, "anondeviceid").equals(anon)).findFirst()
                        .orElseThrow(() -> new Refusal("INVALID_DATA"));
                if (!str(d, "deviceid").equals(str(token, "deviceid"))) throw new Refusal("INVALID_TOKEN");
                d.add("anoninfo", codec.jwtBody(text));
                save();
                data.addProperty("anondeviceid", anon);
                return data;
            }
            case "updateDeviceStatus": {
                JsonObject d = ownDevice(token, q.get("deviceId"));
                int state = Integer.parseInt(q.getOrDefault("state", ""));
                if (state != -1 && (state < 1 || state > 6)) throw new Refusal("INVALID_DATA");
                d.addProperty("trackingstate", state);
                save();
                JsonObject r = new JsonObject();
                r.addProperty("deviceid", str(d, "deviceid"));
                r.addProperty("state", state);
                record("tracking", r);
                return data;
            }
            case "getUpdates": {
                JsonObject b = codec.jwtBody(text);
                JsonObject d = ownDevice(token, str(token, "deviceid"));
                JsonObject info = d.getAsJsonObject("info");
                if (info.has("timezone")) data.add("timezone", info.get("timezone"));
                data.addProperty("versionarchivestatus", archivedVersions.contains(str(b, "appversionid")));
                data.addProperty("flagtime", System.currentTimeMillis());
                return data;
            }
            case "registerUser":
            case "registerUserWithOrgId": return registerUser(token, q, text, method.endsWith("OrgId"));
            case "sendEngagements": return keep("engagements", identity(token, q), codec.gzipBody(text), data);
            case "sendBatchedLogs": return keep("logs", identity(token, q), codec.gzipBody(text), data);
            case "sendExceptions": {
                String type = q.getOrDefault("type", "");
                if (!type.equals("fatal") && !type.equals("nonfatal")) throw new Refusal("INVALID_DATA");
                JsonObject id = identity(token, q);
                id.addProperty("packageName", q.get("packageName"));
                return keep(type.equals("fatal") ? "crashes" : "nonfatals", id, codec.gzipBody(text), data);
            }
            case "addFeedback": {
                JsonObject id = identity(token, q);
                String payload = q.containsKey("payload") ? q.get("payload") : text;
                if (!q.containsKey("payload") && h.getFirst("Content-Type") != null && h.getFirst("Content-Type").contains("form-urlencoded")) {
                    payload = ServerCodec.query(text).values().stream().findFirst().orElse("");
                }
                JsonObject feedback = codec.gzipBody(payload);
                if (q.get("guestMam") != null) id.addProperty("guestMam", codec.rsaDecrypt(q.get("guestMam")));
                id.addProperty("feedid", ++lastFeedId);
                id.addProperty("tokendeviceid", str(token, "deviceid"));
                feedbacks.put(lastFeedId, id);
                data.addProperty("feedid", lastFeedId);
                return keep("feedback", id.deepCopy(), feedback, data);
            }
            default: return addAttachment(token, q, h, body, data);
        }
    }

    private JsonObject getBearerToken(Map<String, String> q, String text) throws Refusal {
        checkApp(q);
        JsonObject b = codec.jwtBody(text);
        if (!config.get("apptics_aaid").equals(str(b, "aaid"))) throw new Refusal("INVALID_APP");
        JsonObject data = new JsonObject();
        String devId = str(b, "deviceid");
        if (devId.isEmpty()) {
            data.addProperty("token", issue("app", "", ""));
            return data;
        }
        JsonObject d = devices.get(devId);
        if (d == null) throw new Refusal("INVALID_DEVICE");
        if (b.has("sessionToken")) {
            String session;
            try {
                session = codec.rsaDecrypt(str(b, "sessionToken"));
            } catch (Refusal r) {
                throw new Refusal("INVALID_TOKEN");
            }
            if (!devId.equals(sessions.get(session))) throw new Refusal("INVALID_TOKEN");
        } else if (!codec.rsaDecrypt(str(b, "uuid")).equals(str(d, "uuid"))) {
            throw new Refusal("INVALID_UUID");
        }
        String anon = str(b, "anondeviceid");
        if (!anon.isEmpty()) {
            if (!anon.equals(str(d, "anondeviceid")) || !str(b, "time").equals(str(d, "time"))) throw new Refusal("INVALID_DATA");
            data.addProperty("anon_token", issue("anon", devId, anon));
            return data;
        }
        if (b.has("userids")) {
            for (JsonElement u : b.getAsJsonArray("userids")) {
                JsonObject user = users.get(u.getAsString());
                if (user == null || !user.getAsJsonArray("devices").contains(new JsonPrimitive(devId))) throw new Refusal("INVALID_DATA");
            }
        }
        data.addProperty("token", issue("device", devId, ""));
        return data;
    }

    private JsonObject registerOrUpdateDevice(JsonObject token, Map<String, String> q, String text) throws Refusal {
        String uuid;
        try {
            uuid = codec.rsaDecrypt(q.get("uuid"));
        } catch (Refusal r) {
            throw new Refusal("INVALID_UUID");
        }
        JsonObject info = codec.jwtBody(text);
        String devId = q.getOrDefault("deviceId", "");
        boolean appToken = str(token, "kind").equals("app");
        JsonObject d = devices.get(devId);
        if ("true".equals(q.get("isRegister")) || devId.isEmpty()) {
            d = null;
            devId = newId("d");
        } else if (d == null && !appToken) {
            throw new Refusal("INVALID_TOKEN");
        } else if (d != null && !appToken && !devId.equals(str(token, "deviceid"))) {
            throw new Refusal("INVALID_TOKEN");
        } else if (d != null && !uuid.equals(str(d, "uuid"))) {
            throw new Refusal("INVALID_UUID");
        }
        // A device id the server never gave (one migrated from the old SDK) is taken on as sent.
        if (d == null) {
            d = new JsonObject();
            d.addProperty("deviceid", devId);
            d.addProperty("anondeviceid", newId("a"));
            d.addProperty("time", System.currentTimeMillis());
            devices.put(devId, d);
        }
        d.addProperty("uuid", uuid);
        d.addProperty("trackingstate", q.get("trackingState"));
        d.add("info", info);
        save();
        JsonObject data = new JsonObject();
        for (String[] c : CATALOGS) {
            Map<String, Integer> catalog = catalogs.computeIfAbsent(c[0], k -> new HashMap<>());
            data.addProperty(c[0], catalog.computeIfAbsent(str(info, c[1]), k -> catalog.size() + 1));
        }
        data.addProperty("appversionid", info.has("appversionid") ? str(info, "appversionid") : config.get("apptics_app_version_id"));
        data.addProperty("deviceid", devId);
        data.addProperty("anondeviceid", str(d, "anondeviceid"));
        data.add("time", d.get("time"));
        data.addProperty("token", issue("device", devId, ""));
        data.addProperty("anon_token", issue("anon", devId, str(d, "anondeviceid")));
        return data;
    }

    private JsonObject registerUser(JsonObject token, Map<String, String> q, String text, boolean withOrg) throws Refusal {
        String devId = q.getOrDefault("deviceId", "");
        if (!str(token, "kind").equals("device") || !devId.equals(str(token, "deviceid"))) throw new Refusal("INVALID_TOKEN");
        String plain = codec.rsaDecrypt(q.get("userId"));
        JsonObject b = codec.jwtBody(text);
        String org = str(b, "organizationid");
        if (withOrg && org.isEmpty()) throw new Refusal("INVALID_DATA");
        JsonObject user = users.values().stream().filter(u -> str(u, "plainid").equals(plain)).findFirst().orElse(null);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userid", newId("u"));
            user.addProperty("plainid", plain);
            user.add("devices", new JsonArray());
            users.put(str(user, "userid"), user);
        }
        if (!user.getAsJsonArray("devices").contains(new JsonPrimitive(devId))) user.getAsJsonArray("devices").add(devId);
        user.add("status", b.get("status"));
        JsonObject data = new JsonObject();
        data.addProperty("userid", str(user, "userid"));
        if (!org.isEmpty()) {
            user.addProperty("customergroupid", orgGroups.computeIfAbsent(org, k -> newId("g")));
            data.addProperty("customergroupid", str(user, "customergroupid"));
        }
        data.addProperty("token", issue("device", devId, ""));
        save();
        return data;
    }

    private JsonObject addAttachment(JsonObject token, Map<String, String> q, Headers h, byte[] body, JsonObject data) throws Refusal {
        JsonObject feedback = feedbacks.get(Long.parseLong(q.getOrDefault("feedbackId", "-1")));
        if (feedback == null) throw new Refusal("INVALID_DATA");
        if (!str(feedback, "tokendeviceid").equals(str(token, "deviceid"))) throw new Refusal("INVALID_TOKEN");
        List<Part> parts = ServerCodec.multipart(h.getFirst("Content-Type"), body);
        if (parts.isEmpty()) throw new Refusal("INVALID_DATA");
        for (Part part : parts) {
            byte[] bytes = part.data;
            // Logs and diagnostics come gzipped; they are kept as text.
            try {
                if (bytes.length > 1 && bytes[0] == (byte) 0x1f && bytes[1] == (byte) 0x8b) bytes = ServerCodec.gunzip(bytes);
            } catch (IOException e) {
                throw new Refusal("INVALID_DATA");
            }
            File file = new File(dataDir, "attachments/" + str(feedback, "feedid") + "-" + System.nanoTime() + "-"
                    + new File(part.fileName.isEmpty() ? part.name : part.fileName).getName());
            write(file, bytes);
            JsonObject r = new JsonObject();
            r.add("feedid", feedback.get("feedid"));
            r.addProperty("name", part.name);
            r.addProperty("filename", part.fileName);
            r.addProperty("type", part.type);
            r.addProperty("size", bytes.length);
            r.addProperty("file", file.getPath());
            record("attachments", r);
        }
        return data;
    }

    /** The data call's sender: a registered user on its device, or the device's anonymous id. */
    private JsonObject identity(JsonObject token, Map<String, String> q) throws Refusal {
        String userId = q.get("userId");
        String devId = q.containsKey("deviceId") ? q.get("deviceId") : q.get("guest");
        String anon = q.containsKey("anonymousId") ? q.get("anonymousId") : q.get("same");
        JsonObject id = new JsonObject();
        if (userId != null) {
            if (!str(token, "kind").equals("device") || !str(token, "deviceid").equals(devId)) throw new Refusal("INVALID_TOKEN");
            JsonObject user = users.get(userId);
            if (user == null || !user.getAsJsonArray("devices").contains(new JsonPrimitive(devId))) throw new Refusal("INVALID_DATA");
            if (q.get("orgId") != null && !q.get("orgId").equals(str(user, "customergroupid"))) throw new Refusal("INVALID_DATA");
            id.addProperty("deviceid", devId);
            id.addProperty("userid", userId);
            id.addProperty("orgid", q.get("orgId"));
        } else {
            if (anon == null || !str(token, "kind").equals("anon") || !anon.equals(str(token, "anondeviceid"))) throw new Refusal("INVALID_TOKEN");
            id.addProperty("anonymousid", anon);
        }
        return id;
    }

    private JsonObject ownDevice(JsonObject token, String devId) throws Refusal {
        JsonObject d = devices.get(devId);
        if (d == null || str(token, "kind").equals("app") || !devId.equals(str(token, "deviceid"))) throw new Refusal("INVALID_TOKEN");
        return d;
    }

    private void checkApp(Map<String, String> q) throws Refusal {
        String mapId = q.containsKey("mapId") ? q.get("mapId") : q.get("mastermapId");
        if (!config.get("apptics_map_id").equals(mapId) || !config.get("apptics_apid").equals(q.get("apId"))) {
            throw new Refusal("INVALID_APP");
        }
    }

    private void throttle(String method) throws Refusal {
        Deque<Long> window = windows.computeIfAbsent(method, k -> new ArrayDeque<>());
        long now = System.currentTimeMillis();
        while (!window.isEmpty() && now - window.peekFirst() >= 60_000) window.pollFirst();
        if (throttleLimit > 0 && window.size() >= throttleLimit) throw new Refusal("URL_ROLLING_THROTTLES_LIMIT_EXCEEDED");
        window.addLast(now);
    }

    private String issue(String kind, String devId, String anon) {
        String session = newId("s");
        sessions.put(session, devId);
        JsonObject claims = new JsonObject();
        claims.addProperty("kind", kind);
        claims.addProperty("deviceid", devId);
        claims.addProperty("anondeviceid", anon);
        claims.addProperty("serial", ++tokenSerial);
        claims.addProperty("exp", System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        claims.addProperty("sessionToken", codec.rsaEncrypt(session));
        return codec.token(claims);
    }

    private JsonObject bearer(Headers h) throws Refusal {
        String auth = h.getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) throw new Refusal("SESSION_TOKEN_EXPIRED");
        JsonObject claims = codec.claims(auth.substring(7).trim());
        if (claims.get("exp").getAsLong() <= System.currentTimeMillis() || claims.get("serial").getAsLong() <= expiredSerial) {
            throw new Refusal("SESSION_TOKEN_EXPIRED");
        }
        return claims;
    }

    private JsonObject keep(String kind, JsonObject id, JsonObject payload, JsonObject data) {
        id.add("payload", payload);
        record(kind, id);
        return data;
    }

    private void record(String kind, JsonObject r) {
        r.addProperty("received", System.currentTimeMillis());
        List<String> list = records.computeIfAbsent(kind, k -> new ArrayList<>());
        list.add(GSON.toJson(r));
        write(new File(dataDir, kind + "/" + r.get("received") + "-" + list.size() + ".json"), list.get(list.size() - 1).getBytes(StandardCharsets.UTF_8));
    }

    private void save() {
        write(new File(dataDir, "devices.json"), GSON.toJson(devices).getBytes(StandardCharsets.UTF_8));
        write(new File(dataDir, "users.json"), GSON.toJson(users).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(File file, byte[] bytes) {
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String newId(String prefix) {
        return prefix + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
