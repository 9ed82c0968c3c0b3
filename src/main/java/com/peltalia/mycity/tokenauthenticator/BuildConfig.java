package com.peltalia.mycity.tokenauthenticator;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.tokenauthenticator";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "cityprod";
  public static final String BASE_URL = "https://dashboard.city.example/";
  public static final String COUNTRY_CODE = "+91";
}
