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

/** The screen side of DataPresenterImpl: one callback per dataset, and the error. */
public interface ApiResponseListener {
    void onTrackingDataLoaded(Context context, TrackingResponse response);

    void onSwmKpiLoaded(Context context, VehicleStats stats);

    void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> vehicles);

    void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> stations);

    void onSensorDataLoaded(Context context, List<SensorItem> stations);

    void onRouteDataLoaded(Context context, List<RouteItem> routes);

    void onWaterFlowLoaded(Context context, AlertItem stations);

    void onPoiDataLoaded(Context context, JSONObject response);

    void onCameraDataLoaded(Context context, List<BinItem> cameras);

    void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> lamps);

    void onLightingKpiLoaded(Context context, CcmsSummary summary);

    void onLiveBusLoaded(Context context, LiveBusData data);

    void onGisNetworkLoaded(Context context, GisNetworkData data);

    void onComplaintsLoaded(Context context, List<ComplaintDetails2> complaints);

    void onFleetListLoaded(Context context, List<FleetListItem> flows);

    /** brand, brTitle, uniqueId and profileType are the values the request was made with. */
    void onLocationDataLoaded(Context context, List<LocationItem> values, String brand, String brTitle, String uniqueId, String profileType);

    void onError(Context context, String message);
}
