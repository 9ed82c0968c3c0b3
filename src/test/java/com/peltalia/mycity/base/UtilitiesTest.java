/*
 * Exercises two parts of Utilities: the offline check, which adds a retry view to a given layout,
 * and the date helpers, which read timestamps in UTC.
 */
package com.peltalia.mycity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilitiesTest {

    @Test
    public void offlineShowsOneRetryViewWhoseButtonRemovesItAndRetries() {
        Context context = RuntimeEnvironment.getApplication();
        // The application context gets the app theme before isOnline inflates the retry view into
        // a layout built on that context.
        context.setTheme(R.style.AppTheme);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isOnline reports offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        LinearLayout layout = new LinearLayout(context);
        int[] retries = {0};

        assertFalse(Utilities.isOnline(context, layout, () -> retries[0]++));
        // A second offline call still leaves one child, so the retry view is added only once per
        // layout.
        assertFalse(Utilities.isOnline(context, layout, () -> retries[0]++));
        assertEquals(1, layout.getChildCount());
        // Tapping retry runs the callback once (the counter goes from 0 to 1) and removes the
        // retry layout from its parent.
        layout.findViewById(R.id.retry_button).performClick();
        assertEquals(1, retries[0]);
        assertNull(layout.findViewById(R.id.retry_layout));
    }

    @Test
    public void datesAreReadInUtcAndPassValidityAddsDays() throws Exception {
        // The trailing Z is read as UTC, so the same instant gives 1641216962316 ms on any
        // machine's time zone.
        assertEquals(1641216962316L, Utilities.getDateAsLong("2022-01-03T13:36:02.316Z"));
        // Adding 4 days to 2020-05-02 10:15:00 must format exactly like 2020-05-06 10:15:00.
        assertEquals(Utilities.getFormattedDate("2020-05-06 10:15:00"),
                Utilities.getFormattedDateAfterAdding("2020-05-02 10:15:00", 4));
        // The input is read day first: 05/09/2023 is 5 September, formatted as Sep 05, 2023.
        assertEquals("Sep 05, 2023", Utilities.getFormattedMonthDate("05/09/2023"));
    }
}
