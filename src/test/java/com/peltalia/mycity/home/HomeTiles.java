package com.peltalia.mycity.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import cityserver.CityServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens home against the running CityServer (mycity.server set) and taps a module's tile, as a user would, so
 * that a test reaches its screen through home's own routing; signs a user in as the sign-in screens leave it.
 */
public final class HomeTiles {
    private HomeTiles() {
    }

    /** userId signed in on this device with an access token that the server issued (valid for an hour); the token's record. */
    public static JsonObject signIn(CityServer city, String userId, String token) {
        JsonObject issued = new JsonObject();
        issued.addProperty("accesstoken", token);
        issued.addProperty("userId", userId);
        issued.addProperty("expires", System.currentTimeMillis() + 3600_000L);
        city.collection("tokens").add(issued);
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences();
        preferences.setIsUserAlreadyLoggedIn(app, true);
        preferences.setToken(app, token);
        preferences.setUDUserID(app, userId);
        return issued;
    }

    /** Home, once its module tiles are shown, for a user who has allowed location (so no permission screen opens). */
    public static Activity openHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) home.findViewById(R.id.customOptionLL)).getChildCount() > 0);
        return home;
    }

    /** Taps the tile titled title on home (fails when home shows none). */
    public static void tap(Activity home, String title) {
        ViewGroup sections = home.findViewById(R.id.customOptionLL);
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof GridView) {
                GridView grid = (GridView) sections.getChildAt(i);
                for (int t = 0; t < grid.getAdapter().getCount(); t++) {
                    View tile = grid.getAdapter().getView(t, null, grid);
                    if (title.equals(((TextView) tile.findViewById(R.id.texts)).getText().toString())) {
                        tile.findViewById(R.id.main_layout).performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("No tile " + title + " on home");
    }

    /** Taps the tile of the first main module of uiType that the server holds. */
    public static void tap(Activity home, CityServer city, int uiType) {
        for (JsonObject module : city.collection("modules")) {
            if (module.get("uiType").getAsInt() == uiType && "main".equals(module.get("moduleLevel").getAsString())) {
                tap(home, module.get("title").getAsString());
                return;
            }
        }
        throw new AssertionError("No module of uiType " + uiType);
    }

    /** The screen that from started last (waiting for it), built from that intent and resumed. */
    public static Activity nextScreen(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, with time passing, until done holds (fails after 10 s). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper, its clock standing still, until done holds (fails after 10 s). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
