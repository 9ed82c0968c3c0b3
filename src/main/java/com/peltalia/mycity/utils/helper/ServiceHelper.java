package com.peltalia.mycity.utils.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the servers' error bodies, {"error":{"message":"...","code":2900}} (or the same fields at the
 * top level). A body that is no such JSON throws, and the callers then show their generic message.
 */
public final class ServiceHelper {

    private ServiceHelper() {
    }

    private static JsonObject error(String body) {
        JsonObject root = JsonParser.parseString(body).getAsJsonObject();
        return root.has("error") ? root.getAsJsonObject("error") : root;
    }

    public static String handleServiceError(String body) {
        return error(body).get("message").getAsString();
    }

    /** The error's numeric code, or 0 when it has none. */
    public static int handleServiceErrorCode(String body) {
        JsonElement code = error(body).get("code");
        return code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber() ? code.getAsInt() : 0;
    }
}
