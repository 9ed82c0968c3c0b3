package support;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Headers;
import okio.ByteString;

import org.json.JSONObject;

/**
 * Signs one connector request and checks its answer, with HMAC-SHA256 under the secret the app
 * shares with the connector. X-QNT-REQINIT is a fresh request id; X-QNT-SIGNATURE is the HMAC of
 * that id and the body. The server answers with X-QNT-HASH, the HMAC of the same id and its
 * response body, so an answer checks only against the request it was made for.
 */
public class RequestSigner {
    private static final ByteString KEY = ByteString.encodeUtf8("mycity-connector-7f3a9c1e5b");
    private String requestInit;

    public HashMap<String, String> signRequest(JSONObject request) {
        requestInit = UUID.randomUUID() + ":" + System.currentTimeMillis();
        // Retrofit sends the Gson tree read from this JSON as Gson writes it: that text is signed.
        String body = new Gson().toJson(new Gson().fromJson(request.toString(), JsonElement.class));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-QNT-REQINIT", requestInit);
        headers.put("X-QNT-SIGNATURE", hmac(requestInit, body));
        return headers;
    }

    public boolean verifyResponse(Headers headers, String body) {
        String hash = headers.get("X-QNT-HASH");
        return requestInit != null && hash != null
                && MessageDigest.isEqual(hash.getBytes(), hmac(requestInit, body).getBytes());
    }

    private static String hmac(String requestInit, String body) {
        return ByteString.encodeUtf8(requestInit + "\n" + body).hmacSha256(KEY).hex();
    }
}
