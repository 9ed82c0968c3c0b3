package network;

import android.content.Context;

import com.peltalia.grievances.retrofitlibrary.services.CFOGApiService;
import com.peltalia.grievances.retrofitlibrary.services.GetDataService;
import com.peltalia.gurugramsmartsolutions.service.request.SmartSolutionServcie;
import com.peltalia.mycity.utils.BuildConfig;

import app.discovery.DataPresenterImpl;
import contract.DataPresenter;
import listeners.ApiResponseListener;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The connector client. Its singleton builds the Retrofit service of the signed get-data endpoint;
 * made with a listener, it is the screens' side of DataPresenterImpl, which reports to that listener.
 */
public class ApiClient {
    /** The connector's host, as GetDataSetsContoller names it. */
    private static final String BASE_URL = "https://dashboard.civicportal.example/";
    /** The hosts of the task and file services (grievances) and of the pond-incident connector. */
    private static final String GRIEVANCES_URL = "https://dashboard.city.example/";
    private static final String INCIDENTS_URL = "https://dashboard.municipal.example/";
    private static ApiClient instance;
    private DataPresenter presenter;

    private ApiClient() {
    }

    /** Every load of this client goes through one presenter. */
    public ApiClient(ApiResponseListener listener) {
        presenter = new DataPresenterImpl(listener);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public SmartSolutionServcie getApiService(Context context) {
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.serverUrl(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SmartSolutionServcie.class);
    }

    /** A dataset that takes no input. */
    public void fetchData(Context context, String type) {
        presenter.loadTypeData(context, type);
    }

    /** A dataset for one input value, such as the flows of a station. */
    public void requestLocationData(Context context, String type, String input) {
        presenter.loadInputData(context, type, input);
    }

    /** The property values of one flow; the last three values come back with the result. */
    public void requestPropertyValues(Context context, String type, String uniqueId, String location, String brand, String brTitle, String profileType) {
        presenter.loadLocationData(context, type, uniqueId, location, brand, brTitle, profileType);
    }

    /** The task, history, feedback and issue services. */
    public static GetDataService getClient(Context context) {
        return getClient(context, GRIEVANCES_URL);
    }

    /** The same services at the given host, such as a file service to upload to. */
    public static GetDataService getClient(Context context, String url) {
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.serverUrl(url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GetDataService.class);
    }

    /** The pond-incident (grievance) connector. */
    public static CFOGApiService getService(Context context) {
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.serverUrl(INCIDENTS_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CFOGApiService.class);
    }
}
