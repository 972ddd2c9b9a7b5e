package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's server (ad config, sample images, store, more apps, feedback), on the
 * JDK's HttpServer at 127.0.0.1. The app keeps each URL's path and points scheme://host at
 * start()'s base URL. Answers come from the files in stubs/server/data; what the feedback form
 * posts is kept in feedback.
 */
public final class StandInServer {
    public final File dataDir;
    /** Each feedback post's form fields (email, package_name, summary), in arrival order. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private volatile String adConfig;
    private HttpServer server;
    private String base;

    public StandInServer() {
        this(new File("stubs/server/data"));
    }

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Binds a free port and returns the base URL, e.g. "http://127.0.0.1:40123". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** When set (e.g. ads_status "off" or a redirect), /ads/config answers this JSON instead of data/ads_config.json. */
    public void setAdConfig(String json) {
        adConfig = json;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = params(exchange);
            switch (path) {
                case "/ads/config":
                    String config = adConfig;
                    json(exchange, config != null ? config : read("ads_config.json"));
                    return;
                case "/api/images":
                    json(exchange, read("images.json"));
                    return;
                case "/store_api/data.php":
                    // With "main" the packs of that main category, otherwise the category list.
                    String main = form.get("main");
                    if (main == null) {
                        json(exchange, read("store_categories.json"));
                    } else if (main.matches("\\w+") && new File(dataDir, "store_" + main + ".json").isFile()) {
                        json(exchange, read("store_" + main + ".json"));
                    } else {
                        json(exchange, "{\"data\":[]}");
                    }
                    return;
                case "/moreapps":
                    json(exchange, read("moreapps.json").replace("{base}", base));
                    return;
                case "/Wedding/index.php":
                    feedback.add(form);
                    json(exchange, "{\"status\":\"ok\"}");
                    return;
                default:
                    // Images and pack zips: the path names a file under data/.
                    File file = new File(dataDir, path);
                    if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 200, path.endsWith(".zip") ? "application/zip" : "image/png", Files.readAllBytes(file.toPath()));
                    }
            }
        } finally {
            exchange.close();
        }
    }

    /** The query's and the url-encoded body's fields, as the app's requests send them. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pairs : new String[]{query == null ? "" : query, body}) {
            for (String pair : pairs.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange exchange, String text) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
