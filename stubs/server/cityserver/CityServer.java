// Stand-in for the city's servers (every base URL the app names): a small working replacement on this machine.
package cityserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server for every endpoint the app's jobs call. State lives in memory, seeded from the JSON files in
 * stubs/data: a JSON array of documents per file, the file name naming the collection, up to an "@"
 * (cmscontents@home.json and cmscontents@routes.json both seed "cmscontents"). Each area registers its routes in its own class.
 * Start: {@code mvn -q exec:java@server} (README), or {@link #start(int)} from a test; port 0 picks a free one.
 */
public final class CityServer {
    public static final Gson GSON = new Gson();

    /** A request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Matcher params;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, Matcher params, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.params = params;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        public String param(int group) {
            return decode(params.group(group));
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            JsonElement element = JsonParser.parseString(text());
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** An answer: status, content type and bytes, plus extra headers. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final Map<String, List<JsonObject>> data = new LinkedHashMap<>();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    /** Every request line served, for a look at what the app asked. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private HttpServer server;

    private CityServer() {
    }

    public static CityServer start(int port) throws IOException {
        CityServer city = new CityServer();
        city.seed(new File("stubs/data"));
        HomeEndpoints.register(city);
        ChatEndpoints.register(city);
        SwmEndpoints.register(city);
        PondComplaintEndpoints.register(city);
        PassEndpoints.register(city);
        CfogEndpoints.register(city);
        ModuleEndpoints.register(city);
        ConnectorEndpoints.register(city);
        SignupEndpoints.register(city);
        ComplaintEndpoints.register(city);
        city.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        city.server.createContext("/", city::serve);
        city.server.setExecutor(Executors.newCachedThreadPool());
        city.server.start();
        return city;
    }

    public static void main(String[] args) throws IOException {
        CityServer city = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("City server at " + city.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Routes a method and path (a regular expression; its groups are the path parameters) to a handler. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    /** The documents of one collection, live: handlers add and remove in place. */
    public synchronized List<JsonObject> collection(String name) {
        return data.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    }

    public static Reply json(int status, Object body) {
        String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return json(status, body);
    }

    /** The documents of a tenant that pass a LoopBack-style filter (where, order, skip, limit, include). */
    public List<JsonObject> query(String collection, String tenant, String filterJson) {
        JsonObject filter = filterJson == null || filterJson.isEmpty() ? new JsonObject()
                : JsonParser.parseString(filterJson).getAsJsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject doc : collection(collection)) {
            boolean ofTenant = tenant == null || !doc.has("tenantId") || tenant.equals(doc.get("tenantId").getAsString());
            if (ofTenant && (!filter.has("where") || matches(doc, filter.getAsJsonObject("where")))) {
                found.add(doc);
            }
        }
        if (filter.has("order")) {
            JsonElement order = filter.get("order");
            List<String> keys = new ArrayList<>();
            if (order.isJsonArray()) {
                order.getAsJsonArray().forEach(k -> keys.add(k.getAsString()));
            } else {
                keys.add(order.getAsString());
            }
            Comparator<JsonObject> comparator = (a, b) -> 0;
            for (String key : keys) {
                String[] parts = key.trim().split("\\s+");
                Comparator<JsonObject> byKey = Comparator.comparing(d -> text(field(d, parts[0])),
                        Comparator.nullsFirst(CityServer::compareValues));
                comparator = comparator.thenComparing(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? byKey.reversed() : byKey);
            }
            found.sort(comparator);
        }
        int skip = filter.has("skip") ? filter.get("skip").getAsInt() : filter.has("offset") ? filter.get("offset").getAsInt() : 0;
        int limit = filter.has("limit") ? filter.get("limit").getAsInt() : Integer.MAX_VALUE;
        List<JsonObject> page = new ArrayList<>();
        for (int i = skip; i < found.size() && page.size() < limit; i++) {
            page.add(include(found.get(i), filter.get("include")));
        }
        return page;
    }

    private JsonObject include(JsonObject doc, JsonElement include) {
        if (include == null) {
            return doc;
        }
        JsonObject copy = doc.deepCopy();
        List<String> names = new ArrayList<>();
        if (include.isJsonArray()) {
            include.getAsJsonArray().forEach(n -> names.add(n.getAsString()));
        } else {
            names.add(include.getAsString());
        }
        for (String name : names) {
            // Only a single related document is attached, as one object, whose id equals this
            // document's <name>Id field. LoopBack can also include relations that yield many
            // documents, such as hasMany, as an array.
            JsonElement id = doc.get(name + "Id");
            for (JsonObject related : collection(name)) {
                if (id != null && related.get("id").equals(id)) {
                    copy.add(name, related);
                }
            }
        }
        return copy;
    }

    static boolean matches(JsonObject doc, JsonObject where) {
        for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
            String key = condition.getKey();
            JsonElement wanted = condition.getValue();
            if (key.equals("and") || key.equals("or")) {
                boolean any = false;
                boolean all = true;
                for (JsonElement part : wanted.getAsJsonArray()) {
                    boolean ok = matches(doc, part.getAsJsonObject());
                    any |= ok;
                    all &= ok;
                }
                if (key.equals("and") ? !all : !any) {
                    return false;
                }
            } else if (!matchesValue(field(doc, key), wanted)) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesValue(JsonElement actual, JsonElement wanted) {
        if (wanted != null && wanted.isJsonObject()) {
            for (Map.Entry<String, JsonElement> op : wanted.getAsJsonObject().entrySet()) {
                JsonElement v = op.getValue();
                boolean ok;
                switch (op.getKey()) {
                    case "inq":
                        ok = false;
                        for (JsonElement one : v.getAsJsonArray()) {
                            ok |= matchesValue(actual, one);
                        }
                        break;
                    case "nin":
                        ok = true;
                        for (JsonElement one : v.getAsJsonArray()) {
                            ok &= !matchesValue(actual, one);
                        }
                        break;
                    case "neq":
                        ok = !matchesValue(actual, v);
                        break;
                    case "like":
                    case "regexp":
                        // Both like and regexp become one case-insensitive regular expression that
                        // may match anywhere in the text, with each % turned into .*. LoopBack
                        // keeps regexp case-sensitive unless the pattern carries the i flag. Here,
                        // a /pattern/i string is searched with its slashes and flag as literal
                        // text.
                        ok = text(actual) != null && Pattern.compile(v.getAsString().replace("%", ".*"),
                                Pattern.CASE_INSENSITIVE).matcher(text(actual)).find();
                        break;
                    case "gt":
                        ok = text(actual) != null && compareValues(text(actual), text(v)) > 0;
                        break;
                    case "gte":
                        ok = text(actual) != null && compareValues(text(actual), text(v)) >= 0;
                        break;
                    case "lt":
                        ok = text(actual) != null && compareValues(text(actual), text(v)) < 0;
                        break;
                    case "lte":
                        ok = text(actual) != null && compareValues(text(actual), text(v)) <= 0;
                        break;
                    case "between":
                        JsonArray range = v.getAsJsonArray();
                        ok = text(actual) != null && compareValues(text(actual), text(range.get(0))) >= 0
                                && compareValues(text(actual), text(range.get(1))) <= 0;
                        break;
                    case "exists":
                        ok = (actual != null && !actual.isJsonNull()) == v.getAsBoolean();
                        break;
                    default:
                        ok = matchesValue(actual == null || !actual.isJsonObject() ? null
                                : actual.getAsJsonObject().get(op.getKey()), v);
                }
                if (!ok) {
                    return false;
                }
            }
            return true;
        }
        if (actual != null && actual.isJsonArray()) {
            for (JsonElement one : actual.getAsJsonArray()) {
                if (matchesValue(one, wanted)) {
                    return true;
                }
            }
            return false;
        }
        return String.valueOf(text(actual)).equals(String.valueOf(text(wanted)));
    }

    /** A value at a dotted path of a document, or null. */
    public static JsonElement field(JsonObject doc, String path) {
        JsonElement current = doc;
        for (String part : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(part);
        }
        return current;
    }

    static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static int compareValues(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private void seed(File folder) throws IOException {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            List<JsonObject> docs = collection(file.getName().replaceAll("(@.*)?\\.json$", ""));
            for (JsonElement doc : JsonParser.parseString(Files.readString(file.toPath())).getAsJsonArray()) {
                docs.add(doc.getAsJsonObject());
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Reply reply = error(404, "No route for " + path);
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                try {
                    reply = route.handler.handle(new Request(exchange, m, body));
                } catch (Exception e) {
                    reply = error(500, String.valueOf(e));
                }
                break;
            }
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
