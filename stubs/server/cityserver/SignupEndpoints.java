// Part of the stand-in for the city's servers (see CityServer): the sign-in service.
package cityserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

/**
 * Sign-in, a plain stand-in for the city's sign-in service: a fresh OTP per request (printed to System.out as the
 * SMS that would carry it, and kept in "otps" for the check), access and refresh tokens ("tokens"), and each user's
 * details and consents ("users"; the profile's update keeps its address, contacts, flags and picture there). Other
 * areas check a request's bearer token with {@link #user}.
 */
final class SignupEndpoints {
    /** The OTP SMS: its sender, and the 38 characters before the OTP that SmsListener drops. */
    static final String SMS_SENDER = "IQNTLA";
    static final String SMS_TEXT = "Your one time password to sign in is: ";
    static final long TOKEN_MILLIS = 60 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SignupEndpoints() {
    }

    static void register(CityServer city) {
        String users = "/citizen/1\\.0\\.0/users/";
        city.route("GET", "/core/1\\.0\\.0/consents", r -> CityServer.json(200, city.query("consents", null, r.query.get("filter"))));
        city.route("POST", "/citizen/1\\.0\\.0/tentative-users/[^/]+/signup-mobile", r -> signup(city, r.json()));
        city.route("POST", users + "auth-otp/generate", r -> signup(city, r.json()));
        city.route("POST", "/citizen/1\\.0\\.0/tentative-users/[^/]+/resend-otp", r -> resend(city, r.json()));
        city.route("POST", "/citizen/1\\.0\\.0/tentative-otp/[^/]+/validate-otp", r -> validate(city, r.json()));
        city.route("POST", users + "auth-otp/validate", r -> validate(city, r.json()));
        city.route("POST", users + "[^/]+/token", r -> token(city, r.json()));
        city.route("POST", "/ds/1\\.0\\.0/public/token", r -> token(city, r.json()));
        city.route("GET", users + "[^/]+/getdetails", r -> {
            JsonObject user = user(city, r.header("Authorization"));
            return user == null ? unauthorized() : CityServer.json(200, details(user));
        });
        city.route("PUT", users + "[^/]+/updatedetails", r -> {
            JsonObject user = user(city, r.header("Authorization"));
            if (user == null) {
                return unauthorized();
            }
            for (Map.Entry<String, JsonElement> field : r.json().entrySet()) {
                if ("attributes".equals(field.getKey()) && user.has("attributes")) {
                    // an update sends only the flags it changes
                    field.getValue().getAsJsonObject().entrySet().forEach(f -> user.getAsJsonObject("attributes").add(f.getKey(), f.getValue()));
                } else if (!List.of("userId", "mobile", "password").contains(field.getKey())) {
                    user.add(field.getKey(), field.getValue());
                }
            }
            return CityServer.json(200, details(user));
        });
        city.route("GET", users + "declineconsent", r -> {
            JsonObject user = user(city, r.header("Authorization"));
            if (user == null) {
                return unauthorized();
            }
            user.remove("consents");
            return CityServer.json(200, details(user));
        });
        city.route("GET", "/chat/1\\.0\\.0/users/[^/]+/firebase/token", r -> {
            JsonObject user = user(city, r.header("Authorization"));
            return user == null ? unauthorized() : CityServer.json(200, object("token", CityServer.newId()));
        });
        city.route("POST", "/abstraction/1\\.0\\.0/adapters/inbound/UserInfo", r -> {
            JsonObject user = user(city, r.header("Authorization"));
            if (user == null) {
                return unauthorized();
            }
            JsonObject info = r.json();
            info.add("userId", user.get("userId"));
            city.collection("userInfo").add(info);
            return CityServer.json(200, info);
        });
        // a guest registers its device with no token
        city.route("POST", "/citizen/1\\.0\\.0/device-tokens/[^/]+", r -> {
            JsonObject device = r.json();
            if (!"GUEST_USER".equals(text(device, "userId")) && user(city, r.header("Authorization")) == null) {
                return unauthorized();
            }
            city.collection("deviceTokens").removeIf(d -> text(d, "deviceId") != null && text(d, "deviceId").equals(text(device, "deviceId")));
            city.collection("deviceTokens").add(device);
            return CityServer.json(200, device);
        });
    }

    /**
     * The user whose unexpired access token the Authorization header ("Bearer token") carries, or null; an
     * endpoint then answers {@link #unauthorized()}.
     */
    static JsonObject user(CityServer city, String authorization) {
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer\\s+", "");
        for (JsonObject issued : city.collection("tokens")) {
            if (token.equals(text(issued, "accesstoken")) && issued.get("expires").getAsLong() > System.currentTimeMillis()) {
                return find(city, "users", "userId", text(issued, "userId"));
            }
        }
        return null;
    }

    static CityServer.Reply unauthorized() {
        return CityServer.error(401, "Invalid or expired token");
    }

    /** Sends an OTP to a known number, or to a new one with the consents it agreed to; else says the number is new. */
    private static CityServer.Reply signup(CityServer city, JsonObject body) {
        String mobile = text(body, "mobile");
        if (mobile == null || mobile.isEmpty()) {
            return CityServer.error(400, "Mobile number is required");
        }
        boolean newUser = find(city, "users", "mobile", mobile) == null;
        JsonObject reply = new JsonObject();
        reply.addProperty("newUser", newUser);
        boolean consented = body.has("consents") && body.getAsJsonArray("consents").size() > 0;
        if (!newUser || consented) {
            city.collection("otps").removeIf(o -> mobile.equals(text(o, "mobile")));
            JsonObject otp = object("mobile", mobile);
            if (newUser) {
                otp.add("consents", body.get("consents"));
            }
            sendOTP(otp);
            city.collection("otps").add(otp);
        }
        return CityServer.json(200, reply);
    }

    private static CityServer.Reply resend(CityServer city, JsonObject body) {
        JsonObject otp = find(city, "otps", "mobile", text(body, "mobile"));
        if (otp == null) {
            return CityServer.error(400, "No OTP was requested for this number");
        }
        sendOTP(otp);
        return CityServer.json(200, object("message", "OTP sent"));
    }

    private static void sendOTP(JsonObject otp) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        otp.addProperty("otp", code);
        System.out.println("SMS from " + SMS_SENDER + " to " + text(otp, "mobile") + ": " + SMS_TEXT + code);
    }

    /** A right OTP makes the user (a new number with its consents) and gives a fresh password for the tokens. */
    private static CityServer.Reply validate(CityServer city, JsonObject body) {
        String mobile = text(body, "mobile");
        JsonObject otp = find(city, "otps", "mobile", mobile);
        if (otp == null || !text(otp, "otp").equals(text(body, "otp"))) {
            return CityServer.error(400, "Invalid OTP");
        }
        city.collection("otps").remove(otp);
        JsonObject user = find(city, "users", "mobile", mobile);
        if (user == null) {
            user = object("userId", CityServer.newId());
            user.addProperty("roleId", "CITIZEN");
            user.addProperty("mobile", mobile);
            user.addProperty("username", mobile);
            user.add("consents", otp.get("consents"));
            city.collection("users").add(user);
        }
        user.addProperty("password", CityServer.newId());
        JsonObject reply = object("userId", text(user, "userId"));
        reply.addProperty("roleId", text(user, "roleId"));
        reply.addProperty("password", text(user, "password"));
        return CityServer.json(200, reply);
    }

    /** New access and refresh tokens for a mobile number and its password (grant "mobile"): sign-in and refresh. */
    private static CityServer.Reply token(CityServer city, JsonObject body) {
        JsonObject user = find(city, "users", "mobile", text(body, "username"));
        if (!"mobile".equals(text(body, "grantType")) || user == null || text(user, "password") == null
                || !text(user, "password").equals(text(body, "password"))) {
            return CityServer.error(401, "Invalid mobile number or password");
        }
        JsonObject issued = object("accesstoken", CityServer.newId() + CityServer.newId());
        issued.addProperty("refreshToken", CityServer.newId() + CityServer.newId());
        issued.addProperty("userId", text(user, "userId"));
        issued.addProperty("expires", System.currentTimeMillis() + TOKEN_MILLIS);
        city.collection("tokens").add(issued);
        JsonObject reply = object("accesstoken", text(issued, "accesstoken"));
        reply.addProperty("refreshToken", text(issued, "refreshToken"));
        return CityServer.json(200, reply);
    }

    private static JsonObject details(JsonObject user) {
        JsonObject details = user.deepCopy();
        details.remove("password");
        return details;
    }

    private static JsonObject find(CityServer city, String collection, String key, String value) {
        for (JsonObject doc : city.collection(collection)) {
            if (value != null && value.equals(text(doc, key))) {
                return doc;
            }
        }
        return null;
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static String text(JsonObject doc, String key) {
        return CityServer.text(doc.get(key));
    }
}
