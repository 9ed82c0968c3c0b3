/*
 * Robolectric check that PassengerCountAdapter lays out fixed adult and child rows, followed by
 * one category row per name. It reads each row's label and count text.
 */
package adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PassengerCountAdapterTest {
    @Test
    public void listsTheAdultRowTheChildRowThenOneRowPerNameWithItsCount() {
        HashMap<String, Integer> counts = new HashMap<>();
        counts.put("Senior", 3);
        counts.put("Infant", 1);
        PassengerCountAdapter adapter = new PassengerCountAdapter(RuntimeEnvironment.getApplication(), counts,
                new ArrayList<>(List.of("Senior", "Infant")), 2, 4);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> rows = new ArrayList<>();
        // There are four rows: the two fixed ones plus two names. A null convertView makes each
        // row freshly built.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            rows.add(((TextView) row.findViewById(ViewIds.labelText)).getText() + " = "
                    + ((TextView) row.findViewById(ViewIds.countText)).getText());
        }
        assertEquals(List.of("Adult Count = 2", "Child Passenger Count = 4", "Category Senior Count = 3",
                "Category Infant Count = 1"), rows);
    }
}
