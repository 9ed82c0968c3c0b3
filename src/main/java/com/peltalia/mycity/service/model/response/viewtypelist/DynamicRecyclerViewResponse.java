/*
 * Declares an empty dynamic list response type with no fields or methods.
 */
package com.peltalia.mycity.service.model.response.viewtypelist;

public class DynamicRecyclerViewResponse {
}
