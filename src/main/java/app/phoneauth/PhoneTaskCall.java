/*
 * Task call that carries a string id, which Filter implementations such as ProviderFilter look up.
 */
package app.phoneauth;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;

public abstract class PhoneTaskCall<A extends Api.AnyClient, T> extends TaskApiCall<A, T> {
    abstract String getId();
}
