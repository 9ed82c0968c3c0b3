/*
 * Checks BaseApplication's startup wiring under Robolectric: the singleton is the runtime
 * application, the rest client exists, and the StrictMode VM policy matches one built to detect
 * file URI exposure. The first test also shows that the chat answers group queries and that
 * setUpDb hands back one shared store. The second test starts a JDK HttpServer on a free loopback
 * port, points "mycity.server" at it, and shows that the rest client fetches and parses dashboard
 * modules over plain HTTP.
 */
package com.peltalia.mycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.StrictMode;

import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void onCreateSetsUpInstanceChatAndStore() {
        BaseApplication app = BaseApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertTrue(app.isAppOpened());
        assertNotNull(app.getRestClient());
        // file URIs handed to other apps are detected (and logged)
        assertEquals(new StrictMode.VmPolicy.Builder().detectFileUriExposure().build().toString(),
                StrictMode.getVmPolicy().toString());

        // the chat is initialised: its repositories answer from the chat database
        List<Object> groups = new ArrayList<>();
        app.getAtlantisChat().addCurrentUserToDefaultGroup("imphal", "app-user");
        // The callback is delivered through the main looper, so groups fills only after idle(); it
        // must fire once, with one list holding a single group id.
        app.getAtlantisChat().getMyGroups("dep", "app-user", new ChatCallback() {
            @Override
            public void onSuccess(Object result) {
                groups.add(result);
            }

            @Override
            public void onFailure(String message) {
            }
        }, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("group-imphaldefault")), groups);

        // setUpDb gives one working store
        Chats chat = new Chats();
        chat.setGroup_chat_id("g1");
        chat.setStatus_of_user("raised");
        app.setUpDb().insertChats(app, chat);
        // Repeated calls return the same instance, and the chat inserted through it is read back
        // by its group id.
        assertSame(app.setUpDb(), app.setUpDb());
        assertEquals("raised", app.setUpDb().getChatInfo("g1").getStatus_of_user());
    }

    @Test
    public void restClientReachesTheSetServerOverPlainHttp() throws Exception {
        byte[] modules = ("[{\"id\":\"m1\",\"title\":\"Weather\",\"uiType\":6,\"isPublic\":true,"
                + "\"permissions\":[\"VIEW\"],\"category\":{\"id\":\"c1\",\"name\":\"City\",\"order\":2}}]")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 takes any free port, and a backlog of 0 leaves the queue length to the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler answers this path for the "imphal.com" domain: it sends the headers with the
        // exact body length, writes the body, then closes the exchange.
        server.createContext("/cms/1.0.0/modules/imphal.com", exchange -> {
            exchange.sendResponseHeaders(200, modules.length);
            exchange.getResponseBody().write(modules);
            exchange.close();
        });
        server.start();
        // The base URL ends with "/", with the client's request path following it.
        System.setProperty("mycity.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            // execute() runs the call on the test thread, and the first module in the parsed list
            // is checked field by field.
            DashboardSectionsResponse module = BaseApplication.getInstance().getRestClient()
                    .getDashboardSections("imphal.com").execute().body().get(0);
            assertEquals("Weather", module.getTitle());
            assertEquals(6, module.getUiType());
            assertTrue(module.isPublic());
            assertEquals(2, module.getCategory().getOrder());
        } finally {
            System.clearProperty("mycity.server");
            server.stop(0);
        }
    }
}
