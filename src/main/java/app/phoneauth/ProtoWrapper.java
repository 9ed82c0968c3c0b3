/*
 * Generic marker tying a wrapper type to the zzgt proto type it wraps.
 */
package app.phoneauth;

import com.google.android.gms.internal.firebase_auth.zzgt;

public interface ProtoWrapper<Wrapper extends ProtoWrapper<?, ?>, Proto extends zzgt> {
}
