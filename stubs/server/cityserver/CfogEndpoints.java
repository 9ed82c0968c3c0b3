// Part of the stand-in for the city's servers (see CityServer): the pond and farm service, its datasets.
package cityserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The pond and farm service: sign-in of its users ("cfogUsers") with a token per sign-in ("cfogTokens", refused
 * with 401 once expired, exchanged for a new one by the refresh), device tokens, a device's readings; and the
 * platform's pond datasets, asked for unsigned through the connector path: ponds and farms per phone number, daily
 * sensor logs in a range (seeded daysAgo days back from the server's start), diseases per pond or farm, a pond's
 * incidents and an incident's advisories (PondComplaintEndpoints).
 */
final class CfogEndpoints {
    static final long TOKEN_MILLIS = 60 * 60 * 1000L;
    static final String PONDS = "GET_CFOG_PONDS_FARMS_BASED_ON_PHONE_NUMBER";
    static final String FARM_LOG = "DayWise_Avg_agrisen_Millis";
    static final String POND_LOG = "Aeron_Aqual_Daywise_Millis";
    private static final List<String> DATASETS = List.of(PONDS, FARM_LOG, POND_LOG,
            "GET_CFOG_FARM_DISEASE_BASED_ON_POND", "GET_CFOG_RICE_DISEASE_BASED_ON_FARM",
            PondComplaintEndpoints.INCIDENTS, PondComplaintEndpoints.ADVISORIES);
    private static final ZoneId IST = ZoneId.of("Asia/Kolkata");

    private CfogEndpoints() {
    }

    static void register(CityServer city) {
        SimpleDateFormat day = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
        day.setTimeZone(TimeZone.getTimeZone(IST));
        for (String log : List.of(FARM_LOG, POND_LOG)) {
            for (JsonObject doc : city.collection(log)) {
                long millis = LocalDate.now(IST).minusDays(doc.get("daysAgo").getAsLong()).atTime(12, 0).atZone(IST).toInstant().toEpochMilli();
                doc.addProperty("millis", millis);
                doc.addProperty("date", day.format(new Date(millis)));
                doc.addProperty("timestamp", Instant.ofEpochMilli(millis).toString());
            }
        }
        city.route("POST", "/api/v1/Users/login", r -> login(city, r.text()));
        city.route("POST", "/api/v1/Users/refresh-token", r -> {
            JsonObject issued = find(city, "cfogTokens", "id", r.header("Authorization"));
            if (issued == null) {
                return CityServer.error(401, "Invalid token");
            }
            city.collection("cfogTokens").remove(issued);
            JsonObject reply = new JsonObject();
            reply.addProperty("refreshToken", CityServer.text(issue(city, CityServer.text(issued.get("userId"))).get("id")));
            return CityServer.json(200, reply);
        });
        city.route("POST", "/api/v1/DeviceTokens", r -> {
            JsonObject user = user(city, r.header("Authorization"));
            if (user == null) {
                return SignupEndpoints.unauthorized();
            }
            JsonObject device = r.json();
            device.add("userId", user.get("id"));
            city.collection("cfogDeviceTokens").add(device);
            return CityServer.json(200, device);
        });
        city.route("GET", "/api/v1/Devices/([^/]+)/history", r -> {
            if (user(city, r.header("Authorization")) == null) {
                return SignupEndpoints.unauthorized();
            }
            JsonObject device = new JsonObject();
            device.addProperty("deviceid", r.param(1));
            return CityServer.json(200, select(city, POND_LOG, device));
        });
    }

    /** A connector request for one of the pond datasets, sent unsigned. */
    static boolean serves(CityServer.Request r) {
        if (r.header("x-qnt-signature") != null) {
            return false;
        }
        JsonElement type = r.json().get("discoveryType");
        return type != null && DATASETS.contains(type.getAsString());
    }

    /** The documents of the dataset that pass the body's data; the ponds come as {"ponds": [...]}. */
    static CityServer.Reply getData(CityServer city, CityServer.Request r) {
        JsonObject request = r.json();
        String type = request.get("discoveryType").getAsString();
        JsonArray found = select(city, type, request.has("data") ? request.getAsJsonObject("data") : new JsonObject());
        if (!PONDS.equals(type)) {
            return CityServer.json(200, found);
        }
        JsonObject answer = new JsonObject();
        answer.add("ponds", found);
        return CityServer.json(200, answer);
    }

    /**
     * phoneNumber: assigned to that number; from and to (epoch ms): the log's day in that range; village: the
     * asking app, no filter; any other field (productType, pondId, fieldname, deviceid, incidentId): equal, in any case.
     */
    private static JsonArray select(CityServer city, String collection, JsonObject data) {
        JsonArray found = new JsonArray();
        for (JsonObject doc : city.collection(collection)) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> condition : data.entrySet()) {
                String value = condition.getValue().getAsString();
                switch (condition.getKey()) {
                    case "phoneNumber":
                        boolean assigned = false;
                        for (JsonElement person : doc.getAsJsonArray("assignedTo")) {
                            assigned |= String.valueOf(CityServer.text(person.getAsJsonObject().get("phone"))).contains(value);
                        }
                        match &= assigned;
                        break;
                    case "from":
                        match &= doc.get("millis").getAsLong() >= Long.parseLong(value);
                        break;
                    case "to":
                        match &= doc.get("millis").getAsLong() <= Long.parseLong(value);
                        break;
                    case "village":
                        break;
                    default:
                        match &= value.equalsIgnoreCase(CityServer.text(doc.get(condition.getKey())));
                }
            }
            if (match) {
                found.add(doc);
            }
        }
        return found;
    }

    /** credentials: the Base64 of {"email" or "mobile", "password"} as a JSON string; e-mail may hold the phone. */
    private static CityServer.Reply login(CityServer city, String credentials) {
        JsonObject login;
        try {
            login = JsonParser.parseString(new String(Base64.getDecoder().decode(JsonParser.parseString(credentials).getAsString()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return CityServer.error(400, "Credentials not readable");
        }
        String name = CityServer.text(login.has("email") ? login.get("email") : login.get("mobile"));
        for (JsonObject user : city.collection("cfogUsers")) {
            if ((user.get("email").getAsString().equals(name) || user.get("phone").getAsString().equals(name))
                    && user.get("password").getAsString().equals(CityServer.text(login.get("password")))) {
                JsonObject reply = issue(city, user.get("id").getAsString()).deepCopy();
                JsonObject shown = user.deepCopy();
                shown.remove("password");
                reply.add("user", shown);
                return CityServer.json(200, reply);
            }
        }
        return CityServer.error(401, "Login failed");
    }

    private static JsonObject issue(CityServer city, String userId) {
        JsonObject issued = new JsonObject();
        issued.addProperty("id", CityServer.newId() + CityServer.newId());
        issued.addProperty("userId", userId);
        issued.addProperty("expires", System.currentTimeMillis() + TOKEN_MILLIS);
        city.collection("cfogTokens").add(issued);
        return issued;
    }

    /** The user of an unexpired token (the Authorization header, no "Bearer"), or null. */
    private static JsonObject user(CityServer city, String token) {
        JsonObject issued = find(city, "cfogTokens", "id", token);
        if (issued == null || issued.get("expires").getAsLong() <= System.currentTimeMillis()) {
            return null;
        }
        return find(city, "cfogUsers", "id", CityServer.text(issued.get("userId")));
    }

    private static JsonObject find(CityServer city, String collection, String key, String value) {
        for (JsonObject doc : city.collection(collection)) {
            if (value != null && value.equals(CityServer.text(doc.get(key)))) {
                return doc;
            }
        }
        return null;
    }
}
