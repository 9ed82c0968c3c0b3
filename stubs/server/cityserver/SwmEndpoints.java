// Part of the stand-in for the city's servers (see CityServer): the SWM complaint service.
package cityserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SWM complaint service: its categories ("swmCategories"), the complaints filed per mobile number
 * ("swmComplaints", the UserId the app sends) and a new complaint, posted as a multipart "input" (the complaint as
 * JSON) with an optional "image" part, which is kept ("swmImages") and served back at the complaint's ImgUrl.
 */
final class SwmEndpoints {
    private static final String BASE = "/swm/1\\.0\\.0/";

    private SwmEndpoints() {
    }

    static void register(CityServer city) {
        city.route("GET", BASE + "categories", r -> CityServer.json(200, city.collection("swmCategories")));
        city.route("GET", BASE + "complaints/([^/]+)", r -> {
            JsonArray mine = new JsonArray();
            for (JsonObject complaint : city.collection("swmComplaints")) {
                if (r.param(1).equals(CityServer.text(complaint.get("UserId")))) {
                    mine.add(complaint);
                }
            }
            return CityServer.json(200, mine);
        });
        city.route("GET", BASE + "images/([^/]+)", r -> {
            for (JsonObject image : city.collection("swmImages")) {
                if (r.param(1).equals(image.get("id").getAsString())) {
                    return new CityServer.Reply(200, image.get("type").getAsString(),
                            Base64.getDecoder().decode(image.get("data").getAsString()));
                }
            }
            return CityServer.error(404, "No such image");
        });
        city.route("POST", BASE + "complaints", r -> create(city, r));
    }

    private static CityServer.Reply create(CityServer city, CityServer.Request r) {
        Map<String, Part> parts = parts(r);
        Part input = parts.get("input");
        if (input == null) {
            return CityServer.error(400, "The complaint (input) is missing");
        }
        JsonObject complaint = JsonParser.parseString(new String(input.body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject category = null;
        for (JsonObject c : city.collection("swmCategories")) {
            if (c.get("CategoryId").equals(complaint.get("CategoryId"))) {
                category = c;
            }
        }
        String text = CityServer.text(complaint.get("Complaint"));
        if (category == null || text == null || text.trim().isEmpty() || CityServer.text(complaint.get("UserId")) == null) {
            return CityServer.error(400, "A category, a description and a user are required");
        }
        String id = CityServer.newId();
        complaint.addProperty("ComplaintId", id);
        complaint.addProperty("ComplaintNo", "SWM-" + (1000 + city.collection("swmComplaints").size() + 1));
        complaint.add("CategoryName", category.get("CategoryName"));
        complaint.addProperty("ComplaintDate", ComplaintEndpoints.now());
        complaint.addProperty("Status", "Open");
        Part image = parts.get("image");
        if (image != null) {
            JsonObject stored = new JsonObject();
            stored.addProperty("id", id);
            stored.addProperty("type", image.type == null ? "application/octet-stream" : image.type);
            stored.addProperty("data", Base64.getEncoder().encodeToString(image.body));
            city.collection("swmImages").add(stored);
            complaint.addProperty("ImgUrl", city.url() + "swm/1.0.0/images/" + id);
        }
        city.collection("swmComplaints").add(complaint);
        return CityServer.json(200, complaint);
    }

    /** A multipart/form-data part: its content type and bytes. */
    static final class Part {
        final String type;
        final byte[] body;

        Part(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** The parts of a multipart/form-data body, by their form name. */
    static Map<String, Part> parts(CityServer.Request r) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String contentType = String.valueOf(r.header("Content-Type"));
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so the parts' bytes come back unchanged
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(Pattern.quote(boundary))) {
            int end = chunk.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = chunk.substring(0, end);
            String content = chunk.substring(end + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), new Part(type.find() ? type.group(1).trim() : null,
                        content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return parts;
    }
}
