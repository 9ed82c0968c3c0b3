/*
 * Gets the parsed STP or water-flow report, or an error text, each with a Context for the
 * receiver's work.
 */
package data;

import android.content.Context;

import stp.StpData;
import waterflow.WaterFlowMeterData;

/** Receives a report download of CachedDataFetcher. */
public interface ResultListener {
    void onStpData(Context context, StpData data);

    void onWaterFlowData(Context context, WaterFlowMeterData data);

    void onError(Context context, String error);
}
