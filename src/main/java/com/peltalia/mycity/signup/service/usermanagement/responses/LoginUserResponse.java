/*
 * Declares an empty login response type with no fields or methods.
 */
package com.peltalia.mycity.signup.service.usermanagement.responses;

public class LoginUserResponse {
}
