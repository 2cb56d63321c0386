package sdkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for Amazon Kinesis Data Firehose, where the SDK streams KPI data on Wi-Fi through the AWS
 * SDK's AmazonKinesisFirehoseClient; the cloud service cannot be reached from here. Written from
 * what that client sends and reads; it listens on 127.0.0.1 only, on a free port (url(), which the
 * system property sdk.firehose.url hands the SDK's client as its endpoint).
 *
 * It takes PutRecordBatch in the AWS JSON 1.1 protocol: POST / with "X-Amz-Target:
 * Firehose_20150804.PutRecordBatch" and {"DeliveryStreamName":..., "Records":[{"Data": base64}]}.
 * It keeps each record's data under its stream and answers {"FailedPutCount":0,"Encrypted":false,
 * "RequestResponses":[{"RecordId":...}]} (one per record). The signature (AWS4-HMAC-SHA256) is not
 * checked; its access key (Credential=KEY/...) is: a key given to refuse() gets a 400
 * {"__type":"UnrecognizedClientException"}, as an unknown or revoked key does, and nothing is kept.
 */
public final class FirehoseStandIn implements AutoCloseable {

    private static final String PUT_RECORD_BATCH = "Firehose_20150804.PutRecordBatch";

    private final HttpServer server;
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();
    private final Set<String> refused = ConcurrentHashMap.newKeySet();
    private final List<String> accessKeys = new CopyOnWriteArrayList<>();

    public FirehoseStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Requests signed with this access key are refused from now on. */
    public void refuse(String accessKeyId) {
        refused.add(accessKeyId);
    }

    /** The data of every record kept for a delivery stream, as text, oldest first. */
    public List<String> records(String stream) {
        return new ArrayList<>(records.getOrDefault(stream, new ArrayList<>()));
    }

    /** The access key of every request, in order. */
    public List<String> accessKeys() {
        return new ArrayList<>(accessKeys);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String accessKey = accessKey(exchange.getRequestHeaders().getFirst("Authorization"));
            accessKeys.add(accessKey);
            if (!"POST".equals(exchange.getRequestMethod()) || !PUT_RECORD_BATCH.equals(exchange.getRequestHeaders().getFirst("X-Amz-Target"))) {
                reply(exchange, 400, error("UnknownOperationException", "Unknown operation"));
            } else if (refused.contains(accessKey)) {
                reply(exchange, 400, error("UnrecognizedClientException", "The security token included in the request is invalid."));
            } else {
                putRecordBatch(exchange, JsonParser.parseString(body).getAsJsonObject());
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, error("SerializationException", String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void putRecordBatch(HttpExchange exchange, JsonObject request) throws IOException {
        List<String> stream = records.computeIfAbsent(request.get("DeliveryStreamName").getAsString(), k -> new CopyOnWriteArrayList<>());
        JsonArray responses = new JsonArray();
        for (JsonElement record : request.getAsJsonArray("Records")) {
            stream.add(new String(Base64.getDecoder().decode(record.getAsJsonObject().get("Data").getAsString()), StandardCharsets.UTF_8));
            JsonObject response = new JsonObject();
            response.addProperty("RecordId", UUID.randomUUID().toString());
            responses.add(response);
        }
        JsonObject response = new JsonObject();
        response.addProperty("FailedPutCount", 0);
        response.addProperty("Encrypted", false);
        response.add("RequestResponses", responses);
        reply(exchange, 200, response);
    }

    /** KEY of "AWS4-HMAC-SHA256 Credential=KEY/date/region/firehose/aws4_request, ...", or "". */
    private static String accessKey(String authorization) {
        int start = authorization == null ? -1 : authorization.indexOf("Credential=");
        if (start < 0) return "";
        start += "Credential=".length();
        int end = authorization.indexOf('/', start);
        return end < 0 ? "" : authorization.substring(start, end);
    }

    private static JsonObject error(String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        return error;
    }

    private static void reply(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.getResponseHeaders().set("x-amzn-RequestId", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
