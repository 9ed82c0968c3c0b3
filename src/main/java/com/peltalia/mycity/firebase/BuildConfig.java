package com.peltalia.mycity.firebase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.firebase";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "imphalprod";
}
