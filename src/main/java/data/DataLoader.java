package data;

import android.content.Context;

/** Loads the readings of a dataset between two times. */
public interface DataLoader {
    void fetchData(Context context, String discoveryType, String fromDate, String toDate);
}
