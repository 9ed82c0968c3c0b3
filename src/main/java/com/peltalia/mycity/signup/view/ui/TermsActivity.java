/*
 * Loads the consent texts, lets the user agree to them, then sends the mobile number with the
 * agreed consent names as a sign-up. getConsents runs from onCreate and fills mConsents, and the
 * public set and remove methods fill the two maps. agree() checks the count of agreed consents
 * against the list and sends the request. onSignupSuccess then moves on to VerifyOTPActivity.
 */
package com.peltalia.mycity.signup.view.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.SignupUser;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupUserResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.ConsentsResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.Datum;
import com.peltalia.mycity.signup.view.ui.adapter.ConsentsAdapter;
import com.peltalia.mycity.signup.viewmodel.SignupApiCallback;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The consents of a new mobile number: once each is agreed to, the sign-up is sent with them, which sends the
 * OTP, and VerifyOTPActivity follows with this screen's extras.
 */
public class TermsActivity extends BaseActivity implements SignupApiCallback {

    /**
     * Filled in place once the consents arrive; it stays empty until then, which also stops
     * agree() from sending.
     */
    private final List<Datum> mConsents = new ArrayList<>();
    /** Consents whose text is shown. */
    private final Map<String, Boolean> mCSelectedPolicies = new HashMap<>();
    /** Consents agreed to: name and text. */
    private final Map<String, String> mSelectedPolicies = new LinkedHashMap<>();
    private ConsentsAdapter mConsentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        RecyclerView recyclerView = findViewById(R.id.terms_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mConsentsAdapter = new ConsentsAdapter(this, mConsents);
        recyclerView.setAdapter(mConsentsAdapter);
        findViewById(R.id.terms_agree).setOnClickListener(v -> agree());
        getConsents();
    }

    private void getConsents() {
        showProgress();
        // The filter is an empty JSON object, so no condition is sent.
        SignupRepository.getApiRequest(this).getConsentsAPI("{}", "Bearer " + getAppPreferences().getToken(this))
                .enqueue(new Callback<List<ConsentsResponse>>() {
                    @Override
                    public void onResponse(Call<List<ConsentsResponse>> call, Response<List<ConsentsResponse>> response) {
                        ProgressDialogUtils.dismissDialog();
                        // A null body counts as a failure, since the loop below would throw on it.
                        if (!response.isSuccessful() || response.body() == null) {
                            Utilities.showToast(TermsActivity.this, getString(R.string.some_thing_went_wrong));
                            return;
                        }
                        // Flattens the data of every set into one list: two sets of 2 and 1
                        // consents give 3 rows, and a set with null data adds none.
                        for (ConsentsResponse consents : response.body()) {
                            if (consents.getData() != null) {
                                mConsents.addAll(consents.getData());
                            }
                        }
                        mConsentsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<List<ConsentsResponse>> call, Throwable t) {
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(TermsActivity.this, getString(R.string.some_thing_went_wrong));
                    }
                });
    }

    private void agree() {
        // Compares counts only: with 3 consents and 2 agreed, 2 < 3 shows the toast. The map is
        // keyed by name, so agreeing twice to one name still counts once.
        if (mConsents.isEmpty() || mSelectedPolicies.size() < mConsents.size()) {
            Utilities.showToast(this, getString(R.string.accept_all_consents));
            return;
        }
        JsonArray consents = new JsonArray();
        // Only the names are sent; the texts stay in the map. LinkedHashMap keeps the names in the
        // order they were agreed to.
        mSelectedPolicies.keySet().forEach(consents::add);
        JsonObject body = new JsonObject();
        // Read from the extra that the login screen put in.
        body.addProperty("mobile", getIntent().getStringExtra("mobile"));
        body.add("consents", consents);
        showProgress();
        new SignupUser(this).createNewUser(body, this);
    }

    private void showProgress() {
        ProgressDialogUtils.showDialog(this, ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    @Override
    public void onSignupSuccess(SignupUserResponse response) {
        ProgressDialogUtils.dismissDialog();
        // Copying getIntent() carries mobile and the login continuation on to the OTP screen.
        startActivity(new Intent(getIntent()).setClass(this, VerifyOTPActivity.class));
        finish();
    }

    @Override
    public void onSignupFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, message);
    }

    public void setCSelectedPolicies(String name, boolean shown) {
        mCSelectedPolicies.put(name, shown);
    }

    /**
     * Removing a name and putting false both make isChecked return false for it.
     */
    public void removeCPolicies(String name) {
        mCSelectedPolicies.remove(name);
    }

    /**
     * Boolean.TRUE.equals treats a missing name as false instead of unboxing null, which would
     * throw.
     */
    public boolean isChecked(String name) {
        return Boolean.TRUE.equals(mCSelectedPolicies.get(name));
    }

    /**
     * Putting a name again replaces its text but keeps its first position in the order.
     */
    public void setmSelectedPolicies(String name, String description) {
        mSelectedPolicies.put(name, description);
    }

    public void removePolicies(String name) {
        mSelectedPolicies.remove(name);
    }
}
