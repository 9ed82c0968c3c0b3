/*
 * Three roles of the pond dashboard: cFogDashboardActivity implements View, and
 * CFogDashboardPresenter implements InteractionOutput and drives a CFogDashboardInteractor as the
 * Interactor. A request goes from view to presenter to Interactor, and its answer comes back
 * through the matching success or failure method. The presenter then hands View either a list,
 * with an empty one in place of null, or an error message.
 */
package com.peltalia.mycity.cfog.contracts;

import android.content.Context;

import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;

import java.util.List;

/** The user's ponds or farms, and a pond's diseases. */
public interface CFogDashboardContracts {

    interface View {
        void showPonds(List<Pond> ponds);

        void showDiseases(List<CFogDiseasesResponse> diseases);

        void showError(String message);
    }

    interface Interactor {
        void getAllPonds(Context context, String productType);

        void getAllPonds(Context context, String url, String jsonObject);

        void getDiseases(Context context, String pondId, String productType);

        void getDiseases(Context context, String pondId, String productType, String appName);
    }

    interface InteractionOutput {
        void onPondsSuccess(Context context, PondResponse pondResponse);

        void onPondsFailure(String message);

        void onDiseasesSuccess(Context context, List<CFogDiseasesResponse> diseases);

        void onDiseasesFailure(String message);
    }
}
