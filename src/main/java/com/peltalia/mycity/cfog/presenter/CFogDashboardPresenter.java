package com.peltalia.mycity.cfog.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltalia.mycity.cfog.contracts.CFogDashboardContracts;
import com.peltalia.mycity.cfog.contracts.CFogLoginContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.interactor.CFogDashboardInteractor;
import com.peltalia.mycity.cfog.interactor.CFogLoginInteractor;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.commonresources.constants.CFOGConstants;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The pond dashboard: signs the user in to the pond and farm service (the mobile number without +91, and the
 * password made from it) when not yet signed in, then fetches the ponds or farms; fetches a pond's diseases; opens a
 * pond's own dashboard.
 */
public class CFogDashboardPresenter implements CFogDashboardContracts.InteractionOutput, CFogLoginContracts.InteractionOutput {
    private final CFogDashboardContracts.View view;
    private final CFogDashboardContracts.Interactor interactor;
    private final AppPreferences appPreferences = new AppPreferences();
    private String productType;

    public CFogDashboardPresenter(CFogDashboardContracts.View view) {
        this.view = view;
        this.interactor = new CFogDashboardInteractor(this);
    }

    /** productType: AgriFog for farms, AquaFog for ponds. */
    public void getAllPonds(Context context, String productType) {
        this.productType = productType;
        if (appPreferences.iscFogUserAlreadyLoggedIn(context)) {
            interactor.getAllPonds(context, productType);
        } else {
            String mobile = appPreferences.getUDMobileNumber(context).replaceFirst("^\\+91", "");
            new CFogLoginInteractor(this).loginTask(context, mobile, mobile + "@" + new CFOGConstants().cFOGSuffix);
        }
    }

    /** productType "rice" asks for a farm's rice diseases, any other for a pond's. */
    public void getDiseases(Context context, String pondId, String productType) {
        interactor.getDiseases(context, pondId, productType);
    }

    /** Opens the pond's own dashboard (its sensors and diseases) with the extras of this one. */
    public void navigateToDashboard(Context context, Pond pond) {
        Intent intent = new Intent(context, cFogDashboardActivity.class);
        intent.putExtras(((Activity) context).getIntent());
        intent.putExtra("pond", pond);
        context.startActivity(intent);
    }

    @Override
    public void loginSuccess(Context context, CFogResponse cFogResponse) {
        appPreferences.setcFogToken(context, cFogResponse.getId());
        appPreferences.setcFogPhone(context, cFogResponse.getUser().getPhone());
        appPreferences.setIscFogUserAlreadyLoggedIn(context, true);
        interactor.getAllPonds(context, productType);
    }

    @Override
    public void loginFailure(String message) {
        view.showError(message);
    }

    @Override
    public void onPondsSuccess(Context context, PondResponse pondResponse) {
        view.showPonds(pondResponse != null && pondResponse.getPonds() != null ? pondResponse.getPonds() : new ArrayList<>());
    }

    @Override
    public void onPondsFailure(String message) {
        view.showError(message);
    }

    @Override
    public void onDiseasesSuccess(Context context, List<CFogDiseasesResponse> diseases) {
        view.showDiseases(diseases != null ? diseases : new ArrayList<>());
    }

    @Override
    public void onDiseasesFailure(String message) {
        view.showError(message);
    }
}
