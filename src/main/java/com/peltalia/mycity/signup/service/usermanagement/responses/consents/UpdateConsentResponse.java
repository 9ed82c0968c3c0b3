/*
 * Declares an empty consent update response type with no fields or methods.
 */
package com.peltalia.mycity.signup.service.usermanagement.responses.consents;

public class UpdateConsentResponse {
}
