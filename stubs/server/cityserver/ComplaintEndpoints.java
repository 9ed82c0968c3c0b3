// Part of the stand-in for the city's servers (see CityServer): the complaints and file services.
package cityserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Complaints: event types, pushed events (each becomes a task of its reporter), tasks, their history
 * (event collaborations), ratings (task feedback), withdrawing an issue, and the file service (upload, download).
 * Lists page as the app asks: newest first by the filter's order, a page of "limit" after the "searchafter" cursor,
 * each document carrying its cursor (_search_after) and the list's size (_total_count).
 */
final class ComplaintEndpoints {
    private static final String EE = "/t/([^/]+)/ee/1\\.0\\.0/";

    private ComplaintEndpoints() {
    }

    static void register(CityServer city) {
        city.route("GET", EE + "eventtypes", r -> CityServer.json(200, page(city, "eventtypes", r.param(1), r.query.get("filter"))));
        city.route("GET", EE + "tasks", r -> CityServer.json(200, page(city, "tasks", r.param(1), r.query.get("filter"))));
        city.route("GET", EE + "eventcollaborations",
                r -> CityServer.json(200, page(city, "eventcollaborations", r.param(1), r.query.get("filter"))));
        city.route("POST", EE + "events", r -> CityServer.json(200, push(city, r.param(1), r.json())));
        city.route("POST", EE + "eventcollaborations", r -> CityServer.json(200, collaborate(city, r.param(1), r.json())));
        city.route("DELETE", "/ire/1\\.0\\.0/Issues/([^/]+)", r -> {
            String id = r.param(1);
            boolean removed = city.collection("tasks").removeIf(t -> id.equals(text(t, "taskId")));
            if (!removed) {
                return CityServer.error(404, "No issue " + id);
            }
            JsonObject count = new JsonObject();
            count.addProperty("count", 1);
            return CityServer.json(200, count);
        });
        city.route("GET", "/citizen/1\\.0\\.0/TaskFeedback", r -> {
            if (SignupEndpoints.user(city, r.header("Authorization")) == null) {
                return SignupEndpoints.unauthorized();
            }
            return CityServer.json(200, city.query("feedback", null, r.query.get("filter")));
        });
        city.route("POST", "/citizen/1\\.0\\.0/TaskFeedback/send/([^/]+)", r -> {
            JsonObject user = SignupEndpoints.user(city, r.header("Authorization"));
            if (user == null) {
                return SignupEndpoints.unauthorized();
            }
            JsonObject body = r.json();
            JsonObject feedback = body.deepCopy();
            feedback.addProperty("id", CityServer.newId());
            feedback.addProperty("citizenId", text(user, "userId"));
            feedback.addProperty("issueId", text(body, "taskId"));
            feedback.addProperty("created", now());
            city.collection("feedback").add(feedback);
            return CityServer.json(200, feedback);
        });
        city.route("POST", "/afs/1\\.0\\.0/containers/([^/]+)/upload", r -> {
            if (SignupEndpoints.user(city, r.header("Authorization")) == null) {
                return SignupEndpoints.unauthorized();
            }
            JsonObject file = filePart(r);
            if (file == null) {
                return CityServer.error(400, "No file part");
            }
            String name = CityServer.newId() + "_" + text(file, "name");
            file.addProperty("container", r.param(1));
            file.addProperty("name", name);
            city.collection("files").add(file);
            JsonObject stored = new JsonObject();
            stored.addProperty("path", "/containers/" + r.param(1) + "/download/" + name);
            JsonObject url = new JsonObject();
            url.addProperty("url", city.url() + "afs/1.0.0" + stored.get("path").getAsString());
            JsonArray files = new JsonArray();
            files.add(url);
            stored.add("files", files);
            return CityServer.json(200, stored);
        });
        city.route("GET", "/afs/1\\.0\\.0/containers/([^/]+)/download/([^/]+)", r -> {
            for (JsonObject file : city.collection("files")) {
                if (r.param(1).equals(text(file, "container")) && r.param(2).equals(text(file, "name"))) {
                    return new CityServer.Reply(200, text(file, "type"), Base64.getDecoder().decode(text(file, "data")));
                }
            }
            return CityServer.error(404, "No file " + r.param(2));
        });
    }

    /** Stores the event and makes it a new open task of its reporter (the event's owner). */
    private static JsonObject push(CityServer city, String tenant, JsonObject event) {
        String created = now();
        event.addProperty("eventId", CityServer.newId());
        event.addProperty("timestamp", created);
        city.collection("events").add(event);
        JsonObject task = new JsonObject();
        task.addProperty("taskId", CityServer.newId());
        task.addProperty("eventId", text(event, "eventId"));
        task.addProperty("sopInstanceId", CityServer.newId());
        task.addProperty("tenantId", tenant);
        task.addProperty("name", text(event, "eventType"));
        task.addProperty("eventType", text(event, "eventType"));
        task.addProperty("state", "open");
        task.addProperty("created", created);
        task.addProperty("lastUpdated", created);
        task.addProperty("createdByName", event.has("owner") ? text(event.getAsJsonObject("owner"), "name") : null);
        task.add("address", event.get("address"));
        task.add("attachments", event.has("media") ? event.get("media") : new JsonArray());
        task.add("event", event);
        city.collection("tasks").add(task);
        return event;
    }

    /** A message or attachments posted to a task's history, with the poster as its author. */
    private static JsonObject collaborate(CityServer city, String tenant, JsonObject request) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", CityServer.newId());
        entry.addProperty("tenantId", tenant);
        entry.addProperty("eventId", text(request, "eventId"));
        entry.addProperty("taskId", text(request, "taskId"));
        entry.addProperty("text", text(request, "message"));
        entry.add("author", request.get("user"));
        entry.add("media", request.has("attachments") ? request.get("attachments") : new JsonArray());
        entry.addProperty("createdOn", now());
        entry.addProperty("lastUpdated", text(entry, "createdOn"));
        city.collection("eventcollaborations").add(entry);
        return entry;
    }

    /** One page of the documents that pass the filter, each with its cursor and the count of all that pass. */
    private static List<JsonObject> page(CityServer city, String collection, String tenant, String filterJson) {
        JsonObject filter = filterJson == null || filterJson.isEmpty() ? new JsonObject()
                : JsonParser.parseString(filterJson).getAsJsonObject();
        JsonElement after = filter.remove("searchafter");
        JsonElement limit = filter.remove("limit");
        List<JsonObject> all = city.query(collection, tenant, filter.toString());
        String key = filter.has("order") ? filter.get("order").getAsString().trim().split("\\s+")[0] : "id";
        int start = 0;
        if (after != null && after.getAsJsonArray().size() > 0) {
            String cursor = after.getAsJsonArray().get(0).getAsString();
            while (start < all.size() && !cursor.equals(CityServer.text(CityServer.field(all.get(start), key)))) {
                start++;
            }
            start++;
        }
        int from = Math.min(start, all.size());
        int end = limit == null ? all.size() : Math.min(all.size(), from + limit.getAsInt());
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject doc : all.subList(from, end)) {
            JsonObject copy = doc.deepCopy();
            JsonArray cursor = new JsonArray();
            cursor.add(CityServer.text(CityServer.field(doc, key)));
            copy.add("_search_after", cursor);
            copy.addProperty("_total_count", all.size());
            page.add(copy);
        }
        return page;
    }

    /** The multipart part named "file": its file name, content type and bytes (base64). */
    private static JsonObject filePart(CityServer.Request r) {
        String type = r.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, boundary, headersEnd);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, at, headersEnd - at, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                JsonObject file = new JsonObject();
                String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                file.addProperty("name", name.equals(headers) ? "file" : name);
                String partType = headers.replaceAll("(?s).*Content-Type:\\s*([^\\r\\n]+).*", "$1");
                file.addProperty("type", partType.equals(headers) ? "application/octet-stream" : partType.trim());
                file.addProperty("data", Base64.getEncoder().encodeToString(Arrays.copyOfRange(body, headersEnd + 4, next - 2)));
                return file;
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    private static String text(JsonObject doc, String key) {
        JsonElement value = doc == null ? null : doc.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
