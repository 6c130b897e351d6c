/*
 * Stand-in for the app's backend (https://service.example/bee/interface/ in OkUtil), which can't
 * be had: a small HTTP server on 127.0.0.1 that keeps its state in memory, seeded from
 * standin/seed.json, and answers the form POSTs the app sends under /bee/interface/ with
 * {"retcode", "retmsg", "data"} computed from its state and the request. Failures carry no data.
 * Seeded and uploaded files are served under /bee/files/.
 */
package standin;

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

public class BeeServer {
    /** One server path: returns the reply's data, or throws Refused. */
    public interface Endpoint {
        Object handle(Call call);
    }

    /** A refusal: retcode and retmsg, and data where one is given. */
    public static class Refused extends RuntimeException {
        final int code;
        final Object data;

        public Refused(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }

        public Refused(int code, String message) {
            this(code, message, null);
        }

        public Refused(String message) {
            this(1, message);
        }
    }

    /** One request: its form fields and the user its token names. */
    public class Call {
        public final Map<String, String> params;

        Call(Map<String, String> params) {
            this.params = params;
        }

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(param(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The caller; a request without a live token is refused. */
        public State.User user() {
            State.User user = state.userByToken(param("token"));
            if (user == null) {
                throw new Refused(401, "请重新登录");
            }
            return user;
        }
    }

    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "mp4", "video/mp4", "apk", "application/vnd.android.package-archive");

    public final State state;
    public final WeChat weChat;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    /** Starts on the given port of 127.0.0.1, 0 for a free one. */
    public BeeServer(int port) throws IOException {
        state = State.seed();
        weChat = new WeChat(state.wechat);
        Api.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/bee/interface/", this::api);
        http.createContext("/bee/files/", this::file);
        http.start();
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/bee/interface/";
    }

    public String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/bee/files/" + name;
    }

    public void stop() {
        http.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/bee/interface/".length());
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (state) {
                data = endpoint.handle(new Call(form(read(exchange.getRequestBody()))));
            }
            reply.put("retcode", 0);
            reply.put("retmsg", "成功");
            reply.put("data", data);
        } catch (Refused refused) {
            reply.put("retcode", refused.code);
            reply.put("retmsg", refused.getMessage());
            if (refused.data != null) {
                reply.put("data", refused.data);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/bee/files/".length());
        byte[] bytes;
        synchronized (state) {
            bytes = state.file(name);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream"), bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
