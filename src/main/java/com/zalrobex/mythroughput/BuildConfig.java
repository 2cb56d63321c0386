package com.zalrobex.mythroughput;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalrobex.mythroughput";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.1.2";
  public static final String API_CLIENT_ID = "YOUR_API_CLIENT_ID";
  public static final String API_CLIENT_SECRET = "YOUR_API_CLIENT_SECRET";
}
