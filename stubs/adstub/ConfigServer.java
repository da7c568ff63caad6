/*
 * Stand-in for the SDK's config server, for tests: it is no real ad service. It runs on the
 * JDK's HttpServer at 127.0.0.1 on a free port. "POST /api/config" (the form the SDK posts to
 * ConstantUtil.configUrl + "api/config") answers the file "<appKey>.json" of its folder for the
 * posted appKey, or {"code":"404","msg":"unknown appKey"} for an appKey that has no file.
 * Any other request is answered from the folder's file named as the path's last segment when
 * there is one, else with 200 and an empty body. Each request is logged and recorded.
 */
package adstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigServer {
    /** The path the SDK posts its config request to. */
    public static final String CONFIG_PATH = "/api/config";
    private static final String UNKNOWN_APP_KEY = "{\"code\":\"404\",\"msg\":\"unknown appKey\"}";

    private final File folder;
    private final HttpServer server;
    private final List<String> requests = new ArrayList<String>();

    private ConfigServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Starts a server that answers from the JSON (and other) files in folder. */
    public static ConfigServer start(File folder) throws IOException {
        ConfigServer configServer = new ConfigServer(folder);
        configServer.server.start();
        return configServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the form ConstantUtil.configUrl takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests so far, in order, each as "METHOD uri" (the path, plus "?query" when sent). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String request = method + " " + exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        byte[] requestBody = readAll(exchange.getRequestBody());
        System.out.println("ConfigServer: " + request);
        synchronized (requests) {
            requests.add(request);
        }

        byte[] body;
        if ("POST".equals(method) && CONFIG_PATH.equals(path)) {
            String appKey = formFields(new String(requestBody, "UTF-8")).get("appKey");
            File file = appKey == null ? null : new File(folder, appKey + ".json");
            if (file != null && file.isFile() && folder.equals(file.getParentFile())) {
                body = Files.readAllBytes(file.toPath());
            } else {
                body = UNKNOWN_APP_KEY.getBytes("UTF-8");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            String name = path.substring(path.lastIndexOf('/') + 1);
            File file = new File(folder, name);
            body = !name.isEmpty() && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        }
        // -1 announces an empty body; 0 would mean a chunked one.
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static Map<String, String> formFields(String form) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
