/*
 * Declares an empty token response type with no fields or methods.
 */
package com.peltalia.mycity.signup.service.firebasetoken.response;

public class FirebaseTokenGenerationResponse {
}
