// Part of the stand-in for the city's servers (see CityServer): the signed connector's datasets.
package cityserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * The signed connector: POST citizen/1.0.0/connector/{tenant}/get-data answers the dataset that the body's
 * discoveryType names (the collection of that name), filtered by the body's data. A request whose
 * x-qnt-signature is not the HMAC-SHA256 of its x-qnt-reqinit and body is refused; an answer carries X-QNT-HASH,
 * the HMAC of the same request id and the answer's body.
 */
final class ConnectorEndpoints {
    /** The secret this server shares with the app's RequestSigner. */
    private static final ByteString KEY = ByteString.encodeUtf8("mycity-connector-7f3a9c1e5b");
    /** Datasets answered as one object holding the list under this key. */
    private static final Map<String, String> WRAPPED = Map.of("SWMVehicles-Timeseries-MobileTeam", "data",
            "WaterFlowMeeter_CKC2.0", "stations", "POI_CKC2.0", "data", "LiveBus_CKC_2.0", "data",
            "GIS-OFCNetwork", "items", "STP_DownloadData_CKC2.0", "readings",
            "WaterFlowMeter_DownloadData_CKC2.0", "readings");
    /** Datasets answered as their one document (a KPI summary, the dashboard report). */
    private static final List<String> SINGLE = List.of("Mobile_SWM_KPI", "mobile_api_lighting_kpi", "Dashboard_Report");
    /** The time field of each ranged dataset. */
    private static final Map<String, String> TIME = Map.of("STP_DownloadData_CKC2.0", "receivedOn",
            "WaterFlowMeter_DownloadData_CKC2.0", "updatedOn");

    private ConnectorEndpoints() {
    }

    static void register(CityServer city) {
        city.route("POST", "/citizen/1\\.0\\.0/connector/([^/]+)/get-data", r -> {
            if (CfogEndpoints.serves(r)) {
                return CfogEndpoints.getData(city, r);
            }
            String init = r.header("x-qnt-reqinit");
            String signature = r.header("x-qnt-signature");
            if (init == null || signature == null || !MessageDigest.isEqual(signature.getBytes(),
                    hmac(init, r.text()).getBytes())) {
                return CityServer.error(401, "Request signature not valid");
            }
            JsonObject request = r.json();
            String type = request.get("discoveryType").getAsString();
            JsonObject data = request.has("data") && request.get("data").isJsonObject()
                    ? request.getAsJsonObject("data") : new JsonObject();
            JsonArray found = new JsonArray();
            for (JsonObject doc : city.query(type, r.param(1), null)) {
                if (matches(doc, type, data)) {
                    found.add(doc);
                }
            }
            if (found.size() == 0 && city.collection(type).isEmpty()) {
                return CityServer.error(404, "Unknown discoveryType " + type);
            }
            JsonElement answer = found;
            if (SINGLE.contains(type)) {
                answer = found.get(0);
            } else if (WRAPPED.containsKey(type)) {
                answer = new JsonObject();
                answer.getAsJsonObject().add(WRAPPED.get(type), found);
            }
            CityServer.Reply reply = CityServer.json(200, answer);
            reply.headers.put("X-QNT-HASH", hmac(init, new String(reply.bytes, StandardCharsets.UTF_8)));
            return reply;
        });
    }

    /**
     * data.input as text: the station of a flow; data.location and data.uniqueid: the device and flow of a
     * property value; data.input.data.from/to: the range of a reading's time.
     */
    private static boolean matches(JsonObject doc, String type, JsonObject data) {
        JsonElement input = data.get("input");
        if (input != null && input.isJsonPrimitive()) {
            return input.getAsString().equals(CityServer.text(doc.get("stationId")));
        }
        if (data.has("location") || data.has("uniqueid")) {
            return String.valueOf(CityServer.text(data.get("location"))).equals(CityServer.text(doc.get("deviceId")))
                    && String.valueOf(CityServer.text(data.get("uniqueid"))).equals(CityServer.text(doc.get("fleetId")));
        }
        JsonElement range = CityServer.field(data, "input.data");
        if (range != null && range.isJsonObject() && TIME.containsKey(type)) {
            long at = time(CityServer.text(doc.get(TIME.get(type))));
            JsonObject r = range.getAsJsonObject();
            return (!r.has("from") || at >= time(r.get("from").getAsString()))
                    && (!r.has("to") || at <= time(r.get("to").getAsString()));
        }
        return true;
    }

    /** Epoch seconds or milliseconds, yyyyMMddHHmmss, or an ISO date-time (UTC when it names no offset). */
    static long time(String value) {
        String s = value.trim();
        if (s.matches("\\d{10}|\\d{13}")) {
            return s.length() == 13 ? Long.parseLong(s) : Long.parseLong(s) * 1000;
        }
        if (s.matches("\\d{14}")) {
            return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")).toInstant(ZoneOffset.UTC).toEpochMilli();
        }
        s = s.replace(' ', 'T');
        return OffsetDateTime.parse(s.matches(".*(Z|[+-]\\d\\d:\\d\\d)$") ? s : s + "Z").toInstant().toEpochMilli();
    }

    static String hmac(String requestInit, String body) {
        return ByteString.encodeUtf8(requestInit + "\n" + body).hmacSha256(KEY).hex();
    }
}
