// Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth is not served): only the resend token the phone-auth callbacks hand on.
package com.google.firebase.auth;

public class PhoneAuthProvider {

    /**
     * Lets a later verification request ask for the code to be sent again.
     */
    public static class ForceResendingToken {

        public static ForceResendingToken b() {
            return new ForceResendingToken();
        }
    }
}
