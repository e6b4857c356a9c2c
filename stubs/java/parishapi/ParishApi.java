/*
 * Stand-in for the parish web API (constantvalues.website), which cannot be reached here: a small
 * HTTP server on the JDK's com.sun.net.httpserver that answers the paths the app calls from the
 * JSON tables in stubs/data, keeping what the app sends in memory for the next answer.
 * Start: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=parishapi.ParishApi (-Dport=8080)
 * The app is pointed at it with -Dwebsite=http://127.0.0.1:8080/api/
 */
package parishapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParishApi {

    /** Answers one call; args are the decoded path segments after the route's name. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    public static class Request {
        public final String method;
        public final List<String> args;
        public final byte[] body;
        public final String contentType;

        Request(String method, List<String> args, byte[] body, String contentType) {
            this.method = method;
            this.args = args;
            this.body = body;
            this.contentType = contentType;
        }

        public String arg(int i) {
            return i < args.size() ? args.get(i) : "";
        }
    }

    /** A file to send as it is. */
    public static class Bytes {
        final byte[] data;
        final String type;

        public Bytes(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
    private final File dataDir;
    private HttpServer server;

    ParishApi(File dataDir) {
        this.dataDir = dataDir;
        HomeRoutes.register(this);
        ChurchRoutes.register(this);
        MediaRoutes.register(this);
        ReadingRoutes.register(this);
        AdminRoutes.register(this);
    }

    public static void main(String[] args) throws Exception {
        ParishApi api = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080));
        System.out.println("Parish API stand-in: " + api.website());
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1 (port 0: a free one) with the data in stubs/data, or -Dstubs.data. */
    public static ParishApi start(int port) throws IOException {
        ParishApi api = new ParishApi(new File(System.getProperty("stubs.data", "stubs/data")));
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.server.createContext("/", exchange -> api.handle(exchange));
        api.server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's "website" setting. */
    public String website() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A route by the first path segment after /api/ (empty segments, as in "//", are skipped). */
    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** The rows of stubs/data/NAME.json, loaded once and changed in memory only. */
    public synchronized JSONArray table(String name) {
        JSONArray rows = tables.get(name);
        if (rows == null) {
            try {
                rows = new JSONArray(read(name + ".json"));
            } catch (Exception e) {
                throw new IllegalStateException("stubs/data/" + name + ".json", e);
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** The text of a data file. */
    public String read(String fileName) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, fileName).toPath()), "UTF-8");
    }

    /** The bytes of a data file, or null. */
    public byte[] file(String fileName) throws IOException {
        File file = new File(dataDir, fileName);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** The rows whose fields equal the given key/value pairs (compared as text, ignoring case). */
    public static JSONArray where(JSONArray rows, String... keyValues) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            boolean match = row != null;
            for (int k = 0; match && k + 1 < keyValues.length; k += 2) {
                match = row.optString(keyValues[k]).equalsIgnoreCase(keyValues[k + 1]);
            }
            if (match) out.put(row);
        }
        return out;
    }

    /** The first row whose field equals the value, or null. */
    public static JSONObject find(JSONArray rows, String key, String value) {
        JSONArray found = where(rows, key, value);
        return found.length() > 0 ? found.optJSONObject(0) : null;
    }

    /** Removes the rows whose field equals the value; true when one was removed. */
    public static boolean remove(JSONArray rows, String key, String value) {
        boolean removed = false;
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && row.optString(key).equalsIgnoreCase(value)) {
                rows.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** rows[offset .. offset+count). */
    public static JSONArray page(JSONArray rows, int offset, int count) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(offset, 0); i < rows.length() && i < offset + count; i++) {
            out.put(rows.opt(i));
        }
        return out;
    }

    /** A fresh copy of a row, so that an answer never shares its objects with the tables. */
    public static JSONObject copy(JSONObject row) throws Exception {
        return new JSONObject(row.toString());
    }

    /** The next free value of an id field. */
    public static String nextId(JSONArray rows, String key) {
        int max = 0;
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, rows.optJSONObject(i).optInt(key));
        }
        return String.valueOf(max + 1);
    }

    /** The fields of an application/x-www-form-urlencoded body, or the text fields of a multipart one. */
    public static Map<String, String> form(Request request) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        String type = request.contentType == null ? "" : request.contentType;
        String body = new String(request.body, "ISO-8859-1");
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) continue;
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                fields.put(key, part.substring(0, head).contains("filename=\"") ? "file" : new String(value.getBytes("ISO-8859-1"), "UTF-8"));
            }
        } else {
            for (String pair : new String(request.body, "UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            List<String> segments = new ArrayList<String>();
            for (String s : exchange.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) segments.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
            }
            if (!segments.isEmpty() && segments.get(0).equals("api")) segments.remove(0);
            Route route = segments.isEmpty() ? null : routes.get(segments.get(0));
            if (route == null) {
                status = 404;
                answer = "not found";
            } else {
                Request request = new Request(exchange.getRequestMethod(), segments.subList(1, segments.size()),
                        readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"));
                answer = route.answer(request);
                if (answer == null) {
                    status = 404;
                    answer = "not found";
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] data;
        String type;
        if (answer instanceof Bytes) {
            data = ((Bytes) answer).data;
            type = ((Bytes) answer).type;
        } else {
            String text = answer.toString();
            type = text.startsWith("<") ? "text/html; charset=utf-8" : text.startsWith("[") || text.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
            data = text.getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** All keys of a row. */
    public static List<String> keys(JSONObject row) {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = row.keys(); it.hasNext(); ) keys.add(it.next());
        return keys;
    }
}
