package com.melnelix.bless;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnelix.bless";
  public static final String BUILD_TYPE = "release";
}
