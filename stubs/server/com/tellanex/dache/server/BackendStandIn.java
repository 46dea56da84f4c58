/*
 * Plain stand-in of the app's API server (the real one dispatches drivers, so it is not rebuilt).
 * The JDK's com.sun.net.httpserver on a free loopback port, in-memory state, one handler file per part
 * (CoreHandlers, ...). Every reply is {"ret":200,"msg":...,"data":...}; 401 for an unknown token where a
 * user is needed. It also starts an in-process MQTT broker (moquette) and publishes the app's push
 * messages {"msg_type","timestamp","data"} to it; its address is handed out by the version endpoint.
 */
package com.tellanex.dache.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStandIn {

    /** One endpoint: answers a request with the data part of the reply (or throws Reply for another ret). */
    public interface Endpoint {
        Object handle(Request request) throws Reply;
    }

    /** A reply with another ret than 200. */
    public static class Reply extends Exception {
        final int ret;

        public Reply(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    /** A reply that is not JSON (e.g. an image): sent as it is with its content type. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A reply whose JSON carries more members beside "data" (e.g. a login's "config", or its own "msg"). */
    public static class WithTop {
        final Object data;
        final Map<String, Object> top;

        public WithTop(Object data, Map<String, Object> top) {
            this.data = data;
            this.top = top;
        }
    }

    /** What a handler sees of a request: path, query parameters, the "data" object of a signed POST, the user. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final JsonObject data;
        public final String token;
        public final BackendStandIn server;

        Request(BackendStandIn server, String method, String path, String rawQuery, String body, String token) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.token = token;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            JsonObject d = new JsonObject();
            if (body != null && body.trim().startsWith("{")) {
                JsonObject all = new JsonParser().parse(body).getAsJsonObject();
                d = all.has("data") && all.get("data").isJsonObject() ? all.getAsJsonObject("data") : all;
            }
            this.data = d;
        }

        /** A parameter from the POST data or, failing that, the query. */
        public String param(String name) {
            JsonElement e = data.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        /** The logged-in user, or 401. */
        public State.User user() throws Reply {
            State.User user = token == null ? null : server.state.usersByToken.get(token);
            if (user == null) {
                throw new Reply(401, "登录已过期，请重新登录");
            }
            return user;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException e) {
                return s;
            }
        }
    }

    public final State state = new State();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private Server broker;
    private MqttClient publisher;
    private int mqttPort;

    /** Starts the HTTP server and the MQTT broker on free loopback ports. */
    public BackendStandIn start() throws IOException {
        mqttPort = freePort();
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(mqttPort));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(props));

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        CoreHandlers.register(this);
        AccountHandlers.register(this);
        RideHandlers.register(this, http);
        CarpoolHandlers.register(this);
        MerchantHandlers.register(this);
        return this;
    }

    public void stop() {
        try {
            if (publisher != null && publisher.isConnected()) {
                publisher.disconnect();
            }
        } catch (Exception ignored) {
            // the broker goes down next anyway
        }
        if (http != null) {
            http.stop(0);
        }
        if (broker != null) {
            broker.stopServer();
        }
    }

    /** The base address that the setting "dache.server" points the app's hosts at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int mqttPort() {
        return mqttPort;
    }

    /**
     * Registers an endpoint by path, e.g. "/java/system/version"; a path ending in "/*" answers every
     * path in that folder (the last segment is then read from Request.path).
     */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The endpoint registered for a path, or null (so a part can extend another part's answer). */
    public Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    /** Publishes a push message {"msg_type","timestamp","data"} to a topic of the broker. */
    public synchronized void push(String topic, String msgType, Object data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_type", msgType);
        msg.addProperty("timestamp", System.currentTimeMillis() / 1000);
        msg.add("data", gson.toJsonTree(data));
        try {
            if (publisher == null || !publisher.isConnected()) {
                publisher = new MqttClient("tcp://127.0.0.1:" + mqttPort, "backend-stand-in", new MemoryPersistence());
                publisher.connect();
            }
            publisher.publish(topic, new MqttMessage(msg.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("push failed: " + e, e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestURI().getScheme() == null && exchange.getRequestURI().getAuthority() != null) {
            // a path written with "//" (some of the app's addresses are) parses as an authority
            path = "//" + exchange.getRequestURI().getAuthority() + path;
        }
        String body = readAll(exchange.getRequestBody());
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            endpoint = endpoints.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
        }
        JsonObject reply = new JsonObject();
        int status = 200;
        if (endpoint == null) {
            status = 404;
            reply.addProperty("ret", 404);
            reply.addProperty("msg", "接口不存在：" + path);
        } else {
            try {
                Request request = new Request(this, exchange.getRequestMethod(), path,
                        exchange.getRequestURI().getRawQuery(), body,
                        exchange.getRequestHeaders().getFirst("User-Token"));
                Object data = endpoint.handle(request);
                if (data instanceof Raw) {
                    Raw raw = (Raw) data;
                    exchange.getResponseHeaders().set("Content-Type", raw.contentType);
                    exchange.sendResponseHeaders(200, raw.body.length);
                    try (OutputStream os = exchange.getResponseBody()) {
                        os.write(raw.body);
                    }
                    return;
                }
                reply.addProperty("ret", 200);
                reply.addProperty("msg", "成功");
                if (data instanceof WithTop) {
                    for (Map.Entry<String, Object> e : ((WithTop) data).top.entrySet()) {
                        reply.add(e.getKey(), gson.toJsonTree(e.getValue()));
                    }
                    data = ((WithTop) data).data;
                }
                reply.add("data", gson.toJsonTree(data));
            } catch (Reply r) {
                reply.addProperty("ret", r.ret);
                reply.addProperty("msg", r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.addProperty("ret", 500);
                reply.addProperty("msg", "服务器内部错误");
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
