/*
 * Base for API options that can be cloned and carry a package-visible released flag.
 */
package app.phoneauth;

import com.google.android.gms.common.api.Api;

public abstract class ApiOptionsBase implements Api.ApiOptions, Cloneable {
    boolean released;

    @Override
    public abstract Object clone() throws CloneNotSupportedException;
}
