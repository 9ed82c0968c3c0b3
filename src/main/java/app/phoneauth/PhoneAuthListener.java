/*
 * Hook that receives a finished verification's status and credential; PhoneAuthStub uses it in
 * place of its failure path when an AuthOperation has a listener set.
 */
package app.phoneauth;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

interface PhoneAuthListener {
    void onVerificationCompleted(@NonNull Status status, @NonNull PhoneAuthCredential credential) throws RemoteException;
}
