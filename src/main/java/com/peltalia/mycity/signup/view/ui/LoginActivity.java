/*
 * Reads a mobile number, sends it as a sign-up request and, on the reply, opens either the OTP
 * check or the consents screen. sendOTP validates the field, shows the progress dialog and starts
 * the request. onSignupSuccess or onSignupFailure then dismisses the dialog.
 */
package com.peltalia.mycity.signup.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.usermanagement.SignupUser;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupUserResponse;
import com.peltalia.mycity.signup.viewmodel.SignupApiCallback;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

/**
 * Sign-in by mobile number: a known number gets an OTP and goes on to VerifyOTPActivity, a new one to the consents
 * (TermsActivity). Both carry this screen's extras on: the login continuation ("className" and its extras).
 */
public class LoginActivity extends BaseActivity implements SignupApiCallback {

    private EditText mMobileEditText;
    /**
     * Kept from the send, so the extra carries the number that was actually sent even if the field
     * changes while waiting.
     */
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mMobileEditText = findViewById(R.id.login_mobile);
        findViewById(R.id.login_send_otp).setOnClickListener(v -> sendOTP());
    }

    private void sendOTP() {
        mMobile = mMobileEditText.getText().toString().trim();
        // The input is trimmed first, so a field holding only spaces is rejected too.
        if (mMobile.isEmpty()) {
            mMobileEditText.setError(getString(R.string.enter_mobile_number));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mMobile);
        ProgressDialogUtils.showDialog(this, ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorPrimaryDark));
        new SignupUser(this).createNewUser(body, this);
    }

    @Override
    public void onSignupSuccess(SignupUserResponse response) {
        ProgressDialogUtils.dismissDialog();
        Class<?> next = response.isNewUser() ? TermsActivity.class : VerifyOTPActivity.class;
        // Copying getIntent() keeps this screen's action, data and extras; setClass swaps only the
        // target, and mobile is added on top.
        startActivity(new Intent(getIntent()).setClass(this, next).putExtra("mobile", mMobile));
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    public void onSignupFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, message);
    }
}
