package sdkserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the echo-IP service the SDK asks for the Wi-Fi provider (GET /json), which cannot be
 * reached from here. Listens on 127.0.0.1 only, on a free port (url()).
 *
 * It answers with the caller's address as it sees it ("ip") and, when that address falls in a
 * network added with addNetwork, the network's ASN ("asn") and name ("asn_org"); requests() counts
 * the requests it answered. setAvailable(false) makes it close each connection unanswered, as a
 * service that is down: the caller's request fails.
 */
public final class EchoIpStandIn implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, String[]> networks = new ConcurrentHashMap<>();
    private final AtomicInteger answered = new AtomicInteger();
    private volatile boolean available = true;

    public EchoIpStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/json", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Addresses starting with prefix (e.g. "127.") belong to the network asn / name. */
    public void addNetwork(String prefix, String asn, String name) {
        networks.put(prefix, new String[]{asn, name});
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int requests() {
        return answered.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!available) {
            exchange.close();
            return;
        }
        answered.incrementAndGet();
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonObject body = new JsonObject();
        body.addProperty("ip", ip);
        networks.entrySet().stream()
                .filter(network -> ip.startsWith(network.getKey()))
                .max((a, b) -> a.getKey().length() - b.getKey().length())
                .ifPresent(network -> {
                    body.addProperty("asn", network.getValue()[0]);
                    body.addProperty("asn_org", network.getValue()[1]);
                });
        int code = "GET".equals(exchange.getRequestMethod()) ? 200 : 405;
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
