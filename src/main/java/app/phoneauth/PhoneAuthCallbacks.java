/*
 * Binder callbacks that a remote auth service invokes while one operation runs; each may throw
 * RemoteException, as IInterface methods do. PhoneAuthStub accepts each callback in one state
 * only, except onFailure and onVerificationCompleted: onRecaptchaReady in state 1,
 * onSessionInitialized 2, onTokenStatus 3, onAppVerified 4, onSessionStarted 5, onSmsRetrieved 6,
 * onPhoneNumberSet 7, onLinkComplete 9. The credential, verification-id and token-refresh
 * callbacks belong to state 8, which they never leave.
 */
package app.phoneauth;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzav;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.auth.PhoneAuthCredential;

public interface PhoneAuthCallbacks extends IInterface {
    void onSessionStarted() throws RemoteException;

    void onAppVerified(zzav appVerification) throws RemoteException;

    void onVerificationCompleted(Status status, PhoneAuthCredential phoneAuthCredential) throws RemoteException;

    void onSmsRetrieved() throws RemoteException;

    void onCredentialAvailable(PhoneAuthCredential phoneAuthCredential) throws RemoteException;

    void onRecaptchaReady(zzao user) throws RemoteException;

    void onSessionInitialized(zzao user, zzaj sessionInfo) throws RemoteException;

    void onTokenStatus(zzx tokenStatus) throws RemoteException;

    void onFailure(Status status) throws RemoteException;

    void onLinkComplete() throws RemoteException;

    void onPhoneNumberSet(String phoneNumber) throws RemoteException;

    void onVerificationIdReady(String verificationId) throws RemoteException;

    void onTokenRefreshed(String verificationId) throws RemoteException;
}
