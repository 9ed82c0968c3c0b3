package com.peltalia.mycity.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.utils";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "imphalprod";
  public static final String GOOGLE_MAPS_BASE_URL = "http://maps.googleapis.com/maps/api/";
  public static final String YOUTUBE_DATA_BASE_URL = "https://www.googleapis.com/youtube/v3/";
  public static final Boolean ENABLE_ENCRYPTION = Boolean.FALSE;
  public static final Boolean SHOW_LOG = BuildConfig.ENABLE_ENCRYPTION;
  public static final String TENANT_ID = "imphal.com";

  /**
   * The one setting for the servers: the system property "mycity.server" (such as http://127.0.0.1:8080/) replaces
   * the scheme, host and port of every base URL the code names; unset, the code's own URL stays.
   */
  public static String serverUrl(String url) {
    String server = System.getProperty("mycity.server");
    if (server == null || server.isEmpty()) {
      return url;
    }
    return server.replaceAll("/+$", "") + "/" + url.replaceFirst("^[a-zA-Z]+://[^/]+/?", "");
  }
}
