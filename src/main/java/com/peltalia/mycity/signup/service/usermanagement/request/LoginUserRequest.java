/*
 * Declares an empty login request type with no fields or methods.
 */
package com.peltalia.mycity.signup.service.usermanagement.request;

public class LoginUserRequest {
}
