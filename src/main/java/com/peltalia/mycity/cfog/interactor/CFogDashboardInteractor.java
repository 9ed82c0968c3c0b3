/*
 * Fetches pond lists and disease lists from a remote API through Retrofit and hands every outcome
 * to the InteractionOutput given at construction. Each method checks connectivity first. It then
 * either builds a JSON discovery request, shaped as {"discoveryType", "flag": false, "data":
 * {...}}, or passes caller-supplied values straight through, and enqueues an asynchronous call. A
 * 2xx response forwards its body to the success callback. An error body is turned into a message
 * by ServiceHelper.handleServiceError, and any other failure reports a generic string resource.
 * The disease methods also dismiss the shared progress dialog when a call completes.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.BuildConfig;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.contracts.CFogDashboardContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CFogDashboardInteractor implements CFogDashboardContracts.Interactor {

    private CFogDashboardContracts.InteractionOutput output;

    public CFogDashboardInteractor(CFogDashboardContracts.InteractionOutput output) {
        this.output = output;
    }

    @Override
    public void getAllPonds(final Context context, String productType) {
        if (Utilities.isOnline(context)) {
            try {
                AppPreferences appPreferences = new AppPreferences();
                String phoneNumber = appPreferences.getUDMobileNumber(context);
                // The regex removes only the first "+91". For example, "+919876543210" becomes
                // "9876543210", while "09876543210" or "919876543210" pass unchanged. A null
                // stored number throws here and is reported by the catch below.
                String phoneNumberTrim = (phoneNumber.startsWith("+91") ? phoneNumber.replaceFirst("\\+(91)", "") : phoneNumber);
                JSONObject postData = new JSONObject();
                // Selects the server-side query. The data object below supplies its parameters.
                postData.put("discoveryType", BuildConfig.PLATFORM_GET_PONDS);
                postData.put("flag", false);
                JSONObject jsonObject = new JSONObject();
                JSONObject dataJsonObject = new JSONObject();
                dataJsonObject.put("phoneNumber", phoneNumberTrim);
                dataJsonObject.put("productType", productType);
                dataJsonObject.put("village", "Resident Services App");
                postData.put("data", dataJsonObject);
                Gson gson = new Gson();
                // The org.json text is reparsed into a Gson tree, which is the payload type this
                // Retrofit method takes.
                JsonElement payloadJsonString = gson.fromJson(postData.toString(), JsonElement.class);

                CFogAppCOnfigAPIRetrofitInteractor cFogAppCOnfigAPIRetrofitInteractor = new CFogAppCOnfigAPIRetrofitInteractor();
                // The first argument is a fixed string here, whereas the three-argument overload
                // lets the caller supply it.
                cFogAppCOnfigAPIRetrofitInteractor.getFOAppConfigRetrofit(context, true).getAllPonds("citizen-app.example",
                        payloadJsonString).enqueue(new Callback<PondResponse>() {
                    @Override
                    public void onFailure(Call<PondResponse> call, Throwable t) {
                        Logger.error("PondError", t.getLocalizedMessage());
                        output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                    }

                    @Override
                    public void onResponse(Call<PondResponse> call, Response<PondResponse> response) {
                        if (response.isSuccessful()) {
                            // The body is passed as is and may be null for a 2xx response without
                            // content.
                            output.onPondsSuccess(context, response.body());
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    // The error body stream can be read only once. An IOException
                                    // while reading it falls through to the generic message.
                                    String responseString = response.errorBody().string();
                                    output.onPondsFailure(ServiceHelper.handleServiceError(responseString));
                                } catch (Exception e) {
                                    output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
            }

        } else {
            output.onPondsFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

    @Override
    public void getAllPonds(final Context context, String url, String jsonObject) {
        if (Utilities.isOnline(context)) {
            CFogAppCOnfigAPIRetrofitInteractor cFogAppCOnfigAPIRetrofitInteractor = new CFogAppCOnfigAPIRetrofitInteractor();
            cFogAppCOnfigAPIRetrofitInteractor.getFOAppConfigRetrofit(context, true).getAllPonds(url,
                    jsonObject).enqueue(new Callback<PondResponse>() {
                @Override
                public void onFailure(Call<PondResponse> call, Throwable t) {
                    Logger.error("PondError", t.getLocalizedMessage());
                    output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                }

                @Override
                public void onResponse(Call<PondResponse> call, Response<PondResponse> response) {
                    if (response.isSuccessful()) {
                        output.onPondsSuccess(context, response.body());
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                String responseString = response.errorBody().string();
                                output.onPondsFailure(ServiceHelper.handleServiceError(responseString));
                            } catch (Exception e) {
                                output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                        }
                    }
                }
            });
        } else {
            output.onPondsFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

    @Override
    public void getDiseases(Context context, String pondId, String productType) {

        if (Utilities.isOnline(context)) {
            try {
                JSONObject postData = new JSONObject();
                // Matched case-insensitively, so "Rice" and "RICE" select the rice query. Any
                // other value, including an empty string, selects the shrimp pond query. A null
                // productType throws and is reported by the catch below.
                if (productType.equalsIgnoreCase("rice")) {
                    postData.put("discoveryType", BuildConfig.PLATFORM_GET_FARM_RICE_DISEASE);
                } else {
                    postData.put("discoveryType", BuildConfig.PLATFORM_GET_PONDS_SHRIMP_DISEASE);
                }
                postData.put("flag", false);
                JSONObject jsonObject = new JSONObject();
                JSONObject dataJsonObject = new JSONObject();
                // The pond or farm id is the only parameter sent with either disease query.
                dataJsonObject.put("pondId", pondId);
                postData.put("data", dataJsonObject);
                Gson gson = new Gson();
                JsonElement payloadJsonString = gson.fromJson(postData.toString(), JsonElement.class);
                CFogAppCOnfigAPIRetrofitInteractor cFogAppCOnfigAPIRetrofitInteractor = new CFogAppCOnfigAPIRetrofitInteractor();
                cFogAppCOnfigAPIRetrofitInteractor.getFOAppConfigRetrofit(context, true).getDiseases("citizen-app.example",
                        payloadJsonString).enqueue(new Callback<List<CFogDiseasesResponse>>() {
                    @Override
                    public void onFailure(Call<List<CFogDiseasesResponse>> call, Throwable t) {
                        // The dialog is dismissed on every completion path, including the catch
                        // below. The offline branch reports failure without dismissing it.
                        ProgressDialogUtils.dismissDialog();
                        Logger.error("PondError", t.getLocalizedMessage());
                        output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                    }

                    @Override
                    public void onResponse(Call<List<CFogDiseasesResponse>> call, Response<List<CFogDiseasesResponse>> response) {
                        ProgressDialogUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            output.onDiseasesSuccess(context, response.body());
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    String responseString = response.errorBody().string();
                                    output.onDiseasesFailure(ServiceHelper.handleServiceError(responseString));
                                } catch (Exception e) {
                                    output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                ProgressDialogUtils.dismissDialog();
                output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
            }

        } else {
            output.onDiseasesFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

    @Override
    public void getDiseases(final Context context, String pondId, String productType, String appName) {
        if (Utilities.isOnline(context)) {
            CFogAppCOnfigAPIRetrofitInteractor cFogAppCOnfigAPIRetrofitInteractor = new CFogAppCOnfigAPIRetrofitInteractor();
            cFogAppCOnfigAPIRetrofitInteractor.getFOAppConfigRetrofit(context, true).getDiseases(appName,
                    productType, pondId).enqueue(new Callback<List<CFogDiseasesResponse>>() {
                @Override
                public void onFailure(Call<List<CFogDiseasesResponse>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                    Logger.error("PondError", t.getLocalizedMessage());
                    output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                }

                @Override
                public void onResponse(Call<List<CFogDiseasesResponse>> call, Response<List<CFogDiseasesResponse>> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful()) {
                        output.onDiseasesSuccess(context, response.body());
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                String responseString = response.errorBody().string();
                                output.onDiseasesFailure(ServiceHelper.handleServiceError(responseString));
                            } catch (Exception e) {
                                output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                        }
                    }
                }
            });
        } else {
            output.onDiseasesFailure(context.getString(R.string.please_check_internet_connection));
        }
    }
}
