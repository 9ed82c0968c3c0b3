/*
 * Loads sensor history for graphs through two routes that share one InteractionOutput. The first
 * route queries by device id with the stored cFog token and returns HistoryEntity items. The
 * second builds a platform discovery request and returns PlatformSensorLog items, with the
 * discovery type and device key chosen by product type. Successes go to different callbacks,
 * onHistoryDataSuccess and onHistoryDataSuccesss, while every failure goes to
 * onhistoryDataFailure. That failure carries either a parsed server error or a generic string
 * resource.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.BuildConfig;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.contracts.CFogSensorContracts;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CFogHistoryGraphInteractor implements CFogSensorContracts.Interactor {

    private CFogSensorContracts.InteractionOutput output;

    public CFogHistoryGraphInteractor(CFogSensorContracts.InteractionOutput output) {
        this.output = output;
    }

    @Override
    public void getHistory(final Context context, String deviceId) {
        if (Utilities.isOnline(context)) {
            CFogAppCOnfigAPIRetrofitInteractor cFogAppCOnfigAPIRetrofitInteractor = new CFogAppCOnfigAPIRetrofitInteractor();
            cFogAppCOnfigAPIRetrofitInteractor.getFOAppConfigRetrofit(context, true).getHistory(
                    deviceId, new AppPreferences().getcFogToken(context)).enqueue(new Callback<List<HistoryEntity>>() {
                @Override
                public void onFailure(Call<List<HistoryEntity>> call, Throwable t) {
                    Logger.error("PondError", t.getLocalizedMessage());
                    output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                }

                @Override
                public void onResponse(Call<List<HistoryEntity>> call, Response<List<HistoryEntity>> response) {
                    if (response.isSuccessful()) {
                        output.onHistoryDataSuccess(context, response.body());
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                String responseString = response.errorBody().string();
                                output.onhistoryDataFailure(ServiceHelper.handleServiceError(responseString));
                            } catch (Exception e) {
                                output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                        }
                    }
                }
            });
        } else {
            output.onhistoryDataFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

    @Override
    public void getHistory(Context context, String deviceId, String fromDate, String to, String productType) {
        if (Utilities.isOnline(context)) {
            try {
                JSONObject postData = new JSONObject();
                JSONObject dataJsonObject = new JSONObject();
                postData.put("flag", false);
                // Compared case-insensitively. For example, productType "agrifog" with deviceId
                // "F1" yields data {"fieldname":"F1","from":...,"to":...} under the farm sensor
                // query. Any other type yields {"deviceid":"F1",...} under the pond sensor query.
                if (productType.equalsIgnoreCase("AgriFog")) {
                    postData.put("discoveryType", BuildConfig.PLATFORM_GET_FARM_SENSOR_LOG);
                    dataJsonObject.put("fieldname", deviceId);
                } else {
                    postData.put("discoveryType", BuildConfig.PLATFORM_GET_POND_SENSOR_LOG);
                    dataJsonObject.put("deviceid", deviceId);
                }
                JSONObject jsonObject = new JSONObject();
                dataJsonObject.put("from", fromDate);
                dataJsonObject.put("to", to);
                postData.put("data", dataJsonObject);
                Gson gson = new Gson();
                JsonElement payloadJsonString = gson.fromJson(postData.toString(), JsonElement.class);
                CFogAppCOnfigAPIRetrofitInteractor cFogAppCOnfigAPIRetrofitInteractor = new CFogAppCOnfigAPIRetrofitInteractor();
                // The first argument is the same fixed string the dashboard interactor uses for
                // its discovery requests.
                cFogAppCOnfigAPIRetrofitInteractor.getFOAppConfigRetrofit(context, true).getHistory("citizen-app.example",
                        payloadJsonString).enqueue(new Callback<List<PlatformSensorLog>>() {
                    @Override
                    public void onFailure(Call<List<PlatformSensorLog>> call, Throwable t) {
                        Logger.error("PondError", t.getLocalizedMessage());
                        output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                    }

                    @Override
                    public void onResponse(Call<List<PlatformSensorLog>> call, Response<List<PlatformSensorLog>> response) {
                        if (response.isSuccessful()) {
                            // The three-s callback is kept separate because this route returns
                            // PlatformSensorLog items rather than HistoryEntity items.
                            output.onHistoryDataSuccesss(context, response.body());
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    // The error body stream can be read only once. A read failure
                                    // falls through to the generic message.
                                    String responseString = response.errorBody().string();
                                    output.onhistoryDataFailure(ServiceHelper.handleServiceError(responseString));
                                } catch (Exception e) {
                                    output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
            }
        } else {
            // The offline check happens before any payload is built, so no request is attempted
            // without a connection.
            output.onhistoryDataFailure(context.getString(R.string.please_check_internet_connection));
        }
    }
}
