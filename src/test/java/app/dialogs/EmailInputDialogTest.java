/*
 * Robolectric check that EmailInputDialog's positive button validates the typed address. It shows
 * an error and withholds the callback until the address is acceptable.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.peltalia.mycity.R;

import listeners.DialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmailInputDialogTest {
    /**
     * Counts onPositivebuttonClick calls, showing whether a press got past validation.
     */
    private int positiveClicks;

    @Test
    public void positiveButtonRefusesEmptyAndInvalidAddresses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        EmailInputDialog dialog = new EmailInputDialog();
        dialog.create(activity, new DialogListener() {
            @Override
            public void onPositivebuttonClick() {
                positiveClicks++;
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
        dialog.show();
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = shown.findViewById(R.id.emailInput);

        // Spaces alone count as empty, so the input is trimmed before the empty check.
        input.setText("   ");
        shown.findViewById(R.id.positiveButton).performClick();
        assertEquals(activity.getString(R.string.emailEmpty), input.getError().toString());

        // name@example has no top-level domain and gets the invalid message instead.
        input.setText("name@example");
        shown.findViewById(R.id.positiveButton).performClick();
        assertEquals(activity.getString(R.string.emailInvalid), input.getError().toString());
        // Neither refused press reached the listener or stored an address.
        assertEquals(0, positiveClicks);
        assertNull(dialog.getEmail());

        // Surrounding spaces are trimmed: the one accepted press calls the listener once, and
        // getEmail returns the bare address.
        input.setText(" name@example.org ");
        shown.findViewById(R.id.positiveButton).performClick();
        assertEquals(1, positiveClicks);
        assertEquals("name@example.org", dialog.getEmail());
    }
}
