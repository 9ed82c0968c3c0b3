// Part of the stand-in for the city's servers (see CityServer): the grievance service (complaints and movement passes).
package cityserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The city's grievance service (complaints and movement passes): areas, categories by type, a category's
 * sub-categories, the grievances a user raised (by type, newest first) and raising one. A new grievance gets the
 * next ticket number, status "open" and its reporter's name; stored picture paths are answered as full URLs.
 */
final class PassEndpoints {
    private static final String BASE = "/grievance/1\\.0\\.0/([^/]+)/";

    private PassEndpoints() {
    }

    static void register(CityServer city) {
        city.route("GET", BASE + "areas", r -> CityServer.json(200, city.collection("grievanceareas")));
        city.route("GET", BASE + "categories", r -> CityServer.json(200, city.query("grievancecategories", null,
                where("type", r.query.get("type"), null, null))));
        city.route("GET", BASE + "categories/([^/]+)/subcategories", r -> CityServer.json(200, city.query("grievancesubcategories", null,
                where("categoryId", r.param(2), null, null))));
        city.route("GET", BASE + "users/([^/]+)/grievances", r -> {
            JsonObject user = SignupEndpoints.user(city, r.header("Authorization"));
            if (user == null || !r.param(2).equals(user.get("userId").getAsString())) {
                return SignupEndpoints.unauthorized();
            }
            JsonArray list = new JsonArray();
            for (JsonObject grievance : city.query("grievances", r.param(1), where("userId", r.param(2), "type", r.query.get("type")))) {
                list.add(withUrls(city, grievance.deepCopy()));
            }
            return CityServer.json(200, list);
        });
        city.route("POST", BASE + "grievances", r -> {
            JsonObject user = SignupEndpoints.user(city, r.header("Authorization"));
            if (user == null) {
                return SignupEndpoints.unauthorized();
            }
            List<JsonObject> grievances = city.collection("grievances");
            JsonObject grievance = r.json();
            grievance.addProperty("ticketNo", String.valueOf(1001 + grievances.size()));
            grievance.addProperty("tenantId", r.param(1));
            grievance.addProperty("userId", user.get("userId").getAsString());
            grievance.addProperty("userName", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
            grievance.addProperty("status", "open");
            grievance.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            grievances.add(grievance);
            return CityServer.json(200, withUrls(city, grievance.deepCopy()));
        });
    }

    /** A filter on one or two fields (a null value leaves its field out), newest first. */
    private static String where(String key, String value, String key2, String value2) {
        JsonObject where = new JsonObject();
        if (value != null) {
            where.addProperty(key, value);
        }
        if (value2 != null) {
            where.addProperty(key2, value2);
        }
        JsonObject filter = new JsonObject();
        filter.add("where", where);
        filter.addProperty("order", "created DESC");
        return filter.toString();
    }

    /** Pictures stored as paths of the file service ("/afs/...") become URLs of this server. */
    private static JsonObject withUrls(CityServer city, JsonObject grievance) {
        if (grievance.has("image")) {
            grievance.addProperty("image", grievance.get("image").getAsString().replaceAll("(^|,)/", "$1" + city.url()));
        }
        return grievance;
    }
}
