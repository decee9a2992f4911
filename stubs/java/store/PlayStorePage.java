/**
 * Stand-in for the store's app details page that utils.VersionChecker reads: a small HTTP server on
 * this machine answering every GET with a page whose "Current Version" is the one set here. start()
 * points the "store.url" setting at it; stop() puts the previous setting back.
 */
package store;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayStorePage {
    private static HttpServer server;
    private static String previousUrl;
    private static volatile String version;
    private static final AtomicInteger requests = new AtomicInteger();

    private PlayStorePage() {
    }

    /** Serves {@code currentVersion} as the app's store version until stop(). */
    public static synchronized void start(String currentVersion) throws IOException {
        version = currentVersion;
        requests.set(0);
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String page = "<html><body><div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div>"
                    + "<span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">" + version
                    + "</span></div></span></div></body></html>";
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        previousUrl = System.getProperty("store.url");
        System.setProperty("store.url", "http://127.0.0.1:" + server.getAddress().getPort()
                + "/store/apps/details?id=com.ls.jdjz&hl=en");
    }

    /** Pages served since start (each version check reads one). */
    public static int requests() {
        return requests.get();
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        server = null;
        if (previousUrl == null) {
            System.clearProperty("store.url");
        } else {
            System.setProperty("store.url", previousUrl);
        }
    }
}
