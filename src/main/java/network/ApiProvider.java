/*
 * Relays ranged report downloads. fetchData passes the type and time range to a CachedDataFetcher,
 * which reports back to this object. Each of the three callbacks is then forwarded unchanged,
 * Context included, to the listener given at construction.
 */
package network;

import android.content.Context;

import app.discovery.CachedDataFetcher;
import data.ResultListener;
import stp.StpData;
import waterflow.WaterFlowMeterData;

/**
 * The report downloads: fetches a time range through CachedDataFetcher and hands its results on
 * to the caller's listener.
 */
public class ApiProvider implements ResultListener {
    private final ResultListener listener;
    private final CachedDataFetcher fetcher;

    public ApiProvider(ResultListener listener) {
        this.listener = listener;
        // Passing this rather than listener routes the fetcher's results through the overrides
        // below.
        this.fetcher = new CachedDataFetcher(this);
    }

    public void fetchData(Context context, String type, String from, String to) {
        fetcher.fetchData(context, type, from, to);
    }

    @Override
    public void onStpData(Context context, StpData data) {
        listener.onStpData(context, data);
    }

    @Override
    public void onWaterFlowData(Context context, WaterFlowMeterData data) {
        listener.onWaterFlowData(context, data);
    }

    @Override
    public void onError(Context context, String error) {
        listener.onError(context, error);
    }
}
