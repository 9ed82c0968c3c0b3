/*
 * Checks the OTP against the server and, on success, runs three requests in a chain, each callback
 * starting the next: OTP validation, then token generation with the password that validation
 * returned, then the user-details fetch. One progress dialog opens when verifyOTP or resendOTP
 * starts a request and stays up through the whole chain; only the last success and the failure
 * callbacks dismiss it. The steps share state through AppPreferences and through the mobile number
 * read once in onCreate. A receiver registered for the screen's lifetime fills the OTP field from
 * broadcasts, and a separate button asks for the OTP to be sent again.
 */
package com.peltalia.mycity.signup.view.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.usermanagement.GetUserDetails;
import com.peltalia.mycity.signup.service.usermanagement.ResendOTP;
import com.peltalia.mycity.signup.service.usermanagement.SignupValidateOTP;
import com.peltalia.mycity.signup.service.usermanagement.TokenGeneration;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupValidateOTPResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;
import com.peltalia.mycity.signup.viewmodel.ResendOTPCallback;
import com.peltalia.mycity.signup.viewmodel.SignupVerifyOTPCallback;
import com.peltalia.mycity.signup.viewmodel.TokenApiCallback;
import com.peltalia.mycity.signup.viewmodel.UserDetailsCallback;
import com.peltalia.mycity.tokenauthenticator.service.verifyotp.TokenGenerationRequest;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The OTP sent to the "mobile" extra, typed or filled from the SMS that SmsListener passes on. A valid OTP gets the
 * tokens and then the user's details, which sign the user in; the screen named by "className" then opens with this
 * screen's extras (the login continuation).
 */
public class VerifyOTPActivity extends BaseActivity implements SignupVerifyOTPCallback, TokenApiCallback,
        UserDetailsCallback, ResendOTPCallback {

    /** The action SmsListener broadcasts an OTP SMS to, with the OTP in "messagebody". */
    public static final String OTP_RECEIVED = "com.peltalia.mycity.utils.imphal.com.credetentials.VerifyOTPActivity";
    private static final String TAG = "VerifyOTPActivity";
    private static final int SMS_PERMISSION_REQUEST_CODE = 3;

    private EditText mOTPEditText;
    private String mMobile;
    /**
     * Only overwrites the field's text; the user still has to press submit. A null "messagebody"
     * extra clears the field.
     */
    private final BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mOTPEditText.setText(intent.getStringExtra("messagebody"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        mMobile = getIntent().getStringExtra("mobile");
        mOTPEditText = findViewById(R.id.verify_otp_code);
        findViewById(R.id.verify_otp_submit).setOnClickListener(v -> verifyOTP());
        findViewById(R.id.verify_otp_resend).setOnClickListener(v -> resendOTP());
        // Registered only after mOTPEditText is assigned on the line above it, so onReceive never
        // sees a null field. RECEIVER_NOT_EXPORTED means broadcasts from other apps are not
        // delivered to it.
        ContextCompat.registerReceiver(this, mSmsReceiver, new IntentFilter(OTP_RECEIVED), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The permission is only requested here, while the receiver above is already registered
        // either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, SMS_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; this activity has no other place that
        // unregisters it.
        unregisterReceiver(mSmsReceiver);
        super.onDestroy();
    }

    /**
     * A fresh object on each call, so verifyOTP can add "otp" to it without affecting the one
     * resendOTP sends.
     */
    private JsonObject mobileBody() {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mMobile);
        return body;
    }

    private void showProgress() {
        ProgressDialogUtils.showDialog(this, ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    private void verifyOTP() {
        // Trimmed first, so an input of " 1234 " is sent as "1234" and a field holding only spaces
        // counts as empty.
        String otp = mOTPEditText.getText().toString().trim();
        // An empty OTP shows the field error and returns before the dialog opens, so no request
        // starts and nothing needs dismissing.
        if (otp.isEmpty()) {
            mOTPEditText.setError(getString(R.string.enter_otp));
            return;
        }
        // The body becomes {"mobile": <the mobile extra>, "otp": "1234"} for the example above.
        JsonObject body = mobileBody();
        body.addProperty("otp", otp);
        showProgress();
        new SignupValidateOTP(this).ValidateSignupOTP(body, this);
    }

    private void resendOTP() {
        showProgress();
        // Sends whatever token AppPreferences holds at this point, together with the same mobile
        // body that verifyOTP uses.
        new ResendOTP(this).ResendOTP(getAppPreferences().getToken(this), mobileBody(), this);
    }

    @Override
    public void onSignupverifyOTPSuccess(SignupValidateOTPResponse response) {
        AppPreferences preferences = getAppPreferences();
        // The user id, role id and password are stored under the OTP-verification keys before the
        // token request starts.
        preferences.setUserIdFromVOTP(this, response.getUserId());
        preferences.setRoleIdFromVOTP(this, response.getRoleId());
        // Stores the number from this screen's extra; onSuccess(UserDetailsResponse) later
        // overwrites it with the mobile number the server returns.
        preferences.setUDMobileNumber(this, mMobile);
        preferences.setUDUserPassword(this, response.getPassword());
        // the same request TokenAuthenticator sends to renew the tokens
        TokenGenerationRequest request = new TokenGenerationRequest();
        request.setGrantType("mobile");
        request.setUsername(mMobile);
        request.setPassword(response.getPassword());
        request.setTenantId("imphal.com");
        // The progress dialog is not dismissed here, because the chain goes on; the result arrives
        // in onSuccess(TokenGenerationResponse), or in onFailure if the request fails.
        new TokenGeneration(this).generateToken(new Gson().toJsonTree(request), this);
    }

    @Override
    public void onSignupVerifyOTPFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, message);
    }

    @Override
    public void onSuccess(TokenGenerationResponse response) {
        // Both tokens are saved before the details request starts; getUserData is given no token
        // of its own.
        getAppPreferences().setToken(this, response.getAccesstoken());
        getAppPreferences().setRefreshToken(this, response.getRefreshToken());
        new GetUserDetails(this).getUserData(this);
    }

    @Override
    public void onSuccess(UserDetailsResponse response) {
        // This is the end of the chain, so the dialog that verifyOTP opened is closed here.
        ProgressDialogUtils.dismissDialog();
        AppPreferences preferences = getAppPreferences();
        preferences.setUDUserID(this, response.getUserId());
        preferences.setUDRole(this, response.getRoleId());
        preferences.setUDUserName(this, response.getUsername());
        preferences.setUDFirstName(this, response.getFirstname());
        preferences.setUDLastName(this, response.getLastname());
        // The stored name is the first name only, which is also saved separately as the first
        // name.
        preferences.setName(this, response.getFirstname());
        preferences.setUDEmail(this, response.getEmail());
        preferences.setUDMobileNumber(this, response.getMobile());
        preferences.setUDProfilePic(this, response.getProfilePic());
        preferences.setUDAddress(this, response.getAddress());
        // Set only after every details field has been stored.
        preferences.setIsUserAlreadyLoggedIn(this, true);
        String className = getIntent().getStringExtra("className");
        if (className != null) {
            try {
                // The copy keeps this intent's action, data and extras, so the target screen gets
                // "mobile", "className" and anything else the caller passed.
                startActivity(new Intent(getIntent()).setClass(this, Class.forName(className)));
            } catch (ClassNotFoundException e) {
                // An unknown class name is only logged; the code still reaches finish(), and no
                // other screen opens.
                Logger.error(TAG, "No screen " + className);
            }
        }
        // Runs whether or not a screen was started, so this screen always closes after a
        // successful details fetch.
        finish();
    }

    /** A failed token or details request. */
    @Override
    public void onFailure(String message) {
        // One method serves both TokenApiCallback and UserDetailsCallback, because both interfaces
        // declare onFailure(String).
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, message);
    }

    @Override
    public void onResendSuccess(Response<ResponseBody> response) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, getString(R.string.otp_resent));
    }

    @Override
    public void onResendFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, message);
    }
}
