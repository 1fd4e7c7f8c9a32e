// Stands in for the app's back-end server (the game server behind ApiUrls): a small local HTTP server.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Answers the app's /mobile/… requests on 127.0.0.1 from the state kept by {@link BackendState},
 * sets a SESSION cookie when the request has none, and serves GET /files/&lt;name&gt; from the
 * "files" folder beside the data file. It speaks HTTP/1.1 on a plain socket, one request a
 * connection: the JDK's com.sun.net.httpserver would send the cookie as "Set-cookie", and the app
 * looks for "Set-Cookie" as servers send it.
 * <p>
 * Start: {@code java standin.server.StandInServer [port] [data.json]} (port 0 = any free port).
 */
public class StandInServer {
    private ServerSocket server;
    private BackendState state;
    private File filesDir;

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/sample-data.json");
        StandInServer standIn = new StandInServer();
        standIn.start(port, data);
        System.out.println("StandInServer listening on http://127.0.0.1:" + standIn.port());
        Thread.currentThread().join();
    }

    /**
     * Reads the data file and starts serving; returns the bound port.
     */
    public int start(int port, File data) throws IOException {
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        filesDir = new File(data.getAbsoluteFile().getParentFile(), "files");
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        state = new BackendState(JSON.parseObject(text), "http://127.0.0.1:" + port() + "/");
        final ServerSocket listening = server;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    Thread serve = new Thread(() -> handle(socket));
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "stand-in-server");
        accept.setDaemon(true);
        accept.start();
        return port();
    }

    public void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    private synchronized void handle(Socket socket) {
        try (Socket connection = socket) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            OutputStream out = connection.getOutputStream();
            URI uri = URI.create(readLine(in).split(" ")[1]);
            String cookie = null, versionCode = null;
            int length = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                String name = line.substring(0, line.indexOf(':')).trim();
                String value = line.substring(line.indexOf(':') + 1).trim();
                if (name.equalsIgnoreCase("Cookie")) cookie = value;
                if (name.equalsIgnoreCase("versionCode")) versionCode = value;
                if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            String setCookie = cookie == null || !cookie.contains("SESSION=")
                    ? "SESSION=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/" : null;
            String path = uri.getPath();
            if (path.startsWith("/files/")) {
                serveFile(out, path.substring("/files/".length()), setCookie);
                return;
            }
            String json = formField(body + (uri.getRawQuery() == null ? "" : "&" + uri.getRawQuery()), "json");
            System.out.println("[stand-in] " + path + " json=" + json + " cookie=" + cookie + " versionCode=" + versionCode);
            if (!path.startsWith("/mobile/")) {
                send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), setCookie);
                return;
            }
            JSONObject params = json == null || json.isEmpty() ? new JSONObject() : JSON.parseObject(json);
            JSONObject reply = new JSONObject(true);
            try {
                JSONObject data = state.answer(path.substring("/mobile/".length()), params);
                if (data == null) {
                    send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), setCookie);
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
            String answer = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            send(out, 200, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8), setCookie);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /**
     * The named form field from the URL-encoded body and query string, null when absent.
     */
    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private void serveFile(OutputStream out, String name, String setCookie) throws IOException {
        File file = new File(filesDir, name);
        if (!name.matches("[\\w-]+\\.\\w+") || !file.isFile()) {
            send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), setCookie);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(out, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()), setCookie);
    }

    private static void send(OutputStream out, int status, String type, byte[] body, String setCookie) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + (setCookie == null ? "" : "\r\nSet-Cookie: " + setCookie)
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
