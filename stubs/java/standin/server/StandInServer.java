// Stands in for the app's back-end server (the game server behind ApiUrls): a small local HTTP server.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Answers the app's /mobile/… requests on 127.0.0.1 from the state kept by {@link BackendState},
 * sets a SESSION cookie when the request has none, and serves GET /files/&lt;name&gt; from the
 * "files" folder beside the data file.
 * <p>
 * Start: {@code java standin.server.StandInServer [port] [data.json]} (port 0 = any free port).
 */
public class StandInServer {
    private HttpServer server;
    private BackendState state;
    private File filesDir;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/sample-data.json");
        StandInServer standIn = new StandInServer();
        standIn.start(port, data);
        System.out.println("StandInServer listening on http://127.0.0.1:" + standIn.port());
    }

    /**
     * Reads the data file and starts serving; returns the bound port.
     */
    public int start(int port, File data) throws IOException {
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        filesDir = new File(data.getAbsoluteFile().getParentFile(), "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new BackendState(JSON.parseObject(text), "http://127.0.0.1:" + port() + "/");
        server.createContext("/", this::handle);
        server.start();
        return port();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie == null || !cookie.contains("SESSION=")) {
                String session = UUID.randomUUID().toString().replace("-", "");
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/");
            }
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            String json = formField(exchange, "json");
            System.out.println("[stand-in] " + exchange.getRequestMethod() + " " + path + " json=" + json
                    + " cookie=" + cookie + " versionCode=" + exchange.getRequestHeaders().getFirst("versionCode"));
            if (!path.startsWith("/mobile/")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject params = json == null || json.isEmpty() ? new JSONObject() : JSON.parseObject(json);
            JSONObject reply = new JSONObject(true);
            try {
                JSONObject data = state.answer(path.substring("/mobile/".length()), params);
                if (data == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply.put("code", 1);
                reply.put("success", true);
                reply.put("message", "成功");
                reply.put("data", data);
            } catch (BackendState.Refusal refusal) {
                reply.put("code", 102);
                reply.put("success", false);
                reply.put("message", refusal.getMessage());
                reply.put("data", new JSONObject());
            }
            String body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            send(exchange, 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The named form field from the URL-encoded body (or the query string), null when absent.
     */
    private String formField(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                + (query == null ? "" : "&" + query);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, name);
        if (!name.matches("[\\w-]+\\.\\w+") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
