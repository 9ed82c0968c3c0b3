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

import provider.ApiProvider;

import network.ApiClient;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import stp.StpData;
import waterflow.WaterFlowMeterData;

import common.RequestSigner;
import common.ResponseCache;

/**
 * Serves STP and water flow meter data from the response cache when available, otherwise fetches
 * signed data and reports through the listener.
 */
public class CachedDataFetcher implements DataLoader {

    private ResultListener listener;
    RequestSigner signer;
    private AppPreferences preferences=new AppPreferences();

    public CachedDataFetcher(ApiProvider apiProvider) {
        this.listener=apiProvider;
    }

    /**
     * Callers must run on API 19 or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void fetchData(Context context, String discoveryType, String fromDate, String toDate) {



        try{
            // A new signer is made per call; the response callback reads this field to verify the
            // reply.
            signer = new RequestSigner();




            // Return a cached response if one is present
            if (!ResponseCache.getInstance().hasCache(context, discoveryType+"_"+fromDate+"_"+toDate+"_1")) {

                // The object is read only when hasCache reports nothing for the key ending in
                // "_1". The lookup key has no suffix: type "STP_DownloadData_CKC2.0", from "100",
                // to "200" gives "STP_DownloadData_CKC2.0_100_200".
                Object cachedObject=ResponseCache.getInstance().getCache(discoveryType+"_"+fromDate+"_"+toDate,context);


                if(cachedObject!=null){
                    Logger.error("Res Cache",discoveryType+"======="+cachedObject);

                    switch (discoveryType){

                        case "STP_DownloadData_CKC2.0":
                            listener.onStpData(context,(StpData) cachedObject);
                            return;


                        case "WaterFlowMeter_DownloadData_CKC2.0":
                            listener.onWaterFlowData(context,(WaterFlowMeterData) cachedObject);
                            return;

                        // Any other type with a cached object returns without notifying the
                        // listener.
                        default:
                            return;
                    }

                }
            }

            if(Utilities.isOnline(context)){

                // Resulting shape: {"discoveryType", "flag",
                // "data":{"input":{"data":{"offset":"0","from","to"}}}}.
                JSONObject requestObject=new JSONObject();
                requestObject.put("discoveryType",discoveryType);
                requestObject.put("flag", ApiConstants.FLAG);

                JSONObject input=new JSONObject();

                JSONObject data=new JSONObject();

                JSONObject date=new JSONObject();
                date.put("offset", "0");
                date.put("from",fromDate);
                date.put("to",toDate);




                data.put("data",date);
                input.put("input",data);

                requestObject.put("data",input);




                // The signature is computed over the finished request, so nothing may be added to
                // it after this line.
                HashMap<String,String> materialData= signer.sign(requestObject);

                Gson gson = new Gson();
                // The API takes a Gson tree, so the org.json object is reparsed from its string
                // form.
                JsonElement mJson = gson.fromJson(requestObject.toString(), JsonElement.class);


                Call<ResponseBody> stpResponseCall = ApiClient.getInstance().getApi(context).smartCKC2APIs("city.example",mJson,materialData.get("X-QNT-REQINIT"),materialData.get("X-QNT-SIGNATURE"));

                stpResponseCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.error("PondError",t.getLocalizedMessage());
                        listener.onError(context,context.getString(StringIds.GENERIC_ERROR));

                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()){
                            if(response.body()!=null){

                                try {
                                    String jsonResponse=response.body().string();
                                    Logger.error("Res","======="+new JSONObject(jsonResponse).toString());
                                    Headers headers=response.headers();
                                    // Verification uses the raw body string, read once here,
                                    // before any parsing.
                                    boolean isVerified = signer.verify(headers, jsonResponse);
                                    if (isVerified) {

                                        // Fetch time is stored under the type plus "1", without
                                        // the dates, before the body is parsed.
                                        preferences.setLongValue(context, discoveryType+"1" ,System.currentTimeMillis());


                                        switch (discoveryType) {
                                            case "STP_DownloadData_CKC2.0":
                                                StpData stpData= new Gson().fromJson(jsonResponse, StpData.class);
                                                // Stored under the same undecorated key the cache
                                                // lookup above reads.
                                                ResponseCache.getInstance().putCache(context, discoveryType+"_"+fromDate+"_"+toDate, stpData);
                                                listener.onStpData(context,stpData);
                                                break;

                                            case "WaterFlowMeter_DownloadData_CKC2.0":
                                                WaterFlowMeterData waterFlowData= new Gson().fromJson(jsonResponse, WaterFlowMeterData.class);
                                                ResponseCache.getInstance().putCache(context, discoveryType+"_"+fromDate+"_"+toDate, waterFlowData);
                                                listener.onWaterFlowData(context,waterFlowData);
                                                break;

                                            default:
                                                listener.onError(context,context.getString(StringIds.GENERIC_ERROR));
                                                break;
                                        }
                                    }
                                    else {
                                        Logger.error("Res","======= Hash Not Matched");
                                        listener.onError(context, "Response Hash not matched");
                                        // Only this failure path also dismisses the shared
                                        // progress dialog.
                                        ProgressDialogUtils.dismissDialog();

                                    }

                                } catch (Exception e) {
                                    Logger.logException(e);
                                }



                            }
                            // A successful response with a null body returns without notifying the
                            // listener.
                            return;

                        }else{

                            // Error bodies are passed to ServiceHelper; if reading or handling it
                            // throws, the generic message is sent instead.
                            if(response.errorBody()!=null){
                                try{
                                    String errorBody = response.errorBody().string();
                                    listener.onError(context, ServiceHelper.handleServiceError(errorBody));
                                }catch (Exception e){
                                    listener.onError(context,context.getString(StringIds.GENERIC_ERROR));
                                    Logger.logException(e);
                                }
                                return;
                            }

                        }

                        // Reached only for an unsuccessful response with no error body.
                        listener.onError(context,context.getString(StringIds.GENERIC_ERROR));



                    }
                });
            }else{
                listener.onError(context,context.getString(StringIds.NO_CONNECTION));
            }



        }catch (Exception e){
            // Failures while building or signing the request dismiss the progress dialog and are
            // logged; the listener is not called.
            ProgressDialogUtils.dismissDialog();
            Logger.logException(e);
        }






    }
}
