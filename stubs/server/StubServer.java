// Stand-in for the app's backend (the real server can't be had): JDK com.sun.net.httpserver, no dependencies.
// Alone: java stubs/server/StubServer.java [port (0 = free)] [dataDir (stubs/server/data)]; prints each request.
// A request for /a/b.do answers with dataDir/a/b.do.json, else with the file dataDir/a/b.do as is (type by
// extension), else 404. A JSON file {"replies":[{"when":{"field":"value",..},"reply":{..}},..],"default":{..}}
// answers with the first reply whose "when" fields all equal the request's fields (query string, form body or
// JSON body, compared as text), else with "default" (404 if none); any other JSON file is the reply itself.
// "{base}" in a JSON reply becomes this server's address. Header X-Stub-File names the file (and #reply) used.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    /** One request as received; file is what answered (null for a 404). */
    public record Request(String method, String path, String query, String body, String file) {}

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Print one line per request to stdout. */
    public boolean print;
    private final Path dir;
    private final HttpServer http;

    public StubServer(int port, Path dataDir) throws IOException {
        dir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public StubServer(int port) throws IOException {
        this(port, Paths.get("stubs/server/data"));
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:7013, the value for the system property lsproject.server. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        s.print = true;
        s.start();
        System.out.println("StubServer " + s.base() + " data " + s.dir.toAbsolutePath());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Path json = dir.resolve(path.substring(1) + ".json"), file = dir.resolve(path.substring(1));
        String name = null, type = "application/json;charset=utf-8";
        byte[] out = null;
        int status = 200;
        try {
            if (Files.isRegularFile(json)) {
                Object doc = new Json(Files.readString(json)).value(), reply = doc;
                String tag = "";
                if (doc instanceof Map<?, ?> m && m.get("replies") instanceof List<?> rs) {
                    reply = m.get("default");
                    tag = "#default";
                    Map<String, String> f = fields(query, body, ex.getRequestHeaders().getFirst("Content-Type"));
                    for (int i = 0; i < rs.size(); i++) {
                        Map<?, ?> r = (Map<?, ?>) rs.get(i);
                        if (((Map<?, ?>) r.get("when")).entrySet().stream()
                                .allMatch(e -> Objects.equals(text(e.getValue()), f.get(e.getKey())))) {
                            reply = r.get("reply");
                            tag = "#" + i;
                            break;
                        }
                    }
                }
                if (reply != null) {
                    name = dir.relativize(json) + tag;
                    out = Json.write(reply).replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
                }
            } else if (Files.isRegularFile(file)) {
                name = dir.relativize(file).toString();
                out = Files.readAllBytes(file);
                type = Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream");
            }
        } catch (RuntimeException e) {
            status = 500;
            out = ("stub error: " + e).getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            status = 404;
            out = ("no stub for " + path).getBytes(StandardCharsets.UTF_8);
        }
        requests.add(new Request(ex.getRequestMethod(), path, query, body, name));
        if (print) {
            System.out.println("stub: " + ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " "
                    + (body.length() > 300 ? body.substring(0, 300) + "..." : body) + " -> " + status + " " + name);
        }
        if (name != null) ex.getResponseHeaders().set("X-Stub-File", name);
        ex.getResponseHeaders().set("Content-Type", status == 200 ? type : "text/plain;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The request's fields: query string, then a form body or the top level of a JSON body. */
    private static Map<String, String> fields(String query, String body, String contentType) {
        Map<String, String> f = new HashMap<>();
        form(query, f);
        if (body.trim().startsWith("{")) {
            ((Map<?, ?>) new Json(body).value()).forEach((k, v) -> f.put((String) k, text(v)));
        } else if (contentType != null && contentType.contains("urlencoded")) {
            form(body, f);
        }
        return f;
    }

    private static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String p : s.split("&")) {
            String[] kv = p.split("=", 2);
            f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static String text(Object v) {
        return v instanceof String s ? s : Json.write(v);
    }

    /** Minimal JSON: objects to LinkedHashMap, arrays to ArrayList, numbers to BigDecimal. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                char end = c == '{' ? '}' : ']';
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == end) {
                    i++;
                } else {
                    do {
                        if (end == '}') {
                            String k = (String) value();
                            ws();
                            i++; // ':'
                            m.put(k, value());
                        } else {
                            l.add(value());
                        }
                        ws();
                    } while (s.charAt(i++) != end);
                }
                return end == '}' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                i++;
                for (char d; (d = s.charAt(i++)) != '"'; b.append(d)) {
                    if (d == '\\') {
                        d = s.charAt(i++);
                        d = switch (d) {
                            case 'n' -> '\n';
                            case 't' -> '\t';
                            case 'r' -> '\r';
                            case 'b' -> '\b';
                            case 'f' -> '\f';
                            case 'u' -> (char) Integer.parseInt(s.substring(i, i += 4), 16);
                            default -> d;
                        };
                    }
                }
                return b.toString();
            }
            int j = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(j, i);
            return t.equals("null") ? null : t.equals("true") || t.equals("false") ? Boolean.valueOf(t) : new BigDecimal(t);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            if (o instanceof Map<?, ?> m) {
                StringJoiner j = new StringJoiner(",", "{", "}");
                m.forEach((k, v) -> j.add(write(k) + ":" + write(v)));
                return j.toString();
            }
            if (o instanceof List<?> l) {
                StringJoiner j = new StringJoiner(",", "[", "]");
                l.forEach(v -> j.add(write(v)));
                return j.toString();
            }
            if (!(o instanceof String t)) return String.valueOf(o);
            StringBuilder b = new StringBuilder("\"");
            for (char c : t.toCharArray()) {
                b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return b.append('"').toString();
        }
    }
}
