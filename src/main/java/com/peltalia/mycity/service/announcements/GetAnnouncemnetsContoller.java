/*
 * Fetches a tenant's announcements, newest first, and hands the list or an error message to an
 * AnnouncementsResponseCallback. Each overload builds a JSON filter string by concatenation, adds
 * a bearer token from AppPreferences and enqueues the call with this object as the Retrofit
 * callback. The overloads differ only in whether they filter by one user id and whether they pass
 * a search-after cursor for a later page. Results go to whichever callback was stored last.
 */
package com.peltalia.mycity.service.announcements;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.response.AnnouncementsResponse;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.AnnouncementsResponseCallback;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAnnouncemnetsContoller implements Callback<List<AnnouncementsResponse>> {
    private AnnouncementsResponseCallback mApiCallback;
    private Context mContext;
    /**
     * The source of the token that is prefixed with "Bearer " on every request below.
     */
    private AppPreferences appPreferences = new AppPreferences();

    public GetAnnouncemnetsContoller(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Requests the first page for the whole tenant, so searchafter is an empty array.
     */
    public void getNotification(AnnouncementsResponseCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        String where = "{\"order\":" + "\"lastUpdated DESC\"," + "\"where\":{\"tenantId\":\"tenant.example\"}," + "\"limit\":" + APIConstants.API_LIMIT + "," + "\"searchafter\":[]}";
        BaseApplication.getInstance().getRestClient().getAnnouncements("Bearer " + appPreferences.getToken(mContext), "tenant.example", where).enqueue(this);
    }

    /**
     * searchAfter is placed between the brackets unchanged, so it must already be valid JSON
     * values. For example, "42" gives "searchafter": [42], while a text cursor needs its own
     * quotes.
     */
    public void getNotification(AnnouncementsResponseCallback mApiCallback, String searchAfter) {
        this.mApiCallback = mApiCallback;
        String where = "{\"order\":" + "\"lastUpdated DESC\"," + "\"where\":{\"tenantId\":\"tenant.example\"}," + "\"limit\":" + APIConstants.API_LIMIT + "," + "\"searchafter\": [" + searchAfter + "]" + "}";
        BaseApplication.getInstance().getRestClient().getAnnouncements("Bearer " + appPreferences.getToken(mContext), "tenant.example", where).enqueue(this);
    }

    /**
     * userId goes through JSONObject.quote, which adds quotes and escapes, so "u1" becomes ["u1"]
     * inside userIds.inq. searchAfter is inserted raw, as in the two-argument overload.
     */
    public void getNotification(AnnouncementsResponseCallback mApiCallback, String userId, String searchAfter) {
        this.mApiCallback = mApiCallback;
        String where = "{\"order\":" + "\"lastUpdated DESC\"," + "\"where\":{\"tenantId\":\"tenant.example\"" + ",\"userIds\":{\"inq\": [" + JSONObject.quote(userId) + "]}" + "},\"limit\":" + APIConstants.API_LIMIT + "," + "\"searchafter\": [" + searchAfter + "]}";
        BaseApplication.getInstance().getRestClient().getAnnouncements("Bearer " + appPreferences.getToken(mContext), "tenant.example", where).enqueue(this);
    }

    /**
     * Uses the same user filter as the three-argument overload, but starts from the first page
     * with an empty searchafter.
     */
    public void getNotifications(AnnouncementsResponseCallback mApiCallback, String userId) {
        this.mApiCallback = mApiCallback;
        String where = "{\"order\":" + "\"lastUpdated DESC\"," + "\"where\":{\"tenantId\":\"tenant.example\"" + ",\"userIds\":{\"inq\": [" + JSONObject.quote(userId) + "]}" + "},\"limit\":" + APIConstants.API_LIMIT + "," + "\"searchafter\": []}";
        BaseApplication.getInstance().getRestClient().getAnnouncements("Bearer " + appPreferences.getToken(mContext), "tenant.example", where).enqueue(this);
    }

    @Override
    public void onFailure(Call<List<AnnouncementsResponse>> call, Throwable t) {
        mApiCallback.onAnnouncementFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<AnnouncementsResponse>> call, Response<List<AnnouncementsResponse>> response) {
        // Success passes the parsed list. A failure with an error body passes the message that
        // ServiceHelper extracts, and a failure without one calls nothing.
        if (response.isSuccessful()) {
            mApiCallback.onAnnouncementSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                mApiCallback.onAnnouncementFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                // If reading or parsing the error body throws, the generic string resource is
                // reported instead.
                e.printStackTrace();
                mApiCallback.onAnnouncementFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
