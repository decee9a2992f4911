/**
 * Stand-in for the vendor's device registration server (the POST to .../rest/v1/vantop/lsapp/userdevice
 * that SubmitEquipmentRequest sends): a small HTTP server on this machine, and the setting that points
 * the app's OkGo client at it.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The setting is the system property {@value #SETTING} (a base URL such as http://127.0.0.1:8080):
 * every OkGo request whose path lies under {@value #PATH} goes to that base instead of the host the
 * code names. {@link #reset()} starts the server on the loopback address, sets the property to it
 * (each Robolectric sandbox loads its own copy of this class, with its own server, while the
 * property is the JVM's), and forgets what was registered.
 * <p>
 * The server answers a POST to {@value #PATH}userdevice with a JSON body: {"code":"A000"} when it
 * names a device (ls_deviceid) and keeps the registration, {"code":"A001"} when it
 * names none. Other methods get 405, other paths 404.
 */
public final class VendorEndpoint {
    public static final String SETTING = "vendor.endpoint";
    public static final String PATH = "/rest/v1/vantop/lsapp/";

    private static HttpServer server;
    private static final List<JSONObject> received = new ArrayList<>();

    private VendorEndpoint() {
    }

    /** Starts the server once, points the app at it (again) and forgets every registration received so far. */
    public static synchronized void reset() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("vendor endpoint stand-in cannot listen", e);
            }
            server.createContext(PATH, VendorEndpoint::handle);
            server.start();
        }
        System.setProperty(SETTING, "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort());
        if (!OkGo.getInstance().getOkHttpClient().interceptors().contains(REDIRECT)) {
            OkHttpClient client = OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(REDIRECT).build();
            OkGo.getInstance().setOkHttpClient(client);
        }
        synchronized (received) {
            received.clear();
        }
    }

    /** Every registration body received, oldest first (a device sent twice shows twice). */
    public static List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private static final Interceptor REDIRECT = chain -> {
        Request request = chain.request();
        String base = System.getProperty(SETTING);
        HttpUrl to = base == null ? null : HttpUrl.parse(base);
        if (to != null && request.url().encodedPath().startsWith(PATH)) {
            HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    };

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.equals(PATH + "userdevice")) {
                answer(exchange, 404, "{\"code\":\"404\",\"msg\":\"no such api\"}");
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "{\"code\":\"405\",\"msg\":\"POST only\"}");
            } else {
                JSONObject body;
                try {
                    body = JSON.parseObject(read(exchange.getRequestBody()));
                } catch (RuntimeException e) {
                    body = null;
                }
                String deviceId = body == null ? null : body.getString("ls_deviceid");
                if (deviceId == null || deviceId.isEmpty()) {
                    answer(exchange, 200, "{\"code\":\"A001\",\"msg\":\"ls_deviceid is required\"}");
                } else {
                    synchronized (received) {
                        received.add(body);
                    }
                    answer(exchange, 200, "{\"code\":\"A000\",\"msg\":\"success\"}");
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
