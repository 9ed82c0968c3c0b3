// Part of the stand-in for the city's servers (see CityServer): the CMS, SOS numbers and panics.
package cityserver;

import com.google.gson.JsonObject;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Home: the city's modules with their categories, the modules' contents and form schemas, the city's SOS numbers,
 * and a signed-in user's panic ("panics") with the chat group opened for it.
 */
final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(CityServer city) {
        city.route("GET", "/cms/1\\.0\\.0/modules/([^/]+)",
                r -> CityServer.json(200, city.query("modules", r.param(1), r.query.get("filter"))));
        city.route("GET", "/cms/1\\.0\\.0/cms-contents/([^/]+)",
                r -> CityServer.json(200, city.query("cmscontents", r.param(1), r.query.get("filter"))));
        city.route("GET", "/cms/1\\.0\\.0/schemas/([^/]+)",
                r -> CityServer.json(200, city.query("schemas", r.param(1), r.query.get("filter"))));
        city.route("GET", "/citizen/1\\.0\\.0/sos-configs/([^/]+)",
                r -> CityServer.json(200, city.query("sosconfigs", r.param(1), r.query.get("filter"))));
        city.route("POST", "/citizen/1\\.0\\.0/users/([^/]+)/panic", r -> {
            JsonObject user = SignupEndpoints.user(city, r.header("Authorization"));
            if (user == null) {
                return SignupEndpoints.unauthorized();
            }
            String now = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(ZonedDateTime.now(ZoneOffset.UTC));
            JsonObject panic = new JsonObject();
            panic.addProperty("panicId", CityServer.newId());
            panic.addProperty("groupId", CityServer.newId());
            panic.add("userId", user.get("userId"));
            panic.addProperty("tenantId", r.param(1));
            panic.addProperty("status", "raised");
            panic.addProperty("created", now);
            panic.addProperty("lastUpdated", now);
            city.collection("panics").add(panic);
            return CityServer.json(200, panic);
        });
    }
}
