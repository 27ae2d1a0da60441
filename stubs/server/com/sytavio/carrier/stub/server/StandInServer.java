/*
 * Stand-in for the carrier server, which can't be had here: a small HTTP server on loopback with
 * in-memory data seeded at start. It answers the paths the app's Retrofit interfaces name, in the
 * app's envelope {code, msg, info}, and does the real work: logins are checked against its
 * accounts, lists are paged from its data, actions change its state. Run it alone with
 * `mvn -q test-compile exec:java` (see README) or start it from a test with start(0).
 */
package com.sytavio.carrier.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    /** What a route answers with: the info of a successful reply. */
    public interface Route {
        Object handle(Request request) throws ApiError;
    }

    /** A reply with a non-zero code and its message. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: method, path, query and form fields, headers and raw body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A required field: missing or empty answers code 1 with a message. */
        public String require(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) throw new ApiError(1, "缺少参数 " + name);
            return value;
        }

        public int intParam(String name, int def) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) return def;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new ApiError(1, "参数错误 " + name);
            }
        }
    }

    /** A raw reply that is not the envelope: a page or a file. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A success with no info and a message of its own, which the app shows. */
    public static class Done {
        final String msg;

        public Done(String msg) {
            this.msg = msg;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final ServerData data = new ServerData();
    public AccountRoutes accountRoutes;
    public CommonRoutes commonRoutes;
    public FinanceRoutes financeRoutes;
    public CarrierRoutes carrierRoutes;
    public MaterielRoutes materielRoutes;
    public TransportRoutes transportRoutes;
    public PacketRoutes packetRoutes;
    public WorkbenchRoutes workbenchRoutes;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private HttpServer server;

    public StandInServer() {
        AccountRoutes.register(this);
        CommonRoutes.register(this);
        CarrierRoutes.register(this);
        FinanceRoutes.register(this);
        MaterielRoutes.register(this);
        TransportRoutes.register(this);
        PacketRoutes.register(this);
        WorkbenchRoutes.register(this);
    }

    /** Answers METHOD path exactly. */
    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Answers GET on every path under a prefix. */
    public void prefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /** Like route, for paths that need a logged-in carrier (uid and token headers). */
    public void authRoute(String method, String path, final Route route) {
        route(method, path, new Route() {
            @Override
            public Object handle(Request request) throws ApiError {
                data.requireSession(request.header("uid"), request.header("token"));
                return route.handle(request);
            }
        });
    }

    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The address the app is pointed at, ending with '/'. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange, readAll(exchange.getRequestBody()));
            Route route = routes.get(request.method + " " + request.path);
            if (route == null && "GET".equals(request.method)) {
                for (Map.Entry<String, Route> entry : prefixRoutes.entrySet()) {
                    if (request.path.startsWith(entry.getKey())) route = entry.getValue();
                }
            }
            if (route == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object info = route.handle(request);
                if (info instanceof Raw) {
                    send(exchange, 200, ((Raw) info).contentType, ((Raw) info).bytes);
                    return;
                }
                envelope.put("code", 0);
                envelope.put("msg", info instanceof Done ? ((Done) info).msg : "操作成功");
                envelope.put("info", info instanceof Done ? null : info);
            } catch (ApiError e) {
                envelope.put("code", e.code);
                envelope.put("msg", e.getMessage());
                envelope.put("info", null);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** One page of a list in the app's ListData form; page counts from 1. */
    public static Map<String, Object> page(List<?> all, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * size, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("page", page);
        pagination.put("total_count", all.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", all.subList(from, to));
        result.put("pagination", pagination);
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return result;
    }

    /** Runs the server alone: port from the first argument, else 8080. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = new StandInServer().start(port);
        System.out.println("stand-in carrier server at " + server.getBaseUrl());
    }
}
