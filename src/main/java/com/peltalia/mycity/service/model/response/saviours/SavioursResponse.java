/*
 * Declares an empty saviours response type with no fields or methods.
 */
package com.peltalia.mycity.service.model.response.saviours;

public class SavioursResponse {
}
