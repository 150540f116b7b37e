package com.miremex.neworiyanewspaper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.miremex.neworiyanewspaper";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 7000005;
  public static final String VERSION_NAME = "7.0.5";
}
