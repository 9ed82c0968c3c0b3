/*
 * Declares an empty panics response type with no fields or methods.
 */
package com.peltalia.mycity.service.model.response.panics;

public class PanicsResponse {
}
