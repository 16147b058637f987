/*
 * Backend replacement: a small HTTP server (JDK com.sun.net.httpserver) standing in for the app's
 * backend, which can't be had here. State lives in memory; each endpoint is a path the app's
 * requests name, and answers {"code":0,"message":"","data":{...}} computed from what it was sent
 * and what it stored, or a non-zero code with a message when it refuses.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** A refused request: answered with code 1 and this message. */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    /** What the app sent: form fields (multipart or url-encoded), the user, the files' sizes. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Integer> files = new HashMap<>();
        public int uid;

        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public int intParam(String name) {
            String value = param(name);
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        }
    }

    /** An answer that is a web page: sent as it is. */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    public interface Endpoint {
        Object handle(Req req) throws Refused;
    }

    /** One user's stored state; each endpoint keeps what it needs in [values]. */
    public static class User {
        public final int id;
        public final Map<String, Object> values = new ConcurrentHashMap<>();

        User(int id) {
            this.id = id;
        }
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public BackendServer() {
        FeedbackEndpoints.register(this);
        SignInEndpoints.register(this);
        CashEndpoints.register(this);
        WalkEndpoints.register(this);
        MineEndpoints.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public User user(int uid) {
        return users.computeIfAbsent(uid, User::new);
    }

    /** Starts on [port] (0: a free one) of this machine; answers its base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Endpoint endpoint = endpoints.get(path);
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        String page = null;
        if (endpoint == null) {
            status = 404;
            answer.put("code", 404);
            answer.put("message", "no such path: " + path);
        } else {
            try {
                Req req = read(exchange);
                Object data = endpoint.handle(req);
                if (data instanceof Page) page = ((Page) data).html;
                answer.put("code", 0);
                answer.put("message", "");
                answer.put("data", data == null ? new HashMap<>() : data);
            } catch (Refused refused) {
                answer.put("code", 1);
                answer.put("message", refused.getMessage());
            }
        }
        byte[] body = (page != null ? page : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Req read(HttpExchange exchange) throws IOException {
        Req req = new Req();
        String uid = exchange.getRequestHeaders().getFirst("uid");
        req.uid = uid == null || uid.isEmpty() ? 0 : Integer.parseInt(uid);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) readForm(query, req);
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void readForm(String form, Req req) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            req.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void readMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            if (headers.contains("filename=\"")) {
                req.files.merge(name, content.length(), Integer::sum);
            } else {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        System.out.println("backend at " + new BackendServer().start(port));
    }
}
