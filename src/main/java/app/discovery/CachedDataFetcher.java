/*
 * Loads sewage-treatment-plant or water-flow-meter data for a date range and hands the parsed
 * result to a listener, reusing a cached response when one is still fresh. fetchData first checks
 * a fetch timestamp stored under the range key plus "_1", then reads the cached object under the
 * bare range key and dispatches it by discoveryType. On a miss, if the device is online, it builds
 * a nested JSON request, signs it, and sends it through Retrofit. The same signer then checks the
 * reply headers against the body, after which the timestamp and parsed object are stored and the
 * listener is called.
 */
package app.discovery;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import app.resources.ApiConstants;
import app.resources.StringIds;

import data.DataLoader;
import data.ResultListener;

import java.util.HashMap;

import network.ApiProvider;

import network.ApiClient;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import stp.StpData;
import waterflow.WaterFlowMeterData;

import support.RequestSigner;
import support.ResponseCache;

public class CachedDataFetcher implements DataLoader {

    /**
     * Receives every success and error result; it is the ApiProvider given to the constructor, so
     * all results go back to that provider.
     */
    private ResultListener listener;
    /**
     * Holds the per-range fetch timestamps that the cache freshness check reads.
     */
    private AppPreferences preferences=new AppPreferences();

    public CachedDataFetcher(ApiProvider apiProvider) {
        this.listener=apiProvider;
    }

    /**
     * Returns as soon as the request is queued, so results arrive later through the listener
     * callbacks rather than as a return value.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void fetchData(Context context, String discoveryType, String fromDate, String toDate) {



        try{
            // A new signer is made per call; the response callback verifies the reply with this
            // call's own signer.
            final RequestSigner signer = new RequestSigner();




            // Return a cached response if one is present
            if (!ResponseCache.getInstance().isExpired(context, discoveryType+"_"+fromDate+"_"+toDate+"_1")) {

                // The object is read only while the fetch time under the key ending in "_1" is
                // unexpired. The lookup key has no suffix: type "STP_DownloadData_CKC2.0", from
                // "100", to "200" gives "STP_DownloadData_CKC2.0_100_200".
                Object cachedObject=ResponseCache.getInstance().get(discoveryType+"_"+fromDate+"_"+toDate,context);


                // A fresh timestamp with no stored object does not stop the fetch; control falls
                // through to the network request.
                if(cachedObject!=null){
                    Logger.error("Res Cache",discoveryType+"======="+cachedObject);

                    // The cached object is cast to the type for its discovery type. Any other type
                    // returns here with no callback and no network request.
                    switch (discoveryType){

                        case "STP_DownloadData_CKC2.0":
                            listener.onStpData(context,(StpData) cachedObject);
                            return;


                        case "WaterFlowMeter_DownloadData_CKC2.0":
                            listener.onWaterFlowData(context,(WaterFlowMeterData) cachedObject);
                            return;

                        default:
                            return;
                    }

                }
            }

            // When offline the listener gets the no-internet message and nothing is sent.
            if(Utilities.isOnline(context)){

                // The finished body has the shape {"discoveryType":..., "flag":...,
                // "data":{"input":{"data":{"offset":"0","from":...,"to":...}}}}.
                JSONObject requestObject=new JSONObject();
                requestObject.put("discoveryType",discoveryType);
                requestObject.put("flag", ApiConstants.FLAG);

                JSONObject input=new JSONObject();

                JSONObject data=new JSONObject();

                JSONObject date=new JSONObject();
                // The offset is always the string "0", so each request starts from the beginning
                // of the range.
                date.put("offset", "0");
                date.put("from",fromDate);
                date.put("to",toDate);




                data.put("data",date);
                input.put("input",data);

                requestObject.put("data",input);




                // Only the X-QNT-REQINIT and X-QNT-SIGNATURE entries of the returned map are sent
                // as headers below.
                HashMap<String,String> materialData= signer.signRequest(requestObject);

                Gson gson = new Gson();
                // The org.json tree is converted to a Gson JsonElement because the Retrofit method
                // takes that type as its body.
                JsonElement mJson = gson.fromJson(requestObject.toString(), JsonElement.class);


                Call<ResponseBody> stpResponseCall = ApiClient.getInstance().getApiService(context).smartCKC2APIs("city.example",mJson,materialData.get("X-QNT-REQINIT"),materialData.get("X-QNT-SIGNATURE"));

                // Retrofit on Android delivers these callbacks on the main thread, so the listener
                // and dialog calls inside them run there.
                stpResponseCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.error("PondError",t.getLocalizedMessage());
                        listener.onError(context,context.getString(StringIds.genericError));

                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()){
                            if(response.body()!=null){

                                try {
                                    // The body stream can be read only once, so this single string
                                    // is used for logging, verification and parsing.
                                    String jsonResponse=response.body().string();
                                    Logger.error("Res","======="+new JSONObject(jsonResponse).toString());
                                    Headers headers=response.headers();
                                    // This must be the same signer instance that signed the
                                    // request, because verification is tied to that call.
                                    boolean isVerified = signer.verifyResponse(headers, jsonResponse);
                                    if (isVerified) {

                                        // Fetch time is stored under the key whose freshness the
                                        // cache lookup checks, before the body is parsed.
                                        preferences.setLongValue(context, discoveryType+"_"+fromDate+"_"+toDate+"_1" ,System.currentTimeMillis());


                                        // Each known type is parsed from the same JSON string,
                                        // stored under the bare range key read by the cache
                                        // lookup, and then passed to the listener.
                                        switch (discoveryType) {
                                            case "STP_DownloadData_CKC2.0":
                                                StpData stpData= new Gson().fromJson(jsonResponse, StpData.class);
                                                ResponseCache.getInstance().put(context, discoveryType+"_"+fromDate+"_"+toDate, stpData);
                                                listener.onStpData(context,stpData);
                                                break;

                                            case "WaterFlowMeter_DownloadData_CKC2.0":
                                                WaterFlowMeterData waterFlowData= new Gson().fromJson(jsonResponse, WaterFlowMeterData.class);
                                                ResponseCache.getInstance().put(context, discoveryType+"_"+fromDate+"_"+toDate, waterFlowData);
                                                listener.onWaterFlowData(context,waterFlowData);
                                                break;

                                            default:
                                                listener.onError(context,context.getString(StringIds.genericError));
                                                break;
                                        }
                                    }
                                    else {
                                        // A failed check also closes any progress dialog, so the
                                        // listener is not the only one reacting to the mismatch.
                                        Logger.error("Res","======= Hash Not Matched");
                                        listener.onError(context, "Response Hash not matched");
                                        ProgressDialogUtils.dismissDialog();

                                    }

                                } catch (Exception e) {
                                    // Reading the body, building JSONObject for the log, or Gson
                                    // parsing can throw here; each case ends in the generic error.
                                    Logger.logException(e);
                                    listener.onError(context,context.getString(StringIds.genericError));
                                }



                            }
                            return;

                        }else{

                            // The server's error body is turned into a user-facing message by
                            // ServiceHelper.
                            if(response.errorBody()!=null){
                                try{
                                    String errorBody = response.errorBody().string();
                                    listener.onError(context, ServiceHelper.handleServiceError(errorBody));
                                }catch (Exception e){
                                    listener.onError(context,context.getString(StringIds.genericError));
                                    Logger.logException(e);
                                }
                                return;
                            }

                        }

                        // Reached only for an unsuccessful response with no error body.
                        listener.onError(context,context.getString(StringIds.genericError));



                    }
                });
            }else{
                listener.onError(context,context.getString(StringIds.noInternet));
            }



        }catch (Exception e){
            // Catches failures thrown before the request is queued, such as JSONObject.put or the
            // cache calls. Here the progress dialog is closed and the error logged, but the
            // listener is not called.
            ProgressDialogUtils.dismissDialog();
            Logger.logException(e);
        }






    }
}
