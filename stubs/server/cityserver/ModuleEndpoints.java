// Part of the stand-in for the city's servers (see CityServer): the CMS's announcements and citizen contents.
package cityserver;

import com.google.gson.JsonObject;


/**
 * Module screens: the city's announcements, and the citizen's own content records (a submitted form), stored in
 * "cmscontents" so that they show in the module's list. News and forecasts are the news and weather modules'
 * records, served by HomeEndpoints' GET cms-contents.
 */
final class ModuleEndpoints {
    private static final String CONTENTS = "/cms/1\\.0\\.0/cms-contents/([^/]+)";

    private ModuleEndpoints() {
    }

    static void register(CityServer city) {
        city.route("GET", "/cms/1\\.0\\.0/announcements/([^/]+)",
                r -> CityServer.json(200, city.query("announcements", r.param(1), r.query.get("filter"))));
        city.route("POST", CONTENTS, r -> {
            JsonObject user = SignupEndpoints.user(city, r.header("Authorization"));
            if (user == null) {
                return SignupEndpoints.unauthorized();
            }
            JsonObject record = r.json();
            if (!record.has("moduleId") || !record.has("data")) {
                return CityServer.error(422, "moduleId and data are required");
            }
            record.addProperty("id", CityServer.newId());
            record.addProperty("tenantId", r.param(1));
            record.add("userId", user.get("userId"));
            record.addProperty("created", ComplaintEndpoints.now());
            record.addProperty("lastUpdated", ComplaintEndpoints.now());
            city.collection("cmscontents").add(record);
            return CityServer.json(200, record);
        });
        city.route("PUT", CONTENTS + "/([^/]+)", r -> {
            JsonObject user = SignupEndpoints.user(city, r.header("Authorization"));
            if (user == null) {
                return SignupEndpoints.unauthorized();
            }
            JsonObject record = find(city, r.param(1), r.param(2));
            if (record == null) {
                return CityServer.error(404, "No content " + r.param(2));
            }
            record.add("data", r.json().get("data"));
            record.addProperty("lastUpdated", ComplaintEndpoints.now());
            return CityServer.json(200, record);
        });
        city.route("DELETE", CONTENTS + "/([^/]+)", r -> {
            if (SignupEndpoints.user(city, r.header("Authorization")) == null) {
                return SignupEndpoints.unauthorized();
            }
            JsonObject record = find(city, r.param(1), r.param(2));
            if (record == null) {
                return CityServer.error(404, "No content " + r.param(2));
            }
            city.collection("cmscontents").remove(record);
            return CityServer.json(200, record);
        });
    }

    private static JsonObject find(CityServer city, String tenant, String id) {
        for (JsonObject record : city.collection("cmscontents")) {
            if (id.equals(CityServer.text(record.get("id"))) && tenant.equals(CityServer.text(record.get("tenantId")))) {
                return record;
            }
        }
        return null;
    }
}
