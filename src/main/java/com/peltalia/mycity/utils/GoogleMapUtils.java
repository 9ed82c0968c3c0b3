package com.peltalia.mycity.utils;

/** Map helper of the smart-city screens; they only create it. */
public class GoogleMapUtils {
}
