/*
 * Empty marker interface annotated with KeepForSdk; it declares no members.
 */
package app.sdk;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface SdkApiMarker {}
