package com.zalrobex.sdk.profile;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean ANONYMIZE_LOCAL = false;
    public static final boolean LOCATIONLESS_INIT = false;
    public static final String NOTIFICATION_TYPE = "start";
    public static final boolean COUNTRY_ISO_LIST_ENABLED = false;
    public static final String COUNTRY_ISO_LIST_LIMIT = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.zalrobex.sdk.profile";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "zalrobex";
    public static final int VERSION_CODE = 336;
    public static final String VERSION_NAME = "3.3.5";
}
