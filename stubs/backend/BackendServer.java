// Stand-in for the app's HTTP backend: a small working server (JDK com.sun.net.httpserver) on
// 127.0.0.1 and a free port, with in-memory state. Its SMS gateway is its console: it prints
// "SMS <mobile> <code>". Answers the JSON envelope {"status","msg","data"} the request classes parse.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** One API path: answers the envelope's data, or throws Call.Fail for an error status. */
    interface Handler {
        Object handle(Call call);
    }

    private final HttpServer http;
    final Map<String, Handler> routes = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    Db db;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
    }

    /** Binds 127.0.0.1 on a free port, loads the seed and starts answering. */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.db = new Db(server, JSON.parseObject(readSeed().replace("{base}", server.url())));
            SiteApi.register(server);
            MomentApi.register(server);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    /** Base URL with a trailing slash, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile (what its owner would read on the phone), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Ends every login session, as when tokens expire: requests with an old token are answered -99. */
    public void expireLogins() {
        db.tokens.clear();
    }

    synchronized void sms(String mobile, String code) {
        lastCodes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
    }

    /** The seed: resource backend/seed.json, else -Dbackend.seed, else stubs/backend/seed.json. */
    private static String readSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in != null) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
        String[] candidates = {System.getProperty("backend.seed", ""), "stubs/backend/seed.json",
                "../stubs/backend/seed.json"};
        for (String path : candidates) {
            File file = new File(path);
            if (!path.isEmpty() && file.isFile()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("backend seed.json not found");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // The realm may end with "/" and paths start with "/": "//user/x" is "/user/x".
            // The raw target: URI parsing would read "//site/x" as host "site" and path "/x".
            String path = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("[?#].*", "");
            path = BackendServer.decode(path).replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
                return;
            }
            Handler handler = routes.get(path);
            JSONObject envelope = new JSONObject(true);
            if (handler == null) {
                envelope.fluentPut("status", 404).fluentPut("msg", "接口不存在: " + path).fluentPut("data", "");
            } else {
                Call call = new Call(this, ex, readAll(ex.getRequestBody()));
                try {
                    Object data;
                    synchronized (this) {
                        data = handler.handle(call);
                    }
                    envelope.fluentPut("status", 1).fluentPut("msg", "").fluentPut("data", data == null ? "" : data);
                    envelope.putAll(call.top);
                } catch (Call.Fail fail) {
                    envelope.fluentPut("status", fail.status).fluentPut("msg", fail.getMessage()).fluentPut("data", "");
                }
            }
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded files, generated placeholder art and the seed's html pages. */
    private void serveGet(HttpExchange ex, String path) throws IOException {
        Upload upload;
        synchronized (this) {
            upload = uploads.get(path);
        }
        if (upload != null) {
            send(ex, 200, upload.contentType, upload.bytes);
            return;
        }
        if (path.startsWith("/art/")) {
            Map<String, String> q = Call.parseForm(ex.getRequestURI().getRawQuery());
            int w = Integer.parseInt(q.getOrDefault("w", "200"));
            int h = Integer.parseInt(q.getOrDefault("h", "200"));
            send(ex, 200, "image/png", Images.solidPng(w, h, Integer.parseInt(q.getOrDefault("c", "cccccc"), 16)));
            return;
        }
        String page = db.seed.getJSONObject("pages").getString(path.substring(1));
        if ("/moment.html".equals(path)) {
            synchronized (this) {
                JSONObject moment = db.moments.get(Call.parseForm(ex.getRequestURI().getRawQuery()).get("id"));
                page = moment == null ? null : "<html><head><meta charset=\"utf-8\"></head><body><p>"
                        + moment.getString("content").replace("<", "&lt;") + "</p></body></html>";
            }
        }
        if (page != null) {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Keeps an uploaded file and answers the URL it is served back from. */
    String keep(Upload upload) {
        String path = "/uploads/" + db.id() + "/" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, upload);
        return url() + path.substring(1);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** One file part of a multipart request. */
    static class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName.isEmpty() ? "file" : fileName;
            this.contentType = contentType.isEmpty() ? "application/octet-stream" : contentType;
            this.bytes = bytes;
        }
    }
}
