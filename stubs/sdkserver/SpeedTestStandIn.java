package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the speed-test backend the SDK measures against (a LibreSpeed-style server, which
 * cannot be reached from here) and for its ping target. Listens on 127.0.0.1 only, on a free port
 * (url()), over keep-alive HTTP/1.1:
 * - GET garbage.php?ckSize=N answers N MiB of random bytes (1 when missing or invalid);
 * - POST empty.php reads and counts the body and answers an empty 200;
 * - GET empty.php answers an empty 200 (the ping).
 * Each transfer is paced to RATE bytes a second, as over a real link: unpaced, loopback moves
 * gigabytes a second, which the other tests' traffic counters (less the host's loopback) would see.
 * bytesSent() / bytesReceived() / pings() say what moved.
 */
public final class SpeedTestStandIn implements AutoCloseable {

    private static final int MIB = 1024 * 1024;
    private static final long RATE = 4L * MIB;

    private final HttpServer server;
    private final byte[] chunk = new byte[64 * 1024];
    private final AtomicLong sent = new AtomicLong();
    private final AtomicLong received = new AtomicLong();
    private final AtomicLong pings = new AtomicLong();

    public SpeedTestStandIn() throws IOException {
        new Random(1).nextBytes(chunk);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/garbage.php", this::garbage);
        server.createContext("/empty.php", this::empty);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public long bytesSent() {
        return sent.get();
    }

    public long bytesReceived() {
        return received.get();
    }

    public long pings() {
        return pings.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static int chunkSizeOf(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("ckSize=")) {
                    try {
                        int size = Integer.parseInt(pair.substring("ckSize=".length()));
                        if (size > 0 && size <= 1024) {
                            return size;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return 1;
    }

    private void garbage(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            long length = (long) chunkSizeOf(exchange.getRequestURI().getRawQuery()) * MIB;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            exchange.sendResponseHeaders(200, length);
            OutputStream body = exchange.getResponseBody();
            long left = length;
            long start = System.nanoTime();
            while (left > 0) {
                int n = (int) Math.min(chunk.length, left);
                body.write(chunk, 0, n);
                sent.addAndGet(n);
                left -= n;
                pace(start, length - left);
            }
            body.close();
        } finally {
            exchange.close();
        }
    }

    /** Waits until `bytes` moved since `start` keep to RATE. */
    private static void pace(long start, long bytes) throws IOException {
        long ahead = bytes * 1_000_000_000L / RATE - (System.nanoTime() - start);
        if (ahead > 0) {
            try {
                Thread.sleep(ahead / 1_000_000L, (int) (ahead % 1_000_000L));
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }

    private void empty(HttpExchange exchange) throws IOException {
        try {
            InputStream input = exchange.getRequestBody();
            byte[] buffer = new byte[16 * 1024];
            long total = 0;
            long start = System.nanoTime();
            int n;
            while ((n = input.read(buffer)) > 0) {
                total += n;
                pace(start, total);
            }
            if ("POST".equals(exchange.getRequestMethod())) {
                received.addAndGet(total);
            } else {
                pings.incrementAndGet();
            }
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            exchange.sendResponseHeaders(200, -1);
        } finally {
            exchange.close();
        }
    }
}
