package com.cyrenix.skritter.japanese;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrenix.skritter.japanese";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3005890;
  public static final String VERSION_NAME = "3.9.3";
}
