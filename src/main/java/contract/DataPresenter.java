package contract;

import android.content.Context;

/** Loads a connector dataset by its discoveryType, with the request data each form sends. */
public interface DataPresenter {
    void loadLocationData(Context context, String params, String uniqueId, String location, String brand, String brTitle, String profileType);

    void loadInputData(Context context, String params, String input);

    void loadTypeData(Context context, String params);
}
