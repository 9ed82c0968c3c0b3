/*
 * Loads discovery data in three ways: by location and id, by a single input string, or by a type
 * name alone. Each load method builds a cache key from its arguments and asks ResponseCache
 * whether the matching time key has expired. If it has not expired and an entry exists, the cached
 * object goes straight to the listener. Otherwise, if the device is online, the method signs a
 * JSON body, enqueues it on the shared ApiClient service, checks the response signature against
 * the raw body, then stores both the fetch time and the parsed result. loadTypeData picks the
 * result type and listener callback from params, in both its cache branch and its network branch.
 */
package app.discovery;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import app.resources.ApiConstants;
import app.resources.StringIds;

import contract.DataPresenter;
import listeners.ApiResponseListener;

import network.ApiClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;

import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;

import environment.EnvironmentItem;
import routes.RouteItem;
import bins.BinItem;
import bus.LiveBusData;
import gis.GisNetworkData;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import alerts.AlertItem;
import fleet.LocationItem;
import fleet.FleetListItem;
import fleet.SensorItem;

import support.RequestSigner;
import support.ResponseCache;

/**
 * Presenter for discovery data. Every load posts a signed request whose discoveryType is the
 * params value. A cached result is served first while its timestamp is unexpired. Results and
 * errors go to the ApiResponseListener.
 */
public class DataPresenterImpl implements DataPresenter {
    /**
     * Set once by the constructor and read again inside every enqueued callback, so the result of
     * an in-flight call reaches this same listener even after the load method has returned.
     */
    private ApiResponseListener view;
    /**
     * Stores the last successful fetch time under the entry's key (params, with the input of the
     * input loads) + "1", the same key passed to ResponseCache.isExpired.
     */
    private AppPreferences preferences = new AppPreferences();



    public DataPresenterImpl(ApiResponseListener view) {
        this.view = view;
    }

    /**
     * Loads a LocationItem list for one location and uniqueId. Example: params "P", location "L",
     * uniqueId "U" gives entry key "P_L_U" and time key "P_L_U1". brand, brTitle and profileType
     * are never sent to the server; they are passed unchanged to onLocationDataLoaded together
     * with the result, from either the cache or the network.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void loadLocationData(Context context, String params, String uniqueId, String location, String brand, String brTitle, String profileType) {
        try {
            // Each load keeps its own signer, so overlapping loads verify against their own request.
            final RequestSigner signer = new RequestSigner();

            // a cached response is used until the stored timestamp for this type has expired
            if (!ResponseCache.getInstance().isExpired(context, params + "_" + location + "_" + uniqueId + "1")) {
                // Each flow (location and uniqueId) has its own entry and fetch time. A
                // null entry falls through to a network fetch.
                Object responseObject = ResponseCache.getInstance().get(params + "_" + location + "_" + uniqueId, context);
                if (responseObject != null) {
                    Logger.error("Res Cache", params + "=======" + responseObject);
                    // The cast only checks that the object is a List, because generic element
                    // types are erased at run time, so a wrong element type would surface only
                    // when the listener reads the items.
                    view.onLocationDataLoaded(context,(List<LocationItem>)responseObject, brand, brTitle, uniqueId, profileType);
                    return;
                }
            }

            // With no usable cache entry and no connection, the listener gets the noInternet
            // string and no call is queued.
            if (Utilities.isOnline(context)) {
                // Example body:
                // {"discoveryType":"P","flag":FLAG,"data":{"location":"L","uniqueid":"U"}}. The id
                // key is written in lower case as "uniqueid".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("discoveryType", params);
                jsonObject.put("flag", ApiConstants.FLAG);
                JSONObject details = new JSONObject();
                details.put("location", location);
                details.put("uniqueid", uniqueId);
                jsonObject.put("data", details);

                // The signature is computed from jsonObject before conversion; the body actually
                // sent is that object's text re-parsed into a Gson JsonElement for the Retrofit
                // service method.
                HashMap<String, String> headerMap = signer.signRequest(jsonObject);
                JsonElement requestBodyReq = new Gson().fromJson(jsonObject.toString(), JsonElement.class);
                // Only these two entries of the signer's map are passed to the call as header
                // values; any other entries in headerMap are not sent.
                String xQntReqInit = headerMap.get("X-QNT-REQINIT");
                String xQntSignature = headerMap.get("X-QNT-SIGNATURE");
                // All three load methods call this same service method with the same fixed first
                // argument; their requests differ only in discoveryType and the contents of data.
                Call<ResponseBody> call = ApiClient.getInstance().getApiService(context).smartCKC2APIs("smartcity.example", requestBodyReq, xQntReqInit, xQntSignature);
                // enqueue is asynchronous, so loadLocationData returns before any result arrives,
                // and the listener is called later from the callback below.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            if (response.body() == null) return;
                            try {
                                // The body is read into a string once, because an OkHttp
                                // ResponseBody can be consumed only a single time; the same string
                                // then serves both the signature check and parsing.
                                String body = response.body().string();
                                Headers headers = response.headers();
                                // verifyResponse is called on this load's own signer with the
                                // response headers and the exact body text. If it returns false,
                                // nothing is cached and no fetch time is stored.
                                boolean matching = signer.verifyResponse(headers, body);
                                // On mismatch the listener gets a fixed literal message rather
                                // than a string resource, and the progress dialog is dismissed
                                // here.
                                if (!matching) {
                                    Logger.error("Res", "======= Hash Not Matched");
                                    view.onError(context, "Response Hash not matched");
                                    ProgressDialogUtils.dismissDialog();
                                    return;
                                }
                                // This line runs only after verification passes, so a rejected
                                // response never refreshes the time key that the expiry check
                                // reads.
                                preferences.setLongValue(context, params + "_" + location + "_" + uniqueId + "1", System.currentTimeMillis());
                                // The body must be a JSON array. A JSON object or malformed text
                                // makes Gson throw, and the catch below turns that into the
                                // genericError message.
                                List<LocationItem> objects = new Gson().fromJson(body, new TypeToken<List<LocationItem>>() {
                                }.getType());
                                // The entry is stored under the key without the trailing "1"; a
                                // later load finds it only while the time key written above is
                                // unexpired.
                                ResponseCache.getInstance().put(context, params + "_" + location + "_" + uniqueId, objects);
                                view.onLocationDataLoaded(context,objects, brand, brTitle, uniqueId, profileType);
                            } catch (Exception e) {
                                view.onError(context, context.getString(StringIds.genericError));
                                Logger.logException(e);
                            }
                        } else {
                            // A non-success status with no error body still reports genericError,
                            // so the listener hears about every HTTP failure.
                            if (response.errorBody() == null) {
                                view.onError(context, context.getString(StringIds.genericError));
                                return;
                            }
                            try {
                                String errBody = response.errorBody().string();
                                // ServiceHelper turns the raw error text into the message for the
                                // listener. If reading the error body throws, genericError is sent
                                // instead.
                                view.onError(context, ServiceHelper.handleServiceError(errBody));
                            } catch (Exception e) {
                                view.onError(context, context.getString(StringIds.genericError));
                                Logger.logException(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // onFailure covers calls that got no HTTP response at all. The throwable's
                        // message is only logged, and the listener receives genericError.
                        Logger.error("PondError", t.getLocalizedMessage());
                        view.onError(context, context.getString(StringIds.genericError));
                    }
                });
            } else {
                view.onError(context, context.getString(StringIds.noInternet));
            }

        } catch (Exception ex) {
            // Exceptions thrown while checking the cache, building JSON or signing end here. The
            // progress dialog is dismissed and the exception logged.
            ProgressDialogUtils.dismissDialog();
            Logger.logException(ex);
        }
    }

    /**
     * Same flow as loadLocationData, for a FleetListItem list keyed by one input string. Example:
     * params "P", input "abc" gives entry key "P_abc", time key "P_abc1" and data {"input":"abc"}.
     * Results from the cache or the network go to onFleetListLoaded.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void loadInputData(Context context, String params, String input) {
        try {
            final RequestSigner signer = new RequestSigner();

            if (!ResponseCache.getInstance().isExpired(context, params + "_" + input + "1")) {
                Object responseObject = ResponseCache.getInstance().get(params + "_" + input, context);
                if (responseObject != null) {
                    Logger.error("Res Cache", params + "=======" + responseObject);
                    // As in the location flow, only List is checked by this cast; the
                    // FleetListItem element type is erased.
                    view.onFleetListLoaded(context,(List<FleetListItem>)responseObject);
                    return;
                }
            }

            if (Utilities.isOnline(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("discoveryType", params);
                jsonObject.put("flag", ApiConstants.FLAG);

                // data carries only the input value; the location and uniqueid fields of the
                // location flow are absent here.
                JSONObject details = new JSONObject();
                details.put("input", input);
                jsonObject.put("data", details);

                // A fresh signer per call keeps this request's signing state separate from any
                // other load still waiting for its response.
                HashMap<String, String> headerMap = signer.signRequest(jsonObject);
                JsonElement requestBodyReq = new Gson().fromJson(jsonObject.toString(), JsonElement.class);
                String xQntReqInit = headerMap.get("X-QNT-REQINIT");
                String xQntSignature = headerMap.get("X-QNT-SIGNATURE");
                Call<ResponseBody> call = ApiClient.getInstance().getApiService(context).smartCKC2APIs("smartcity.example", requestBodyReq, xQntReqInit, xQntSignature);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            if (response.body() == null)
                                return;
                            try {
                                // Read once into a string, so the same text is both verified and
                                // parsed.
                                String body = response.body().string();
                                Headers headers = response.headers();
                                boolean matching = signer.verifyResponse(headers, body);
                                if (!matching) {
                                    Logger.error("Res", "======= Hash Not Matched");
                                    view.onError(context, "Response Hash not matched");
                                    ProgressDialogUtils.dismissDialog();
                                    return;
                                }
                                // For params "P" and input "abc" this writes the current time
                                // under "P_abc1", the key checked at the top of this method.
                                preferences.setLongValue(context, params + "_" + input + "1", System.currentTimeMillis());
                                // A body that is not a JSON array of FleetListItem-shaped objects
                                // throws here and is reported as genericError.
                                List<FleetListItem> objects = new Gson().fromJson(body, new TypeToken<List<FleetListItem>>() {
                                }.getType());
                                ResponseCache.getInstance().put(context, params + "_" + input, objects);
                                view.onFleetListLoaded(context,objects);
                            } catch (Exception e) {
                                view.onError(context, context.getString(StringIds.genericError));
                                Logger.logException(e);
                            }
                        } else {
                            // Error handling matches the location flow: genericError without an
                            // error body, otherwise the message from ServiceHelper.
                            if (response.errorBody() == null) {
                                view.onError(context, context.getString(StringIds.genericError));
                                return;
                            }
                            try {
                                String errBody = response.errorBody().string();
                                view.onError(context, ServiceHelper.handleServiceError(errBody));
                            } catch (Exception e) {
                                view.onError(context, context.getString(StringIds.genericError));
                                Logger.logException(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures are logged and reported as genericError.
                        Logger.error("PondError", t.getLocalizedMessage());
                        view.onError(context, context.getString(StringIds.genericError));
                    }
                });
            } else {
                view.onError(context, context.getString(StringIds.noInternet));
            }

        } catch (Exception ex) {
            // Reached only by synchronous exceptions in this method; failures inside the callback
            // are handled by the callback's own catches.
            ProgressDialogUtils.dismissDialog();
            Logger.logException(ex);
        }
    }

    /**
     * Loads one of a fixed set of discovery types named by params, sending an empty data object.
     * The entry key is params itself and the time key is params + "1", e.g. "CCMSRelaTime" and
     * "CCMSRelaTime1". Each known params value maps to one result type and one listener method,
     * and that mapping is written out twice: once for cached objects and once for fresh responses.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void loadTypeData(Context context, String params) {
        try {
            final RequestSigner signer = new RequestSigner();
            // Keyed only by params, so every call for the same type shares one cache entry and one
            // fetch time.
            if (!ResponseCache.getInstance().isExpired(context, params + "1")) {
                Object responseObject = ResponseCache.getInstance().get(params, context);
                if (responseObject != null) {
                    Logger.error("Res Cache", params + "=======" + responseObject);
                    // Each case here must cast to the type that the matching network case stores.
                    // A non-list type that does not match, such as TrackingResponse, throws
                    // ClassCastException, which the outer catch handles; list casts check only
                    // List.
                    switch (params) {
                        case "SWMVehicles-Timeseries-MobileTeam":
                            view.onTrackingDataLoaded(context,(TrackingResponse) responseObject);
                            return;
                        case "Environment_Mobileapp":
                            view.onEnvironmentDataLoaded(context,(List<EnvironmentItem>)responseObject);
                            return;
                        case "STPForMultipleFlows-TimeSeries-data":
                            view.onSensorDataLoaded(context,(List<SensorItem>)responseObject);
                            return;
                        case "STP-Callback-Data_DrainageSystem":
                            view.onRouteDataLoaded(context,(List<RouteItem>) responseObject);
                            return;
                        case "WaterFlowMeeter_CKC2.0":
                            view.onWaterFlowLoaded(context,(AlertItem)responseObject);
                            return;
                        case "POI_CKC2.0":
                            // The POI result is cached and passed on as an org.json JSONObject
                            // rather than a Gson model.
                            view.onPoiDataLoaded(context,(JSONObject)responseObject);
                            return;
                        case "CameraIP-Data_new":
                            // CameraIP-Data_new is held as a List of BinItem and delivered through
                            // onCameraDataLoaded, matching the network case below.
                            view.onCameraDataLoaded(context,(List<BinItem>)responseObject);
                            return;
                        case "SWM_CleaningVehilces_MobileApp":
                            view.onCleaningVehiclesLoaded(context,(List<CleaningVehicleItem>)responseObject);
                            return;
                        case "CCMSRelaTime":
                            view.onCcmsDataLoaded(context,(List<ElectricianLampStatus>)responseObject);
                            return;
                        case "mobile_api_lighting_kpi":
                            view.onLightingKpiLoaded(context,(CcmsSummary)responseObject);
                            return;
                        case "LiveBus_CKC_2.0":
                            view.onLiveBusLoaded(context,(LiveBusData)responseObject);
                            return;
                        case "Mobile_SWM_KPI":
                            view.onSwmKpiLoaded(context,(VehicleStats)responseObject);
                            return;
                        case "GIS-OFCNetwork":
                            view.onGisNetworkLoaded(context,(GisNetworkData)responseObject);
                            return;
                        case "SWM-Complaintsdetails":
                            view.onComplaintsLoaded(context,(List<ComplaintDetails2>)responseObject);
                            return;
                        default:
                            return;
                    }

                }
            }

            // Reached when the time key has expired or no cached entry exists. Offline, the
            // listener gets noInternet.
            if (Utilities.isOnline(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("discoveryType", params);
                jsonObject.put("flag", ApiConstants.FLAG);

                JSONObject details = new JSONObject();
                // data is an empty object but is still included, so this request has the same
                // three top-level fields as the other loads.
                jsonObject.put("data", details);

                HashMap<String, String> headerMap = signer.signRequest(jsonObject);
                JsonElement requestBodyReq = new Gson().fromJson(jsonObject.toString(), JsonElement.class);
                String xQntReqInit = headerMap.get("X-QNT-REQINIT");
                String xQntSignature = headerMap.get("X-QNT-SIGNATURE");
                Call<ResponseBody> call = ApiClient.getInstance().getApiService(context).smartCKC2APIs("smartcity.example", requestBodyReq, xQntReqInit, xQntSignature);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            if (response.body() == null)
                                return;
                            try {
                                // Consumed once; the string is used for verification and then by
                                // whichever case below parses it.
                                String body = response.body().string();
                                Headers headers = response.headers();
                                boolean matching = signer.verifyResponse(headers, body);
                                if (!matching) {
                                    Logger.error("Res", "======= Hash Not Matched");
                                    view.onError(context, "Response Hash not matched");
                                    ProgressDialogUtils.dismissDialog();
                                    return;
                                }
                                // The fetch time for this type goes under params + "1", the key
                                // the expiry check at the top of this method reads.
                                preferences.setLongValue(context, params + "1", System.currentTimeMillis());
                                // Each case parses the body into its type, caches it under params,
                                // calls one listener method and returns. List types need a JSON
                                // array body. TrackingResponse, AlertItem, VehicleStats,
                                // CcmsSummary, LiveBusData and GisNetworkData need a JSON object.
                                switch (params) {
                                    case "SWM-Complaintsdetails":
                                        // Complaint details arrive as a JSON array of
                                        // ComplaintDetails2 and are delivered through
                                        // onComplaintsLoaded.
                                        List<ComplaintDetails2> complaintsVehicles = new Gson().fromJson(body, new TypeToken<List<ComplaintDetails2>>() {
                                        }.getType());
                                        ResponseCache.getInstance().put(context, params, complaintsVehicles);
                                        view.onComplaintsLoaded(context,complaintsVehicles);

                                        return;

                                    case "SWMVehicles-Timeseries-MobileTeam":
                                        TrackingResponse trackingResponse = new Gson().fromJson(body, TrackingResponse.class);
                                        ResponseCache.getInstance().put(context, params, trackingResponse);
                                        view.onTrackingDataLoaded(context,trackingResponse);
                                        return;

                                    case "Environment_Mobileapp":
                                        List<EnvironmentItem> environmentItems = new Gson().fromJson(body, new TypeToken<List<EnvironmentItem>>() {
                                        }.getType());
                                        ResponseCache.getInstance().put(context, params, environmentItems);
                                        view.onEnvironmentDataLoaded(context,environmentItems);
                                        return;

                                    case "STPForMultipleFlows-TimeSeries-data":
                                        List<SensorItem> waterObjects = new Gson().fromJson(body, new TypeToken<List<SensorItem>>() {
                                        }.getType());
                                        ResponseCache.getInstance().put(context, params, waterObjects);
                                        view.onSensorDataLoaded(context,waterObjects);
                                        return;

                                    case "STP-Callback-Data_DrainageSystem":
                                        List<RouteItem> drainageObjects = new Gson().fromJson(body, new TypeToken<List<RouteItem>>() {
                                        }.getType());
                                        ResponseCache.getInstance().put(context, params, drainageObjects);
                                        view.onRouteDataLoaded(context,drainageObjects);
                                        return;

                                    case "WaterFlowMeeter_CKC2.0":
                                        // The water flow result is one object, not a list, so it
                                        // is parsed with AlertItem.class and cast back to
                                        // AlertItem from the cache.
                                        AlertItem waterDetails = new Gson().fromJson(body, AlertItem.class);
                                        ResponseCache.getInstance().put(context, params, waterDetails);
                                        view.onWaterFlowLoaded(context,waterDetails);
                                        return;
                                    case "Mobile_SWM_KPI":
                                        VehicleStats stats = new Gson().fromJson(body, VehicleStats.class);

                                        ResponseCache.getInstance().put(context, params, stats);
                                        view.onSwmKpiLoaded(context,stats);
                                        return;
                                    case "SWM_CleaningVehilces_MobileApp":
                                        List<CleaningVehicleItem> vehicles = new Gson().fromJson(body, new TypeToken<List<CleaningVehicleItem>>() {
                                        }.getType());
                                        ResponseCache.getInstance().put(context, params, vehicles);
                                        view.onCleaningVehiclesLoaded(context,vehicles);
                                        return;
                                    case "CCMSRelaTime":
                                        List<ElectricianLampStatus> electricianLampStatus = new Gson().fromJson(body, new TypeToken<List<ElectricianLampStatus>>() {
                                        }.getType());
                                        ResponseCache.getInstance().put(context, params, electricianLampStatus);
                                        view.onCcmsDataLoaded(context,electricianLampStatus);
                                        return;
                                    case "mobile_api_lighting_kpi":

                                        // The lighting KPI is a single CcmsSummary object, unlike
                                        // CCMSRelaTime above, which is a list of
                                        // ElectricianLampStatus.
                                        CcmsSummary lightingKpi = new Gson().fromJson(body, CcmsSummary.class);
                                        ResponseCache.getInstance().put(context, params, lightingKpi);
                                        view.onLightingKpiLoaded(context,lightingKpi);
                                        return;
                                    case "LiveBus_CKC_2.0":

                                        LiveBusData liveBusData = new Gson().fromJson(body, LiveBusData.class);
                                        ResponseCache.getInstance().put(context, params, liveBusData);
                                        view.onLiveBusLoaded(context,liveBusData);
                                        return;
                                    case "GIS-OFCNetwork":

                                        GisNetworkData gisNetworkData = new Gson().fromJson(body, GisNetworkData.class);
                                        ResponseCache.getInstance().put(context, params, gisNetworkData);
                                        view.onGisNetworkLoaded(context,gisNetworkData);
                                        return;
                                    case "POI_CKC2.0":
                                        // Parsed with org.json instead of Gson, so the listener
                                        // receives the raw object tree. A body that is not a JSON
                                        // object throws JSONException and is reported as
                                        // genericError.
                                        JSONObject jsonParam = new JSONObject(body);
                                        ResponseCache.getInstance().put(context, params, jsonParam);
                                        view.onPoiDataLoaded(context,jsonParam);
                                        return;
                                    case "CameraIP-Data_new":
                                        List<BinItem> bins = new Gson().fromJson(body, new TypeToken<List<BinItem>>() {
                                        }.getType());
                                        ResponseCache.getInstance().put(context, params, bins);
                                        view.onCameraDataLoaded(context,bins);
                                        return;

                                }
                            } catch (Exception e) {
                                // Catches failures from reading the body, verifying it and parsing
                                // in any case above, and reports each one as genericError.
                                view.onError(context, context.getString(StringIds.genericError));
                                Logger.logException(e);
                            }
                        } else {
                            // Non-success responses are handled the same way as in the other two
                            // loads.
                            if (response.errorBody() == null) {
                                view.onError(context, context.getString(StringIds.genericError));
                                return;
                            }
                            try {
                                String errBody = response.errorBody().string();
                                view.onError(context, ServiceHelper.handleServiceError(errBody));
                            } catch (Exception e) {
                                view.onError(context, context.getString(StringIds.genericError));
                                Logger.logException(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // No HTTP response was received; the message is logged and genericError is
                        // sent.
                        Logger.error("PondError", t.getLocalizedMessage());
                        view.onError(context, context.getString(StringIds.genericError));
                    }
                });
            } else {
                view.onError(context, context.getString(StringIds.noInternet));
            }

        } catch (Exception ex) {
            // As in the other loads, only synchronous failures such as a bad cast or JSON building
            // reach this catch; the dialog is dismissed and the exception logged.
            ProgressDialogUtils.dismissDialog();
            Logger.logException(ex);
        }
    }
}
