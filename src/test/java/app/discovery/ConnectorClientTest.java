/*
 * Robolectric tests of the connector clients against a local CityServer. Each test starts the
 * server on a free port and points the app's server URL at it through the mycity.server property.
 * Listeners are dynamic proxies that record each callback's arguments by method name, and await
 * pumps the main looper until the wanted callback appears. The tests cover overlapping loads,
 * range filtering, a cached second download, an altered answer failing its hash check, and the
 * offline path.
 */
package app.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.resources.StringIds;
import bins.BinItem;
import cityserver.CityServer;
import complaints.ComplaintDetails2;
import data.ResultListener;
import listeners.ApiResponseListener;
import network.ApiClient;
import network.ApiProvider;
import readings.StpReading;
import stp.StpData;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectorClientTest {
    /**
     * Concurrent because callbacks may be recorded off the test thread; a repeated callback name
     * overwrites the earlier arguments.
     */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private CityServer city;

    @Before
    public void startServer() throws Exception {
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
    }

    @After
    public void stopServer() {
        city.stop();
        // Cleared so a later test does not reach a stopped server.
        System.clearProperty("mycity.server");
    }

    @Test
    public void overlappingLoadsOfOneClientReachTheirCallbacksWithTheParsedRecords() {
        ApiClient client = new ApiClient(recorder(ApiResponseListener.class));
        client.fetchData(context, "CameraIP-Data_new");
        // The second load starts before the first has answered; each must still reach its own
        // callback through the client's single presenter.
        client.fetchData(context, "SWM-Complaintsdetails");

        List<BinItem> cameras = (List<BinItem>) await("onCameraDataLoaded")[1];
        List<ComplaintDetails2> complaints = (List<ComplaintDetails2>) await("onComplaintsLoaded")[1];
        assertEquals(4, cameras.size());
        assertEquals("CAM-IFFCO-01", cameras.get(0).getCameraId());
        assertEquals("Primary", cameras.get(0).getStatus());
        assertEquals("SWM-24-00418", complaints.get(1).getComplaintNo());
        // No onError recorded means neither load failed.
        assertEquals(null, calls.get("onError"));
    }

    @Test
    public void aRangedDownloadReturnsTheReadingsInsideTheRangeOnly() {
        // The expected readings end at exactly 10:00, so a reading at the upper bound is kept.
        new ApiProvider(recorder(ResultListener.class)).fetchData(context, "STP_DownloadData_CKC2.0",
                "2024-05-14T01:00:00.000Z", "2024-05-14T10:00:00.000Z");

        List<String> times = new ArrayList<>();
        for (StpReading reading : ((StpData) await("onStpData")[1]).getReadings()) {
            times.add(reading.getReceivedOn());
        }
        assertEquals(List.of("2024-05-14T02:00:00.000Z", "2024-05-14T06:00:00.000Z", "2024-05-14T10:00:00.000Z"), times);
    }

    @Test
    public void aSecondDownloadOfTheRangeInsideTheCacheTimeIsAnsweredFromTheCache() {
        ApiProvider provider = new ApiProvider(recorder(ResultListener.class));
        provider.fetchData(context, "STP_DownloadData_CKC2.0", "2024-05-13T00:00:00.000Z", "2024-05-14T23:00:00.000Z");
        Object first = await("onStpData")[1];
        // Cleared so await waits for the second answer instead of returning the first.
        calls.clear();
        provider.fetchData(context, "STP_DownloadData_CKC2.0", "2024-05-13T00:00:00.000Z", "2024-05-14T23:00:00.000Z");

        // StpData does not override equals, so this passes only if the cached object itself is
        // returned.
        assertEquals(first, await("onStpData")[1]);
        // Only one get-data request reached the server, so the second fetch was answered locally.
        assertEquals(1, city.log.stream().filter(line -> line.contains("get-data")).count());
    }

    @Test
    public void anAnswerAlteredOnTheWayReportsThatItsHashDoesNotMatch() throws Exception {
        // A proxy between app and server. It forwards the request and its signature headers, then
        // changes Secondary to Primary in the answer while passing on the server's X-QNT-HASH,
        // which was computed over the unaltered body.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            // substring(1) drops the path's leading slash before appending it to the server URL.
            HttpURLConnection connection = (HttpURLConnection) new URL(city.url() + exchange.getRequestURI().getPath().substring(1)).openConnection();
            connection.setDoOutput(true);
            for (String header : new String[]{"Content-Type", "x-qnt-reqinit", "x-qnt-signature"}) {
                connection.setRequestProperty(header, exchange.getRequestHeaders().getFirst(header));
            }
            connection.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            byte[] body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                    .replace("Secondary", "Primary").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-QNT-HASH", connection.getHeaderField("X-QNT-HASH"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        System.setProperty("mycity.server", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/");
        try {
            new ApiClient(recorder(ApiResponseListener.class)).fetchData(context, "CameraIP-Data_new");
            // RequestSigner's HMAC of the request id and the altered body no longer equals the
            // forwarded hash, so the load fails with this message.
            assertEquals("Response Hash not matched", await("onError")[1]);
            // The altered camera list is not delivered.
            assertEquals(null, calls.get("onCameraDataLoaded"));
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void offlineReportsTheNoConnectionMessage() {
        // No active network makes the client treat the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new ApiClient(recorder(ApiResponseListener.class)).fetchData(context, "Environment_Mobileapp");

        assertEquals(context.getString(StringIds.noInternet), await("onError")[1]);
        // An empty server log shows the check happens before any request is sent.
        assertEquals(0, city.log.size());
    }

    /** A listener that records the arguments of each callback under its name. */
    private <T> T recorder(Class<T> type) {
        // Each interface method records its arguments under its own name and returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.put(method.getName(), args);
            return null;
        }));
    }

    private Object[] await(String callback) {
        long end = System.currentTimeMillis() + 10_000;
        while (!calls.containsKey(callback) && System.currentTimeMillis() < end) {
            // Runs tasks posted to the main looper, so callbacks delivered there reach the
            // recorder; yield gives other threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        if (!calls.containsKey(callback)) {
            // The message lists the callbacks that did arrive, such as onError in place of the
            // expected one.
            throw new AssertionError("no " + callback + ", got " + calls.keySet());
        }
        return calls.get(callback);
    }
}
