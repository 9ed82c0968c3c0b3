/*
 * Every success callback has an empty default body, so an implementer overrides only the datasets
 * it requests; a result whose callback is not overridden is dropped without notice. Each callback
 * carries a Context for the receiver's work.
 */
package listeners;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import alerts.AlertItem;
import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;
import bins.BinItem;
import bus.LiveBusData;
import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import environment.EnvironmentItem;
import fleet.FleetListItem;
import fleet.LocationItem;
import fleet.SensorItem;
import gis.GisNetworkData;
import routes.RouteItem;

/** The screen side of DataPresenterImpl: one callback per dataset (a screen takes those it asks for), and the error. */
public interface ApiResponseListener {
    default void onTrackingDataLoaded(Context context, TrackingResponse response) {
    }

    default void onSwmKpiLoaded(Context context, VehicleStats stats) {
    }

    default void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> vehicles) {
    }

    default void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> stations) {
    }

    default void onSensorDataLoaded(Context context, List<SensorItem> stations) {
    }

    default void onRouteDataLoaded(Context context, List<RouteItem> routes) {
    }

    /**
     * Unlike the list callbacks, this one delivers a single AlertItem.
     */
    default void onWaterFlowLoaded(Context context, AlertItem stations) {
    }

    /**
     * Delivered as raw JSON, with no model type; the receiver parses it.
     */
    default void onPoiDataLoaded(Context context, JSONObject response) {
    }

    default void onCameraDataLoaded(Context context, List<BinItem> cameras) {
    }

    default void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> lamps) {
    }

    default void onLightingKpiLoaded(Context context, CcmsSummary summary) {
    }

    default void onLiveBusLoaded(Context context, LiveBusData data) {
    }

    default void onGisNetworkLoaded(Context context, GisNetworkData data) {
    }

    /**
     * The waste complaints arrive as ComplaintDetails2 records.
     */
    default void onComplaintsLoaded(Context context, List<ComplaintDetails2> complaints) {
    }

    default void onFleetListLoaded(Context context, List<FleetListItem> flows) {
    }

    /** brand, brTitle, uniqueId and profileType are the values the request was made with. */
    default void onLocationDataLoaded(Context context, List<LocationItem> values, String brand, String brTitle, String uniqueId, String profileType) {
    }

    /**
     * The only method with no default body, so every implementer must handle errors.
     */
    void onError(Context context, String message);
}
