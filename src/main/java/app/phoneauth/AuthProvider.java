package app.phoneauth;

import android.os.RemoteException;

import com.google.firebase.auth.UserProfileChangeRequest;

/**
 * The remote auth service; each call answers through the callbacks it is given.
 */
public interface AuthProvider {
    void exchangeRefreshToken(String refreshToken, PhoneAuthCallbacks callbacks) throws RemoteException;

    void updateProfile(String accessToken, UserProfileChangeRequest request, PhoneAuthCallbacks callbacks) throws RemoteException;
}
