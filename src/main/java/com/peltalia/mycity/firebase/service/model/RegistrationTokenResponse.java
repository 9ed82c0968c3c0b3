/*
 * Empty reply type for token registration; its body carries no fields.
 */
package com.peltalia.mycity.firebase.service.model;

public class RegistrationTokenResponse {
}
