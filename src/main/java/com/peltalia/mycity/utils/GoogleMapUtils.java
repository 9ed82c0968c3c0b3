package com.peltalia.mycity.utils;

/**
 * Map helper the map screens hold; they call none of its members yet.
 */
public class GoogleMapUtils {
}
