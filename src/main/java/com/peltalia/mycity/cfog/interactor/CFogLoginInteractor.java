/*
 * Logs a user in with email and password, then registers the device for push notifications with
 * two services before reporting the result. loginTask turns the credentials into JSON,
 * Base64-encodes them and sends them. On success it registers the stored GCM id under the returned
 * id, then createRegisterFCMNotiPayload builds a second registration that callRegFCMTokenAPI
 * sends. Failures in the login call or the first registration go to loginFailure. Most outcomes of
 * the second registration still end in loginSuccess. The progress dialog opened in loginTask is
 * dismissed in every branch where the chain stops.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.contracts.CFogLoginContracts;
import com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration.CFogDeviceTokenregistrationRequest;
import com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration.CFogDeviceTokenregistrationResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogRequest;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenRequest;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.firebase.service.repository.RegisterFCMTokenRepository;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every result reaches the caller through output from a Retrofit callback, never as a return
 * value, so callers must wait for loginSuccess or loginFailure.
 */
public class CFogLoginInteractor implements CFogLoginContracts.Interactor {

    /**
     * Set once in the constructor and read from every nested callback, including ones that run
     * after loginTask has returned.
     */
    private CFogLoginContracts.InteractionOutput output;

    public CFogLoginInteractor(CFogLoginContracts.InteractionOutput output) {
        this.output = output;
    }

    /**
     * Last step of the login chain. A successful response, an error response with a body, and a
     * network failure all call loginSuccess with the original login response. Only an error
     * response without a body ends with just a toast.
     */
    private void callRegFCMTokenAPI(final RegistrationTokenRequest request, final Context context, final CFogResponse cFogResponse){
        JsonElement innerObject = null;
        Gson gson = new Gson();
        innerObject = gson.toJsonTree(request);
        // The Authorization header is the token AppPreferences holds at the moment of the call,
        // prefixed with "Bearer "; the second argument is the same fixed tenant value used in the
        // payload.
        Call<RegistrationTokenResponse> call =  new RegisterFCMTokenRepository().getRegisterFCMTokenService(context).registerDeviceToken("Bearer " + new AppPreferences().getToken(context), "imphal.com", innerObject);
        call.enqueue(new Callback<RegistrationTokenResponse>() {
            @Override
            public void onResponse(Call<RegistrationTokenResponse> call, Response<RegistrationTokenResponse> response) {
                // This is the final network call, so the dialog shown in loginTask is closed here
                // whatever the outcome.
                ProgressDialogUtils.dismissDialog();

                if (response.isSuccessful()) {
                    output.loginSuccess(context, cFogResponse);

                } else {
                    ResponseBody messageBody = response.errorBody();
                    ProgressDialogUtils.dismissDialog();
                    if (messageBody != null) {
                        // loginSuccess is called before the error body is read, so the user is let
                        // in even though this registration was rejected; the toast that follows
                        // shows the parsed server message.
                        output.loginSuccess(context, cFogResponse);
                        try {
                            // Reading the body can throw an IOException, which lands in the catch
                            // and shows the generic message instead.
                            String errorString = response.errorBody().string();
                            Utilities.showToast(context, ServiceHelper.handleServiceError(errorString));


                        } catch (Exception e) {
                            Utilities.showToast(context, context.getString(R.string.some_thing_went_wrong));
                            e.printStackTrace();
                        }
                    } else {
                        Utilities.showToast(context, context.getString(R.string.some_thing_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<RegistrationTokenResponse> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Utilities.showToast(context, context.getString(R.string.some_thing_went_wrong));
                // A network failure here still completes the login once the toast is shown.
                output.loginSuccess(context, cFogResponse);

            }
        });

    }


    /**
     * The caller passes the phone number from the login response as user_id. The device id and
     * stored GCM id are read through the application context, and the OS type, app id and tenant
     * are fixed values.
     */
    private void createRegisterFCMNotiPayload(String user_id, Context context, final CFogResponse cFogResponse) {
        RegistrationTokenRequest request = new RegistrationTokenRequest();
        request.setDeviceId(Utilities.getDeviceId(context.getApplicationContext()));
        request.setDeviceToken(new AppPreferences().getGCMID(context.getApplicationContext()));
        request.setUserId(user_id);
        request.setOsType("ANDROID");
        request.setAppId("CITIZEN-CFOG");
        request.setTenantId("imphal.com");

        // The dialog is left open here because callRegFCMTokenAPI dismisses it in each of its
        // callbacks.
        callRegFCMTokenAPI(request, context, cFogResponse);
    }

    @Override
    public void loginTask(final Context context, final String userId, String password) {
        // The connectivity check runs before the dialog is shown, so the offline branch has
        // nothing to dismiss.
        if (Utilities.isOnline(context)) {
            Gson gson = new Gson();
            JsonElement innerObject = null;
            CFogRequest cFogRequest = new CFogRequest();
            cFogRequest.setEmail(userId);
            cFogRequest.setPassword(password);
            // Gson builds the JSON object from the two fields set above, and toString gives its
            // compact text form, which is what gets encoded.
            innerObject = gson.toJsonTree(cFogRequest);
            String cFogRequeststr = innerObject.toString();



            try {
                // NO_WRAP produces the Base64 text as one line with no line breaks. If getBytes
                // throws, the empty catch leaves cFogRequeststr as the plain JSON text, and that
                // is what is sent.
                cFogRequeststr = Base64.encodeToString(cFogRequeststr.getBytes("UTF-8"), Base64.NO_WRAP);
            }catch (Exception e){

            }

            // From here the dialog stays up across all three chained calls until a terminal branch
            // dismisses it.
            ProgressDialogUtils.showDialog(context, R.color.cfog_colorPrimaryDark, R.color.cfog_colorPrimary);
            Call<CFogResponse> call = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, false).loginTask(cFogRequeststr);
            call.enqueue(new Callback<CFogResponse>() {
                @Override
                public void onResponse(Call<CFogResponse> call, Response<CFogResponse> response) {
                    // On success the dialog is not dismissed, because the device token
                    // registration continues the chain.
                    if (response.isSuccessful()) {
                        final CFogResponse cFogResponse = response.body();
                        CFogDeviceTokenregistrationRequest cFogDeviceTokenregistrationRequest = new CFogDeviceTokenregistrationRequest();
                        cFogDeviceTokenregistrationRequest.setDeviceToken(new AppPreferences().getGCMID(context));
                        cFogDeviceTokenregistrationRequest.setPlatformType("android");

                        // response.body() here returns the same object already held in
                        // cFogResponse; its id selects which account the GCM id is registered
                        // under.
                        Call<CFogDeviceTokenregistrationResponse> calldT = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, false).registerDeviceToken(cFogDeviceTokenregistrationRequest, response.body().getId());
                        calldT.enqueue(new Callback<CFogDeviceTokenregistrationResponse>() {
                            @Override
                            public void onResponse(Call<CFogDeviceTokenregistrationResponse> call, Response<CFogDeviceTokenregistrationResponse> response) {
                                if (response.isSuccessful()) {

                                    // The phone number from the login response, not the email
                                    // typed in, becomes the user id for the push registration.
                                    createRegisterFCMNotiPayload(cFogResponse.getUser().getPhone(), context, cFogResponse);

                                } else {
                                    // The inner response parameter shadows the outer one, so this
                                    // error body belongs to the device token registration, not the
                                    // login.
                                    ResponseBody messageBody = response.errorBody();
                                    ProgressDialogUtils.dismissDialog();
                                    if (messageBody != null) {
                                        try {
                                            String errorString = response.errorBody().string();
                                            // handleServiceError turns the raw error body text
                                            // into the message handed to the view.
                                            output.loginFailure(ServiceHelper.handleServiceError(errorString));
                                        } catch (Exception e) {
                                            output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                                            e.printStackTrace();
                                        }
                                    } else {
                                        output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CFogDeviceTokenregistrationResponse> call, Throwable t) {
                                ProgressDialogUtils.dismissDialog();
                                output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                            }
                        });

                    } else {
                        // The login call itself was rejected, so no registration is attempted.
                        ResponseBody messageBody = response.errorBody();
                        ProgressDialogUtils.dismissDialog();
                        if (messageBody != null) {
                            try {
                                String errorString = response.errorBody().string();
                                output.loginFailure(ServiceHelper.handleServiceError(errorString));
                            } catch (Exception e) {
                                output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                        }
                    }

                }

                @Override
                public void onFailure(Call<CFogResponse> call, Throwable t) {
                    // Transport-level failure of the login call, such as a timeout.
                    ProgressDialogUtils.dismissDialog();
                    output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                }
            });
        } else {
            // The request is never sent when offline, and no dialog was opened.
            output.loginFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

}
