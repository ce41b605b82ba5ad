package com.galvono.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app's backend (the "/Superawe" API), which can't be had here: a small server on
 * 127.0.0.1 answering from catalogue.json and control.json beside this file, one handler a path.
 * Every answer is the ApiResponse envelope {"code":200,"message":"ok","data":...}.
 */
public class BackendServer {
    /** The port ApiClient.Config points at by default. */
    public static final int PORT = 8765;

    /** Songs a page of /Superawe/find holds. */
    public static final int PAGE_SIZE = 5;

    public static final Gson GSON = new Gson();

    public final JsonArray catalogue = load("catalogue.json").getAsJsonArray();

    public final JsonObject control = load("control.json").getAsJsonObject();

    /** The "ms" of every /Superawe/fdk call, in order. */
    public final List<String> feedback = new CopyOnWriteArrayList<>();

    /** The path of every call, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Stream-URL resolvers a test has taken down: they answer 503. */
    public final Set<String> downResolvers = ConcurrentHashMap.newKeySet();

    public final HttpServer server;

    /** Answers one request from its query and form parameters. */
    public interface Handler {
        Object answer(Map<String, String> params) throws IOException;
    }

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        handle("/Superawe/control", params -> control);
        handle("/Superawe/find", params -> find(JsonParser.parseString(params.get("ms")).getAsJsonObject()));
        handle("/Superawe/suggest", params -> suggest(JsonParser.parseString(params.get("ms")).getAsJsonObject()));
        handle("/Superawe/ytfind", params -> ytFind(JsonParser.parseString(params.get("ms")).getAsJsonObject()));
        handle("/Superawe/fdk", params -> {
            feedback.add(params.get("ms"));
            return "ok";
        });
        for (String resolver : new String[]{"ytcc", "h5", "mp3now"}) {
            server.createContext("/resolve/" + resolver, exchange -> resolve(exchange, resolver));
        }
        server.createContext("/audio/", exchange -> audio(exchange));
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers one path with its handler's data in the ApiResponse envelope, and notes the call. */
    public void handle(String path, Handler handler) {
        server.createContext(path, exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(path);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("message", "ok");
            answer.add("data", GSON.toJsonTree(handler.answer(params(exchange, body))));
            reply(exchange, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
        });
    }

    /** ms {"q":"river","page":1}: page q's songs (title or author holding q, any case), pages from 1. */
    public JsonArray find(JsonObject ms) {
        String q = ms.get("q").getAsString().toLowerCase();
        int page = ms.has("page") ? ms.get("page").getAsInt() : 1;
        JsonArray found = new JsonArray();
        int first = (page - 1) * PAGE_SIZE;
        int matched = 0;
        for (JsonElement song : catalogue) {
            JsonObject s = song.getAsJsonObject();
            String text = (s.get("title").getAsString() + " " + s.get("author").getAsString()).toLowerCase();
            if (text.contains(q) && matched++ >= first && found.size() < PAGE_SIZE) {
                found.add(s);
            }
        }
        return found;
    }

    /** ms {"q":"gol"}: the titles and authors holding q (any case), each once. */
    public List<String> suggest(JsonObject ms) {
        String q = ms.get("q").getAsString().toLowerCase();
        Set<String> words = new LinkedHashSet<>();
        for (JsonElement song : catalogue) {
            for (String key : new String[]{"title", "author"}) {
                String word = song.getAsJsonObject().get(key).getAsString();
                if (word.toLowerCase().contains(q)) {
                    words.add(word);
                }
            }
        }
        return new ArrayList<>(words);
    }

    /**
     * The YouTube search, ms {"q":"river","type":0}: type 0 finds q in the titles (videos), 1 in the
     * titles or authors (videos and channels); other types (YouTube search off) find nothing.
     */
    public JsonArray ytFind(JsonObject ms) {
        String q = ms.get("q").getAsString().toLowerCase();
        int type = ms.get("type").getAsInt();
        JsonArray found = new JsonArray();
        for (JsonElement song : catalogue) {
            JsonObject s = song.getAsJsonObject();
            String text = s.get("title").getAsString() + (type == 1 ? " " + s.get("author").getAsString() : "");
            if (type <= 1 && text.toLowerCase().contains(q)) {
                found.add(s);
            }
        }
        return found;
    }

    /** The catalogue's song of this id, or null. */
    public JsonObject song(String id) {
        for (JsonElement song : catalogue) {
            if (song.getAsJsonObject().get("id").getAsString().equals(id)) {
                return song.getAsJsonObject();
            }
        }
        return null;
    }

    /** /resolve/{resolver}?id=: {"url": the song's audio on this server}; 404 for no such song. */
    public void resolve(HttpExchange exchange, String resolver) throws IOException {
        String id = params(exchange, new byte[0]).get("id");
        JsonObject answer = new JsonObject();
        int status = downResolvers.contains(resolver) ? 503 : song(id) == null ? 404 : 200;
        if (status == 200) {
            answer.addProperty("url", "http://127.0.0.1:" + getPort() + "/audio/" + id);
        }
        reply(exchange, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** /audio/{id}: the song's audio, a second of WAV with a tone of its own; "Range: bytes=a-b" gets that part. */
    public void audio(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/audio/".length());
        if (song(id) == null) {
            reply(exchange, 404, "no such song".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // fmt: PCM, mono, rate, byte rate, block align 2, 16 bits
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate * 2);
        double hz = 220 + Math.floorMod(id.hashCode(), 440);
        for (int i = 0; i < rate; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        }
        byte[] bytes = wav.array();
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            reply(exchange, 200, bytes, "audio/wav");
            return;
        }
        String[] ends = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(ends[0]);
        int to = ends[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        reply(exchange, 206, Arrays.copyOfRange(bytes, from, to + 1), "audio/wav");
    }

    public static void reply(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query parameters, and the form fields of a url-encoded body. */
    public static Map<String, String> params(HttpExchange exchange, byte[] body) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? new String(body, StandardCharsets.UTF_8) : null;
        for (String part : new String[]{query, form}) {
            if (part == null || part.isEmpty()) continue;
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Reads a data file beside this class; Gson reads it leniently, past its leading comment. */
    public static JsonElement load(String name) {
        return JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream(name), StandardCharsets.UTF_8));
    }
}
