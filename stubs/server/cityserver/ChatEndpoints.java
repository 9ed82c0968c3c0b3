// Part of the stand-in for the city's servers (see CityServer): the chat server's groups and members.
package cityserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Group chat: a signed-in user accepting a panic joins the chat group of that panic ("panics", raised through
 * HomeEndpoints) as one of its "members"; the chat server's groups ("groups", with their "members").
 */
final class ChatEndpoints {
    private ChatEndpoints() {
    }

    static void register(CityServer city) {
        city.route("POST", "/citizen/1\\.0\\.0/users/([^/]+)/acceptchatgroup/([^/]+)", r -> {
            JsonObject user = SignupEndpoints.user(city, r.header("Authorization"));
            if (user == null) {
                return SignupEndpoints.unauthorized();
            }
            JsonObject panic = find(city, "panics", "panicId", r.param(2));
            if (panic == null) {
                return CityServer.error(404, "No panic " + r.param(2));
            }
            join(panic, user.get("userId"));
            return CityServer.json(200, panic);
        });
        city.route("POST", "/api/v1/groups", r -> {
            JsonObject group = r.json();
            group.addProperty("groupId", CityServer.newId());
            city.collection("groups").add(group);
            return CityServer.json(200, group);
        });
        city.route("POST", "/api/v1/groups/members", r -> {
            JsonObject body = r.json();
            JsonObject group = find(city, "groups", "groupId", CityServer.text(body.get("groupId")));
            if (group == null) {
                return CityServer.error(404, "No group " + body.get("groupId"));
            }
            for (JsonElement member : body.has("members") ? body.getAsJsonArray("members") : new JsonArray()) {
                join(group, member);
            }
            return CityServer.json(200, group);
        });
    }

    private static JsonObject find(CityServer city, String collection, String key, String id) {
        for (JsonObject doc : city.collection(collection)) {
            if (id != null && id.equals(CityServer.text(doc.get(key)))) {
                return doc;
            }
        }
        return null;
    }

    private static synchronized void join(JsonObject group, JsonElement member) {
        if (!group.has("members")) {
            group.add("members", new JsonArray());
        }
        if (!group.getAsJsonArray("members").contains(member)) {
            group.getAsJsonArray("members").add(member);
        }
    }
}
