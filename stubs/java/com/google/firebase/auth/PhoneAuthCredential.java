// Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not served): the credential a phone verification yields.
package com.google.firebase.auth;

public class PhoneAuthCredential implements Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
