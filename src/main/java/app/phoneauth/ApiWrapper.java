/*
 * Concrete GoogleApi subclass with a public constructor, so callers can build a client for any
 * options type directly.
 */
package app.phoneauth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

public final class ApiWrapper<O extends Api.ApiOptions> extends GoogleApi<O> {
    /**
     * Forwards all four arguments unchanged to GoogleApi and adds no state of its own.
     */
    public ApiWrapper(@NonNull Context context, Api<O> api, O o, StatusExceptionMapper statusExceptionMapper) {
        super(context, api, o, statusExceptionMapper);
    }
}
