/*
 * Robolectric tests of the home screen, run against a CityServer that is started before each test
 * and stopped after it. Its URL reaches the app through the mycity.server system property, which
 * must be set before any activity is built. Each test builds DynamicSectionHomeAppActivity and
 * runs the main looper with waitFor until the module load fills the section container, then reads
 * the result back through sections(). Connectivity is simulated by replacing the shadow
 * ConnectivityManager's active network, so setOnline must run before home is built.
 */
package com.peltalia.mycity.home;

import static com.peltalia.mycity.home.HomeTiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.SplashScreenAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import cityserver.CityServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private CityServer city;

    @Before
    public void startServer() throws Exception {
        city = CityServer.start(0);
        // The property is set from the running server's url(), so every home built in this test
        // sends its requests to this server.
        System.setProperty("mycity.server", city.url());
    }

    @After
    public void stopServer() {
        // Clearing the property matters because a test may overwrite it, as the failed-answer case
        // does; otherwise a later test could inherit that value.
        System.clearProperty("mycity.server");
        city.stop();
    }

    private static Activity home() {
        // setup() takes the activity through create, start and resume, but modules load
        // asynchronously, so callers still wait for the container to fill.
        return Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the detailed state and the isConnected argument follow online, so the two
        // connectivity signals never disagree.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online));
    }

    /** Each category header with the titles of its grid's tiles, as home shows them. */
    private static List<String> sections(Activity home) {
        // Walks the container's children in order: each GridView is a category's tile grid, and
        // every other child is treated as a header whose R.id.title text is recorded.
        ViewGroup sections = home.findViewById(R.id.customOptionLL);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            View child = sections.getChildAt(i);
            if (child instanceof GridView) {
                GridView grid = (GridView) child;
                for (int t = 0; t < grid.getAdapter().getCount(); t++) {
                    // Tiles are taken from the adapter with a null convertView, so their titles
                    // are read even when the grid has not been laid out.
                    View tile = grid.getAdapter().getView(t, null, grid);
                    // The two-space prefix makes the result read as an outline, e.g. "Citizen
                    // Services", "  Announcements", "  City Contacts".
                    shown.add("  " + ((TextView) tile.findViewById(R.id.texts)).getText());
                }
            } else {
                shown.add(((TextView) child.findViewById(R.id.title)).getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void launcherOpensHomeAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The package's launch intent must resolve to the splash screen, so the test covers the
        // manifest's launcher entry as well as the activity.
        assertEquals(SplashScreenAppActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreenAppActivity.class, launch).setup().get();
        assertEquals(DynamicSectionHomeAppActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // During setup, splash must start home and then finish itself, so it does not stay on the
        // back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsTheCitysModulesGroupedByCategoryInOrderWithTitlesSorted() throws Exception {
        Activity home = home();
        ViewGroup sections = home.findViewById(R.id.customOptionLL);
        waitFor(() -> sections.getChildCount() > 0);
        // web-only, sub-module and other tenant's modules are filtered out; the banner module (no category,
        // sorted last) makes no tile and does not lose the group before it
        // later groups (other areas' modules) follow these
        assertEquals(List.of("Citizen Services", "  Announcements", "  City Contacts", "  Report an Issue",
                "  Water Connection", "Smart City", "  Environment", "  Sewage Plants", "  Water Flow Meters", "  Weather"), sections(home).subList(0, 10));
        // Child 0 is the first group's header, so child 1 is that group's grid.
        assertEquals(3, ((GridView) sections.getChildAt(1)).getNumColumns());
        // no_data_tv must stay hidden once modules have arrived.
        assertEquals(View.GONE, home.findViewById(R.id.no_data_tv).getVisibility());
    }

    @Test
    public void anEmptyOrFailedAnswerShowsNoData() throws Exception {
        // Emptying the server's modules collection before home is built gives an empty answer,
        // which must show the no-data text and add no sections.
        city.collection("modules").clear();
        Activity empty = home();
        waitFor(() -> empty.findViewById(R.id.no_data_tv).isShown());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data_tv).getVisibility());
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.customOptionLL)).getChildCount());

        // The URL points at an address where this test runs no server, so the request fails; a
        // failure must also show the no-data text.
        System.setProperty("mycity.server", "http://127.0.0.1:1/");
        Activity failed = home();
        waitFor(() -> failed.findViewById(R.id.no_data_tv).isShown());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.no_data_tv).getVisibility());
    }

    @Test
    public void offlineShowsTheRetryViewWhichLoadsOnceOnline() throws Exception {
        setOnline(false);
        Activity home = home();
        View retry = home.findViewById(R.id.retry_layout);
        assertNotNull(retry);
        // city.log holds the server's requests. No path containing /modules/ may appear, so the
        // retry view shows without any attempt on the network.
        assertTrue(city.log.stream().noneMatch(l -> l.contains("/modules/")));

        setOnline(true);
        // The retry button loads only after the network has been set back to online.
        retry.findViewById(R.id.retry_button).performClick();
        ViewGroup sections = home.findViewById(R.id.customOptionLL);
        waitFor(() -> sections.getChildCount() > 0);
        // The retry view is removed from the hierarchy, not just hidden, so findViewById returns
        // null.
        assertNull(home.findViewById(R.id.retry_layout));
        assertEquals("Citizen Services", sections(home).get(0));
    }
}
