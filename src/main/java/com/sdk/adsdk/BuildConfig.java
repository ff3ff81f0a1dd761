package com.sdk.adsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sdk.adsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "projectCleanJF";
  public static final String VERSION_CODE = "10100";
  public static final String VERSION_NAME = "1.1.0";
}
