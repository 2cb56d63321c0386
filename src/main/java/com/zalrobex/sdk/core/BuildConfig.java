package com.zalrobex.sdk.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final boolean DATABASE_DATA_AVAILABLE_DEBUG = true;

  public static final String LIBRARY_PACKAGE_NAME = "com.zalrobex.sdk.core";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 336;

  public static final String VERSION_NAME = "3.3.5";

  public static final String API_VERSION = "2.0";

  /**
   * Base URLs of the SDK's API and echo-IP servers; the system properties sdk.api.url and
   * sdk.echo.url point them elsewhere, e.g. at a stand-in on this machine.
   */
  public static final String API_URL = System.getProperty("sdk.api.url", "https://api.acme.example/");

  public static final String ECHO_URL = System.getProperty("sdk.echo.url", "https://echoip.acme.example/");

  public static final String FLAVOR = "acmeExtendedPro";

  public static final String FLAVOR_project = "acme";

  public static final String FLAVOR_flavor = "pro";

  public static final String FLAVOR_mode = "extended";
}
