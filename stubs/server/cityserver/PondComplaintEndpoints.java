// Part of the stand-in for the city's servers (see CityServer): the pond incidents' inbound adapter.
package cityserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Pond incidents (grievances): POST citizen/1.0.0/connector/{tenant}/data-set hands a signed-in user's request to
 * the inbound adapter its path names; /adapters/inbound/incidentsdata stores the body's data as an incident of its
 * pond in INCIDENTS, in the form the pond's complaint list reads. That list and the advisories of an incident
 * (ADVISORIES) are connector datasets asked for unsigned, answered by CfogEndpoints.
 */
final class PondComplaintEndpoints {
    static final String INCIDENTS = "incidents_mobile";
    static final String ADVISORIES = "mobile_farms_advisories";
    private static final String INCIDENTS_ADAPTER = "/adapters/inbound/incidentsdata";

    private PondComplaintEndpoints() {
    }

    static void register(CityServer city) {
        city.route("POST", "/citizen/1\\.0\\.0/connector/([^/]+)/data-set", r -> {
            if (SignupEndpoints.user(city, r.header("Authorization")) == null) {
                return SignupEndpoints.unauthorized();
            }
            JsonObject request = r.json();
            if (!INCIDENTS_ADAPTER.equals(CityServer.text(request.get("path")))) {
                return CityServer.error(404, "No inbound adapter " + CityServer.text(request.get("path")));
            }
            JsonElement body = request.get("body");
            JsonElement data = body != null && body.isJsonObject() ? body.getAsJsonObject().get("data") : null;
            if (data == null || !data.isJsonObject() || CityServer.text(data.getAsJsonObject().get("pondId")) == null) {
                return CityServer.error(400, "Bad Request");
            }
            JsonObject incident = data.getAsJsonObject().deepCopy();
            incident.addProperty("id", CityServer.newId());
            JsonElement attachments = incident.get("attachments");
            incident.addProperty("imagesJson", attachments == null || attachments.isJsonNull() ? "[]" : attachments.toString());
            incident.add("postedTime", incident.get("createdAt"));
            incident.add("location", incident.get("pondName"));
            incident.add("createdByName", incident.get("userName"));
            city.collection(INCIDENTS).add(incident);
            return CityServer.json(200, incident);
        });
    }
}
