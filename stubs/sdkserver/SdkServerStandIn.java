package sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the SDK's API server, which cannot be reached from here. Written from the SDK's own
 * calls and payloads; it listens on 127.0.0.1 only, on a free port (url()).
 *
 * It does the server's work in memory:
 * - POST 2.0/user and 2.0/login take a RegistrationRequest ({"auth":{"key","secret"},"device",...}),
 *   check the client's key and secret, register the device's account (one per client and device,
 *   kept on later calls) and answer {"auth":{"api":{"token"},"amazon":{...}},"user":{"appId",
 *   "idWeplanAccount"},"sims":[{"id","rlp","rwd"}],"config":{...}} (LoginResponse) with a fresh
 *   signed token (HMAC-SHA256, lifetime tokenLifetimeSeconds), a fresh Firehose credential (below),
 *   one line plan relation per SIM sent and the config it holds.
 * - The Firehose credential: {"accessKeyId","keySecret","expireDate" (epoch ms, an hour on),
 *   "needRefreshStream":false,"streams":{"<stream>":{"name":"sdk-<stream>","region":"eu-west-1"}}}
 *   for each of the SDK's streams (STREAMS); amazonKeys() lists the access keys issued.
 * - POST 2.0/kpi/{kpi} and 2.0/kpi/v2/{kpi} need "Authorization: Bearer <token>" with a token it
 *   issued and that has not expired (else 401), store the body under the kpi and the account, and
 *   answer {"received": n} (items in the body); a body of more items than setMaxBatchItems allows is
 *   refused with 413 (too large) and not stored.
 * - POST 0.3/oauth/token (form grant_type=password, username, password, client_id, client_secret)
 *   checks the client and a legacy user added with addLegacyUser, and issues OAuth tokens.
 * - POST 2.0/migrationFromApi03 ({"refreshToken","rlps","auth":{"key","secret"}}) swaps a refresh
 *   token it issued for an API token: {"auth":{"api":{"token"}}}.
 * setAvailable(false) makes it answer 503 to everything, as a server that is down.
 */
public final class SdkServerStandIn implements AutoCloseable {

    /** The SDK's Firehose streams: one per KPI for events, one per KPI for batches ("V2"), and more. */
    private static final List<String> STREAMS = new ArrayList<>(List.of("WebV2", "SpeedTestV2", "SensorListWindow", "MobilityInterval"));
    static {
        for (String kpi : List.of("AppCellTraffic", "GlobalThroughput", "AppUsage", "Battery", "Ping", "CellData", "PhoneCall",
                "ScanWifi", "LocationGroup", "LocationCell", "Indoor", "NetworkDevices", "AppStats", "Video")) {
            STREAMS.add(kpi);
            STREAMS.add(kpi + "V2");
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final byte[] signingKey = new byte[32];
    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Map<String, Integer> accountsByDevice = new ConcurrentHashMap<>();
    private final Map<String, String> legacyUsers = new ConcurrentHashMap<>();
    private final Map<String, String> legacyRefreshTokens = new ConcurrentHashMap<>();
    private final Map<String, List<Received>> received = new ConcurrentHashMap<>();
    private final List<String> requestLog = new CopyOnWriteArrayList<>();
    private final List<String> amazonKeys = new CopyOnWriteArrayList<>();
    private volatile JsonObject config = new JsonObject();
    private volatile long tokenLifetimeSeconds = 3600;
    private volatile boolean available = true;
    private volatile int maxBatchItems = Integer.MAX_VALUE;
    private int nextAccountId = 1000;

    /** One stored upload: the account that sent it and the JSON it sent. */
    public static final class Received {
        public final int accountId;
        public final JsonElement body;

        Received(int accountId, JsonElement body) {
            this.accountId = accountId;
            this.body = body;
        }
    }

    public SdkServerStandIn() throws IOException {
        new SecureRandom().nextBytes(signingKey);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:41234/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void addClient(String key, String secret) {
        clients.put(key, secret);
    }

    public void addLegacyUser(String username, String password) {
        legacyUsers.put(username, password);
    }

    public void setConfig(JsonObject config) {
        this.config = config;
    }

    public void setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeSeconds = seconds;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setMaxBatchItems(int items) {
        maxBatchItems = items;
    }

    public int accountCount() {
        return accountsByDevice.size();
    }

    /** Uploads stored for a kpi path segment, oldest first. */
    public List<Received> received(String kpi) {
        return new ArrayList<>(received.getOrDefault(kpi, new ArrayList<>()));
    }

    /** The access key of every Firehose credential issued, in order. */
    public List<String> amazonKeys() {
        return new ArrayList<>(amazonKeys);
    }

    /** "METHOD path" of every request, in order. */
    public List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requestLog.add(exchange.getRequestMethod() + " " + path);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!available) {
                reply(exchange, 503, error("Service unavailable"));
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, error("Method not allowed"));
            } else if (path.equals("/2.0/user") || path.equals("/2.0/login")) {
                register(exchange, body);
            } else if (path.startsWith("/2.0/kpi/v2/")) {
                storeKpi(exchange, path.substring("/2.0/kpi/v2/".length()), body);
            } else if (path.startsWith("/2.0/kpi/")) {
                storeKpi(exchange, path.substring("/2.0/kpi/".length()), body);
            } else if (path.equals("/0.3/oauth/token")) {
                oauthLogin(exchange, body);
            } else if (path.equals("/2.0/migrationFromApi03")) {
                migrate(exchange, body);
            } else {
                reply(exchange, 404, error("Not found"));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void register(HttpExchange exchange, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject auth = request.getAsJsonObject("auth");
        String key = auth.get("key").getAsString();
        if (!validClient(key, auth.get("secret").getAsString())) {
            reply(exchange, 401, error("Unknown client"));
            return;
        }
        JsonElement device = request.get("device");
        String deviceKey = key + "|" + (device == null ? "" : device.toString());
        int accountId;
        synchronized (this) {
            accountId = accountsByDevice.computeIfAbsent(deviceKey, k -> nextAccountId++);
        }
        JsonObject api = new JsonObject();
        api.addProperty("token", issueToken(accountId));
        JsonObject authResponse = new JsonObject();
        authResponse.add("api", api);
        authResponse.add("amazon", amazonCredential(accountId));
        JsonObject user = new JsonObject();
        user.addProperty("appId", key);
        user.addProperty("idWeplanAccount", accountId);
        // each SIM the device sent gets its line plan relation (rlp) under this account's device (rwd)
        JsonArray sims = new JsonArray();
        JsonArray sentSims = request.has("sims") ? request.getAsJsonArray("sims") : new JsonArray();
        for (int slot = 0; slot < sentSims.size(); slot++) {
            JsonObject sim = new JsonObject();
            sim.addProperty("id", slot);
            sim.addProperty("rlp", accountId * 10 + slot + 1);
            sim.addProperty("rwd", accountId);
            sims.add(sim);
        }
        JsonObject response = new JsonObject();
        response.add("auth", authResponse);
        response.add("user", user);
        response.add("sims", sims);
        response.add("config", config);
        reply(exchange, 200, response);
    }

    private synchronized JsonObject amazonCredential(int accountId) {
        String key = "AKIA" + accountId + "X" + amazonKeys.size();
        amazonKeys.add(key);
        JsonObject streams = new JsonObject();
        for (String stream : STREAMS) {
            JsonObject named = new JsonObject();
            named.addProperty("name", "sdk-" + stream);
            named.addProperty("region", "eu-west-1");
            streams.add(stream, named);
        }
        JsonObject amazon = new JsonObject();
        amazon.addProperty("accessKeyId", key);
        amazon.addProperty("keySecret", randomToken());
        amazon.addProperty("expireDate", System.currentTimeMillis() + 3600_000L);
        amazon.addProperty("needRefreshStream", false);
        amazon.add("streams", streams);
        return amazon;
    }

    private void storeKpi(HttpExchange exchange, String kpi, String body) throws IOException {
        Integer accountId = accountOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (accountId == null) {
            reply(exchange, 401, error("Unauthorized"));
            return;
        }
        JsonElement data = JsonParser.parseString(body);
        if (data.isJsonArray() && data.getAsJsonArray().size() > maxBatchItems) {
            reply(exchange, 413, error("Request entity too large"));
            return;
        }
        received.computeIfAbsent(kpi, k -> new CopyOnWriteArrayList<>()).add(new Received(accountId, data));
        JsonObject response = new JsonObject();
        response.addProperty("received", data.isJsonArray() ? data.getAsJsonArray().size() : 1);
        reply(exchange, 200, response);
    }

    private void oauthLogin(HttpExchange exchange, String body) throws IOException {
        Map<String, String> form = parseForm(body);
        if (!validClient(form.get("client_id"), form.get("client_secret"))) {
            reply(exchange, 401, error("invalid_client"));
            return;
        }
        String password = legacyUsers.get(String.valueOf(form.get("username")));
        if (!"password".equals(form.get("grant_type")) || password == null || !password.equals(form.get("password"))) {
            reply(exchange, 400, error("invalid_grant"));
            return;
        }
        String refreshToken = randomToken();
        legacyRefreshTokens.put(refreshToken, form.get("username"));
        JsonObject response = new JsonObject();
        response.addProperty("access_token", randomToken());
        response.addProperty("token_type", "bearer");
        response.addProperty("refresh_token", refreshToken);
        response.addProperty("expires_in", tokenLifetimeSeconds);
        reply(exchange, 200, response);
    }

    private void migrate(HttpExchange exchange, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject auth = request.getAsJsonObject("auth");
        String username = legacyRefreshTokens.get(request.get("refreshToken").getAsString());
        if (!validClient(auth.get("key").getAsString(), auth.get("secret").getAsString()) || username == null) {
            reply(exchange, 401, error("Unauthorized"));
            return;
        }
        int accountId;
        synchronized (this) {
            accountId = accountsByDevice.computeIfAbsent("legacy|" + username, k -> nextAccountId++);
        }
        JsonObject api = new JsonObject();
        api.addProperty("token", issueToken(accountId));
        JsonObject authResponse = new JsonObject();
        authResponse.add("api", api);
        JsonObject response = new JsonObject();
        response.add("auth", authResponse);
        reply(exchange, 200, response);
    }

    private boolean validClient(String key, String secret) {
        return key != null && secret != null && secret.equals(clients.get(key));
    }

    /** accountId.expiryEpochSeconds.signature */
    private String issueToken(int accountId) {
        String payload = accountId + "." + (System.currentTimeMillis() / 1000 + tokenLifetimeSeconds);
        return payload + "." + sign(payload);
    }

    /** The account of a valid, unexpired bearer token, or null. */
    private Integer accountOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String[] parts = authorization.substring("Bearer ".length()).split("\\.");
        if (parts.length != 3) return null;
        String payload = parts[0] + "." + parts[1];
        if (!sign(payload).equals(parts[2])) return null;
        if (Long.parseLong(parts[1]) < System.currentTimeMillis() / 1000) return null;
        return Integer.parseInt(parts[0]);
    }

    private String sign(String payload) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomToken() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private void reply(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
