/*
 * Posts group creation and member additions to the chat server through Retrofit and relays each
 * answer to a ChatCallback. Both request methods store their callback in the shared chatCallback
 * field, then enqueue with this object as the Retrofit callback. An answer therefore goes to
 * whichever callback was stored last.
 */
package com.peltalia.mycity.groupchat.retrofit.usergroups;

import android.app.Application;

import com.google.gson.JsonElement;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Creates chat groups and adds their members on the chat server. The answer's JSON goes to the callback's
 * onSuccess; the request code only tells the caller's requests apart.
 */
public class GroupController extends BaseController implements Callback<JsonElement> {

    public GroupController(Application application) {
        this.application = application;
    }

    public void createGroup(CreateGroupBean createGroupBean, int requestCode, ChatCallback callback) {
        chatCallback = callback;
        init().create(GroupService.class).createGroup(createGroupBean).enqueue(this);
    }

    public void addMembersToGroup(GroupMembersBean groupMembersBean, int requestCode, ChatCallback callback) {
        chatCallback = callback;
        init().create(GroupService.class).addMembersToGroup(groupMembersBean).enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        if (response.isSuccessful()) {
            // A 2xx answer passes its parsed JSON, which is null for an empty body.
            chatCallback.onSuccess(response.body());
        } else {
            // Any other status reports the HTTP status message rather than the body.
            chatCallback.onFailure(response.message());
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // Transport or parsing failures report the exception's message, which may be null.
        chatCallback.onFailure(t.getMessage());
    }

    interface GroupService {
        @POST("groups")
        Call<JsonElement> createGroup(@Body CreateGroupBean createGroupBean);

        @POST("groups/members")
        Call<JsonElement> addMembersToGroup(@Body GroupMembersBean groupMembersBean);
    }
}
